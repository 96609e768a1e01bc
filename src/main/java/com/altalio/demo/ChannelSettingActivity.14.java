package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * Channel settings screen. nCurDir and nCurCH are static, so the current direction and channel are
 * shared with other screens and outlive this instance.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
        EQCurveView.OnEQSurfaceChangedListener,
        EQExSurfaceView.OnEQSurfaceChangedListener,
        PanProgressBar.OnPanStateChangeListener
{
    public static int nCurDir=0;//当前方向
    public static int nCurCH=0;// 当前通道

    Button btnMic1Mute;

    AlertDialog mAlertDialog=null;

    private Handler handler;
    private int clickNum;

    public static int nTabSel=0;

    /**
     * Walks row 1 of BtnState and acts on every nonzero entry, using its index as the button id,
     * in ascending order. Row 2 holds the highlight state of each button. One call can handle
     * several buttons, and more than one of them may start an activity.
     */
    void UpdateBtnStatue(byte ch1,byte nTalkMap,byte nMute,byte nCh,byte nCmd)
    {
        int i=0;

        for (i=0;i<DefData.BtnState[1].length;i++)
        {
            // A zero entry means that button was not pressed.
            if (DefData.BtnState[1][i] ==0)
            {
                continue;
            }
            switch (i)
            {
                case 0:
                {
                    // Does nothing if this tab is already current, so repeated presses send no
                    // commands and open no duplicate screen.
                    if (1!=DefData.nCurTabItem)
                    {
                        // Only one of the tab buttons 0, 2, 4 and 7 is highlighted at a time. Each
                        // tab case sets its own entry and clears the others.
                        DefData.BtnState[2][0]=1;
                        DefData.BtnState[2][2]=0;
                        DefData.BtnState[2][4]=0;
                        DefData.BtnState[2][7]=0;

                        DefData.BtnState[2][1]=0;

                        // The selected channel is reset to -1 before the tab changes.
                        ComAssistantActivity.nCurSelCH=-1;
                        DefData.nCurTabItem =1;
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);
                        DefData.nCurTabItem =1;

                        DefData.CloseTipsDialog();
                        // The dialog is dismissed before leaving so it does not stay attached to
                        // this activity's window.
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        // Called straight after startActivity so the switch runs with no
                        // animation.
                        overridePendingTransition(0, 0);
                    }
                }
                break;
                case 2:
                {
                    if (2 !=DefData.nCurTabItem)
                    {
                        DefData.BtnState[2][0]=0;
                        DefData.BtnState[2][1]=0;
                        DefData.BtnState[2][2]=1;
                        DefData.BtnState[2][4]=0;
                        DefData.BtnState[2][7]=0;
                        ComAssistantActivity.nCurSelCH=-1;
                        DefData.nCurTabItem =2;
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);
                        DefData.nCurTabItem =2;

                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        overridePendingTransition(0, 0);
                    }
                }
                break;
                case 3:
                {
                    clickNum++;
                    // Each click posts its own delayed check, and the first one to run decides
                    // from clickNum: two clicks within 300 ms give a double click, one gives a
                    // single click. handler must be set before any click reaches here.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (clickNum == 1)
                            {
                                // Play status 1 is handled as playing and 2 as paused. Pausing
                                // stores the position, and resuming seeks back to it before
                                // starting. Any other status starts playback fresh. BtnState[2][3]
                                // follows the play state.
                                if (DefData.mPlayer!=null && DefData.playerinfo.getPlayStatue() == 1)

                                {
                                    DefData.mPlayer.pause();
                                    int nSeek=DefData.mPlayer.getCurrentPosition();
                                    DefData.playerinfo.setPlaySeek(nSeek);

                                    DefData.playerinfo.setPlayStatue((byte) 2);
                                    DefData.BtnState[2][3]=0;
                                }
                                else if (DefData.mPlayer!=null && DefData.playerinfo.getPlayStatue() == 2)
                                {
                                    DefData.mPlayer.seekTo(DefData.playerinfo.getPlaySeek());
                                    DefData.mPlayer.start();
                                    DefData.playerinfo.setPlayStatue((byte) 1);
                                    DefData.BtnState[2][3]=1;
                                }
                                else
                                {
                                    DefData.Play(getApplicationContext(),false);
                                }
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                                DefData.msg.WriteDataNet(null,(byte)0, (byte)0xA3, (byte)11,(byte)0,(byte)0,(byte)2);
                            }
                            else if(clickNum >= 2)
                            {

                                // A double click toggles button 6's highlight and opens system tab
                                // 3.
                                if (1 == DefData.BtnState[2][6])
                                {
                                    DefData.BtnState[2][6]=0;
                                }
                                else
                                {
                                    DefData.BtnState[2][6]=1;
                                }

                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                                SystemActivity.nTabSel =3;
                                DefData.CloseTipsDialog();
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                GotoSystemActivity();
                            }

                            // This cancels the later click's pending check so a double click is
                            // handled only once. It also drops every other pending callback and
                            // message on this handler, including a timeout message already queued.
                            handler.removeCallbacksAndMessages(null);
                            clickNum=0;
                        }
                    }, 300);// 延迟用于区分单击与双击：300毫秒内再次点击视为双击，否则为单击。

                }
                break;
                case 4:
                {
                    if (3 !=DefData.nCurTabItem)
                    {
                        DefData.BtnState[2][0]=0;
                        DefData.BtnState[2][1]=0;
                        DefData.BtnState[2][2]=0;
                        DefData.BtnState[2][4]=1;
                        DefData.BtnState[2][7]=0;

                        ComAssistantActivity.nCurSelCH=-1;
                        DefData.nCurTabItem =3;
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);
                        DefData.nCurTabItem =3;

                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        overridePendingTransition(0, 0);
                    }
                }
                break;
                case 5:
                {
                    DefData.BtnState[2][6] = 1;
                    DefData.BtnState[2][5] = 1;
                    DefData.BtnState[2][1] = 0;
                    DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)9,(byte)0,(byte)0,(byte)0x01);
                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                    SystemActivity.nTabSel =4;
                    // Only module 0 or 1 is kept when opening system tab 4; any other selection
                    // falls back to 0.
                    if(SystemActivity.nModuleSel !=0 && SystemActivity.nModuleSel !=1)
                    {
                        SystemActivity.nModuleSel =0;
                    }

                    DefData.CloseTipsDialog();
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }

                    GotoSystemActivity();
                }
                break;
                case 6:
                {
                    DefData.BtnState[2][6] = 1;
                    DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)9,(byte)0,(byte)0,(byte)0x01);
                    SystemActivity.nTabSel =0;
                    SystemActivity.nModuleSel =0;

                    DefData.CloseTipsDialog();
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }

                    GotoSystemActivity();
                }
                break;
                case 7:
                {
                    // Skipped entirely when tab 0 is already current.
                    if(DefData.nCurTabItem !=0) {
                        // Only the first positive entry matters; the inner break leaves this loop,
                        // not the switch.
                        for(int k=0;k<DefData.AutoLayer.length;k++) {
                            if (DefData.AutoLayer[k]>0) {
                                DefData.BtnState[2][0] = 0;
                                DefData.BtnState[2][2] = 0;
                                DefData.BtnState[2][4] = 0;
                                DefData.BtnState[2][7] = 1;

                                ComAssistantActivity.nCurSelCH = -1;
                                DefData.nCurTabItem = 0;
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);

                                break;
                            }
                        }
                        for(int k=0;k<DefData.AutoLayer.length;k++) {
                            // Navigation needs bits 5 to 7 of an entry to be set, for example 0x20
                            // gives 1 and 0x1F gives 0. An entry of 0x1F still changes the
                            // highlight and tab above but does not open the screen.
                            if ((DefData.AutoLayer[k]>>5&0x07)>0) {
                                DefData.nCurTabItem = 0;

                                DefData.CloseTipsDialog();
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                                startActivity(intent);
                                DefData.mCurrentActivity = 1;
                                overridePendingTransition(0, 0);

                                break;
                            }
                        }
                    }
                }

                break;
                case 8:
                {
                    if (null != btnMic1Mute) {
                        nMute=0;
                        // The channel index must fit the array for its direction: 0 to 17 for
                        // inputs (1), 0 to 8 for outputs (4), 0 to 1 for effects (7).
                        if (1 == nCurDir && nCurCH >=0 && nCurCH<18) {
                            nMute=DefData.InCh[nCurCH].getMute();
                        }
                        else if (4 == nCurDir && nCurCH>=0 && nCurCH<9) {
                            nMute=DefData.OutCh[nCurCH].getMute();
                        }
                        else if(nCurDir==7 && nCurCH>=0 && nCurCH <2)
                        {
                            nMute = DefData.FxCh[nCurCH].getMute();
                        }
                        // An unknown direction or an out-of-range channel leaves nMute at 0, so
                        // the mute_on image is shown. The nMute argument passed in is always
                        // overwritten here.
                        if(nMute==0) {
                            btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
                        }
                        else
                        {
                            btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                }
                break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                {
                    // While a loading dialog is up, scene buttons are ignored. This break leaves
                    // only the switch, so later indexes are still checked.
                    if(WeiboDialogUtils.isDlgShowing())
                    {
                        break;
                    }
                    DefData.CloseTipsDialog();
                    if(mAlertDialog !=null && mAlertDialog.isShowing())
                    {
                        mAlertDialog.dismiss();
                    }

                    // Buttons 9 to 16 map to scene slots 0 to 7, for example button 11 is slot 2.
                    final int nIndex=i-9;
                    if(nIndex>=0 && nIndex<DefData.arrScene.size())
                    {
                        String strName = DefData.arrScene.get(nIndex).getStrName();
                        String strWhetherLoad = String.format(getResources().getString(R.string.whetherlaodscene), strName);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChannelSettingActivity.this);//创建提示框对象
                        builder.setTitle(strWhetherLoad);
                        builder.setIcon(R.drawable.tips);
                        builder.setCancelable(false);//点击空白处不消失
                        builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                String mess = ChannelSettingActivity.this.getResources().getString(R.string.sceneloding);
                                DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ChannelSettingActivity.this, mess);

                                // 加载超时（约20秒）后关闭加载框并通知界面
                                new Thread(new Runnable() {

                                    int nCount = 0;
                                    @Override
                                    public void run()
                                    {
                                        while(WeiboDialogUtils.isDlgShowing()){
                                            // The loop polls every 100 ms and gives up after more
                                            // than 200 polls. If the dialog closes first, it exits
                                            // without sending anything.
                                            if (nCount++>200)
                                            {
                                                closeLoading();
                                                Message msg =new Message();
                                                msg.what= 4;
                                                handler.sendMessage(msg);
                                                break;
                                            }
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                }).start();

                                // Checked again because the shared scene list can change while the
                                // dialog waits for the user.
                                if(nIndex>=0 && nIndex<DefData.arrScene.size())
                                {
                                    byte id = DefData.arrScene.get(nIndex).getId();
                                    DefData.UpdateLoadSceneData(id);

                                    // Marks only the loaded scene's button in row 2, slots 9 to
                                    // 16, and clears the other seven.
                                    for(int k=0;k<8;k++)
                                    {
                                        if (k==nIndex)
                                        {
                                            DefData.BtnState[2][k+9]=1;
                                        }
                                        else
                                        {
                                            DefData.BtnState[2][k+9]=0;
                                        }
                                    }

                                    DefData.BtnState[2][1]=0;

                                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9,(byte) 0, (byte) 0, (byte) 0x01);
                                    DefData.msg.WriteDataNet(null,(byte)0,(byte)0xA6,(byte)0,id ,(byte)0,(byte)0);

                                    DefData.nConnTimeOut = 150;
                                    DefData.nBeatTime=50;
                                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA7, (byte) 0,  id, (byte) 0, (byte) 0);
                                    DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)6,(byte)0,(byte)0,(byte)0x28);

                                    // The follow-up request depends on which screen is active.
                                    // Module 9 or 10 on system tab 4 gets 0x04, and the default
                                    // gets 0x03.
                                    if (SystemActivity.nTabSel==4 && (SystemActivity.nModuleSel==9 || SystemActivity.nModuleSel==10))
                                    {
                                        DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)9,(byte)0,(byte)0,(byte)0x04);
                                    }
                                    else if(DefData.BtnState[2][1]==1 && (DefData.nCurTabItem ==1||DefData.nCurTabItem ==2))
                                    {
                                        int nselch= ComAssistantActivity.nCurSelCH;
                                        DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)9,(byte)0,(byte)nselch,(byte)0x05);
                                    }
                                    else
                                    {
                                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0,(byte) 0x03);
                                    }

                                    DefData.SenUpdateAllACtivityMsg(ChannelSettingActivity.this,(byte)0xA7,(byte)0, id,(byte)0,(byte)0xFF,null);
                                }


                            }
                        });
                        // The positive slot carries the cancel label and the negative slot carries
                        // the confirm action, so BUTTON_POSITIVE below is the cancel button.
                        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });

                        // getButton returns the buttons only once the dialog is shown, so the
                        // styling must come after show().
                        mAlertDialog = builder.show();
                        Button btn= mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        btn.setBackgroundResource(R.drawable.selector_cancel);
                        btn.setTextColor(Color.WHITE);

                        Button btnn= mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        btnn.setBackgroundResource(R.drawable.selector_cancel);
                        btnn.setTextColor(Color.WHITE);
                    }
                    else
                    {
                        // A slot with no stored scene shows a tip instead of the dialog.
                        DefData.ShowTipsDialog(this,getResources().getString(R.string.scenenull));
                    }
                }
                break;
                default:
                    break;
            }


        }
    }

}
