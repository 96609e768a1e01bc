package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * Channel settings screen. nCurDir selects the channel family: 1 is input (18 channels), 4 is
 * output (9 channels) and 7 is FX (2 channels). nCurCH indexes into that family.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
		EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener {
	/**
	 * Static, so the selection is shared by every instance and survives leaving this screen.
	 */
	public static int nCurDir = 0;
	public static int nCurCH = 0;

	// --- 通道参数
	PanProgressBar prgbarMic1panvalue;
	TextView btnMic1Name;
	Button btnChSetMuteGroup;
	Button btnChSetLink;
	TextView txtMicLink, txtMic1Phantom, txtMic1Phase;

	// -- 通道编辑
	Dialog RenameDialog;
	EditText edtChSetEditName;
	RelativeLayout linearChEditPhantom;
	Button btnChEditPhantom;
	RelativeLayout linearChEditPhase;
	Button btnChEditPhase;

	TextView txtChSetEditTips;
	PanProgressBar prgbarChSetEditPanValue;

	// ---复制
	Dialog CopyDialog;

	/** 确认修改通道信息 */
	class OnClickListenerEditDialogOK implements View.OnClickListener {
		public void onClick(View v) {

			String str = edtChSetEditName.getText().toString();

			// An empty name keeps the dialog open and shows a tip. Nothing is stored or sent.
			if (str.isEmpty()) {
				String strinfo = getResources().getString(R.string.chnamenotnull);
				txtChSetEditTips.setText(strinfo);
				return;
			}
			if (1 == nCurDir) {
				if (nCurCH < 18) {
					DefData.InChColor[nCurCH].setStrName(str);
					DefData.InChColor[nCurCH].setColor((short) nCurSelColor);
					// The name is read back from the model, so the label shows it as stored rather
					// than as typed.
					str = DefData.InChColor[nCurCH].getStrName();
					DefData.SaveScene(0);
				}
			} else if (4 == nCurDir) {
				if (nCurCH < 9) {
					DefData.OutChColor[nCurCH].setStrName(str);
					DefData.OutChColor[nCurCH].setColor((short) nCurSelColor);
					str = DefData.OutChColor[nCurCH].getStrName();
					DefData.SaveScene(0);
				}
			}

			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 0);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 0, null);

			// nCurSelColor indexes the colour tables, so it must lie within their range.
			btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nCurSelColor]);
			btnMic1Name.setText(str);

			RenameDialog.dismiss();
		}
	}

	/** 修改通道名称时选择颜色 */
	TextView txtChSetEditColor[];
	int nCurSelColor;

	class ClickListenerChSetEditRename implements View.OnClickListener {
		public void onClick(View v) {

			if (nCurCH < 0)
				return;

			String strInit = "";
			if (1 == nCurDir) {
				if (nCurCH < 18) {
					nCurSelColor = DefData.InChColor[nCurCH].getColor();
					strInit = DefData.InChColor[nCurCH].getStrName();
				}
			} else {
				if (nCurCH < 9) {
					nCurSelColor = DefData.OutChColor[nCurCH].getColor();
					strInit = DefData.OutChColor[nCurCH].getStrName();
				}
			}
			edtChSetEditName.setText(strInit);
			// Only the current colour gets the selected background.
			for (int i = 0; i < txtChSetEditColor.length; i++) {
				if (i == nCurSelColor) {
					txtChSetEditColor[i].setBackgroundResource(imgNameColorSel[i]);
				} else {
					txtChSetEditColor[i].setBackgroundResource(imgNameColor[i]);
				}
			}
			ChannelSettingActivity.this.showRenameDialog();
		}
	}

	/* 修改通道相位 */
	class OnClickListenerChEditPhase implements View.OnClickListener {
		public void onClick(View v) {

			if (nCurCH < 0)
				return;

			// New polarity value; stays 1 when no input channel is selected
			int idx = 1;

			if (1 == nCurDir) {
				if (nCurCH < 18) {
					if (DefData.InCh[nCurCH].getPol() == 0)
						idx = 1;
					else
						idx = 0;
					DefData.InCh[nCurCH].setPol((byte) idx);

					// --- 链接
					DefData.setChLink(nCurDir, nCurCH);
				}
			}

			// Polarity 1 shows the 0° off state, and polarity 0 shows 180° with the Φ marker.
			if (1 == idx) {
				linearChEditPhase.setBackgroundResource(R.drawable.layout_back_off);
				btnChEditPhase.setBackgroundResource(R.drawable.chset_switch_off);
				btnChEditPhase.setText("0");
				txtMic1Phase.setText("");
			} else {
				linearChEditPhase.setBackgroundResource(R.drawable.layout_back_on);
				btnChEditPhase.setBackgroundResource(R.drawable.chset_switch_green_on);
				btnChEditPhase.setText("180");
				txtMic1Phase.setText("Φ");
			}

			DefData.msg.WriteData(2, (byte) 0, (byte)0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte)1);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte)1);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1,
					(byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) 1, null);
		}
	}

	/** 幻象电源 */
	class OnClickListenerChEditPhantom implements View.OnClickListener {
		Context mContext;

		OnClickListenerChEditPhantom(Context context) {
			mContext = context;
		}

		public void onClick(View v) {
			if (nCurCH < 0)
				return;

			// Switching 48V on needs confirmation in a dialog, while switching it off is
			// immediate. Only inputs 0 to 17 are handled.
			if (1 == nCurDir) {
				if (nCurCH < 18) {
					if (DefData.InCh[nCurCH].getPhantom() == 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle(R.string.isOpen48V);
						builder.setIcon(R.drawable.tips);
						builder.setCancelable(false);
						builder.setPositiveButton(mContext.getString(R.string.confirm), (dialog, which) -> {
							refreshPhantom((byte) 1);
						});
						builder.setNegativeButton(mContext.getString(R.string.cancel), (dialog, which) -> {
							dialog.dismiss();
						});
						AlertDialog alertdialog = builder.show();
						Button btn_Confirm = alertdialog.getButton(DialogInterface.BUTTON_POSITIVE);
						btn_Confirm.setBackgroundResource(R.drawable.selector_cancel);
						btn_Confirm.setTextColor(Color.WHITE);
						Button btn_Cancel = alertdialog.getButton(DialogInterface.BUTTON_NEGATIVE);
						btn_Cancel.setBackgroundResource(R.drawable.selector_cancel);
						btn_Cancel.setTextColor(Color.WHITE);
					} else {
						refreshPhantom((byte) 0);
					}
				}
			}
		}

		/**
		 * Updates the phantom indicators first. The model is written and the change is sent only
		 * for a valid input index.
		 */
		void refreshPhantom(byte bflag) {
			if (txtMic1Phantom == null)
				return;

			if (bflag == 0) {
				txtMic1Phantom.setText("");
				linearChEditPhantom.setBackgroundResource(R.drawable.layout_back_off);
				btnChEditPhantom.setText(mContext.getString(R.string.switchoff));
				btnChEditPhantom.setBackgroundResource(R.drawable.chset_switch_off);
			} else {
				txtMic1Phantom.setText("48V");
				linearChEditPhantom.setBackgroundResource(R.drawable.layout_back_on);
				btnChEditPhantom.setBackgroundResource(R.drawable.chset_switch_red_on);
				btnChEditPhantom.setText(mContext.getString(R.string.switchon));
			}
			// The UI has already changed at this point, even when the index is out of range.
			if (nCurCH < 0 || nCurCH >= 18)
				return;
			DefData.InCh[nCurCH].setPhantom(bflag);

			// --- 链接
			DefData.setChLink(nCurDir, nCurCH);

			DefData.msg.WriteData(2, (byte) 0, (byte)0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte)1);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte)1);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte)nCurCH, (byte) 1, null);
		}
	}

	class OnClickListenerChSetCancel implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(ChannelSettingActivity.this, ComAssistantActivity.class);
			startActivity(intent);
			// Passing 0, 0 switches to the main screen without a transition animation.
			ChannelSettingActivity.this.overridePendingTransition(0, 0);

			DefData.mCurrentActivity = 1;
		}
	}

	/** 设置通道链接 */
	class OnclickListenerChannelSetLink implements View.OnClickListener {
		public void onClick(View v) {
			if (nCurCH < 0)
				return;

			if (1 == nCurDir) {
				// Only the first 16 inputs form link pairs (2k, 2k+1), and their flag sits at
				// index nCurCH / 2. For example, channel 5 uses pair flag 2 together with channel
				// 4.
				if (nCurCH < 16) {
					if (DefData.SysData.getInlink(nCurCH / 2) == 0) {
						DefData.SysData.setInlink(nCurCH / 2, (byte) 1);
						// The index returned by setChLink is used as the partner channel of the
						// pair.
						int nchindex = DefData.setChLink(nCurDir, nCurCH);

						// On linking, the even channel of the pair is panned to 0 and the odd one
						// to 100. Both pan bars follow the selected channel.
						if (nCurCH % 2 == 0) {
							DefData.InCh[nCurCH].setPan_lr((byte) 0);
							DefData.InCh[nchindex].setPan_lr((byte) 100);
							prgbarMic1panvalue.setProgress(0.0F);
							prgbarChSetEditPanValue.setProgress(0.0F);
						} else {
							DefData.InCh[nCurCH].setPan_lr((byte) 100);
							DefData.InCh[nchindex].setPan_lr((byte) 0);
							prgbarMic1panvalue.setProgress(100.0F);
							prgbarChSetEditPanValue.setProgress(100.0F);
						}
						btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_on);
						txtMicLink.setText("==");

						DefData.SaveSystemData();

						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa3, (byte) nCurDir, (byte) 0, (byte)nCurCH,
								(byte) 0xf1);
						DefData.msg.WriteDataNet(null, (byte) 0, (byte)0xa1, (byte) 6, (byte) 0, (byte)nCurCH,
								(byte) 40);
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte)0, (byte)3);

						DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa3, (byte) nCurDir,
								(byte) 0, (byte) nCurCH, (byte) 0, null);
					} else {
						// On unlinking, both channels are re-centred at 50 before the link flag is
						// cleared.
						int schindex = DefData.getChLink(nCurDir, nCurCH);

						DefData.InCh[nCurCH].setPan_lr((byte) 50);
						DefData.InCh[schindex].setPan_lr((byte) 50);
						prgbarMic1panvalue.setProgress(50.0F);
						prgbarChSetEditPanValue.setProgress(50.0F);

						DefData.SysData.setInlink(nCurCH / 2, (byte) 0);
						btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
						txtMicLink.setText("");

						DefData.SaveSystemData();

						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte)nCurCH,
								(byte) 40);
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte)nCurCH, (byte)3);

						// Parameter 3 is resent for the partner as well, which is the odd
						// neighbour of an even channel and the even neighbour of an odd one.
						if (nCurCH % 2 == 0) {
							DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte)(nCurCH + 1),
									(byte) 3);
						} else {
							DefData.msg.WriteData(2, (byte) 0, (byte)0xa1, (byte)nCurDir, (byte) 0, (byte)(nCurCH - 1),
									(byte) 3);
						}
						DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte)nCurCH,
								(byte) 40);
						DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) 6,
								(byte) 0, (byte) nCurCH, (byte) 40, null);
					}
				}
			}
		}
	}

	/**
	 * 设置mute组
	 */
	class OnclickListenerChannelSetMuteGroup implements View.OnClickListener {
		public void onClick(View v) {
			byte bflag = 0;
			byte destCH = 0, destDir = 0;
			byte ch = 0;
			byte ptr = 0;

			if (1 == nCurDir) {
				if (nCurCH < 18) {
					if (DefData.InCh[nCurCH].getMute_Group() == 0)
						bflag = 1;
					DefData.InCh[nCurCH].setMute_Group(bflag);

					// --- 链接
					DefData.setChLink(nCurDir, nCurCH);

					destDir = 1;
					destCH = (byte) nCurCH;
					// The parameter byte sent depends on the family: 9 for input, 1 for output, 0
					// for FX.
					ptr = 9;
					ch = (byte) 0xa1;
				}
			} else if (4 == nCurDir) {
				if (nCurCH < 9) {
					ch = (byte) 0xa1;
					destDir = 4;
					destCH = (byte) nCurCH;
					ptr = 1;
					if (DefData.OutCh[nCurCH].getMute_Group() != 0)
						bflag = 0;
					else
						bflag = 1;

					DefData.OutCh[nCurCH].setMute_Group(bflag);
				}
			}else if (7 == nCurDir) {
				if (nCurCH < 2) {
					ch = (byte) 0xa1;
					destDir = 7;
					destCH = (byte) nCurCH;
					ptr = 0;
					if (DefData.FxCh[nCurCH].getMute_Group() != 0)
						bflag = 0;
					else
						bflag = 1;

					DefData.FxCh[nCurCH].setMute_Group(bflag);
				}
			}

			// If no family matched, bflag is still 0, so the button shows the off state.
			if (bflag == 0) {
				btnChSetMuteGroup.setBackgroundResource(R.drawable.navigation_btn_off);
			}else{
				btnChSetMuteGroup.setBackgroundResource(R.drawable.mute_group_on);
			}

			DefData.msg.WriteData(2, (byte) 0, (byte) ch, (byte) destDir, (byte) 0, (byte) destCH, (byte) ptr);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) ch, (byte) destDir, (byte) 0, (byte) destCH, (byte) ptr);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) ch, (byte) destDir, (byte) 0, (byte) destCH, (byte) ptr, null);
		}
	}

	/** copy关闭 */
	class OnClickListenerChsetCopyCancel implements View.OnClickListener {
		public void onClick(View v) {
			CopyDialog.cancel();
		}
	}

}
