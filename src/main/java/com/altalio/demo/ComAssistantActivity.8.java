package com.altalio.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.altalio.comunicate.SerialHelper;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.struct.DefData;
import com.altalio.struct.WifiAPUtil;
import com.zdp.aseo.content.AseoZdpAseo;

import java.io.IOException;
import java.security.InvalidParameterException;

import me.drakeet.support.toast.ToastCompat;

public class ComAssistantActivity extends Activity
        implements EQChartView.OnEQChartSurfaceChangedListener,
        PanProgressBar.OnPanStateChangeListener {

    // 当前选择的通道
    public static int nCurSelCH = -1;

    // viewpager
    private ViewPager vp;
    private View[] vPage;
    private Button[][] btnMic1Mute, btnMic1Monitor;
    private PopupWindow popupWindow;
    private CircleProgressBar[][] CircleProgressBarGain;
    private MainBroadcastReceiver br;
    UsbBroadcast usbBroadcast;
    PowerBroadcastReceiver PowerBroadcast;
    WifiAPUtil wifiAP;
    private Handler handler;

    void UpdatePusher() {

        // 插接 //已插接
        if (1 == DefData.BtnState[2][1]) {
            // input
            if (1 == DefData.nCurTabItem) {
                if (nCurSelCH >= 0 && nCurSelCH < 18) {
                    byte[] gain = DefData.InCh[nCurSelCH].getSortBus_gain();
                    // Bus gains are signed bytes, and the cast keeps their sign.
                    for (int i = 0; i < 9; i++) {
                        CircleProgressBarGain[DefData.nCurTabItem][i].setProgress((int) gain[i]);
                    }
                    // Channels are linked in pairs, and getInlink takes the pair index. For
                    // example, channels 4 and 5 are both pair 2.
                    if (1 == DefData.SysData.getInlink(nCurSelCH / 2)) {
                        // 立体声链接时使用偶数通道
                        int ch = nCurSelCH;
                        // A linked pair is addressed by its even channel, so channel 5 is sent as
                        // 4.
                        if (ch % 2 != 0)
                            ch -= 1;
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 1, (byte) 0, (byte) ch, (byte) 10);//设置状态监控
                    }

                }
            }
            // submix
            else if (2 == DefData.nCurTabItem) {
                if (nCurSelCH >= 0 && nCurSelCH < 18) {
                    byte[] gain = DefData.InCh[nCurSelCH].getSortBus_gain();
                    for (int i = 0; i < 9; i++) {
                        CircleProgressBarGain[DefData.nCurTabItem][i].setProgress((int) gain[i]);
                    }

                    // On this tab the selected channel maps to bus nCurSelCH - 8. For example,
                    // channel 10 gives bus 2.
                    int bus = nCurSelCH - 8;
                    btnMic1Monitor[DefData.nCurTabItem][bus].setText("To-" + 0);
                    btnMic1Mute[DefData.nCurTabItem][bus].setText(DefData.Out_Bus_Name[bus] + " " + getResources().getString(R.string.switchon));
                    if (1 == DefData.SysData.getInlink(nCurSelCH / 2)) {//同步通道开启，设置监控
                        int ch = nCurSelCH;
                        if (ch % 2 != 0)
                            ch -= 1;
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 1, (byte) 0, (byte) ch, (byte) 7);
                    }
                }
            }
        } else {  // 断开
            short gain;
            switch (DefData.nCurTabItem) {
                case 0:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        // Each AutoLayer byte holds a channel in bits 0-4 and a channel type in
                        // bits 5-7. For example, 0x25 gives channel 5 and type 1, which reads
                        // InCh[5].
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        // Shifting a negative byte sign-extends it, but the & 0x07 mask keeps only
                        // bits 5-7, so type is always 0 to 7.
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();

                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        // gain is not reset inside the loop. An entry with an unknown type or an
                        // out-of-range channel shows the previous entry's gain, or 0 for the first
                        // entry.
                        CircleProgressBarGain[DefData.nCurTabItem][i].setProgress(gain);
                    }

                    // input1-8
                    for (int i = 0; i < 8; i++) {
                        gain = (short) DefData.InCh[i].getGain();

                        CircleProgressBarGain[1][i].setProgress((int) gain);
                    }
                    // input9-16
                    for (int i = 0; i < 8; i++) {
                        // Page 2 shows inputs 9-16, so its column i reads InCh[i + 8].
                        gain = (short) DefData.InCh[i + 8].getGain();
                        CircleProgressBarGain[2][i].setProgress((int) gain);

                    }
                    // mon1-8
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.OutCh[i].getGain();
                        CircleProgressBarGain[3][i].setProgress(gain);
                    }
                    break;

                case 1:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();
                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[0][i].setProgress(gain);
                    }

                    // input1-8
                    for (int i = 0; i < 8; i++) {
                        gain = (short) DefData.InCh[i].getGain();
                        CircleProgressBarGain[1][i].setProgress((int) gain);
                    }

                    break;

                case 2:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();
                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[0][i].setProgress(gain);
                    }

                    // input9-16
                    for (int i = 0; i < 8; i++) {
                        gain = (short) DefData.InCh[i + 8].getGain();
                        CircleProgressBarGain[2][i].setProgress((int) gain);
                    }

                    break;
                case 3:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();
                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[0][i].setProgress(gain);
                    }

                    // MON1-MON8
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.OutCh[i].getGain();
                        CircleProgressBarGain[3][i].setProgress(gain);
                    }
                    break;
            }

            // master
            for (int i = 0; i < 4; i++) {
                gain = DefData.OutCh[8].getGain();

                CircleProgressBarGain[i][8].setProgress(gain);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here reapplies the fixed scale before the base class handles the
        // new configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {

        Resources res = super.getResources();

        // The font scale is pinned to 1 so the system font size cannot resize the mixer layout.
        // The configuration is rewritten only when the scale differs from 1.
        if (null != res && res.getConfiguration().fontScale != (float) 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = (float) 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered only if it was created. unregisterReceiver throws if a
        // receiver was never registered.
        if (null != br) {
            unregisterReceiver(br);
        }
        if (null != usbBroadcast) {
            unregisterReceiver(usbBroadcast);
        }
        if (null != PowerBroadcast) {
            unregisterReceiver(PowerBroadcast);
        }
        if (wifiAP != null) {
            wifiAP.finalize();
            wifiAP = null;
        }

        // Passing null removes every pending callback and message, so none of them run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);//清空消息队列

        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        AseoZdpAseo.initPush(this);
        // Back opens the home screen instead of finishing, so this activity and its connections
        // stay alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        AseoZdpAseo.initFinalTimer(this);
        startActivity(intent);
        // A zero animation makes the switch to the home screen instant.
        overridePendingTransition(0, 0);
    }

    /**
     * Open failures are shown as a toast and are not rethrown, so the caller continues with the
     * port closed.
     */
    private void OpenComPort(SerialHelper ComPort) {
        try {
            ComPort.open();
        } catch (SecurityException e) {
            ShowMessage(getResources().getString(R.string.openserialportfailed));
        } catch (IOException e) {
            ShowMessage(getResources().getString(R.string.unknownerror));
        } catch (InvalidParameterException e) {
            ShowMessage(getResources().getString(R.string.parametererror));
        }
    }

    private void ShowMessage(String sMsg) {
        // No toast is shown for an activity that is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            Log.i("TAG", "错误----- 999991");
            return;
        }
        ToastCompat toast = ToastCompat.makeText(this, sMsg, Toast.LENGTH_SHORT);//首先构造一个Toast对象
        toast.show();
    }

    private void hideMasterDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showMasterDialog() {

        // The real size includes system bars, so the panel covers the full physical height.
        android.graphics.Point outSize = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getRealSize(outSize);
        int w = outSize.x;
        int h = outSize.y;

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//填充器
        // The popup is built only once and reused. Later calls only show it again and refresh it.
        if (null == popupWindow) {
            // The master panel is one eighth of the screen width and the full height, anchored to
            // the right edge.
            popupWindow = new PopupWindow(vPage[4], w / 8, h);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorblack));
            popupWindow.setOutsideTouchable(false);
            // The popup is not focusable, so keys and touches outside it still reach the activity.
            popupWindow.setFocusable(false);
            // With clipping off, the popup may extend past the screen edges.
            popupWindow.setClippingEnabled(false);
            popupWindow.setAnimationStyle(R.style.MasterDialog_Animation);
            Drawable dr = new ColorDrawable(0xf1f2ec);
            popupWindow.setBackgroundDrawable(dr);

        }
        popupWindow.showAtLocation(vp, Gravity.RIGHT, 0, 0);

        // The master page is refreshed after it is shown, so it displays current values.
        UpdatePageData(4);

    }

    @Override
    public void OnPanStateChangeListener(View view, float f) {
    }
}
