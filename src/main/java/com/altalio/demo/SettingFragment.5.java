package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.demo.helper.FeedbackHelper;

/**
 * Settings screen made of several tabs: effectors, output patch, mute groups, custom layer, auto
 * mix and feedback. Each tab's controls are looked up from the activity layout the first time that
 * tab is initialized.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus  {

	private Button btnSettingEffector1;
	private Button btnSettingEffector2;
	private Button btnSettingOutInterface;
	private Button btnSettingMuteEdit;
	private Button btnSettingCustomLayer;

    private Button mAutoMix;
    private Button mFeedback;
	
	private View viewSettingTabEffector;
	private Button btnTabEffMixer;
	private Button saveLibBt;
    private Button libBt;
    private Button btnTabEffEcho;
	private Button btnTabEffVolSource;
	private TextView txtEchoRepeatL;
	private TextView txtEchoDelayL;
	private TextView txtEchoPreDelayL;
	private Button btnEchoReset;
	private TextView txtEchoLowShelving;
	private TextView txtEchoLowShelvingFreq;
	private TextView txtEchoLowShelvingGain;
    private TextView txtEchoHighShelving;
    private TextView txtEchoHighShelvingFreq;
    private TextView txtEchoHighShelvingGain;
    private TextView txtEchoPreLPF;
    
    private TextView txtEchoLevel;
	private Button btnEffectorClear;
	
	private View viewSettingTabOutInterface;
	private final Button btnOutInterfaceOut[] = new Button[8];
	private Button btnOutInterfaceDefault;
	private Button btnOutInterfaceCustom;
	private Button btnOutInterfaceClear;
	
	private View viewSettingTabMuteEditGroup;
	/**
	 * Holds 8*2+2 = 18 input buttons, bound to btnMuteGroupIn1 to btnMuteGroupIn18. The array size
	 * and the number of layout ids must change together.
	 */
	private final Button btnMuteGroupIn[] = new Button[8*2+2]; 
	/**
	 * Holds 8+1 = 9 output buttons, bound to btnMuteGroupOut1 to btnMuteGroupOut9.
	 */
	private final Button btnMuteGroupOut[] = new Button[8+1]; 
	private final Button btnMuteGroupFX[] = new Button[2]; 
	private Button btnMuteGroupAllMute;
	private Button btnMuteGroupClear;
	
	private View viewSettingTabCustomLayer;
	/**
	 * Same sizes as the mute-group arrays: 18 inputs, 9 outputs and 2 FX, each bound to ids
	 * numbered from 1.
	 */
	private final Button btnCustomlayerIn[] = new Button[8*2+2]; 
	private final Button btnCustomlayerOut[] = new Button[8+1]; 
	private final Button btnCustomlayerFX[] = new Button[2]; 
	/**
	 * Holds 8 channel buttons. These get OnClickListenerCustomLayerCH rather than the listener
	 * shared by the In, Out and FX buttons.
	 */
	private final Button btnCustomCH[] = new Button[8]; 
	private Button btnCustomLayer; 
	private Button btnCustomLayerClear; 

    /**
     * Stays null until InitControlAutoMix runs; InitText dereferences it.
     */
    public AutoMixHelper mAutoMixHelper;
    /**
     * Stays null until InitControlFeedback runs.
     */
    public FeedbackHelper mFeedbackHelper;

	void InitControlCustomLayer() {
		// A non-null tab view doubles as the "already built" flag. A second call returns before
		// any lookup, so listeners are not attached twice and the text and lock steps below run
		// only once.
		if (viewSettingTabCustomLayer != null)
			return;
		
		// Searches the activity's view hierarchy, not the fragment's own view. The fragment must
		// therefore be attached, and the activity layout must already contain this tab, or
		// getActivity() or the lookup yields null.
		viewSettingTabCustomLayer = getActivity().findViewById(R.id.viewSettingTabCustomLayer);

		// Array index i is bound to the layout id with suffix i+1. For example, index 17 is bound
		// to btnCustomlayerIn18.
		btnCustomlayerIn[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn1);
		btnCustomlayerIn[0].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn2);
		btnCustomlayerIn[1].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[2] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn3);
		btnCustomlayerIn[2].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[3] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn4);
		btnCustomlayerIn[3].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[4] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn5);
		btnCustomlayerIn[4].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[5] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn6);
		btnCustomlayerIn[5].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[6] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn7);
		btnCustomlayerIn[6].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[7] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn8);
		btnCustomlayerIn[7].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[8] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn9);
		btnCustomlayerIn[8].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[9] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn10);
		btnCustomlayerIn[9].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[10] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn11);
		btnCustomlayerIn[10].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[11] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn12);
		btnCustomlayerIn[11].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[12] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn13);
		btnCustomlayerIn[12].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[13] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn14);
		btnCustomlayerIn[13].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[14] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn15);
		btnCustomlayerIn[14].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[15] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn16);
		btnCustomlayerIn[15].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[16] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn17);
		btnCustomlayerIn[16].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[17] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn18);

		btnCustomlayerIn[17].setOnClickListener(new OnClickListenerCustomLayerBtn());
		
		
		btnCustomlayerOut[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut1);
		btnCustomlayerOut[0].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut2);
		btnCustomlayerOut[1].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[2] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut3);
		btnCustomlayerOut[2].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[3] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut4);
		btnCustomlayerOut[3].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[4] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut5);
		btnCustomlayerOut[4].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[5] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut6);
		btnCustomlayerOut[5].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[6] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut7);
		btnCustomlayerOut[6].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[7] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut8);
		btnCustomlayerOut[7].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[8] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut9);
		btnCustomlayerOut[8].setOnClickListener(new OnClickListenerCustomLayerBtn());
		
		btnCustomlayerFX[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerFX1);
		btnCustomlayerFX[0].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerFX[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerFX2);
		btnCustomlayerFX[1].setOnClickListener(new OnClickListenerCustomLayerBtn());
		
		btnCustomCH[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH1);
		btnCustomCH[0].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH2);
		btnCustomCH[1].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[2] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH3);
		btnCustomCH[2].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[3] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH4);
		btnCustomCH[3].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[4] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH5);
		btnCustomCH[4].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[5] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH6);
		btnCustomCH[5].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[6] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH7);
		btnCustomCH[6].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[7] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH8);
		btnCustomCH[7].setOnClickListener(new OnClickListenerCustomLayerCH());

		// The layer button and the clear button each get their own listener type, distinct from
		// the per-channel and per-bus listeners.
		btnCustomLayer = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomLayer);
		btnCustomLayer.setOnClickListener(new OnClickListenerCustomLayer());
		btnCustomLayerClear = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomLayerClear);
		btnCustomLayerClear.setOnClickListener(new OnClickListenerCustomLayerClear());
		
		// This runs only after every button in the arrays above is assigned. Because of the early
		// return, it never repeats for this tab view.
		InitCustomLayerText();
		LockCustomlayerControl();
	}

	void InitControlMuteGroup() {
		// Same once-only guard as the custom-layer setup. The tab view being non-null marks the
		// tab as built.
		if (viewSettingTabMuteEditGroup != null)
			return;

		// Requires the fragment to be attached and the activity layout to contain this tab, as in
		// the custom-layer setup.
		viewSettingTabMuteEditGroup = getActivity().findViewById(R.id.viewSettingTabMuteEditGroup);

		// Each button gets its own listener instance. Index i is bound to btnMuteGroupIn with
		// suffix i+1.
		btnMuteGroupIn[0] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn1);
		btnMuteGroupIn[0].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[1] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn2);
		btnMuteGroupIn[1].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[2] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn3);
		btnMuteGroupIn[2].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[3] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn4);
		btnMuteGroupIn[3].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[4] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn5);
		btnMuteGroupIn[4].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[5] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn6);
		btnMuteGroupIn[5].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[6] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn7);
		btnMuteGroupIn[6].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[7] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn8);
		btnMuteGroupIn[7].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[8] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn9);
		btnMuteGroupIn[8].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[9] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn10);
		btnMuteGroupIn[9].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[10] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn11);
		btnMuteGroupIn[10].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[11] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn12);
		btnMuteGroupIn[11].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[12] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn13);
		btnMuteGroupIn[12].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[13] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn14);
		btnMuteGroupIn[13].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[14] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn15);
		btnMuteGroupIn[14].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[15] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn16);
		btnMuteGroupIn[15].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[16] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn17);
		btnMuteGroupIn[16].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[17] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn18);
		btnMuteGroupIn[17].setOnClickListener(new OnClickListenerMuteGroup());
		
		
		btnMuteGroupOut[0] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut1);
		btnMuteGroupOut[0].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[1] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut2);
		btnMuteGroupOut[1].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[2] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut3);
		btnMuteGroupOut[2].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[3] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut4);
		btnMuteGroupOut[3].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[4] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut5);
		btnMuteGroupOut[4].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[5] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut6);
		btnMuteGroupOut[5].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[6] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut7);
		btnMuteGroupOut[6].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[7] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut8);
		btnMuteGroupOut[7].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[8] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut9);
		btnMuteGroupOut[8].setOnClickListener(new OnClickListenerMuteGroup());
		
		// The two FX mute buttons use OnClickListenerMuteGroupFX, separate from the listener
		// shared by the input and output buttons.
		btnMuteGroupFX[0] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupFX1);
		btnMuteGroupFX[0].setOnClickListener(new OnClickListenerMuteGroupFX());
		btnMuteGroupFX[1] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupFX2);
		btnMuteGroupFX[1].setOnClickListener(new OnClickListenerMuteGroupFX());
		
		btnMuteGroupAllMute = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupAllMute);
		// The background is set in code. All Mute and Clear share the same selector_all_mute
		// drawable.
		btnMuteGroupAllMute.setBackgroundResource(R.drawable.selector_all_mute);
		btnMuteGroupAllMute.setOnClickListener(new OnClickListenerMuteGroupAllMute());
		
		btnMuteGroupClear = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupClear);
		btnMuteGroupClear.setBackgroundResource(R.drawable.selector_all_mute);
		btnMuteGroupClear.setOnClickListener(new OnClickListenerMuteGroupClear());

		// Runs once, after all mute-group buttons are assigned, for the same reason as in the
		// custom-layer setup.
		InitMuteGroupText();
		LockMuteGroupControl();
	}

	/**
	 * There is no guard here, unlike the custom-layer and mute-group setup. Each call builds a new
	 * AutoMixHelper and replaces the previous one, so the field always points at the latest
	 * helper.
	 */
	void InitControlAutoMix(){
		mAutoMixHelper = new AutoMixHelper(getContext(), getActivity().findViewById(R.id.viewSettingTabAutoMix));
        // The fragment registers itself as the edit-focus callback, which is why the class
        // implements AutoMixHelper.ClickedListenerEditFocus.
        mAutoMixHelper.setClickedListenerEditFocus(this);
	}

	/**
	 * Like the auto-mix setup, this has no guard and replaces any earlier helper. No callback is
	 * registered on this helper here.
	 */
	void InitControlFeedback(){
		mFeedbackHelper = new FeedbackHelper(getContext(), getActivity().findViewById(R.id.viewSettingTabFeedback));
	}

	public void InitText() {
		// A null first tab button is taken to mean the top-level buttons are not bound yet. Every
		// setText below assumes all seven of them are bound together.
		if (btnSettingEffector1 == null)
			return;

        String value = getResources().getString(R.string.fx1);
        btnSettingEffector1.setText(value);

		value = getResources().getString(R.string.fx2);
		btnSettingEffector2.setText(value);

		value = getResources().getString(R.string.outputpatch);
		btnSettingOutInterface.setText(value);

		value = getResources().getString(R.string.definedlayer);
		btnSettingCustomLayer.setText(value);

		value = getResources().getString(R.string.mutegroup);
		btnSettingMuteEdit.setText(value);

		value = getResources().getString(R.string.autoMixerStr);
		mAutoMix.setText(value);

		value = getResources().getString(R.string.feedbackStr);
		mFeedback.setText(value);

        // InitEffectorText and InitOutInterfaceText each return early while their tab view is
        // null. Tabs that have not been built yet are skipped and get their text when they are
        // initialized.
        InitEffectorText();
		InitOutInterfaceText();
		InitMuteGroupText();
		InitCustomLayerText();
		InitGEQText();

		// Assumes InitControlAutoMix has already run; otherwise mAutoMixHelper is still null and
		// this call throws. The -1 is passed as it stands.
		mAutoMixHelper.initText(-1);
	}

    void InitEffectorText() {
        // All effector fields are assumed to be bound whenever this view is non-null. Only the
        // view itself is checked.
        if (viewSettingTabEffector == null)
            return;

        String value = getResources().getString(R.string.reverb);
        btnTabEffMixer.setText(value);

        saveLibBt.setText(R.string.save);

        libBt.setText(R.string.lib_str);
        
        value = getResources().getString(R.string.echo);
        btnTabEffEcho.setText(value);
        
        value = getResources().getString(R.string.volsource);
        btnTabEffVolSource.setText(value);
        
        value = getResources().getString(R.string.clear);
        btnEffectorClear.setText(value);

        value = getResources().getString(R.string.lpf);
        txtEchoLowShelving.setText(value);
        
        value = getResources().getString(R.string.hpf);
        txtEchoHighShelving.setText(value);
        
        // The low and high shelving sections reuse the same gain and frequency strings.
        value = getResources().getString(R.string.gain);
        txtEchoLowShelvingGain.setText(value);
        
        value = getResources().getString(R.string.frequency);
        txtEchoLowShelvingFreq.setText(value);
        
        value = getResources().getString(R.string.gain);
        txtEchoHighShelvingGain.setText(value);
        
        value = getResources().getString(R.string.frequency);
        txtEchoHighShelvingFreq.setText(value);

        value = getResources().getString(R.string.level);
        txtEchoLevel.setText(value);
        
        // The label fields are mapped as follows: the repeat label shows the drywet string, the
        // delay label shows the time string, and the pre-delay label shows the delay string.
        value = getResources().getString(R.string.drywet);
        txtEchoRepeatL.setText(value);
        
        value = getResources().getString(R.string.time);
        txtEchoDelayL.setText(value);
        
        value = getResources().getString(R.string.delay);
        txtEchoPreDelayL.setText(value);

        value = getResources().getString(R.string.flat);
        btnEchoReset.setText(value);

        value = getResources().getString(R.string.highfreqratio);
        txtEchoPreLPF.setText(value);
    }

	void InitOutInterfaceText() {
		if (viewSettingTabOutInterface == null)
			return;

		// Labels are the out string followed by the 1-based index. For example, i = 2 gives the
		// out string followed by "3".
		String outStr = getResources().getString(R.string.out);
		// Covers exactly the 8 entries of btnOutInterfaceOut; the bound and the array size must
		// match.
		for (int i = 0; i < 8; i++) {
			// String.format without a Locale uses the default locale. The digit characters
			// therefore follow the device locale.
			String str = outStr + String.format("%d", i + 1);
			btnOutInterfaceOut[i].setText(str);
		}
		
		String value = getResources().getString(R.string.defaultoutput);
		btnOutInterfaceDefault.setText(value);

		value = getResources().getString(R.string.customoutput);
		btnOutInterfaceCustom.setText(value);
		
		value = getResources().getString(R.string.clear);
		btnOutInterfaceClear.setText(value);
	}
}
