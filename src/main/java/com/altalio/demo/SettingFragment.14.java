package com.altalio.demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Settings screen for output patching, graphic EQ paging and linking, and custom layer selection;
 * every change is saved and pushed through DefData.msg.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {

    private Button btnEffectorSetGeqBypass;
    private Button btnEffectorSetGeq1To8,btnEffectorSetGeq9To16;
    private Button btnEffectorSetGeq17To24,btnEffectorSetGeq25To31;

    /**
     * Static, so the selected GEQ channel and page start survive re-creation of the fragment and
     * are shared by every instance.
     */
    public static int nCurGeqCh;
    public static int nCurGeqEQ;

    private boolean bCustomLayerEnable;
    private int nCustomLayerDir, nCustomLayerCH;
    private final LinearLayout[] linearOutInterfaceAux;
    private byte nSelOutInterfaceAux;

    /**
     * Maps each Aux, Group and Master tile to 0..13, so linearOutInterfaceAux must hold 14 views
     * in this order. Aux 1-4 are 0-3, Group L/R pairs are 4-11 and Master L/R is 12-13. An id not
     * listed selects 0.
     */
    class OnClickListenerOutInterfaceAux implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int nIndex = 0;
            switch (v.getId()) {
                case R.id.linearOutInterfaceAux2:
                    nIndex = 1;
                    break;
                case R.id.linearOutInterfaceAux3:
                    nIndex = 2;
                    break;
                case R.id.linearOutInterfaceAux4:
                    nIndex = 3;
                    break;
                case R.id.linearOutInterfaceGroup1L:
                    nIndex = 4;
                    break;
                case R.id.linearOutInterfaceGroup1R:
                    nIndex = 5;
                    break;
                case R.id.linearOutInterfaceGroup2L:
                    nIndex = 6;
                    break;
                case R.id.linearOutInterfaceGroup2R:
                    nIndex = 7;
                    break;
                case R.id.linearOutInterfaceGroup3L:
                    nIndex = 8;
                    break;
                case R.id.linearOutInterfaceGroup3R:
                    nIndex = 9;
                    break;
                case R.id.linearOutInterfaceGroup4L:
                    nIndex = 10;
                    break;
                case R.id.linearOutInterfaceGroup4R:
                    nIndex = 11;
                    break;
                case R.id.linearOutInterfaceMasterL:
                    nIndex = 12;
                    break;
                case R.id.linearOutInterfaceMasterR:
                    nIndex = 13;
                    break;
                default:
                    nIndex = 0;
                    break;
            }
            for (int i = 0; i < linearOutInterfaceAux.length; i++) {
                if (i == nIndex) {
                    linearOutInterfaceAux[i].setBackgroundResource(R.drawable.outputpatch_on);
                } else {
                    linearOutInterfaceAux[i].setBackgroundResource(R.drawable.outputpatch_off);
                }
            }
            nSelOutInterfaceAux = (byte) nIndex;
        }
    }

    /**
     * Patches the currently selected source onto the clicked physical output. Clicks are ignored
     * until custom mode is enabled.
     */
    class OnClickListenerOutInterfaceOut implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!DefData.bCustomOutInterfaceEnable)
                return;

            // There is no default case, so an unlisted id falls through as Out1 (index 0).
            int nIndex = 0;
            switch (v.getId()) {
                case R.id.btnOutInterfaceOut2:
                    nIndex = 1;
                    break;
                case R.id.btnOutInterfaceOut3:
                    nIndex = 2;
                    break;
                case R.id.btnOutInterfaceOut4:
                    nIndex = 3;
                    break;
                case R.id.btnOutInterfaceOut5:
                    nIndex = 4;
                    break;
                case R.id.btnOutInterfaceOut6:
                    nIndex = 5;
                    break;
                case R.id.btnOutInterfaceOut7:
                    nIndex = 6;
                    break;
                case R.id.btnOutInterfaceOut8:
                    nIndex = 7;
                    break;
                case R.id.btnOutInterfaceDigiL:
                    nIndex = 8;
                    break;
                case R.id.btnOutInterfaceDigiR:
                    nIndex = 9;
                    break;
                case R.id.btnOutInterfaceUsbL:
                    nIndex = 10;
                    break;
                case R.id.btnOutInterfaceUsbR:
                    nIndex = 11;
                    break;
            }
            boolean bWrite = false;
            if (nIndex < 8) { //Analog Out
                byte nData = nSelOutInterfaceAux;
                // Clicking an output already fed by the selected source unpatches it by writing
                // 14, the same value Clear writes to analog slots.
                if (DefData.SysData.getOut_config(nIndex) == nData)
                    nData = 14;
                DefData.SysData.setOut_config(nIndex, nData);
                // Mirrors the live config into the custom copy, so Default can later be undone by
                // Custom without losing these edits.
                DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
                bWrite = true;
            } else if (nIndex == 8 || nIndex == 9) {             //Digi Out Left Right
                // Only Group and Master sources (index 4 and up) can feed the digital pair. Aux
                // selections change nothing and send nothing.
                if (nSelOutInterfaceAux >= 4) {
                    byte nChIndex = DefData.SysData.getOut_config(8);
                    // Collapses an L/R source pair into one value. For example, Group2R is 7, and
                    // (7-4)/2 gives 1. Master L/R (12, 13) gives 4.
                    byte nData = (byte) ((nSelOutInterfaceAux - 4) / 2);
                    // Even indexes are left sources. A left click on the pair already patched
                    // clears it to 5, the value Clear writes to slots 8 and up. A right click only
                    // ever sets it.
                    if (nSelOutInterfaceAux % 2 == 0) {     //点击为Left Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                        else
                            nChIndex = 5;
                    } else {                               //点击为Right Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                    }
                    // Both Digi L and Digi R write the single slot 8. The USB pair below uses slot
                    // 9 in the same way.
                    DefData.SysData.setOut_config(8, nChIndex);
                    DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
                    bWrite = true;
                }
            } else if (nIndex == 10 || nIndex == 11) {             //Usb Out Left Right
                if (nSelOutInterfaceAux >= 4) {
                    byte nChIndex = DefData.SysData.getOut_config(9);
                    byte nData = (byte) ((nSelOutInterfaceAux - 4) / 2);
                    if (nSelOutInterfaceAux % 2 == 0) {     //点击为Left Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                        else
                            nChIndex = 5;
                    } else {                               //点击为Right Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                    }
                    DefData.SysData.setOut_config(9, nChIndex);
                    DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
                    bWrite = true;
                }
            }
            if (bWrite) {
                // The config is saved before being sent, so the stored data and the device agree
                // even if the UI refresh fails.
                DefData.SaveConfigData();
                // The same frame goes to the device link and to the network. Its last argument,
                // 56, is the offset Default copies the 16 output bytes from.
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                InitDataOutInterface();
                Log.i("TAG", "操作输出配接" + DefData.SysData.getOut_config());
            }
        }
    }

    class OnClickListenerOutInterfaceClear implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing is allowed only in custom mode; otherwise a tip explains why nothing
            // happened.
            if (DefData.bCustomOutInterfaceEnable) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.cleardata));
                builder.setIcon(R.drawable.tips);
                // Not cancelable, so the dialog closes only through Confirm or Cancel.
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Slots 0-7 are analog outputs and are reset to 14; slots 8-15 are reset
                        // to 5.
                        for (int i = 0; i < 16; i++) {
                            if (i < 8)
                                DefData.SysData.setOut_config(i, (byte) 14);
                            else
                                DefData.SysData.setOut_config(i, (byte) 5);
                        }

                        DefData.byteCustomOutInterface = DefData.SysData.getOut_config();

                        DefData.SaveConfigData();
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                        InitDataOutInterface();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.show();
                // getButton returns the buttons only after show(), so styling has to follow it.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setBackgroundResource(R.drawable.selector_cancel);
                button.setTextColor(0xffffffff);
                button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button.setBackgroundResource(R.drawable.selector_cancel);
                button.setTextColor(0xffffffff);
            } else
                DefData.ShowTipsDialog(getContext(), getResources().getString(R.string.cleaninvalid));
        }
    }

    class OnClickListenerOutInterfaceCustom implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Custom is always accepted: it enables custom mode and restores the copy kept in
            // byteCustomOutInterface.
            DefData.bCustomOutInterfaceEnable = true;
            DefData.SysData.setOut_config(DefData.byteCustomOutInterface);
            DefData.SaveConfigData();
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
            InitDataOutInterface();
        }
    }

    class OnClickListenerOutInterfaceDefault implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The live layout is stored as the custom copy before the defaults overwrite it.
            DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
            byte[] byteDefaultData = new byte[16];
            // The factory output layout is bytes 56..71 of byteInitSysData.
            System.arraycopy(DefData.byteInitSysData, 56, byteDefaultData, 0, 16);
            DefData.SysData.setOut_config(byteDefaultData);

            DefData.SaveConfigData();
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
            InitDataOutInterface();
        }
    }

    class OnClickListenerEffectorSetGeqCH implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // nCurGeqEQ is the first band shown on a page of eight. The last page starts at 24 and
            // holds only 7 bands, 24-30.
            switch (v.getId()) {
                case R.id.btnEffectorSetGeq1To8:
                    nCurGeqEQ = 0;
                    break;
                case R.id.btnEffectorSetGeq9To16:
                    nCurGeqEQ = 8;
                    break;
                case R.id.btnEffectorSetGeq17To24:
                    nCurGeqEQ = 16;
                    break;
                case R.id.btnEffectorSetGeq25To31:
                    nCurGeqEQ = 24;
                    break;
            }
            InitDataEffectorSetGeq();
            // Only the device link receives this GEQ frame; the network does not.
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
        }
    }

    class OnClickListenerEffectorSetGeqLink implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While locked, link clicks do nothing at all.
            if (DefData.SysData.getLock() == 0) {
                // The GEQ link flag for both channels is stored on OutCh[8].
                if (DefData.OutCh[8].getGeqLinkState()) {
                    // Unlinking copies nothing back, so both channels keep their current bands.
                    DefData.OutCh[8].setGeqLink(0);
                } else {
                    DefData.OutCh[8].setGeqLink(1);
                    // Linking copies every band, level and bypass state from the current channel
                    // to the other one. Only channels 0 and 1 exist here: any nonzero channel
                    // copies into 0.
                    for (int i = 0; i < DefData.geq[nCurGeqCh].length; i++) {
                        DefData.geq[nCurGeqCh == 0 ? 1 : 0][i].setByteData(DefData.geq[nCurGeqCh][i].getByteData());
                        DefData.GEQBypassGain[nCurGeqCh == 0 ? 1 : 0][i] = DefData.geq[nCurGeqCh][i].getLevel();
                    }
                    DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] = DefData.bGEQBypass[nCurGeqCh];
                    DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                    if (DefData.bGEQBypass[nCurGeqCh])
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_on);
                    else
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);

                    // Both channels are sent on both transports, so the device matches the copy
                    // just made.
                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 4);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 4);
                }
                // The link state is sent on every toggle, in either direction. The network also
                // gets an extra 0xA1/6 frame ending in 120.
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 4, (byte) 0, (byte) 8, (byte) 1);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 4, (byte) 0, (byte) 8, (byte) 1);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 120);
                InitDataEffectorSetGeq();
            }
        }
    }

    class OnClickListenerCustomLayerBtn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When the custom layer is disabled, clicks only redraw the layer from the stored
            // values. Dir 1 means inputs, 7 means FX and 4 means outputs, and CH is zero-based
            // within that group.
            if (bCustomLayerEnable) {
                switch (v.getId()) {
                    case R.id.btnCustomlayerIn1:             //In1
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 0;
                        break;
                    case R.id.btnCustomlayerIn2:             //In2
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 1;
                        break;
                    case R.id.btnCustomlayerIn3:             //In3
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 2;
                        break;
                    case R.id.btnCustomlayerIn4:             //In4
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 3;
                        break;
                    case R.id.btnCustomlayerIn5:             //In5
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 4;
                        break;
                    case R.id.btnCustomlayerIn6:             //In6
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 5;
                        break;
                    case R.id.btnCustomlayerIn7:            //In7
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 6;
                        break;
                    case R.id.btnCustomlayerIn8:            //In8
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 7;
                        break;
                    case R.id.btnCustomlayerIn9:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 8;
                        break;
                    case R.id.btnCustomlayerIn10:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 9;
                        break;
                    case R.id.btnCustomlayerIn11:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 10;
                        break;
                    case R.id.btnCustomlayerIn12:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 11;
                        break;
                    case R.id.btnCustomlayerIn13:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 12;
                        break;
                    case R.id.btnCustomlayerIn14:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 13;
                        break;
                    case R.id.btnCustomlayerIn15:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 14;
                        break;
                    case R.id.btnCustomlayerIn16:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 15;
                        break;
                    case R.id.btnCustomlayerIn17:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 16;
                        break;
                    case R.id.btnCustomlayerIn18:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 17;
                        break;
                    case R.id.btnCustomlayerFX1:
                        nCustomLayerDir = 7;
                        nCustomLayerCH = 0;
                        break;
                    case R.id.btnCustomlayerFX2:
                        nCustomLayerDir = 7;
                        nCustomLayerCH = 1;
                        break;
                    case R.id.btnCustomlayerOut1:         //Out1
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 0;
                        break;
                    case R.id.btnCustomlayerOut2:         //Out2
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 1;
                        break;
                    case R.id.btnCustomlayerOut3:         //Out3
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 2;
                        break;
                    case R.id.btnCustomlayerOut4:         //Out4
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 3;
                        break;
                    case R.id.btnCustomlayerOut5:         //Out5
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 4;
                        break;
                    case R.id.btnCustomlayerOut6:         //Out6
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 5;
                        break;
                    case R.id.btnCustomlayerOut7:         //Out7
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 6;
                        break;
                    case R.id.btnCustomlayerOut8:         //Out8
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 7;
                        break;
                    case R.id.btnCustomlayerOut9:
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 8;
                        break;
                }
            }
            InitDataCustomLayer();
        }
    }

}
