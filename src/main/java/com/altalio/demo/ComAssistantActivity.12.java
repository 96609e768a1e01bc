package com.altalio.demo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.struct.DefData;

/**
 * Each page holds nine slots, 0 to 7 plus the master at 8. Tapping a slot selects its channel, may
 * send the selection to the device, and can open ChannelSettingActivity.
 */
public class ComAssistantActivity extends Activity implements
		EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {

	/**
	 * Static and shared with other classes; all three stay -1 until a slot is first selected.
	 * nCurSelPos is the slot index 0 to 8, while type and CH come from getTypeAndCh.
	 */
	public static int nCurSelPos = -1, nCurSelType = -1, nCurSelCH = -1;
	/**
	 * Last tap time per slot, indexed 0 to 8, so it needs at least nine entries.
	 */
	private long[] oldtime;
	private static int clickNum = 0;
	private RelativeLayout[][] layoutMic1CH;
	private RelativeLayout[][] layoutMic1PEQ;
	private RelativeLayout[][] layoutMic1Cmp;
	private RotatGainView[][] rotateGain;
	private ViewPager vp;
	/**
	 * Indexed [page][slot], with slot 0 to 8.
	 */
	private View[][] lyoutMic;


	class ClickListenerRlMic1 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			// The page container's id is compared with the current ViewPager index, so taps
			// landing on a page that is not showing are dropped.
			if (nCurTabItem != ((View) v.getParent()).getId()) {
				return;
			}
			int nCh = 0;
			int id = ((View) v.getParent()).getId();
			// An unlisted id keeps nCh at 0 and is handled as the first slot; the master is slot
			// 8.
			switch (v.getId()) {
			case R.id.lyoutMic2:
				nCh = 1;
				break;
			case R.id.lyoutMic3:
				nCh = 2;
				break;
			case R.id.lyoutMic4:
				nCh = 3;
				break;
			case R.id.lyoutMic5:
				nCh = 4;
				break;
			case R.id.lyoutMic6:
				nCh = 5;
				break;
			case R.id.lyoutMic7:
				nCh = 6;
				break;
			case R.id.lyoutMic8:
				nCh = 7;
				break;
			case R.id.lyoutMaster:
				nCh = 8;
				break;
			}
			// Taps on a hidden slot are ignored.
			if (lyoutMic[DefData.nCurTabItem][nCh].getVisibility() == View.INVISIBLE) {
				return;
			}
			if (nCurSelCH == nCh) {
				clickNum++;
			} else {
				clickNum = 1;
			}
			// getTypeAndCh writes the type into [0] and the channel into [1].
			int[] typeAndCh = { 0, 0 };
			getTypeAndCh(DefData.nCurTabItem, nCh, typeAndCh);
			// A type of 0 or less leaves the selection, highlight and device untouched.
			if (typeAndCh[0] > 0) {
				// Runs while the nCurSel fields still hold the previous selection; they are
				// overwritten only after it returns.
				UpdateUnselArea();
				nCurSelType = typeAndCh[0];
				nCurSelCH = typeAndCh[1];
				nCurSelPos = nCh;
				UpdateSelChannel(nCurTabItem, nCh);

				if (DefData.BtnState[2][1] == 1
						&& (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
					// Selecting the master slot while this button state is on also clears the
					// state and sends the 0xA3 packet ahead of the 0xA1 select packet.
					if (nCh == 8) {
						DefData.BtnState[2][1] = 0;
						DefData.msg.WriteData(2, (byte) 0,
								(byte) 0xA3, (byte) 0x09, (byte) 0x00,
								(byte) 0x00, (byte) 1);
					}
					DefData.msg.WriteData(2, (byte) 0,
							(byte) 0xA1, (byte) 0x09, (byte) 0x00,
							(byte) nCurSelCH, (byte) 5);
					SendsSelChange(DefData.nCurTabItem);
				}
			}
		}
	}

	class OnTouchListenerListViewGain implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int nCurTabItem = vp.getCurrentItem();
				// Here the gain view sits three levels below the page and two below its slot
				// layout.
				if (nCurTabItem != ((View) v.getParent().getParent()
						.getParent()).getId()) {
					return false;
				}
				int nCh = 0;
				int id = ((View) ((View) v.getParent()).getParent()).getId();
				if (lyoutMic[nCurTabItem][0].getId() == id) {

				} else if (lyoutMic[nCurTabItem][1].getId() == id) {
					nCh = 1;
				} else if (lyoutMic[nCurTabItem][2].getId() == id) {
					nCh = 2;
				} else if (lyoutMic[nCurTabItem][3].getId() == id) {
					nCh = 3;
				} else if (lyoutMic[nCurTabItem][4].getId() == id) {
					nCh = 4;
				} else if (lyoutMic[nCurTabItem][5].getId() == id) {
					nCh = 5;
				} else if (lyoutMic[nCurTabItem][6].getId() == id) {
					nCh = 6;
				} else if (lyoutMic[nCurTabItem][7].getId() == id) {
					nCh = 7;
				} else if (lyoutMic[nCurTabItem][8].getId() == id) {
					nCh = 8;
				}
				if (lyoutMic[nCurTabItem][nCh].getVisibility() == View.INVISIBLE) {
					return false;
				}
				if (nCurSelCH == nCh) {
					clickNum++;
				} else {
					clickNum = 1;
				}
				int[] typeAndCh = { 0, 0 };
				getTypeAndCh(nCurTabItem, nCh, typeAndCh);
				nCurSelType = typeAndCh[0];
				nCurSelCH = typeAndCh[1];
				nCurSelPos = nCh;
				UpdateSelChannel(DefData.nCurTabItem, nCh);
				SendsSelChange(DefData.nCurTabItem);

				if (DefData.BtnState[2][1] == 1
						&& (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
					DefData.msg.WriteData(2, (byte) 0,
							(byte) 0xA1, (byte) 0x09, (byte) 0x00,
							(byte) nCurSelCH, (byte) 5);
				}
				GotoActivity(nCurSelType, nCurSelCH);
				break;
			}
			// Returning false leaves the event unconsumed, so other handlers still receive it.
			return false;
		}

	}

	class OnTouchListenerListViewMaser implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// a second tap on the master within 300 ms opens its settings
				long oldtimeMillis = System.currentTimeMillis();
				// oldtime[8] is shared by both master handlers and by the channel-strip handler
				// for slot 8, so a tap on any of them starts this 300 ms window.
				if (oldtimeMillis - oldtime[8] < 300) {
					GotoActivity(4, 8);
				}
				oldtime[8] = oldtimeMillis;
				break;
			}
			return false;
		}
	}

	class ClickListenerRlMaster implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			long oldtimeMillis = System.currentTimeMillis();
			if (oldtimeMillis - oldtime[8] < 300) {
				GotoActivity(4, 8);
			}
			oldtime[8] = oldtimeMillis;
		}
	}

	class OnChangedListenerRotatGain implements
			RotatGainView.OnRotateChangedListener {

		@Override
		public void onRotateClickedUp(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId()) {
				return;
			}
			int nCh = 0;
			int id = ((View) v.getParent()).getId();
			if (lyoutMic[nCurTabItem][0].getId() == id) {

			} else if (lyoutMic[nCurTabItem][1].getId() == id) {
				nCh = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == id) {
				nCh = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == id) {
				nCh = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == id) {
				nCh = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == id) {
				nCh = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == id) {
				nCh = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == id) {
				nCh = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == id) {
				nCh = 8;
			}
			if (lyoutMic[nCurTabItem][nCh].getVisibility() == View.INVISIBLE) {
				return;
			}

			int[] typeAndCh = { 0, 0 };
			getTypeAndCh(nCurTabItem, nCh, typeAndCh);
			if (typeAndCh[0] > 0) {
				UpdateUnselArea();
				nCurSelType = typeAndCh[0];
				nCurSelCH = typeAndCh[1];
				nCurSelPos = nCh;
				UpdateSelChannel(nCurTabItem, nCh);
				// The ChannelSettingActivity statics must be set before GotoActivity; the gain
				// knob uses focus 32 where the other strips use 30.
				rotateGain[nCurTabItem][nCh].setFocus(true);
				ChannelSettingActivity.nTabSel = 0;
				ChannelSettingActivity.CurEditFocus = 32;
				GotoActivity(nCurSelType, nCurSelCH);
			}
		}

		@Override
		public void onRotateChange(View v, float angle) {
		}

		@Override
		public void onRotateClickedDown(View v) {
		}

	}

	class ClickListenerlayoutMic1CH implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId()) {
				return;
			}
			int nCh = 0;
			int id = ((View) v.getParent()).getId();
			if (lyoutMic[nCurTabItem][0].getId() == id) {
				nCh = 0;
			} else if (lyoutMic[nCurTabItem][1].getId() == id) {
				nCh = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == id) {
				nCh = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == id) {
				nCh = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == id) {
				nCh = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == id) {
				nCh = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == id) {
				nCh = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == id) {
				nCh = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == id) {
				nCh = 8;
			}
			if (lyoutMic[nCurTabItem][nCh].getVisibility() == View.INVISIBLE) {
				return;
			}
			// a second tap within 400 ms opens the channel settings
			long oldtimeMillis = System.currentTimeMillis();
			// The window counts from the tap that last selected, because a tap inside it does not
			// refresh oldtime. Taps at 1000 and 1350 ms open settings (350 < 400) with the
			// selection made by the first tap.
			if (oldtimeMillis - oldtime[nCh] < 400) {
				ChannelSettingActivity.nTabSel = 0;
				ChannelSettingActivity.CurEditFocus = 30;
				GotoActivity(nCurSelType, nCurSelCH);
			} else {
				oldtime[nCh] = oldtimeMillis;
				int[] typeAndCh = { 0, 0 };
				getTypeAndCh(nCurTabItem, nCh, typeAndCh);
				if (typeAndCh[0] > 0) {
					UpdateUnselArea();
					nCurSelType = typeAndCh[0];
					nCurSelCH = typeAndCh[1];
					nCurSelPos = nCh;
					UpdateSelChannel(nCurTabItem, nCh);
					layoutMic1CH[nCurTabItem][nCh]
							.setBackgroundResource(R.drawable.back_gray_border_white);

					if (DefData.BtnState[2][1] == 1
							&& (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
						// For the master, the state is cleared first and the three packets go out
						// in this order; any other slot sends a single 0xA1 packet.
						if (nCh == 8) {
							DefData.BtnState[2][1] = 0;
							DefData.msg.WriteData(2,
									(byte) 0, (byte) 0xA3, (byte) 0x09,
									(byte) 0x00, (byte) 0x00, (byte) 1);
							DefData.msg.WriteData(2,
									(byte) 1, (byte) 0xA1, (byte) 0x09,
									(byte) 0x00, (byte) nCurSelCH, (byte) 3);
							DefData.msg.WriteData(2,
									(byte) 0, (byte) 0xA3, (byte) 0x09,
									(byte) 0x00, (byte) nCurSelCH, (byte) 0);
							SendsSelChange(DefData.nCurTabItem);
						} else {
							DefData.msg.WriteData(2,
									(byte) 0, (byte) 0xA1, (byte) 0x09,
									(byte) 0x00, (byte) nCurSelCH, (byte) 5);
							SendsSelChange(DefData.nCurTabItem);
						}
					}
				}
			}
		}
	}

	class ClickListenerlayoutMic1PEQ implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId()) {
				return;
			}
			int nCh = 0;
			int id = ((View) v.getParent()).getId();
			if (lyoutMic[nCurTabItem][0].getId() == id) {

			} else if (lyoutMic[nCurTabItem][1].getId() == id) {
				nCh = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == id) {
				nCh = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == id) {
				nCh = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == id) {
				nCh = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == id) {
				nCh = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == id) {
				nCh = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == id) {
				nCh = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == id) {
				nCh = 8;
			}
			if (nCurSelCH == nCh) {
				clickNum++;
			} else {
				clickNum = 1;
			}

			int[] typeAndCh = { 0, 0 };
			getTypeAndCh(nCurTabItem, nCh, typeAndCh);
			if (typeAndCh[0] > 0) {
				UpdateUnselArea();
				nCurSelType = typeAndCh[0];
				nCurSelCH = typeAndCh[1];
				nCurSelPos = nCh;
				UpdateSelChannel(nCurTabItem, nCh);

				// Only types 1 and 4 open the PEQ tab (nTabSel 1); other types only change the
				// selection.
				if (nCurSelType == 1
						|| nCurSelType == 4) {
					layoutMic1PEQ[nCurTabItem][nCh]
							.setBackgroundResource(R.drawable.back_gray_border_white);
					ChannelSettingActivity.CurEditFocus = 30;
					ChannelSettingActivity.nTabSel = 1;
					GotoActivity(nCurSelType, nCurSelCH);
				}
			}
		}
	}

	class ClickListenerlayoutMic1Cmp implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId()) {
				return;
			}
			int nCh = 0;
			int id = ((View) v.getParent()).getId();
			if (lyoutMic[nCurTabItem][0].getId() == id) {

			} else if (lyoutMic[nCurTabItem][1].getId() == id) {
				nCh = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == id) {
				nCh = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == id) {
				nCh = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == id) {
				nCh = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == id) {
				nCh = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == id) {
				nCh = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == id) {
				nCh = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == id) {
				nCh = 8;
			}
			if (lyoutMic[nCurTabItem][nCh].getVisibility() == View.INVISIBLE) {
				return;
			}

			int[] typeAndCh = { 0, 0 };
			getTypeAndCh(nCurTabItem, nCh, typeAndCh);
			if (typeAndCh[0] > 0) {
				UpdateUnselArea();
				nCurSelType = typeAndCh[0];
				nCurSelCH = typeAndCh[1];
				nCurSelPos = nCh;
				UpdateSelChannel(nCurTabItem, nCh);
				// The Cmp tab (nTabSel 2) opens only for type 1 channels below 16.
				if (nCurSelType == 1
						&& nCurSelCH < 16) {
					layoutMic1Cmp[nCurTabItem][nCh]
							.setBackgroundResource(R.drawable.back_gray_border_white);
					ChannelSettingActivity.CurEditFocus = 30;
					ChannelSettingActivity.nTabSel = 2;
					GotoActivity(nCurSelType, nCurSelCH);
				}
			}
		}
	}

}
