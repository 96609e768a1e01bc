package com.altalio.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.struct.DefData;
import com.altalio.struct.EthernetUtil;
import java.util.Map;

public class ComAssistantActivity extends Activity implements EQChartView.OnEQChartSurfaceChangedListener,
        PanProgressBar.OnPanStateChangeListener {
    /**
     * -1 means no channel is selected; UpdateSendsBtn does nothing while it holds that value.
     */
    public static int nCurSelCH = -1;
    public static int nCurSelType = -1;
    private Button[][] btnMic1Mute;
    private Button[][] btnMic1Monitor;
    private CircleProgressBar[][] CircleProgressBarGain;
    private Handler handler;

    /**
     * Toggles sends mode and does nothing while no channel is selected. Turning it on requires tab
     * 1 or 2 and nCurSelType 1. Turning it off always clears the state but sends messages only on
     * tab 1 or 2. BtnState[0][1] and BtnState[2][1] are always set together here.
     */
    void UpdateSendsBtn() {
        if(nCurSelCH<0)return;
        if(DefData.BtnState[0][1]==0) {
            if ((DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2) && nCurSelType == 1) {
                DefData.BtnState[0][1] = 1;
                DefData.BtnState[2][1] = 1;
                SendsSelChange(DefData.nCurTabItem);
                // The select message is queued before the two update messages, whose last byte is
                // 0 and then 1.
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA1, (byte)0x09, (byte)0x00, (byte)nCurSelCH, (byte)5);//select Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x00);//updata Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x01);//updata Send
            }
        }else{
            DefData.BtnState[0][1] = 0;
            DefData.BtnState[2][1] = 0;
            if (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2) {
                SendsSelChange(DefData.nCurTabItem);
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA1, (byte)0x09, (byte)0x00, (byte)0x00, (byte)3);//select Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x00);//updata Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x01);//updata Send
            }
        }
    }
    /**
     * Handles a device reply: it redraws mute buttons or gain knobs, answers an address query, or
     * recalls a scene. cmd is compared as an unsigned byte. Row 0 of the button grids follows
     * AutoLayer, row 1 shows InCh 0-7, row 2 shows InCh 8-15, and row 3 shows OutCh 0-8.
     */
    void UpdateControlProtol(byte cmd, byte dat, byte ch) {//接收指令回复
        byte[] msg;
        if ((cmd & 0xFF) == 0x04){//Mute
            // The mute display is not redrawn while sends mode is active (BtnState[2][1] == 1).
            // The gain branch below has no such gate.
            if(DefData.BtnState[2][1]!=1){//非发送模式
                //各层顶tab
                if (ch < 18) {//输入
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        // Each AutoLayer entry packs the layer index in bits 0-4 and the object
                        // kind in bits 5-7. For example, 0x81 gives layer 1 and obj 4. Kinds 1, 4
                        // and 7 select InCh, OutCh and FxCh.
                        int layer = DefData.AutoLayer[i] & 0x1f;
                        int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                        if (1 == obj && layer < 18) {
                            if (DefData.InCh[layer].getMute() == 0)
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                    // Rows 1 and 2 are redrawn only when ch falls inside their bank. Channels 16
                    // and 17 touch row 0 only.
                    if (ch < 8) {
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            if (DefData.InCh[i].getMute() == 0)
                                btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                    if (ch >= 8 && ch < 16) {
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            if (DefData.InCh[i + 8].getMute() == 0)
                                btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                } else if (ch >= 18 && ch < 27) {//输出
                    // Output channels 18-26 correspond to OutCh 0-8.
                    if ((byte)(ch - 18) < 9) {
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            int layer = DefData.AutoLayer[i] & 0x1f;
                            int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                            if (4 == obj && layer < 18) {
                                if (DefData.OutCh[layer].getMute() == 0)
                                    btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                                else
                                    btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                            }
                        }
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            if (DefData.OutCh[i].getMute() == 0)
                                btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_off);
                        }
                        // Column 8 of all four rows always shows OutCh[8]. This runs after the row
                        // loops, so it overrides whatever they wrote into that column.
                        if (DefData.OutCh[8].getMute() == 0) {
                            for (int i = 0; i < 4; i++)
                                btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_on);
                        } else {
                            for (int i = 0; i < 4; i++)
                                btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                }else if ((byte) (ch - 27) < 2) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        int layer = DefData.AutoLayer[i] & 0x1f;
                        int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                        if (7 == obj && layer < 2) {
                            if (DefData.FxCh[layer].getMute() == 0)
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                }
            }
        } else if ((cmd & 0xFF) == 0x06 || (cmd & 0xFF) == 0x07 || (cmd & 0xFF) == 0x08)//Gain
        {
            // Commands 0x06, 0x07 and 0x08 all redraw from the stored InCh, OutCh and FxCh gains
            // and ignore dat, so those arrays must already hold the new value.
            if (ch < 18) {//输入
                for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                    int layer = DefData.AutoLayer[i] & 0x1f;
                    int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                    if (1 == obj && layer < 18) {
                        CircleProgressBarGain[0][i].setProgress(DefData.InCh[layer].getGain());
                    }
                }
                if (ch < 8) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        CircleProgressBarGain[1][i].setProgress(DefData.InCh[i].getGain());
                    }
                }
                if (ch >= 8 && ch < 16) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        CircleProgressBarGain[2][i].setProgress(DefData.InCh[i + 8].getGain());
                    }
                }
            } else if (ch >= 18 && ch < 27) {//输出
                if ((byte)(ch - 18) < 9) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        int layer = DefData.AutoLayer[i] & 0x1f;
                        int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                        if (4 == obj) {
                            CircleProgressBarGain[0][i].setProgress(DefData.OutCh[layer].getGain());
                        }
                    }
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        CircleProgressBarGain[3][i].setProgress(DefData.OutCh[i].getGain());
                    }
                    for (int i = 0; i < 4; i++)
                        CircleProgressBarGain[i][8].setProgress(DefData.OutCh[8].getGain());
                }
            }else if ((byte) (ch - 27) < 2) {
                for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                    int layer = DefData.AutoLayer[i] & 0x1f;
                    int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                    if (7 == obj) {
                        CircleProgressBarGain[0][i].setProgress(DefData.FxCh[layer].getGain());
                    }
                }
            }
        } else if ((cmd & 0xFF) == 0x0B) {
            int address;
            String ip = "";
            String mode = EthernetUtil.getEthernetConnectMode(ComAssistantActivity.this);
            if (mode == "DHCP") {
                Map<String, String> Map = EthernetUtil.getStaticIps(ComAssistantActivity.this);
                if (Map.size() > 0)
                     ip=Map.get("ipAddress");
                else
                    ip="0.0.0.0";
                if(ip.isEmpty())ip="0.0.0.0";
            } else {
                Map<String, String> Map = EthernetUtil.getStaticIps(ComAssistantActivity.this);
                if (Map.size() > 0)
                    ip=Map.get("ipAddress");
                else
                    ip="0.0.0.0";
                if(ip.isEmpty())ip="0.0.0.0";
            }
            address = DefData.Trans.StringIPToInt(ip);
            // The frame is 0x48 0xAA 0x00 cmd, then four address bytes least significant first,
            // then 0x4D. For example, address 0x11223344 goes out as 44 33 22 11.
            msg = new byte[]{(byte) 0x48,(byte) 0xAA,(byte) 0x00,cmd,(byte) (address >> 0 & 0xff),(byte)(address>>8&0xff),(byte)(address>>16&0xff),(byte)(address>>24&0xff),(byte) 0x4D};
            DefData.cmnMrg.sendCenterCtrlData(msg);//发送到控制中心
        } else if ((cmd & 0xFF) == 0x02) {//场景
            // A scene recall is ignored while a dialog from WeiboDialogUtils is showing. This also
            // keeps a second recall from starting while the loading dialog is open.
            if(!WeiboDialogUtils.isDlgShowing()) {
                int nSel;
                // If no scene has id dat, nSel ends equal to arrScene.size(), and the scenenull
                // tip is shown instead.
                for (nSel = 0; nSel < DefData.arrScene.size(); nSel++) {
                    if ((byte)dat == DefData.arrScene.get(nSel).getId()) {
                        break;
                    }
                }
                if (nSel < DefData.arrScene.size()) {
                    DefData.CloseTipsDialog();
                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ComAssistantActivity.this, ComAssistantActivity.this.getResources().getString(R.string.sceneloding));
                    // Watches the loading dialog by polling every 100 ms. After more than 200
                    // polls (about 20 s) it closes the dialog and posts what = 4 to handler. It
                    // stops early as soon as the dialog is closed elsewhere.
                    new Thread(new Runnable() {
                        int nCount = 0;

                        @Override
                        public void run() {
                            while (WeiboDialogUtils.isDlgShowing()) {
                                if (nCount++ > 200) {
                                    closeLoading();
                                    Message msg = new Message();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                    break;
                                }
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    Log.i("TAG", "UpdateControlProtol" + e.getMessage());
                                }
                            }
                        }
                    }).start();

                    DefData.UpdateLoadSceneData(dat);
                    // Only scene positions 0-7 have a highlight slot (BtnState[2][9..16]). A scene
                    // found at position 8 or later clears all eight.
                    for (int i = 0; i < 8; i++) {
                        if (i == nSel)
                            DefData.BtnState[2][9 + i] = 1;
                        else
                            DefData.BtnState[2][9 + i] = 0;
                    }
                    // Scene recall always leaves sends mode before the select message below is
                    // chosen.
                    DefData.BtnState[2][1] = 0;
                    SendsSelChange(DefData.nCurTabItem);
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);//updata Send
                    DefData.nConnTimeOut = 150;
                    DefData.nBeatTime = 50;
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA7, (byte) 0x00, (byte) dat, (byte) 0x00, (byte) 0x00);//场景调用
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 40);//select Sub Layer
                    DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA6, (byte) 0x00, (byte) dat, (byte) 0x00, (byte) 0x00);//场景调用
                    // On tab 4 with module 9 or 10, the select message always ends in 4, whatever
                    // the sends state.
                    if (SystemActivity.nTabSel == 4 && (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10)) {//固定发送显示
                        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 4);
                    } else {
                        if (DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2))
                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) nCurSelCH, (byte) 5);
                        else
                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
                    }
                    DefData.SenUpdateAllACtivityMsg(ComAssistantActivity.this,(byte)0xA7,(byte)0x00,dat,(byte)0x00,(byte)0xff,null);//选择
                }else
                    DefData.ShowTipsDialog(ComAssistantActivity.this,this.getResources().getString(R.string.scenenull));
            }
        }
    }
    public void closeLoading() {
        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
    }
    /**
     * Redraws mute row n (0 to 3) from stored state; any other n does nothing. A button shows
     * mute_on only when getMute() is 0.
     */
    public void UpdateBtnMute(int n) {
        Log.i("TAG", "刷新静音--" + n);
        if (n == 0) {
            for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                int layer = DefData.AutoLayer[i] & 0x1f;
                int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                if (obj > 0) {
                    byte Mute = 0;
                    if (1 == obj && layer < 18)
                        Mute = DefData.InCh[layer].getMute();
                    else if (4 == obj && layer < 9)
                        Mute = DefData.OutCh[layer].getMute();
                    else if (7 == obj && layer < 2)
                        Mute = DefData.FxCh[layer].getMute();
                    // Mute is tested against 0, while solo is tested against 1. An entry whose
                    // kind or layer is out of range leaves Mute at 0, so its button shows mute_on.
                    if (Mute == 0)
                        btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                    else
                        btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                }
            }
            // This is written after the loop, so column 8 shows OutCh[8] even when AutoLayer
            // places a different channel in that slot.
            if (DefData.OutCh[8].getMute() == 0)
                btnMic1Mute[0][8].setBackgroundResource(R.drawable.mute_on);
            else
                btnMic1Mute[0][8].setBackgroundResource(R.drawable.mute_off);
        } else if (n == 1) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i].getMute() == 0)
                    btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
                else
                    btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
            }
            if (DefData.OutCh[8].getMute() == 0)
                btnMic1Mute[1][8].setBackgroundResource(R.drawable.mute_on);
            else
                btnMic1Mute[1][8].setBackgroundResource(R.drawable.mute_off);
        } else if (n == 2) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i + 8].getMute() == 0)
                    btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
                else
                    btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
            }
            if (DefData.OutCh[8].getMute() == 0)
                btnMic1Mute[2][8].setBackgroundResource(R.drawable.mute_on);
            else
                btnMic1Mute[2][8].setBackgroundResource(R.drawable.mute_off);
        } else if (n == 3) {
            for (int i = 0; i < 9; i++) {//所有层,左右两侧
                if (DefData.OutCh[i].getMute() == 0)
                    btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_on);
                else
                    btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_off);
            }
        }
    }
    /**
     * Uses the same row layout as UpdateBtnMute, but a button shows solo_on only when getSolo() is
     * exactly 1, so any other value shows solo_off.
     */
    public void UpdateBtnSolo(int n) {
        Log.i("TAG", "刷新监听--" + n);
        if (n == 0) {
            for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                int layer = DefData.AutoLayer[i] & 0x1f;
                int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                if (obj > 0) {
                    byte Solo = 0;
                    if (1 == obj && layer < 18)
                        Solo = DefData.InCh[layer].getSolo();
                    else if (4 == obj && layer < 9)
                        Solo = DefData.OutCh[layer].getSolo();
                    else if (7 == obj && layer < 2)
                        Solo = DefData.FxCh[layer].getSolo();
                    if (Solo == 1)
                        btnMic1Monitor[0][i].setBackgroundResource(R.drawable.solo_on);
                    else
                        btnMic1Monitor[0][i].setBackgroundResource(R.drawable.solo_off);
                }
            }
            if (DefData.OutCh[8].getSolo() == 1)
                btnMic1Monitor[0][8].setBackgroundResource(R.drawable.solo_on);
            else
                btnMic1Monitor[0][8].setBackgroundResource(R.drawable.solo_off);
        } else if (n == 1) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i].getSolo() == 1)
                    btnMic1Monitor[1][i].setBackgroundResource(R.drawable.solo_on);
                else
                    btnMic1Monitor[1][i].setBackgroundResource(R.drawable.solo_off);
            }
            if (DefData.OutCh[8].getSolo() == 1)
                btnMic1Monitor[1][8].setBackgroundResource(R.drawable.solo_on);
            else
                btnMic1Monitor[1][8].setBackgroundResource(R.drawable.solo_off);
        } else if (n == 2) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i + 8].getSolo() == 1)
                    btnMic1Monitor[2][i].setBackgroundResource(R.drawable.solo_on);
                else
                    btnMic1Monitor[2][i].setBackgroundResource(R.drawable.solo_off);
            }
            if (DefData.OutCh[8].getSolo() == 1)
                btnMic1Monitor[2][8].setBackgroundResource(R.drawable.solo_on);
            else
                btnMic1Monitor[2][8].setBackgroundResource(R.drawable.solo_off);
        } else if (n == 3) {
            for (int i = 0; i < 9; i++) {//所有层,左右两侧
                if (DefData.OutCh[i].getSolo() == 1)
                    btnMic1Monitor[3][i].setBackgroundResource(R.drawable.solo_on);
                else
                    btnMic1Monitor[3][i].setBackgroundResource(R.drawable.solo_off);
            }
        }
    }

}
