/*
 * Shows level bars for twenty input channels and twenty-two output buses, plus two pairs of
 * buttons that switch the in and out PrePost settings between 0 (Front) and 1 (After). In
 * onActivityCreated, the fragment first looks up every view, then sets the labels. It loads button
 * states and bar values from the shared DefData store only when SystemActivity.nTabSel is 5. A
 * button click writes the new value into DefData.SysData, redraws both button pairs and sends one
 * fixed command through both DefData.msg write methods. SetLevelValue reads levels from
 * DefData.nLeveValue and can be called again to refresh the bars.
 */
package com.altalio.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;

public class LevelMeterFragment extends Fragment {
    private TextView  txtinput     = null;
    /**
     * One bar per input channel; InitControl fills slots 0 to 19 from layout ids progressLevelIn1
     * to progressLevelIn20 in order.
     */
    private VerticalProgressBar[] progress = new VerticalProgressBar[20];

    private Button                btnInSliderFront     = null;
    private Button                btnInSliderAfter     = null;
    private TextView              txtOutput     = null;
    /**
     * Output bars, filled from progressLevelBus1 to progressLevelBus22; SetLevelValue writes all
     * 22 slots on each call.
     */
    private VerticalProgressBar[] OutProgress = new VerticalProgressBar[22];
    private Button                btnOutSliderFront    = null;
    private Button                btnOutSliderAfter    = null;

    /**
     * Takes no arguments, so no Bundle is set; everything shown comes from DefData.
     */
    public static LevelMeterFragment newInstance() {
        LevelMeterFragment fragment = new LevelMeterFragment();
        return fragment;
    }

