package com.altalio.demo;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CmpProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;

/**
 * Edits one channel's gain and compressor settings from spin steps. Each change is stored in
 * DefData, shown in the views and sent as a message.
 */
public class ChannelSettingActivity extends Activity  implements VerticalColorSeekBar.OnStateChangeListener,EQCurveView.OnEQSurfaceChangedListener,EQExSurfaceView.OnEQSurfaceChangedListener,PanProgressBar.OnPanStateChangeListener
{
	TextView txtMasterGain;
	VerticalColorSeekBar chGain;
	TextView txtMasterSOLO;
	VerticalProgressBar prgbarMic1LevelL;
	VerticalProgressBar prgbarMic1LevelR;
		
	VerticalProgressBar prgbarMasterLevelValue;
	VerticalProgressBar prgbarMasterLevelValueEx;
	
	/**
	 * Focus 30 selects the channel gain in UpdateSpin, and 0 to 5 select the compressor fields in
	 * SpinEditCmp.
	 */
	public static byte CurEditFocus=30;
	
	
	TextView[] edtChSetCmpEdit;
	VerticalColorSeekBar[] seekbarChSetCmp;
	
	TextView  edtChSetCmpNoiseGateValue;
	VerticalColorSeekBar seekbarChSetCmpNoiseGate;
	CircleProgressBar CircleProgressBarGain;
	
	public static int nCurDir=0;
	public static int nCurCH=0;
	public static int nTabSel=0;
	
	CompressorExView ctrCmpMic1Cmp;
	CompressorView ctrCmpChSetCmp;
	
