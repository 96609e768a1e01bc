package com.altalio.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * Screen for one channel, chosen by the static nCurDir and nCurCH. Direction 1 reads DefData.InCh
 * (indices 0..17), 4 reads OutCh (0..8) and 7 reads FxCh (0..1), as the range guards below show.
 */
public class ChannelSettingActivity extends Activity implements
		VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener,
		EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {
	/**
	 * Gain faders are moved from device data only while this holds 30, its starting value.
	 */
	public static byte CurEditFocus = 30;
	/**
	 * These are static, so the selection is shared by every instance and outlives the activity.
	 */
	public static int nCurDir = 0;
	public static int nCurCH = 0;
	public static int nTabSel = 0;
	TextView txtMicLink;
	EQChartView viewMic1PEQ;
	CircleProgressBar CircleProgressBarGain;
	PanProgressBar prgbarMic1panvalue;
	Button btnMic1Mute;
	BusGainAdapter adapterBusGain;
	TextView txtMasterGain;
	VerticalColorSeekBar chGain;
	Button btnChSetMuteGroup;
	Button btnChSetLink;
	PanProgressBar prgbarChSetEditPanValue;
	Dialog RenameDialog;
	TextView[] txtChSetEditColor;
	int nCurSelColor;

	/**
	 * Refreshes the visible views from DefData when a device message arrives.
	 */
	public class ChannelSettingBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects at least 7 bytes: command, sub-command, value, channel, mode and two data
			// bytes. A shorter or missing array throws here.
			byte[] message = intent.getByteArrayExtra("message");
			byte bCMD = message[0];
			byte bSubCMD = message[1];
			byte bValue = message[2];
			byte bCH = message[3];
			byte bMode = message[4];
			byte bData1 = message[5];
			byte bData2 = message[6];

			// Java bytes are signed, so the command is matched as a negative number. For example,
			// 0xA1 is -95.
			switch (bCMD) {
				case -95: {
					// 0xA1
					byte bMute = 0;
					// The link partner is always looked up as an input (direction 1), even when an
					// output or FX channel is shown.
					int nLinkCH = DefData.getChLink(1, bCH);
					switch (bSubCMD) {
						case 1:
							if (bMode == 9 || bMode == 10) {
								if (adapterBusGain != null) {
									adapterBusGain.notifyDataSetChanged();
								}
								if (0 == nTabSel) {
									ChannelSettingActivity.this.InitDataChannel();
									ChannelSettingActivity.this.InitEditData();
								}
							} else if (1 == nCurDir) {
								// If the change is on neither the shown channel nor its link
								// partner, only the Rev-B insert is redrawn.
								if (bCH != nCurCH && nLinkCH != nCurCH) {
									//刷新Rev-B Insert数据
									if (nCurCH >= 0 && nCurCH < 18) {
										byte revbInsert = DefData.InCh[nCurCH].getRevb_insert();
										InitDataRevbInsert(revbInsert);
									}
								} else {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							}
							break;

						case 4:
							if (bMode == 8) {
								ChannelSettingActivity.this.adapterBusGain.notifyDataSetChanged();
								if (nTabSel == 0) {
									ChannelSettingActivity.this.InitEditData();
								}
							} else {
								// Any exception from the output refresh is logged and swallowed,
								// so the receiver keeps running.
								try {
									Log.i("输出刷新", "11111");
									if (4 == nCurDir && bCH == nCurCH) {
										InitDataChannel();
										if (0 == nTabSel) {
											ChannelSettingActivity.this.InitEditData();
										} else if (1 == nTabSel) {
											ChannelSettingActivity.this.InitPEQData();
										} else if (2 == nTabSel) {
											ChannelSettingActivity.this.InitCmpData();
										}
									} else {
										Log.i("输出刷新", "222222nCurCH：" + nCurCH);
										//刷新Rev-B Insert数据
										if (nCurCH >= 0 && nCurCH < 9) {
											byte revbInsert = DefData.OutCh[nCurCH].getRevb_insert();
											InitDataRevbInsert(revbInsert);
										}
									}
								} catch (Exception e) {
									Log.e("编辑界面刷新错误", "nCurDir：" + nCurDir + "nCurCH:" + nCurCH);
								}
							}
							break;

						case 6:
							if (bMode == 4) {
								// bMute stays 0 when the direction or index is out of range, so
								// the button then shows mute_on.
								if (1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
									bMute = DefData.InCh[nCurCH].getMute();
								} else if (4 == nCurDir && nCurCH >= 0 && nCurCH < 9) {
									bMute = DefData.OutCh[nCurCH].getMute();
								} else if (7 == nCurDir && nCurCH >= 0 && nCurCH < 2) {
									bMute = DefData.FxCh[nCurCH].getMute();
								}
								if (bMute == 0) {
									ChannelSettingActivity.this.btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
								} else {
									ChannelSettingActivity.this.btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
								}
							} else if (bMode == 7) {
								InitText();
							} else if (bMode == 40 && 1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
								// Input links are stored per pair, so channels 4 and 5 both read
								// link 2.
								if (DefData.SysData.getInlink(nCurCH / 2) == 0) {
									txtMicLink.setText("");
									btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
								} else {
									txtMicLink.setText("==");
									btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_on);
								}

								prgbarMic1panvalue.setProgress(DefData.InCh[nCurCH].getPan_lr());
								prgbarChSetEditPanValue.setProgress(DefData.InCh[nCurCH].getPan_lr());

								//刷新联档通道
								if (DefData.getChLink(1, bCH) == nCurCH) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							}
							break;

						case 7:
							// Modes 1 to 6 always refresh bus gains. Other modes refresh only when
							// the shown FX channel matches.
							switch (bMode) {
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
									ChannelSettingActivity.this.adapterBusGain.notifyDataSetChanged();
									ChannelSettingActivity.this.InitEditData();
									break;
								default:
									if (7 == nCurDir && bCH == nCurCH) {
										InitDataChannel();
										InitEditData();
									}
									break;
							}
							break;

						default:
							break;
					}
				}
				break;

				case -93: {
					// 0xA3
					switch (bSubCMD) {
						case 1:
							if (bMode == 1) {
								if (1 == nCurDir && bCH != nCurCH) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							} else if (bMode == 2) {
								int nLinkCH = DefData.getChLink(1, bCH);
								if (1 == nCurDir && (bCH == nCurCH || nLinkCH == nCurCH)) {
									// The curve is redrawn on every tab. The PEQ controls are
									// rebuilt only when that tab is showing.
									viewMic1PEQ.UpdatePoint(1, nCurCH);
									if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									}
								}
							} else {
								int nLinkCH = DefData.getChLink(1, bCH);
								if (1 == nCurDir && (bCH == nCurCH || nLinkCH == nCurCH)) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							}
							break;

						case 4:
							if (bMode == 1) {
								if (4 == nCurDir || bCH != nCurCH) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							} else if (bMode == 2) {
								if (4 == nCurDir && bCH == nCurCH) {
									viewMic1PEQ.UpdatePoint(4, nCurCH);
									if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									}
								}
							} else if (4 == nCurDir && bCH == nCurCH) {
								InitDataChannel();
								if (0 == nTabSel) {
									ChannelSettingActivity.this.InitEditData();
								} else if (1 == nTabSel) {
									ChannelSettingActivity.this.InitPEQData();
								} else if (2 == nTabSel) {
									ChannelSettingActivity.this.InitCmpData();
								}
							}
							break;

						case 7:
							if (7 == nCurDir) {
								InitDataChannel();
								InitEditData();
							}
							break;

						case 9:
							if (bMode == 3 || bMode == 16) {
								// This returns from onReceive itself, so nothing else in the
								// message is handled while the gain text view is absent.
								if (txtMasterGain == null) {
									return;
								}
								if (1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
									String strGain = DefData.InCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.InCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.InCh[nCurCH].getGainPos());
									}
								} else if (4 == nCurDir && nCurCH >= 0 && nCurCH < 9) {
									String strGain = DefData.OutCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.OutCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
									}
								} else if (7 == nCurDir && nCurCH >= 0 && nCurCH < 2) {
									String strGain = DefData.FxCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.FxCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.FxCh[nCurCH].getGainPos());
									}
								}
							} else if (bMode == 4 || bMode == 6) {
								// 主输出通道
								if (4 == nCurDir && nCurCH == 8) {
									String strGain = DefData.OutCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.OutCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
									}
								}
							} else if (bMode == 5 || bMode == 7) {
								if (0 == nTabSel) {
									ChannelSettingActivity.this.InitEditData();
								}
								// 主输出通道
								if (4 == nCurDir && nCurCH == 8 && txtMasterGain != null) {
									String strGain = DefData.OutCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.OutCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
									}
								}
							}
							break;

						case 10:
							if (btnChSetMuteGroup != null) {
								byte bChMuteGroup = 0;
								if (nCurDir == 1 && nCurCH >= 0 && nCurCH < 18) {
									bChMuteGroup = DefData.InCh[nCurCH].getMute_Group();
								} else if (nCurDir == 4 && nCurCH >= 0 && nCurCH < 9) {
									bChMuteGroup = DefData.OutCh[nCurCH].getMute_Group();
								} else if (nCurDir == 7 && nCurCH >= 0 && nCurCH < 2) {
									bChMuteGroup = DefData.FxCh[nCurCH].getMute_Group();
								}

								// 0 means the channel is in no mute group.
								if (bChMuteGroup == 0) {
									btnChSetMuteGroup.setBackgroundResource(R.drawable.navigation_btn_off);
								} else {
									btnChSetMuteGroup.setBackgroundResource(R.drawable.mute_group_on);
								}
							}
							break;

						default:
							break;
					}
				}
				break;

				case -87: {
					// 0xA9
					if (1 != bMode) {
						if (3 == bMode) {
							UpdatePusher();
						} else if (2 == bMode) {
							UpdateBtnStatue(bCMD, bSubCMD, (byte) 0, bCH, bMode);
						} else if (4 == bMode) {
							UpdateSpin(bData1, bData2);
						}
					}
					UpdateChLevelValue();
				}
				break;

				case -21: {
					// 0xEB
					UpdateControlProtol(bSubCMD, bValue, bCH);
				}
				break;

				case -91: {
					String strSaved = getResources().getString(R.string.scenesaved);
					DefData.ShowTipsDialog(ChannelSettingActivity.this, strSaved);
				}
				break;

				case -90:
					// 0xA6 reuses the control handler with the sub-command fixed at 2.
					UpdateControlProtol((byte) 2, bValue, bCH);
					break;

				case -89:
					InitData();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Maps each color swatch id to its index 0..11. Cases are in resource-name order, not index
	 * order.
	 */
	class OnClickListenerEditDialogSelColor implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int nSel;
			switch (view.getId()) {
				case R.id.txtChSetEditColor1:
					nSel = 0;
					break;
				case R.id.txtChSetEditColor10:
					nSel = 9;
					break;
				case R.id.txtChSetEditColor11:
					nSel = 10;
					break;
				case R.id.txtChSetEditColor12:
					nSel = 11;
					break;
				case R.id.txtChSetEditColor2:
					nSel = 1;
					break;
				case R.id.txtChSetEditColor3:
					nSel = 2;
					break;
				case R.id.txtChSetEditColor4:
					nSel = 3;
					break;
				case R.id.txtChSetEditColor5:
					nSel = 4;
					break;
				case R.id.txtChSetEditColor6:
					nSel = 5;
					break;
				case R.id.txtChSetEditColor7:
					nSel = 6;
					break;
				case R.id.txtChSetEditColor8:
					nSel = 7;
					break;
				case R.id.txtChSetEditColor9:
					nSel = 8;
					break;
				default:
					// An unknown view id gives -1, which leaves every swatch unselected and stores
					// -1 as the choice.
					nSel = -1;
					break;
			}
			// 设置选中状态
			nCurSelColor = nSel;
			// imgNameColorSel and imgNameColor must be at least as long as txtChSetEditColor.
			for (int i = 0; i < txtChSetEditColor.length; i++) {
				if (i == nSel) {
					txtChSetEditColor[i]
							.setBackgroundResource(imgNameColorSel[i]);
				} else {
					txtChSetEditColor[i]
							.setBackgroundResource(imgNameColor[i]);
				}
			}
		}
	}

	class OnClickListenerEditDialogCancel implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			RenameDialog.dismiss();
		}
	}
}