    public LevelMeterFragment() {}

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.levelmeter_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: InitText and InitBtnStatue use the fields that InitControl sets, so the
        // controls must be looked up first.
        InitControl();
        InitText();
        LockControl();
        // Data is loaded only when tab 5 is selected; otherwise bars and buttons keep their layout
        // defaults until InitData is called.
        if (SystemActivity.nTabSel == 5) {
            InitData();
        }
    }

    public void InitControl() {
        // Views are found through the activity, not through this fragment's own view, so they must
        // already be in the activity's hierarchy; onActivityCreated runs after onCreateView, when
        // they are.
        txtinput = (TextView) getActivity().findViewById(R.id.txtinput);

        progress[0] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn1);
        progress[1] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn2);
        progress[2] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn3);
        progress[3] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn4);
        progress[4] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn5);
        progress[5] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn6);
        progress[6] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn7);
        progress[7] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn8);
        progress[8] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn9);
        progress[9] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn10);

        progress[10] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn11);
        progress[11] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn12);
        progress[12] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn13);
        progress[13] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn14);
        progress[14] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn15);
        progress[15] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn16);
        progress[16] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn17);
        progress[17] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn18);
        progress[18] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn19);
        progress[19] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelIn20);

        btnInSliderFront = (Button) getActivity().findViewById(R.id.btnInSliderFront);
        // Each button gets its own listener class; the four classes differ only in which setting
        // they write and whether they write 0 or 1.
        btnInSliderFront.setOnClickListener(new ClickListenerInSliderFront());

        btnInSliderAfter = (Button) getActivity().findViewById(R.id.btnInSliderAfter);
        btnInSliderAfter.setOnClickListener(new ClickListenerInSliderAfter());

        txtOutput = (TextView) getActivity().findViewById(R.id.txtOutput);

        OutProgress[0] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus1);
        OutProgress[1] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus2);
        OutProgress[2] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus3);
        OutProgress[3] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus4);
        OutProgress[4] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus5);
        OutProgress[5] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus6);
        OutProgress[6] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus7);
        OutProgress[7] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus8);
        OutProgress[8] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus9);
        OutProgress[9] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus10);

        OutProgress[10] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus11);
        OutProgress[11] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus12);
        OutProgress[12] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus13);
        OutProgress[13] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus14);
        OutProgress[14] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus15);
        OutProgress[15] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus16);
        OutProgress[16] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus17);
        OutProgress[17] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus18);
        OutProgress[18] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus19);
        OutProgress[19] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus20);

        // Slots 20 and 21 are the last two output bars; SetLevelValue feeds both from the same
        // level byte.
        OutProgress[20] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus21);
        OutProgress[21] = (VerticalProgressBar) getActivity().findViewById(R.id.progressLevelBus22);

        btnOutSliderFront = (Button) getActivity().findViewById(R.id.btnBusSliderFront);
        btnOutSliderFront.setOnClickListener(new ClickListenerOutSliderFront());

        btnOutSliderAfter = (Button) getActivity().findViewById(R.id.btnBusSliderAfter);
        btnOutSliderAfter.setOnClickListener(new ClickListenerOutSliderAfter());
    }

    public void InitData() {
        // btnInSliderFront stays null until InitControl has run, so calls made before that return
        // without doing anything.
        if (btnInSliderFront == null) return;
        InitBtnStatue();
        SetLevelValue();
    }

    public void InitBtnStatue() {
        if (btnInSliderFront == null) return;

        // A value of 1 lights the After button and dims Front; any other value, including 0,
        // lights Front. The out pair follows the same rule from its own setting.
        if (1 == DefData.SysData.getInLevelFaderPrePost()) {
            btnInSliderFront.setBackgroundResource(R.drawable.system_middle_off);
            btnInSliderAfter.setBackgroundResource(R.drawable.system_middle_on);
        } else {
            btnInSliderFront.setBackgroundResource(R.drawable.system_middle_on);
            btnInSliderAfter.setBackgroundResource(R.drawable.system_middle_off);
        }

        if (1 == DefData.SysData.getOutLevelFaderPrePost()) {
            btnOutSliderFront.setBackgroundResource(R.drawable.system_middle_off);
            btnOutSliderAfter.setBackgroundResource(R.drawable.system_middle_on);
        } else {
            btnOutSliderFront.setBackgroundResource(R.drawable.system_middle_on);
            btnOutSliderAfter.setBackgroundResource(R.drawable.system_middle_off);
        }
    }

    /**
     * Labels come from string resources; both button pairs share the pfl and afl strings.
     */
    void InitText() {
        if (txtinput == null) return;

        String str = getResources().getString(R.string.input);
        txtinput.setText(str);
        str = getResources().getString(R.string.output);
        txtOutput.setText(str);

        str = getResources().getString(R.string.pfl);
        btnInSliderFront.setText(str);
        str = getResources().getString(R.string.afl);
        btnInSliderAfter.setText(str);

        str = getResources().getString(R.string.pfl);
        btnOutSliderFront.setText(str);
        str = getResources().getString(R.string.afl);
        btnOutSliderAfter.setText(str);
    }

    // 显示区域的设置，特别是输入和输出区域的显示设置
    void SetLevelValue() {
        // progress[0] is null until InitControl runs; returning here keeps the loops below from
        // dereferencing null bars.
        if (progress[0] == null) return;

        // nLeveValue is a flat array: indexes 0 to 19 feed the input bars, 20 to 35 feed output
        // bars 0 to 15, and 36 to 38 feed the remaining output bars, each byte converted by
        // ByteToInt before setProgress.
        for (int i = 0; i < 20; i++) {
            progress[i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[i + 0]));
        }

        for (int i = 0; i < 16; i++) {
            OutProgress[i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[i + 20]));
        }

        // The USB digital select setting decides which pair of bars shows bytes 36 and 37. When
        // the setting is 0, bars 18 and 19 take them and bars 16 and 17 are zeroed. For any other
        // value, bars 16 and 17 take them and bars 18 and 19 are zeroed. For example, with the
        // setting 1, bar 16 gets ByteToInt of byte 36 and bar 18 gets 0.
        if (DefData.SysData.getUsbDigiSelect() == 0) {
            OutProgress[16].setProgress(0);
            OutProgress[17].setProgress(0);
            OutProgress[18].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[36]));
            OutProgress[19].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[37]));
        } else {
            OutProgress[16].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[36]));
            OutProgress[17].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[37]));
            OutProgress[18].setProgress(0);
            OutProgress[19].setProgress(0);
        }

        // Both final bars show byte 38.
        OutProgress[20].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[38]));
        OutProgress[21].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[38]));
    }

    /************************************************
     设置发送给机器的数据
     *************************************************/
    class ClickListenerInSliderFront implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 0 selects the Front state, which InitBtnStatue draws in its else branch.
            DefData.SysData.setInLevelFaderPrePost((byte) 0);
            SetBtnStatue();
        }
    }

    class ClickListenerInSliderAfter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 1 selects the After state, the value InitBtnStatue checks for explicitly.
            DefData.SysData.setInLevelFaderPrePost((byte) 1);
            SetBtnStatue();
        }
    }

    class ClickListenerOutSliderFront implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same as the input pair, but for the out setting and the bus buttons.
            DefData.SysData.setOutLevelFaderPrePost((byte) 0);
            SetBtnStatue();
        }
    }

    class ClickListenerOutSliderAfter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            DefData.SysData.setOutLevelFaderPrePost((byte) 1);
            SetBtnStatue();
        }
    }

    /**
     * Redraws both button pairs before anything is sent, then sends the same fixed byte sequence
     * twice: once through WriteData with 2 as the first argument and once through WriteDataNet
     * with null. The bytes sent do not change with the choice; the new value lives only in
     * DefData.SysData.
     */
    void SetBtnStatue() {
        InitBtnStatue();
        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0x6C);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0x6C);
    }



    /**
     * Empty body; called once from onActivityCreated after the texts are set.
     */
    public void LockControl() {}
}
