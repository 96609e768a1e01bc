package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Settings screen; the part shown binds the output-interface tab and handles its Default and
 * Custom buttons.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {
    private View viewSettingTabOutInterface;

    private final LinearLayout[] linearOutInterfaceAux;
    private final TextView[] txtOutInterfaceAux;
    private final TextView[] txtOutInterfaceAuxValue;
    private final Button[] btnOutInterfaceOut;

    private Button btnOutInterfaceDefault;
    private Button btnOutInterfaceCustom;
    private Button btnOutInterfaceClear;


    class OnClickListenerOutInterfaceCustom implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Set the flag before the stored custom bytes go back into SysData.
            DefData.bCustomOutInterfaceEnable = true;
            // Restores whatever the Default handler last stashed in byteCustomOutInterface.
            DefData.SysData.setOut_config(DefData.byteCustomOutInterface);

            // Order matters: store the config, then send the same command over both WriteData and
            // WriteDataNet, then refresh the tab. The refresh must come last so it reads the new
            // config.
            DefData.SaveConfigData();
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);

            // Redraws the tab from the config that was just applied.
            InitDataOutInterface();
        }
    }

    class OnClickListenerOutInterfaceDefault implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Keep the current output config in byteCustomOutInterface before the defaults
            // overwrite it, so Custom can bring it back later. Swapping these two steps would lose
            // the user's patch.
            DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
            // Use a fresh 16-byte array so that byteInitSysData itself is never passed to
            // setOut_config.
            byte[] byteBackup = new byte[16];
            // Copies bytes 56 to 71 of the initial system data. byteInitSysData must hold at least
            // 72 bytes, or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(DefData.byteInitSysData, 56, byteBackup, 0, 16);
            DefData.SysData.setOut_config(byteBackup);

            DefData.SaveConfigData();
            // Same two sends as the Custom handler, and the last argument is again 56, the offset
            // the defaults were copied from. Keep these in step if that layout changes.
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);

            InitDataOutInterface();
        }
    }


    /**
     * Binds the tab's views the first time only. A non-null viewSettingTabOutInterface marks it as
     * done, so later calls return at once. Views are looked up through getActivity(), so the
     * fragment must be attached, or this throws NullPointerException.
     */
    void InitControlOutInterface() {
        if (null == viewSettingTabOutInterface) {
            viewSettingTabOutInterface = getActivity().findViewById(R.id.viewSettingTabOutInterface);

            // Rows by index: 0 to 3 are Aux1 to Aux4, 4 to 11 are Group1L to Group4R, and 12 and
            // 13 are MasterL and MasterR. txtOutInterfaceAux and txtOutInterfaceAuxValue use the
            // same indices, so the three arrays need at least 14 slots, and one index must refer
            // to the same row in all three.
            linearOutInterfaceAux[0] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux1);
            // Each row gets its own listener instance.
            linearOutInterfaceAux[0].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[1] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux2);
            linearOutInterfaceAux[1].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[2] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux3);
            linearOutInterfaceAux[2].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[3] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux4);
            linearOutInterfaceAux[3].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[4] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup1L);
            linearOutInterfaceAux[4].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[5] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup1R);
            linearOutInterfaceAux[5].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[6] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup2L);
            linearOutInterfaceAux[6].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[7] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup2R);
            linearOutInterfaceAux[7].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[8] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup3L);
            linearOutInterfaceAux[8].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[9] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup3R);
            linearOutInterfaceAux[9].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[10] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup4L);
            linearOutInterfaceAux[10].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[11] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup4R);
            linearOutInterfaceAux[11].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[12] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceMasterL);
            linearOutInterfaceAux[12].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[13] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceMasterR);
            linearOutInterfaceAux[13].setOnClickListener(new OnClickListenerOutInterfaceAux());

            txtOutInterfaceAux[0] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux1);
            txtOutInterfaceAux[1] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux2);
            txtOutInterfaceAux[2] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux3);
            txtOutInterfaceAux[3] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux4);
            txtOutInterfaceAux[4] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup1L);
            txtOutInterfaceAux[5] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup1R);
            txtOutInterfaceAux[6] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup2L);
            txtOutInterfaceAux[7] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup2R);
            txtOutInterfaceAux[8] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup3L);
            txtOutInterfaceAux[9] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup3R);
            txtOutInterfaceAux[10] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup4L);
            txtOutInterfaceAux[11] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup4R);
            txtOutInterfaceAux[12] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterL);
            txtOutInterfaceAux[13] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterR);

            txtOutInterfaceAuxValue[0] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue1);
            txtOutInterfaceAuxValue[1] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue2);
            txtOutInterfaceAuxValue[2] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue3);
            txtOutInterfaceAuxValue[3] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue4);
            txtOutInterfaceAuxValue[4] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue1L);
            txtOutInterfaceAuxValue[5] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue1R);
            txtOutInterfaceAuxValue[6] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue2L);
            txtOutInterfaceAuxValue[7] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue2R);
            txtOutInterfaceAuxValue[8] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue3L);
            txtOutInterfaceAuxValue[9] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue3R);
            txtOutInterfaceAuxValue[10] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue4L);
            txtOutInterfaceAuxValue[11] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue4R);
            txtOutInterfaceAuxValue[12] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterValueL);
            txtOutInterfaceAuxValue[13] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterValueR);

            // Output buttons by index: 0 to 7 are Out1 to Out8, 8 and 9 are DigiL and DigiR, and
            // 10 and 11 are UsbL and UsbR. btnOutInterfaceOut needs at least 12 slots.
            btnOutInterfaceOut[0] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut1);
            btnOutInterfaceOut[0].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[1] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut2);
            btnOutInterfaceOut[1].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[2] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut3);
            btnOutInterfaceOut[2].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[3] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut4);
            btnOutInterfaceOut[3].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[4] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut5);
            btnOutInterfaceOut[4].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[5] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut6);
            btnOutInterfaceOut[5].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[6] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut7);
            btnOutInterfaceOut[6].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[7] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut8);
            btnOutInterfaceOut[7].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[8] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceDigiL);
            btnOutInterfaceOut[8].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[9] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceDigiR);
            btnOutInterfaceOut[9].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[10] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceUsbL);
            btnOutInterfaceOut[10].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[11] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceUsbR);
            btnOutInterfaceOut[11].setOnClickListener(new OnClickListenerOutInterfaceOut());

            // Default and Custom exchange the output config through byteCustomOutInterface, as the
            // two handlers above show.
            btnOutInterfaceDefault = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceDefault);
            btnOutInterfaceDefault.setOnClickListener(new OnClickListenerOutInterfaceDefault());
            btnOutInterfaceCustom = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceCustom);
            btnOutInterfaceCustom.setOnClickListener(new OnClickListenerOutInterfaceCustom());
            btnOutInterfaceClear = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceClear);
            btnOutInterfaceClear.setOnClickListener(new OnClickListenerOutInterfaceClear());

            // These run only on the first pass, after every view and listener above has been
            // bound.
            InitOutInterfaceText();
            LockOutputPatchControl();
        }
    }
}
