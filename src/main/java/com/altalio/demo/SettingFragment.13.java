package com.altalio.demo;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener,
        AutoMixHelper.ClickedListenerEditFocus {
    /**
     * 0x10 is the focus value under which the effector set slider tracks master gain.
     */
    public static int nCurEditFocus = 0x10;
    public static int nCurGeqCh;
    public static int nCurGeqEQ;
    private int nCurFxCH;

    private View viewSettingTabEffectorSet;
    private TextView txtTabEffectorSetMasterGain;
    private VerticalColorSeekBar vseekbarTabEffectorSet;


    private View viewTabEffectorSetGeq;
    private final TextView[] txtEffectorSetGeqLevel;
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel;
    private Button btnEffectorSetGeqBypass;

    private boolean bCustomLayerEnable;
    private int nCustomLayerDir;
    private int nCustomLayerCH;

    private final Button[] btnMuteGroupIn;
    private final Button[] btnMuteGroupOut;
    private final Button[] btnMuteGroupFX;

    private final byte[] InMuteGroup;
    private final byte[] OutMuteGroup;
    private final byte[] FXMuteGroup;


    public void UpdatePusher() {
        // Module selections 0 and 1 stop at the FX channel. The GEQ refresh below needs its view
        // to exist.
        if (SystemActivity.nModuleSel == 0 || SystemActivity.nModuleSel == 1) {
            DefData.FxCh[nCurFxCH].getStrGain(0);
        } else {
            if (viewTabEffectorSetGeq == null)
                return;

            // Pages 0 and 8 show bands 0 to 15 of the channel, and pages 16 and 24 show bands 16
            // to 31. For example, slider 3 on page 16 shows band 19. Any other page refreshes only
            // the master gain.
            switch (nCurGeqEQ) {

                case 0:
                case 8: {
                    for (int i = 0; i < 16; i++) {

                        txtEffectorSetGeqLevel[i].setText(DefData.geq[nCurGeqCh][i].getStrLevel());
                        vseekbarEffectorSetGeqLevel[i].setProgress(DefData.geq[nCurGeqCh][i].getLevel());
                        // Any band whose level differs from 200 clears this channel's bypass flag.
                        // Reserve4 keeps the same flag as 1 or 0.
                        if (DefData.geq[nCurGeqCh][i].getLevel() != 200) {
                            DefData.bGEQBypass[nCurGeqCh] = false;
                            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                            // When output 8 has GEQ link on, the paired channel is cleared as
                            // well: channel 0 pairs with 1, and any other channel pairs with 0.
                            if (DefData.OutCh[8].getGeqLinkState()) {
                                DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] = false;
                                DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                            }
                        }
                    }

                    // This method only switches the button image to off. It never switches it back
                    // on.
                    if (!DefData.bGEQBypass[nCurGeqCh]) {
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);
                    }
                }
                break;
                case 16:
                case 24: {
                    for (int i = 0; i < 16; i++) {

                        txtEffectorSetGeqLevel[i].setText(DefData.geq[nCurGeqCh][16 + i].getStrLevel());
                        vseekbarEffectorSetGeqLevel[i].setProgress(DefData.geq[nCurGeqCh][16 + i].getLevel());

                        if (DefData.geq[nCurGeqCh][16 + i].getLevel() != 200) {
                            DefData.bGEQBypass[nCurGeqCh] = false;
                            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                            if (DefData.OutCh[8].getGeqLinkState()) {
                                DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] = false;
                                DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                            }
                            // On the upper page one network write goes out for each band that
                            // differs, so a refresh can send up to 16. The lower page sends none.
                            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0x78);
                        }
                    }
                    if (!DefData.bGEQBypass[nCurGeqCh]) {
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);
                    }
                }
                break;
            }
            txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(0));
            // The slider follows master gain only while focus is 0x10, which is the initial focus
            // value.
            if (nCurEditFocus == 0x10) {
                vseekbarTabEffectorSet.setProgress(DefData.OutCh[8].getGainPos());
            }
        }
    }

    public void UpdateMasterGain() {
        // Returns early until the effector set view has been created.
        if (viewSettingTabEffectorSet == null)
            return;
        txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(0));
        if (nCurEditFocus == 0x10) {
            vseekbarTabEffectorSet.setProgress(DefData.OutCh[8].getGainPos());
        }
    }

    /**
     * Swaps bus values in pairs: 0 and 2, 1 and 3. Any other value is returned unchanged, and
     * applying it twice gives back the input.
     */
    private byte GetBus(byte data) {
        if (0 == data) data = 2;
        else if (1 == data) data = 3;
        else if (2 == data) data = 0;
        else if (3 == data) data = 1;
        return data;
    }

    /**
     * Swaps bus values in pairs: 0 and 1, 2 and 3. Any other value is returned unchanged.
     */
    private byte GetPushBus(byte data) {
        if (0 == data) data = 1;
        else if (1 == data) data = 0;
        else if (2 == data) data = 3;
        else if (3 == data) data = 2;
        return data;
    }

    void InitDataSensitivity() {

    }

    void LockSensitivyty() {

    }

    class OnClickedSensitivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    class OnClickListenerMuteGroupClear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.cleardata));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);

            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    (dialog, which) -> {
                        // The confirm action zeroes both the live groups and the saved snapshot,
                        // so a later Edit restore also gives all zeros. The loop counts 18, 9 and
                        // 2 must match the snapshot array sizes.
                        for (int i = 0; i < 18; i++) {
                            DefData.InCh[i].setMute_Group((byte) 0);
                            InMuteGroup[i] = 0;
                        }

                        for (int i = 0; i < 9; i++) {
                            DefData.OutCh[i].setMute_Group((byte) 0);
                            OutMuteGroup[i] = 0;
                        }

                        for (int i = 0; i < 2; i++) {
                            DefData.FxCh[i].setMute_Group((byte) 0);
                            FXMuteGroup[i] = 0;
                        }

                        // The same message is sent over both the wired and network paths. The
                        // screen is then rebuilt from the channel data.
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);

                        InitDataMuteGroup();
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

            // getButton returns null until the dialog is shown, so the buttons are styled after
            // show().
            AlertDialog dlg = builder.show();
            Button btnPos = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPos.setBackgroundResource(R.drawable.selector_cancel);
            btnPos.setTextColor(Color.WHITE);
            Button btnNeg = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNeg.setBackgroundResource(R.drawable.selector_cancel);
            btnNeg.setTextColor(Color.WHITE);
        }
    }

    class OnClickListenerMuteGroupAllMute implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each group is copied into the snapshot before it is forced to 1, so the Edit
            // listener can put it back.
            for (int i = 0; i < 18; i++) {
                InMuteGroup[i] = DefData.InCh[i].getMute_Group();
                DefData.InCh[i].setMute_Group((byte) 1);
            }

            for (int i = 0; i < 9; i++) {
                OutMuteGroup[i] = DefData.OutCh[i].getMute_Group();
                DefData.OutCh[i].setMute_Group((byte) 1);
            }

            for (int i = 0; i < 2; i++) {
                FXMuteGroup[i] = DefData.FxCh[i].getMute_Group();
                DefData.FxCh[i].setMute_Group((byte) 1);
            }

            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            InitDataMuteGroup();
        }
    }

    class OnClickListenerMuteGroupEdit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Writes the snapshot from All Mute or Clear back to the channels, then sends the same
            // group message as those listeners.
            for (int i = 0; i < 18; i++) {
                DefData.InCh[i].setMute_Group(InMuteGroup[i]);
            }

            for (int i = 0; i < 9; i++) {
                DefData.OutCh[i].setMute_Group(OutMuteGroup[i]);
            }

            for (int i = 0; i < 2; i++) {
                DefData.FxCh[i].setMute_Group(FXMuteGroup[i]);
            }

            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            InitDataMuteGroup();
        }
    }

    class OnClickListenerMuteGroupFX implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any id other than FX2 toggles FX channel 0.
            int nCH = 0;
            switch (v.getId()) {
                case R.id.btnMuteGroupFX2:
                    nCH = 1;
                    break;
            }

            if (DefData.FxCh[nCH].getMute_Group() == 0) {
                btnMuteGroupFX[nCH].setBackgroundResource(R.drawable.mute_group_on);
                DefData.FxCh[nCH].setMute_Group((byte) 1);
            } else {
                btnMuteGroupFX[nCH].setBackgroundResource(R.drawable.mute_group_off);
                DefData.FxCh[nCH].setMute_Group((byte) 0);
            }
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 7, (byte) 0, (byte) nCH, (byte) 0);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 7, (byte) 0, (byte) nCH, (byte) 0);
        }
    }

    class OnClickListenerMuteGroup implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int nCH = 0;
            // kind 1 selects an input channel and 4 selects an output. Any unlisted id, including
            // the first input button, falls to input channel 0.
            int kind = 4;
            switch (v.getId()) {
                case R.id.btnMuteGroupIn2:
                    nCH = 1;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn3:
                    nCH = 2;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn4:
                    nCH = 3;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn5:
                    nCH = 4;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn6:
                    nCH = 5;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn7:
                    nCH = 6;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn8:
                    nCH = 7;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn9:
                    nCH = 8;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn10:
                    nCH = 9;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn11:
                    nCH = 10;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn12:
                    nCH = 11;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn13:
                    nCH = 12;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn14:
                    nCH = 13;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn15:
                    nCH = 14;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn16:
                    nCH = 15;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn17:
                    nCH = 16;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn18:
                    nCH = 17;
                    kind = 1;
                    break;

                case R.id.btnMuteGroupOut1:
                    nCH = 0;
                    break;
                case R.id.btnMuteGroupOut2:
                    nCH = 1;
                    break;
                case R.id.btnMuteGroupOut3:
                    nCH = 2;
                    break;
                case R.id.btnMuteGroupOut4:
                    nCH = 3;
                    break;
                case R.id.btnMuteGroupOut5:
                    nCH = 4;
                    break;
                case R.id.btnMuteGroupOut6:
                    nCH = 5;
                    break;
                case R.id.btnMuteGroupOut7:
                    nCH = 6;
                    break;
                case R.id.btnMuteGroupOut8:
                    nCH = 7;
                    break;
                case R.id.btnMuteGroupOut9:
                    nCH = 8;
                    break;
                default:
                    // first input channel
                    nCH = 0;
                    kind = 1;
                    break;
            }
            int nMute = 0;
            // nFlag stays 9 for inputs and becomes 1 for outputs. It is sent as the last message
            // byte.
            int nFlag = 9;
            if (1 == kind) {
                if (DefData.InCh[nCH].getMute_Group() == 0) {
                    btnMuteGroupIn[nCH].setBackgroundResource(R.drawable.mute_group_on);
                    nMute = 1;
                } else {
                    btnMuteGroupIn[nCH].setBackgroundResource(R.drawable.mute_group_off);
                }
                DefData.InCh[nCH].setMute_Group((byte) nMute);
                // A non-negative result is a linked input index. Here only that button's image is
                // updated to match.
                int nLinkCH = DefData.setChLink(1, nCH);
                if (nLinkCH >= 0) {
                    if (nMute == 0) {
                        btnMuteGroupIn[nLinkCH].setBackgroundResource(R.drawable.mute_group_off);
                    } else {
                        btnMuteGroupIn[nLinkCH].setBackgroundResource(R.drawable.mute_group_on);
                    }
                }
            } else {
                if (DefData.OutCh[nCH].getMute_Group() == 0) {
                    btnMuteGroupOut[nCH].setBackgroundResource(R.drawable.mute_group_on);
                    nMute = 1;
                } else {
                    btnMuteGroupOut[nCH].setBackgroundResource(R.drawable.mute_group_off);
                }
                DefData.OutCh[nCH].setMute_Group((byte) nMute);
                nFlag = 1;
            }
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) kind, (byte) 0, (byte) nCH, (byte) nFlag);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) kind, (byte) 0, (byte) nCH, (byte) nFlag);
        }
    }

    class OnClickListenerCustomLayerClear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every slot is set to 0, which this class also uses for an empty slot.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                DefData.AutoLayer[i] = 0;
            }

            // The two wired writes go out only while tab item 0 is current. The network write and
            // the activity update are always sent.
            if (DefData.nCurTabItem == 0) {
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
            }

            DefData.SenUpdateAllACtivityMsg(getContext(), (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0, null);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0);
            InitDataCustomLayer();
        }
    }

    class OnClickListenerCustomLayer implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Restores the default layout. byteInitAutoLayer must be at least as long as
            // AutoLayer.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                DefData.AutoLayer[i] = DefData.byteInitAutoLayer[i];
            }

            if (DefData.nCurTabItem == 0) {
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
            }

            DefData.SenUpdateAllACtivityMsg(getContext(), (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0, null);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0);
            InitDataCustomLayer();

        }
    }

    class OnClickListenerCustomLayerCH implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Nothing is assigned while custom layer editing is off or no channel is selected
            // (negative channel).
            if (!bCustomLayerEnable || nCustomLayerCH < 0) {
                return;
            }
            // Any button not listed, including the first one, maps to slot 0.
            int nID = 0;
            switch (v.getId()) {

                case R.id.btnCustomCH2:
                    nID = 1;
                    break;
                case R.id.btnCustomCH3:
                    nID = 2;
                    break;
                case R.id.btnCustomCH4:
                    nID = 3;
                    break;
                case R.id.btnCustomCH5:
                    nID = 4;
                    break;
                case R.id.btnCustomCH6:
                    nID = 5;
                    break;
                case R.id.btnCustomCH7:
                    nID = 6;
                    break;
                case R.id.btnCustomCH8:
                    nID = 7;
                    break;
            }
            // direction in the upper bits, channel in the lower five
            int nChID = (nCustomLayerDir << 5) | nCustomLayerCH;
            // Pressing a slot that already holds this code clears it; otherwise the slot takes the
            // code. Example: direction 1, channel 3 gives (1 << 5) | 3 = 35. Both sides are cast
            // to byte so the comparison matches how the value is stored.
            if (DefData.AutoLayer[nID] != ((byte) nChID)) {
                DefData.AutoLayer[nID] = (byte) nChID;
            } else {
                DefData.AutoLayer[nID] = 0;
            }
            // A code may sit in only one slot, so any other slot holding it is cleared once it has
            // been placed at nID.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                if (DefData.AutoLayer[i] == ((byte) nChID) && (i != nID)) {
                    DefData.AutoLayer[i] = 0;
                }
            }
            if (DefData.nCurTabItem == 0) {
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
            }

            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0);
            // Only this listener saves the layout; the clear and restore listeners send and
            // refresh without saving.
            DefData.SaveConfigData();
            InitDataCustomLayer();

            DefData.SenUpdateAllACtivityMsg(getContext(), (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0, null);
            Log.i("TAG", "操作自定义层" + DefData.AutoLayer);
        }
    }
}
