package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
		EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener {

	public static byte CurEditFocus = 30;
	public static int nCurDir = 0;
	public static int nCurCH = 0;
	public static int nTabSel = 0;
	TextView txtMasterGain;
	TextView edtChSetCmpNoiseGateValue;
	Button btnChSetCmpEnable;
	EQChartView viewMic1PEQ;

	class OnclickListenerChannelSetArrowRight implements View.OnClickListener {
		public void onClick(View v) {
			CurEditFocus = 30;

			if (DefData.nCurTabItem == 0) {
				// Locate the current channel in the auto layer list
				int i = 0;
				int curVal = 0;
				int tmpDir = 0;
				int j = 0;
				// Scans at most one full lap; if no entry matches, i wraps back to 0, so the next
				// step starts from index 1.
				while (DefData.AutoLayer.length > j) {
					// Each entry packs a channel in the low 5 bits (0–31) and a direction in bits
					// 5–7 (0–7); e.g. 0x83 gives channel 3, direction 4.
					curVal = DefData.AutoLayer[i] & 0x1f;
					tmpDir = (DefData.AutoLayer[i] >> 5) & 0x7;

					if (tmpDir == nCurDir && curVal == nCurCH) {
						break;
					}
					i++;
					if (i > DefData.AutoLayer.length - 1) {
						i = 0;
					}
					j++;
				}

				// Step to the next entry with a valid direction
				j = 0;
				// Entries with direction 0 are skipped; if every entry has direction 0, one full
				// lap ends with nCurDir left at 0. An empty list leaves the channel unchanged.
				while (DefData.AutoLayer.length > j) {
					i++;
					if (i > DefData.AutoLayer.length - 1) {
						i = 0;
					}
					nCurCH = DefData.AutoLayer[i] & 0x1f;
					nCurDir = (DefData.AutoLayer[i] >> 5) & 0x7;

					if (nCurDir > 0) {

						// Direction 7 always falls back to the first tab, and an output channel
						// cannot stay on tab 2 because the compressor tab only opens for direction
						// 1.
						if (nCurDir == 7) {
							nTabSel = 0;
						} else if (nCurDir == 4 && nTabSel == 2) {
							nTabSel = 0;
						}

						break;
					}

					j++;

				}
			} else {
				nCurCH++;// 点击方向右键,一定要正确定位到对应的通道数上
				if (1 == nCurDir) // 输入通道
				{
					// Input channels 0–7 belong to tab item 1 and 8–15 to tab item 2, so going
					// past 15 wraps to 0 and crossing into 8 switches tabs.
					if (nCurCH > 15) {
						nCurCH = 0;
						DefData.nCurTabItem = 1;
						DefData.BtnState[0][0] = 1;
						DefData.BtnState[0][2] = 0;
						DefData.BtnState[0][7] = 0;
						DefData.BtnState[2][0] = 1;
						DefData.BtnState[2][2] = 0;
						DefData.BtnState[2][7] = 0;
						// The same three messages follow every tab-item change here; keep them in
						// step with the BtnState updates.
						DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
					} else {
						if (8 == nCurCH) {
							DefData.nCurTabItem = 2;
							DefData.BtnState[0][0] = 0;
							DefData.BtnState[0][2] = 1;
							DefData.BtnState[0][7] = 0;
							DefData.BtnState[2][0] = 0;
							DefData.BtnState[2][2] = 1;
							DefData.BtnState[2][7] = 0;
							DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
							DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
							DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
						}
					}

				} else if (4 == nCurDir)// 输出
				{
					// Output channels run 0–8 and wrap past 8 back to 0.
					if (nCurCH > 8)
						nCurCH = 0;
					if (nCurCH == 7 || nCurCH == 0) {
						DefData.nCurTabItem = 3;
						DefData.BtnState[2][0] = 0;
						DefData.BtnState[2][2] = 0;
						DefData.BtnState[2][4] = 1;
						DefData.BtnState[2][7] = 0;
						DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
					}
				}
			}

			// Refresh only after nCurCH and nCurDir hold their final values.
			InitShowCtrl();
			InitData();

		}
	}

	class OnclickListenerChannelSetArrowLeft implements View.OnClickListener {
		public void onClick(View v) {
			CurEditFocus = 30;

			if (DefData.nCurTabItem == 0) {
				// Locate the current channel in the auto layer list
				int i = 0;
				int curVal = 0;
				int tmpDir = 0;
				int j = 0;
				while (DefData.AutoLayer.length > j) {
					curVal = DefData.AutoLayer[i] & 0x1f;
					tmpDir = (DefData.AutoLayer[i] >> 5) & 0x7;

					if (tmpDir == nCurDir && curVal == nCurCH) {
						break;
					}
					i++;
					if (i > DefData.AutoLayer.length - 1) {
						i = 0;
					}
					j++;
				}

				// Step to the previous entry with a valid direction
				j = 0;
				// Same skip rule as the right arrow, walking backwards and wrapping from index 0
				// to the last entry.
				while (DefData.AutoLayer.length > j) {
					i--;
					if (i < 0) {
						i = DefData.AutoLayer.length - 1;
					}
					nCurCH = DefData.AutoLayer[i] & 0x1f;
					nCurDir = (DefData.AutoLayer[i] >> 5) & 0x7;

					if (nCurDir > 0) {
						if (nCurDir == 7) {
							nTabSel = 0;
						} else if (nCurDir == 4 && nTabSel == 2) {
							nTabSel = 0;
						}
						break;
					}

					j++;
				}
			} else {
				nCurCH--;// 点击方向坐键,一定要正确定位到对应的通道数上
				if (1 == nCurDir) // 输入通道
				{
					// Going below 0 wraps to 15 on tab item 2; stepping down from 8 to 7 moves
					// back to tab item 1.
					if (nCurCH < 0) {
						nCurCH = 15;
						DefData.nCurTabItem = 2;
						DefData.BtnState[0][0] = 0;
						DefData.BtnState[0][2] = 1;
						DefData.BtnState[0][7] = 0;
						DefData.BtnState[2][0] = 0;
						DefData.BtnState[2][2] = 1;
						DefData.BtnState[2][7] = 0;

						DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
					} else {
						if (7 == nCurCH) {
							DefData.nCurTabItem = 1;
							DefData.BtnState[0][0] = 1;
							DefData.BtnState[0][2] = 0;
							DefData.BtnState[0][7] = 0;
							DefData.BtnState[2][0] = 1;
							DefData.BtnState[2][2] = 0;
							DefData.BtnState[2][7] = 0;
							DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
							DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
							DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
						}
					}
				} else if (4 == nCurDir)// 输出
				{
					// Going below 0 wraps to output channel 8.
					if (nCurCH < 0) {
						nCurCH = 8;
					}
					if (nCurCH == 7 || nCurCH == 0) {
						DefData.nCurTabItem = 3;
						DefData.BtnState[2][0] = 0;
						DefData.BtnState[2][2] = 0;
						DefData.BtnState[2][4] = 1;
						DefData.BtnState[2][7] = 0;
						DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
						DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
					}
				}

			}
			InitShowCtrl();
			InitData();
		}

	}

	class OnClickListenerChannelEdit implements View.OnClickListener {
		public void onClick(View v) {
			CurEditFocus = 30;
			nTabSel = 0;
			UpdateSelBtn(nTabSel);
			InitShowCtrl();
			InitDataChannel();
			InitEditData();
		}
	}

	class OnClickListenerChannelPEQ implements View.OnClickListener {
		public void onClick(View v) {
			// Only input (1) and output (4) directions have a PEQ page; clicks for any other
			// direction are ignored.
			if (1 == nCurDir || 4 == nCurDir) {
				CurEditFocus = 30;
				nTabSel = 1;
				UpdateSelBtn(nTabSel);
				InitShowCtrl();
				InitControlPEQ();
				InitPEQData();
			}
		}
	}

	class OnClickListenerChannelCmp implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// 输出通道屏蔽
			if ((1 == nCurDir) && (nCurCH < 16)) {
				CurEditFocus = 30;
				nTabSel = 2;
				UpdateSelBtn(nTabSel);
				InitShowCtrl();
				InitControlCmp();
				InitCmpData();
			}
		}

	}

	class OnClickListenerSetCmpEditFocus implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			byte temp = 0;
			switch (v.getId()) {
			case R.id.edtChSetCmpEdit2:
				temp = 1;
				break;
			case R.id.edtChSetCmpEdit3:
				temp = 2;
				break;
			case R.id.edtChSetCmpEdit4:
				temp = 3;
				break;
			case R.id.edtChSetCmpEdit5:
				temp = 4;
				break;
			case R.id.edtChSetCmpNoiseGateValue:
				temp = 5;
				break;
			case R.id.txtMasterGain:
				temp = 30;
				break;
			default:
				break;
			}
			// Unlisted views map to focus 0; 30 is the same value every page switch resets to. The
			// focus setter runs only when the focus actually changes.
			if (CurEditFocus != temp) {
				setEditCmpFocus(temp);
			}
		}
	}

	// 设置COMP按键
	class OnClickListenerChSetCmpEnable implements View.OnClickListener {
		public void onClick(View v) {
			// 必须选择好当前通道，否则会出错
			if (nCurCH < 0) {
				return;
			}
			if (1 == nCurDir) {
				if (nCurCH < 18) {
					// Toggles the enable flag and button look together, then sends the channel to
					// both the serial and the network link.
					if (DefData.InCh[nCurCH].getLim_exp_enable() == 0)
					{
						String strText = ChannelSettingActivity.this.getResources().getString(R.string.switchon);
						btnChSetCmpEnable.setText(strText);
						btnChSetCmpEnable.setBackgroundResource(R.drawable.cmp_switch_on);
						DefData.InCh[nCurCH].setLim_exp_enable((byte) 1);
					} else {
						String strText = ChannelSettingActivity.this.getResources().getString(R.string.switchoff);
						btnChSetCmpEnable.setText(strText);
						btnChSetCmpEnable.setBackgroundResource(R.drawable.cmp_switch_off);
						DefData.InCh[nCurCH].setLim_exp_enable((byte) 0);
					}
					DefData.setChLink(nCurDir, nCurCH);
					DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 2);
					DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 2);
				}
			}
		}
	}

	class OnClickListenerSetPEQReset implements View.OnClickListener {
		public void onClick(View v) {

			if (nCurCH < 0)
				return;
			// 显示提示对话框
			AlertDialog.Builder AB = new AlertDialog.Builder(ChannelSettingActivity.this);
			AB.setTitle(getResources().getString(R.string.eqrestore));
			AB.setIcon(R.drawable.tips);
			// The dialog can only be closed with its two buttons.
			AB.setCancelable(false); // 设置该创建的对话框不可取消
			AB.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					if (1 == nCurDir) {
						if (ChannelSettingActivity.nCurCH < 18) {
							// Restores all four bands. Input band i copies 8 bytes from
							// byteInitInData at (i + 4) * 8, e.g. band 0 uses bytes 32–39 and band
							// 3 uses 56–63.
							for (int i = 0; i < 4; i++) {
								DefData.bInBypass[nCurCH] = false;
								DefData.InCh[nCurCH].setEqByPass((byte) (DefData.bInBypass[ChannelSettingActivity.nCurCH] ? 1 : 0));
								byte[] peqValue = new byte[8];
								System.arraycopy(DefData.byteInitInData, (i + 4) * 8
										, peqValue, 0, 8);
								DefData.InCh[nCurCH].setEQByteData(i, peqValue);
								DefData.InFilter[nCurCH].setFilterFreq(i, DefData.InCh[nCurCH].getEQFreq(i));
								DefData.InFilter[nCurCH].setFilterGain(i, DefData.InCh[nCurCH].getEQGain(i));
								DefData.InFilter[nCurCH].setFilterQ(i, DefData.InCh[nCurCH].getEQQ(i));
							}
							// Redraw the curve once, after all four bands are set.
							DefData.InFilter[nCurCH].UpdatePoint(-1);
							DefData.setChLink(nCurDir, nCurCH);
						}
					} else if (4 == nCurDir) {
						if (ChannelSettingActivity.nCurCH < 9) {
							// Output band i reads from byteInitOutData at (i + 3) * 8, e.g. band 0
							// uses bytes 24–31. Output channels 0–8 only.
							for (int i = 0; i < 4; i++) {
								DefData.bOutBypass[nCurCH] = false;
								DefData.OutCh[nCurCH].eq_reset = (byte) (DefData.bOutBypass[ChannelSettingActivity.nCurCH] ? 1 : 0);
								byte[] peqValue = new byte[8];
								System.arraycopy(DefData.byteInitOutData, (i + 3) * 8
										, peqValue, 0, 8);
								DefData.OutCh[nCurCH].setEQByteData(i, peqValue);
								DefData.OutFilter[nCurCH].setFilterFreq(i, DefData.OutCh[nCurCH].getEQFreq(i));
								DefData.OutFilter[nCurCH].setFilterGain(i, DefData.OutCh[nCurCH].getEQGain(i));
								DefData.OutFilter[nCurCH].setFilterQ(i, DefData.OutCh[nCurCH].getEQQ(i));
							}
							DefData.OutFilter[nCurCH].UpdatePoint(-1);
						}
					}
					DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 0);
					DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 0);
					viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					InitPEQData();
				}
			});
			AB.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = AB.show();
			// getButton only returns the buttons once the dialog has been shown, so styling has to
			// come after show().
			Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			btnPositive.setBackgroundResource(R.drawable.selector_cancel);
			btnPositive.setTextColor(Color.WHITE);

			Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			btnNegative.setBackgroundResource(R.drawable.selector_cancel);
			btnNegative.setTextColor(Color.WHITE);
		}
	}

}
