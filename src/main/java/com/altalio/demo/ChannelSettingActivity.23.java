package com.altalio.demo;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.BUS_FX;
import com.altalio.struct.DefData;
import com.altalio.struct.InData;
import com.altalio.struct.OutData;

/**
 * Settings screen for the one channel chosen by the static nCurDir and nCurCH. Directions handled
 * here are 1 (up to 18 channels), 4 (up to 9) and 7 (up to 2).
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener,PanProgressBar.OnPanStateChangeListener 
{
	/**
	 * Static so other screens can pick the channel before this one opens. Every handler reads them
	 * at click time.
	 */
	public static int nCurDir=0;
	public static int nCurCH=0;
	public static int nTabSel=0;
	BusGainAdapter adapterBusGain;
	private Handler handler;
	private int clickNum;
	private int clickNum2;
	Long[] fx1LastClickTime;
	Runnable fx1Runnable;
	Runnable fx2Runnable;
	class OnClickedListenerPan implements View.OnClickListener
	{
		@Override
		public void onClick(View v){
			setEditEditFocus(EDIT_TYPE.EDIT_PAN);
		}
	}
	/**
	 * Progress changes and touch release both forward the current value, so the update runs on
	 * every step and once more at release.
	 */
	class OnSeekBarChangeListenerA1 implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){
			int nPro=seekBar.getProgress();
			UpdateVSeekBarBus_Gain(seekBar,nPro);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){
		}
		@Override
		public void onProgressChanged(SeekBar seekBar,int i,boolean b){
			UpdateVSeekBarBus_Gain(seekBar,i);
		}
	}
	class OnSeekBarChangeListenerChSetCmp implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){
			int nPro=seekBar.getProgress();
			UpdateVSeekBarChSetCmp(seekBar,nPro);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){
		}
		@Override
		public void onProgressChanged(SeekBar seekBar,int i,boolean b){
			UpdateVSeekBarChSetCmp(seekBar,i);
		}
	}
	class OnSeekBarChangeListenerChGain implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){
			int nPro=seekBar.getProgress();
			UpdateMicChGainSlider(nPro);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){
		}
		@Override
		public void onProgressChanged(SeekBar seekBar,int i,boolean b){
			UpdateMicChGainSlider(i);
		}
	}
	/**
	 * Toggles the clicked bus for the current channel, then refreshes the view and sends the
	 * change out.
	 */
	class OnClickListenerChSetEditBus implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			int id=view.getId();
			// nEdit keeps 8 for direction 4. Only directions 1 and the fallback branch overwrite
			// it.
			int nEdit=8,nEditBus=EDIT_TYPE.EDIT_A1;
			byte nBus=0;
			byte nPush=0;
			boolean isH=false;
			// buttons share a bus byte in pairs; the second of each pair uses the high nibble
			switch (id)
			{
				case R.id.btnChSetEditBus2:{
					nEditBus=EDIT_TYPE.EDIT_A2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus3:{
					nEditBus=EDIT_TYPE.EDIT_A3;
					break;
				}
				case R.id.btnChSetEditBus4:{
					nEditBus=EDIT_TYPE.EDIT_A4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus5:{
					nEditBus=EDIT_TYPE.EDIT_G1;
					break;
				}
				case R.id.btnChSetEditBus6:{
					nEditBus=EDIT_TYPE.EDIT_G2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus7:{
					nEditBus=EDIT_TYPE.EDIT_G3;
					break;
				}
				case R.id.btnChSetEditBus8:{
					nEditBus=EDIT_TYPE.EDIT_G4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus9:{
					nEditBus=EDIT_TYPE.EDIT_LR;
					break;
				}
				case R.id.btnChSetEditBus10:{
					nEditBus=EDIT_TYPE.EDIT_BUS10;
					isH=false;
					break;
				}
				case R.id.btnChSetEditBus11:{
					nEditBus=EDIT_TYPE.EDIT_BUS11;
					isH=false;
					break;
				}
				default:
					break;
			}
			// These are narrowed to bytes for the outgoing message.
			byte nDir = (byte)nCurDir,nCh=(byte)nCurCH;
			// A negative channel index returns without changing anything.
			if (nCurCH>=0) {
				if (1 == nCurDir) {
					if (nCurCH >= 18) return;
					if (nEditBus >= EDIT_TYPE.EDIT_BUS10) {
						// EDIT_BUS10 and EDIT_BUS11 give 0 and 1, which index the fx runnables and
						// fx1LastClickTime.
						int nFx = nEditBus - EDIT_TYPE.EDIT_BUS10;
						Long currentClickTime = System.currentTimeMillis();
						// a single click is handled later by the runnable, a double click opens the echo settings
						if (currentClickTime - fx1LastClickTime[nFx] > 200) {
							// The runnable fires after 250 ms unless a second click within 200 ms
							// removes it first.
							handler.postDelayed((nFx == 0 ? fx1Runnable : fx2Runnable), 250);
						} else {
							handler.removeCallbacks((nFx == 0 ? fx1Runnable : fx2Runnable));
							SystemActivity.nTabSel = 4;
							SettingFragment.nCurEchoCH = nFx;
							if (nFx == 0) SystemActivity.nModuleSel = 0;
							else SystemActivity.nModuleSel = 1;
							DefData.BtnState[0][6] = 1;
							DefData.BtnState[2][6] = 1;
							DefData.msg.WriteData(2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)1, (byte)1);
							GotoSystemActivity();
						}
						clickNum=0;
						clickNum2=0;
						// Each fx button keeps its own last-click time, so clicks on the two
						// buttons never form a double click.
						fx1LastClickTime[nFx]=currentClickTime;
						return;
					} else {
						InData pInData = DefData.InCh[nCurCH];
						// Two buses share one byte. For example, EDIT_A2 (1) is byte 0, high
						// nibble, and EDIT_G1 (4) is byte 2, low nibble.
						int nIndex = nEditBus / 2;
						nBus = pInData.getBus(nIndex);
						nPush = GetBus(nBus, isH);
						DefData.InCh[nCurCH].setBus(nIndex, nPush);
						nEdit=9;
						DefData.setChLinkID(nCurDir,nCurCH,9);
					}
				} else if (4 == nCurDir) {
					if (nCurCH >= 9) return;
					OutData pOutData = DefData.OutCh[nCurCH];
					// Output bus bytes start at EDIT_G1. For example, G1 (4) is byte 0 and LR (8)
					// is byte 2.
					int nIndex = (nEditBus - 4) / 2;
					nBus = pOutData.getBus(nIndex);
					nPush = GetBus(nBus, isH);
					DefData.OutCh[nCurCH].setBus(nIndex, nPush);
				} else if (7 == nCurDir) {
					if (nCurCH >= 2) return;
					BUS_FX pFxData = DefData.FxCh[nCurCH];
					int nIndex = nEditBus / 2;
					nBus = pFxData.getBus(nIndex);
					int nNewBus = GetBus(nBus, isH);
					pFxData.setBus(nIndex, (byte) nNewBus);
					// Keeps only the edited bus's nibble for display.
					byte nShow = (byte) ((isH ? nNewBus >> 4 : nNewBus) & 0x0F);
					InitEditDataBus(nShow, nEditBus);
					InitDataChannel();
					DefData.UpdateCHBusGainData(nCurDir, nCurCH);
					// Also refreshes the row of the edited bus in direction 4.
					DefData.UpdateCHBusGainData(4, nEditBus);
					adapterBusGain.notifyDataSetChanged();
					DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH, (byte)1);
					DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH, (byte)1);
					DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95, (byte)7, (byte)0, (byte)nCurCH, (byte)1,null);
					return;
				} else {
					// In other directions nothing is stored. nPush stays 0, and a message with
					// edit code 0 is still sent below.
					nEdit=0;
				}
			}
			else
				return;
			
			// ">>" binds tighter than "&", so this is (nPush >> 4) & 0x0F. The mask drops the sign
			// extension of a negative byte.
			byte nShow = (byte) (!isH ? nPush & 0x0F : nPush >> 4 & 0x0F);
			InitEditDataBus(nShow, nEditBus);
			InitDataChannel();
			
			DefData.UpdateCHBusGainData(nCurDir, nCurCH);
			DefData.UpdateCHBusGainData(4, nEditBus);

			adapterBusGain.notifyDataSetChanged();

			// The same payload goes out through WriteData and WriteDataNet and is also passed to
			// other open screens.
			DefData.msg.WriteData(2, (byte)0, (byte)-95, nDir, (byte)0, nCh,(byte)nEdit);
			DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, nDir, (byte)0, nCh,(byte)nEdit);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95,  nDir, (byte)0, nCh, (byte)nEdit,null);
		}
	}

	/**
	 * Same layout as the bus toggle, but new values come from GetPushBus.
	 */
	class OnClickListenerChSetEditPushBus implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			int id=view.getId();
			int nEdit=0,nEditBus=EDIT_TYPE.EDIT_A1;
			byte nBus=0;
			byte nPush=0;
			boolean isH=false;
			switch (id)
			{
				case R.id.btnChSetEditPushBus2:{
					nEditBus=EDIT_TYPE.EDIT_A2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus3:{
					nEditBus=EDIT_TYPE.EDIT_A3;
					break;
				}
				case R.id.btnChSetEditPushBus4:{
					nEditBus=EDIT_TYPE.EDIT_A4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus5:{
					nEditBus=EDIT_TYPE.EDIT_G1;
					break;
				}
				case R.id.btnChSetEditPushBus6:{
					nEditBus=EDIT_TYPE.EDIT_G2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus7:{
					nEditBus=EDIT_TYPE.EDIT_G3;
					break;
				}
				case R.id.btnChSetEditPushBus8:{
					nEditBus=EDIT_TYPE.EDIT_G4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus9:{
					nEditBus=EDIT_TYPE.EDIT_LR;
					break;
				}
				case R.id.btnChSetEditPushBus10:{
					nEditBus=EDIT_TYPE.EDIT_BUS10;
					isH=false;
					break;
				}
				case R.id.btnChSetEditPushBus11:{
					nEditBus=EDIT_TYPE.EDIT_BUS11;
					isH=false;
					break;
				}
				default:
					break;
			}
			if (nCurCH>=0) {
				if (1 == nCurDir) {
					if (nCurCH >= 18) return;
					if (nEditBus >= EDIT_TYPE.EDIT_BUS10) {
						// the fx buses keep the send state per source channel
						byte nFx = (byte) (nEditBus - EDIT_TYPE.EDIT_BUS10);
						nPush = (byte)GetPushBus(DefData.FxCh[nFx].getSouceState(nCurCH),isH);
						DefData.FxCh[nFx].setSouceState(nCurCH,nPush);
						// Edit code 3 covers source channels 0–7 and 4 covers channels 8–17.
						nEdit=nCurCH>=8?4:3;
						DefData.setChLink(nCurDir,nCurCH);
						InitEditDataBus(nPush, nEditBus);
						InitDataChannel();
						DefData.UpdateCHBusGainData(1, nCurCH);
						DefData.UpdateCHBusGainData(7, nFx);
						adapterBusGain.notifyDataSetChanged();
						DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte)7, (byte)0, nFx,(byte)nEdit);
						DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte)7, (byte)0, nFx,(byte)nEdit);
						DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95, (byte)7, (byte)0, nFx,(byte)nEdit,null);
						return;
					} else {
						InData pInData = DefData.InCh[nCurCH];
						int nIndex = nEditBus / 2;
						nBus=pInData.getBus(nIndex);
						nPush=(byte)GetPushBus(nBus,isH);
						DefData.InCh[nCurCH].setBus(nIndex, nPush);
						nEdit=9;
						DefData.setChLinkID(nCurDir,nCurCH,9);
					}
				} else if (4 == nCurDir) {
					if (nCurCH >= 9) return;
					OutData pOutData = DefData.OutCh[nCurCH];
					int nIndex = (nEditBus - 4) / 2;
					nBus = pOutData.getBus(nIndex);
					nPush=(byte)GetPushBus(nBus,isH);
					DefData.OutCh[nCurCH].setBus(nIndex, nPush);
					nEdit=8;
				} else if (7 == nCurDir) {
					if (nCurCH >= 2) return;
					BUS_FX pFxData = DefData.FxCh[nCurCH];
					int nIndex = nEditBus / 2;
					nBus = pFxData.getBus(nIndex);
					nBus=GetPushBus(nBus,isH);
					pFxData.setBus(nIndex, (byte) nBus);
					nPush=(byte)nBus;
					// Worked example: stored 0xA3 is byte -93. Shifting gives -6 (0xFA), and the
					// mask below leaves 0x0A.
					if(isH) nPush>>=4;
					nPush&=0x0F;
					InitEditDataBus(nPush, nEditBus);
					InitDataChannel();
					DefData.UpdateCHBusGainData(ChannelSettingActivity.nCurDir, ChannelSettingActivity.nCurCH);
					DefData.UpdateCHBusGainData(4, nEditBus);
					adapterBusGain.notifyDataSetChanged();
					DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH,(byte)1);
					DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH,(byte)1);
					DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95, (byte)7, (byte)0, (byte)nCurCH,(byte)1,null);
					return;
				} else {
					nEdit=0;
				}
			}
			else
				return;

			byte nShow = (byte) ((isH ? nPush >> 4 : nPush) & 0x0F);
			InitEditDataBus(nShow, nEditBus);
			InitDataChannel();
			
			DefData.UpdateCHBusGainData(nCurDir, nCurCH);
			DefData.UpdateCHBusGainData(4, nEditBus);

			adapterBusGain.notifyDataSetChanged();

			DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte) nCurDir, (byte)0, (byte)nCurCH,(byte)nEdit);
			DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte) nCurDir, (byte)0, (byte)nCurCH,(byte)nEdit);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95,  (byte) nCurDir, (byte)0, (byte)nCurCH, (byte)nEdit,null);
		}
	}

	/**
	 * Values stored in nTabSel.
	 */
	public interface TAB
	{
		int TAB_CMP = 2;
		int TAB_EDIT = 0;
		int TAB_FX = 3;
		int TAB_PEQ = 1;
	}

	/**
	 * Groups reuse the same numbers: A1–A4 and CMP_1–CMP_4 are both 0–3. The meaning depends on
	 * which handler reads the value. Bus codes 0–8 pair up into nibbles, and 9–10 are the two fx
	 * buses.
	 */
	public interface EDIT_TYPE
	{
		byte EDIT_A1 = 0;
		byte EDIT_A2 = 1;
		byte EDIT_A3 = 2;
		byte EDIT_A4 = 3;
		byte EDIT_BUS10 = 9;
		byte EDIT_BUS11 = 10;
		byte EDIT_CMP_1 = 0;
		byte EDIT_CMP_2 = 1;
		byte EDIT_CMP_3 = 2;
		byte EDIT_CMP_4 = 3;
		byte EDIT_CMP_5 = 4;
		byte EDIT_CMP_NOISE_GATE = 5;
		byte EDIT_DELAY = 33;
		byte EDIT_G1 = 4;
		byte EDIT_G2 = 5;
		byte EDIT_G3 = 6;
		byte EDIT_G4 = 7;
		byte EDIT_GAIN = 30;
		byte EDIT_LR = 8;
		byte EDIT_PAN = 31;
		byte EDIT_PEQ_FREQ = 16;
		byte EDIT_PEQ_GAIN = 17;
		byte EDIT_PEQ_HFP_FREQ = 15;
		byte EDIT_PEQ_Q = 18;
		byte EDIT_TRIME = 32;
	}
}
