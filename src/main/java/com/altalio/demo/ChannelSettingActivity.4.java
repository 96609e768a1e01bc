package com.altalio.demo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.CmpProgressBar;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import java.util.List;

/**
 * The settings screen for one channel. Each tab's view is inflated the first time it is needed,
 * and the activity itself receives slider, EQ curve and pan callbacks.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {
    /**
     * nCurDir and nCurCH are static, so they are shared by every instance and outlive the
     * activity. They select which label InitTextChannel puts on the pan/balance field.
     */
    public static int nCurDir = 0;
    public static int nCurCH = 0;
    TextView txtMic1PEQ;
    TextView txtMic1Cmp;
    TextView txtMic1Mixer;
    TextView txtMic1pan;
    Button btnMic1Monitor;
    Button btnMic1Mute;
    View vChSetCopy;
    TextView txtChSetCopyTitle;
    TextView[] txtChSetCopyMic;
    TextView txtChSetCopyTips;
    Button btnChSetCopyOK;
    Button btnChSetCopyCancel;
    TabPageAdapter tabPagerAdapter;
    public List<View> listV;
    int[] tabIndex;
    public View[] v;
    EQCurveView ctrEq;
    TextView txtChSetPeqFreqValue;
    TextView txtChSetPeqGainValue;
    TextView txtChSetPeqQValue;
    TextView txtChSetPeqHFPFreq;
    TextView txtChSetPeqHFPFreqValue;
    TextView txtChSetPeqFreq;
    TextView txtChSetPeqGain;
    TextView txtChSetPeqQ;
    Button[] btnChSetPeqEQ;
    Button btnChSetPeqBypass;
    Button btnChSetPeqReset;
    View vChannelCmp0;
    TextView txtChSetCmpNoiseGate;
    TextView txtChSetCmpNoiseGateThreshold;
    TextView edtChSetCmpNoiseGateValue;
    VerticalColorSeekBar seekbarChSetCmpNoiseGate;
    CompressorView ctrCmpChSetCmp;
    Button btnChSetCmpEnable;
    CmpProgressBar comLevel;
    TextView txtChSetCmpCompresor;
    TextView txtChSetCmpThreshold;
    TextView txtChSetCmpAttack;
    TextView txtChSetCmpRatio;
    TextView txtChSetCmpRelease;
    TextView[] edtChSetCmpEdit;
    VerticalColorSeekBar[] seekbarChSetCmp;
    View vChannelCmp1;

    class OnClickListenerSetCmpEditFocus implements View.OnClickListener {
        // Maps the tapped compressor field to its edit-focus index
        @Override
        public void onClick(View v) {
            // Fields with no case here keep 0, so edtChSetCmpEdit1 gets focus index 0. That makes
            // edtChSetCmpEdit[n] map to index n for n from 0 to 4, with the noise gate at 5 and
            // master gain at 30.
            byte nCtlIdx = 0;
            switch (v.getId()) {
                case R.id.txtMasterGain:
                    nCtlIdx = 30;
                    break;
                case R.id.edtChSetCmpNoiseGateValue:
                    nCtlIdx = 5;
                    break;
                case R.id.edtChSetCmpEdit2:
                    nCtlIdx = 1;
                    break;
                case R.id.edtChSetCmpEdit3:
                    nCtlIdx = 2;
                    break;
                case R.id.edtChSetCmpEdit4:
                    nCtlIdx = 3;
                    break;
                case R.id.edtChSetCmpEdit5:
                    nCtlIdx = 4;
                    break;
            }
            // Focus is only reassigned when it changes, so tapping the field that already has
            // focus does nothing.
            if (ChannelSettingActivity.CurEditFocus != nCtlIdx) {
                ChannelSettingActivity.this.setEditCmpFocus(nCtlIdx);
            }
        }
    }

    /**
     * Builds the compressor tab on demand. It inflates the layout, registers the page with the
     * pager, binds the noise gate, the five compressor fields and their sliders, then fills their
     * labels.
     */
    private void InitControlCmp() {
        View[] viewArr = this.v;
        // The page is inflated only on first use. A second call leaves listV, tabIndex and the
        // listeners untouched, so the page is never added twice.
        if (viewArr[2] == null) {
            viewArr[2] = ChannelSettingActivity.this.getLayoutInflater().inflate(R.layout.channel_setting_cmp, (ViewGroup) null);
            ChannelSettingActivity.this.listV.add(this.v[2]);
            // Pages are appended to listV in the order they are first opened, so the compressor
            // page's pager position is not fixed at 2. It is the list size after adding. For
            // example, if only the channel page was present, it lands at 1.
            ChannelSettingActivity.this.tabIndex[2] = ChannelSettingActivity.this.listV.size() - 1;
            // The pager adapter must hear about the new page in listV before the page can be shown
            // or paged to.
            ChannelSettingActivity.this.tabPagerAdapter.notifyDataSetChanged();
            this.vChannelCmp0 = this.v[2].findViewById(R.id.vChannelCmp0);
            ChannelSettingActivity.this.txtChSetCmpNoiseGate = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpNoiseGate);
            ChannelSettingActivity.this.txtChSetCmpNoiseGateThreshold = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpNoiseGateThreshold);
            ChannelSettingActivity.this.edtChSetCmpNoiseGateValue = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpNoiseGateValue);
            ChannelSettingActivity.this.edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpNoiseGateValue.setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.ctrCmpChSetCmp = (CompressorView) this.vChannelCmp0.findViewById(R.id.ctrCmpChSetCmp);
            // Threshold range 0–480 matches seekbarChSetCmp[0] below, and ratio range 0–127
            // matches seekbarChSetCmp[2]. Keep each pair in step so the curve and the slider
            // agree.
            ChannelSettingActivity.this.ctrCmpChSetCmp.SetThresholdRange(0.0f, 480.0f);
            ChannelSettingActivity.this.ctrCmpChSetCmp.SetRatioRange(0.0f, 127.0f);
            ChannelSettingActivity.this.comLevel = (CmpProgressBar) this.vChannelCmp0.findViewById(R.id.cmp_level);
            ChannelSettingActivity.this.btnChSetCmpEnable = (Button) this.vChannelCmp0.findViewById(R.id.btnChSetCmpEnable);
            ChannelSettingActivity.this.btnChSetCmpEnable.setOnClickListener(new OnClickListenerChSetCmpEnable());
            ChannelSettingActivity.this.txtChSetCmpCompresor = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpCompresor);
            ChannelSettingActivity.this.txtChSetCmpThreshold = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpThreshold);
            ChannelSettingActivity.this.txtChSetCmpAttack = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpAttack);
            ChannelSettingActivity.this.txtChSetCmpRatio = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpRatio);
            ChannelSettingActivity.this.txtChSetCmpRelease = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpRelease);
            // edtChSetCmpEdit and seekbarChSetCmp must already hold at least five slots, or these
            // stores throw.
            ChannelSettingActivity.this.edtChSetCmpEdit[0] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit1);
            ChannelSettingActivity.this.edtChSetCmpEdit[0].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[0].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[1] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit2);
            ChannelSettingActivity.this.edtChSetCmpEdit[1].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[1].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[2] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit3);
            ChannelSettingActivity.this.edtChSetCmpEdit[2].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[2].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[3] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit4);
            ChannelSettingActivity.this.edtChSetCmpEdit[3].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[3].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[4] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit5);
            ChannelSettingActivity.this.edtChSetCmpEdit[4].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[4].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmpNoiseGate);
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate.setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate.setRange(0.0f, 100.0f);
            // The activity is the single listener for every compressor and noise-gate slider, so
            // its callback has to tell the bars apart by the view it receives.
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate.setOnStateChangeListener(ChannelSettingActivity.this);
            // seekbarChSetCmp[n] pairs with edtChSetCmpEdit[n] and focus index n. The ranges are
            // 0–480, 0–97, 0–127, 0–5 and 0–240 in that order.
            ChannelSettingActivity.this.seekbarChSetCmp[0] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp1);
            ChannelSettingActivity.this.seekbarChSetCmp[0].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[0].setRange(0.0f, 480.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[0].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[1] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp2);
            ChannelSettingActivity.this.seekbarChSetCmp[1].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[1].setRange(0.0f, 97.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[1].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[2] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp3);
            ChannelSettingActivity.this.seekbarChSetCmp[2].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[2].setRange(0.0f, 127.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[2].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[3] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp4);
            ChannelSettingActivity.this.seekbarChSetCmp[3].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[3].setRange(0.0f, 5.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[3].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[4] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp5);
            ChannelSettingActivity.this.seekbarChSetCmp[4].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[4].setRange(0.0f, 240.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[4].setOnStateChangeListener(ChannelSettingActivity.this);
            // vChannelCmp1 is looked up from the whole page, not from inside vChannelCmp0.
            this.vChannelCmp1 = this.v[2].findViewById(R.id.vChannelCmp1);
            // Labels are filled last, because InitTextCmp writes to the views assigned above.
            InitTextCmp();
        }
    }

    /**
     * Selects one of the four PEQ bands and reloads the PEQ display for it.
     */
    class OnClickListenerChSetPeqEQ implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnChSetPeqEQ1:
                    // An unmatched id leaves nCurEQ as it was, but InitPEQData still runs and
                    // reloads the current band.
                    ChannelSettingActivity.this.nCurEQ = 0;
                    break;
                case R.id.btnChSetPeqEQ2:
                    ChannelSettingActivity.this.nCurEQ = 1;
                    break;
                case R.id.btnChSetPeqEQ3:
                    ChannelSettingActivity.this.nCurEQ = 2;
                    break;
                case R.id.btnChSetPeqEQ4:
                    ChannelSettingActivity.this.nCurEQ = 3;
                    break;
            }
            ChannelSettingActivity.this.InitPEQData();
        }
    }

    class OnClickListenerSetPEQEditFocus implements View.OnClickListener {
        // Maps the tapped PEQ field to its edit-focus index
        @Override
        public void onClick(View v) {
            // PEQ fields use focus indices 15–18, and master gain uses 30. An id with no case
            // leaves 0.
            byte nCtlIdx = 0;
            switch (v.getId()) {
                case R.id.txtChSetPeqHFPFreqValue:
                    nCtlIdx = 15;
                    break;
                case R.id.txtChSetPeqFreqValue:
                    nCtlIdx = 16;
                    break;
                case R.id.txtChSetPeqGainValue:
                    nCtlIdx = 17;
                    break;
                case R.id.txtChSetPeqQValue:
                    nCtlIdx = 18;
                    break;
                case R.id.txtMasterGain:
                    nCtlIdx = 30;
                    break;
            }
            // As with the compressor fields, focus is only reassigned on a change.
            if (ChannelSettingActivity.CurEditFocus != nCtlIdx) {
                ChannelSettingActivity.this.setEditPEQFocus(nCtlIdx);
            }
        }
    }

    /**
     * Builds the PEQ tab on demand. It binds the curve view, the high-pass and band value fields,
     * the four band buttons and the bypass and reset buttons, then fills their labels.
     */
    private void InitControlPEQ() {
        View[] viewArr = this.v;
        // As with the compressor page, inflation happens once. tabIndex[1] then records wherever
        // the PEQ page landed in listV.
        if (viewArr[1] == null) {
            viewArr[1] = ChannelSettingActivity.this.getLayoutInflater().inflate(R.layout.channel_setting_peq, (ViewGroup) null);
            ChannelSettingActivity.this.listV.add(this.v[1]);
            ChannelSettingActivity.this.tabIndex[1] = ChannelSettingActivity.this.listV.size() - 1;
            ChannelSettingActivity.this.tabPagerAdapter.notifyDataSetChanged();
            ChannelSettingActivity.this.ctrEq = (EQCurveView) this.v[1].findViewById(R.id.ctrEq);
            ChannelSettingActivity.this.ctrEq.setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.txtChSetPeqHFPFreq = (TextView) this.v[1].findViewById(R.id.txtChSetPeqHFPFreq);
            ChannelSettingActivity.this.txtChSetPeqHFPFreqValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqHFPFreqValue);
            ChannelSettingActivity.this.txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqHFPFreqValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            // btnChSetPeqEQ must already hold at least four slots. Button n selects band n through
            // OnClickListenerChSetPeqEQ.
            ChannelSettingActivity.this.btnChSetPeqEQ[0] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ1);
            ChannelSettingActivity.this.btnChSetPeqEQ[0].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.btnChSetPeqEQ[1] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ2);
            ChannelSettingActivity.this.btnChSetPeqEQ[1].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.btnChSetPeqEQ[2] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ3);
            ChannelSettingActivity.this.btnChSetPeqEQ[2].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.btnChSetPeqEQ[3] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ4);
            ChannelSettingActivity.this.btnChSetPeqEQ[3].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.txtChSetPeqFreqValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqFreqValue);
            ChannelSettingActivity.this.txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqFreqValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            ChannelSettingActivity.this.txtChSetPeqGainValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqGainValue);
            ChannelSettingActivity.this.txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqGainValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            ChannelSettingActivity.this.txtChSetPeqQValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqQValue);
            ChannelSettingActivity.this.txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqQValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            ChannelSettingActivity.this.txtChSetPeqFreq = (TextView) this.v[1].findViewById(R.id.txtChSetPeqFreq);
            ChannelSettingActivity.this.txtChSetPeqGain = (TextView) this.v[1].findViewById(R.id.txtChSetPeqGain);
            ChannelSettingActivity.this.txtChSetPeqQ = (TextView) this.v[1].findViewById(R.id.txtChSetPeqQ);
            ChannelSettingActivity.this.btnChSetPeqBypass = (Button) this.v[1].findViewById(R.id.btnChSetPeqBypass);
            ChannelSettingActivity.this.btnChSetPeqBypass.setOnClickListener(new OnClickListenerSetPEQBypass());
            ChannelSettingActivity.this.btnChSetPeqReset = (Button) this.v[1].findViewById(R.id.btnChSetPeqReset);
            ChannelSettingActivity.this.btnChSetPeqReset.setOnClickListener(new OnClickListenerSetPEQReset());
            // InitTextPEQ runs after every PEQ view is bound, since it writes to them.
            InitTextPEQ();
        }
    }

    class OnClickListenerChsetCopyCancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ChannelSettingActivity.this.CopyDialog.cancel();
        }
    }

    /**
     * Builds the copy view once and reuses it on later calls. It is not added to listV, so it is
     * not a pager page.
     */
    private void InitControlCopy() {
        if (this.vChSetCopy == null) {
            LayoutInflater inflater = getLayoutInflater();
            ChannelSettingActivity.this.vChSetCopy = inflater.inflate(R.layout.channel_setting_copy, (ViewGroup) null);
            ChannelSettingActivity.this.txtChSetCopyTitle = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyTitle);
            // txtChSetCopyMic must hold at least sixteen slots. Slot n is bound to
            // txtChSetCopyMicN+1, so slot 0 is Mic1 and slot 15 is Mic16.
            ChannelSettingActivity.this.txtChSetCopyMic[0] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic1);
            ChannelSettingActivity.this.txtChSetCopyMic[0].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[1] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic2);
            ChannelSettingActivity.this.txtChSetCopyMic[1].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[2] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic3);
            ChannelSettingActivity.this.txtChSetCopyMic[2].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[3] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic4);
            ChannelSettingActivity.this.txtChSetCopyMic[3].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[4] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic5);
            ChannelSettingActivity.this.txtChSetCopyMic[4].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[5] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic6);
            ChannelSettingActivity.this.txtChSetCopyMic[5].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[6] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic7);
            ChannelSettingActivity.this.txtChSetCopyMic[6].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[7] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic8);
            ChannelSettingActivity.this.txtChSetCopyMic[7].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[8] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic9);
            ChannelSettingActivity.this.txtChSetCopyMic[8].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[9] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic10);
            ChannelSettingActivity.this.txtChSetCopyMic[9].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[10] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic11);
            ChannelSettingActivity.this.txtChSetCopyMic[10].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[11] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic12);
            ChannelSettingActivity.this.txtChSetCopyMic[11].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[12] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic13);
            ChannelSettingActivity.this.txtChSetCopyMic[12].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[13] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic14);
            ChannelSettingActivity.this.txtChSetCopyMic[13].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[14] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic15);
            ChannelSettingActivity.this.txtChSetCopyMic[14].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[15] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic16);
            ChannelSettingActivity.this.txtChSetCopyMic[15].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyTips = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyTips);
            ChannelSettingActivity.this.btnChSetCopyOK = (Button) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.btnChSetCopyOK);
            ChannelSettingActivity.this.btnChSetCopyOK.setOnClickListener(new OnClickListenerChsetCopyOK());
            ChannelSettingActivity.this.btnChSetCopyCancel = (Button) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.btnChSetCopyCancel);
            ChannelSettingActivity.this.btnChSetCopyCancel.setOnClickListener(new OnClickListenerChsetCopyCancel());
            // Labels are filled only after every copy view is bound.
            InitTextCopy();
        }
    }

    /**
     * Refreshes every label set in one pass. It can run before some pages exist; InitTextChannel
     * returns early when its views are not bound.
     */
    private void InitText() {
        InitTextChannel();
        InitTextNavigation();
        InitTextEdit();
        InitTextPEQ();
        InitTextCmp();
        InitTextCopy();
    }

    private void InitTextChannel() {
        // Only txtMic1PEQ is checked. The other channel views are assumed to be bound whenever
        // this one is.
        if (this.txtMic1PEQ == null) {
            return;
        }
        this.txtMic1PEQ.setText(ChannelSettingActivity.this.getResources().getString(R.string.peq));
        this.txtMic1Cmp.setText(ChannelSettingActivity.this.getResources().getString(R.string.comp));
        this.txtMic1Mixer.setText(ChannelSettingActivity.this.getResources().getString(R.string.send));
        // The pan/balance label depends on both statics. With nCurDir 1, channels 16 and 17 show
        // bal and every other channel shows pan. With any other nCurDir, channels below 4 show pan
        // and the rest show bal. For example, nCurDir 0 with channel 3 gives pan, and with channel
        // 4 gives bal.
        if (1 == nCurDir) {
            if (17 == nCurCH || 16 == nCurCH) {
                this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.bal));
            } else {
                this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.pan));
            }
        } else if (nCurCH < 4) {
            this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.pan));
        } else {
            this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.bal));
        }
        this.btnMic1Monitor.setText(ChannelSettingActivity.this.getResources().getString(R.string.solo));
        this.btnMic1Mute.setText(ChannelSettingActivity.this.getResources().getString(R.string.mute));
    }
}
