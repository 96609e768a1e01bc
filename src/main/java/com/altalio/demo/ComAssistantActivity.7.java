package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Button;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.struct.DefData;

/**
 * Main mixer screen. It reacts to chart surface changes and pan state changes.
 */
public class ComAssistantActivity extends Activity implements
        EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {

    /**
     * Press counter shared by all instances. It is only reset to 0 by the delayed runnable posted
     * for button 3.
     */
    private static int clickNum = 0;// 系统按钮模拟双击

    // 当前选中的通道
    static public int nCurSelCH = -1;// 默认为空
    static public int nCurSelPos = -1;// 默认为空

    private ViewPager vp;
    private Handler handler;
    AlertDialog mAlertDialog;

  
    /**
     * Scans row 1 of BtnState and runs the action of each button whose entry is nonzero, in index
     * order. Row 2 holds the button states this method updates.
     */
    void UpdateBtnStatue() {

        Log.i("UpdateBtnStatue", "UpdateBtnStatue: 11111");
        for (int i = 0; i < DefData.BtnState[1].length; i++) {
            if (DefData.BtnState[1][i] != 0) {
                switch (i) {
                    case 0:

                        // While SystemActivity has tab 4 with module 9 or 10 selected (the state
                        // the scene-load code below treats as the connection page), this button is
                        // ignored and no tab switch or write happens.
                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        System.out.print("=====================通道1~8======================");
                        // The old tab is captured before nCurTabItem is overwritten, so
                        // SendsSelChange and UpdateSelChannel act on the tab being left.
                        int preTabSelect = DefData.nCurTabItem;
                        DefData.BtnState[2][0] = 1;
                        DefData.BtnState[2][2] = 0;
                        DefData.BtnState[2][4] = 0;
                        DefData.BtnState[2][7] = 0;
                        DefData.BtnState[2][1] = 0;
                        SendsSelChange(preTabSelect);

                        // A tab switch always clears the channel selection.
                        nCurSelCH = -1;
                        nCurSelPos = -1;
                        UpdateSelChannel(preTabSelect, -1);
                        // nCurTabItem is set before the pager moves, so code reacting to the page
                        // change sees the new tab.
                        DefData.nCurTabItem = 1;
                        DefData.sendDelayIsUpdateFader();
                        vp.setCurrentItem(1);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                        break;
                    case 1:

                        UpdateSendsBtn();
                        break;
                    case 2:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        System.out.print("=====================通道9~16======================");
                        int preTab = DefData.nCurTabItem;
                        DefData.BtnState[2][0] = 0;
                        DefData.BtnState[2][1] = 0;
                        DefData.BtnState[2][2] = 1;
                        DefData.BtnState[2][4] = 0;
                        DefData.BtnState[2][7] = 0;
                        SendsSelChange(preTab);
                        nCurSelCH = -1;
                        nCurSelPos = -1;
                        UpdateSelChannel(preTab, -1);
                        DefData.nCurTabItem = 2;
                        DefData.sendDelayIsUpdateFader();
                        vp.setCurrentItem(2);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                        break;
                    case 3:
                        clickNum++;
                        // Each press posts its own runnable 300 ms later. The first one to run
                        // reads the count, removes the rest and resets the count. One press within
                        // the window toggles playback; two or more within the window open the
                        // system screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (clickNum == 1) {// 播放音频

                                    // Status 1 pauses and stores the position. Status 2 seeks back
                                    // to the stored position and restarts. Any other status, or no
                                    // player, starts playback through DefData.Play.
                                    if (DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 1) {
                                        DefData.mPlayer.pause();
                                        int cur = DefData.mPlayer.getCurrentPosition();
                                        DefData.playerinfo.setPlaySeek(cur);
                                        DefData.playerinfo.setPlayStatue((byte) 2);
                                        DefData.BtnState[2][3] = 0;
                                    } else if (DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 2) {
                                        DefData.mPlayer.seekTo(DefData.playerinfo.getPlaySeek());
                                        DefData.mPlayer.start();
                                        DefData.playerinfo.setPlayStatue((byte) 1);
                                        DefData.BtnState[2][3] = 1;
                                    } else {
                                        DefData.Play(getApplicationContext(), false);
                                    }

                                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 11, (byte) 0, (byte) 0, (byte) 2);

                                } else if (clickNum >= 2) {// 前往系统设置界面
                                    DefData.BtnState[2][6] = 1;
                                    DefData.BtnState[2][1] = 0;
                                    SendsSelChange(DefData.nCurTabItem);
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                    SystemActivity.nTabSel = 3;
                                    DefData.CloseTipsDialog();
                                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                        mAlertDialog.dismiss();
                                    }
                                    GotoSystemActivity();
                                }

                                // This clears every pending callback and message on this handler,
                                // not just the other press runnables. It must run before clickNum
                                // is reset so that no leftover runnable sees a stale count.
                                handler.removeCallbacksAndMessages(null);
                                clickNum = 0;
                            }
                        }, 300);
                        break;
                    case 4:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        // preTab is the variable declared in case 2 and reused here; it is
                        // assigned fresh before each use.
                        preTab = DefData.nCurTabItem;
                        DefData.BtnState[2][0] = 0;
                        DefData.BtnState[2][1] = 0;
                        DefData.BtnState[2][2] = 0;
                        DefData.BtnState[2][4] = 1;
                        DefData.BtnState[2][7] = 0;
                        SendsSelChange(preTab);
                        nCurSelCH = -1;
                        nCurSelPos = -1;
                        UpdateSelChannel(preTab, -1);
                        DefData.nCurTabItem = 3;
                        DefData.sendDelayIsUpdateFader();
                        vp.setCurrentItem(3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                        break;

                    case 5:
                        // Unlike button 6, this also selects system tab 4 before leaving.
                        DefData.BtnState[2][6] = 1;
                        DefData.BtnState[2][5] = 1;
                        DefData.BtnState[2][1] = 0;
                        SendsSelChange(DefData.nCurTabItem);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        SystemActivity.nTabSel = 4;
                        // Only module 0 or 1 is kept when entering system tab 4; any other module
                        // is reset to 0.
                        if (SystemActivity.nModuleSel != 0 && SystemActivity.nModuleSel != 1) {
                            SystemActivity.nModuleSel = 0;
                        }
                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        GotoSystemActivity();
                        break;
                    // Opens the system screen without changing its selected tab.
                    case 6:
                        DefData.BtnState[2][6] = 1;
                        DefData.BtnState[2][1] = 0;
                        SendsSelChange(DefData.nCurTabItem);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        GotoSystemActivity();
                        break;
                    case 7:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        for (int nTab = 0; nTab < DefData.AutoLayer.length; nTab++) {
                            // Tests bits 5 to 7 of each layer byte. For example, 0x20 gives 1 and
                            // switches, while 0x1F gives 0 and is skipped.
                            if (((DefData.AutoLayer[nTab] >> 5) & 0x07) > 0) {
                                preTab = DefData.nCurTabItem;
                                DefData.BtnState[2][0] = 0;
                                DefData.BtnState[2][2] = 0;
                                DefData.BtnState[2][4] = 0;
                                DefData.BtnState[2][7] = 1;
                                DefData.BtnState[2][1] = 0;
                                SendsSelChange(preTab);
                                nCurSelCH = -1;
                                nCurSelPos = -1;
                                UpdateSelChannel(preTab, -1);
                                DefData.nCurTabItem = 0;
                                DefData.sendDelayIsUpdateFader();
                                vp.setCurrentItem(0);
                                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                                // This break leaves only the for loop, so the switch to tab 0
                                // happens at most once. If no layer has those bits set, nothing
                                // happens.
                                break;
                            }
                        }

                        break;
                    case 8:
                        // 单独静音
                        if (1 == DefData.BtnState[2][1] && (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem)) {
                            // With BtnState[2][1] set on tab 1 or 2, the current tab's mute is
                            // left alone and only the other three tabs are updated.
                            for (int j = 0; j < 4; j++) {
                                if (DefData.nCurTabItem != j) {
                                    UpdateBtnMute(j);
                                }
                            }
                        } else {
                            for (int j = 0; j < 4; j++) {
                                UpdateBtnMute(j);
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
                        if (WeiboDialogUtils.isDlgShowing()) {
                            // Returns from the whole method while the loading dialog is up, so any
                            // later set entries in BtnState[1] are not handled on this pass.
                            return;
                        }
                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        // Buttons 9 to 16 map to scene indices 0 to 7. A button past the end of
                        // arrScene shows the empty-scene tip instead.
                        final int index = i - 9;
                        if (index >= 0 && index < DefData.arrScene.size()) {
                            String strName = DefData.arrScene.get(index).getStrName();
                            String tips = String.format(getResources().getString(R.string.whetherlaodscene), strName);
                            AlertDialog.Builder AlDialog = new AlertDialog.Builder(this);
                            AlDialog.setTitle(tips);
                            AlDialog.setIcon(R.drawable.tips);
                            AlDialog.setCancelable(false);
                            // The confirm text sits on the negative button and the cancel text on
                            // the positive one. The styling below looks both up by those
                            // constants.
                            AlDialog.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String loading = getResources().getString(R.string.sceneloding);
                                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ComAssistantActivity.this, loading);
                                    new Thread(new Runnable() {
                                        int nCount = 0;
                                        @Override
                                        public void run() {
                                            // Watchdog that polls every 100 ms while the loading
                                            // dialog shows. After 201 sleeps (about 20 seconds) it
                                            // closes the dialog and posts message 0x0004 for the
                                            // failure tip.
                                            while (WeiboDialogUtils.isDlgShowing()) {
                                                if (nCount++ > 200) {
                                                    closeLoading();
                                                    Message m = new Message();
                                                    m.what = 0x0004;// 加载失败提示
                                                    handler.sendMessage(m);
                                                    break;
                                                }else{
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }).start();

                                    // The bound is checked again because arrScene may change
                                    // between showing the dialog and pressing confirm.
                                    if (index >= 0 && index < DefData.arrScene.size()) {
                                        final byte nScene = DefData.arrScene.get(index).getId();
                                        DefData.UpdateLoadSceneData(nScene);
                                        // Exactly one of BtnState[2][9..16] ends up set, the one
                                        // for the loaded scene.
                                        for (int j = 0; j < 8; j++) {
                                            if (j == index) {
                                                DefData.BtnState[2][9 + j] = 1;

                                            } else {
                                                DefData.BtnState[2][9 + j] = 0;
                                            }
                                        }
                                        DefData.BtnState[2][1] = 0;
                                        SendsSelChange(DefData.nCurTabItem);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                                        // The timeout is set to three times the beat value of 50.
                                        DefData.nConnTimeOut = 3 * 50;
                                        DefData.nBeatTime = 50;
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -89, (byte) 0x00, nScene, (byte) 0x00, (byte) 0x00);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 6, (byte) 0, (byte) 0, (byte) 40);
                                        // 加载其他机器的时候,更改其他机器的sence
                                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -90, (byte) 0, nScene, (byte) 0, (byte) 0);

                                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {// 当前页面为连接页面
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 4);
                                        } else if (1 == DefData.BtnState[2][1] && (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem)) {
                                            // When nCurSelCH is -1, the cast to byte sends 0xFF.
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) nCurSelCH, (byte) 5);
                                        } else {
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                        }
                                        DefData.SenUpdateComAndOtherActivityMsg(ComAssistantActivity.this, (byte) -89, (byte) 0, nScene, (byte) 0,(byte) -1, null);
                                    }
                                }
                            });

                            AlDialog.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // Kept in a field so the other buttons can dismiss it before leaving
                            // this screen.
                            mAlertDialog = AlDialog.show();
                            Button btn = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            btn.setBackgroundResource(R.drawable.selector_cancel);
                            btn.setTextColor(Color.WHITE);
                            btn = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            btn.setBackgroundResource(R.drawable.selector_cancel);
                            btn.setTextColor(Color.WHITE);

                        } else {
                            DefData.ShowTipsDialog(this, getResources().getString(R.string.scenenull));
                        }
                        break;

                }
            }
        }
    }


    /**
     * Channels pair as (0,1), (2,3) and so on on tab 1 only. If the pair nCh/2 is linked, the
     * partner is returned: 4 gives 5, 5 gives 4. Otherwise the result is -1.
     */
    private int getLinkCH(int nTab, int nCh) {
        int lCh = -1;
        if (1 == nTab && DefData.SysData.getInlink(nCh / 2) == 1) {
            lCh = (nCh % 2 == 0) ? (nCh + 1) : (nCh - 1);
        }
        return lCh;
    }

}
