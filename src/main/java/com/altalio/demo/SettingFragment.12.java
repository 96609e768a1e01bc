package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener,AutoMixHelper.ClickedListenerEditFocus {

    /**
     * Must be assigned before OnClickedEditFocus runs, since that method calls it without a check.
     */
    public FragmentListener mListener;

    public  static int nCurEchoCH;
    public static int nCurGeqCh;
    public static int nCurGeqEQ;

    /**
     * Shared by every instance. 0..15 pick a GEQ band or echo parameter, 16 picks the output 8
     * master gain, 80 picks the FX channel gain, and -1 matches no GEQ case.
     */
    public static int nCurEditFocus = 16;
    /**
     * Set only by SliderEffectorSourceVol, so the focus-80 path in SliderEffectorSetEcho uses
     * whichever channel that method last picked, or 0 before it has run.
     */
    private int nCurFxCH;
    private int nCurFxSourceVolPage;


    private final VerticalColorSeekBar[] vseekbarEffectorVolA;

    private final TextView[] txtEffectorVolA;

    private VerticalColorSeekBar vseekbarTabEffectorSet;
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel;
    private final TextView[] txtEffectorSetGeqLevel;
    private Button btnEffectorSetGeqBypass;
    private TextView txtTabEffectorSetMasterGain;

    private EffEQSurfaceView eqCtrlEchoLowShelving;
    private RotatView  rotatEchoLowShelvingFreq;
    private TextView txtEchoLowShelvingFreqValue;
    private RotatView  rotatEchoLowShelvingGain;
    private TextView txtEchoLowShelvingGainValue;

    private EffEQSurfaceView eqCtrlEchoHighShelving;
    private RotatView  rotatEchoHighShelvingFreq;
    private TextView txtEchoHighShelvingFreqValue;
    private RotatView  rotatEchoHighShelvingGain;
    private TextView txtEchoHighShelvingGainValue;

    private TextView txtEchoLevelValue;
    private TextView txtEchoRepeatLValue;
    private TextView txtEchoDelayLValue;
    private TextView txtEchoPreDelayLValue;

    private RotatView  rotatEchoPreLPF;
    private TextView txtEchoPreLPFValue;

    /**
     * Applies the tab slider value to whichever echo parameter nCurEditFocus selects. It updates
     * the model, then the on-screen control, then the filter curve, and finally sends one A1
     * frame.
     */
    void SliderEffectorSetEcho(float fValue)
    {
        // focus 80 selects the FX channel gain instead of an echo parameter
        if (nCurEditFocus == 80) {
            byte byFxCh = (byte) nCurFxCH;
            DefData.FxCh[byFxCh].setGainPos((int) fValue);
            // Each change goes out through both WriteData and WriteDataNet with identical
            // arguments; keep the two in step.
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, (byte) 0, null);
            return;
        }

        // The defaults matter because cases 5, 6 and 7 leave nMode at 1 and byCmd at 3; only cases
        // 4 and 8 reset nMode to 0.
        byte nMode = 1;
        byte nCh = 0;
        byte byCmd = 3;

        switch (nCurEditFocus)
        {
            case 0:
                byCmd = 0x03;
                // The slider float is truncated toward zero into a short.
                DefData.EchoMoudle[nCurEchoCH].setEqFreq(0,(short)fValue);
                rotatEchoLowShelvingFreq.setProgress(fValue);

                txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(0));

                DefData.EchoFilter[nCurEchoCH].setFilterFreq(0,(short)fValue);
                // The filter point is recomputed before the curve view redraws so the drawn shape
                // uses the new frequency. The module is set before its string is read for the same
                // reason.
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                eqCtrlEchoLowShelving.UpdatePoint(3,nCurEchoCH,0);

                // Mode 2 tags the low-shelving band; cases 2 and 3 use mode 3 for the high band.
                nMode = 2;
                nCh = (byte) nCurEchoCH;
                break;
            case 1:
                byCmd = 0x03;
                DefData.EchoMoudle[nCurEchoCH].setEqLevel(0,(short)fValue);
                rotatEchoLowShelvingGain.setProgress(fValue);

                txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(0));

                DefData.EchoFilter[nCurEchoCH].setFilterGain(0,(short)fValue);
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                eqCtrlEchoLowShelving.UpdatePoint(3,nCurEchoCH,0);

                nMode = 2;
                nCh = (byte) nCurEchoCH;
                break;
            case 2:
                byCmd = 0x03;
                DefData.EchoMoudle[nCurEchoCH].setEqFreq(1,(short)fValue);
                rotatEchoHighShelvingFreq.setProgress(fValue);

                txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(1));

                DefData.EchoFilter[nCurEchoCH].setFilterFreq(1,(short)fValue);
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                eqCtrlEchoHighShelving.UpdatePoint(3,nCurEchoCH,1);

                nMode = 3;
                nCh = (byte) nCurEchoCH;
                break;
            case 3:
                byCmd = 0x03;
                DefData.EchoMoudle[nCurEchoCH].setEqLevel(1,(short)fValue);
                rotatEchoHighShelvingGain.setProgress(fValue);

                txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(1));

                DefData.EchoFilter[nCurEchoCH].setFilterGain(1,(short)fValue);
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                eqCtrlEchoHighShelving.UpdatePoint(3,nCurEchoCH,1);

                nMode = 3;
                nCh = (byte) nCurEchoCH;
                break;
            case 4:
                DefData.EchoMoudle[nCurEchoCH].setEcho_level((byte) fValue);
                txtEchoLevelValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_level());
                nCh = (byte) nCurEchoCH;
                nMode = 0;
                break;
            case 5:
                DefData.EchoMoudle[nCurEchoCH].setEcho_repeat_l((byte) fValue);
                txtEchoRepeatLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_repeat_l());
                nCh = (byte) nCurEchoCH;
                break;
            case 6:
                DefData.EchoMoudle[nCurEchoCH].setEcho_delay_l((byte) fValue);
                txtEchoDelayLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_delay_l());
                nCh = (byte) nCurEchoCH;
                break;
            case 7:
                DefData.EchoMoudle[nCurEchoCH].setEcho_predelay_l((byte) fValue);
                txtEchoPreDelayLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_predelay_l());
                nCh = (byte) nCurEchoCH;
                break;
            case 8:
                DefData.EchoMoudle[nCurEchoCH].setEcho_lpf((byte) fValue);
                rotatEchoPreLPF.setProgress(fValue);
                txtEchoPreLPFValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_lpf());
                nCh = (byte) nCurEchoCH;
                nMode = 0;
                break;
            // Any other focus, including -1, still sends a frame, with byCmd 0, channel 0 and mode
            // 0.
            default:
                nMode = 0;
                byCmd = 0;
                break;
        }
        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, byCmd, (byte) 0x00, nCh, nMode);
        DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, byCmd, (byte) 0x00, nCh, nMode);
    }



    /**
     * Applies the tab or band slider value to GEQ band nCurEditFocus (0..15) of nCurGeqCh, or to
     * the master gain when focus is 16.
     */
    void SliderEffectorSetGeqLevel(float fValue) {
        switch (nCurEditFocus)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                byte FreG = 0;
                // Band paging: with nCurGeqEQ below 16 the sixteen sliders edit bands 0..15,
                // otherwise bands 16..31; for example focus 3 with nCurGeqEQ 20 writes band 19.
                if (nCurGeqEQ < 16)
                    FreG = (byte) nCurEditFocus;
                else
                    FreG = (byte) (nCurEditFocus + 16);

                DefData.geq[nCurGeqCh][FreG].setLevel((short) fValue);
                if (DefData.OutCh[8].getGeqLinkState()) //GEQ link
                {
                    int tmpCh = 0;
                    // GEQ link pairs channels 0 and 1 only: 0 maps to 1 and every other value maps
                    // to 0.
                    if (nCurGeqCh == 0)
                        tmpCh = 1;
                    else
                        tmpCh = 0;

                    DefData.geq[tmpCh][FreG].setLevel((short) fValue);

                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) tmpCh, (byte) FreG);
                    DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) tmpCh, (byte) FreG);
                }


                // The slider and label arrays are indexed by nCurEditFocus, not FreG, because the
                // same sixteen controls show whichever band page is active.
                vseekbarEffectorSetGeqLevel[nCurEditFocus].setProgress(fValue);

                txtEffectorSetGeqLevel[nCurEditFocus].setText(DefData.geq[nCurGeqCh][FreG].getStrLevel());
                // Any level other than 200 clears the bypass flag for this channel, and for the
                // partner channel when GEQ link is on; a value of exactly 200 leaves bypass as it
                // was.
                if (fValue != 200f) {
                    DefData.bGEQBypass[nCurGeqCh] = false;
                    DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 0x01 : 0x00);
                    btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);

                    if (DefData.OutCh[8].getGeqLinkState())
                    {

                        if (nCurGeqCh == 0)
                            DefData.bGEQBypass[1] = false;
                        else
                            DefData.bGEQBypass[0] = false;

                    }
                }
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) nCurGeqCh, (byte) FreG);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) nCurGeqCh, (byte) FreG);

                break;
            // Focus 16 drives the master gain of output 8; the frame carries nCurGeqCh with
            // sub-code 4.
            case 16:
                DefData.OutCh[8].setGainPos((int) fValue);
                txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(0));

                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x04, (byte) 0x00, (byte) 0x08, (byte) 1, null);
                break;

        }
    }

    /**
     * Sets one FX source send level from slider nCH (0..7 on the current page), refreshes the
     * linked channel's slider when there is one, and then sends the frame.
     */
    void SliderEffectorSourceVol(int nCH,int nVol)
    {
        int tempCH = 0;
        // nModuleSel 0 selects FX channel 0 and any other value selects channel 1; this is
        // recomputed on every call.
        if (SystemActivity.nModuleSel == 0)
            nCurFxCH = 0;
        else
            nCurFxCH = 1;

        // channel 80 stands for the FX channel gain
        if(nCH==80) {
            DefData.FxCh[nCurFxCH].setGainPos(nVol);
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, (byte) 0, null);
            return;
        }
        // Page 0 covers channels 0..7 and page 1 covers 8..15; for example, slider 3 on page 1
        // addresses channel 11.
        if(nCurFxSourceVolPage ==0)
            tempCH=nCH;
        else
            tempCH=nCH+8;
        // nVol indexes PusherBusGainTable directly, so it must lie within that table's bounds.
        DefData.FxCh[nCurFxCH].setSourceVol(tempCH, DefData.PusherBusGainTable[nVol]);

        String strGain = DefData.FxCh[nCurFxCH].getStrSourceVol(tempCH);
        txtEffectorVolA[nCH].setText(strGain);
        vseekbarEffectorVolA[nCH].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(tempCH));
        // These two calls must stay here, before nCH is overwritten below, because they take the
        // slider index on the current page rather than the linked one.
        DefData.UpdateCHBusGainData(1, nCH);
        DefData.UpdateCHBusGainData(7, nCurFxCH);
        // update the linked channel, if any
        byte nMode = 5;
        if(nCurFxSourceVolPage ==0) {
            nMode = 5;
            // setChLink returns the linked channel number, or a negative value when there is none;
            // only a result of zero or more refreshes a second slider.
            tempCH=DefData.setChLink(1,tempCH);
            nCH=tempCH;
            }
        else {
            nMode = 6;
            tempCH=DefData.setChLink(1,tempCH);
            // On page 1 the linked channel is turned back into a slider index by subtracting 8, so
            // it must fall on the same page to stay within 0..7.
            nCH=tempCH-8;
        }
        if(tempCH>=0) {

            strGain = DefData.FxCh[nCurFxCH].getStrSourceVol(tempCH);
            txtEffectorVolA[nCH].setText(strGain);
            vseekbarEffectorVolA[nCH].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(tempCH));
        }
        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, nMode);
        DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, nMode);
        DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, nMode, null);
    }

    /**
     * Routes a slider change by view id. Each slider first claims the edit focus for its own index
     * and then applies the value.
     */
    void SeekBarChangeListener(int nID,float fValue) {
        switch (nID) {
            case R.id.vseekbarEffectorVolA1:
                // Focus is moved before the value is applied, and SetSourceVolEditFocus runs only
                // when the focus actually changes.
                if (nCurEditFocus != 0) {
                    nCurEditFocus = 0;
                    SetSourceVolEditFocus(0);
                }
                // The byte cast keeps only the low 8 bits, so the value that arrives is in
                // -128..127.
                SliderEffectorSourceVol(0,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA2:
                if (nCurEditFocus != 1) {
                    nCurEditFocus = 1;
                    SetSourceVolEditFocus(1);
                }
                SliderEffectorSourceVol(1,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA3:
                if (nCurEditFocus != 2) {
                    nCurEditFocus = 2;
                    SetSourceVolEditFocus(2);
                }
                SliderEffectorSourceVol(2,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA4:
                if (nCurEditFocus != 3) {
                    nCurEditFocus = 3;
                    SetSourceVolEditFocus(3);
                }
                SliderEffectorSourceVol(3,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA5:
                if (nCurEditFocus != 4) {
                    nCurEditFocus = 4;
                    SetSourceVolEditFocus(4);
                }
                SliderEffectorSourceVol(4,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA6:
                if (nCurEditFocus != 5) {
                    nCurEditFocus = 5;
                    SetSourceVolEditFocus(5);
                }
                SliderEffectorSourceVol(5,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA7:
                if (nCurEditFocus != 6) {
                    nCurEditFocus = 6;
                    SetSourceVolEditFocus(6);
                }
                SliderEffectorSourceVol(6,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA8:
                if (nCurEditFocus != 7) {
                    nCurEditFocus = 7;
                    SetSourceVolEditFocus(7);
                }
                SliderEffectorSourceVol(7,(byte) fValue);
                break;
            case R.id.vseekbarTabEffectorSet:
                // The tab slider feeds the GEQ handler only for modules 9 and 10; for any other
                // module it does nothing.
                if (9 == SystemActivity.nModuleSel ||
                        10 == SystemActivity.nModuleSel) {
                    SliderEffectorSetGeqLevel(fValue);
                }
                break;
            case R.id.vseekbarEffectorSetGeqLevel1:
                if (nCurEditFocus != 0) {
                    nCurEditFocus = 0;
                    SetGEQEditFocus(0);
                }
                SliderEffectorSetGeqLevel(fValue);
                // Mirror the band value onto the tab slider after the band has been updated.
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel2:
                if (nCurEditFocus != 1) {
                    nCurEditFocus = 1;
                    SetGEQEditFocus(1);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel3:
                if (nCurEditFocus != 2) {
                    nCurEditFocus = 2;
                    SetGEQEditFocus(2);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel4:
                if (nCurEditFocus != 3) {
                    nCurEditFocus = 3;
                    SetGEQEditFocus(3);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel5:
                if (nCurEditFocus != 4) {
                    nCurEditFocus = 4;
                    SetGEQEditFocus(4);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel6:
                if (nCurEditFocus != 5) {
                    nCurEditFocus = 5;
                    SetGEQEditFocus(5);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel7:
                if (nCurEditFocus != 6) {
                    nCurEditFocus = 6;
                    SetGEQEditFocus(6);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel8:
                if (nCurEditFocus != 7) {
                    nCurEditFocus = 7;
                    SetGEQEditFocus(7);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel9:
                if (nCurEditFocus != 8) {
                    nCurEditFocus = 8;
                    SetGEQEditFocus(8);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel10:
                if (nCurEditFocus != 9) {
                    nCurEditFocus = 9;
                    SetGEQEditFocus(9);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel11:
                if (nCurEditFocus != 10) {
                    nCurEditFocus = 10;
                    SetGEQEditFocus(10);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel12:
                if (nCurEditFocus != 11) {
                    nCurEditFocus = 11;
                    SetGEQEditFocus(11);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel13:
                if (nCurEditFocus != 12) {
                    nCurEditFocus = 12;
                    SetGEQEditFocus(12);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel14:
                if (nCurEditFocus != 13) {
                    nCurEditFocus = 13;
                    SetGEQEditFocus(13);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel15:
                if (nCurEditFocus != 14) {
                    nCurEditFocus = 14;
                    SetGEQEditFocus(14);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel16:
                if (nCurEditFocus != 15) {
                    nCurEditFocus = 15;
                    SetGEQEditFocus(15);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
        }
    }

    /**
     * Live movement and touch release take the same path, so the final value is sent again on
     * release.
     */
    @Override
    public void OnStateChangeListener(View v, float fValue) {
        SeekBarChangeListener(v.getId(), fValue);
    }

    @Override
    public void onStopTrackingTouch(View v, float fValue) {
        SeekBarChangeListener(v.getId(), fValue);
    }

    /**
     * bSelected is ignored; focus -1 turns the tab slider's GEQ path into a no-op. mListener must
     * be set before this is called.
     */
    @Override
    public void OnClickedEditFocus(boolean bSelected) {
        nCurEditFocus = -1;
        mListener.OnUpdateMasterGain(false);
    }

}
