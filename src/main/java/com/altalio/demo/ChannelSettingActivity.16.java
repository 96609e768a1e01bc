package com.altalio.demo;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * Channel settings screen: crossover and parametric EQ editing of a channel.
 */
public class ChannelSettingActivity extends Activity implements
        VerticalColorSeekBar.OnStateChangeListener,
        EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener,
        PanProgressBar.OnPanStateChangeListener {
    int nCurEQ;
    /**
     * These are static, so every instance of the screen shares the channel and direction. A
     * negative channel makes SpinEditPEQ return early.
     */
    public static int nCurCH = 0;
    public static int nCurDir = 0;

    /**
     * Applies a spin step to the parameter that has the edit focus
     * (crossover frequency, EQ frequency, gain or Q) and sends the change.
     */
    void SpinEditPEQ(byte mTouchBtn, byte mTouchBtnSub) {
        // The step is mTouchBtnSub - mTouchBtn, so the two buttons move the value in opposite
        // directions.
        byte mSendBTN = 0;
        boolean bSend = true;
        // Nothing is edited or sent until the chart view exists.
        if (viewMic1PEQ == null)
            return;
        if (nCurCH < 0)
            return;
        // CurEditFocus picks the parameter: 15 crossover frequency, 16 EQ frequency, 17 EQ gain,
        // 18 EQ Q. Any other value, including the initial 30, sends nothing.
        switch (CurEditFocus) {
            case 15:
                // Direction 1 covers input channels 0-17 and direction 4 covers output channels
                // 0-8. Any other combination sends nothing.
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = DefData.spinFreq(DefData.InCh[nCurCH]
                            .getXoverFreq(), (mTouchBtnSub - mTouchBtn));
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.InCh[nCurCH].setXoverFreq(ff);
                    // The crossover uses filter slot 4 of the channel's filter.
                    DefData.InFilter[nCurCH].setFilterFreq(4, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(4);
                    // Only input-side edits call the channel-link update. Output edits skip it.
                    DefData.setChLink(nCurDir, nCurCH);
                    // For frequency edits the slider shows a position value, not the frequency
                    // itself.
                    chGain.setProgress(DefData.InCh[nCurCH].getXoverFreqPos());
                    ctrEq.UpdatePoint(nCurDir, nCurCH, 4);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqHFPFreqValue.setText(DefData.InCh[nCurCH]
                            .getXoverStrFreq());
                    // The crossover button id is 3 for inputs and 2 for outputs. EQ ids below are
                    // likewise offset by one between the two sides.
                    mSendBTN = 3;
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    short ff = DefData.spinFreq(DefData.OutCh[nCurCH]
                            .getXoverFreq(), (mTouchBtnSub - mTouchBtn));
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.OutCh[nCurCH].setXoverFreq(ff);
                    DefData.OutFilter[nCurCH]
                            .setFilterFreq(4, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(4);
                    chGain.setProgress(DefData.OutCh[nCurCH].getXoverFreqPos());
                    ctrEq.UpdatePoint(nCurDir, nCurCH, 4);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqHFPFreqValue.setText(DefData.OutCh[nCurCH]
                            .getXoverStrFreq());
                    mSendBTN = 2;
                } else {
                    bSend = false;
                }
                break;
            case 16:
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = DefData.spinFreq(DefData.InCh[nCurCH]
                            .getEQFreq(nCurEQ), (mTouchBtnSub - mTouchBtn));
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.InCh[nCurCH].setEQFreq(nCurEQ, ff);
                    DefData.InFilter[nCurCH].setFilterFreq(nCurEQ, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    // The link id uses the same nCurEQ + 4 offset as the input EQ button id.
                    DefData.setChLinkID(nCurDir, nCurCH, nCurEQ
                            + 4);
                    chGain.setProgress(DefData.InCh[nCurCH].getEQFreqPos(nCurEQ));
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqFreqValue.setText(DefData.InCh[nCurCH]
                            .getEQStrFreq(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 4);
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    // Output EQ frequency steps linearly rather than through spinFreq. Below 100
                    // it moves 1 per step, otherwise 10. For example, 1000 with mTouchBtnSub = 1
                    // becomes 1010. The test uses the value before the step.
                    short ff = DefData.OutCh[nCurCH].getEQFreq(nCurEQ);
                    if (ff < 100)
                        ff = (short) (ff - mTouchBtn + mTouchBtnSub);
                    else
                        ff = (short) (ff - mTouchBtn * 10 + mTouchBtnSub * 10);
                    // After the step, the value is clamped to 20-20000. The short cast cannot
                    // overflow, since the step is at most 10 times a byte.
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.OutCh[nCurCH].setEQFreq(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].setFilterFreq(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    chGain.setProgress(DefData.OutCh[nCurCH]
                            .getEQFreqPos(nCurEQ));
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqFreqValue.setText(DefData.OutCh[nCurCH]
                            .getEQStrFreq(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 3);
                } else {
                    bSend = false;
                }
                break;
            case 17:
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = (short) (DefData.InCh[nCurCH].getEQGain(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    // Gain is held to 0-320. The slider gets the raw value.
                    if (ff < 0) ff = 0;
                    if (ff > 320) ff = 320;
                    DefData.InCh[nCurCH].setEQGain(nCurEQ, ff);
                    DefData.InFilter[nCurCH].setFilterGain(nCurEQ, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    DefData.setChLink(nCurDir, nCurCH);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqGainValue.setText(DefData.InCh[nCurCH]
                            .getEQStrGain(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 4);
                    // Any gain other than 200 clears the channel's EQ bypass and shows the bypass
                    // button as off. A gain of exactly 200 leaves the bypass as it was.
                    if (ff != 200) {
                        DefData.bInBypass[nCurCH] = false;
                        DefData.InCh[nCurCH]
                                .setEqByPass((byte) (DefData.bInBypass[nCurCH] ? 1
                                        : 0));
                        btnChSetPeqBypass
                                .setBackgroundResource(R.drawable.eq_bypass_off);
                    }
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    short ff = (short) (DefData.OutCh[nCurCH].getEQGain(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    if (ff < 0) ff = 0;
                    if (ff > 320) ff = 320;
                    DefData.OutCh[nCurCH].setEQGain(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].setFilterGain(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqGainValue.setText(DefData.OutCh[nCurCH]
                            .getEQStrGain(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 3);
                    if (ff != 200) {
                        DefData.bOutBypass[nCurCH] = false;
                        // On the output side, the bypass flag is written to eq_reset rather than
                        // through setEqByPass.
                        DefData.OutCh[nCurCH].eq_reset = (byte) (DefData.bOutBypass[nCurCH] ? 1
                                : 0);
                        btnChSetPeqBypass
                                .setBackgroundResource(R.drawable.eq_bypass_off);
                    }
                } else {
                    bSend = false;
                }
                break;
            case 18:
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = (short) (DefData.InCh[nCurCH].getEQQ(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    // Q is held to 0-295.
                    if (ff < 0) ff = 0;
                    if (ff > 295) ff = 295;
                    DefData.InCh[nCurCH].setEQQ(nCurEQ, ff);
                    DefData.InFilter[nCurCH].setFilterQ(nCurEQ, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    DefData.setChLink(nCurDir, nCurCH);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqQValue.setText(DefData.InCh[nCurCH]
                            .getEQStrQ(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 4);
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    short ff = (short) (DefData.OutCh[nCurCH].getEQQ(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    if (ff < 0) ff = 0;
                    if (ff > 295) ff = 295;
                    DefData.OutCh[nCurCH].setEQQ(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqQValue.setText(DefData.OutCh[nCurCH]
                            .getEQStrQ(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 3);
                } else {
                    bSend = false;
                }
                break;
            default:
                bSend = false;
                break;
        }
        if (bSend) {
            // The same command goes out three ways: WriteData, WriteDataNet and an update to other
            // activities. All three carry the same direction, channel and button id.
            DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                    (byte) nCurDir, (byte) 0, (byte) nCurCH, mSendBTN);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                    (byte) nCurDir, (byte) 0, (byte) nCurCH, mSendBTN);
            DefData.SenUpdateComACtivityMsg(this, (byte) -95,
                    (byte) nCurDir, (byte) 0, (byte) nCurCH, mSendBTN, null);
        }
    }

    /**
     * The value 30 matches no case in SpinEditPEQ, so spinning does nothing until a parameter is
     * focused.
     */
    public static byte CurEditFocus = 30;
    EQChartView viewMic1PEQ;
    VerticalColorSeekBar chGain;
    EQCurveView ctrEq;
    TextView txtChSetPeqFreqValue;
    TextView txtChSetPeqGainValue;
    TextView txtChSetPeqQValue;
    TextView txtChSetPeqHFPFreqValue;
    Button btnChSetPeqBypass;
}