	CmpProgressBar comLevel;
	
	
	void SpinEditCmp(byte nLeft,byte nRight)
	{
		// Nothing is edited until the compressor views are bound or while no channel is selected.
		if(edtChSetCmpNoiseGateValue==null || nCurCH<0)
			return;
		// 0 when nothing was changed
		byte acommand=0;
		int data=0;	
		switch(CurEditFocus)
		{
		case 0:
		{
				// Compressor edits apply only to input channels 0 to 17.
				if(1==nCurDir && nCurCH<18)
				{
				   // The threshold moves 10 units per step within 0..480. For example, 300 with
				   // nLeft 1 becomes 290.
				   data=DefData.InCh[nCurCH].getLim_exp_threshold()-(nLeft*10)+(nRight*10);
				   if(data<0)
					   data=0;
				   if(data>480)
				      data=480;
				   DefData.InCh[nCurCH].setLim_exp_threshold((short)data);
				   DefData.setChLink(nCurDir, nCurCH);				   
				   String strData=DefData.InCh[nCurCH].getLim_exp_Strthreshold();
				   edtChSetCmpEdit[CurEditFocus].setText(strData);
				   seekbarChSetCmp[CurEditFocus].setProgress(data);
				   ctrCmpChSetCmp.SetThreshold(data);
				   ctrCmpMic1Cmp.SetThreshold(data);
				   chGain.setProgress(data);
				   acommand=2;
				}
		}
		break;
		case 1:
		{
				if(1==nCurDir && nCurCH<18)
				{
				   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_attack())-(nLeft)+(nRight);
				   if(data<0)
					   data=0;
				   if(data>97)
				      data=97;
				   DefData.InCh[nCurCH].setLim_exp_attack((byte)data);
				   DefData.setChLink(nCurDir, nCurCH);
				   String strData=DefData.InCh[nCurCH].getLim_exp_Strattack();
				   edtChSetCmpEdit[CurEditFocus].setText(strData);
				   seekbarChSetCmp[CurEditFocus].setProgress(data);
				   chGain.setProgress(data);
				   acommand=2;
				}
		}
			break;
		case 2:
		{
				if(1==nCurDir && nCurCH<18)
				{
					   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_ratio())-(nLeft)+(nRight);
					   if(data<0)
						   data=0;
					   if(data>127)
					      data=127;
					   DefData.InCh[nCurCH].setLim_exp_ratio((byte)data);
					   DefData.setChLink(nCurDir, nCurCH);
					   String strData=DefData.InCh[nCurCH].getLim_exp_Strratio();
					   edtChSetCmpEdit[CurEditFocus].setText(strData);
					   seekbarChSetCmp[CurEditFocus].setProgress(data);
					   ctrCmpChSetCmp.SetRatio(data);
					   ctrCmpMic1Cmp.SetRatio(data);
					   chGain.setProgress(data);
					   acommand=2;
				}
		}
			break;
		case 3:
		{
				if(1==nCurDir && nCurCH<18)
				{
					   // Unlike the other fields, the sum is cast to byte before it is clamped to
					   // 0..5.
					   data=(byte)(DefData.InCh[nCurCH].getLim_exp_decay()-(nLeft)+(nRight));
					   if(data<0)
						   data=0;
					   if(data>5)
					      data=5;
					   DefData.InCh[nCurCH].setLim_exp_decay((byte)data);
					   DefData.setChLink(nCurDir, nCurCH);
					   String strData=DefData.InCh[nCurCH].getLim_exp_Strdecay();
					   edtChSetCmpEdit[CurEditFocus].setText(strData);
					   seekbarChSetCmp[CurEditFocus].setProgress(data);
					   chGain.setProgress(data);
					   acommand=2;
				}
		}
			break;
		case 4:
		{
				if(1==nCurDir && nCurCH<18)
				{
					   // The gain moves 10 units per step within 0..240.
					   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_gain())-(nLeft*10)+(nRight*10);
					   if(data<0)
						   data=0;
					   if(data>240)
					      data=240;
					   DefData.InCh[nCurCH].setLim_exp_gain((byte)data);
					   DefData.setChLink(nCurDir, nCurCH);
					   String strData=DefData.InCh[nCurCH].getLim_exp_Strgain();
					   edtChSetCmpEdit[CurEditFocus].setText(strData);
					   seekbarChSetCmp[CurEditFocus].setProgress(data);
					   chGain.setProgress(data);
					   acommand=2;
				}
		}
			break;
		case 5:
		{
				if(1==nCurDir && nCurCH<18)
				{
				   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getNoisegate())-(nLeft)+(nRight);
				   if(data<0)
					   data=0;
				   if(data>100)
				      data=100;
				   DefData.InCh[nCurCH].setNoisegate((byte)data);
				   DefData.setChLink(nCurDir, nCurCH);
				   String strData=DefData.InCh[nCurCH].getStrNoisegate();
				   edtChSetCmpNoiseGateValue.setText(strData);
				   seekbarChSetCmpNoiseGate.setProgress(data);
				   chGain.setProgress(data);
				   acommand=1;
				}				
		}
			break;
		}   

		// The message is sent on every call. When no branch ran, acommand is still 0.
		DefData.msg.WriteData(2, (byte)0, (byte)0xa1, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte)acommand);
		DefData.msg.WriteDataNet(null, (byte)0, (byte)0xa1, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte)acommand);
		
		DefData.SenUpdateComACtivityMsg(this, (byte)0xa1, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte)acommand,null);
	}
	
	void UpdateChLevelValue()
	{		
		if(nCurCH<0)
			return;
		// The level meters stay untouched until the left level bar is bound.
		if(prgbarMic1LevelL!=null)
		{
			if(1==nCurDir)
			{
				// Channels 16 and 17 are a stereo pair. Channel 16 reads level slots 18 and 19,
				// and channel 17 reads slots 16 and 17.
				if(nCurCH==16)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+2])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+3])));	
				}
				else if(nCurCH==17)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH-1])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH])));
				}
				else
				{					
					// Other input channels are mono, so both meters show the same slot.
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH])));					
						
					if(nTabSel==2 && comLevel!=null )
					{
						// The compressor meter reads slot nCurCH+41, so channel 0 reads slot 41.
						// It is updated only on tab 2.
						int noiseValue=DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+41]));
						comLevel.setProgress(noiseValue);
					}
				}
			}
			else if(4==nCurDir)
			{			
				// Output channels 0 to 3 are mono at slots 20 to 23. Channels 4 to 8 read stereo
				// slot pairs.
				if(nCurCH<4)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+20])));
				}
				else if(nCurCH==4)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[24])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[25])));
				}
				else if(nCurCH==5)
				{					
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[26])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[27])));					
				}
				else if(nCurCH==6)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[28])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[29])));					
				}
				else if(nCurCH==7)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[30])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[31])));					
				}
				else if(nCurCH==8)
				{
					// Channel 8 reads slots 34 and 35, the same slots the master meters use when
					// solo is off.
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[34])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[35])));					
				}
			}
			else if(7==nCurDir)
			{				
				prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+38])));
			}
			// With solo on, the master meters show slots 32 and 33 instead of 34 and 35.
			if(DefData.bSoloState)
			{			
				txtMasterSOLO.setVisibility(View.VISIBLE);
				prgbarMasterLevelValue.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[32])));
				prgbarMasterLevelValueEx.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[33])));			
			}
			else
			{			
				txtMasterSOLO.setVisibility(View.INVISIBLE);
				prgbarMasterLevelValue.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[34])));
				prgbarMasterLevelValueEx.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[35])));			
			}		
		}
	}
	
	void UpdateSpin(byte nLeft,byte nRight)
	{
		if(nCurCH<0)
			return;		
		
		// all zero when no gain was changed
		byte nMsgType=0,nMsgDir=0,nMsgCh=0,acommand=0;
		int data=0;	
		
		if(CurEditFocus==30)
		{			
			switch(nCurDir)
			{
			case 1:
			{
				if(1==nCurDir && nCurCH<18)
				{
					   // One step is 10 units, clamped to 0..900. For example, gain 450 with
					   // nRight 2 and nLeft 0 gives 470.
					   data=(short)((short)(DefData.InCh[nCurCH].getGain()-nLeft*10.0F)+nRight*10.0F);
					   if(data<0)
						   data=0;
					   if(data>900)
					      data=900;
					   DefData.InCh[nCurCH].setGain((short)data);
					   if(txtMasterGain!=null)
					   {
						    chGain.setProgress(DefData.InCh[nCurCH].getGainPos());
							// Only the input gain calls setChLink, and only once the gain text
							// view is bound.
							DefData.setChLink(nCurDir, nCurCH);
							txtMasterGain.setText(DefData.InCh[nCurCH].getStrGain(0));	
							CircleProgressBarGain.setProgress(DefData.InCh[nCurCH].getGain());
					   }
					   nMsgType=(byte)0xa3;
					   nMsgDir=9;
					   acommand=3;
				}
			}
				break;
			case 4:
			{
				if(4==nCurDir && nCurCH<9 )
				{
					   data=(short)((short)(DefData.OutCh[nCurCH].getGain()-nLeft*10.0F)+nRight*10.0F);
					   if(data<0)
						   data=0;
					   if(data>900)
					      data=900;
					   DefData.OutCh[nCurCH].setGain((short)data);
					   if(txtMasterGain!=null)
					   {
						    chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
							txtMasterGain.setText(DefData.OutCh[nCurCH].getStrGain(0));	
							CircleProgressBarGain.setProgress(DefData.OutCh[nCurCH].getGain());
					   }
					   nMsgType=(byte)0xa3;
					   nMsgDir=9;
					   acommand=3;
				}
			}
				break;
			case 7:
			{
				if(7==nCurDir && nCurCH<2)
				{
					   data=(short)((short)(DefData.FxCh[nCurCH].getGain()-nLeft*10.0F)+nRight*10.0F);
					   if(data<0)
						   data=0;
					   if(data>900)
					      data=900;
					   DefData.FxCh[nCurCH].setGain((short)data);
					   if(txtMasterGain!=null)
					   {
						    chGain.setProgress(DefData.FxCh[nCurCH].getGainPos());
							txtMasterGain.setText(DefData.FxCh[nCurCH].getStrGain(0));	
							CircleProgressBarGain.setProgress(DefData.FxCh[nCurCH].getGain());
					   }
					   // Only the FX direction fills in the channel. Input and output gain
					   // messages carry channel 0.
					   nMsgCh=(byte)nCurCH;
					   nMsgType=(byte)0xa3;
					   nMsgDir=9;
					   acommand=3;
				}
			}
				break;
			}
			
			// If the direction is not 1, 4 or 7, or the channel is out of range, the all-zero
			// message fields are sent as they are.
			DefData.msg.WriteData(2, (byte)0, nMsgType, nMsgDir, (byte)0, nMsgCh, acommand);
			DefData.msg.WriteDataNet(null, (byte)0, nMsgType, nMsgDir, (byte)0, nMsgCh, acommand);
			
			DefData.SenUpdateComACtivityMsg(this, nMsgType, nMsgDir, (byte)0, nMsgCh, acommand, null);	
		}
		else
		{
			// Tabs 0 and 3 share the same edit handler.
			if(0==nTabSel)
			{
				SpinEditEdit(nLeft, nRight);				
			}
			else if(3==nTabSel)
			{
				SpinEditEdit(nLeft, nRight);
			}
			else if(1==nTabSel)
			{
				SpinEditPEQ(nLeft, nRight);
			}
			else if(2==nTabSel)
			{
				SpinEditCmp(nLeft, nRight);
			}
		}
	}
	// Remaps the bus code held in the low or (h) high nibble and keeps the other nibble
	private byte GetBus(byte nData,boolean h)
	{		
		byte bus=0;
		// Codes 0 and 1 map to 2 and 3, and code 2 maps to 0. Every other code, 3 to 15, maps to
		// 1.
		bus=(byte)(h?((nData>>4)&0x0f):(nData&0x0f));
		if(bus==0)
		{
			bus=2;  
		}
		else if(1==bus)
		{
			bus=3;
		}
		else if(2==bus)
		{
			bus=0;
		}
		else
		{
			bus=1;
		}
		nData=(byte)(h?(nData&0x0f):(nData&0xf0));
		// Example with nData 0x21 and h false: the low nibble 1 becomes 3 and the high nibble is
		// kept, giving 0x23.
		bus=(byte)(h?(nData|(bus<<4)):(nData|bus));
		return bus;
	}
	// Swaps bus codes 0<->1 and 2<->3 in the low or (h) high nibble and keeps the other nibble
	private byte GetPushBus(byte nData,boolean h)
	{		
		byte bus=0;
		// Codes 0 and 1 swap, and 2 and 3 swap. Codes 4 to 15 pass through unchanged, so 0x21 with
		// h true gives 0x31.
		bus=(byte)(h?((nData>>4)&0x0f):(nData&0x0f));
		if(bus==0)
		{
			bus=1;  
		}
		else if(1==bus)
		{
			bus=0;
		}
		else if(2==bus)
		{
			bus=3;
		}
		else if(3==bus)
		{
			bus=2;
		}
		nData=(byte)(h?(nData&0x0f):(nData&0xf0));
		bus=(byte)(h?(nData|(bus<<4)):(nData|bus));
		return bus;
	}
	@Override
	public void OnPanStateChangeListener(View v, float value)
	{
	}

	@Override
	public void onEQSurfaceChange(View v)
	{
	}
}
