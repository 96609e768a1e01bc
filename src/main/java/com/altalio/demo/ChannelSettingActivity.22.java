package com.altalio.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity implements  VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener,
EQExSurfaceView.OnEQSurfaceChangedListener,PanProgressBar.OnPanStateChangeListener{

    EQChartView viewMic1PEQ;
    Button		btnMic1Monitor;
    Button		btnMic1Mute;
    
	TextView txtMasterGain;
	RelativeLayout liearChSetEditDelay;
	TextView txtChSetEditDelayValue;

	RelativeLayout layoutChSetEditTrim;
	TextView txtChSetEditTrimValue;
	TextView[] txtChSetA1;

	// Set PEQ
	TextView txtChSetPeqFreqValue;
	TextView txtChSetPeqGainValue;
	TextView txtChSetPeqQValue;
	TextView txtChSetPeqHFPFreqValue;
	int nCurEQ;

	/**
	 * Starts on 30, the same focus the master gain field selects.
	 */
	public static byte CurEditFocus = 30;

	private Handler handler;
	Long geqLastClickTime;
	Long geqLastClickTimeGeq2;

    Runnable runnableClickGeq2;

    Runnable runnableClickGeq1;
    
    public static int nCurDir =0;
    public static int nCurCH =0;
    
    public static int nTabSel = 0;
    
    class ClickListenerMicMonitor implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A negative channel is ignored here; the upper bound depends on the direction: 18
			// inputs, 9 outputs, 2 FX.
			if( nCurCH<0)		
				return ;
			byte btDas=0;
			byte btType=0;
			byte btCH=0;
			byte btData=0;
			byte btSet=0;
			//false = 0 solo off
			if ( 1 == nCurDir){
				if( nCurCH< 18){
					btDas= (byte)-95;
					btType= 1;
					btCH=(byte)nCurCH;
					// Toggle: solo becomes 1 only from 0; any nonzero value switches it off.
					if( DefData.InCh[nCurCH].getSolo()==0)//false = 0 solo off
						btData=1;
					btSet = 3;
					
					DefData.InCh[nCurCH].setSolo(btData);
					DefData.setChLink(nCurDir, nCurCH);
				}	
			}
			else if ( 4 == nCurDir){
				if( nCurCH<9){
					btDas= (byte)-95;
					btType= 4;
					btCH=(byte)nCurCH;
					if( DefData.OutCh[nCurCH].getSolo()==0)
						btData=1;
					DefData.OutCh[nCurCH].setSolo(btData);
					btSet = 2;
				}	
					
			}
			else if ( 7 == nCurDir){
				if( nCurCH<2){
					btDas= (byte)-95;
					btType= 7;
					btCH=(byte)nCurCH;
					if( DefData.FxCh[nCurCH].getSolo()==0)
						btData=1;
					btSet = 0;
					DefData.FxCh[nCurCH].setSolo(btData);
				}	
			}
			
			// btData stays 0 when no direction or channel branch matched, so the button then shows
			// solo off.
			if( 1 == btData)
				btnMic1Monitor.setBackgroundResource(R.drawable.solo_on);
			else
				btnMic1Monitor.setBackgroundResource(R.drawable.solo_off);
			
			// The same change is written through WriteData and WriteDataNet, then passed to other
			// activities so their views stay in step.
			DefData.msg.WriteData( 2, (byte)0, btDas, btType, (byte)0, btCH, btSet);
			DefData.msg.WriteDataNet( null, (byte)0, btDas, btType, (byte)0, btCH, btSet);//NET
			DefData.SenUpdateComACtivityMsg( ChannelSettingActivity.this, btDas, btType, (byte)0, btCH, btSet, null);
			DefData.UpdateSoloState();
		}

	}


	class ClickListenerMicMute implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			if( nCurCH<0)		
				return ;
			byte btDas=0;
			byte btType=0;
			byte btCH=0;
			byte btData=0;
			byte btSet=0;
			//Mute 1-mute on ,0 mute off
			if ( 1 == nCurDir){
				if( nCurCH<18){
					btDas= (byte)-95;
					btType= 1;
					btCH=(byte)nCurCH;
					// Any nonzero mute value toggles to 0.
					if( DefData.InCh[nCurCH].getMute()==0) 	//the data is 1 when muted in DefData
						btData=1;
					DefData.InCh[nCurCH].setMute(btData);
					DefData.setChLink(nCurDir, nCurCH);
					btSet = 1;
				}	
			}
			else if ( 4 == nCurDir){
				if( nCurCH<9){
					btDas= (byte)-95;
					btType= 4;
					btCH=(byte)nCurCH;
					if( DefData.OutCh[nCurCH].getMute()==0)
						btData=1;
					DefData.OutCh[nCurCH].setMute(btData);
					btSet = 1;
				}	
					
			}
			else if ( 7 == nCurDir){
				if( nCurCH<2){
					btDas= (byte)-95;
					btType= 7;
					btCH=(byte)nCurCH;
					if( DefData.FxCh[nCurCH].getMute()==0)
						btData=1;
					btSet = 0;
					DefData.FxCh[nCurCH].setMute(btData);
				}	
			}
			
			// btData 0 means the channel is now unmuted, and that case uses mute_on.
			if( btData==0)
				btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
			else
				btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
			
			DefData.msg.WriteData( 2, (byte)0, btDas, btType, (byte)0, btCH, btSet);
			DefData.msg.WriteDataNet( null, (byte)0, btDas, btType, (byte)0, btCH, btSet);//NET
			DefData.SenUpdateComACtivityMsg( ChannelSettingActivity.this, btDas, btType, (byte)0, btCH, btSet, null); 
		}

	}

	class ClickListenerChSetEdtGEQ1 implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			Long clickTime=SystemClock.uptimeMillis();
			// A second click within 400 ms counts as a double click. The single-click action is
			// delayed 550 ms, which is longer than that window, so the second click can still
			// cancel it. Example: clicks at 1000 and 1300 ms are 300 ms apart; the runnable due at
			// 1550 ms is removed.
			if(clickTime -geqLastClickTime >400){//判断是否符合双击
				handler.postDelayed(runnableClickGeq1, 550);//此处不触发双击
			}else {
				handler.removeCallbacks(runnableClickGeq1);//禁止线程运行，触发双击事件
				Log.d("点击","双击");
				SystemActivity.nTabSel = 4;
				if( 4 == nCurDir){
					SettingFragment.nCurGeqCh =0;		
					SystemActivity.nModuleSel = 9;
				}
				// Both button-state entries are set before switching activity.
				DefData.BtnState[0][6] = 1;
				DefData.BtnState[2][6] = 1;

				// nCurGeqCh is only set when nCurDir is 4; for other directions these writes carry
				// whatever channel was last selected.
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)4);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)0);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)1, (byte)1);
				
				GotoSystemActivity();
			}
			// The timestamp is updated on every click, including a double click, so a third click
			// 200 ms later counts as another double click.
			geqLastClickTime = clickTime;
		}

	}
	class ClickListenerChSetEdtGEQ2 implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			Long clickTime=SystemClock.uptimeMillis();
			// Same 400 ms double-click window and 550 ms single-click delay as the first GEQ
			// button.
			if(clickTime -geqLastClickTimeGeq2 >400){//判断是否符合双击
				handler.postDelayed(runnableClickGeq2, 550);//此处不触发双击
			}else {
				handler.removeCallbacks(runnableClickGeq2);//禁止线程运行，触发双击事件
				Log.d("点击","双击");
				SystemActivity.nTabSel =4;
				if( 4 == nCurDir){
					SettingFragment.nCurGeqCh =1;		
					SystemActivity.nModuleSel = 10;
				}
				DefData.BtnState[0][6] = 1;
				DefData.BtnState[2][6] = 1;

				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)4);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)0);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)1, (byte)1);
				
				GotoSystemActivity();
			}
			geqLastClickTimeGeq2 = clickTime;
		}

	}


	// EQ Flat
	class OnClickListenerSetPEQBypass implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if( nCurCH<0)
				return ;
			//bypass 1-on ,0 off
			if ( 1 == nCurDir){
				if( nCurCH<18){
					if( DefData.bInBypass[nCurCH])
						DefData.bInBypass[nCurCH]=false;
					else
						DefData.bInBypass[nCurCH]=true;

					DefData.InCh[nCurCH].setEqByPass( (byte)(DefData.bInBypass[nCurCH]?1:0) );
					for( int i=0;i<4;i++){
						// The four band gains are saved before being overwritten with 200, so
						// turning bypass off restores the values from just before it was turned
						// on.
						if( DefData.bInBypass[nCurCH]){
							DefData.InEQBypassGain[nCurCH][i]=DefData.InCh[nCurCH].getEQGain(i);
							DefData.InCh[nCurCH].setEQGain(i, (short)200);
						}else{
							DefData.InCh[nCurCH].setEQGain(i, DefData.InEQBypassGain[nCurCH][i]);
						}
						// The filter gains must mirror the channel gains before UpdatePoint runs,
						// or the curve is drawn with the old values.
						DefData.InFilter[nCurCH].setFilterGain(i, DefData.InCh[nCurCH].getEQGain(i));
					}
					DefData.setChLink(nCurDir, nCurCH);
					DefData.InFilter[nCurCH].UpdatePoint(-1);
				}	
			}
			else if ( 4 == nCurDir){
				if( nCurCH<9){
					if( DefData.bOutBypass[nCurCH])
						DefData.bOutBypass[nCurCH]=false;
					else
						DefData.bOutBypass[nCurCH]=true;

					DefData.OutCh[nCurCH].eq_reset = (byte)(DefData.bOutBypass[nCurCH]?1:0);
					for( int i=0;i<4;i++){
						if( DefData.bOutBypass[nCurCH]){
							DefData.OutEQBypassGain[nCurCH][i]=DefData.OutCh[nCurCH].getEQGain(i);
							DefData.OutCh[nCurCH].setEQGain(i, (short)200);
						}else{
							DefData.OutCh[nCurCH].setEQGain(i, DefData.OutEQBypassGain[nCurCH][i]);
						}
						DefData.OutFilter[nCurCH].setFilterGain(i, DefData.OutCh[nCurCH].getEQGain(i));

					}
					DefData.OutFilter[nCurCH].UpdatePoint(-1);
				}			
			}
			
			// The message goes out for every direction, including ones whose branch above changed
			// nothing.
			byte btType= (byte) nCurDir;
			byte btCH=(byte)nCurCH;
			DefData.msg.WriteData( 2, (byte)0, (byte)-93, btType, (byte)0, btCH, (byte)0);
			DefData.msg.WriteDataNet( null, (byte)0, (byte)-93, btType, (byte)0, btCH, (byte)0);//NET
			viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);	
			InitPEQData();
		}

	}

	class OnClickListenerSetEditFocus implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			byte Foucs =0;


			switch (v.getId()) {
			case R.id.txtMasterGain:
			{
				Foucs = 30;
				break;
			}
			case R.id.liearChSetEditDelay:
			case R.id.txtChSetEditDelayValue:
			{
				Foucs = 33;
				break;
			}
			case R.id.layoutChSetEditTrim:
			case R.id.txtChSetEditTrimValue:
			{
				Foucs = 32;
				break;
			}
			case R.id.txtChSetA1:
			{
				Foucs = 0;
				break;
			}
			case R.id.txtChSetA2:
			{
				Foucs = 1;
				break;
			}
			case R.id.txtChSetA3:
			{
				Foucs = 2;
				break;
			}
			case R.id.txtChSetA4:
			{
				Foucs = 3;
				break;
			}
			case R.id.txtChSetG1:
			{
				Foucs = 4;
				break;
			}
			case R.id.txtChSetG2:
			{
				Foucs = 5;
				break;
			}
			case R.id.txtChSetG3:
			{
				Foucs = 6;
				break;
			}
			case R.id.txtChSetG4:
			{
				Foucs = 7;
				break;
			}
			case R.id.txtChSetLR:
			{
				Foucs = 8;
				break;
			}
			case R.id.txtChSetBus10:
			{
				Foucs = 9;
				break;
			}
			case R.id.txtChSetBus11:
			{
				Foucs = 10;
				break;
			}				
			default:
				break;

			}

			// Unmatched view ids leave the focus at 0, the same focus as txtChSetA1. The focus is
			// only reset when it actually changes.
			if( CurEditFocus !=Foucs)
			{
				if( ChannelSettingActivity.nTabSel == 0)
					setEditEditFocus( Foucs);

				if( ChannelSettingActivity.nTabSel == 1)
					setEditPEQFocus( Foucs);
				else if(ChannelSettingActivity.nTabSel == 2)
					setEditCmpFocus( Foucs);
			}
		}

	}

	class OnClickListenerSetPEQEditFocus implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			byte Foucs =0;
			switch (v.getId()) {
			case R.id.txtMasterGain:
			{
				Foucs = 30;
				break;
			}
			case R.id.txtChSetPeqHFPFreqValue:
			{
				Foucs = 15;
				break;
			}
			case R.id.txtChSetPeqFreqValue:
			{
				Foucs = 16;
				break;
			}
			case R.id.txtChSetPeqGainValue:{
				Foucs = 17;
				break;
			}
			case R.id.txtChSetPeqQValue:{
				Foucs = 18;
				break;
			}

			default:
				break;
			}

			// Unmatched ids give focus 0, which this listener never assigns to a field.
			if( CurEditFocus !=Foucs)
			{
				setEditPEQFocus( Foucs);		
			}	
		}

	}

	class OnClickListenerChSetPeqEQ implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnChSetPeqEQ1: {
				nCurEQ = 0;
				break;
			}
			case R.id.btnChSetPeqEQ2: {
				nCurEQ = 1;
				break;
			}
			case R.id.btnChSetPeqEQ3: {
				nCurEQ = 2;
				break;
			}
			case R.id.btnChSetPeqEQ4: {
				nCurEQ = 3;
				break;
			}
			default:
				break;
			}
			// An unknown button keeps the previous nCurEQ but still refreshes the PEQ display.
			InitPEQData();
		}
	}


}
