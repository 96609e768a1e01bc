package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.dialog.EffectorLibraryDialog;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

import me.drakeet.support.toast.ToastCompat;

/**
 * This fragment drives the effector settings pages. It implements the seek-bar callback for the
 * eight source-volume bars and the AutoMixHelper focus callback.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener,
        AutoMixHelper.ClickedListenerEditFocus {

    //Effector
    private View viewSettingTabEffector;
    private View viewTabEffectorSetEcho;
    private TextView txtEchoLowShelving;
    private EffEQSurfaceView eqCtrlEchoLowShelving;
    private RotatView rotatEchoLowShelvingFreq;
    private TextView txtEchoLowShelvingFreq;
    private TextView txtEchoLowShelvingFreqValue;
    private RotatView rotatEchoLowShelvingGain;
    private TextView txtEchoLowShelvingGain;
    private TextView txtEchoLowShelvingGainValue;
    private TextView txtEchoHighShelving;
    private EffEQSurfaceView eqCtrlEchoHighShelving;
    private RotatView rotatEchoHighShelvingFreq;
    private TextView txtEchoHighShelvingFreq;
    private TextView txtEchoHighShelvingFreqValue;
    private RotatView rotatEchoHighShelvingGain;
    private TextView txtEchoHighShelvingGain;
    private TextView txtEchoHighShelvingGainValue;
    private Button btnEchoReset;
    private Button btnEchoSwitch;
    private TextView txtEchoLevel;
    private TextView txtEchoLevelValue;
    private TextView txtEchoRepeatL;
    private TextView txtEchoRepeatLValue;
    private TextView txtEchoDelayL;
    private TextView txtEchoDelayLValue;
    private TextView txtEchoPreDelayL;
    private TextView txtEchoPreDelayLValue;
    private LinearLayout linearEchoPreLPF;
    private RotatView rotatEchoPreLPF;
    private TextView txtEchoPreLPF;
    private TextView txtEchoPreLPFValue;

    private View viewTabEffectorSetVolSource;
    private final TextView[] txtEffectorChSel;
    private final Button[] btnEffectorVolBus;
    private final Button[] btnEffectorVolPushBus;
    private final TextView[] txtEffectorVolA;
    private final VerticalColorSeekBar[] vseekbarEffectorVolA;
    private Button btnEffectorSourceVolPage1;
    private Button btnEffectorSourceVolPage2;
    private Button btnEffectorClear;

    /**
     * The source-volume tab sets this to 2. The knob listeners only act on 0 and 1, so while it is
     * 2 the shelving knobs ignore rotation.
     */
    public static int nCurFxTabEffector; //0是echo, 1是mixer
    public static int nCurEchoCH;
    /**
     * The start value of 16 matches none of the ids the knobs use (0 to 8), so the first touch on
     * any knob always runs the focus setter. This field is static, like the tab and channel
     * fields, so every instance of this class shares it.
     */
    public static int nCurEditFocus = 16;

    private Button btnTabEffMixer;
    private Button btnTabEffEcho;
    private Button btnTabEffVolSource;
    private TextView libName;
    private Button libBt;
    private Button saveLibBt;

    /**
     * This listener shows the echo page and refreshes its data for the current echo channel.
     */
    class OnClickListenerTabEffEcho implements View.OnClickListener {

        public OnClickListenerTabEffEcho() {
            super();
        }

        @Override
        public void onClick(View arg0) {
            // The echo page and the source-volume page are toggled as a pair, so only one of them
            // is ever visible after this click.
            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);
            // The tab index is set before InitDataEffector runs, so the refresh reads the new tab
            // rather than the one being left.
            nCurFxTabEffector = 0;
            InitDataEffector();
        }

    }

    /**
     * This listener shows the source-volume page and refreshes it with the tab index set to 2.
     */
    class OnClickListenerTabEffVolSource implements View.OnClickListener {

        public OnClickListenerTabEffVolSource() {
            super();
        }

        @Override
        public void onClick(View arg0) {
            viewTabEffectorSetEcho.setVisibility(View.GONE);
            viewTabEffectorSetVolSource.setVisibility(View.VISIBLE);
            // A value of 2 leaves both shelving-knob branches inactive until the echo or mixer tab
            // is chosen again.
            nCurFxTabEffector = 2;
            InitDataEffector();
        }

    }

    /**
     * This builds the effector views only once, using the null check on viewSettingTabEffector as
     * the guard. It needs an attached activity, because getActivity() is used for the first
     * lookup. Later calls return without re-registering any listener.
     */
    void InitControlEffector() {
        // Every other view in this method is looked up under viewSettingTabEffector or one of its
        // child pages. If this first lookup fails, all the lookups after it fail too.
        if (viewSettingTabEffector == null) {
            viewSettingTabEffector = getActivity().findViewById(R.id.viewSettingTabEffector);
            btnTabEffMixer = (Button) viewSettingTabEffector.findViewById(R.id.btnTabEffMixer);
            btnTabEffMixer.setOnClickListener(new OnClickListenerTabEffMixer());
            libName = (TextView) viewSettingTabEffector.findViewById(R.id.libName);
            libBt = (Button) viewSettingTabEffector.findViewById(R.id.lib_bt);
            libBt.setOnClickListener(new OnClickListenerLib());
            saveLibBt = (Button) viewSettingTabEffector.findViewById(R.id.save_bt);
            saveLibBt.setOnClickListener(new OnClickListenerSaveLib());
            btnTabEffEcho = (Button) viewSettingTabEffector.findViewById(R.id.btnTabEffEcho);
            btnTabEffEcho.setOnClickListener(new OnClickListenerTabEffEcho());
            btnTabEffVolSource = (Button) viewSettingTabEffector.findViewById(R.id.btnTabEffVolSource);
            btnTabEffVolSource.setOnClickListener(new OnClickListenerTabEffVolSource());

            viewTabEffectorSetEcho = viewSettingTabEffector.findViewById(R.id.viewTabEffectorSetEcho);

            txtEchoLowShelving = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelving);
            eqCtrlEchoLowShelving = (EffEQSurfaceView) viewTabEffectorSetEcho.findViewById(R.id.eqCtrlEchoLowShelving);
            rotatEchoLowShelvingFreq = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoLowShelvingFreq);
            // The knob range is passed straight through as a short frequency value, so 20 to 200
            // is what the model and the filter receive.
            rotatEchoLowShelvingFreq.setValueRange(20, 200);
            rotatEchoLowShelvingFreq.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // The same four shelving knobs serve both tabs. Tab 1 writes the single
                    // EffMoudle and EffFilter, tab 0 writes the entry for nCurEchoCH, and any
                    // other tab value, such as 2 for the source-volume page, makes the turn do
                    // nothing at all.
                    if (1 == nCurFxTabEffector) {
                        // The value goes into the model first. The label text, the filter point,
                        // the curve redraw and the outgoing message all read it back from there,
                        // so this store has to stay ahead of every step below it.
                        DefData.EffMoudle.setRev_lpf_freq((short) value);
                        txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());
                        DefData.EffFilter.setFilterFreq(0, (short) value);
                        DefData.EffFilter.UpdatePoint(0);
                        eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);
                        // Focus is reassigned only when it changes, so a continuous turn calls
                        // SetMixterEditFocus once rather than on every step. Mixer knobs use focus
                        // ids 4 to 7 and echo knobs use 0 to 3 and 8.
                        if (7 != nCurEditFocus) {
                            nCurEditFocus = 7;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqFreq(0, (short) value);
                        txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(0));
                        DefData.EchoFilter[nCurEchoCH].setFilterFreq(0, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                        // The first argument is 2 in the mixer branch and 3 in the echo branch,
                        // the same split as the fourth byte of the message. The second argument is
                        // 0 for the mixer and nCurEchoCH for echo.
                        eqCtrlEchoLowShelving.UpdatePoint(3, nCurEchoCH, 0);
                        if (0 != nCurEditFocus) {
                            nCurEditFocus = 0;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (7 != nCurEditFocus) {
                            nCurEditFocus = 7;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (0 != nCurEditFocus) {
                            nCurEditFocus = 0;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoLowShelvingFreq = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingFreq);
            txtEchoLowShelvingFreqValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingFreqValue);
            // This background marks a value label that can be tapped to take edit focus. The
            // source-volume labels use back_black instead.
            txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoLowShelvingFreqValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            rotatEchoLowShelvingGain = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoLowShelvingGain);
            // The gain knob units are stored as they come after the short cast. The model getter
            // is what formats them for display.
            rotatEchoLowShelvingGain.setValueRange(0, 360);
            rotatEchoLowShelvingGain.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    if (1 == nCurFxTabEffector) {
                        DefData.EffMoudle.setRev_lpf_gain((short) value);
                        txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());
                        DefData.EffFilter.setFilterGain(0, (short) value);
                        DefData.EffFilter.UpdatePoint(0);
                        eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);
                        if (5 != nCurEditFocus) {
                            nCurEditFocus = 5;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqLevel(0, (short) value);
                        txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(0));
                        DefData.EchoFilter[nCurEchoCH].setFilterGain(0, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                        eqCtrlEchoLowShelving.UpdatePoint(3, nCurEchoCH, 0);
                        if (1 != nCurEditFocus) {
                            nCurEditFocus = 1;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (5 != nCurEditFocus) {
                            nCurEditFocus = 5;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (1 != nCurEditFocus) {
                            nCurEditFocus = 1;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoLowShelvingGain = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingGain);
            txtEchoLowShelvingGainValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingGainValue);
            txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoLowShelvingGainValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            txtEchoHighShelving = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelving);
            eqCtrlEchoHighShelving = (EffEQSurfaceView) viewTabEffectorSetEcho.findViewById(R.id.eqCtrlEchoHighShelving);
            rotatEchoHighShelvingFreq = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoHighShelvingFreq);
            // The upper bound of 15000 still fits in a short, whose maximum is 32767, so the cast
            // in the listener keeps the value exact.
            rotatEchoHighShelvingFreq.setValueRange(1500, 15000);
            rotatEchoHighShelvingFreq.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // This handler follows the same pattern as the low-band knob, but for band
                    // index 1. The mixer branch sends 2 as the last byte and the echo branch sends
                    // 3.
                    if (1 == nCurFxTabEffector) {
                        DefData.EffMoudle.setRev_hpf_freq((short) value);
                        txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());
                        DefData.EffFilter.setFilterFreq(1, (short) value);
                        DefData.EffFilter.UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);
                        if (6 != nCurEditFocus) {
                            nCurEditFocus = 6;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqFreq(1, (short) value);
                        txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(1));
                        DefData.EchoFilter[nCurEchoCH].setFilterFreq(1, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(3, nCurEchoCH, 1);
                        if (2 != nCurEditFocus) {
                            nCurEditFocus = 2;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (6 != nCurEditFocus) {
                            nCurEditFocus = 6;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (2 != nCurEditFocus) {
                            nCurEditFocus = 2;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoHighShelvingFreq = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingFreq);
            txtEchoHighShelvingFreqValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingFreqValue);
            txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoHighShelvingFreqValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            rotatEchoHighShelvingGain = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoHighShelvingGain);
            rotatEchoHighShelvingGain.setValueRange(0, 360);
            rotatEchoHighShelvingGain.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // The high-band gain shares its model band, its filter band and its message
                    // bytes with the high-band frequency knob. Only the focus id differs: 4 for
                    // the mixer and 3 for echo.
                    if (1 == nCurFxTabEffector) {
                        DefData.EffMoudle.setRev_hpf_gain((short) value);
                        txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());
                        DefData.EffFilter.setFilterGain(1, (short) value);
                        DefData.EffFilter.UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);
                        if (4 != nCurEditFocus) {
                            nCurEditFocus = 4;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqLevel(1, (short) value);
                        txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(1));
                        DefData.EchoFilter[nCurEchoCH].setFilterGain(1, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(3, nCurEchoCH, 1);
                        if (3 != nCurEditFocus) {
                            nCurEditFocus = 3;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (4 != nCurEditFocus) {
                            nCurEditFocus = 4;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (3 != nCurEditFocus) {
                            nCurEditFocus = 3;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoHighShelvingGain = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingGain);
            txtEchoHighShelvingGainValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingGainValue);
            txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoHighShelvingGainValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            btnEchoReset = (Button) viewTabEffectorSetEcho.findViewById(R.id.btnEchoReset);
            // The reset and on/off buttons get their own backgrounds, and each is wired to a
            // dedicated listener.
            btnEchoReset.setBackgroundResource(R.drawable.selector_middle);
            btnEchoReset.setOnClickListener(new OnClickListenerEffectorSetEchoReset());
            btnEchoSwitch = (Button) viewTabEffectorSetEcho.findViewById(R.id.btnEchoSwitch);
            // The switch starts with its off image. Later state changes are handled by
            // OnClickListenerEffectorEchoSwitch.
            btnEchoSwitch.setBackgroundResource(R.drawable.navigation_btn_off);
            btnEchoSwitch.setOnClickListener(new OnClickListenerEffectorEchoSwitch());

            txtEchoLevel = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLevel);
            txtEchoLevelValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLevelValue);
            txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoLevelValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());
            txtEchoRepeatL = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoRepeatL);
            txtEchoRepeatLValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoRepeatLValue);
            txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoRepeatLValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());
            txtEchoDelayL = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoDelayL);
            txtEchoDelayLValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoDelayLValue);
            txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoDelayLValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            txtEchoPreDelayL = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreDelayL);
            txtEchoPreDelayLValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreDelayLValue);
            txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoPreDelayLValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            linearEchoPreLPF = (LinearLayout) viewTabEffectorSetEcho.findViewById(R.id.linearEchoPreLPF);
            rotatEchoPreLPF = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoPreLPF);
            // The pre-LPF knob takes 0 to 100 and feeds the echo model directly, with no mixer
            // counterpart.
            rotatEchoPreLPF.setValueRange(0, 100);
            rotatEchoPreLPF.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // Unlike the shelving knobs, this handler never checks nCurFxTabEffector, so
                    // it always writes the echo model for nCurEchoCH. The cast to byte is lossless
                    // because the knob range of 0 to 100 stays below 127.
                    DefData.EchoMoudle[nCurEchoCH].setEcho_lpf((byte) value);
                    txtEchoPreLPFValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_lpf());
                    if (8 != nCurEditFocus) {
                        nCurEditFocus = 8;
                        SetEchoEditFocus(nCurEditFocus);
                    }

                    //send
                    DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                            (byte) nCurEchoCH, (byte) 0);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                            (byte) nCurEchoCH, (byte) 0);
                }

                @Override
                public void onRotateDown() {
                    // Pressing this knob moves focus to echo id 8 whatever tab is selected,
                    // matching its rotate handler.
                    if (8 != nCurEditFocus) {
                        nCurEditFocus = 8;
                        SetEchoEditFocus(nCurEditFocus);
                    }
                }

            });
            txtEchoPreLPF = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreLPF);
            txtEchoPreLPFValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreLPFValue);
            txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoPreLPFValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            //Effector Source Vol Page
            viewTabEffectorSetVolSource = viewSettingTabEffector.findViewById(R.id.viewTabEffectorSetVolSource);
            // Each of these arrays is final and filled in place here. Each needs at least eight
            // slots, indices 0 to 7, matching the eight channel columns in the layout.
            txtEffectorChSel[0] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel1);
            txtEffectorChSel[1] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel2);
            txtEffectorChSel[2] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel3);
            txtEffectorChSel[3] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel4);
            txtEffectorChSel[4] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel5);
            txtEffectorChSel[5] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel6);
            txtEffectorChSel[6] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel7);
            txtEffectorChSel[7] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel8);
            btnEffectorVolBus[0] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus1);
            btnEffectorVolBus[0].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[1] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus2);
            btnEffectorVolBus[1].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[2] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus3);
            btnEffectorVolBus[2].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[3] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus4);
            btnEffectorVolBus[3].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[4] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus5);
            btnEffectorVolBus[4].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[5] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus6);
            btnEffectorVolBus[5].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[6] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus7);
            btnEffectorVolBus[6].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[7] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus8);
            btnEffectorVolBus[7].setOnClickListener(new OnClickListenerEffectorSourceVolBus());

            btnEffectorVolPushBus[0] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus1);
            btnEffectorVolPushBus[0].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[1] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus2);
            btnEffectorVolPushBus[1].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[2] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus3);
            btnEffectorVolPushBus[2].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[3] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus4);
            btnEffectorVolPushBus[3].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[4] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus5);
            btnEffectorVolPushBus[4].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[5] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus6);
            btnEffectorVolPushBus[5].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[6] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus7);
            btnEffectorVolPushBus[6].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[7] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus8);
            btnEffectorVolPushBus[7].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());

            txtEffectorVolA[0] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA1);
            txtEffectorVolA[0].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[0].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[1] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA2);
            txtEffectorVolA[1].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[1].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[2] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA3);
            txtEffectorVolA[2].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[2].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[3] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA4);
            txtEffectorVolA[3].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[3].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[4] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA5);
            txtEffectorVolA[4].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[4].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[5] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA6);
            txtEffectorVolA[5].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[5].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[6] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA7);
            txtEffectorVolA[6].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[6].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[7] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA8);
            txtEffectorVolA[7].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[7].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());

            vseekbarEffectorVolA[0] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA1);
            vseekbarEffectorVolA[0].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[0].setRange(0, 100);
            // All eight bars report to this fragment's own OnStateChangeListener, so that one
            // handler has to tell the bars apart. Every bar uses the range 0 to 100.
            vseekbarEffectorVolA[0].setOnStateChangeListener(this);
            vseekbarEffectorVolA[1] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA2);
            vseekbarEffectorVolA[1].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[1].setRange(0, 100);
            vseekbarEffectorVolA[1].setOnStateChangeListener(this);
            vseekbarEffectorVolA[2] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA3);
            vseekbarEffectorVolA[2].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[2].setRange(0, 100);
            vseekbarEffectorVolA[2].setOnStateChangeListener(this);
            vseekbarEffectorVolA[3] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA4);
            vseekbarEffectorVolA[3].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[3].setRange(0, 100);
            vseekbarEffectorVolA[3].setOnStateChangeListener(this);
            vseekbarEffectorVolA[4] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA5);
            vseekbarEffectorVolA[4].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[4].setRange(0, 100);
            vseekbarEffectorVolA[4].setOnStateChangeListener(this);
            vseekbarEffectorVolA[5] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA6);
            vseekbarEffectorVolA[5].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[5].setRange(0, 100);
            vseekbarEffectorVolA[5].setOnStateChangeListener(this);
            vseekbarEffectorVolA[6] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA7);
            vseekbarEffectorVolA[6].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[6].setRange(0, 100);
            vseekbarEffectorVolA[6].setOnStateChangeListener(this);
            vseekbarEffectorVolA[7] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA8);
            vseekbarEffectorVolA[7].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[7].setRange(0, 100);
            vseekbarEffectorVolA[7].setOnStateChangeListener(this);

            btnEffectorSourceVolPage1 = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorSourceVolPage1);
            // Both page buttons share one listener type, which tells them apart by view id.
            btnEffectorSourceVolPage1.setOnClickListener(new OnClickListenerEffectorSourceVolPage());
            btnEffectorSourceVolPage2 = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorSourceVolPage2);
            btnEffectorSourceVolPage2.setOnClickListener(new OnClickListenerEffectorSourceVolPage());

            btnEffectorClear = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorClear);
            btnEffectorClear.setOnClickListener(new OnClickListenerEffectorClear());

            // This runs only after every view above has been found, because the text setup and the
            // control lock touch them. The lock is applied last so it can override any state the
            // text setup leaves behind.
            InitEffectorText();
            LockEffectorControl();
        }
    }

    /**
     * This picks source-volume page 0 or 1 and redraws the page. A view with any other id is
     * ignored and leaves the page unchanged.
     */
    class OnClickListenerEffectorSourceVolPage implements View.OnClickListener {

        public OnClickListenerEffectorSourceVolPage() {
            super();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnEffectorSourceVolPage1:
                    nCurFxSourceVolPage = 0;
                    InitDataEffectorVolSource();
                    break;
                case R.id.btnEffectorSourceVolPage2:
                    nCurFxSourceVolPage = 1;
                    InitDataEffectorVolSource();
                    break;

            }
        }
    }

    class OnClickListenerSaveLib implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        }
    }

    class OnClickListenerLib implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // The library dialog opens only while the system lock reads 0. Otherwise the click is
            // silently ignored.
            if (DefData.SysData.getLock() == 0) {
                // Each click creates a new dialog and overwrites mEffectorLibDialog.
                mEffectorLibDialog = new EffectorLibraryDialog(getContext(), nCurFxCH,
                        curChs -> {
                            // After a library loads, only the tab currently shown is refreshed. On
                            // any tab other than 0 or 1, just the library name is updated.
                            if (nCurFxTabEffector == 1) {
                                InitDataEffectorSetMixer();
                            } else if (nCurFxTabEffector == 0) {
                                InitDataEffectorSetEcho();
                            } else {
                                initLibName();
                            }

                            // The toast comes after the refresh, so it shows up once the new
                            // values are already on screen.
                            ToastCompat.makeText(getContext(), getResources().getString(R.string.load_finish), Toast.LENGTH_SHORT).show();
                        });
                mEffectorLibDialog.show();
            }
        }
    }
}
