package com.altalio.demo;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity
        implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener,
        EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {

    TextView txtChSetCurName;
    TextView txtChSetEditDelayValue;
    TextView txtChSetEditTrimValue;
    PanProgressBar prgbarChSetEditPanValue;
    VerticalColorSeekBar[] vseekbarChSetA1;
    TextView[] txtChSetA1;
    TextView edtChSetCmpNoiseGateValue;
    VerticalColorSeekBar seekbarChSetCmpNoiseGate;
    CompressorView ctrCmpChSetCmp;
    Button btnChSetCmpEnable;
    TextView[] edtChSetCmpEdit;
    VerticalColorSeekBar[] seekbarChSetCmp;
    TextView txtMasterGain;

    RotatGainView rotateGain;
    PanProgressBar prgbarMic1panvalue;

    BusGainAdapter adapterBusGain;

    /**
     * Selects what SliderEdit changes: 0 to 10 are bus sliders, 31 is pan, 32 is trim and 33 is
     * delay. The start value 30 matches none of these, so slider moves do nothing until a focus is
     * chosen.
     */
    static public byte CurEditFocus = 30;

    // Direction of the channel being edited: 1 = input, 4 = output, 7 = effect
    static public int nCurDir = 0;
    /**
     * Index of the channel within nCurDir; inputs use 0 to 17, outputs 0 to 8 and effects 0 to 1.
     */
    static public int nCurCH = 0;

    /**
     * Loads the compressor page from the current input channel and does nothing for other
     * directions. It returns early if the views are not bound yet.
     */
    void InitCmpData() {
        if (edtChSetCmpNoiseGateValue == null) return;
        if (nCurCH < 0)
            return;
        if (1 != nCurDir)
            return;

        // There are only 18 input channels, so InCh and In_Name are indexed 0 to 17.
        if (nCurCH >= 18) return;

        edtChSetCmpNoiseGateValue.setText(DefData.InCh[nCurCH].getStrNoisegate());
        seekbarChSetCmpNoiseGate.setProgress(DefData.InCh[nCurCH].getNoisegate());

        if (0 == DefData.InCh[nCurCH].getLim_exp_enable()) {
            String txtOn = getResources().getString(R.string.switchoff);
            btnChSetCmpEnable.setText(txtOn);
            btnChSetCmpEnable.setBackgroundResource(R.drawable.cmp_switch_off);
        } else {
            String txtOff = getResources().getString(R.string.switchon);
            btnChSetCmpEnable.setText(txtOff);
            btnChSetCmpEnable.setBackgroundResource(R.drawable.cmp_switch_on);
        }

        txtChSetCurName.setText(DefData.In_Name[nCurCH] + "-" +
                getResources().getString(R.string.comp));

        float tt = DefData.InCh[nCurCH].getLim_exp_threshold();
        ctrCmpChSetCmp.SetThreshold(tt);
        edtChSetCmpEdit[0].setText(DefData.InCh[nCurCH].getLim_exp_Strthreshold());
        seekbarChSetCmp[0].setProgress(tt);

        edtChSetCmpEdit[1].setText(DefData.InCh[nCurCH].getLim_exp_Strattack());
        seekbarChSetCmp[1].setProgress(DefData.InCh[nCurCH].getLim_exp_attack());

        // The ratio is kept as a byte and converted with ByteToInt before it is shown on the curve
        // and the slider.
        float ratio = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_ratio());
        ctrCmpChSetCmp.SetRatio(ratio);
        edtChSetCmpEdit[2].setText(DefData.InCh[nCurCH].getLim_exp_Strratio());
        seekbarChSetCmp[2].setProgress(ratio);

        edtChSetCmpEdit[3].setText(DefData.InCh[nCurCH].getLim_exp_Strdecay());
        seekbarChSetCmp[3].setProgress(DefData.InCh[nCurCH].getLim_exp_decay());
        edtChSetCmpEdit[4].setText(DefData.InCh[nCurCH].getLim_exp_Strgain());
        seekbarChSetCmp[4].setProgress(DefData.InCh[nCurCH].getLim_exp_gain());
        txtMasterGain.setText(DefData.InCh[nCurCH].getStrGain(0));

        // Reapplies the highlight of the focused control after the values are reloaded.
        setEditCmpFocus(CurEditFocus);
    }

    /**
     * Stores bus gain i of the current channel from slider position value, then redraws it and
     * sends it. The value indexes PusherBusGainTable, so it must lie within that table.
     */
    void SliderBusGainEdit(int i, int value) {
        if (txtChSetA1[0] == null) return;
        String str = "";
        byte byt = 0;
        byte bChangedata = 0;

        // Taken before branching because the common tail reports the edited channel itself.
        byte byt_dir = (byte) nCurDir;
        byte byt_ch = (byte) nCurCH;

        if (1 == nCurDir) {

            if ((nCurCH < 0) || (nCurCH >= 18)) {
                return;
            }
            if (i == 9 || i == 10) {
                // Send level of this input into an effect channel, reported on the effect channel
                byt = (byte) (i - 9);
                DefData.FxCh[byt].setSourceVol(nCurCH, DefData.PusherBusGainTable[value]);
                str = DefData.FxCh[byt].getStrSourceVol(nCurCH);
                // Change code 5 covers inputs 0 to 7 and code 6 covers inputs 8 to 17.
                bChangedata = (byte) (nCurCH < 8 ? 5 : 6);
                DefData.setChLink(nCurDir, nCurCH);
                txtChSetA1[i].setText(str);
                DefData.UpdateCHBusGainData(1, nCurCH);
                DefData.UpdateCHBusGainData(7, byt);
                adapterBusGain.notifyDataSetChanged();
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        (byte) 7, (byte) 0, byt, bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        (byte) 7, (byte) 0, byt, bChangedata);
                DefData.SenUpdateComACtivityMsg(this, (byte) -95, (byte) 7, (byte) 0, byt, bChangedata, null);
                // Returns so the common tail does not report this change against the input
                // channel.
                return;
            } else {
                DefData.InCh[nCurCH].setSortBus_gain(i, DefData.PusherBusGainTable[value]);
                str = DefData.InCh[nCurCH].getStrSortBus_gain(i);
                // Slider 8 uses change code 9 and any other slider uses code 10, for both the
                // stored data and the link.
                bChangedata = (byte) ((8 == i) ? 9 : 10);
                DefData.setChLinkID(nCurDir, nCurCH, (8 == i) ? 9 : 10);
            }
        } else if (4 == nCurDir) {
            // Outputs 0 to 3 accept only sliders 4 and up, and the bus is i - 4. For example,
            // slider 6 sets bus 2.
            if ((nCurCH >= 0) && (nCurCH < 4)) {
                if (i < 4) {
                    return;
                }
                int bus = i - 4;

                bChangedata = 8;
                DefData.OutCh[nCurCH].getBus_gain(bus);
                DefData.OutCh[nCurCH].setBus_gain(bus, DefData.PusherBusGainTable[value]);
                str = DefData.OutCh[nCurCH].getStrBus_gain(bus);

            } else if ((nCurCH >= 4) && (nCurCH < 8)) {
                // Outputs 4 to 7 accept only slider 8, which is bus 4.
                if (i != 8)
                    return;
                int bus = i - 4;

                bChangedata = 8;
                DefData.OutCh[nCurCH].getBus_gain(bus);
                DefData.OutCh[nCurCH].setBus_gain(bus, DefData.PusherBusGainTable[value]);
                str = DefData.OutCh[nCurCH].getStrBus_gain(bus);
            } else {
                return;
            }
        } else if (7 == nCurDir) {
            if ((nCurCH >= 0) && (nCurCH < 2)) {
                DefData.FxCh[nCurCH].setSortBus_gain(i, DefData.PusherBusGainTable[value]);
                str = DefData.FxCh[nCurCH].getStrSortBus_gain(i);
                // Slider 8 uses change code 1 and any other slider uses code 2.
                bChangedata = (byte) ((8 == i) ? 1 : 2);

                // Refreshes the effect's row and output i's row before sending.
                txtChSetA1[i].setText(str);
                DefData.UpdateCHBusGainData(7, nCurCH);
                DefData.UpdateCHBusGainData(4, i);
                adapterBusGain.notifyDataSetChanged();
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        byt_dir, (byte) 0, byt_ch, bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        byt_dir, (byte) 0, byt_ch, bChangedata);
                DefData.SenUpdateComACtivityMsg(this, (byte) -95, byt_dir, (byte) 0, byt_ch, bChangedata, null);
                // Sends on its own and returns, so the common tail is not run twice.
                return;
            } else {
                return;
            }
        } else {
            return;
        }
        // Common tail: refresh the label and both affected rows, then send through WriteData,
        // WriteDataNet and the activity message.
        txtChSetA1[i].setText(str);
        DefData.UpdateCHBusGainData(nCurDir, nCurCH);
        DefData.UpdateCHBusGainData(4, i);
        adapterBusGain.notifyDataSetChanged();
        DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                byt_dir, (byte) 0, byt_ch, bChangedata);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                byt_dir, (byte) 0, byt_ch, bChangedata);
        DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95,
                byt_dir, (byte) 0, byt_ch, bChangedata, null);
    }

    /**
     * Applies a slider value to the control named by CurEditFocus.
     */
    void SliderEdit(int value) {

        if (prgbarChSetEditPanValue == null) return;
        if (nCurCH < 0) {
            return;
        }

        byte bChangedata = 0;
        byte byt_value = 0;

        // For bus sliders 0 to 10 the gain is stored first, then the matching slider is moved to
        // agree.
        switch (CurEditFocus) {
            case 0:
                SliderBusGainEdit(0, value);
                vseekbarChSetA1[0].setProgress(value);
                break;
            case 1:
                SliderBusGainEdit(1, value);
                vseekbarChSetA1[1].setProgress(value);
                break;
            case 2:
                SliderBusGainEdit(2, value);
                vseekbarChSetA1[2].setProgress(value);
                break;
            case 3:
                SliderBusGainEdit(3, value);
                vseekbarChSetA1[3].setProgress(value);
                break;
            case 4:
                SliderBusGainEdit(4, value);
                vseekbarChSetA1[4].setProgress(value);
                break;
            case 5:
                SliderBusGainEdit(5, value);
                vseekbarChSetA1[5].setProgress(value);
                break;
            case 6:
                SliderBusGainEdit(6, value);
                vseekbarChSetA1[6].setProgress(value);
                break;
            case 7:
                SliderBusGainEdit(7, value);
                vseekbarChSetA1[7].setProgress(value);
                break;
            case 8: {
                SliderBusGainEdit(8, value);
                vseekbarChSetA1[8].setProgress(value);
                break;
            }
            case 9:
                SliderBusGainEdit(9, value);
                vseekbarChSetA1[9].setProgress(value);
                break;
            case 10:
                SliderBusGainEdit(10, value);
                vseekbarChSetA1[10].setProgress(value);
                break;

            case 32: {
                // Input trim
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    bChangedata = 9;
                    DefData.InCh[nCurCH].setGain_trim((byte) value);
                    String str = DefData.InCh[nCurCH].getStrGain_trim();
                    DefData.setChLink(nCurDir, nCurCH);
                    rotateGain.setProgress((byte) value);
                    txtChSetEditTrimValue.setText(str);
                    DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                            (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                            (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                    // Trim is sent to the device but not posted to other activities. Returning
                    // here skips the break below.
                    return;
                }
            }

            // When the channel is not an input, trim changes nothing.
            break;
            case 31: // Pan
                if (1 == nCurDir) {
                    if (nCurCH < 18) {
                        bChangedata = 3;
                        byt_value = (byte) value;
                        DefData.InCh[nCurCH].setPan_lr(byt_value);
                        DefData.setChLink(nCurDir, nCurCH);
                    }
                } else if (4 == nCurDir) {
                    if (nCurCH < 9) {
                        bChangedata = 2;
                        byt_value = (byte) value;
                        DefData.OutCh[nCurCH].setPan_lr(byt_value);
                    }
                }
                // Both pan bars show the same value, so they stay in step.
                prgbarChSetEditPanValue.setProgress(byt_value);
                prgbarMic1panvalue.setProgress(byt_value);
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                DefData.SenUpdateComACtivityMsg(this, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata, null);
                break;

            case 33: { // Delay
                String str = "";
                if (1 == nCurDir) {
                    if (nCurCH < 18) {
                        bChangedata = 1;
                        // Delay is stored as a short, so value must fit in 16 bits.
                        DefData.InCh[nCurCH].setDelay((short) value);
                        str = DefData.InCh[nCurCH].getStrDelay();
                        DefData.setChLink(nCurDir, nCurCH);
                    }
                } else if (4 == nCurDir) {
                    if (nCurCH < 9) {
                        bChangedata = 1;
                        DefData.OutCh[nCurCH].setDelay((short) value);
                        str = DefData.OutCh[nCurCH].getStrDelay();
                    }
                }
                txtChSetEditDelayValue.setText(str);
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                break;
            }
            default:
                break;

        }

    }
}
