package com.altalio.demo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.struct.DefData;
import java.util.ArrayList;

public class ComAssistantActivity extends Activity implements
		PanProgressBar.OnPanStateChangeListener,
		EQChartView.OnEQChartSurfaceChangedListener {

	/**
	 * Selection shared by all listeners; -1 means nothing selected.
	 */
	public static int nCurSelCH = -1;
	public static int nCurSelType = -1;
	public static int nCurSelPos = -1;

	private ViewPager vp;
	ArrayList<View> views;

	/**
	 * All per-slot arrays are indexed [page][slot], pages 0 to 3, slots 0 to 8.
	 */
	private View[][] lyoutMic;
	private Button[][] btnMic1Monitor;
	private TextView[][] txtMic1pan;
	private RelativeLayout[][] layoutMic1Pan;
	private LinearLayout[][] layoutMic1Mixer;

	/**
	 * Last click time per slot, used for double-click detection; needs at least 9 entries.
	 */
	private long oldtime[];

	
	/**
	 * Toggles solo for the clicked slot, or sets a bus gain when bus-gain mode is on.
	 */
	class ClickListenerMicMonitor implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int nLinkItem = -1; // -1没选择
			int nMonitorStateSend = 0;
			int nVolueItem = 0;

			int nIOCh = 8;
			int nIOType = 4;
			int nIOByteSend = 3;

			int nCurTabItem = vp.getCurrentItem();
			// Only react to views on the page being shown; each page container's id is expected to
			// equal its ViewPager index.
			if (nCurTabItem != ((View) v.getParent().getParent()).getId())
				return;
			int nCurMonitorid = ((View) v.getParent()).getId();

			// Maps the parent layout to slot 0 to 8; if no id matches, slot 0 is used.
			if (lyoutMic[nCurTabItem][0].getId() == nCurMonitorid) {
				nVolueItem = 0;
			} else if (lyoutMic[nCurTabItem][1].getId() == nCurMonitorid) {
				nVolueItem = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == nCurMonitorid) {
				nVolueItem = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == nCurMonitorid) {
				nVolueItem = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == nCurMonitorid) {
				nVolueItem = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == nCurMonitorid) {
				nVolueItem = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == nCurMonitorid) {
				nVolueItem = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == nCurMonitorid) {
				nVolueItem = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == nCurMonitorid) {
				nVolueItem = 8;
			}

			if (lyoutMic[nCurTabItem][nVolueItem].getVisibility() == View.INVISIBLE)
				return;

			// With BtnState[2][1] set on DefData tabs 1 or 2, this button sets a bus gain for the
			// selected channel instead of toggling solo.
			if (1 == DefData.BtnState[2][1]
					&& (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem))
			{

				// Nothing is sent unless an input channel 0 to 17 is selected.
				if (nCurSelCH >= 0 && nCurSelCH < 18) {
					int ch = nCurSelCH;

					DefData.InCh[ch].setSortBus_gain(nVolueItem,
							(byte) 80);

					int nLinkCh = DefData.setChLinkID(1, ch, 10);
					if (nLinkCh >= 0) {
						int nLinkSendCh;
						int nLinkBusItem;
						// A link partner is treated as the neighbouring channel, so the send
						// channel and the bus slot both shift one step toward it, e.g. ch 4 linked
						// to 5 on slot 2 sends ch 5 with bus item 3.
						if (nLinkCh > ch) {
							nLinkSendCh = ch + 1;
							nLinkBusItem = nVolueItem + 1;
						} else {
							nLinkSendCh = ch - 1;
							nLinkBusItem = nVolueItem - 1;
						}

						DefData.UpdateCHBusGainData(1, nLinkCh);
						DefData.UpdateCHBusGainData(4, nLinkBusItem);

						DefData.msg.WriteDataNet(null, (byte) 0,
								(byte) 0xA3, (byte) 9, (byte) 0,
								(byte) nLinkSendCh, (byte) 5);

					}

					DefData.UpdateCHBusGainData(1, ch);
					DefData.UpdateCHBusGainData(4, nVolueItem);
					for (int i = 0; i < 9; i++) {
						DefData.UpdateCHBusGainData(4, i);
					}

					SendsSelChange(DefData.nCurTabItem);

					DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9,
							(byte) 0, (byte) ch, (byte) 5);
					DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9,
							(byte) 0, (byte) ch, (byte) 5);
					DefData.SenUpdateComACtivityMsg(ComAssistantActivity.this, (byte) 0xA3, (byte) 9,
							(byte) 0, (byte) ch, (byte) 5, null);
				}
			} else {
				// Slot 8 always toggles output 8, and its button is updated on all four pages, not
				// just the current one.
				if (8 == nVolueItem) {
					if (DefData.OutCh[8].getSolo() == 0) {
						nMonitorStateSend = 1;
					} else {
						nMonitorStateSend = 0;
					}
					DefData.OutCh[8].setSolo((byte) nMonitorStateSend);

					int nLinkCh = DefData.setChLink(4, 8);
					// The linked partner is only highlighted when its index falls in 0 to 7.
					for (int i = 0; i < 8; i++) {
						if (i == nLinkCh) {
							nLinkItem = i;
							break;
						}
					}

					nIOByteSend = 2;
					nIOType = 4;
					nIOCh = nVolueItem;

					for (int i = 0; i < 4; i++) {
						if (1 == nMonitorStateSend) {
							btnMic1Monitor[i][nVolueItem]
									.setBackgroundResource(R.drawable.solo_on);

						} else {
							btnMic1Monitor[i][nVolueItem]
									.setBackgroundResource(R.drawable.solo_off);
						}
					}
				} else {
					switch (nCurTabItem) {
					case 0: {
						
						if (8 == nVolueItem) {
							nIOType = 4;
						} else {
							// AutoLayer entries are packed with the channel in the low 5 bits and
							// the type in bits 5 to 7, e.g. 0x23 gives type 1, channel 3.
							nIOCh = DefData.AutoLayer[nVolueItem] & 0x1F;
							nIOType = (byte) ((DefData.AutoLayer[nVolueItem] >> 5) & 7);
						}
						// Type 1 is an input (InCh 0 to 17), type 4 an output (OutCh 0 to 8), type
						// 7 an FX (FxCh 0 to 1); any other slot sends byte 1 without changing
						// state.
						if (1 == nIOType && nIOCh >= 0 && nIOCh < 18) {
							if (DefData.InCh[nIOCh].getSolo() == 0) {
								nMonitorStateSend = 1;
							} else {
								nMonitorStateSend = 0;
							}
							DefData.InCh[nIOCh]
									.setSolo((byte) nMonitorStateSend);

							int channelGet = DefData.setChLink(
									nIOType, nIOCh);

							// Every slot is scanned, so if the partner appears more than once the
							// last match is highlighted.
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chGet = DefData.AutoLayer[i] & 0x1F;
								int ytypeGet = (byte) ((DefData.AutoLayer[i] >> 5) & 7);
								if (1 == ytypeGet && chGet == channelGet) {
									nLinkItem = i;
								}
							}
						} else {
							if (4 == nIOType && nIOCh >= 0 && nIOCh < 9) {
								if (DefData.OutCh[nIOCh].getSolo() == 0) {
									nMonitorStateSend = 1;
								}
								DefData.OutCh[nIOCh]
										.setSolo((byte) nMonitorStateSend);
								nIOByteSend = 2;
							} else {
								if (7 == nIOType && nIOCh >= 0 && nIOCh < 2) {
									if (DefData.FxCh[nIOCh].getSolo() == 0) {
										nMonitorStateSend = 1;
									}
									DefData.FxCh[nIOCh]
											.setSolo((byte) nMonitorStateSend);
									nIOByteSend = 0;
								} else {
									nIOByteSend = 1;
								}
							}
						}

					}
						break;
					case 1: {
						if (DefData.InCh[nVolueItem].getSolo() == 0) {
							nMonitorStateSend = 1;
						} else {
							nMonitorStateSend = 0;
						}
						DefData.InCh[nVolueItem].setSolo((byte) nMonitorStateSend);
						int nLinkCh = DefData.setChLink(1, nVolueItem);
						for (int i = 0; i < 8; i++) {
							if (i == nLinkCh) {
								nLinkItem = i;
								break;
							}
						}

						nIOType = 1;
						nIOCh = nVolueItem;

					}
						break;
					case 2: {

						// Tab 2 shows inputs 8 to 15, e.g. slot 3 is InCh 11.
						int nChannel = nVolueItem + 8;
						if (DefData.InCh[nChannel].getSolo() == 0) {
							nMonitorStateSend = 1;
						} else {
							nMonitorStateSend = 0;
						}
						DefData.InCh[nChannel]
								.setSolo((byte) nMonitorStateSend);
						int nLinkCh = DefData.setChLink(1, nChannel);

						for (int i = 0; i < 8; i++) {
							// The partner is highlighted only if it is also on this page.
							if ((i + 8) == nLinkCh) {
								nLinkItem = i;
								break;
							}
						}

						nIOType = 1;
						nIOCh = nChannel;

					}
						break;
					case 3: {
						if (DefData.OutCh[nVolueItem].getSolo() == 0) {
							nMonitorStateSend = 1;
						} else {
							nMonitorStateSend = 0;
						}
						DefData.OutCh[nVolueItem].setSolo((byte) nMonitorStateSend);

						nIOByteSend = 2;
						nIOType = 4;// 输出
						nIOCh = nVolueItem;

					}
						break;
					default:
						nIOByteSend = 1;
						nIOType = 0;
						nIOCh = 0;
						break;
					}
				}

				// The last byte of the solo command is 3 for inputs, 2 for outputs, 0 for FX and 1
				// when the slot has no recognised type.
				if (1 == nMonitorStateSend) {
					btnMic1Monitor[nCurTabItem][nVolueItem]
							.setBackgroundResource(R.drawable.solo_on);

				} else {
					btnMic1Monitor[nCurTabItem][nVolueItem]
							.setBackgroundResource(R.drawable.solo_off);
				}
				if (nLinkItem >= 0) {
					if (1 == nMonitorStateSend) {
						btnMic1Monitor[nCurTabItem][nLinkItem]
								.setBackgroundResource(R.drawable.solo_on);
					} else {
						btnMic1Monitor[nCurTabItem][nLinkItem]
								.setBackgroundResource(R.drawable.solo_off);
					}
				}

				// The same solo command goes to the serial link and the network, then local solo
				// state is refreshed and other screens are notified.
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1,
						(byte) nIOType, (byte) 0, (byte) nIOCh,
						(byte) nIOByteSend);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1,
						(byte) nIOType, (byte) 0, (byte) nIOCh,
						(byte) nIOByteSend);// SOLO

				DefData.UpdateSoloState();

				DefData.SenUpdateComACtivityMsg(ComAssistantActivity.this, (byte) 0xA1,
						(byte) nIOType, (byte) 0, (byte) nIOCh,
						(byte) nIOByteSend, null);
			}
		}
	}

	/**
	 * Single click selects the slot's channel; a quick double click opens its settings.
	 */
	class ClickListenerlayoutMic1Name implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId())
				return;
			int nCurMonitorid = ((View) v.getParent()).getId();

			int nVolueItem = 0;
			if (lyoutMic[nCurTabItem][0].getId() == nCurMonitorid) {
				nVolueItem = 0;
			} else if (lyoutMic[nCurTabItem][1].getId() == nCurMonitorid) {
				nVolueItem = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == nCurMonitorid) {
				nVolueItem = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == nCurMonitorid) {
				nVolueItem = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == nCurMonitorid) {
				nVolueItem = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == nCurMonitorid) {
				nVolueItem = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == nCurMonitorid) {
				nVolueItem = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == nCurMonitorid) {
				nVolueItem = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == nCurMonitorid) {
				nVolueItem = 8;
			}

			if (lyoutMic[nCurTabItem][nVolueItem].getVisibility() == View.INVISIBLE)
				return;

			long curtime = 0;
			curtime = System.currentTimeMillis();
			// 双击跳转
			if ((curtime - oldtime[nVolueItem]) < 400) {
				// 跳转
				ChannelSettingActivity.nTabSel = 0;
				ChannelSettingActivity.CurEditFocus = 30;
				GotoActivity(nCurSelType, nCurSelCH);

			} else {
				oldtime[nVolueItem] = curtime;

				int[] result = new int[2];
				result[0] = 0;
				result[1] = 0;
				getTypeAndCh(nCurTabItem, nVolueItem, result);
				// A type of 0 means the slot maps to no channel, so the current selection is left
				// alone.
				if (result[0] > 0) {
					// Runs while nCurSel* still hold the previous selection, before they are
					// overwritten.
					UpdateUnselArea();// 恢复其他选定
					
					nCurSelType = result[0];
					nCurSelCH = result[1];
					nCurSelPos = nVolueItem;
				
					UpdateSelChannel(nCurTabItem, nVolueItem);
					if (1 == DefData.BtnState[2][1]
							&& (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem))
					{
						// Selecting slot 8 in bus-gain mode leaves that mode and sends the exit
						// sequence in this order.
						if(nVolueItem==8)
						{
							DefData.BtnState[2][1]=0;
							DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9,
									(byte) 0, (byte) 0, (byte) 1);
							DefData.msg.WriteData(2, (byte) 1, (byte) 0xA1, (byte) 9,
									(byte) 0, (byte) nCurSelCH, (byte) 3);
							
							
							DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9,
									(byte) 0, (byte) nCurSelCH, (byte) 0);
							SendsSelChange(DefData.nCurTabItem);
							
							
						}
						else
						{
							DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9,
									(byte) 0, (byte) nCurSelCH, (byte) 5);
							SendsSelChange(DefData.nCurTabItem);
						}
					}
				}
			}
		}
	}

	/**
	 * Selects the slot's channel and, for pannable channels, opens the pan editor.
	 */
	class ClickListenerlayoutMic1Pan implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId())
				return;
			int nCurMonitorid = ((View) v.getParent()).getId();

			int nVolueItem = 0;
			if (lyoutMic[nCurTabItem][0].getId() == nCurMonitorid) {
				nVolueItem = 0;
			} else if (lyoutMic[nCurTabItem][1].getId() == nCurMonitorid) {
				nVolueItem = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == nCurMonitorid) {
				nVolueItem = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == nCurMonitorid) {
				nVolueItem = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == nCurMonitorid) {
				nVolueItem = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == nCurMonitorid) {
				nVolueItem = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == nCurMonitorid) {
				nVolueItem = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == nCurMonitorid) {
				nVolueItem = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == nCurMonitorid) {
				nVolueItem = 8;
			}

			if (lyoutMic[nCurTabItem][nVolueItem].getVisibility() == View.INVISIBLE)
				return;
			int[] result = new int[2];
			result[0] = 0;
			result[1] = 0;
			getTypeAndCh(nCurTabItem, nVolueItem, result);
			if (result[0] > 0) {
				UpdateUnselArea();// 恢复其他选定
			
				
				nCurSelType = result[0];
				nCurSelCH = result[1];
				nCurSelPos = nVolueItem;
				
				UpdateSelChannel(nCurTabItem, nVolueItem);

				// && binds tighter than ||, so this means type 1, or type 4 with channel 4 or
				// above; other types still get selected but open no pan editor.
				if (nCurSelType == 1 || nCurSelType == 4 && nCurSelCH >= 4)
				{
					txtMic1pan[nCurTabItem][nVolueItem]
							.setBackgroundResource(R.drawable.back_pan_focus);
					layoutMic1Pan[nCurTabItem][nVolueItem]
							.setBackgroundResource(R.drawable.back_gray_border_white);

					// The pan click opens settings with focus 31; the name, mixer and volume
					// clicks use 30.
					ChannelSettingActivity.nTabSel = 0;
					ChannelSettingActivity.CurEditFocus = 31;
					GotoActivity(nCurSelType, nCurSelCH);
				}
				
				
			}
		}
	}

	/**
	 * Selects the slot's channel and opens its settings with the mixer highlighted.
	 */
	class ClickListenerlayoutMic1Mixer implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId())
				return;
			int nCurMonitorid = ((View) v.getParent()).getId();

			int nVolueItem = 0;
			if (lyoutMic[nCurTabItem][0].getId() == nCurMonitorid) {
				nVolueItem = 0;
			} else if (lyoutMic[nCurTabItem][1].getId() == nCurMonitorid) {
				nVolueItem = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == nCurMonitorid) {
				nVolueItem = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == nCurMonitorid) {
				nVolueItem = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == nCurMonitorid) {
				nVolueItem = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == nCurMonitorid) {
				nVolueItem = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == nCurMonitorid) {
				nVolueItem = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == nCurMonitorid) {
				nVolueItem = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == nCurMonitorid) {
				nVolueItem = 8;
			}

			if (lyoutMic[nCurTabItem][nVolueItem].getVisibility() == View.INVISIBLE)
				return;
			int[] result = new int[2];
			result[0] = 0;
			result[1] = 0;

			getTypeAndCh(nCurTabItem, nVolueItem, result);
			if (result[0] > 0) {
				UpdateUnselArea();// 恢复其他选定
				
				nCurSelType = result[0];
				nCurSelCH = result[1];
				nCurSelPos = nVolueItem;
				
				UpdateSelChannel(nCurTabItem, nVolueItem);

				layoutMic1Mixer[nCurTabItem][nVolueItem]
						.setBackgroundResource(R.drawable.back_gray_border_white);
				ChannelSettingActivity.nTabSel = 0;
				ChannelSettingActivity.CurEditFocus = 30;
				GotoActivity(nCurSelType, nCurSelCH);
				

			}
		}
	}

	/**
	 * Selects the slot's channel and opens its settings.
	 */
	class ClickListenerlayoutMic1Volume implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent().getParent()).getId())
				return;
			int nCurMonitorid = ((View) v.getParent()).getId();

			int nVolueItem = 0;
			if (lyoutMic[nCurTabItem][0].getId() == nCurMonitorid) {
				nVolueItem = 0;
			} else if (lyoutMic[nCurTabItem][1].getId() == nCurMonitorid) {
				nVolueItem = 1;
			} else if (lyoutMic[nCurTabItem][2].getId() == nCurMonitorid) {
				nVolueItem = 2;
			} else if (lyoutMic[nCurTabItem][3].getId() == nCurMonitorid) {
				nVolueItem = 3;
			} else if (lyoutMic[nCurTabItem][4].getId() == nCurMonitorid) {
				nVolueItem = 4;
			} else if (lyoutMic[nCurTabItem][5].getId() == nCurMonitorid) {
				nVolueItem = 5;
			} else if (lyoutMic[nCurTabItem][6].getId() == nCurMonitorid) {
				nVolueItem = 6;
			} else if (lyoutMic[nCurTabItem][7].getId() == nCurMonitorid) {
				nVolueItem = 7;
			} else if (lyoutMic[nCurTabItem][8].getId() == nCurMonitorid) {
				nVolueItem = 8;
			}

			if (lyoutMic[nCurTabItem][nVolueItem].getVisibility() == View.INVISIBLE)
				return;
			int[] result = new int[2];
			result[0] = 0;
			result[1] = 0;
			getTypeAndCh(nCurTabItem, nVolueItem, result);
			if (result[0] > 0) {
				UpdateUnselArea();// 恢复其他选定
				
				
				nCurSelType = result[0];
				nCurSelCH = result[1];
				nCurSelPos = nVolueItem;
				
				UpdateSelChannel(nCurTabItem, nVolueItem);
				ChannelSettingActivity.CurEditFocus = 30;
				ChannelSettingActivity.nTabSel = 0;
				GotoActivity(nCurSelType, nCurSelCH);

				
			}
		}
	}

}
