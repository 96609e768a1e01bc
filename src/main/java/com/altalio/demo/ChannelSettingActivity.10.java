package com.altalio.demo;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity implements
		VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener,
		EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {

	/**
	 * Slider focus code. 15 is crossover frequency, 16 to 18 are EQ frequency, gain and Q, 0 to 5
	 * are compressor fields, and 30 (the start value) is channel gain. The fields are static, so
	 * the selection is shared by every instance.
	 */
	public static byte CurEditFocus = 30;
	public static int nCurDir = 0;
	public static int nCurCH = 0;
	public static int nTabSel = 0;

	TextView txtChSetPeqFreqValue, txtChSetPeqGainValue, txtChSetPeqQValue, txtChSetPeqHFPFreqValue, edtChSetCmpNoiseGateValue, txtMasterGain;
	EQCurveView ctrEq;
	EQChartView viewMic1PEQ;
	CompressorView ctrCmpChSetCmp;
	CircleProgressBar CircleProgressBarGain;
	Button btnChSetPeqBypass;
	CompressorExView ctrCmpMic1Cmp;

	VerticalColorSeekBar[] seekbarChSetCmp;
	VerticalColorSeekBar seekbarChSetCmpNoiseGate;
	
	TextView[] edtChSetCmpEdit;
	int nCurEQ;

	/**
	 * Applies slider position p to the focused PEQ parameter of the current channel. Direction 1
	 * (input) accepts channels 0 to 17 and direction 4 (output) accepts channels 0 to 8. Any other
	 * case leaves bSend false, so nothing is sent.
	 */
	void SliderEditPEQ(int p) {
		String txt;
		byte t = 0;
		boolean bSend = false;

		// Returns before anything is changed when no channel is selected or the EQ view is not
		// bound.
		if ((nCurCH < 0) || (null == ctrEq))
			return;

		switch (CurEditFocus) 
		{
			case 15:
				// crossover frequency, filter point 4
				if (1 == nCurDir) {
					if (nCurCH >= 18)
						break;
					// p indexes DefData.m_freq, so it must lie within that table.
					short  freqData = (short)DefData.m_freq[p];
					DefData.InCh[nCurCH].setXoverFreq(freqData);
					txt = DefData.InCh[nCurCH].getXoverStrFreq();
					DefData.setChLink(nCurDir, nCurCH);
					txtChSetPeqHFPFreqValue.setText(txt);


					// Point 4 of the filter curve holds the crossover frequency, so the curve and
					// chart are redrawn at that point.
					DefData.InFilter[nCurCH].setFilterFreq(4, freqData);
					DefData.InFilter[nCurCH].UpdatePoint(4);
					ctrEq.UpdatePoint(nCurDir, nCurCH, 4);					
					viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);		

					bSend = true;
					// For input, t is 3 for the crossover and 4+nCurEQ for bands. For output, it
					// is 2 and 3+nCurEQ. Example: band 2 sends t=6 for input and t=5 for output.
					t = 3;
				} else if (4 == nCurDir) {
					if (nCurCH < 9) {
						short  freqData = (short)DefData.m_freq[p];	
						DefData.OutCh[nCurCH].setXoverFreq(freqData);
						txt = DefData.OutCh[nCurCH].getXoverStrFreq();
						DefData.setChLink(nCurDir, nCurCH);
						txtChSetPeqHFPFreqValue.setText(txt);

						DefData.OutFilter[nCurCH].setFilterFreq(4, freqData);
						DefData.OutFilter[nCurCH].UpdatePoint(4);
						ctrEq.UpdatePoint(nCurDir, nCurCH, 4);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);		
						bSend = true;
						t = 2;
					}	
				}
				break;	
			case 16:
				bSend = true;
				// This is evaluated before the direction check, so p must be a valid m_freq index
				// even when nothing is sent.
				short  freqData = (short)DefData.m_freq[p];
				if (1 == nCurDir) {
					if (nCurCH < 18) {
						DefData.InCh[nCurCH].setEQFreq(nCurEQ, freqData);
						DefData.InFilter[nCurCH].setFilterFreq(nCurEQ,freqData);
						DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.InCh[nCurCH].getEQStrFreq(nCurEQ);
						DefData.setChLink(nCurDir, nCurCH);
						t = (byte) (4 + nCurEQ);
						
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
				
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} else if (4 == nCurDir) {
					if (nCurCH < 9) {
						DefData.OutCh[nCurCH].setEQFreq(nCurEQ, freqData);
						DefData.OutFilter[nCurCH].setFilterFreq(nCurEQ,freqData);
						DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.OutCh[nCurCH].getEQStrFreq(nCurEQ);
						t = (byte) (3 + nCurEQ);
				
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
						
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} 
				else
				{
					txt = "";
					bSend = false;
				}
				
				txtChSetPeqFreqValue.setText(txt);
		
				break;
			case 17:
				bSend = true;					
				if (1 == nCurDir) 
				{
					if (nCurCH < 18) 
					{
					   DefData.InCh[nCurCH].setEQGain(nCurEQ,(short)p);
					   DefData.InFilter[nCurCH].setFilterGain(nCurEQ,(short)p);
					   
					   DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
					   
					   txt = DefData.InCh[nCurCH].getEQStrGain(nCurEQ);
					   t = (byte) (4 + nCurEQ);

					   DefData.setChLink(nCurDir, nCurCH);

					   // any gain other than 200 turns the EQ bypass off
					   if((short)p!=200)
					   {
						   DefData.bInBypass[nCurCH] = false;
						   DefData.InCh[nCurCH].setEqByPass((byte)(DefData.bInBypass[nCurCH]?1:0));
						   btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
					   }
					   
					   ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
					   viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} else if (4 == nCurDir) {
					if (nCurCH < 9) {
						DefData.OutCh[nCurCH].setEQGain(nCurEQ,(short)p);
						DefData.OutFilter[nCurCH].setFilterGain(nCurEQ,(short)p);
						
						DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.OutCh[nCurCH].getEQStrGain(nCurEQ);
						t = (byte) (3 + nCurEQ);
					
						// Same rule as for input, but the output bypass state is stored in
						// eq_reset.
						if((short)p!=200)
						{
							DefData.bOutBypass[nCurCH] = false;
							DefData.OutCh[nCurCH].eq_reset = (byte)(DefData.bOutBypass[nCurCH]?1:0); 
							btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
						}
					
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} 
				else
				{
					txt = "";
					bSend = false;
				}
				txtChSetPeqGainValue.setText(txt);
				break;
			case 18:
				bSend = true;
				if (1 == nCurDir) 
				{
					if (nCurCH < 18) 
					{
						DefData.InCh[nCurCH].setEQQ(nCurEQ,(short)p);
						DefData.InFilter[nCurCH].setFilterQ(nCurEQ,(short)p);
						DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
					
						txt = DefData.InCh[nCurCH].getEQStrQ(nCurEQ);  
						t = (byte) (4 + nCurEQ);
						DefData.setChLink(nCurDir, nCurCH);
						
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} else if (4 == nCurDir) {
					if (nCurCH < 9) 
					{
						DefData.OutCh[nCurCH].setEQQ(nCurEQ,(short)p);
						DefData.OutFilter[nCurCH].setFilterQ(nCurEQ,(short)p);
						DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.OutCh[nCurCH].getEQStrQ(nCurEQ);  
						t = (byte) (3 + nCurEQ);
					
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} 
				else
				{
					txt = "";
					bSend = false;
				}
				txtChSetPeqQValue.setText(txt);
				break;
		}
			
		if (bSend )
		{		
			// The same change record (0xa1, direction, 0, channel, t) goes to WriteData, to the
			// network and to the other activity, in that order.
			DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) t, null);
		}
	}		
	
	/**
	 * Only input channels are edited here. For any other direction or focus, t stays 0 and the
	 * record is still sent. Channels 18 and above return early whatever the direction.
	 */
	void SliderEditCmp(int p) {
		String txt;
		byte t = 2;

		if ((nCurCH < 0) || (nCurCH >= 18) || (null == edtChSetCmpNoiseGateValue))
			return;
		
		switch (CurEditFocus) {
		case 0:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_threshold((short) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strthreshold();					
			} else {
				t = 0;
				break;
			}
			// edtChSetCmpEdit and seekbarChSetCmp are indexed by the focus code, so each needs at
			// least 5 entries.
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			// The threshold is narrowed to short before the float conversion, and the ratio is
			// narrowed to byte. A p outside those ranges wraps.
			seekbarChSetCmp[CurEditFocus].setProgress((float) (short) p);
			ctrCmpChSetCmp.SetThreshold((float) (short) p);
			ctrCmpMic1Cmp.SetThreshold((float) (short) p);
			break;
		case 1:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_attack((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strattack();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			break;
		case 2:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_ratio((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strratio();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			ctrCmpChSetCmp.SetRatio((float) (byte) p);
			ctrCmpMic1Cmp.SetRatio((float) (byte) p);
			break;
		case 3:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_decay((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strdecay();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			break;
		case 4:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_gain((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strgain();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			break;
		case 5:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setNoisegate((byte) p);
				txt = DefData.InCh[nCurCH].getStrNoisegate();			
				DefData.setChLink(nCurDir, nCurCH);
				t = 1;
			} else {
				t = 0;
				break;
			}
			edtChSetCmpNoiseGateValue.setText(txt);
			seekbarChSetCmpNoiseGate.setProgress((float) p);
			break;
		default:
			t = 0;
			break;
		}
		// sent in every case; t is 0 when nothing was changed
		DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
		DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) t, null);
	}
	
	/**
	 * At focus 30 the slider sets channel gain. Otherwise it is passed to the editor for the
	 * selected tab.
	 */
	void UpdateMicChGainSlider(int p) {
		String txt;
		short localgain = 0;
		byte produce = 0;
		byte nTab = 0;
		byte ch = 0;
		byte t = 0;
		
		// focus 30: the slider sets the channel gain
		if(CurEditFocus == 30)
		{
			if(null == txtMasterGain)
				return;
			
			if (1 == nCurDir) {
				if ((nCurCH >= 0) && (nCurCH < 18)) {
					// p is an index into PusherPostTable. The stored gain is the table value, not
					// p.
					localgain = 	DefData.PusherPostTable[p];
					DefData.InCh[nCurCH].setGain(localgain);
					txt = DefData.InCh[nCurCH].getStrGain(0);		
					DefData.setChLink(nCurDir, nCurCH);
					produce = (byte) 0xa3;
					nTab = 9;
					t = 3;
				} else
					txt = "";
			} else if (4 == nCurDir) {
				if ((nCurCH >= 0) && (nCurCH < 9)) {

					localgain =	DefData.PusherPostTable[p];
					DefData.OutCh[nCurCH].setGain(localgain);
					txt = DefData.OutCh[nCurCH].getStrGain(0);						
					produce = (byte) 0xa3;
					nTab = 9;
					t = 3;
				} else
					txt = "";
			} else if (7 == nCurDir) {
				if ((nCurCH >= 0) && (nCurCH < 2)) {
					
					localgain =	DefData.PusherPostTable[p];
					DefData.FxCh[nCurCH].setGain(localgain);
					txt = DefData.FxCh[nCurCH].getStrGain(0);
					// Only FX channels carry their number in the record. Input and output records
					// send ch 0.
					ch = (byte) nCurCH;
					produce = (byte) 0xa3;
					nTab = 9;
					t = 3;
				} else
					txt = "";
			} else
				txt = "";
			
			txtMasterGain.setText(txt);
			// When no channel matched, this shows gain 0. The record below is then sent with
			// produce, nTab and t all 0.
			CircleProgressBarGain.setProgress(localgain);

			DefData.msg.WriteData(2, (byte) 0, produce, nTab, (byte) 0x00, ch, t);
			DefData.msg.WriteDataNet(null, (byte) 0, produce, nTab, (byte) 0x00, ch, t);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, produce, nTab, (byte) 0x00, ch, t, null);
			return;
		}
		
		// Tab 0 goes to SliderEdit, tab 1 to PEQ and tab 2 to the compressor. Other tabs ignore
		// the slider.
		if (nTabSel == 0)
			SliderEdit(p);
		else if (1 == nTabSel)
			SliderEditPEQ(p);
		else if (2 == nTabSel)
			SliderEditCmp(p);				
	}

}
