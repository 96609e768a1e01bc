package com.altalio.demo;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.struct.DefData;

/**
 * Channel strip screen with four pages of nine strips each, indexed [page][strip]. Page 0 follows
 * DefData.AutoLayer, page 1 shows inputs 0-7, page 2 shows inputs 8-15 and page 3 shows outputs
 * 0-8. Strip 8 on pages 0-2 always shows output 8.
 */
public class ComAssistantActivity extends Activity implements EQChartView.OnEQChartSurfaceChangedListener, 
		PanProgressBar.OnPanStateChangeListener {

	/**
	 * Static, so it is shared by every instance of this activity. It stays -1 until it is
	 * assigned, and InitData passes it to UpdateSelChannel.
	 */
	public static int nCurSelPos = -1;

	private TextView[][] txtMicLink;
	private TextView[][] txtMic;
	private TextView[][] txtMic1Phantom;
	private TextView[][] txtMic1Phase;
	private TextView[][] txtMic1Revb;
	private TextView[][] btnMic1Name;
	private Button[][] btnMic1Mute;
	private Button[][] btnMic1Monitor;
	private RotatGainView[][] rotateGain;
	private TextView[][] txtMic1PEQ;
	private EQChartView[][] viewMic1PEQ;
	private TextView[][] txtMic1pan;
	private PanProgressBar[][] prgbarMic1panvalue;
	TextView[][] txtMic1Cmp;
	private CompressorExView[][] ctrCmpMic1Cmp;
	TextView[][] txtMic1Mixer;
	/**
	 * Indexed [page][strip][bus cell]. The bus loops below rely on the cell count of each row.
	 */
	private TextView[][][] txtMicBus;
	private TextView[][] txtMicBusFx1;
	private TextView[][] txtMicBusFx2;
	private CircleProgressBar[][] CircleProgressBarGain;
	
	private void InitText(){
		for(int i = 0; i <4; i++){
			 InitPageText(i);
		}
	}
	
	/**
	 * Rewrites only the static labels of one page. The live values are painted by
	 * UpdatePageCHData.
	 */
	private void InitPageText(int nPageItem){
		String str;

		if(0 == nPageItem){
			for(int i = 0; i < 8; i++){
				// Worked example: the entry 0x83 gives nIndex 3 and nType 4, which is output
				// channel 3.
				int nIndex = DefData.AutoLayer[i] & 0x1f;  //取低五位
				int nType = (DefData.AutoLayer[i] >> 5) & 0x07;    //取高三位
				// Types 1, 4 and 7 select input, output and FX names. Any other type leaves the
				// name and PEQ labels untouched, but mute and solo are still labelled.
				if(1 == nType){                          //输入通道
					txtMic[nPageItem][i].setText(DefData.In_Name[nIndex]);

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);

					str = getResources().getString(R.string.comp);
					txtMic1Cmp[nPageItem][i].setText(str);

					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					// Inputs 16 and up are labelled balance instead of pan, which matches
					// UpdatePageCHData.
					if(nIndex < 16){
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}else{
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					}
				}else if(4 == nType){
					txtMic[nPageItem][i].setText(DefData.Out_Name[nIndex]);

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);

					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					if(nIndex < 4){
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}else{
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					}
				}else if(7 == nType){
					txtMic[nPageItem][i].setText(DefData.FX_Name[nIndex]);
					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);
				}

				str = getResources().getString(R.string.mute);
				btnMic1Mute[nPageItem][i].setText(str);
				str = getResources().getString(R.string.solo);
				btnMic1Monitor[nPageItem][i].setText(str);
			}

			// Strip 8 of page 0 ignores AutoLayer and is always output 8.
			txtMic[nPageItem][8].setText(DefData.Out_Name[8]);
			str = getResources().getString(R.string.bal);
			txtMic1pan[nPageItem][8].setText(str);
			str = getResources().getString(R.string.peq);
			txtMic1PEQ[nPageItem][8].setText(str);
			str = getResources().getString(R.string.mute);
			btnMic1Mute[nPageItem][8].setText(str);
			str = getResources().getString(R.string.solo);
			btnMic1Monitor[nPageItem][8].setText(str);
		}else if(1 == nPageItem){
			// Send mode applies only when the current tab is this page. Mute buttons become bus
			// switches and monitor buttons read "To-0".
			if(DefData.BtnState[2][1] == 1 && DefData.nCurTabItem == 1){
				for(int i = 0; i <9; i++) {
					if (i == 8) {
						txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					} else {
						txtMic[nPageItem][i].setText(DefData.In_Name[i]);
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);
					str = getResources().getString(R.string.comp);
					txtMic1Cmp[nPageItem][i].setText(str);
					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					byte[] pan = DefData.InCh[i].getSortBus();

					btnMic1Monitor[nPageItem][i].setText("To-0");
					btnMic1Monitor[nPageItem][i].setBackgroundResource(R.drawable.solo_off);

					str = DefData.Out_Bus_Name[i] + " " + getResources().getString(R.string.switchon);
					btnMic1Mute[nPageItem][i].setText(str);

					// Send values 0 and 1 both show off and 2 or more shows on. This is the same
					// ">1" threshold used for the bus cells.
					if (pan[i] == 0 || 1 == pan[i]) {
						btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_off);
					} else {
						btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_on);
					}

				}
			}else {
				for (int i = 0; i < 9; i++) {
					if (i == 8) {
						txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					} else {
						txtMic[nPageItem][i].setText(DefData.In_Name[i]);
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}
					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);
					str = getResources().getString(R.string.comp);
					txtMic1Cmp[nPageItem][i].setText(str);
					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					str = getResources().getString(R.string.mute);
					btnMic1Mute[nPageItem][i].setText(str);
					str = getResources().getString(R.string.solo);
					btnMic1Monitor[nPageItem][i].setText(str);
				}
			}
		}else if(2 == nPageItem){
            if(DefData.BtnState[2][1] == 1 && DefData.nCurTabItem == 2){
                for(int i = 0; i <9; i++) {
                    if (i == 8) {
                        txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
                        str = getResources().getString(R.string.bal);
                        txtMic1pan[nPageItem][i].setText(str);
                    } else {
                        // Page 2 is offset by 8, so strip 0 shows input 8.
                        txtMic[nPageItem][i].setText(DefData.In_Name[i + 8]);
                        str = getResources().getString(R.string.pan);
                        txtMic1pan[nPageItem][i].setText(str);
                    }

                    str = getResources().getString(R.string.peq);
                    txtMic1PEQ[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.comp);
                    txtMic1Cmp[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.send);
                    txtMic1Mixer[nPageItem][i].setText(str);

                    byte[] pan = DefData.InCh[i + 8].getSortBus();

                    btnMic1Monitor[nPageItem][i].setText("To-0");
                    btnMic1Monitor[nPageItem][i].setBackgroundResource(R.drawable.solo_off);
                    str = DefData.Out_Bus_Name[i] + " " + getResources().getString(R.string.switchon);
                    btnMic1Mute[nPageItem][i].setText(str);
                    if (pan[i] == 0 || 1 == pan[i]) {
                        btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_off);
                    } else {
                        btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_on);
                    }

                }
            }else {
                for (int i = 0; i < 9; i++) {
                    if (i == 8) {
                        txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
                        str = getResources().getString(R.string.bal);
                        txtMic1pan[nPageItem][i].setText(str);
                    } else {
                        txtMic[nPageItem][i].setText(DefData.In_Name[i + 8]);
                        str = getResources().getString(R.string.pan);
                        txtMic1pan[nPageItem][i].setText(str);
                    }
                    str = getResources().getString(R.string.peq);
                    txtMic1PEQ[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.comp);
                    txtMic1Cmp[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.send);
                    txtMic1Mixer[nPageItem][i].setText(str);

                    str = getResources().getString(R.string.mute);
                    btnMic1Mute[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.solo);
                    btnMic1Monitor[nPageItem][i].setText(str);
                }
            }
		}else if(3 == nPageItem){
			for(int i = 0; i < 9; i++){
				txtMic[nPageItem][i].setText(DefData.Out_Name[i]);

				// Outputs 0-3 are labelled pan and outputs 4-8 balance.
				if(i < 4){
					str = getResources().getString(R.string.pan);
					txtMic1pan[nPageItem][i].setText(str);
				}else{
					str = getResources().getString(R.string.bal);
					txtMic1pan[nPageItem][i].setText(str);
				}
				str = getResources().getString(R.string.peq);
				txtMic1PEQ[nPageItem][i].setText(str);

				str = getResources().getString(R.string.send);
				txtMic1Mixer[nPageItem][i].setText(str);

				str = getResources().getString(R.string.mute);
				btnMic1Mute[nPageItem][i].setText(str);
				str = getResources().getString(R.string.solo);
				btnMic1Monitor[nPageItem][i].setText(str);
			}
		}
	}
	
	private void InitData(){
        for(int i = 0; i <4; i++){
			UpdatePageData(i);
		}

		// The selection is refreshed only after all four pages have been repainted.
		UpdateSelChannel(DefData.nCurTabItem, nCurSelPos);
	}
	
	private void UpdatePageData(int nPageItem){
		switch(nPageItem){
			case 0:
				// Entries of type 0 are skipped, so their strips keep whatever they showed before.
				for(int i = 0; i <DefData.AutoLayer.length; i++)
				{
					int nIndex = DefData.AutoLayer[i] & 0x1f;  //取低五位
					int nType = (DefData.AutoLayer[i] >> 5) & 0x07;    //取高三位
					if(nType > 0){
						UpdatePageCHData(nPageItem, i, nType, nIndex);
					}
				}
				// Page 0, strip 8, type 4 (output), output 8.
				UpdatePageCHData(0, 8, 4, 8);
				break;
			case 1:	
				for(int i = 0; i <8; i++){
					UpdatePageCHData(1, i, 1, i);    //1-8输入
				}
				UpdatePageCHData(1, 8, 4, 8);
				break;
			case 2:
				for(int i = 0; i <8; i++){
					UpdatePageCHData(2, i, 1, i + 8);   //9-16输入
				}
				UpdatePageCHData(2, 8, 4, 8);
				break;	
			case 3:	
				for(int i = 0; i <9; i++){					//输出通道
					UpdatePageCHData(3, i, 4, i);
				}
				// Builds a log line of all nine output gains.
				String str = "输出通道增益为";
				for(int i = 0; i < 9; i++){
					str += DefData.OutCh[i].getGain()+",";
				}
				Log.i("TAG", str);
				break;	
		}

		UpdateLevelValue();
	}

	/**
	 * nIndex is the strip, nType uses the AutoLayer type encoding and nCurIndex is the channel
	 * number within that type. A negative nCurIndex returns with nothing changed. A type or index
	 * out of range skips the channel block, and the tail then paints gain, mute and solo as 0.
	 */
	private void UpdatePageCHData(int nPageItem, int nIndex, int nType, int nCurIndex){
		if(nCurIndex < 0) return;
		String str;
		short gain = 0;
		byte mute = 0;
		byte solo = 0;
		// Outputs never replace this array, so in send mode an output strip shows every send
		// button off.
		byte[] pan = new byte[20];

		// Only inputs set this value. Every other type shows a send level of 0.
		byte sGain = 0;
		if(1 == nType && nCurIndex < 18){
			txtMic[nPageItem][nIndex].setText(DefData.In_Name[nCurIndex]);

			// Inputs share one link flag per pair. For example, inputs 6 and 7 both read
			// getInlink(3).
			if(DefData.SysData.getInlink(nCurIndex/2) == 0){
				txtMicLink[nPageItem][nIndex].setText("");
			}else{
				txtMicLink[nPageItem][nIndex].setText("==");
			}

			gain = DefData.InCh[nCurIndex].getGain();
			str = "";
			if(DefData.InCh[nCurIndex].getPhantom() != 0){
				str = "48V";
			}
			txtMic1Phantom[nPageItem][nIndex].setText(str);

			str = "";
			// A polarity value of 1 shows nothing. Any other value shows Φ.
			if(DefData.InCh[nCurIndex].getPol() != 1){
				str = "Φ";
			}
			txtMic1Phase[nPageItem][nIndex].setText(str);

			str = DefData.InCh[nCurIndex].getStrRevb_insert();
			txtMic1Revb[nPageItem][nIndex].setText(str);

			viewMic1PEQ[nPageItem][nIndex].UpdatePoint(nType, nCurIndex);

			mute = DefData.InCh[nCurIndex].getMute();
			solo = DefData.InCh[nCurIndex].getSolo();

			// This is the send level to the bus numbered by the strip slot, not by the channel. It
			// is shown only in send mode.
			sGain = DefData.InCh[nCurIndex].getSortBus_gain(nIndex);

			pan = DefData.InCh[nCurIndex].getSortBus();
			byte[] Bpan = DefData.InCh[nCurIndex].getSortBus();
			// The loop is bounded by the cell count, so getSortBus must return at least that many
			// entries.
			for (int i = 0; i < txtMicBus[nPageItem][nIndex].length; i++) {
				if(Bpan[i]>1){
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
				}else{
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
				}
			}

			byte pan_lr = DefData.InCh[nCurIndex].getPan_lr();
			prgbarMic1panvalue[nPageItem][nIndex].setProgress(pan_lr);

			// Only inputs 0-15 update trim, compressor and FX send cells. Inputs 16-17 keep the
			// previous values of those controls and get the balance label.
			if(nCurIndex < 16){
				//手轮
				rotateGain[nPageItem][nIndex].setProgress(DefData.InCh[nCurIndex].getGain_trim());

				//压限
				short lim_exp_threshold = DefData.InCh[nCurIndex].getLim_exp_threshold();
				ctrCmpMic1Cmp[nPageItem][nIndex].SetThreshold(lim_exp_threshold);

				int nt2 = DefData.Trans.ByteToInt(DefData.InCh[nCurIndex].getLim_exp_ratio());
				ctrCmpMic1Cmp[nPageItem][nIndex].SetRatio(nt2);

				str = getResources().getString(R.string.pan);

				// An FX source state above 1 counts as on, the same threshold as the bus cells.
				if(DefData.FxCh[0].getSouceState(nCurIndex) > 1){
					txtMicBusFx1[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_on);
				}else{
					txtMicBusFx1[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_off);
				}


				if(DefData.FxCh[1].getSouceState(nCurIndex) > 1){
					txtMicBusFx2[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_on);
				}else{
					txtMicBusFx2[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_off);
				}
			}else{
				str = getResources().getString(R.string.bal);
			}
			txtMic1pan[nPageItem][nIndex].setText(str);


			btnMic1Name[nPageItem][nIndex].setText(DefData.InChColor[nCurIndex].getStrName());
			btnMic1Name[nPageItem][nIndex].setBackgroundResource(DefData.imgNameBkColor[DefData.InChColor[nCurIndex].getColor()]);

			txtMic1PEQ[nPageItem][nIndex].setTextColor(getResources().getColor(R.color.colorwhite));
		}else if(4 == nType && nCurIndex < 9){
			txtMic[nPageItem][nIndex].setText(DefData.Out_Name[nCurIndex]);
			txtMicLink[nPageItem][nIndex].setText("");
			gain = DefData.OutCh[nCurIndex].getGain();

			byte pan_lr = DefData.OutCh[nCurIndex].getPan_lr();

			txtMic1Phantom[nPageItem][nIndex].setText("");
			txtMic1Phase[nPageItem][nIndex].setText("");
			str = DefData.OutCh[nCurIndex].getStrRevb_insert();
			txtMic1Revb[nPageItem][nIndex].setText(str);

			viewMic1PEQ[nPageItem][nIndex].UpdatePoint(nType, nCurIndex);

			mute = DefData.OutCh[nCurIndex].getMute();
			solo = DefData.OutCh[nCurIndex].getSolo();

			btnMic1Name[nPageItem][nIndex].setText(DefData.OutChColor[nCurIndex].getStrName());
			btnMic1Name[nPageItem][nIndex].setBackgroundResource(DefData.imgNameBkColor[DefData.OutChColor[nCurIndex].getColor()]);

        	byte[]  Bpan = DefData.OutCh[nCurIndex].getSortBus();

			// Output bus cells are offset by four. Cell 5 reads Bpan[1], and cells 0-3 are left
			// untouched for outputs 0-3.
			if(nCurIndex < 4){
				str = getResources().getString(R.string.pan);
				for (int i = 0; i <txtMicBus[nPageItem][nIndex].length; i++) {
					if(i<4)continue;
					if(Bpan[i-4]>1){
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
					}else{
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
					}
				}
			}else{
				str = getResources().getString(R.string.bal);
				// The pan bar is updated only for outputs 4-8. Outputs 0-3 leave it as it was.
				prgbarMic1panvalue[nPageItem][nIndex].setProgress(pan_lr);

				// This starts at cell 8, which reads Bpan[4]. Bpan must be at least the cell count
				// minus 4 long.
				for (int i = 8; i <txtMicBus[nPageItem][nIndex].length; i++) {

					if(Bpan[i-4]>1){
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
					}else{
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
					}
				}
			}

			txtMic1pan[nPageItem][nIndex].setText(str);

			txtMic1PEQ[nPageItem][nIndex].setTextColor(getResources().getColor(R.color.colorwhite));
		}
		else if(7 == nType && nCurIndex < 2){
			txtMic[nPageItem][nIndex].setText(DefData.FX_Name[nCurIndex]);
			txtMicLink[nPageItem][nIndex].setText("");

			txtMic1Phantom[nPageItem][nIndex].setText("");
			txtMic1Phase[nPageItem][nIndex].setText("");
			txtMic1Revb[nPageItem][nIndex].setText("");

			gain = DefData.FxCh[nCurIndex].getGain();
			mute = DefData.FxCh[nCurIndex].getMute();
			solo = DefData.FxCh[nCurIndex].getSolo();

			pan = DefData.FxCh[nCurIndex].getSortBus();

			btnMic1Name[nPageItem][nIndex].setText(DefData.FX_Name[nCurIndex]);
			// FX strips always use name colour index 5.
			btnMic1Name[nPageItem][nIndex].setBackgroundResource(DefData.imgNameBkColor[5]);

			txtMic1pan[nPageItem][nIndex].setText("");
			txtMic1PEQ[nPageItem][nIndex].setTextColor(getResources().getColor(R.color.color_copy));

			byte[] Bpan = DefData.FxCh[nCurIndex].getSortBus();
			// The loop is bounded by Bpan.length, so the bus row needs at least that many cells.
			for (int i = 0; i < Bpan.length; i++) {
				if (Bpan[i] > 1) {
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
				} else {
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
				}
			}


		}

		// Send mode requires the send button state and the current tab to match this page, either
		// tab 1 with page 1 or tab 2 with page 2.
		if(1 == DefData.BtnState[2][1] && ((1 == DefData.nCurTabItem && nPageItem == 1) || (2 == DefData.nCurTabItem && nPageItem == 2))){
			btnMic1Monitor[nPageItem][nIndex].setText("To-0");

			// Inside this branch nCurTabItem always equals nPageItem.
			btnMic1Monitor[DefData.nCurTabItem][nIndex].setBackgroundResource(R.drawable.solo_off);

			str = DefData.Out_Bus_Name[nIndex] + " " + getResources().getString(R.string.switchon);

			btnMic1Mute[nPageItem][nIndex].setText(str);
			// Repaints all nine send buttons of the page from this channel's bus array, not only
			// this strip's button.
			for (int i = 0; i < 9; i++) {
				if(pan[i] == 0 || 1 == pan[i]){
					btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_off);
				}else{
					btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_on);
				}
			}

			// Shows the send level instead of the channel gain.
			CircleProgressBarGain[nPageItem][nIndex].setProgress(sGain);
		}else{
			str = getResources().getString(R.string.solo);
			btnMic1Monitor[nPageItem][nIndex].setText(str);

			if(1 == solo){
				btnMic1Monitor[nPageItem][nIndex].setBackgroundResource(R.drawable.solo_on);
			}else{
				btnMic1Monitor[nPageItem][nIndex].setBackgroundResource(R.drawable.solo_off);
			}
			str = getResources().getString(R.string.mute);
			btnMic1Mute[nPageItem][nIndex].setText(str);
			// A mute value of 0 selects the mute_on drawable, and any other value selects
			// mute_off.
			if(mute == 0){
				btnMic1Mute[nPageItem][nIndex].setBackgroundResource(R.drawable.mute_on);
			}else{
				btnMic1Mute[nPageItem][nIndex].setBackgroundResource(R.drawable.mute_off);
			}

			CircleProgressBarGain[nPageItem][nIndex].setProgress(gain);
		}
	}

}
