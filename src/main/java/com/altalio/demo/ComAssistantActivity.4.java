package com.altalio.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;

public class ComAssistantActivity extends Activity
		implements EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener
{		

	private View viewSplitt[][];
	private View lyoutMic[][];
	private TextView txtMic1Phase[][];
	private RotatGainView rotateGain[][];
	private TextView txtMic1PEQ[][];
	private EQChartView viewMic1PEQ[][];
	TextView txtMic1LevelL[][], txtMic1LevelR[][], txtMic1SOLO[][], txtMic1Peak[][], txtMic1Zero[][];			
	VerticalProgressBar prgbarMic1LevelR[][];
	private TextView txtMic1pan[][];
	private PanProgressBar prgbarMic1panvalue[][];
	private RelativeLayout layoutMic1Cmp[][];
	TextView txtMic1Cmp[][];
	private CompressorExView ctrCmpMic1Cmp[][];
	private LinearLayout layoutMic1Mixer[][];
	TextView txtMic1Mixer[][];
	private TextView txtMicBus[][][];
	private TextView txtMicBusFx1[][];
	private TextView txtMicBusFx2[][];

	private void UpdateDefinePageBackGround() {
		// true while the previous channel was shown, so its right splitter stays visible
		boolean linkr = false;
		for (int kk = 0; kk < DefData.AutoLayer.length; kk++) {
			// Each AutoLayer byte packs a layer type in its low 5 bits and a channel type in bits
			// 5 to 7, e.g. 0x2A gives type 1 and layertype 0x0A.
			int layertype = DefData.AutoLayer[kk] & 0x1F;
			int type = (DefData.AutoLayer[kk]>>5) & 0x07;
			if (type > 0) /*非空*/ {	
				viewSplitt[0][kk].setVisibility(View.VISIBLE);		
				lyoutMic[0][kk].setVisibility(View.VISIBLE);
				// This writes index kk+1, so viewSplitt[0] needs one more entry than AutoLayer;
				// the fixed writes below also need at least 10.
				viewSplitt[0][kk+1].setVisibility(View.VISIBLE);

				if (1 == type) {			
					if (layertype < 0x10) {							
						txtMic1Phase[0][kk].setVisibility(View.VISIBLE);
						rotateGain[0][kk].setVisibility(View.VISIBLE);
						txtMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						viewMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						txtMic1Cmp[0][kk].setVisibility(View.VISIBLE);
						ctrCmpMic1Cmp[0][kk].setVisibility(View.VISIBLE);
						txtMic1Mixer[0][kk].setVisibility(View.VISIBLE);
						txtMicBusFx1[0][kk].setVisibility(View.VISIBLE);
						txtMicBusFx2[0][kk].setVisibility(View.VISIBLE);

						for (int i = 0; i < txtMicBus[0][kk].length; i++) {
							txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
						}

						txtMic1pan[0][kk].setVisibility(View.VISIBLE);
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);
						
						prgbarMic1panvalue[0][kk].setVisibility(View.VISIBLE);						
						prgbarMic1LevelR[0][kk].setVisibility(View.GONE);
					} else {						
						txtMic1Phase[0][kk].setVisibility(View.INVISIBLE);
						rotateGain[0][kk].setVisibility(View.INVISIBLE);
						txtMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						viewMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						txtMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
						ctrCmpMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
						txtMic1Mixer[0][kk].setVisibility(View.VISIBLE);
						txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
						txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						for (int i = 0; i < txtMicBus[0][kk].length; i++) {
							// Only the bus labels from index 4 on are shown for layer types 0x10
							// and above.
							if (i < 4) {
								txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);
							} else {
								txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
							}
						}								
						txtMic1pan[0][kk].setVisibility(View.VISIBLE);
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);								
						
						prgbarMic1panvalue[0][kk].setVisibility(View.VISIBLE);						
						prgbarMic1LevelR[0][kk].setVisibility(View.VISIBLE);
					}
				} else if (4 == type) {
					rotateGain[0][kk].setVisibility(View.INVISIBLE);
					txtMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					ctrCmpMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					
					if (layertype < 0x04) {					
						txtMic1pan[0][kk].setVisibility(View.INVISIBLE);
						txtMic1pan[0][kk].setVisibility(View.INVISIBLE);
						prgbarMic1panvalue[0][kk].setVisibility(View.INVISIBLE);		
						txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
						txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						for (int i = 0; i < txtMicBus[0][kk].length; i++) {
							if (i < 4) {
								txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);
							} else {
								txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
							}
						}							
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);
				
						prgbarMic1LevelR[0][kk].setVisibility(View.GONE);
					} else {						
						txtMic1pan[0][kk].setVisibility(View.VISIBLE);
						prgbarMic1panvalue[0][kk].setVisibility(View.VISIBLE);		
						
						if (8 == layertype) {
							txtMic1Mixer[0][kk].setVisibility(View.INVISIBLE);
							for (int i = 0; i < txtMicBus[0][kk].length; i++) {								
								txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);								
							}
							txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
							txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						} else {
							txtMic1Mixer[0][kk].setVisibility(View.VISIBLE);
							for (int i = 0; i < txtMicBus[0][kk].length; i++) {
								// Here the first 8 bus labels are hidden instead of the first 4.
								if (i < 8) {
									txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);
								} else {
									txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
								}
							}
							txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
							txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						}
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);					

						prgbarMic1LevelR[0][kk].setVisibility(View.VISIBLE);
					}						
				} else if (7 == type) {
					rotateGain[0][kk].setVisibility(View.INVISIBLE);
					txtMic1PEQ[0][kk].setVisibility(View.INVISIBLE);
					viewMic1PEQ[0][kk].setVisibility(View.INVISIBLE);
					txtMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					ctrCmpMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
					txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
					for (int i = 0; i < txtMicBus[0][kk].length; i++) {						
						txtMicBus[0][kk][i].setVisibility(View.VISIBLE);						
					}
					txtMic1pan[0][kk].setVisibility(View.INVISIBLE);
					prgbarMic1panvalue[0][kk].setVisibility(View.INVISIBLE);
					txtMic1LevelL[0][kk].setVisibility(View.GONE);
					txtMic1LevelR[0][kk].setVisibility(View.GONE);
					txtMic1SOLO[0][kk].setVisibility(View.GONE);
					txtMic1Peak[0][kk].setVisibility(View.GONE);
					txtMic1Zero[0][kk].setVisibility(View.GONE);
			
					prgbarMic1LevelR[0][kk].setVisibility(View.GONE);
				}
				// Types other than 1, 4 and 7 only show the strip and its splitters; their
				// controls keep whatever visibility they had before.
				linkr = true;
			} else { // 空通道
				// A splitter sits between two channels, so an empty channel hides its left
				// splitter only when the channel before it was empty too.
				if (false == linkr) {
					viewSplitt[0][kk].setVisibility(View.INVISIBLE);
				}
				lyoutMic[0][kk].setVisibility(View.INVISIBLE);
				viewSplitt[0][kk+1].setVisibility(View.INVISIBLE);
				linkr = false;
			}
		}
		
		// This runs after the loop and overrides whatever AutoLayer set for channel 8, so its
		// splitters are always shown.
		rotateGain[0][8].setVisibility(View.INVISIBLE);
		layoutMic1Cmp[0][8].setVisibility(View.GONE);
		layoutMic1Mixer[0][8].setVisibility(View.GONE);
		txtMic1SOLO[0][8].setVisibility(View.INVISIBLE);
		viewSplitt[0][8].setVisibility(View.VISIBLE);
		viewSplitt[0][9].setVisibility(View.VISIBLE);
	}

	private void UpdateSelChannel(int dir, int chidx) {
		// All 9 strips and all 10 splitters are reset first, so a chidx outside 0..8 leaves
		// nothing highlighted.
		for (int kk = 0; kk < 9; kk++) {
			viewSplitt[dir][kk].setBackgroundColor(Color.WHITE);		
			lyoutMic[dir][kk].setBackgroundResource(R.drawable.ch_unsel);
		}
		viewSplitt[dir][9].setBackgroundColor(Color.WHITE);

		if (chidx < 0 || chidx > 8) {
			return;
		}

		// Channel 8 is highlighted the same way whatever dir is, before any link check.
		if (8 == chidx) {
			viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
			viewSplitt[dir][9].setBackgroundColor(getResources().getColor(R.color.clrorange));

		} else if (0 == dir) {
			int layertype = DefData.AutoLayer[chidx];

			int type = (DefData.AutoLayer[chidx]>>5) & 0x07;
			// An empty channel in dir 0 is not highlighted.
			if (type > 0) /*非空*/ {	
				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
			}
		} else if (1 == dir) {
			// Channels are linked in pairs, so chidx/2 is the pair number, e.g. chidx 3 is pair 1.
			if (1 == DefData.SysData.getInlink(chidx/2)) {
				// linked pair: highlight both channels of the pair
				int tmpIdx;
				// An odd chidx is moved to the even channel of its pair, e.g. 3 becomes 2 and
				// tmpIdx 4, so strips 2 and 3 are marked with outer splitters 2 and 4.
				if (0 == chidx%2) {
					tmpIdx = chidx+2;
				} else {
					chidx = chidx-1;
					tmpIdx = chidx+2;
				}

				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				lyoutMic[dir][tmpIdx-1].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][tmpIdx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			} else {
				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
			}
		} else if (2 == dir) {
			// In dir 2 the pair numbers are offset by 4, e.g. chidx 1 checks pair (8+1)/2 = 4.
			if (1 == DefData.SysData.getInlink((8+chidx)/2)) {
				// linked pair: highlight both channels of the pair
				int tmpIdx;
				if (0 == chidx%2) {
					tmpIdx = chidx+2;
				} else {
					chidx = chidx-1;
					tmpIdx = chidx+2;
				}

				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				lyoutMic[dir][tmpIdx-1].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][tmpIdx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			} else { 
				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
			}
		} else {
			viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);			
			viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
		}
	}	

	private void GotoActivity(int nCurDir, int nCurCH){
		//第一件事，判定是否解锁
		if(0 != DefData.SysData.getLock()){
			DefData.showUnlockDialog(ComAssistantActivity.this);
			return;
		}
		
		// The flag is cleared before sending, and value 3 is sent before 0; SendsSelChange then
		// runs with the current tab.
		if(1 == DefData.BtnState[2][1])	{
			DefData.BtnState[2][1] = 0;
			DefData.msg.WriteData(2, (byte)0, (byte)0xA3, (byte)9, (byte)0, (byte)0, (byte)3);
			DefData.msg.WriteData(2, (byte)0, (byte)0xA3, (byte)9, (byte)0, (byte)0, (byte)0);
			
			SendsSelChange(DefData.nCurTabItem);
		}
				
		// This message is sent on every entry that passes the lock check.
		DefData.msg.WriteData(2, (byte)0, (byte)0xA3, (byte)9, (byte)0, (byte)0, (byte)1);
				
		// The static channel fields must be set before InitData below, which is the only place the
		// existing editor instance is refreshed.
		ChannelSettingActivity.nCurDir = nCurDir;
		ChannelSettingActivity.nCurCH = nCurCH;
		
		// Tab 2 is reset to tab 0 for dir 4, and for dir 1 channels 16 and above; dir 7 always
		// opens on tab 0.
		if (4 == nCurDir && 2 == ChannelSettingActivity.nTabSel) {
			ChannelSettingActivity.nTabSel = 0;
		} else if (1 == nCurDir && nCurCH >= 16 && 2 == ChannelSettingActivity.nTabSel) {
			ChannelSettingActivity.nTabSel = 0;
		} else if (7 == nCurDir) {
			ChannelSettingActivity.nTabSel = 0;
		}
		
		if (ChannelSettingActivity.instance != null) {	
			ChannelSettingActivity.instance.InitData();			
		} else {
			// With no live instance only a message is shown; the activity still starts below.
			ShowMessage(getResources().getString(R.string.init_editing));
		}
		
		Intent intent = new Intent();
		intent.setClass(ComAssistantActivity.this, ChannelSettingActivity.class);
		
		// This is set before startActivity so the current page is already marked when the new
		// activity starts.
		DefData.mCurrentActivity = 2;
		
		startActivity(intent);
		
		// Passing 0, 0 turns off the switch animation.
		overridePendingTransition(0, 0);  
		Log.v("启动---","创建");
	}

	private void GotoSystemActivity(){		
		if (SystemActivity.instanceSys != null) {
				
			// If tab 3 or 4 is selected but its fragment is null, the tab is stepped back before
			// InitData.
			if (3 == SystemActivity.nTabSel && SystemActivity.instanceSys.getMultimediaFragment() == null) {
				SystemActivity.instanceSys.selectTabBack();				
			} else if (4 == SystemActivity.nTabSel && SystemActivity.instanceSys.getSettingFragment() == null) {
				SystemActivity.instanceSys.selectTabBack();				
			}						
				
			SystemActivity.instanceSys.InitData();
			
		} else {
			// With no live instance only a message is shown and the activity still starts.
			ShowMessage(getResources().getString(R.string.setuploading));
		}
		
		DefData.mCurrentActivity = 3;
		
		Intent intent = new Intent();
		intent.setClass(ComAssistantActivity.this, SystemActivity.class);
		startActivity(intent);
		
		overridePendingTransition(0, 0);  
	}

}
