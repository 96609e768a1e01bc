package com.altalio.demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Settings screen for the effector tabs (echo, mixer, source volume) and the graphic EQ. Every
 * edit changes the shared DefData model first, then refreshes the views and sends the change out
 * through DefData.msg. The static fields below are shared by every instance of this fragment.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener,
        AutoMixHelper.ClickedListenerEditFocus {
    //index
    public static int nCurFxTabEffector = 0;
    public static int nCurEchoCH = 0;
    /**
     * Starts at 0x10 (16), which matches none of the positions 0..15 that the focus listeners
     * assign. The first focus click therefore always gets past the "changed" check and applies the
     * focus.
     */
    public static int nCurEditFocus=0x10;

    private int nCurFxCH = 0;
    public static int nCurGeqCh = 0;
    /**
     * 0 shows source buses 0..7 and 1 shows buses 8..15. The bus listeners add 8 to the button
     * index on page 1.
     */
    private int nCurFxSourceVolPage = 0;

    private Button btnEffectorSourceVolPage1, btnEffectorSourceVolPage2;

    class OnSeekBarChangeListenerEffectorSetGeqLevel implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so setProgress calls from code are forwarded the same way
            // as drags.
            SeekBarChangeListener(seekBar.getId(), progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sends the final position once more when the drag ends, even if it equals the last
            // progress value.
            SeekBarChangeListener(seekBar.getId(), seekBar.getProgress());
        }
    }

    //GEQ bypass
    class OnClickListenerEffectorSetGeqBypass implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // While the system lock is set, the bypass toggle is ignored and nothing is changed or
            // sent.
            if (0 != DefData.SysData.getLock()) {
                return;
            }
            // Reserve4[ch] holds the bypass flag as 1 or 0. bGEQBypass mirrors it as a boolean,
            // and the two must be kept equal.
            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.SysData.Reserve4[nCurGeqCh] == 1 ? 0 : 1);
            DefData.bGEQBypass[nCurGeqCh] = (DefData.SysData.Reserve4[nCurGeqCh] == 1);
            // With GEQ link on, the partner channel follows. Any channel other than 0 maps to
            // partner 0, so only channels 0 and 1 pair correctly.
            if(DefData.OutCh[8].getGeqLinkState()){
                int n = nCurGeqCh == 0 ? 1 : 0;
                DefData.SysData.Reserve4[n] = DefData.SysData.Reserve4[nCurGeqCh];
                DefData.bGEQBypass[n] = DefData.bGEQBypass[nCurGeqCh];
            }

            for (int j = 0; j < 32; j++) {

                // Bypass saves each of the 32 band levels before overwriting it with 200.
                // Un-bypass restores the saved level. Swapping these two steps would overwrite the
                // backup with 200.
                if (DefData.SysData.Reserve4[nCurGeqCh] == 1) {
                    //backup geq data to GEQBypassGain
                    DefData.GEQBypassGain[nCurGeqCh][j] = DefData.geq[nCurGeqCh][j].getLevel();

                    DefData.geq[nCurGeqCh][j].setLevel((short)200);
                } else {
                    DefData.geq[nCurGeqCh][j].setLevel(DefData.GEQBypassGain[nCurGeqCh][j]);
                }
                // This runs after the current channel's band is updated, so the partner copies the
                // new level and the same backup.
                if(DefData.OutCh[8].getGeqLinkState()){
                    int n = nCurGeqCh == 0 ? 1 : 0;
                    DefData.GEQBypassGain[n][j] = DefData.GEQBypassGain[nCurGeqCh][j];
                    DefData.geq[n][j].setLevel(DefData.geq[nCurGeqCh][j].getLevel());
                }
            }
            // Views are refreshed from the model before the current channel is sent. When linked,
            // the partner channel is sent last with the same message.
            InitDataEffectorSetGeq();
            DefData.msg.WriteData(2, (byte) 0x01, (byte) 0xA3, (byte) 0x09,
                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);


            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x06,
                    (byte) 0x00, (byte) 0x00, (byte) 0x78);

            if(DefData.OutCh[8].getGeqLinkState()){
                DefData.msg.WriteData(2, (byte) 0x01, (byte) 0xA3, (byte) 0x09,
                        (byte) 0x00, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 0x04);
            }
        }
    }

    class OnClickListenerEffectorGainEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // -1 matches no GEQ or source position, so this click moves focus off the positions on
            // whichever tab is active.
            int nPosch = -1;

            if (1 == nCurFxTabEffector) {
                if (nPosch != nCurEditFocus) {
                    nCurEditFocus = nPosch;
                    SetMixterEditFocus(nCurEditFocus);
                }
            } else if (0 == nCurFxTabEffector) {
                if (nPosch != nCurEditFocus) {
                    nCurEditFocus = nPosch;
                    SetEchoEditFocus(nCurEditFocus);
                }
            } else if (2 == nCurFxTabEffector) {
                if (nPosch != nCurEditFocus) {
                    nCurEditFocus = nPosch;
                    SetSourceVolEditFocus(nCurEditFocus);
                }
            }
        }
    }


    class OnClickListenerEffectorSetEchoReset implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Restore-defaults dialog for the mixer (tab 1) or echo (tab 0) page. On any other
            // tab, confirming changes nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.restoreinitialvalue));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (1 == nCurFxTabEffector) {
                                // Reloads the effector block from its initial bytes. The filter
                                // copies below are then rebuilt from it: filter 0 from the LPF
                                // fields and filter 1 from the HPF fields.
                                DefData.EffMoudle.setByteData(DefData.byteInitEffectorData);

                                for (int i = 0; i < 2; i++) {
                                    if (0 == i) {
                                        DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_lpf_type());
                                        DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_lpf_freq());
                                        DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_lpf_gain());
                                    } else {
                                        DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_hpf_type());
                                        DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_hpf_freq());
                                        DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_hpf_gain());
                                    }
                                }

                                // Called once, after both filters are loaded, so it works from the
                                // reset values.
                                DefData.EffFilter.UpdatePoint(-1);

                                InitDataEffectorSetMixer();
                                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x02,
                                        (byte) 0x00, (byte) 0x00, (byte) 0x00);

                                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x02,
                                        (byte) 0x00, (byte) 0x00, (byte) 0x00);
                            } else if (0 == nCurFxTabEffector) {
                                // Resets only the echo channel selected by nCurEchoCH. Its two EQ
                                // filters are rebuilt from the reset module before UpdatePoint
                                // runs.
                                DefData.EchoMoudle[nCurEchoCH].setByteData(DefData.byteInitEchoData[nCurEchoCH]);

                                for (int i = 0; i < 2; i++) {
                                    DefData.EchoFilter[nCurEchoCH].setFilterType(i, DefData.EchoMoudle[nCurEchoCH].getEqType(i));
                                    DefData.EchoFilter[nCurEchoCH].setFilterFreq(i, DefData.EchoMoudle[nCurEchoCH].getEqFreq(i));
                                    DefData.EchoFilter[nCurEchoCH].setFilterGain(i, DefData.EchoMoudle[nCurEchoCH].getEqLevel(i));
                                }

                                DefData.EchoFilter[nCurEchoCH].UpdatePoint(-1);

                                InitDataEffectorSetEcho();

                                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x03,
                                        (byte) 0x00, (byte) nCurEchoCH, (byte) 0x00);

                                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x03,
                                        (byte) 0x00, (byte) nCurEchoCH, (byte) 0x00);
                            }
                        }
                    });

            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.show();
            // getButton returns the button only after show() has built the dialog, so this styling
            // has to follow builder.show().
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setBackgroundResource(R.drawable.selector_cancel);
            button.setTextColor(Color.WHITE);
            Button button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            button1.setBackgroundResource(R.drawable.selector_cancel);
            button1.setTextColor(Color.WHITE);
        }
    }

    class OnClickListenerEffectorSetGeqEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Any id not listed, including the first level field, maps to position 0. Positions
            // are the field number minus one, e.g. txtEffectorSetGeqLevel5 gives 4.
            int nPosch = 0;
            switch (id) {
                case R.id.txtEffectorSetGeqLevel2:
                    nPosch = 1;
                    break;
                case R.id.txtEffectorSetGeqLevel3:
                    nPosch = 2;
                    break;
                case R.id.txtEffectorSetGeqLevel4:
                    nPosch = 3;
                    break;
                case R.id.txtEffectorSetGeqLevel5:
                    nPosch = 4;
                    break;
                case R.id.txtEffectorSetGeqLevel6:
                    nPosch = 5;
                    break;
                case R.id.txtEffectorSetGeqLevel7:
                    nPosch = 6;
                    break;
                case R.id.txtEffectorSetGeqLevel8:
                    nPosch = 7;
                    break;
                case R.id.txtEffectorSetGeqLevel9:
                    nPosch = 8;
                    break;
                case R.id.txtEffectorSetGeqLevel10:
                    nPosch = 9;
                    break;
                case R.id.txtEffectorSetGeqLevel11:
                    nPosch = 10;
                    break;
                case R.id.txtEffectorSetGeqLevel12:
                    nPosch = 11;
                    break;
                case R.id.txtEffectorSetGeqLevel13:
                    nPosch = 12;
                    break;
                case R.id.txtEffectorSetGeqLevel14:
                    nPosch = 13;
                    break;
                case R.id.txtEffectorSetGeqLevel15:
                    nPosch = 14;
                    break;
                case R.id.txtEffectorSetGeqLevel16:
                    nPosch = 15;
                    break;
            }

            // Only a changed position re-applies the focus, so repeat taps on the same field do
            // nothing.
            if (nPosch != nCurEditFocus) {
                nCurEditFocus = nPosch;
                SetGEQEditFocus(nCurEditFocus);
            }
        }
    }

    class OnClickListenerEffectorSetGeqReset implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.restoreinitialvalue));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each band is reset from the same initial bytes. Its bypass backup is
                            // set to the reset level so that a later un-bypass does not bring back
                            // the old curve.
                            for (int i = 0; i < DefData.geq[nCurGeqCh].length; i++) {
                                DefData.geq[nCurGeqCh][i].setByteData(DefData.byteInitGeqData);
                                DefData.GEQBypassGain[nCurGeqCh][i] = DefData.geq[nCurGeqCh][i].getLevel();

                                if(DefData.OutCh[8].getGeqLinkState()){
                                    DefData.geq[nCurGeqCh == 0 ? 1 : 0][i].setByteData(DefData.byteInitGeqData);
                                    // The partner's backup copies the current channel's level.
                                    // Both were loaded from byteInitGeqData, so the values are the
                                    // same.
                                    DefData.GEQBypassGain[nCurGeqCh == 0 ? 1 : 0][i] = DefData.geq[nCurGeqCh][i].getLevel();
                                }
                            }
                            // A reset also clears bypass, in both the flag byte and the boolean,
                            // and on the partner when linked.
                            DefData.bGEQBypass[nCurGeqCh] = false;
                            DefData.SysData.Reserve4[nCurGeqCh]=0;
                            if(DefData.OutCh[8].getGeqLinkState()){
                                DefData.bGEQBypass[nCurGeqCh == 0 ? 1: 0] = false;
                                DefData.SysData.Reserve4[nCurGeqCh == 0 ? 1: 0]=0;
                            }

                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);

                            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);

                            if(DefData.OutCh[8].getGeqLinkState()){
                                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                        (byte) 0x00, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 0x04);

                                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                        (byte) 0x00, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 0x04);
                            }

                            // The views are refreshed last, after both channels' messages are
                            // queued.
                            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x06,
                                    (byte) 0x00, (byte) 0x00, (byte) 0x78);

                            InitDataEffectorSetGeq();
                        }
                    });

            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.show();
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setBackgroundResource(R.drawable.selector_cancel);
            button.setTextColor(Color.WHITE);
            Button button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            button1.setBackgroundResource(R.drawable.selector_cancel);
            button1.setTextColor(Color.WHITE);
        }
    }

    class OnClickListenerEffectorSouceVolEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int nPosch = 0;

            // Source focus applies only on tab 2. Clicks on other tabs are ignored.
            if (2 != nCurFxTabEffector) {
                return;
            }

            // An unlisted id, including VolA1, gives position 0. Positions are the field number
            // minus one.
            switch (id) {
                case R.id.txtEffectorVolA2:
                    nPosch = 1;
                    break;
                case R.id.txtEffectorVolA3:
                    nPosch = 2;
                    break;
                case R.id.txtEffectorVolA4:
                    nPosch = 3;
                    break;
                case R.id.txtEffectorVolA5:
                    nPosch = 4;
                    break;
                case R.id.txtEffectorVolA6:
                    nPosch = 5;
                    break;
                case R.id.txtEffectorVolA7:
                    nPosch = 6;
                    break;
                case R.id.txtEffectorVolA8:
                    nPosch = 7;
                    break;
            }

            if (nPosch != nCurEditFocus) {
                nCurEditFocus = nPosch;
                SetSourceVolEditFocus(nCurEditFocus);
            }
        }
    }

    class OnClickListenerEffectorSourceVolPage implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {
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

    class OnClickListenerEffectorSourceVolPushBus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // An unrecognised id falls through with nCH 0, so it acts as the first bus button of
            // the page.
            int nCH = 0;
            int nBusCH = 0;
            switch (id) {
                case R.id.btnEffectorVolPushBus2:
                    nCH = 1;
                    break;
                case R.id.btnEffectorVolPushBus3:
                    nCH = 2;
                    break;
                case R.id.btnEffectorVolPushBus4:
                    nCH = 3;
                    break;
                case R.id.btnEffectorVolPushBus5:
                    nCH = 4;
                    break;
                case R.id.btnEffectorVolPushBus6:
                    nCH = 5;
                    break;
                case R.id.btnEffectorVolPushBus7:
                    nCH = 6;
                    break;
                case R.id.btnEffectorVolPushBus8:
                    nCH = 7;
                    break;
                default:
                    break;
            }

            // On page 0, the button index is the bus index. Both names stay equal here.
            if (0 == nCurFxSourceVolPage) {
                nBusCH = nCH;
                nCH = nBusCH;

                // The stored state is toggled through GetPushBus and written back before anything
                // reads it. The views and gain tables below depend on the new value.
                byte vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetPushBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH);
                // Gain data is rebuilt for the source channel (group 1) and for the current FX
                // channel (group 7).
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                // setChLink returns a linked partner channel, or a negative number for none. The
                // partner's row is redrawn from its state as stored in FxCh, not from vol.
                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {
                    nCH = nNextCh1;
                    vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nCH);
                    InitEditDataBus(vol, nCH);
                }


                // The last argument is 3 for page 0 and 4 for page 1. It is the only difference
                // between the messages the two pages send.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3, null);


            } else {
                // On page 1 the buses are offset by 8, e.g. button 3 gives nCH 2 and bus 10. The
                // displayed row is always bus minus 8.
                nBusCH = nCH + 8;
                nCH = nBusCH;

                byte vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetPushBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH-8);
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {

                    // A linked partner such as bus 11 is shown on row 3. The state is still read
                    // at the full index nNextCh1.
                    nCH = nNextCh1 - 8;
                    vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nNextCh1);
                    InitEditDataBus(vol, nCH);
                }

                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4, null);
            }

        }
    }

    /**
     * Same flow as the push-bus listener, with GetBus as the toggle. Keep both listeners' paging,
     * link handling and messages in step.
     */
    class OnClickListenerEffectorSourceVolBus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int nCH = 0;
            int nBusCH = 0;
            // An unrecognised id leaves nCH at 0, the first bus of the page.
            switch (id) {
                case R.id.btnEffectorVolBus2:
                    nCH = 1;
                    break;
                case R.id.btnEffectorVolBus3:
                    nCH = 2;
                    break;
                case R.id.btnEffectorVolBus4:
                    nCH = 3;
                    break;
                case R.id.btnEffectorVolBus5:
                    nCH = 4;
                    break;
                case R.id.btnEffectorVolBus6:
                    nCH = 5;
                    break;
                case R.id.btnEffectorVolBus7:
                    nCH = 6;
                    break;
                case R.id.btnEffectorVolBus8:
                    nCH = 7;
                    break;
                default:
                    break;
            }

            if (0 == nCurFxSourceVolPage) {
                nBusCH = nCH;
                nCH = nBusCH;

                byte vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH);
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {
                    nCH = nNextCh1;
                    vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nCH);
                    InitEditDataBus(vol, nCH);
                }


                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3, null);


            } else {
                // Page 1 offset: bus = button index + 8, and the views are given bus - 8.
                nBusCH = nCH + 8;
                nCH = nBusCH;

                byte vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH-8);
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                // The linked partner, if any, is redrawn on row nNextCh1 - 8 from its stored
                // state.
                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {

                    nCH = nNextCh1 - 8;
                    vol = (byte) DefData.FxCh[nCurFxCH].getSouceState(nNextCh1);
                    InitEditDataBus(vol, nCH);
                }

                // The last argument 4 marks the page 1 bus range, matching the push-bus listener.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4, null);
            }

        }
    }

}
