package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Settings fragment that turns rotary steps into parameter edits and moves the edit highlight
 * between controls. It also receives seekbar state changes and edit focus callbacks from the
 * auto-mixer helper.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {
    /**
     * The edit state is static, so every instance of this fragment shares it and it outlives any
     * one instance. nCurEditFocus starts at 16, the master-gain focus in the GEQ editor.
     */
    public static int nCurFxTabEffector = 0;
    public static int nCurEditFocus = 16;
    public static int nCurGeqCh = 0;
    /**
     * A value of 16 or more selects the upper page of GEQ bands.
     */
    public static int nCurGeqEQ = 0;

    private TextView txtTabEffectorSetMasterGain;
    private VerticalColorSeekBar vseekbarTabEffectorSet;

    private Button btnEffectorSetGeqBypass;
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel;
    private final TextView[] txtEffectorSetGeqLevel;

    private int nCurFxCH;

    private RotatView rotatEchoLowShelvingFreq;
    private TextView txtEchoLowShelvingFreqValue;
    private RotatView rotatEchoLowShelvingGain;
    private TextView txtEchoLowShelvingGainValue;
    private RotatView rotatEchoHighShelvingFreq;
    private TextView txtEchoHighShelvingFreqValue;
    private RotatView rotatEchoHighShelvingGain;
    private TextView txtEchoHighShelvingGainValue;
    private TextView txtEchoLevelValue;
    private TextView txtEchoRepeatLValue;
    private TextView txtEchoDelayLValue;
    private TextView txtEchoPreDelayLValue;
    private RotatView rotatEchoPreLPF;
    private TextView txtEchoPreLPFValue;

    public AutoMixHelper mAutoMixHelper;

    public FragmentListener mListener;

    /**
     * Applies one rotary step while the GEQ editor is active. Focus 16 adjusts the master gain of
     * output channel 8, and any other focus adjusts the focused band of channel nCurGeqCh.
     */
    void SpinEffectorSetGeqLevel(byte angle, byte sec) {
        // Focus 16 edits the master gain of output channel 8
        if (16 == nCurEditFocus) {
            short sGain = DefData.OutCh[8].getGain();
            // Each unit of angle lowers the gain by 10 and each unit of sec raises it by 10. For
            // example, gain 450 with angle 2 and sec 0 becomes 430.
            sGain = (short) (sGain - angle * 10);
            sGain = (short) (sGain + sec * 10);
            // The clamp keeps the stored gain within 0 to 900 before it reaches the seekbar, the
            // label and the outgoing messages.
            if (sGain < 0)
                sGain = 0;
            if (sGain > 900)
                sGain = 900;
            DefData.OutCh[8].setGain(sGain);

            vseekbarTabEffectorSet.setProgress(DefData.OutCh[8].getGainPos());
            txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(1));

            // The change goes out through both WriteData and WriteDataNet with the same bytes, so
            // both paths see the new gain.
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);

            // The activity is told to refresh its own view of this gain. The return keeps the band
            // code below from running while the focus is 16.
            DefData.SenUpdateComACtivityMsg(getContext(), (byte)0xA1, (byte) 0x04, (byte) 0, (byte) 0x08, (byte) 0x01, null);
            return;
        }

        // Band index into geq. When nCurGeqEQ is 16 or more, the focus addresses the upper 16
        // bands, so focus 3 with nCurGeqEQ 20 gives band 19. The widget arrays below stay indexed
        // by the plain focus, not by this value.
        byte value = (byte) (nCurGeqEQ >= 16 ? nCurEditFocus + 16 : nCurEditFocus);
        // Band levels move by one per unit, with sec raising and angle lowering, and are clamped
        // to 0 to 400. For example, level 200 with sec 5 becomes 205, and level 3 with angle 10
        // stays at 0.
        short sLevel = (short) (DefData.geq[nCurGeqCh][value].getLevel() - (short) angle + (short) sec);
        if (sLevel < 0)
            sLevel = 0;
        if (sLevel > 400)
            sLevel = 400;
        DefData.geq[nCurGeqCh][value].setLevel(sLevel);

        // With GEQ link on, the same band on the partner channel takes the same level and gets its
        // own message. Channel 0 pairs with 1, and any other channel pairs with 0.
        if (DefData.OutCh[8].getGeqLinkState()) {
            byte nCh = 0;
            nCh = (byte) (nCurGeqCh == 0 ? 1 : 0);

            DefData.geq[nCh][value].setLevel(sLevel);
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x05, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), value);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x05, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), value);
        }

        vseekbarTabEffectorSet.setProgress((float) sLevel);
        // nCurEditFocus must be a valid index into both widget arrays here. Focus 16 never reaches
        // this line because of the early return above.
        vseekbarEffectorSetGeqLevel[nCurEditFocus].setProgress((float) sLevel);
        txtEffectorSetGeqLevel[nCurEditFocus].setText(DefData.geq[nCurGeqCh][value].getStrLevel());

        // A level of 200 is treated as the neutral point. Any other value clears GEQ bypass for
        // this channel, and Reserve4 keeps that flag as 1 or 0.
        if (sLevel != (short) 200) {
            DefData.bGEQBypass[nCurGeqCh] = false;
            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1
                    : 0);
            btnEffectorSetGeqBypass
                    .setBackgroundResource(R.drawable.geq_bypass_off);
            // The linked channel's bypass flag is cleared too, so both channels stay in the same
            // bypass state.
            if (DefData.OutCh[8].getGeqLinkState()) {
                byte nCh = 0;
                nCh = (byte) (nCurGeqCh == 0 ? 1 : 0);

                DefData.bGEQBypass[nCh] = false;
            }
        }

        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x05, (byte) 0, (byte) nCurGeqCh, value);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0, (byte) 0, (byte) 0x78);
    }

    /**
     * Routes a rotary step (angle, sec) to the editor for the selected module and tab. Any other
     * module, or a tab value outside 0 to 2, leaves everything unchanged.
     */
    void SpinEffectorSet(byte angle, byte sec) {
        // Modules 0/1: effects, 9/10: output GEQ, 6: auto mixer
        if (SystemActivity.nModuleSel == 0
                || SystemActivity.nModuleSel == 1) {
            if (nCurFxTabEffector == 1)
                SpinMixerEdit(angle, sec);
            else if (nCurFxTabEffector == 0)
                SpinEchoEdit(angle, sec);
            else if (nCurFxTabEffector == 2)
                SpinSourceVolEdit(angle, sec);
        } else if (SystemActivity.nModuleSel == 9
                || SystemActivity.nModuleSel == 10)
            SpinEffectorSetGeqLevel(angle, sec);
        else if (SystemActivity.nModuleSel == 6)
            SpinAutoMixerEdit(angle, sec);
    }

    /**
     * Uses the same routing as SpinEffectorSet. Both need the same module and tab checks so the
     * highlighted control is the one the knob edits.
     */
    public void setEditFocus() {
        if (SystemActivity.nModuleSel == 0
                || SystemActivity.nModuleSel == 1) {
            if (nCurFxTabEffector == 1)
                SetMixterEditFocus(nCurEditFocus);
            else if (nCurFxTabEffector == 0)
                SetEchoEditFocus(nCurEditFocus);
            else if (nCurFxTabEffector == 2)
                SetSourceVolEditFocus(nCurEditFocus);
        } else if (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10)
            SetGEQEditFocus(nCurEditFocus);
        else if (SystemActivity.nModuleSel == 6)
            mAutoMixHelper.setEditFocus();
    }

    /**
     * Highlights the value box for the given focus with the orange border and grays the rest. A
     * knob gets setFocus(true) only in its own case. A flag with no case changes nothing.
     */
    void SetMixterEditFocus(int flag) {
        switch (flag) {
            // Focus 0x50 selects the master gain
            case 0x50:
                // mListener must be set before any focus change, or this call throws a
                // NullPointerException.
                mListener.OnUpdateMasterGain(true);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.FxCh[nCurFxCH].getGainPos();
                break;
            // Focus 0x00 to 0x03 highlight text values that have no knob, so every rotary control
            // stays unfocused.
            case 0x00:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_time();
                break;
            case 0x01:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_predelay();
                break;
            case 0x02:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_drywet();
                break;
            case 0x03:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_level();
                break;
            // From 0x04 on, the highlighted value also has a knob, which takes focus together with
            // its box.
            case 0x04:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingGain.setFocus(true);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_hpf_gain();
                break;
            case 0x05:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingGain.setFocus(true);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_lpf_gain();
                break;
            case 0x06:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingFreq.setFocus(true);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_hpf_freq();
                break;
            case 0x07:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingFreq.setFocus(true);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_lpf_freq();
                break;
        }
    }


}
