package com.altalio.demo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Edit screen for effector source volumes, GEQ bands and echo parameters. Focus codes select which
 * value the vertical slider edits, and 0x50 or 0x10 mean master gain.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener,AutoMixHelper.ClickedListenerEditFocus
{
    /**
     * Static, so every instance shares it. The default 0x10 is the master gain code in
     * SetGEQEditFocus.
     */
    public static int nCurEditFocus = 0x10;


    /**
     * First index into DefData.geq.
     */
    public static int  nCurGeqCh = 0;

    /**
     * Index into DefData.EchoMoudle.
     */
    public static int  nCurEchoCH = 0;

    /**
     * Loops index this and txtEffectorVolA from 0 to 7, so both need at least 8 entries.
     */
    private final TextView txtEffectorChSel[];
    private final TextView txtEffectorVolA[];

    /**
     * 0 selects sources 0-7, and any other value selects 8-15.
     */
    private int nCurFxSourceVolPage = 0;
    private int nCurFxCH = 0;

    //geq
    private final TextView txtEffectorSetGeqLevel[];


    //master gain
    private TextView txtTabEffectorSetMasterGain;
    /**
     * Range is reset per focus: 0..400 for GEQ bands and 0..100 for master gain.
     */
    private VerticalColorSeekBar vseekbarTabEffectorSet;

    private EffEQSurfaceView eqCtrlEchoHighShelving,eqCtrlEchoLowShelving;
    private RotatView rotatEchoPreLPF;
    private RotatView rotatEchoHighShelvingFreq,rotatEchoHighShelvingGain,rotatEchoLowShelvingFreq,rotatEchoLowShelvingGain;


    private TextView txtEchoPreLPFValue;
    private TextView txtEchoLowShelvingFreqValue,txtEchoLowShelvingGainValue;
    private TextView txtEchoHighShelvingFreqValue,txtEchoHighShelvingGainValue;


    //Paramater
    private TextView txtEchoRepeatLValue;
    private TextView txtEchoLevelValue,txtEchoDelayLValue,txtEchoPreDelayLValue;


    /**
     * The branch is chosen by the static nCurEditFocus. Codes 0x00-0x07 highlight one of eight
     * source channels, 0x50 clears the highlights for master gain, and any other code changes
     * nothing.
     */
    void SetSourceVolEditFocus(int eFocus)
    {
        switch(nCurEditFocus)
        {
            case 0x00:
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            {
                // Tells the listener master gain is not the edit target.
                mListener.OnUpdateMasterGain(false);
                int i = 0;
                // The focus code is the channel, 0..7.
                int ch = nCurEditFocus - 0x00;
                for (i = 0; i < 8; i++) {
                    if (i == ch) {
                        txtEffectorChSel[i].setVisibility(View.VISIBLE);
                        txtEffectorChSel[i].setBackgroundResource(R.drawable.select_on);
                        txtEffectorVolA[i].setBackgroundResource(R.drawable.back_black_border_orange);
                    } else {
                        // INVISIBLE rather than GONE keeps the row layout fixed while hiding the
                        // marker.
                        txtEffectorChSel[i].setVisibility(View.INVISIBLE);
                        txtEffectorVolA[i].setBackgroundResource(R.drawable.back_black);
                    }
                }

                // Page 0 covers sources 0-7 and any other page adds 8, e.g. channel 3 on page 1 is
                // source 11.
                if(0 == nCurFxSourceVolPage)
                    DefData.FxCh[nCurFxCH].getSourceVolPos(ch);
                else
                    DefData.FxCh[nCurFxCH].getSourceVolPos(ch+8);
            }
            break;
            case 0x50:
            {
                mListener.OnUpdateMasterGain(true);
                int i = 0;
                for (i = 0; i < 8; i++) {
                    txtEffectorChSel[i].setVisibility(View.INVISIBLE);
                    txtEffectorVolA[i].setBackgroundResource(R.drawable.back_black);
                }

                DefData.FxCh[nCurFxCH].getGainPos();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Codes 0x00-0x0f pick one of 16 GEQ bands, and 0x10 picks master gain. For any other code p
     * and maxp stay 0, so the seekbar is set to range 0..0 with progress 0.
     */
    void SetGEQEditFocus(int eFocus)
    {
        int p = 0;
        int maxp = 0;
        switch(eFocus)
        {
            case 0x00:
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x09:
            case 0x0a:
            case 0x0b:
            case 0x0c:
            case 0x0d:
            case 0x0e:
            case 0x0f:
            {
                for (int i = 0; i < 16; i++) {
                    if (i == eFocus) {
                        // Bands 0-7 get an orange border and bands 8-15 a white one.
                        if (i < 8) {
                            txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_black_border_orange);
                        } else {
                            txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_black_border_white);
                        }
                    } else {
                        txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_grayblack);
                    }
                }
                mListener.OnUpdateMasterGain(false);

                txtTabEffectorSetMasterGain.setBackgroundResource(R.drawable.edit_no_border);

                // Band levels use a 0..400 slider range.
                maxp = 400;
                p = DefData.geq[nCurGeqCh][eFocus].getLevel();
            }
            break;
            case 0x10://Master gain
            {
                for (int i = 0; i < 16; i++) {
                    txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_grayblack);
                }
                mListener.OnUpdateMasterGain(true);

                maxp = 100;
                // DefData.OutCh must hold at least 9 entries.
                p = DefData.OutCh[8].getGainPos();
            }
            break;
            default:
                break;
        }

        // The range is set before the progress so the position is applied against the maximum of
        // the new focus.
        vseekbarTabEffectorSet.setRange(0,maxp);
        vseekbarTabEffectorSet.setProgress(p);
    }


    /**
     * Each code 0x00-0x08 highlights exactly one echo value and gives its knob focus, graying all
     * others. 0x00/0x01 are low shelving frequency/gain, 0x02/0x03 high shelving frequency/gain,
     * then level, repeat, delay, predelay and pre-LPF. 0x50 clears every highlight for master
     * gain, and other codes change nothing. Every case resets every field, so a new field must be
     * added to all cases or an old highlight stays on screen.
     */
    void SetEchoEditFocus(int eFocus)
    {
        switch(eFocus) {
            case 0x00: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingFreq.setFocus(true);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                // EQ index 0 is the low shelving band and 1 the high shelving band, as paired by
                // cases 0x00-0x03.
                DefData.EchoMoudle[nCurEchoCH].getEqFreq(0);
            }
            break;
            case 0x01: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingGain.setFocus(true);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEqLevel(0);
            }
            break;
            case 0x02: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingFreq.setFocus(true);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEqFreq(1);
            }
            break;
            case 0x03: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingGain.setFocus(true);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEqLevel(1);
            }
            break;
            case 0x04: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEcho_level();
            }
            break;
            case 0x05: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEcho_repeat_l();
            }
            break;
            case 0x06: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                // Delay and predelay come back as bytes and pass through Trans.ByteToInt.
                DefData.Trans.ByteToInt(DefData.EchoMoudle[nCurEchoCH].getEcho_delay_l());
            }
            break;
            case 0x07: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.Trans.ByteToInt(DefData.EchoMoudle[nCurEchoCH].getEcho_predelay_l());
            }
            break;
            case 0x08: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoPreLPF.setFocus(true);

                DefData.EchoMoudle[nCurEchoCH].getEcho_lpf();
            }
            break;
            case 0x50:
            {
                mListener.OnUpdateMasterGain(true);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.FxCh[nCurFxCH].getGainPos();
            }
                break;
            default:
            break;
        }
    }

    /**
     * Writes slider value p into the field picked by the static nCurEditFocus, refreshes that
     * field's label, and sends the change. The codes here do not follow SetEchoEditFocus: 0x00
     * reverb time shows in the delay label, 0x01 predelay, 0x02 dry/wet shows in the repeat label,
     * 0x03 level, 0x04/0x05 high/low shelving gain, 0x06/0x07 high/low shelving frequency, and
     * 0x50 is master gain.
     */
    void SliderEffectorSetMixer(float p)
    {
        byte type = 0;
        // eq stays 2 for every matched code and is 0 only for unknown codes. level is 0 for codes
        // 0x00-0x03, 1 for low shelving and 2 for high shelving, and both go out in the message
        // after the switch.
        byte eq = 2;
        byte level = 0;

        switch(nCurEditFocus) {
            case 0x00: {
                // Float to byte goes through int, so the fraction is dropped and values above 127
                // wrap, e.g. 200.0f becomes -56.
                DefData.EffMoudle.setRev_time((byte)p);
                txtEchoDelayLValue.setText(DefData.EffMoudle.getStrRev_time());
            }
            break;
            case 0x01: {
                DefData.EffMoudle.setRev_predelay((byte)p);
                txtEchoPreDelayLValue.setText(DefData.EffMoudle.getStrRev_predelay());
            }
            break;
            case 0x02: {
                DefData.EffMoudle.setRev_drywet((byte)p);
                txtEchoRepeatLValue.setText(DefData.EffMoudle.getStrRev_drywet());
            }
            break;
            case 0x03: {
                DefData.EffMoudle.setRev_level((byte) p);
                txtEchoLevelValue.setText(DefData.EffMoudle.getStrRev_level());
            }
            break;
            case 0x04: {
                DefData.EffMoudle.setRev_hpf_gain((short) p);

                rotatEchoHighShelvingGain.setProgress(p);
                txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());

                // Filter index 1 is the high shelving band and 0 the low one, matching the
                // shelving view each case redraws. The gain is set before UpdatePoint so the point
                // is recomputed from the new value.
                DefData.EffFilter.setFilterGain(1 ,(short) p);
                DefData.EffFilter.UpdatePoint(1);

                // type is never changed from 0 in this method.
                eqCtrlEchoHighShelving.UpdatePoint(2, type, 1);
                level = 2;
            }
            break;
            case 0x05: {
                DefData.EffMoudle.setRev_lpf_gain((short) p);

                rotatEchoLowShelvingGain.setProgress(p);
                txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());

                DefData.EffFilter.setFilterGain(0 ,(short) p);
                DefData.EffFilter.UpdatePoint(0);

                eqCtrlEchoLowShelving.UpdatePoint(2, type, 0);
                level = 1;
            }
            break;
            case 0x06: {
                DefData.EffMoudle.setRev_hpf_freq((short) p);

                rotatEchoHighShelvingFreq.setProgress(p);
                txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());

                DefData.EffFilter.setFilterFreq(1, (short) p);
                DefData.EffFilter.UpdatePoint(1);

                eqCtrlEchoHighShelving.UpdatePoint(2, type, 1);
                level = 2;
            }
            break;
            case 0x07: {
                DefData.EffMoudle.setRev_lpf_freq((short) p);

                rotatEchoLowShelvingFreq.setProgress(p);
                txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());

                DefData.EffFilter.setFilterFreq(0, (short) p);
                DefData.EffFilter.UpdatePoint(0);

                eqCtrlEchoLowShelving.UpdatePoint(2, type, 0);
                level = 1;
            }
            break;
            // Master gain returns early, so the shared message after the switch is not sent for
            // it. It sends its own command to both outputs and then notifies the activity with the
            // channel.
            case 0x50:
            {
                // The channel index is narrowed to byte for the messages, which holds only for
                // values up to 127.
                byte ch = (byte) nCurFxCH;
                DefData.FxCh[ch].setGainPos((int)p);

                DefData.msg.WriteData(2, (byte) 0,
                        (byte) -93, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteDataNet(null, (byte) 0,
                        (byte) -93, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);

                //UI
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) -95, (byte) 7,
                        (byte) 0, ch, (byte) 0, null);
                return;
            }
            default:
                eq = 0;
                break;
        }

        // Sent for every code except 0x50, including unknown ones, which go out with eq 0 and
        // level 0. The same frame goes to both WriteData and WriteDataNet.
        DefData.msg.WriteData(2, (byte) 0,
                (byte) -95, eq,
                (byte) 0, (byte) 0, level);
        DefData.msg.WriteDataNet(null, (byte) 0,
                (byte) -95, eq,
                (byte) 0, (byte) 0, level);

    }


    /**
     * Must be set before any focus method runs a matched branch, since those call it without a
     * null check.
     */
    public FragmentListener mListener;
}
