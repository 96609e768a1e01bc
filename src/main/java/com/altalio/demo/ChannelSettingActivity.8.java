package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * Edits one channel chosen by the static nCurDir and nCurCH.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener{

	/**
	 * Reset to 30 by the edit page whenever an output or FX channel is loaded.
	 */
	public static byte CurEditFocus=30;


	EQChartView viewMic1PEQ;
	//按钮
	CircleProgressBar CircleProgressBarGain;					//总音量增益
	TextView txtMasterGain;						//总音量增益
	TextView txtChSetCurName;					//当前通道最上面的名字

	//edit
	RelativeLayout linearChEditPhantom;				//幻象电源  当前状态
	Button btnChEditPhantom; 				//幻象电源  开关按键
	RelativeLayout linearChEditPhase;					//相位		 当前状态
	Button btnChEditPhase;				//相位		 开关按键

	TextView txtChSetEditTrimValue;				//TRIM					
	TextView txtChSetEditDelayValue;			//DELAY					
	TextView txtChSetEditPan;					//声像定义
	PanProgressBar prgbarChSetEditPanValue;		//横向声像调节按钮
	RelativeLayout[] linearChSetEditGainBus;	//bus gain结构
	Button[] btnChSetEditBus;					//bus 名称
	TextView[] txtChSetA1;						//每个bus的值
	VerticalColorSeekBar[] vseekbarChSetA1;		//每个bus的调节滚轴
	/**
	 * Direction 1 selects inputs (0-17), 4 selects outputs (0-8) and 7 selects FX (0-1). Other
	 * values leave the pages at their defaults.
	 */
	public static int nCurDir=0;
	public static int nCurCH=0;

	/**
	 * Returns early while the views are unbound or the channel is negative. All values are
	 * gathered first and written to the shared controls at the end.
	 */
	void InitEditData() {
		if(txtChSetEditPan==null) { return; }
		if ( nCurCH < 0)return;
		// Fallback title when the direction/channel is out of range
		String strChName="-\u7f16\u8f91";
		String strTrim="";
		String strDelay="";
		String strMaster="";
		byte nPhantom=0;
		short nMasterPos=0;
		byte nPan= 0;	
		byte nReIn=0;
		byte nPol=1;
		byte[] nBusName=null;
		byte[] nBusGainPos=null;
		String[] strBusGain=null;

		if (nCurDir == 1 && nCurCH < 18) {
			strChName = DefData.In_Name[nCurCH] + "-" + getResources().getString(R.string.edit);
		} else if (nCurDir == 4 && nCurCH < 9) {
			strChName = DefData.Out_Name[nCurCH] + "-" + getResources().getString(R.string.edit);
		} else if (nCurDir == 7 && nCurCH < 2) {
			strChName = DefData.FX_Name[nCurCH] + "-"	+ getResources().getString(R.string.edit);
		}


		if (nCurDir == 1 && nCurCH < 18) {

			nPhantom = DefData.InCh[nCurCH].getPhantom();
			nPol = DefData.InCh[nCurCH].getPol();
			strMaster = DefData.InCh[nCurCH].getStrGain(0);
			nMasterPos = DefData.InCh[nCurCH].getGain();
			strDelay = DefData.InCh[nCurCH].getStrDelay();
			strTrim = DefData.InCh[nCurCH].getStrGain_trim();
			nPan = DefData.InCh[nCurCH].getPan_lr();
			nReIn = DefData.InCh[nCurCH].getRevb_insert();

			nBusName = DefData.InCh[nCurCH].getSortBus();
			nBusGainPos = DefData.InCh[nCurCH].getSortBus_gainPos();
			strBusGain = DefData.InCh[nCurCH].getStrSortBus_gain();

			// Inputs 0-15 use pan and the full bus page. Inputs 16-17 use balance and show only
			// rows 4-8.
			if (nCurCH < 16) {
				String strPan = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strPan);
				//更新bus路由
				InitBusPage();
			} else {
				String strPan = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strPan);

				// Here the bus arrays are indexed by row number itself, so they need at least 9
				// entries.
				for (int k = 0; k < 11; k++) {
					if (k >= 4 && k <= 8) {
						linearChSetEditGainBus[k].setVisibility(View.VISIBLE);
						txtChSetA1[k].setText(strBusGain[k]);
						vseekbarChSetA1[k].setProgress(nBusGainPos[k]);
						InitEditDataBus(nBusName[k], k);
					} else {
						linearChSetEditGainBus[k].setVisibility(View.INVISIBLE);
					}
				}
			}
		} else if (nCurDir == 4 && nCurCH < 9) {

			strMaster = DefData.OutCh[nCurCH].getStrGain(0);
			nMasterPos = DefData.OutCh[nCurCH].getGain();
			strDelay = DefData.OutCh[nCurCH].getStrDelay();
			nPan = DefData.OutCh[nCurCH].getPan_lr();
			nReIn = DefData.OutCh[nCurCH].getRevb_insert();

			nBusName = DefData.OutCh[nCurCH].getSortBus();
			DefData.OutCh[nCurCH].getSortBus_gain();
			strBusGain = DefData.OutCh[nCurCH].getStrBus_gain();

			// Outputs 0-3 show bus rows 4-8. Bus data is indexed by row minus 4, so row 4 uses
			// entry 0 and row 8 uses entry 4. Pan is hidden.
			if ( nCurCH >= 0 && nCurCH < 4){
				CurEditFocus=30;
				for (int ii = 0; ii < 11; ii++) {
					if ( ii < 4 ||  ii > 8){
						linearChSetEditGainBus[ii].setVisibility(View.INVISIBLE);
					}else{
						linearChSetEditGainBus[ii].setVisibility(View.VISIBLE);
						int i=ii -4;
						txtChSetA1[ii].setText(strBusGain[i]);
						vseekbarChSetA1[ii].setRange(0, 100);
						vseekbarChSetA1[ii].setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(i));
						InitEditDataBus(nBusName[i],ii);
					}

				}
				String strPan = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strPan);
				txtChSetEditPan.setVisibility(View.INVISIBLE);
				prgbarChSetEditPanValue.setVisibility(View.INVISIBLE);
			}else if ( nCurCH >= 4 && nCurCH < 8){
				CurEditFocus=30;
				for (int ii = 0; ii < 11; ii++) {
					if ( ii == 8){
						linearChSetEditGainBus[ii].setVisibility(View.VISIBLE);
						int i=ii -4;
						txtChSetA1[ii].setText(strBusGain[i]);
						vseekbarChSetA1[ii].setRange(0, 100);
						vseekbarChSetA1[ii].setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(i));
						InitEditDataBus(nBusName[i],ii);
					}else{
						linearChSetEditGainBus[ii].setVisibility(View.INVISIBLE);
					}

				}
				String strPan = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strPan);
				txtChSetEditPan.setVisibility(View.VISIBLE);
				prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
			}else{
				CurEditFocus=30;
				for (int ii = 0; ii < 11; ii++) {
					linearChSetEditGainBus[ii].setVisibility(View.INVISIBLE);
				}
				String strPan = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strPan);
				txtChSetEditPan.setVisibility(View.VISIBLE);
				prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
			}
		} else if (nCurDir == 7 && nCurCH < 2) {
			CurEditFocus=30;
			strMaster = DefData.FxCh[nCurCH].getStrGain(0);
			nMasterPos = DefData.FxCh[nCurCH].getGain();

			nBusName = DefData.FxCh[nCurCH].getSortBus();
			nBusGainPos = DefData.FxCh[nCurCH].getSortBus_gainPos();
			strBusGain = DefData.FxCh[nCurCH].getStrSortBus_gain();

			// FX rows 0-8 are labelled with the output names by the same index, so Out_Name needs
			// at least 9 entries.
			for (int k = 0; k < 11; k++) {
				if (k > 8) {
					linearChSetEditGainBus[k].setVisibility(View.INVISIBLE);
				} else {
					linearChSetEditGainBus[k].setVisibility(View.VISIBLE);
					btnChSetEditBus[k].setText(DefData.Out_Name[k]);
					txtChSetA1[k].setText(strBusGain[k]);
					vseekbarChSetA1[k].setProgress(nBusGainPos[k]);
					InitEditDataBus(nBusName[k], k);
				}

			}
		}
		txtChSetCurName.setText(strChName);

		// nPhantom stays 0 for outputs and FX, so they always show phantom off.
		if (nPhantom == 0) {
			linearChEditPhantom
					.setBackgroundResource(R.drawable.layout_back_off);
			btnChEditPhantom.setBackgroundResource(R.drawable.chset_switch_off);
			String strSwitchOff = getResources().getString(R.string.switchoff);
			btnChEditPhantom.setText(strSwitchOff);
		} else {
			linearChEditPhantom
					.setBackgroundResource(R.drawable.layout_back_on);
			btnChEditPhantom
					.setBackgroundResource(R.drawable.chset_switch_red_on);
			String strSwitchOn = getResources().getString(R.string.switchon);
			btnChEditPhantom.setText(strSwitchOn);
		}
		// nPol defaults to 1, which shows as 0 degrees; any other value shows 180.
		if (1 == nPol) {
			linearChEditPhase.setBackgroundResource(R.drawable.layout_back_off);
			btnChEditPhase
					.setBackgroundResource(R.drawable.chset_switch_off);
			btnChEditPhase.setText("0");
		} else {
			linearChEditPhase.setBackgroundResource(R.drawable.layout_back_on);
			btnChEditPhase
					.setBackgroundResource(R.drawable.chset_switch_green_on);
			btnChEditPhase.setText("180");
		}

		txtChSetEditTrimValue.setText(strTrim);
		prgbarChSetEditPanValue.setProgress(nPan);
		txtChSetEditDelayValue.setText(strDelay);
		txtMasterGain.setText(strMaster);
		CircleProgressBarGain.setProgress(nMasterPos);
		// Focus is applied after every value is set.
		setEditEditFocus(CurEditFocus);
		this.InitDataRevbInsert(nReIn);
	}

	//EQ btn select0-8
	int nCurEQ=0;

	EQCurveView ctrEq;
	TextView txtChSetPeqFreqValue;		//频率
	TextView txtChSetPeqGainValue;		//增益
	TextView txtChSetPeqQValue;			//Q值
	TextView txtChSetPeqHFPFreqValue;	//大局高低通频率
	Button[] btnChSetPeqEQ;				//0-8按键
	Button btnChSetPeqBypass;			//ByPass按键
	/**
	 * The same guards apply as on the edit page. For FX the strings stay empty, but the curve
	 * still updates.
	 */
	void InitPEQData() {
		if(ctrEq==null) { return; }
		if ( nCurCH < 0)return;
		String strChName="";
		String strHPFreq="";
		String strFreq="";
		String strGain="";
		String strQ="";
		String strHGain="";

		boolean bPeqBypass=false;

		if (nCurDir == 1 && nCurCH < 18) {
			bPeqBypass = DefData.bInBypass[nCurCH];
			strHPFreq=DefData.InCh[nCurCH].getXoverStrFreq();
			strFreq=DefData.InCh[nCurCH].getEQStrFreq(nCurEQ);
			strGain=DefData.InCh[nCurCH].getEQStrGain(nCurEQ);
			strQ=DefData.InCh[nCurCH].getEQStrQ(nCurEQ);
			strChName=DefData.In_Name[nCurCH] + "-" + getResources().getString(R.string.peq);
			strHGain=DefData.InCh[nCurCH].getStrGain(0);
		} else if (nCurDir == 4 && nCurCH < 9) {
			
			bPeqBypass = DefData.bOutBypass[nCurCH];
			strHPFreq=DefData.OutCh[nCurCH].getXoverStrFreq();
			strFreq=DefData.OutCh[nCurCH].getEQStrFreq(nCurEQ);
			strGain=DefData.OutCh[nCurCH].getEQStrGain(nCurEQ);
			strQ=DefData.OutCh[nCurCH].getEQStrQ(nCurEQ);
			strChName=DefData.Out_Name[nCurCH] + "-" + getResources().getString(R.string.peq);
			strHGain=DefData.OutCh[nCurCH].getStrGain(0);
		}
		ctrEq.UpdatePoint(nCurDir,nCurCH,nCurEQ);
		txtChSetCurName.setText(strChName );
		txtChSetPeqHFPFreqValue.setText(strHPFreq);
		txtChSetPeqFreqValue.setText(strFreq);
		txtChSetPeqGainValue.setText(strGain);
		txtChSetPeqQValue.setText(strQ);
		txtMasterGain.setText(strHGain);

		for (int i = 0; i < btnChSetPeqEQ.length; i++) {
			if(nCurEQ == i){
				if ( i == (btnChSetPeqEQ.length-1)){
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				}else{
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				}

			}else{
				if ( i == (btnChSetPeqEQ.length-1)){
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				}else{
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				}
			}
		}
		
		if(bPeqBypass) {
			btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_on);
		}else {
			btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
		}

		setEditPEQFocus(CurEditFocus);
		
		// The check runs after the page is filled, so the dialog opens over up-to-date values.
		if (nCurDir == 1 && nCurCH < 18) {
			if(DefData.InCh[nCurCH].checkEqData()==true) {
				showErrorRestEqDialog();
			}
		} else if (nCurDir == 4 && nCurCH < 9) {
			if(DefData.OutCh[nCurCH].checkEqData()==true) {
				showErrorRestEqDialog();
			}
		} 
	}
	
	
	/**
	 * Not cancelable. Confirm restores EQ bands 0-3 of the current input or output channel from
	 * the default byte tables, then redraws.
	 */
	void showErrorRestEqDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ChannelSettingActivity.this);
		builder.setTitle( getResources().getString(R.string.eq_error_restore) );
		builder.setIcon( R.drawable.tips);
		builder.setCancelable(false);
		builder.setPositiveButton( getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int which) {
				// The direction and channel are static and are read again when confirm is pressed,
				// which is why the range is checked here.
				if (nCurDir == 1 && nCurCH >= 0 && nCurCH < 18) {
					for (int l = 0; l < 4 ; l++) {
						DefData.bInBypass[nCurCH] = false;
						DefData.InCh[nCurCH].setEqByPass((byte)(DefData.bInBypass[nCurCH] ? 1 :0));
						byte[] byteTm = new byte[8];
						// Each band is 8 bytes; input defaults for band l start at (l+4)*8, so
						// band 0 is at offset 32 and band 3 at 56.
						System.arraycopy(DefData.byteInitInData, (l+4)*8, byteTm, 0, 8);
						DefData.InCh[nCurCH].setEQByteData(l,byteTm);
						// The filter mirror is read back from the channel after setEQByteData, so
						// these calls must follow it.
						DefData.InFilter[nCurCH].setFilterFreq(l, DefData.InCh[nCurCH].getEQFreq(l));
						DefData.InFilter[nCurCH].setFilterGain(l, DefData.InCh[nCurCH].getEQGain(l));
						DefData.InFilter[nCurCH].setFilterQ(l, DefData.InCh[nCurCH].getEQQ(l));
						DefData.InFilter[nCurCH].setFilterType(l, DefData.InCh[nCurCH].getEQType(l));
					} 
					DefData.InFilter[nCurCH].UpdatePoint(-1);
					DefData.setChLink(nCurDir, nCurCH);
				}else if (nCurDir == 4 && nCurCH >= 0 && nCurCH < 9) {
					for (int l = 0; l < 4 ; l++) {
						DefData.bOutBypass[nCurCH]=false;
						DefData.OutCh[nCurCH].eq_reset = (byte)(DefData.bOutBypass[nCurCH] ? 1 :0);
						byte[] byteTm = new byte[8];
						// Output defaults for band l start at (l+3)*8, so band 0 is at offset 24
						// and band 3 at 48.
						System.arraycopy(DefData.byteInitOutData, (l+3)*8, byteTm, 0, 8);
						DefData.OutCh[nCurCH].setEQByteData(l,byteTm);
						DefData.OutFilter[nCurCH].setFilterFreq(l, DefData.OutCh[nCurCH].getEQFreq(l));
						DefData.OutFilter[nCurCH].setFilterGain(l, DefData.OutCh[nCurCH].getEQGain(l));
						DefData.OutFilter[nCurCH].setFilterQ(l, DefData.OutCh[nCurCH].getEQQ(l));
						DefData.OutFilter[nCurCH].setFilterType(l, DefData.OutCh[nCurCH].getEQType(l));

					}
					DefData.OutFilter[nCurCH].UpdatePoint(-1);
				}
				// The same 0xA3 frame, carrying the direction and channel, goes out through both
				// WriteData and WriteDataNet. This happens even when neither reset branch ran.
				DefData.msg.WriteData(2, (byte) 0x00,
						(byte) 0xA3, (byte) nCurDir, (byte) 0x00, (byte)nCurCH,(byte) 0x00);
				DefData.msg.WriteDataNet(null, (byte) 0x00,
						(byte) 0xA3, (byte) nCurDir, (byte) 0x00, (byte)nCurCH,(byte) 0x00);
				// Redraws the chart before the page is reloaded.
				viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
				// InitPEQData runs checkEqData again, so the dialog reappears if the data still
				// fails the check.
				InitPEQData();
			}
		});
		builder.setNegativeButton( getResources().getString(R.string.cancel),  new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// AlertDialog.getButton returns null until the dialog has been shown, so the buttons can
		// only be restyled after builder.show().
		AlertDialog dialog = builder.show();
				
		Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		btnPos.setBackgroundResource(R.drawable.selector_cancel);
		btnPos.setTextColor(Color.WHITE);
					
		Button btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		btnNeg.setBackgroundResource(R.drawable.selector_cancel);
		btnNeg.setTextColor(Color.WHITE);
	}
}
