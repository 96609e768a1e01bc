package com.altalio.demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * All edit state is kept in static fields, so it is shared with every instance and read by other
 * screens.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
		EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener {

	public static byte CurEditFocus = 30; //当前编辑的焦点
	/**
	 * The direction value selects the channel array: 1 for InCh, 4 for OutCh and 7 for FxCh.
	 */
	public static int nCurCH = 0; //当前选择的通道
	public static int nCurDir = 0;

	public static int nTabSel = 0;

	RotatGainView rotateGain;
	CircleProgressBar CircleProgressBarGain;
	PanProgressBar prgbarMic1panvalue;
	Button btnMic1Mute;
	BusGainAdapter adapterBusGain;
	TextView txtMasterGain;

	//增益
	VerticalColorSeekBar chGain;
	TextView txtChSetEditDelayValue;
	TextView txtChSetEditTrimValue;
	//左右移动
	PanProgressBar prgbarChSetEditPanValue;

	//音量
	TextView txtChSetA1[];
	//总线设置
	VerticalColorSeekBar vseekbarChSetA1[];

	private Handler handler;
	//不同协议接收数据
	void UpdateControlProtol(byte _nOrder, byte _nPage, byte _nCH) {
		switch (_nOrder) {
		case (byte) 0x02: //场景改变
			if(!WeiboDialogUtils.isDlgShowing()) {
				int i = 0;
				// Looks up the scene list index by id. Reaching the end of the list means the
				// scene was not found.
				for(i = 0; i < DefData.arrScene.size(); i++) {
					if(_nPage == DefData.arrScene.get(i).getId())
						break;
				}

				if(i < DefData.arrScene.size()) {
					DefData.CloseTipsDialog();
					
					DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ChannelSettingActivity.this, getResources().getString(R.string.sceneloding));
					new Thread(new Runnable(){
						int nCount = 0;
						@Override
						public void run() {
							while(WeiboDialogUtils.isDlgShowing()) {
								// Polls every 100 ms and gives up after about 200 polls (roughly
								// 20 s), then closes the loading dialog and posts message 4. It
								// stops as soon as the dialog is no longer showing.
								if(nCount++ > 200) {
									closeLoading();
									
									Message msg = new Message();
				                    msg.what = 4;
				                    handler.sendMessage(msg);
				                    break;
								}
								
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start ();

					DefData.UpdateLoadSceneData(_nPage);
					
					// Only the matching scene button among the 8 slots at BtnState[2][9..16] is
					// set to 1. An index of 8 or more clears all of them.
					for(int j = 0; j < 8; j++) {
						if(j == i)
							DefData.BtnState[2][j + 9] = 1;
						else
							DefData.BtnState[2][j + 9] = 0;
					}
					
					DefData.BtnState[2][1] = 0;
					DefData.msg.WriteData(2, (byte) 0, (byte) 0xa3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
					if(SystemActivity.nTabSel == 4 && (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10)) {
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte) 0, (byte)4);
					}
					else if(DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
						int nSelCH = ComAssistantActivity.nCurSelCH;
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte) nSelCH, (byte)5);
					}
					else {
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte) 0, (byte)3);
					}

					// These values are set before the scene request frames are sent.
					DefData.nConnTimeOut = 150;
					DefData.nBeatTime = 50;

					DefData.msg.WriteData(2, (byte) 0, (byte) 0xa7, (byte) 0, _nPage, (byte) 0, (byte)0);
					DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte) 0, (byte)40);
					
					// The network path sends 0xa6 while the serial path sent 0xa7.
					DefData.msg.WriteDataNet(null, (byte)0, (byte) 0xa6, (byte) 0, _nPage, (byte) 0, (byte)0);
					
					DefData.SenUpdateAllACtivityMsg(ChannelSettingActivity.this, (byte) 0xa7, (byte) 0, _nPage, (byte) 0, (byte) 0xff, null);
				}
				else {
					DefData.ShowTipsDialog(ChannelSettingActivity.this, getResources().getString(R.string.scenenull));
				}
			}

			break;
		case (byte) 0x04: //静音改变
			if(btnMic1Mute != null) {
				if(1 == nCurDir) {		
					int nLen = 18;
					// Valid channel counts are 18 for input, 9 for output and 2 for Fx. An
					// out-of-range nCurCH leaves the button unchanged.
					if(nCurCH >= 0 && nCurCH < nLen) {
						
						if(DefData.InCh[nCurCH].getMute() == 0)
							btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
						else
							btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
					}
				}
				else if(4 == nCurDir) {
					int nLen = 9;
					if(nCurCH >= 0 && nCurCH < nLen) {
						
						if(DefData.OutCh[nCurCH].getMute() == 0)
							btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
						else
							btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
					}
				}
				else if(7 == nCurDir) {
					int nLen = 2;
					if(nCurCH >= 0 && nCurCH < nLen) {
						
						if(DefData.FxCh[nCurCH].getMute() == 0)
							btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
						else
							btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
					}
				}
			}
			break;
		case (byte) 0x06: //增益改变
		case (byte) 0x07:
		case (byte) 0x08:
			if(txtMasterGain != null) {
				if(1 == nCurDir) {		
					int nLen = 18;
					if(nCurCH >= 0 && nCurCH < nLen) {
						String gainText = DefData.InCh[nCurCH].getStrGain(0);
						txtMasterGain.setText(gainText);
						short pos = DefData.InCh[nCurCH].getGain();
						CircleProgressBarGain.setProgress(pos);
						
						// The edit slider follows the master gain only while focus 30 is active,
						// so an edit on another field is not overwritten.
						if(CurEditFocus == 30) {
							pos = DefData.InCh[nCurCH].getGain();
							chGain.setProgress(pos);
						}
					}

				}
				else if(4 == nCurDir) {
					int nLen = 9;
					if(nCurCH >= 0 && nCurCH < nLen) {
						String gainText = DefData.OutCh[nCurCH].getStrGain(0);
						txtMasterGain.setText(gainText);
						short pos = DefData.OutCh[nCurCH].getGain();
						CircleProgressBarGain.setProgress(pos);
						
						if(CurEditFocus == 30) {
							pos = DefData.OutCh[nCurCH].getGain();
							chGain.setProgress(pos);
						}
					}
				}
				else if(7 == nCurDir) {
					int nLen = 2;
					if(nCurCH >= 0 && nCurCH < nLen) {
						String gainText = DefData.FxCh[nCurCH].getStrGain(0);
						txtMasterGain.setText(gainText);
						short pos = DefData.FxCh[nCurCH].getGain();
						CircleProgressBarGain.setProgress(pos);
		
						if(CurEditFocus == 30) {
							pos = DefData.FxCh[nCurCH].getGain();
							chGain.setProgress(pos);
						}
					}
				}
			}
			break;
		}
	}
	
	public void closeLoading() {
		WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
	}

	// 对数据处理
	void SpinEditEdit(byte _nMode, byte _nPos) {
		if (prgbarChSetEditPanValue != null) {
			// A negative channel skips every edit. Each direction checks its own upper bound.
			if (nCurCH >= 0) {
				int nCmd = 0xa1;
				int nOrder = 0;
				int nR = 2;
				int nCH = 0;
				boolean bSet = false;

				// Focus 0..10 edits a bus send, 0x1f pan, 0x20 trim and 0x21 delay. The default
				// focus 30 matches no case, so nothing is sent.
				switch (CurEditFocus) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					if(1 == nCurDir) {
						if(nCurCH < 18) {
							// Focus 9 and 10 address Fx channels 0 and 1. This branch sends its
							// own frame and returns, so the shared send at the end is skipped.
							if(CurEditFocus == 9 || CurEditFocus == 10) {
								nCH = CurEditFocus - 9;
								// Bus gains are clamped to 0..90 before they are narrowed to a
								// byte.
								int nValue = DefData.Trans.ByteToInt(DefData.FxCh[nCH].getSourceVol(nCurCH)) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								if(nValue > 90)
									nValue = 90;
								
								DefData.FxCh[nCH].setSourceVol(nCurCH, (byte) nValue);
	
								DefData.setChLink(nCurDir, nCurCH);
									
								String txtshow = DefData.FxCh[nCH].getStrSourceVol(nCurCH);
								txtChSetA1[CurEditFocus].setText(txtshow);
								vseekbarChSetA1[CurEditFocus].setProgress(DefData.FxCh[nCH].getSourceVolPos(nCurCH));
								chGain.setProgress(DefData.FxCh[nCH].getSourceVolPos(nCurCH));
									
								// Input channels 0..7 use register 5 and channels 8..17 use
								// register 6.
								nR = 5;
								if(nCurCH >= 8)
									nR = 6;
									
								nOrder = 7;
									
								// Both the input row and the Fx row change, so both are refreshed.
								DefData.UpdateCHBusGainData(1, nCurCH);
								DefData.UpdateCHBusGainData(7, nCH);
								adapterBusGain.notifyDataSetChanged();
									
								DefData.msg.WriteData(2, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
								DefData.msg.WriteDataNet(null, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
								DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR, null);
								return;
							}
							else {
								int nValue = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getSortBus_gain(CurEditFocus)) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								if(nValue > 90)
									nValue = 90;
								
								DefData.InCh[nCurCH].setSortBus_gain(CurEditFocus, (byte) nValue);
									
								String txtshow = DefData.InCh[nCurCH].getStrSortBus_gain(CurEditFocus);
								txtChSetA1[CurEditFocus].setText(txtshow);
								vseekbarChSetA1[CurEditFocus].setProgress(DefData.InCh[nCurCH].getSortBus_gainPos(CurEditFocus));
								chGain.setProgress(DefData.InCh[nCurCH].getSortBus_gainPos(CurEditFocus));

								nOrder = (byte) nCurDir;
								nCH = nCurCH;
								
								// Bus 8 uses register 9 and the other buses use register 10. The
								// same register is passed to setChLinkID.
								if(8 == CurEditFocus)
									nR = 9;
								else
									nR = 10;
								DefData.setChLinkID(nCurDir, nCurCH, nR);

								bSet = true;
								DefData.UpdateCHBusGainData(nCurDir, nCurCH);
								DefData.UpdateCHBusGainData(4, CurEditFocus);
								adapterBusGain.notifyDataSetChanged();
							}
						}
					}
					else if(4 == nCurDir) {
						// 输出通道只对应部分总线
						nCH = -1;
						// Output channels 0..3 accept focus 4..10, which becomes bus index 0..6.
						// Outputs 4..7 accept only focus 8, which becomes bus 4. For example,
						// focus 6 on output 2 edits bus 2. Any other combination leaves nCH at -1
						// and sends nothing.
						if((nCurCH >= 0 && nCurCH < 4 && CurEditFocus >= 4) ||
								(nCurCH >= 4 && nCurCH < 8 && CurEditFocus == 8))
							nCH = CurEditFocus - 4;
					
						if(nCH >= 0) {
								int nValue = DefData.Trans.ByteToInt(DefData.OutCh[nCurCH].getBus_gain(nCH)) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								if(nValue > 90)
									nValue = 90;
								
								DefData.OutCh[nCurCH].setBus_gain(nCH, (byte) nValue);

								DefData.setChLink(nCurDir, nCurCH);
								
								String txtshow = DefData.OutCh[nCurCH].getStrBus_gain(nCH);
								txtChSetA1[CurEditFocus].setText(txtshow);
								vseekbarChSetA1[CurEditFocus].setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(nCH));
								chGain.setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(nCH));
								
								nOrder = nCurDir;
								nR = 8;
								nCH = nCurCH;

								bSet = true;
						}

						// Output rows 4..8 are refreshed even when no value changed.
						for(int j = 4; j < 9; j++)
							DefData.UpdateCHBusGainData(nCurDir, j);
						adapterBusGain.notifyDataSetChanged();
					}
					else if(7 == nCurDir) {
						if(nCurCH >= 0 && nCurCH < 18) {
							
							int nValue = DefData.Trans.ByteToInt(DefData.FxCh[nCurCH].getSortBus_gain(CurEditFocus)) - _nMode + _nPos;
							if (nValue < 0)
								nValue = 0;
							if(nValue > 90)
								nValue = 90;
							
							DefData.FxCh[nCurCH].setSortBus_gain(CurEditFocus, (byte) nValue);
								
							String txtshow = DefData.FxCh[nCurCH].getStrSortBus_gain(CurEditFocus);
							txtChSetA1[CurEditFocus].setText(txtshow);
							vseekbarChSetA1[CurEditFocus].setProgress(DefData.FxCh[nCurCH].getSortBus_gainPos(CurEditFocus));
							chGain.setProgress(DefData.FxCh[nCurCH].getSortBus_gainPos(CurEditFocus));
							
							nOrder = 7;
							nCH = nCurCH;
							
							if(8 == CurEditFocus)
								nR = 1;
							else
								nR = 2;

							bSet = true;
							DefData.UpdateCHBusGainData(nOrder, nCH);
							DefData.UpdateCHBusGainData(4, CurEditFocus);
							adapterBusGain.notifyDataSetChanged();
						}
					}
					break;
				case (byte) 0x1f:

					if (1 == nCurDir) {
						int nLen = 18;
						if(nCurCH < nLen) {
							int nValue = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getPan_lr()) - _nMode + _nPos;
							if (nValue < 0)
								nValue = 0;
							// Pan is clamped to 0..100.
							if(nValue > 100)
								nValue = 100;
							DefData.InCh[nCurCH].setPan_lr((byte) nValue);

							chGain.setProgress(nValue);
							prgbarChSetEditPanValue.setProgress((float) nValue);
							prgbarMic1panvalue.setProgress((float) nValue);

							nOrder = (byte) nCurDir;
							nR = 3;
							nCH = nCurCH;
						} else {
							// Command and register are zeroed for an out-of-range channel, and the
							// frame below still goes out with these values.
							nCmd = 0;
							nR = 0;
						}
					} else if (4 == nCurDir && nCurCH < 9) {
						int nValue = DefData.Trans.ByteToInt(DefData.OutCh[nCurCH].getPan_lr()) - _nMode + _nPos;
						if (nValue < 0)
							nValue = 0;
						if(nValue > 100)
							nValue = 100;
						DefData.OutCh[nCurCH].setPan_lr((byte) nValue);
						
						chGain.setProgress((float) nValue);
						
						prgbarChSetEditPanValue.setProgress((float) nValue);
						prgbarMic1panvalue.setProgress((float) nValue);

						nOrder = (byte) nCurDir;
						nCH = nCurCH;
					} else {
						nCmd = 0;
						nR = 0;
					}

					// 无论通道是否有效都会发送
					bSet = true;
					break;
				case (byte) 0x20:
					{
						if(1 == nCurDir) {
							// Trim is limited to the first 16 input channels. Other directions
							// send nothing.
							int nLen = 16;
							if(nCurCH < nLen) {
								int nValue = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getGain_trim()) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								// Trim is clamped to 0..52.
								if (nValue > 52)
									nValue = 52;
								DefData.InCh[nCurCH].setGain_trim((byte) nValue);

								chGain.setProgress(nValue);
								rotateGain.setProgress(nValue);

								txtChSetEditTrimValue
										.setText(DefData.InCh[nCurCH].getStrGain_trim());

								DefData.setChLink(nCurDir, nCurCH);

								nOrder = (byte) nCurDir;
								nR = 9;
								nCH = nCurCH;

								bSet = true;
							}
						}
					}
					break;
				case (byte) 0x21:
					if (1 == nCurDir) {
						int nLen = 18;
						if(nCurCH < nLen) {
							// spinDelay receives the signed step and returns the new delay that
							// drives the slider.
							short nValue = DefData.InCh[nCurCH].spinDelay(_nPos - _nMode);
							chGain.setProgress(nValue);

							DefData.setChLink(nCurDir, nCurCH);

							txtChSetEditDelayValue.setText(DefData.InCh[nCurCH].getStrDelay());

							nOrder = (byte) nCurDir;
							nR = 1;
							nCH = nCurCH;
						} else {
							nCmd = 0;
							nR = 0;
						}
					} else if (4 == nCurDir && nCurCH < 9) {
						short nValue = DefData.OutCh[nCurCH].spinDelay(_nPos - _nMode);
						chGain.setProgress(nValue);

						txtChSetEditDelayValue.setText(DefData.OutCh[nCurCH]
								.getStrDelay());

						nOrder = (byte) nCurDir;
						nR = 1;
						nCH = nCurCH;
					} else {
						nCmd = 0;
						nR = 0;
					}

					// 无论通道是否有效都会发送
					bSet = true;
					break;

				}
				
				// The same frame goes to the serial link, the network and the other activities, so
				// they all stay in sync.
				if(bSet) {
					DefData.msg.WriteData(2, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
					DefData.msg.WriteDataNet(null, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
					DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR, null);
				}
			}
		}
	}
}
