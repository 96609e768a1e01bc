package com.altalio.demo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.EqParam;
import com.altalio.ctrl.NoScrollViewPager;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

import me.drakeet.support.toast.ToastCompat;

/**
 * Edits one channel's EQ, crossover, compressor and bus levels. The channel and direction come
 * from the static nCurDir and nCurCH, and each change is stored in DefData and then sent out.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {

	/**
	 * Shared edit focus. Bus sliders use 0..10 and compressor fields use 0..5, so the same number
	 * can stand for either group; 30 and 31 match no slider.
	 */
	public static byte CurEditFocus = 30;
	public static int nCurDir = 0;
	public static int nCurCH = 0;

	EQChartView viewMic1PEQ;
	CompressorExView ctrCmpMic1Cmp;
	VerticalColorSeekBar chGain;
	RelativeLayout layoutMasterLevel;

	Button btnChannelEdit;
	Button btnChannelPEQ;
	Button btnChannelCmp;
	NoScrollViewPager viewpagerTab;
	TextView txtChSetPeqFreqValue;
	TextView txtChSetPeqGainValue;
	TextView txtChSetPeqQValue;
	TextView txtChSetPeqHFPFreqValue;
	Button[] btnChSetPeqEQ;
	Button btnChSetPeqBypass;
	TextView edtChSetCmpNoiseGateValue;
	CompressorView ctrCmpChSetCmp;
	int[] tabIndex;

	TextView[] edtChSetCmpEdit;
	int nCurEQ = 0;
	/**
	 * 0 selects the edit page, 1 the PEQ page, and any other value the compressor page. It returns
	 * early until the buttons are bound.
	 */
	void UpdateSelBtn(int nIndex)
	{
		if(null == btnChannelEdit) return;

		if (0 == nIndex) {
			btnChannelEdit.setBackgroundResource(R.drawable.navigation_btn_on);
			btnChannelPEQ.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelCmp.setBackgroundResource(R.drawable.navigation_btn_off);
			viewpagerTab.setCurrentItem(tabIndex[0],false);
			chGain.setVisibility(View.GONE);
			layoutMasterLevel.setVisibility(View.VISIBLE);

		} else if (1 == nIndex) {
			btnChannelEdit.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelPEQ.setBackgroundResource(R.drawable.navigation_btn_on);
			btnChannelCmp.setBackgroundResource(R.drawable.navigation_btn_off);
			viewpagerTab.setCurrentItem(tabIndex[1],false);
			chGain.setVisibility(View.GONE);
			layoutMasterLevel.setVisibility(View.VISIBLE);

		} else {
			btnChannelEdit.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelPEQ.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelCmp.setBackgroundResource(R.drawable.navigation_btn_on);
			viewpagerTab.setCurrentItem(tabIndex[2],false);
			chGain.setVisibility(View.GONE);
			layoutMasterLevel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Routes a slider value by view id. Focus is only reset when the stored number differs; the
	 * value is then stored and mirrored on chGain.
	 */
	void UpdateSeekBar(int nId,int nValue)
	{
		switch (nId) {
			case R.id.chGain:
				UpdateMicChGainSlider(nValue);
				break;
			// Bus sliders are named from 9 to 11 but use focus and index 8 to 10.
			case R.id.vseekbarChSetBus10:
				if(CurEditFocus != 9) {
					setEditEditFocus((byte) 9);
				}
				SliderBusGainEdit(9, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetBus9:
				if(CurEditFocus != 8) {
					setEditEditFocus((byte) 8);
				}
				SliderBusGainEdit(8, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetBus11:
				if(CurEditFocus != 10) {
					setEditEditFocus((byte) 10);
				}
				SliderBusGainEdit(10, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA1:
				if(CurEditFocus != 0) {
					setEditEditFocus((byte) 0);
				}
				SliderBusGainEdit(0, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA2:
				if(CurEditFocus != 1) {
					setEditEditFocus((byte) 1);
				}
				SliderBusGainEdit(1, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA3:
				if(CurEditFocus != 2) {
					setEditEditFocus((byte) 2);
				}
				SliderBusGainEdit(2, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA4:
				if(CurEditFocus != 3) {
					setEditEditFocus((byte) 3);
				}
				SliderBusGainEdit(3, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG1:
				if(CurEditFocus != 4) {
					setEditEditFocus((byte) 4);
				}
				SliderBusGainEdit(4, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG2:
				if(CurEditFocus != 5) {
					setEditEditFocus((byte) 5);
				}
				SliderBusGainEdit(5, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG3:
				if(CurEditFocus != 6) {
					setEditEditFocus((byte) 6);
				}
				SliderBusGainEdit(6, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG4:
				if(CurEditFocus != 7) {
					setEditEditFocus((byte) 7);
				}
				SliderBusGainEdit(7, nValue);
				chGain.setProgress(nValue);
				break;

			// Compressor sliders share CurEditFocus with the bus sliders, so only the number is
			// compared here.
			case R.id.seekbarChSetCmpNoiseGate:
				if(CurEditFocus != 5) {
					setEditCmpFocus((byte) 5);
				}
				UpdateVSeekBarChSetCmpValue((byte) 5, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp5:
				if(CurEditFocus != 4) {
					setEditCmpFocus((byte) 4);
				}
				UpdateVSeekBarChSetCmpValue((byte) 4, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp4:
				if(CurEditFocus != 3) {
					setEditCmpFocus((byte) 3);
				}
				UpdateVSeekBarChSetCmpValue((byte) 3, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp3:
				if(CurEditFocus != 2) {
					setEditCmpFocus((byte) 2);
				}
				UpdateVSeekBarChSetCmpValue((byte) 2, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp2:
				if(CurEditFocus != 1) {
					setEditCmpFocus((byte) 1);
				}
				UpdateVSeekBarChSetCmpValue((byte) 1, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp1:
				if(CurEditFocus != 0) {
					setEditCmpFocus((byte) 0);
				}
				UpdateVSeekBarChSetCmpValue((byte) 0, nValue);
				chGain.setProgress(nValue);
				break;
		}

	}

	public void OnStateChangeListener(View view, float value) {

		int nId = view.getId();
		// The cast truncates toward zero, e.g. 12.7 becomes 12.
		int nValue = (int) value;
		UpdateSeekBar(nId,nValue);

	}

	@Override
	public void onStopTrackingTouch(View view, float value) {
		int nId = view.getId();
		int nValue = (int) value;
		UpdateSeekBar(nId,nValue);

	}

	/**
	 * Applies a dragged EQ point to the current channel, refreshes the value texts and buttons,
	 * and sends the changed group.
	 */
	public void onEQSurfaceChange(View surface, EqParam eq) {
		int i = 0;
		byte bValue;
		byte type = eq.getType();
		short freq = eq.getFreq();
		short gain = eq.getGain();
		short Q = eq.getQ();

		// Direction 1 addresses input channels 0..17 and direction 4 output channels 0..8;
		// anything else sends bValue 0 and still writes the messages below.
		if (1 == nCurDir) {
			if (nCurCH >= 0 && nCurCH < 18) {

				// type 2: PEQ point, type 8: high-pass crossover point
				if (type == 2) {
					nCurEQ = eq.getId();
					DefData.InCh[nCurCH].setEQFreq(nCurEQ, freq);
					DefData.InCh[nCurCH].setEQGain(nCurEQ, gain);
					DefData.InCh[nCurCH].setEQQ(nCurEQ, Q);
					// Input PEQ groups start at 4, after crossover group 3; e.g. EQ 2 sends 6.
					bValue = (byte) (nCurEQ + 4);
					txtChSetPeqFreqValue.setText(DefData.InCh[nCurCH].getEQStrFreq(nCurEQ));
					txtChSetPeqGainValue.setText(DefData.InCh[nCurCH].getEQStrGain(nCurEQ));
					txtChSetPeqQValue.setText(DefData.InCh[nCurCH].getEQStrQ(nCurEQ));
					// Any gain other than 200 takes the channel out of EQ bypass and updates the
					// bypass button.
					if (gain != 200) {
						DefData.bInBypass[nCurCH] = false;
						DefData.InCh[nCurCH].setEqByPass((byte) (DefData.bInBypass[nCurCH] ? 1 : 0));
						btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
					}

					DefData.setChLinkID(nCurDir, nCurCH, nCurEQ + 4);
				} else if (type == 8) {
					DefData.InCh[nCurCH].setXoverFreq(freq);
					bValue = (byte) 3;
					DefData.setChLinkID(nCurDir, nCurCH, 3);
					txtChSetPeqHFPFreqValue.setText(DefData.InCh[nCurCH].getXoverStrFreq());
				} else {
					bValue = 0;
				}

				viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
			} else {
				bValue = (byte) 0;
			}
		} else if (4 == nCurDir) {
			if (nCurCH >= 0 && nCurCH < 9) {

				// type 2: PEQ point, type 9: crossover point
				if (type == 2) {
					nCurEQ = eq.getId();
					DefData.OutCh[nCurCH].setEQFreq(nCurEQ, freq);
					DefData.OutCh[nCurCH].setEQGain(nCurEQ, gain);
					DefData.OutCh[nCurCH].setEQQ(nCurEQ, Q);

					// Output PEQ groups start at 3, after crossover group 2; e.g. EQ 2 sends 5.
					bValue = (byte) (nCurEQ + 3);
					txtChSetPeqFreqValue.setText(DefData.OutCh[nCurCH].getEQStrFreq(nCurEQ));
					txtChSetPeqGainValue.setText(DefData.OutCh[nCurCH].getEQStrGain(nCurEQ));
					txtChSetPeqQValue.setText(DefData.OutCh[nCurCH].getEQStrQ(nCurEQ));
					if (gain != 200) {
						DefData.bOutBypass[nCurCH] = false;
						DefData.OutCh[nCurCH].eq_reset = (byte) (DefData.bOutBypass[nCurCH] ? 1 : 0);
						btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
					}
				} else if (type == 9) {
					DefData.OutCh[nCurCH].setXoverFreq(freq);
					bValue = 2;
					DefData.setChLinkID(nCurDir, nCurCH, 2);
					txtChSetPeqHFPFreqValue.setText(DefData.OutCh[nCurCH].getXoverStrFreq());
				} else {
					bValue = (byte) 0;
				}

				viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
			} else {
				bValue = (byte) 0;
			}

		} else {
			bValue = (byte) 0;
		}

		// nCurEQ keeps its last PEQ index across calls, so after a crossover drag the previously
		// edited EQ button stays lit.
		for (i = 0; i < btnChSetPeqEQ.length; i++) {
			if (nCurEQ == i) {
				if (i == (btnChSetPeqEQ.length - 1)) {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				} else {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				}
			} else {
				if (i == (btnChSetPeqEQ.length - 1)) {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				} else {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				}
			}
		}

		setEditPEQFocus(CurEditFocus);

		// The same 0xa1 record goes out through three paths; its last byte names the parameter
		// group that changed, so it has to match the setter called above.
		DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, bValue);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, bValue);
		DefData.SenUpdateComACtivityMsg(this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, bValue, null);

	}

	@Override
	public void onPanStopTrackingTouch(View view, float value) {
		int nId = view.getId();
		switch (nId) {

			default:
				// reset the edit focus
				setEditEditFocus((byte) 31);
				break;
		}

	}

	/**
	 * Ids not listed fall through with focus and index 0, so they edit bus slot 0.
	 */
	void UpdateVSeekBarBus_Gain(SeekBar seekBar, int iProgress) {

		byte index = 0;
		int CurFocus = 0;
		int nId = seekBar.getId();

		switch (nId) {
			case R.id.vseekbarChSetBus11:
				CurFocus = 8;
				index = 8;
				break;
			case R.id.vseekbarChSetA1:
				CurFocus = 0;
				index = 0;
				break;
			case R.id.vseekbarChSetA2:
				CurFocus = 1;
				index = 1;
				break;
			case R.id.vseekbarChSetA3:
				CurFocus = 2;
				index = 2;
				break;
			case R.id.vseekbarChSetA4:
				CurFocus = 3;
				index = 3;
				break;
			case R.id.vseekbarChSetG1:
				CurFocus = 4;
				index = 4;
				break;
			case R.id.vseekbarChSetG2:
				CurFocus = 5;
				index = 5;
				break;
			case R.id.vseekbarChSetG3:
				CurFocus = 6;
				index = 6;
				break;
			case R.id.vseekbarChSetG4:
				CurFocus = 7;
				index = 7;
				break;
			default:
				break;
		}
		if(CurEditFocus != CurFocus) {
			setEditEditFocus((byte) CurFocus);
		}
		SliderBusGainEdit(index, iProgress);
		chGain.setProgress(iProgress);
	}

	/**
	 * btId selects the field: 0 threshold, 1 attack, 2 decay, 3 ratio, 4 gain, 5 noise gate.
	 */
	void UpdateVSeekBarChSetCmpValue(byte btId, int iProgress) {
		byte cmd = (byte) 0;
		String strValue;
		// The channel range is checked against the 18 input channels, and every field below writes
		// to InCh.
		if ((nCurCH >= 0) && (nCurCH < 18)) {

			switch (btId) {
				case 0:
					// Threshold and ratio also redraw both compressor views so they stay in step
					// with the stored value.
					DefData.InCh[nCurCH].setLim_exp_threshold((short) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strthreshold();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					ctrCmpChSetCmp.SetThreshold((float) (iProgress));

					ctrCmpMic1Cmp.SetThreshold((float) (iProgress));
					break;
				case 1:
					// The byte cast keeps only the low 8 bits, e.g. progress 200 is stored as -56.
					DefData.InCh[nCurCH].setLim_exp_attack((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strattack();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					break;
				case 2:
					DefData.InCh[nCurCH].setLim_exp_decay((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strdecay();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					break;
				case 3:
					DefData.InCh[nCurCH].setLim_exp_ratio((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strratio();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					ctrCmpChSetCmp.SetRatio((float) (iProgress));

					ctrCmpMic1Cmp.SetRatio((float) (iProgress));
					break;
				case 4:
					DefData.InCh[nCurCH].setLim_exp_gain((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strgain();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					break;
				case 5:// noise gate
					// The noise gate is only written for input direction; otherwise cmd stays 0
					// and a 0 record is still sent.
					if (1 == nCurDir) {
						DefData.InCh[nCurCH].setNoisegate((byte) iProgress);
						strValue = DefData.InCh[nCurCH].getStrNoisegate();
						edtChSetCmpNoiseGateValue.setText(strValue);
						cmd = (byte) 1;
					}
					break;
			}
			// Runs for every btId, including values outside 0..5, which send cmd 0.
			DefData.setChLink(nCurDir, nCurCH);

			DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, cmd);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, cmd);

			DefData.SenUpdateComACtivityMsg(this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, cmd, null);
		}
	}

	/**
	 * Unknown ids keep step 0 and edit the threshold.
	 */
	void UpdateVSeekBarChSetCmp(SeekBar seekBar, int iProgress) {
		byte step = 0;
		int nCmpFocus = 0;
		int nSeekbarId = seekBar.getId();

		switch (nSeekbarId) {
			case R.id.seekbarChSetCmp1:

				nCmpFocus = 0;
				break;
			case R.id.seekbarChSetCmp2:

				step = (byte) 1;
				nCmpFocus = 1;
				break;
			case R.id.seekbarChSetCmp3:

				step = (byte) 2;
				nCmpFocus = 2;
				break;
			case R.id.seekbarChSetCmp4:

				step = (byte) 3;
				nCmpFocus = 3;
				break;
			case R.id.seekbarChSetCmp5:

				step = (byte) 4;
				nCmpFocus = 4;
				break;
			case R.id.seekbarChSetCmpNoiseGate:

				step = (byte) 5;
				nCmpFocus = 5;
				break;
		}

		if(CurEditFocus != nCmpFocus)
		{
			setEditCmpFocus((byte)nCmpFocus);
		}
		UpdateVSeekBarChSetCmpValue(step, iProgress);
		chGain.setProgress(iProgress);

	}

	void GotoSystemActivity()
	{

		// If the system activity already exists, a selected tab whose fragment is not built yet is
		// switched back before its data is reloaded.
		if( SystemActivity.instanceSys != null) {
			if((SystemActivity.nTabSel == 4) && (SystemActivity.instanceSys.getSettingFragment() == null)){
				SystemActivity.instanceSys.selectTabBack();
			}
			else if ((SystemActivity.nTabSel == 3) && (SystemActivity.instanceSys.getMultimediaFragment() == null)){
				SystemActivity.instanceSys.selectTabBack();
			}
			ToastCompat.makeText(this, getResources().getString(R.string.setuploading), Toast.LENGTH_SHORT).show();
			SystemActivity.instanceSys.InitData();

		}
		// Started whether or not an instance exists.
		Intent mIntent = new Intent(this, SystemActivity.class);
		startActivity(mIntent);
		DefData.mCurrentActivity = 3;
		// Must follow startActivity to suppress the transition animation.
		overridePendingTransition(0, 0);
	}

}
