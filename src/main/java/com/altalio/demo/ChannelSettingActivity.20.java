package com.altalio.demo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.EqParam;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener
{
	
	/**
	 * Copies the current channel's settings onto every channel marked 1 in DefData.byteCopyValue,
	 * then sends, saves and broadcasts the change once.
	 */
	class OnClickListenerChsetCopyOK implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			if(nCurCH < 0)
				return;

			boolean bUpdateCopy = false;
			int i,j;
			byte[] data ;
			if(1 == nCurDir)
			{
				if(nCurCH < 18)
				{
					data = DefData.InCh[nCurCH].getByteData();			
					byte revb_insert = 0;
					byte revb = 0;
					byte SendToVol = 0;
					byte SendToMutePan = 0;
					SendToMutePan = DefData.FxCh[0].getSouceState(nCurCH);
					SendToVol = DefData.FxCh[0].getSourceVol(nCurCH);
					revb = DefData.FxCh[1].getSouceState(nCurCH);
					revb_insert = DefData.FxCh[1].getSourceVol(nCurCH);
					// Only targets 0 to 15 are visited, even though the branch accepts a current
					// channel up to 17.
					for(i =  0; i < 16; ++i)
					{
						if(1 == DefData.byteCopyValue[i])
						{
							bUpdateCopy = true;
							// setByteData overwrites the whole channel, so the target's own reverb
							// insert and pan are read first and restored afterwards.
							byte ch_revb_insert = DefData.InCh[i].getRevb_insert();
							byte ch_pan = DefData.InCh[i].getPan_lr();
							DefData.InCh[i].setByteData(data);
							DefData.InCh[i].setRevb_insert(ch_revb_insert);
							DefData.InCh[i].setPan_lr(ch_pan);
							// The source channel's FX send state and level on both FxCh entries
							// are copied too, because they live outside the channel's byte data.
							DefData.FxCh[0].setSouceState(i, SendToMutePan);
							DefData.FxCh[0].setSourceVol(i, SendToVol);
							DefData.FxCh[1].setSouceState(i, revb);
							DefData.FxCh[1].setSourceVol(i, revb_insert);
							DefData.bInBypass[i] = DefData.bInBypass[nCurCH];
							DefData.InCh[i].setEqByPass((byte)(DefData.bInBypass[i] ? 0x01 : 0x00));
							DefData.InEQBypassGain[i] = DefData.InEQBypassGain[nCurCH];
							// Filters are copied band by band, using the source filter's size as
							// the count.
							for(j = 0;j < (DefData.InFilter[nCurCH].getFilterSize()); ++j)
							{
								EqParam peq = DefData.InFilter[nCurCH].getFilter(j);
								DefData.InFilter[i].setFilterQ(j, peq.getQ());
								DefData.InFilter[i].setFilterFreq(j, peq.getFreq());
								DefData.InFilter[i].setFilterGain(j, peq.getGain());
								DefData.InFilter[i].setFilterShf_db(j, peq.getShf_db());
								DefData.InFilter[i].setFilterType(j, peq.getType());
							}
							DefData.InFilter[i].UpdatePoint(-1);
							DefData.UpdateCHBusGainData(nCurDir, i);
							for(j = 0; j < 2; ++j)
							{
								DefData.UpdateCHBusGainData(7, j);
							}
							DefData.setChLink(nCurDir, i);
						}
					}
					// Nothing is sent or saved unless at least one target was copied.
					if(bUpdateCopy)
					{
						DefData.CURRENT_GAIN = DefData.InCh[nCurCH].getGainPos();
						for(i = 0; i < 9;++i)
						{
							DefData.UpdateCHBusGainData(4, i);
						}
						// The same parameters go to WriteData and to WriteDataNet, so both links
						// receive the update. The scene is saved only after both sends.
						DefData.msg.WriteData(2, (byte)0, 
											(byte)-93, 
											(byte)1, 
											(byte)0, 
											(byte)nCurCH, 
											(byte)1);						
						DefData.msg.WriteDataNet(null, 
								(byte)0, 
								(byte)-93, 
								(byte)1, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1);

						DefData.SaveScene(0);
						DefData.SenUpdateComACtivityMsg(
								ChannelSettingActivity.this,
								(byte)-93, 
								(byte)1, 
								(byte)0, 
								(byte)nCurCH,
								(byte)1, 
								null);
					}			
				}
			}
			else if(4 ==nCurDir)
			{
				data = DefData.OutCh[nCurCH].getByteData();
				if(nCurCH < 4)
				{
					for(i = 0; i < 4; ++i)
					{
						byte revb_insert = 0;
						if(1 == DefData.byteCopyValue[i])
						{
							bUpdateCopy = true;
							// For channels 0 to 3 only the reverb insert is kept; pan is taken
							// from the source.
							revb_insert = DefData.OutCh[i].getRevb_insert();
							DefData.OutCh[i].setByteData(data);
							DefData.OutCh[i].setRevb_insert(revb_insert);
							DefData.bOutBypass[i] = DefData.bOutBypass[nCurCH];
							DefData.OutCh[i].eq_reset = (byte)(DefData.bOutBypass[nCurCH]? 0x01 : 0x00);
							DefData.OutEQBypassGain[i] = DefData.OutEQBypassGain[nCurCH];
							for(j = 0;j < (DefData.OutFilter[nCurCH].getFilterSize()); ++j)
							{
								EqParam peq = DefData.OutFilter[nCurCH].getFilter(j);
								DefData.OutFilter[i].setFilterQ(j, peq.getQ());
								DefData.OutFilter[i].setFilterFreq(j, peq.getFreq());
								DefData.OutFilter[i].setFilterGain(j, peq.getGain());
								DefData.OutFilter[i].setFilterShf_db(j, peq.getShf_db());
								DefData.OutFilter[i].setFilterType(j, peq.getType());
							}
							DefData.OutFilter[i].UpdatePoint(-1);
						}
					}
					
					if(bUpdateCopy)
					{
						DefData.CURRENT_GAIN = DefData.OutCh[nCurCH].getGainPos();
						for( i = 4; i < 9;++i)
							DefData.UpdateCHBusGainData(nCurDir, i);
						DefData.msg.WriteData(2, 
								(byte)0, 
								(byte)-93, 
								(byte)4, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1);
						DefData.msg.WriteDataNet(null, 
								(byte)0, 
								(byte)-93, 
								(byte)4, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1);
						DefData.SaveScene(0);
						DefData.SenUpdateComACtivityMsg(
								ChannelSettingActivity.this,
								(byte)-93, 
								(byte)4, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1, 
								null);
					}			
				}
				else if(nCurCH >= 4 && nCurCH < 9)
				{
					// A current channel of 8 passes the range check, but only 4 to 7 are possible
					// targets.
					for(i = 4; i < 8; ++i)
					{
						if(1 == DefData.byteCopyValue[i])
						{
							bUpdateCopy = true;
							byte ch_pan = DefData.OutCh[i].getPan_lr();
							byte revb_insert_chl = DefData.OutCh[i].getRevb_insert();
							DefData.OutCh[i].setByteData(data);
							DefData.OutCh[i].setRevb_insert(revb_insert_chl);
							DefData.OutCh[i].setPan_lr(ch_pan);
							DefData.bOutBypass[i] = DefData.bOutBypass[nCurCH];
							DefData.OutCh[i].eq_reset = (byte)(DefData.bOutBypass[nCurCH]? 0x01 : 0x00);
							DefData.OutEQBypassGain[i] = DefData.OutEQBypassGain[nCurCH];
							for(j = 0;j < (DefData.OutFilter[nCurCH].getFilterSize()); ++j)
							{
								EqParam peq = DefData.OutFilter[nCurCH].getFilter(j);
								DefData.OutFilter[i].setFilterQ(j, peq.getQ());
								DefData.OutFilter[i].setFilterFreq(j, peq.getFreq());
								DefData.OutFilter[i].setFilterGain(j, peq.getGain());
								DefData.OutFilter[i].setFilterShf_db(j, peq.getShf_db());
								DefData.OutFilter[i].setFilterType(j, peq.getType());
							}
							DefData.OutFilter[i].UpdatePoint(-1);
						}
					}					
					if(bUpdateCopy)
					{
						DefData.CURRENT_GAIN = DefData.OutCh[nCurCH].getGainPos();
						DefData.UpdateCHBusGainData(nCurDir, 8);
						DefData.msg.WriteData(2, 
								(byte)0, 
								(byte)-93, 
								(byte)4, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1);
						DefData.msg.WriteDataNet(null, 
								(byte)0, 
								(byte)-93, 
								(byte)4, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1);
						DefData.SaveScene(0);
						DefData.SenUpdateComACtivityMsg(
								ChannelSettingActivity.this,
								(byte)-93, 
								(byte)4, 
								(byte)0, 
								(byte)nCurCH, 
								(byte)1, 
								null);
					}					
				}
			}			
			// Runs after any branch, whether or not anything was copied. A negative nCurCH returns
			// earlier, so the dialog stays open in that case.
			CopyDialog.cancel();
		}		
	}
	
	/**
	 * Toggles one target button and, if the channel is linked, its partner too, so linked pairs
	 * are always selected together.
	 */
	class OnClickListenerChsetCopyMic implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Mic1 has no case, so it and any unlisted id map to index 0.
			int nChid = 0;
			switch(v.getId())
			{
				case R.id.txtChSetCopyMic2:
					nChid = 1;
					break;
				case R.id.txtChSetCopyMic3:
					nChid = 2;
					break;
				case R.id.txtChSetCopyMic4:
					nChid = 3;
					break;
				case R.id.txtChSetCopyMic5:
					nChid = 4;
					break;
				case R.id.txtChSetCopyMic6:
					nChid = 5;
					break;
				case R.id.txtChSetCopyMic7:
					nChid = 6;
					break;
				case R.id.txtChSetCopyMic8:
					nChid = 7;
					break;
				case R.id.txtChSetCopyMic9:
					nChid = 8;
					break;
				case R.id.txtChSetCopyMic10:
					nChid = 9;
					break;
				case R.id.txtChSetCopyMic11:
					nChid = 10;
					break;
				case R.id.txtChSetCopyMic12:
					nChid = 11;
					break;
				case R.id.txtChSetCopyMic13:
					nChid = 12;
					break;
				case R.id.txtChSetCopyMic14:
					nChid = 13;
					break;
				case R.id.txtChSetCopyMic15:
					nChid = 14;
					break;
				case R.id.txtChSetCopyMic16:
					nChid = 15;
					break;				
			}

			// The source channel cannot mark itself as a target.
			if(nChid == nCurCH)
				return;
			
			if(DefData.byteCopyValue[nChid] == 0)
			{
				DefData.byteCopyValue[nChid] = 1;
				
				int nLinkChid = DefData.getChLink(nCurDir, nChid);
				if(nLinkChid != -1)
				{
					DefData.byteCopyValue[nLinkChid] = 1; 						
					// The button background mirrors byteCopyValue: orange when selected, normal
					// when not.
					txtChSetCopyMic[nLinkChid].setBackgroundResource(R.drawable.back_orange_border_orange);	
				}
				txtChSetCopyMic[nChid].setBackgroundResource(R.drawable.back_orange_border_orange);
			}
			else
			{
				DefData.byteCopyValue[nChid] = 0;
				
				int nLinkChid = DefData.getChLink(nCurDir, nChid);
				if(nLinkChid != -1)
				{
					DefData.byteCopyValue[nLinkChid] = 0; 						
					txtChSetCopyMic[nLinkChid].setBackgroundResource(R.drawable.back_ch_rename);	
					
				}
				txtChSetCopyMic[nChid].setBackgroundResource(R.drawable.back_ch_rename);
			}
		}		
	}

	/**
	 * Prepares the copy dialog for the current channel: clears every selection, labels the usable
	 * targets, hides the rest, then shows the dialog.
	 */
	class OnclickListenerChannelSetCopy implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int i;
			InitControlCopy();
			String ss;
			String strTips = "";
			if(1 == nCurDir)
			 {
					if(nCurCH < 16)
					{
						ss = String.format(getResources().getString(R.string.copymicto), nCurCH+1);
						txtChSetCopyTitle.setText(ss);
						strTips = getResources().getString(R.string.copytips);
						txtChSetCopyTips.setText(strTips);						
						for(i = 0; i < 16; ++i)
						{
							// Clearing the selection here keeps earlier selections from being
							// applied to a new source.
							DefData.byteCopyValue[i] = 0;
							txtChSetCopyMic[i].setText(DefData.In_Name[i]);
							txtChSetCopyMic[i].setVisibility(View.VISIBLE);
							if(nCurCH == i)
							{
								txtChSetCopyMic[i].setBackgroundResource(R.drawable.back_orange_border_orange);
							}else
								txtChSetCopyMic[i].setBackgroundResource(R.drawable.back_ch_rename);
						}						
					}
				}
				else
				{
					if(nCurCH < 4)
					{
						ss = String.format(getResources().getString(R.string.copyauxto), nCurCH+1);
						txtChSetCopyTitle.setText(ss);
						strTips = getResources().getString(R.string.copytips1);
						txtChSetCopyTips.setText(strTips);		
						for(i = 0; i < 16; ++i)
						{
							DefData.byteCopyValue[i] = 0;
							// Channels 0 to 3 can only copy among themselves, so the other buttons
							// are hidden.
							if(i < 4)
							{
								txtChSetCopyMic[i].setText(DefData.Out_Name[i]);
								txtChSetCopyMic[i].setVisibility(View.VISIBLE);
								if(nCurCH == i)
								{
									txtChSetCopyMic[i].setBackgroundResource(R.drawable.back_orange_border_orange);
								}else
									txtChSetCopyMic[i].setBackgroundResource(R.drawable.back_ch_rename);
							}
							else
								txtChSetCopyMic[i].setVisibility(View.GONE);
						}
					}
					else if(nCurCH >= 4 && nCurCH < 8)
					{
						// The title numbers this group from 1, e.g. nCurCH 5 is shown as 2.
						ss = String.format(getResources().getString(R.string.copygroupto), nCurCH+1-4);
						txtChSetCopyTitle.setText(ss);
						strTips = getResources().getString(R.string.copytips1);
						txtChSetCopyTips.setText(strTips);	
						for(i = 0; i < 16; ++i)
						{
							DefData.byteCopyValue[i] = 0;
							if(i >= 4 && i < 8)
							{
								txtChSetCopyMic[i].setText(DefData.Out_Name[i]);
								txtChSetCopyMic[i].setVisibility(View.VISIBLE);
								if(nCurCH == i)
								{
									txtChSetCopyMic[i].setBackgroundResource(R.drawable.back_orange_border_orange);
								}else
									txtChSetCopyMic[i].setBackgroundResource(R.drawable.back_ch_rename);
							}
							else
								txtChSetCopyMic[i].setVisibility(View.GONE);
						}
					}
				
				}
				
				// The dialog is built once and reused. Later calls only show it again.
				if(null == CopyDialog)	
				{
					CopyDialog = new Dialog(ChannelSettingActivity.this, R.style.MainScreenDialog);
					CopyDialog.setContentView(vChSetCopy);
					// The back key does not close it, but a touch outside still does.
					CopyDialog.setCancelable(false);
					CopyDialog.setCanceledOnTouchOutside(true);

					Point p = new Point();
					Display d = getWindowManager().getDefaultDisplay();
					d.getRealSize(p);

					// The dialog takes half the real display size in each direction, e.g.
					// 1920x1080 gives 960x540.
					int nWidth = p.x / 2;
					int nHeight = p.y / 2;		
					CopyDialog.getWindow().setGravity(Gravity.CENTER);
					WindowManager.LayoutParams wl = CopyDialog.getWindow().getAttributes();
					wl.width = nWidth;
					wl.height = nHeight;
					CopyDialog.getWindow().setAttributes(wl);

					CopyDialog.show();
				}
				else
				{
					CopyDialog.show();
				}
		}
	}
	
	/**
	 * These are static, so every instance and listener shares them. In this file, 1 selects the
	 * input branch and 4 the output branch.
	 */
	static public int nCurDir = 0;
	static public int nCurCH = 0;
	
	Dialog CopyDialog;
	View vChSetCopy;
	TextView txtChSetCopyTitle;
	TextView[] txtChSetCopyMic;
	TextView txtChSetCopyTips;
}
