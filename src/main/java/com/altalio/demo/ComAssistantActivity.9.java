package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.comunicate.ByteUtils;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.struct.DefData;
import java.util.ArrayList;

public class ComAssistantActivity extends Activity implements
		EQChartView.OnEQChartSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener {
	// ui控制定义
	private CircleProgressBar CircleProgressBarGain[][];
	private EQChartView viewMic1PEQ[][];

	private TextView txtMicLink[][];
	private TextView txtMic1Phantom[][];
	private TextView txtMic1Revb[][];
	private TextView btnMic1Name[][];
	private Button btnMic1Mute[][];
	/**
	 * -1 means no slot is selected. These are static, so the selection survives a new instance of
	 * this activity.
	 */
	public static int nCurSelPos = -1;
	public static int nCurSelCH = -1;
	private RotatGainView rotateGain[][];
	private PanProgressBar prgbarMic1panvalue[][];
	ArrayList<View> views;
	private Handler handler;
	AlertDialog mAlertDialog;

	/**
	 * It reads each broadcast's "message" bytes and updates views directly, so onReceive must run
	 * on the main thread.
	 */
	public class MainBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收后执行的操作
			byte pR[] = intent.getByteArrayExtra("message");
			// The text marker is checked before any header byte is read, and returns early so it
			// never reaches the packet switch.
			if (ByteUtils.toString(pR).equals("Copyright")) {
				if (mAlertDialog == null || !mAlertDialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Copyright:Acme Mixers");
					builder.setIcon(R.drawable.tips);
					builder.setCancelable(false);
					builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					mAlertDialog = builder.show();
					Button nb = mAlertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
					nb.setBackgroundResource(R.drawable.selector_cancel);
					nb.setTextColor(0xffffffff);
				}
				return;
			}
			// Every packet other than the text marker needs at least six bytes: type, device, id,
			// channel, source command and function command. A shorter array throws
			// ArrayIndexOutOfBoundsException here.
			byte type = pR[0];
			byte data_dev = pR[1];
			byte data_id = pR[2];
			byte data_ch = pR[3];
			byte src_cmd = pR[4];
			byte func_cmd = pR[5];
			// The type and sub-command bytes are signed, so values above 127 arrive as the
			// negative case labels below.
			switch (type) {
			case -91:
				String strTip = getResources().getString(R.string.scenesaved);
				DefData.ShowTipsDialog(ComAssistantActivity.this, strTip);
				break;
			case -90:
				// The device is forced to 2 whatever byte 1 holds.
				UpdateControlProtol((byte) 2, data_id, data_ch);
				break;
			case -21:
				UpdateControlProtol(data_dev, data_id, data_ch);
				break;
			case -87:
				switch (src_cmd) {
				case 1:
					// The controls are relocked unless the function command is 1 or 2.
					if (func_cmd != 1 && func_cmd != 2)
						LockControl();
					break;
				case 2:
					if (DefData.SysData.getLock() == 2)
						DefData.showUnlockDialog(ComAssistantActivity.this);
					else {
						Log.i("TAG", "开始刷新按钮11111111");
						UpdateBtnStatue();
					}
					break;
				case 3:
					UpdatePusher();
					break;
				}
				// This runs after every -87 sub-command, including unrecognised ones.
				UpdateLevelValue();
				break;
			case -18:
				if (DefData.cmnMrg != null) {
					Log.i("TAG", "重启UDP----------------");
					DefData.cmnMrg.OpenUDPServer();
				}
				break;
			case 80:
				DefData.showUnlockDialog(ComAssistantActivity.this);
				break;
			case -89:
				// Sub-command -1 reloads all four pages. Any other value only redraws page 0's
				// background and the selection, then closes the loading indicator.
				if (src_cmd == -1) {
					for (int i = 0; i < 4; i++)
						UpdatePageData(i);
				}
				else {
					UpdateDefinePageBackGround();
					UpdateSelChannel(DefData.nCurTabItem, nCurSelPos);
					closeLoading();
				}
				// This block runs once. The flag is set so later full refreshes skip closing the
				// init dialog and re-sending the two requests.
				if (!DefData.IS_FIRST) {
					if (DefData.InitDeviceDialog != null)
						WeiboDialogUtils.closeDialog(DefData.InitDeviceDialog);
					DefData.IS_FIRST = true;
					Log.i("TAG", "====OpenComunicate发送9个推子位置");
					DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
							(byte) 0, (byte) 0, (byte) 3);
					DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
							(byte) 0, (byte) 0, (byte) 0);
				}
				break;
			case -93:
				switch (data_dev) {
				case 1:
					if (src_cmd == 1) {
						// The redraw is not done inline. It is posted to handler as message 6
						// (inputs), while the output branch posts 7, and handler decides which
						// thread runs it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 6;
								handler.sendMessage(message);
							}
						}).start();
					} else if (src_cmd == 2) {
						int linkCh = getLinkCH(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							// Each AutoLayer entry packs a channel number in its low 5 bits and a
							// channel type in bits 5 to 7. The masks also undo sign extension. For
							// example, byte -125 (0x83) gives chNo 3 and type 4.
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							// This loop has no break because both the channel and its linked
							// partner may each occupy a slot on page 0.
							if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
								viewMic1PEQ[0][i].UpdatePoint(1, chNo);
							}
						}
						// Pages 1 and 2 show inputs 0 to 7 and 8 to 15. Page 3 shows outputs 0 to
						// 7. Column 8 of pages 0 to 3 always shows output 8. Inputs 16 and 17 can
						// appear only on page 0, through AutoLayer.
						if (data_ch < 8) {
							viewMic1PEQ[1][data_ch].UpdatePoint(1, data_ch);
							// The partner is indexed on the same page as data_ch, so it must lie
							// in the same block of eight. Only a non-negative partner is
							// refreshed.
							if (linkCh >= 0)
								viewMic1PEQ[1][linkCh].UpdatePoint(1, linkCh);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							viewMic1PEQ[2][data_ch - 8].UpdatePoint(1, data_ch);
							if (linkCh >= 0)
								viewMic1PEQ[2][linkCh - 8].UpdatePoint(1, linkCh);
						}
					} else if (src_cmd == 3) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && chNo < 18) {
								rotateGain[0][i].setProgress(DefData.InCh[chNo].getGain_trim());
								txtMic1Phantom[0][i].setText(DefData.InCh[chNo].getPhantom() == 0 ? "" : "48V");
								if (DefData.InCh[chNo].getMute() == 0)
									btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
								else
									btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
							}
						}
						for (int i = 0; i < 8; i++) {
							rotateGain[1][i].setProgress(DefData.InCh[i].getGain_trim());
							txtMic1Phantom[1][i].setText(DefData.InCh[i].getPhantom() == 0 ? "" : "48V");
							if (DefData.InCh[i].getMute() == 0)
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
						}
						for (int i = 0; i < 8; i++) {
							int ch = i + 8;
							rotateGain[2][i].setProgress(DefData.InCh[ch].getGain_trim());
							txtMic1Phantom[2][i].setText(DefData.InCh[ch].getPhantom() == 0 ? "" : "48V");
							if (DefData.InCh[ch].getMute() == 0)
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
						}
					} else {
						int linkCh = getLinkCH(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
								UpdatePageCHData(0, i, 1, chNo);
							}
						}
						if (data_ch < 8) {
							UpdatePageCHData(1, data_ch, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(1, linkCh, 1, linkCh);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							UpdatePageCHData(2, data_ch - 8, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(2, linkCh - 8, 1, linkCh);
						}
					}
					break;
				case 4:
					if (src_cmd == 1) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 7;
								handler.sendMessage(message);
							}
						}).start();
					} else if (src_cmd == 2) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (4 == chType && data_ch == chNo) {
								viewMic1PEQ[0][i].UpdatePoint(4, chNo);
								// Each output channel is matched once, so the search stops at the
								// first slot.
								break;
							}
						}
						if (data_ch < 8) {
							viewMic1PEQ[3][data_ch].UpdatePoint(4, data_ch);
						}
						else {
							for (int i = 0; i < 4; i++)
								viewMic1PEQ[i][8].UpdatePoint(4, data_ch);
						}
					} else {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (4 == chType && data_ch == chNo) {
								UpdatePageCHData(0, i, 4, chNo);
							}
						}
						if (data_ch < 8) {
							UpdatePageCHData(3, data_ch, 4, data_ch);
						} else {
							for (int i = 0; i < 4; i++) {
								UpdatePageCHData(i, 8, 4, data_ch);
							}
						}
					}
					break;
				case 7:
					for (int i = 0; i < DefData.AutoLayer.length; i++) {
						int chNo = DefData.AutoLayer[i] & 0x1f;
						int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
						if (7 == chType && data_ch == chNo) {
							UpdatePageCHData(0, i, 7, chNo);
						}
					}
					break;
				case 9:
					switch (src_cmd) {
					case 3:
					case 16:
						// Gain knobs are skipped while BtnState[2][1] is 1 on tab 1 or 2, the same
						// condition under which changes go through SendsSelChange instead.
						if (DefData.BtnState[2][1] != 1 || (DefData.nCurTabItem != 1 && DefData.nCurTabItem != 2)) {
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chNo = DefData.AutoLayer[i] & 0x1f;
								int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
								if (chType == 1 && chNo < 18) {
									CircleProgressBarGain[0][i].setProgress(DefData.InCh[chNo].getGain());
								}
								else if (chType == 4 && chNo < 9) {
									CircleProgressBarGain[0][i].setProgress(DefData.OutCh[chNo].getGain());
								}
								else if (chType == 7 && chNo < 2) {
									CircleProgressBarGain[0][i].setProgress(DefData.FxCh[chNo].getGain());
								}
							}
							for (int i = 0; i < 8; i++) {
								CircleProgressBarGain[1][i].setProgress(DefData.InCh[i].getGain());
							}
							for (int i = 0; i < 8; i++) {
								CircleProgressBarGain[2][i].setProgress(DefData.InCh[i + 8].getGain());
							}
							for (int i = 0; i < 8; i++) {
								CircleProgressBarGain[3][i].setProgress(DefData.OutCh[i].getGain());
							}
							for (int i = 0; i < 4; i++) {
								CircleProgressBarGain[i][8].setProgress(DefData.OutCh[8].getGain());
							}
						}
						break;
					case 4:
					case 6:
						for (int i = 0; i < 4; i++) {
							CircleProgressBarGain[i][8].setProgress(DefData.OutCh[8].getGain());
						}
						break;
					case 5:
					case 7:
						int linkCh = getLinkCH(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
								UpdatePageCHData(0, i, 1, chNo);
							}
						}
						if (data_ch < 8) {
							UpdatePageCHData(1, data_ch, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(1, linkCh, 1, linkCh);
						}
						if (data_ch >= 8 && data_ch < 16) {
							UpdatePageCHData(2, data_ch - 8, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(2, linkCh - 8, 1, linkCh);
						}
						break;
					}
					break;
				case 13:
					UpdateDefinePageBackGround();
					UpdateSelChannel(DefData.nCurTabItem, nCurSelPos);
					InitPageText(0);
					UpdatePageData(0);
					break;
				}
				break;
			case -95:
				switch (data_dev) {
				case 1:
					if (src_cmd == 0) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							// 更新多通道界面
							if (1 == chType && data_ch == chNo) {
								short nImg = DefData.InChColor[data_ch].getColor();
								btnMic1Name[0][i].setText(DefData.InChColor[data_ch]
										.getStrName());
								btnMic1Name[0][i]
										.setBackgroundResource(DefData.imgNameBkColor[nImg]);
								break;
							}
						}
						if (data_ch < 8) {
							short nImg = DefData.InChColor[data_ch].getColor();
							btnMic1Name[1][data_ch].setText(DefData.InChColor[data_ch].getStrName());
							btnMic1Name[1][data_ch].setBackgroundResource(DefData.imgNameBkColor[nImg]);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							short nImg = DefData.InChColor[data_ch].getColor();
							btnMic1Name[2][data_ch - 8].setText(DefData.InChColor[data_ch].getStrName());
							btnMic1Name[2][data_ch - 8].setBackgroundResource(DefData.imgNameBkColor[nImg]);
						}
					} else if (src_cmd != 9 && src_cmd != 10) {
						// This guards the InCh index. Input numbers outside 0 to 17 update nothing
						// in this branch.
						if (data_ch >= 0 && data_ch < 18) {
							int linkCh = getLinkCH(1, data_ch);
							byte revbInsert = DefData.InCh[data_ch].getRevb_insert();
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chNo = DefData.AutoLayer[i] & 0x1f;
								int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
								if (1 == chType) {
									if (data_ch == chNo || linkCh == chNo)
										UpdatePageCHData(0, i, 1, chNo);
									// Reverb labels are rewritten for every input slot on page 0,
									// not only the changed channel.
									txtMic1Revb[0][i].setText(DefData.InCh[chNo].getStrRevb_insert());
								}
							}
							// The labels on pages 1 and 2 are redrawn for all 16 inputs only when
							// the changed channel's insert value is positive.
							if (revbInsert > 0) {
								for (int i = 0; i < 16; i++) {
									if (i < 8)
										txtMic1Revb[1][i].setText(DefData.InCh[i].getStrRevb_insert());
									else
										txtMic1Revb[2][i - 8].setText(DefData.InCh[i].getStrRevb_insert());
								}
							}
							if (data_ch < 8) {
								UpdatePageCHData(1, data_ch, 1, data_ch);
								if (linkCh >= 0)
									UpdatePageCHData(1, linkCh, 1, linkCh);
							}
							else if (data_ch >= 8 && data_ch < 16) {
								UpdatePageCHData(2, data_ch - 8, 1, data_ch);
								if (linkCh >= 0)
									UpdatePageCHData(2, linkCh - 8, 1, linkCh);
							}
						}
					} else {
						int linkCh = getLinkCH(1, data_ch);
						// With BtnState[2][1] at 1 on tab 1 or 2, the selected channel or its
						// partner is refreshed through SendsSelChange instead of page 0.
						if (DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
							if (data_ch == nCurSelCH || data_ch == linkCh)
								SendsSelChange(DefData.nCurTabItem);
						}
						else {
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chNo = DefData.AutoLayer[i] & 0x1f;
								int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
								if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
									UpdatePageCHData(0, i, 1, chNo);
								}
							}
						}
						if (data_ch < 8) {
							// Here data_dev is 1, so this is the same input type used elsewhere.
							UpdatePageCHData(1, data_ch, data_dev, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(1, linkCh, data_dev, linkCh);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							UpdatePageCHData(2, data_ch - 8, data_dev, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(2, linkCh - 8, data_dev, linkCh);
						}
					}
					break;
				case 4:
					if (src_cmd == 0) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							// 更新多通道界面
							if (4 == chType && chNo < 9 && data_ch == chNo) {
								short nImg = DefData.OutChColor[data_ch]
										.getColor();
								btnMic1Name[0][i]
										.setText(DefData.OutChColor[data_ch]
												.getStrName());
								btnMic1Name[0][i]
										.setBackgroundResource(DefData.imgNameBkColor[nImg]);
								break;
							}
						}
						if (data_ch < 8) {
							short nImg = DefData.OutChColor[data_ch].getColor();
							btnMic1Name[3][data_ch].setText(DefData.OutChColor[data_ch].getStrName());
							btnMic1Name[3][data_ch]
									.setBackgroundResource(DefData.imgNameBkColor[nImg]);
						}
						else {
							if (data_ch < 9) {
								short nImg = DefData.OutChColor[data_ch].getColor();
								for (int i = 0; i < 4; i++) {
									btnMic1Name[i][8].setText(DefData.OutChColor[data_ch].getStrName());
									btnMic1Name[i][8].setBackgroundResource(DefData.imgNameBkColor[nImg]);
								}
							}
						}
						// Name updates end the output case here; the level and reverb refresh
						// below runs only for other sub-commands.
						break;
					}
					// The reverb labels in row 3 are refreshed for outputs 0 to 3 only.
					if (src_cmd == 2) {
						Log.i("TAG", "刷新监听--开始");
						for (int i = 0; i < 4; i++)
							txtMic1Revb[3][i].setText(DefData.OutCh[i].getStrRevb_insert());
					}
					for (int i = 0; i < DefData.AutoLayer.length; i++) {
						int chNo = DefData.AutoLayer[i] & 0x1f;
						int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
						// 更新多通道界面
						if (4 == chType && data_ch == chNo) {
							UpdatePageCHData(0, i, 4, chNo);
						}
					}
					// Output 8 is mirrored in column 8 of all four pages. Other outputs sit on
					// page 3 at their own index.
					if (data_ch == 8) {
						for (int i = 0; i < 4; i++) {
							UpdatePageCHData(i, 8, 4, 8);
						}
					} else {
						UpdatePageCHData(3, data_ch, 4, data_ch);
					}
					break;
				case 9:
					SendsSelChange(DefData.nCurTabItem);
					break;
				case 6:
					if (src_cmd == 4) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							byte mute;
							// Slots whose type or number fall outside the known ranges are drawn
							// as muted-on (value 0).
							if (chType == 1 && chNo < 18)
								mute = DefData.InCh[chNo].getMute();
							else if (chType == 4 && chNo < 9)
								mute = DefData.OutCh[chNo].getMute();
							else if (chType == 7 && chNo < 2)
								mute = DefData.FxCh[chNo].getMute();
							else
								mute = 0;
							if (mute == 0)
								btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
						}
						for (int i = 0; i < 8; i++) {
							if (DefData.InCh[i].getMute() == 0)
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
							if (DefData.InCh[i + 8].getMute() == 0)
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
							if (DefData.OutCh[i].getMute() == 0)
								btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_off);
						}
						if (DefData.OutCh[8].getMute() == 0) {
							for (int i = 0; i < 4; i++)
								btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_on);
						} else {
							for (int i = 0; i < 4; i++)
								btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_off);
						}
					} else if (src_cmd == 3) {
						LockControl();
						// A non-zero lock value shows the overlay sized to the full physical
						// display, including system bars. Zero removes it.
						if (DefData.SysData.getLock() != 0) {
							Point point = new Point();
							getWindowManager().getDefaultDisplay().getRealSize(point);
							DefData.showFloatLockDialog(ComAssistantActivity.this, point.x, point.y);
						} else {
							DefData.removeViewLock();
						}
					} else if (src_cmd == 7) {
						InitText();
					} else if (src_cmd == 40) {
						int chLink = DefData.getChLink(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (chType == 1 && chNo < 18) {
								// Link state is kept per channel pair, so chNo / 2 is shared by
								// both members. For example, channels 6 and 7 both read pair 3.
								if (DefData.SysData.getInlink(chNo / 2) == 0)
									txtMicLink[0][i].setText("");
								else
									txtMicLink[0][i].setText("==");
								prgbarMic1panvalue[0][i].setProgress(DefData.InCh[chNo].getPan_lr());
								// Only the channel returned by getChLink gets a full strip
								// refresh. The others get just their link label and pan.
								if (chNo == chLink)
									UpdatePageCHData(0, i, chType, chNo);
							}
						}
						for (int i = 0; i < 8; i++) {
							if (DefData.SysData.getInlink(i / 2) == 0)
								txtMicLink[1][i].setText("");
							else
								txtMicLink[1][i].setText("==");
							prgbarMic1panvalue[1][i].setProgress(DefData.InCh[i].getPan_lr());
							if (i == chLink)
								UpdatePageCHData(1, i, 1, i);
						}
						for (int i = 0; i < 8; i++) {
							int ch = i + 8;
							if (DefData.SysData.getInlink(ch / 2) == 0)
								txtMicLink[2][i].setText("");
							else
								txtMicLink[2][i].setText("==");
							prgbarMic1panvalue[2][i].setProgress(DefData.InCh[ch].getPan_lr());
							if (ch == chLink)
								UpdatePageCHData(2, i, 1, ch);
						}
					}
					break;
				case 7:
					// Sub-commands 3 to 6 refresh every input strip on all pages, not just the
					// effect channel's slot.
					if (src_cmd != 3 && src_cmd != 4 && src_cmd != 5 && src_cmd != 6) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (7 == chType && data_ch == chNo) {
								UpdatePageCHData(0, i, 7, chNo);
							}
						}
					} else {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType) {
								UpdatePageCHData(0, i, chType, chNo);
							}
						}
						for (int i = 0; i < 8; i++) {
							UpdatePageCHData(1, i, 1, i);
							UpdatePageCHData(2, i, 1, i + 8);
						}
					}
					break;
				}
				break;
			}
		}
	}
}
