package com.altalio.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;

public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
		EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener {

	/**
	 * These static fields are shared by every instance and outlive the activity. The label and
	 * data methods branch on them, so set them before calling those methods.
	 */
	public static int nCurDir = 0; 
	public static int nCurCH = 0; 
	
	public static int nTabSel = 0; 

	// Link pair label for each input channel index
	final String[] strLink = {"CH1&2", "CH1&2", "CH3&4", "CH3&4", "CH5&6", "CH5&6", "CH7&8", "CH7&8", "CH9&10",
			"CH9&10", "CH11&12", "CH11&12", "CH13&14", "CH13&14", "CH15&16", "CH15&16"};

	Button btnChannelEdit;
	Button btnChannelPEQ;

	Button btnChSetMuteGroup;
	Button btnChSetCopy;
	Button btnChSetLink;
	Button btnChSetCopyOK;
	Button btnChSetCopyCancel;

	RelativeLayout linearChEditPhantom;
	TextView txtChEditPhantom;
	Button btnChEditPhantom;
	RelativeLayout linearChEditPhase;
	TextView txtChEditPhase;

	TextView txtChSetEditDelay;
	TextView txtChSetEditTrim;
	TextView txtChSetEditPan;
	Button btnChSetEditRename;
	Button btnChSetEdtGEQ1;
	Button btnChSetEdtGEQ2;

	TextView txtChSetPeqFreq;
	TextView txtChSetPeqGain;
	Button btnChSetPeqBypass;
	Button btnChSetPeqReset;

	TextView txtChSetCmpNoiseGate;
	TextView txtChSetCmpNoiseGateThreshold;
	TextView txtChSetCmpCompresor;
	TextView txtChSetCmpThreshold;
	TextView txtChSetCmpAttack;
	TextView txtChSetCmpRatio;
	TextView txtChSetCmpRelease;



	private void InitTextNavigation() {
		// If this view is not bound yet, skip the whole group. Only this one field is checked, so
		// the other navigation views are assumed to be bound along with it.
		if (null == btnChannelEdit) {
			return;
		}

		btnChannelEdit.setText(getResources().getString(R.string.edit));
		btnChannelPEQ.setText(getResources().getString(R.string.peq));
		btnChSetMuteGroup.setText(getResources().getString(R.string.muteeditgroup));
		// Only direction 1 can offer link. Channels 16 and 17 in that direction get neither copy
		// nor link.
		if (1 == nCurDir) {
			if ((17 == nCurCH) || (16 == nCurCH)) {
				btnChSetCopy.setEnabled(false);
				btnChSetCopy.setText("");

				btnChSetLink.setEnabled(false);
				// Disabled buttons get empty text and the off background rather than keeping a
				// stale label.
				btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
				btnChSetLink.setText("");
			} else {
				btnChSetCopy.setEnabled(true);
				btnChSetCopy.setText(getResources().getString(R.string.copy));

				btnChSetLink.setEnabled(true);
				// strLink has 16 entries, so nCurCH must be 0..15 here. Channels 16 and 17 take
				// the branch above. For example, nCurCH 5 shows "CH5&6".
				String strLinkText = getResources().getString(R.string.link) + "\n" + strLink[nCurCH];
				btnChSetLink.setText(strLinkText);
			}
		} else if (4 == nCurDir) {
			if (8 == nCurCH) {
				btnChSetCopy.setEnabled(false);
				btnChSetCopy.setText("");
			} else {
				btnChSetCopy.setEnabled(true);
				btnChSetCopy.setText(getResources().getString(R.string.copy));
			}

			btnChSetLink.setEnabled(false);
			btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChSetLink.setText("");
		} else {
			btnChSetCopy.setEnabled(false);
			btnChSetCopy.setText("");

			btnChSetLink.setEnabled(false);
			btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChSetLink.setText("");
		}

	}

	private void InitTextEdit() {
		if (null == btnChSetEdtGEQ1) {
			return;
		}

		btnChSetEdtGEQ1.setText("GEQ1");
		btnChSetEdtGEQ2.setText("GEQ2");
		String strTemp = getResources().getString(R.string.phase);
		txtChEditPhase.setText(strTemp);
		strTemp = getResources().getString(R.string.trim);
		txtChSetEditTrim.setText(strTemp);
		strTemp = getResources().getString(R.string.delay);
		txtChSetEditDelay.setText(strTemp);
		strTemp = getResources().getString(R.string.rename);
		btnChSetEditRename.setText(strTemp);
		// In direction 1, channels 16 and 17 show the balance label and hide the +48V control.
		if (1 == nCurDir) {
			if ((17 == nCurCH) || (16 == nCurCH)) {
				strTemp = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strTemp);
				linearChEditPhantom.setEnabled(false);
				txtChEditPhantom.setVisibility(View.INVISIBLE);
				btnChEditPhantom.setVisibility(View.INVISIBLE);
			} else {
				strTemp = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strTemp);
				txtChEditPhantom.setText("+48V");
			}
		} else {
			// Outside direction 1, channels below 4 show pan and the rest show balance. The
			// phantom and phase rows are always disabled.
			if (nCurCH < 4) {
				strTemp = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strTemp);
			} else {
				strTemp = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strTemp);
			}
			linearChEditPhantom.setEnabled(false);
			linearChEditPhase.setEnabled(false);
		}
	}

	private void InitTextPEQ() {
		if (null == txtChSetPeqFreq) {
			return;
		}

		String strTemp = getResources().getString(R.string.frequency);
		txtChSetPeqFreq.setText(strTemp);
		strTemp = getResources().getString(R.string.gain);
		txtChSetPeqGain.setText(strTemp);
		strTemp = getResources().getString(R.string.bypass);
		btnChSetPeqBypass.setText(strTemp);
		strTemp = getResources().getString(R.string.flat);
		btnChSetPeqReset.setText(strTemp);
	}

	private void InitTextCmp() {
		if (null == txtChSetCmpNoiseGate) {
			return;
		}

		String strTemp = getResources().getString(R.string.noisegate);
		txtChSetCmpNoiseGate.setText(strTemp);
		strTemp = getResources().getString(R.string.threshold);
		txtChSetCmpNoiseGateThreshold.setText(strTemp);
		strTemp = getResources().getString(R.string.compressor);
		txtChSetCmpCompresor.setText(strTemp);
		strTemp = getResources().getString(R.string.threshold);
		txtChSetCmpThreshold.setText(strTemp);
		strTemp = getResources().getString(R.string.attack);
		txtChSetCmpAttack.setText(strTemp);
		strTemp = getResources().getString(R.string.ratio);
		txtChSetCmpRatio.setText(strTemp);
		strTemp = getResources().getString(R.string.release);
		txtChSetCmpRelease.setText(strTemp);
	}

	private void InitTextCopy() {
		if (null == btnChSetCopyOK) {
			return;
		}

		String strTemp = getResources().getString(R.string.apply);
		btnChSetCopyOK.setText(strTemp);
		strTemp = getResources().getString(R.string.cancel);
		btnChSetCopyCancel.setText(strTemp);
	}

	public void InitData() {
		UpdateSelBtn(nTabSel);

		InitShowCtrl();

		InitDataChannel();
		// Tabs 0 and 3 share the edit loader. Any other tab value gets only the channel data.
		if (nTabSel == 0) {
			InitEditData();
		} else if (3 == nTabSel) {
			InitEditData();
		} else if (1 == nTabSel) {
			InitPEQData();
		} else if (2 == nTabSel) {
			InitCmpData();
		}
	}

}
