package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.dialog.EffectorLibraryDialog;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

import me.drakeet.support.toast.ToastCompat;

public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {

    /**
     * These hold the mute-group copy taken when the mute editor opens.
     */
    private final byte[] InMuteGroup;
    private final byte[] OutMuteGroup;
    private final byte[] FXMuteGroup;
    public FragmentListener mListener;

    EffectorLibraryDialog mEffectorLibDialog;

    private View viewTabEffectorSetEcho;
    private View viewTabEffectorSetVolSource;

    private TextView txtTabEffectorSetMasterGain;

    private TextView txtEchoLevelValue;

    private TextView txtEchoRepeatLValue;

    private TextView txtEchoDelayLValue;

    private TextView txtEchoPreDelayLValue;

    private TextView txtEchoPreLPFValue;

    private TextView txtEchoLowShelvingFreqValue;

    private TextView txtEchoLowShelvingGainValue;

    private TextView txtEchoHighShelvingFreqValue;

    private TextView txtEchoHighShelvingGainValue;


    /**
     * This is used as an index into DefData.FxCh and cast to a byte in every frame, so it must be
     * a valid FX channel below 128.
     */
    private int nCurFxCH;

    /**
     * These statics are shared by every instance of this fragment and survive a new view.
     */
    public static int nCurFxTabEffector;
    /**
     * Master gain (16) lies outside every field range, so a new screen starts with no field of any
     * group selected.
     */
    public static int nCurEditFocus = EDIT.EFIT_MasterGain;
    public static int nCurGeqCh;
    public static int nCurEchoCH;

    class OnClickListenerEffectorEchoSwitch implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The same button toggles a different bit depending on the tab: bit 0 on the Mixer
            // tab, bit 1 on the Echo tab. A stored value outside 0..3 matches no case, so it is
            // written back and sent unchanged.
            if (TABEFF.TabEffector_Mixer == nCurFxTabEffector) {
                byte fx_state = DefData.FxCh[nCurFxCH].getFX_switch();

                // toggles bit 0 of the switch state
                switch (fx_state) {

                    case 0:
                        fx_state = 1;
                        break;
                    case 1:
                        fx_state = 0;
                        break;
                    case 2:
                        fx_state = 3;
                        break;
                    case 3:
                        fx_state = 2;
                        break;
                }

                DefData.FxCh[nCurFxCH].setFX_switch(fx_state);

                InitDataEffectorSetMixer();
                // The local state is changed and the view redrawn first, so the frame reports a
                // value the screen already shows. The same frame goes out through both WriteData
                // and WriteDataNet.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
            } else if (TABEFF.TabEffector_Echo == nCurFxTabEffector) {
                byte fx_state = DefData.FxCh[nCurFxCH].getFX_switch();

                // toggles bit 1 of the switch state
                switch (fx_state) {

                    case 0:
                        fx_state = 2;
                        break;
                    case 1:
                        fx_state = 3;
                        break;
                    case 2:
                        fx_state = 0;
                        break;
                    case 3:
                        fx_state = 1;
                        break;
                }

                DefData.FxCh[nCurFxCH].setFX_switch(fx_state);

                InitDataEffectorSetEcho();
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
            }


        }
    }


    class OnClickListenerEffectorSetEchoEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // An unmatched id leaves 0, which is EDIT_Rev_time on the Mixer tab and EDIT_LSH_Freq
            // on the Echo tab, not "no focus".
            int nFouce = 0;

            // 1 is TABEFF.TabEffector_Mixer. EDIT codes overlap between groups, so the same number
            // means a mixer field here and an echo field below.
            if (1 == nCurFxTabEffector) //Mixer
            {
                switch (id) {
                    case R.id.txtEchoPreDelayLValue:
                        nFouce = EDIT.EDIT_Rev_predelay;
                        break;
                    case R.id.txtEchoRepeatLValue:
                        nFouce = EDIT.EDIT_Rev_drywet;
                        break;
                    case R.id.txtEchoLevelValue:
                        nFouce = EDIT.EDIT_Rev_level;
                        break;
                    case R.id.txtEchoHighShelvingGainValue:
                        nFouce = EDIT.EDIT_Rev_hpf_gain;
                        break;
                    case R.id.txtEchoLowShelvingGainValue:
                        nFouce = EDIT.EDIT_Rev_lpf_gain;
                        break;
                    case R.id.txtEchoHighShelvingFreqValue:
                        nFouce = EDIT.EDIT_Rev_hpf_freq;
                        break;
                    case R.id.txtEchoLowShelvingFreqValue:
                        nFouce = EDIT.EDIT_Rev_lpf_freq;
                        break;
                    case R.id.txtTabEffectorSetMasterGain:
                        nFouce = EDIT.EFIT_MasterGain;
                        break;
                    default:
                        break;
                }

                // The focus setter runs only when the focus changes, so clicking the field that
                // already has focus does nothing.
                if (nFouce != nCurEditFocus) {
                    nCurEditFocus = nFouce;
                    SetMixterEditFocus(nCurEditFocus);
                }
            } else if (TABEFF.TabEffector_Echo == nCurFxTabEffector) {
                switch (id) {
                    case R.id.txtEchoLowShelvingGainValue:
                        nFouce = EDIT.EDIT_LSH_Gain;
                        break;
                    case R.id.txtEchoHighShelvingFreqValue:
                        nFouce = EDIT.EDIT_HSH_Freq;
                        break;
                    case R.id.txtEchoHighShelvingGainValue:
                        nFouce = EDIT.EDIT_HSH_Gain;
                        break;
                    case R.id.txtEchoLevelValue:
                        nFouce = EDIT.EDIT_Level;
                        break;
                    case R.id.txtEchoRepeatLValue:
                        nFouce = EDIT.EDIT_Repeat;
                        break;
                    case R.id.txtEchoDelayLValue:
                        nFouce = EDIT.EDIT_Delay;
                        break;
                    case R.id.txtEchoPreDelayLValue:
                        nFouce = EDIT.EDIT_PreDelay;
                        break;
                    case R.id.txtEchoPreLPFValue:
                        nFouce = EDIT.EDIT_LPF;
                        break;
                    case R.id.txtTabEffectorSetMasterGain:
                        nFouce = EDIT.EFIT_MasterGain;
                        break;
                    default:
                        break;
                }

                if (nFouce != nCurEditFocus) {
                    nCurEditFocus = nFouce;
                    SetEchoEditFocus(nCurEditFocus);
                }
            }
        }
    }

    class ClickListenerEffectorSetArrow implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int nTabValue = SystemActivity.nModuleSel;
            v.getId();
            // Changing GEQ channel always drops the focus back to master gain.
            nCurEditFocus = EDIT.EFIT_MasterGain;

            SystemActivity.nModuleSel = nTabValue;
            if (TAB.TabEffectorGEQ1 == nTabValue) {
                nCurGeqCh = 0;
                InitDataEffectorSetGeq();

                // Two frames are sent in this order for the selected GEQ channel.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurEchoCH, (byte) 0x00);
            } else if (TAB.TabEffectorGEQ2 == nTabValue) {
                nCurGeqCh = 1;
                InitDataEffectorSetGeq();

                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurGeqCh, (byte) 0x00);
            }

        }
    }


    class OnClickListenerEffectorSetMasterGain implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Master gain is code 16, just past the GEQ bands 0..15, so it never collides with a
            // band.
            if (EDIT.EFIT_MasterGain != nCurEditFocus) {
                nCurEditFocus = EDIT.EFIT_MasterGain;
                SetGEQEditFocus(nCurEditFocus);
            }
        }
    }


    class OnClickListenerEffectorClear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i;
            // All 16 sources of the current FX channel are reset: state 1 and volume 0. Each
            // source's bus gain is updated before the FX channel's own update (type 7) and before
            // the frame is sent.
            for (i = 0; i < 16; i++) {
                DefData.FxCh[nCurFxCH].setSouceState(i, (byte) 1);
                DefData.FxCh[nCurFxCH].setSourceVol(i, (byte) 0);
                DefData.UpdateCHBusGainData(1, i);
            }

            DefData.UpdateCHBusGainData(7, nCurFxCH);
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);

            InitDataEffector();

            // The activity is told only after the local data and view are refreshed.
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA3, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00, null);
        }
    }

    class OnClickListenerTabEffVolSource implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            viewTabEffectorSetEcho.setVisibility(View.GONE);
            viewTabEffectorSetVolSource.setVisibility(View.VISIBLE);

            nCurFxTabEffector = TABEFF.TabEffector_SourceVol;
            InitDataEffector();
        }
    }

    class OnClickListenerTabEffEcho implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);

            nCurFxTabEffector = TABEFF.TabEffector_Echo;
            InitDataEffector();
        }
    }


    class OnClickListenerSaveLib implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

    class OnClickListenerLib implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The library opens only when the system lock is 0; otherwise the click is ignored.
            if (DefData.SysData.getLock() == 0) {
                // After a load, the callback redraws the tab currently shown and ignores the
                // loaded index. Source Vol only refreshes the library name.
                mEffectorLibDialog = new EffectorLibraryDialog(getContext(), nCurFxCH, index -> {
                    if (nCurFxTabEffector == TABEFF.TabEffector_Mixer) {
                        // Tab is Mixer
                        InitDataEffectorSetMixer();
                    } else if (nCurFxTabEffector == TABEFF.TabEffector_Echo) {
                        //Tab is Echo
                        InitDataEffectorSetEcho();
                    } else {
                        initLibName();
                    }
                    ToastCompat.makeText(getContext(), getResources().getString(R.string.load_finish), Toast.LENGTH_SHORT).show();
                });
                mEffectorLibDialog.show();
            }
        }

    }


    class OnClickListenerTabEffMixer implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Mixer reuses the echo panel; only Source Vol shows the other view.
            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);

            nCurFxTabEffector = TABEFF.TabEffector_Mixer;
            InitDataEffector();
        }
    }

    class ClickListenerMicSensitivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each of these tabs calls OnUpdateMasterGain(true) after switching, so mListener must
            // be set before the click. The GEQ and effector tabs do not call it.
            setTable(TAB.TabMicSensitivity);
            mListener.OnUpdateMasterGain(true);
        }
    }

    class ClickListenerMuteEdit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Mute groups are copied before the editor opens: 18 inputs, 9 outputs and 2 FX. The
            // arrays and DefData lists must hold at least that many entries.
            for (int i = 0; i < 18; i++) InMuteGroup[i] = DefData.InCh[i].getMute_Group();
            for (int i = 0; i < 9; i++) OutMuteGroup[i] = DefData.OutCh[i].getMute_Group();
            for (int i = 0; i < 2; i++) FXMuteGroup[i] = DefData.FxCh[i].getMute_Group();

            setTable(TAB.TabMuteEditGroup);
            mListener.OnUpdateMasterGain(true);
        }
    }

    class ClickListenerCustomLayer implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabCustomLayer);
            mListener.OnUpdateMasterGain(true);
        }
    }

    class ClickListenerOutInterface implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabOutInterface);
            mListener.OnUpdateMasterGain(true);
        }
    }

    class ClickListenerGEQ implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabEffectorGEQ1);
        }
    }

    class ClickListenerEffectorSet2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabEffector2);
        }
    }

    class ClickListenerEffectorSet1 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabEffector1);
        }
    }

    /**
     * The host is told whether the master-gain control should show.
     */
    public interface FragmentListener {
        void OnUpdateMasterGain(boolean bVisible);
    }

    /**
     * These values are compared against nCurFxTabEffector; Echo and Mixer share one panel.
     */
    public interface TABEFF {
        byte TabEffector_Echo = 0;
        byte TabEffector_Mixer = 1;
        byte TabEffector_SourceVol = 2;
    }

    /**
     * Codes restart at 0 for each group (GEQ, echo, mixer, source volume). A value only has
     * meaning together with the current tab.
     */
    public interface EDIT {
        byte EDIT_EFFECTOR_GAIN = (byte) 80;
        byte EFIT_MasterGain = 16;

        byte EFIT_GeqLevel1 = 0;
        byte EFIT_GeqLevel2 = 1;
        byte EFIT_GeqLevel3 = 2;
        byte EFIT_GeqLevel4 = 3;
        byte EFIT_GeqLevel5 = 4;
        byte EFIT_GeqLevel6 = 5;
        byte EFIT_GeqLevel7 = 6;
        byte EFIT_GeqLevel8 = 7;
        byte EFIT_GeqLevel9 = 8;
        byte EFIT_GeqLevel10 = 9;
        byte EFIT_GeqLevel11 = 10;
        byte EFIT_GeqLevel12 = 11;
        byte EFIT_GeqLevel13 = 12;
        byte EFIT_GeqLevel14 = 13;
        byte EFIT_GeqLevel15 = 14;
        byte EFIT_GeqLevel16 = 15;
        byte EDIT_LSH_Freq = 0;
        byte EDIT_LSH_Gain = 1;
        byte EDIT_HSH_Freq = 2;
        byte EDIT_HSH_Gain = 3;

        byte EDIT_Level = 4;
        byte EDIT_Repeat = 5;
        byte EDIT_Delay = 6;
        byte EDIT_PreDelay = 7;

        byte EDIT_LPF = 8;


        byte EDIT_AutoMixer_GAIN = (byte) 96;
        //MIXER
        byte EDIT_Rev_time = 0;
        byte EDIT_Rev_predelay = 1;
        byte EDIT_Rev_drywet = 2;
        byte EDIT_Rev_level = 3;
        byte EDIT_Rev_hpf_gain = 4;
        byte EDIT_Rev_lpf_gain = 5;
        byte EDIT_Rev_hpf_freq = 6;
        byte EDIT_Rev_lpf_freq = 7;

        //CHANNEL
        byte EDIT_SOURCRE_VOL1 = 0;
        byte EDIT_SOURCRE_VOL2 = 1;
        byte EDIT_SOURCRE_VOL3 = 2;
        byte EDIT_SOURCRE_VOL4 = 3;
        byte EDIT_SOURCRE_VOL5 = 4;
        byte EDIT_SOURCRE_VOL6 = 5;
        byte EDIT_SOURCRE_VOL7 = 6;
        byte EDIT_SOURCRE_VOL8 = 7;

    }

    /**
     * These codes go to setTable and SystemActivity.nModuleSel; GEQ1 and GEQ2 select channels 0
     * and 1.
     */
    public interface TAB {
        byte TabAutoMix = 6;
        byte TabBack = 0x0b;
        byte TabEffector2 = 1;
        byte TabEffectorGEQ1 = 9;
        byte TabEffectorGEQ2 = 10;
        byte TabEffector1 = 0;
        byte TabFeedback = 7;
        byte TabCustomLayer = 3;
        byte TabMicSensitivity = 5;
        byte TabMuteEditGroup = 4;
        byte TabOutInterface = 2;
    }

}
