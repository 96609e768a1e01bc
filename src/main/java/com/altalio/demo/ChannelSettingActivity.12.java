package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

/**
 * Channel editor screen: routes one channel's GEQ insert, bus and FX sends, dynamics fields and
 * gain to the shared DefData model and out through DefData.msg.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
        EQCurveView.OnEQSurfaceChangedListener , EQExSurfaceView.OnEQSurfaceChangedListener,
        PanProgressBar.OnPanStateChangeListener
{

	/**
	 * Holds the setEditCmpFocus index of the field that chGain currently edits; 0x1e is 30, the
	 * channel gain case.
	 */
	public static byte CurEditFocus = 0x1e;
	/**
	 * Direction 1 reads InCh (up to 18 channels), 4 reads OutCh (up to 9) and 7 reads FxCh (up to
	 * 2); nCurCH indexes that array.
	 */
	public static int nCurDir = 0, nCurCH = 0;
	    VerticalColorSeekBar chGain;// 增益
	    TextView txtMic1Revb, txtMasterGain;
	    VerticalColorSeekBar []vseekbarChSetA1;

	        Button btnChSetEdtGEQ1, btnChSetEdtGEQ2;

	TextView []txtChSetA1;
	
	TextView edtChSetCmpNoiseGateValue;
	TextView []edtChSetCmpEdit;
	private int clickNum = 0, clickNum2 = 0;
	 /**
	  * Rebuilds the GEQ1/GEQ2 button labels and the insert tag for the current channel. Does
	  * nothing for directions 1 and 7 or before the buttons are bound.
	  */
	 void InitDataRevbInsert(byte RevbStat){
	        if(nCurDir != 7 && nCurDir != 1) {
	            if (btnChSetEdtGEQ1 != null){
	                // Both buttons start off so only the current channel's assignment is lit
	                // below.
	                btnChSetEdtGEQ1.setBackgroundResource(R.drawable.layout_back_off);
	                btnChSetEdtGEQ2.setBackgroundResource(R.drawable.layout_back_off);
	                txtMic1Revb.setText("");
	                txtMic1Revb.setVisibility(View.INVISIBLE);
	                StringBuilder strEqGEQ1 = new StringBuilder("GEQ1");
	                StringBuilder strEqGEQ2 = new StringBuilder("GEQ2");
	                // Only outputs carry inserts; elsewhere the labels stay plain "GEQ1" and
	                // "GEQ2".
	                if(nCurDir == 4) {
	                    for (int i = 0; i < 9; i++) {
	                        byte revb = DefData.OutCh[i].getRevb_insert();
	                        if (revb == 0x1) {
	                            strEqGEQ1.append("\n");
	                            strEqGEQ1.append(DefData.Out_Name[i]);
	                            if (i == nCurCH) {
	                                btnChSetEdtGEQ1.setBackgroundResource(R.drawable.layout_back_on);
	                                txtMic1Revb.setText("GEQ1");
	                                txtMic1Revb.setVisibility(View.VISIBLE);
	                            }
	                        } else if (revb == 0x2) {
	                            strEqGEQ2.append("\n");
	                            strEqGEQ2.append(DefData.Out_Name[i]);
	                            if (i == nCurCH) {
	                                btnChSetEdtGEQ2.setBackgroundResource(R.drawable.layout_back_on);
	                                txtMic1Revb.setVisibility(View.VISIBLE);
	                                txtMic1Revb.setText("GEQ2");
	                            }
	                        } else if (revb == 0x3) {
	                            strEqGEQ1.append("\n");
	                            strEqGEQ1.append(DefData.Out_Name[i]);
	                            strEqGEQ1.append(" L");
	                            strEqGEQ2.append("\n");
	                            strEqGEQ2.append(DefData.Out_Name[i]);
	                            strEqGEQ2.append(" R");
	                            if (i == nCurCH) {
	                                btnChSetEdtGEQ1.setBackgroundResource(R.drawable.fx_clear_on);
	                                btnChSetEdtGEQ2.setBackgroundResource(R.drawable.fx_clear_on);
	                                txtMic1Revb.setVisibility(View.VISIBLE);
	                                txtMic1Revb.setText("GEQ1/2");
	                            }
	                        }
	                    }
	                }
	                btnChSetEdtGEQ1.setText(strEqGEQ1);
	                btnChSetEdtGEQ2.setText(strEqGEQ2);
	            }
	        }
	    }

	    /**
	     * Toggles GEQ insert RevbStat on the current channel. A GEQ belongs to one output at a
	     * time, so taking it from another output needs confirmation.
	     */
	    void UpdateRevb_Insert(byte RevbStat)
	    {
			if (nCurCH < 0)
				return;
			// A result above -1 that is not nCurCH means another channel already holds this
			// insert.
			int other_mix = DefData.FindRevbInsert((byte)nCurCH, RevbStat, (byte)nCurDir);

			if (other_mix > -1 && other_mix != nCurCH)
			{
				if (nCurDir == 4)
				{
					String busname = DefData.Out_Name[other_mix];
					String str = String.format(getResources().getString(R.string.moduleusedonce), busname);
					AlertDialog.Builder builder3 = new AlertDialog.Builder(ChannelSettingActivity.this);
					builder3.setMessage(str);
					builder3.setIcon(R.drawable.tips);
					builder3.setCancelable(false);
					builder3.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
						// Looked up again on confirm because the routing can change while the
						// dialog is open.
						int Chn = DefData.FindRevbInsert((byte)nCurCH, RevbStat, (byte)nCurDir);
						byte min;
						if(4 == nCurDir && Chn < 9) {
							DefData.OutCh[Chn].setRevb_insert((byte)0x0);
							min = 2;
						} else {
							min = 0;
						}
								// Both the wire and the network path get the same -95 message. It
								// carries the direction and channel index, not the insert value,
								// so DefData is updated before each send.
								DefData.msg.WriteData(2,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)other_mix, min);
								DefData.msg.WriteDataNet(null,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)other_mix, min);
							DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95,(byte)nCurDir, (byte)0, (byte)other_mix, min,null);
							if(4 == nCurDir) {
								// Searched once more in case a second output still holds the
								// insert after the first was cleared.
								Chn = DefData.FindRevbInsert((byte)nCurCH, RevbStat, (byte)nCurDir);
								if(Chn > -1 && Chn != nCurCH && Chn < 9) {
									DefData.OutCh[Chn].setRevb_insert((byte)0x0);
									DefData.msg.WriteData(2,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)Chn, min);
									DefData.msg.WriteDataNet(null,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)Chn, min);
									DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95,(byte)nCurDir, (byte)0, (byte)Chn, min,null);
								}
							}
						// The current channel takes the insert only after every other holder has
						// been cleared and sent.
						if(4 == nCurDir && nCurCH < 9) {
							DefData.OutCh[nCurCH].setRevb_insert(RevbStat);
							min = 2;
						}
						DefData.msg.WriteData(2,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)nCurCH, min);
						DefData.msg.WriteDataNet(null,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)nCurCH, min);
						// Labels are rebuilt before the update broadcast so this screen matches
						// the new routing.
						InitDataRevbInsert(RevbStat);
						DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95,(byte)nCurDir, (byte)0, (byte)nCurCH, min,null);
						dialog.dismiss();
					});
					builder3.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					//显示对话框
					AlertDialog dialog3 = builder3.show();
					// The dialog buttons exist only after show(), so they are styled afterwards.
					Button mBtpsitive = dialog3.getButton(AlertDialog.BUTTON_POSITIVE);
					mBtpsitive.setBackgroundResource(R.drawable.selector_cancel);
					mBtpsitive.setTextColor(Color.WHITE);
					Button mBtnegative = dialog3.getButton(AlertDialog.BUTTON_NEGATIVE);
					mBtnegative.setBackgroundResource(R.drawable.selector_cancel);
					mBtnegative.setTextColor(Color.WHITE);
				}
				// Outside the output direction a conflict ends here with no change.
				return;
			}

			if(4 == nCurDir && nCurCH < 9) {
				// Choosing the insert a channel already has clears it to 0 instead of assigning it
				// again.
				if (DefData.OutCh[nCurCH].getRevb_insert() == RevbStat)
				{
					DefData.OutCh[nCurCH].setRevb_insert((byte)0x0);
				}
				else {
					DefData.OutCh[nCurCH].setRevb_insert(RevbStat);
				}
				DefData.msg.WriteData(2,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte) 2);
				DefData.msg.WriteDataNet(null,(byte) 0,(byte) -95, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte) 2);
				InitDataRevbInsert(RevbStat);
				DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95,(byte)nCurDir, (byte)0, (byte)nCurCH, (byte) 2,null);
			}
	    }

	/**
	 * Fills the eleven send strips of an input channel: slots 0-8 are the mix buses and slots 9-10
	 * the two FX sends. txtChSetA1 and vseekbarChSetA1 need at least 11 entries.
	 */
	private void InitBusPage()
	    {
	        // The txtChSetA1[0] check skips the page until its views are bound.
	        if(nCurCH >= 0 && nCurCH < 18 && txtChSetA1[0] != null)
	        {
	            // Click counters start over whenever the page shows a new channel.
	            clickNum = clickNum2 = 0;
	            byte []bMixSort, bMixPos;
	            String []bMixStr;

                bMixSort = DefData.InCh[nCurCH].getSortBus();
                bMixPos = DefData.InCh[nCurCH].getSortBus_gainPos();
                bMixStr = DefData.InCh[nCurCH].getStrSortBus_gain();

	            for(int i = 0; i <= 8; i++)
	            {
                    txtChSetA1[i].setText(bMixStr[i]);
                    vseekbarChSetA1[i].setProgress(bMixPos[i]);
	                InitEditDataBus(bMixSort[i], i);
	            }

	            byte bFxOut[] = new byte[2];
	            int bFxOutPos[] = new int[2];
	            String strSourceFx[] = new String[2];
	            for(int i = 0; i < 2; i++)
                {
                    bFxOut[i] = DefData.FxCh[i].getSouceState(nCurCH);
                    bFxOutPos[i] = DefData.FxCh[i].getSourceVolPos(nCurCH);
                    strSourceFx[i] = DefData.FxCh[i].getStrSourceVol(nCurCH);
                }

	            // FX sends follow the nine bus slots
	            for(int i = 0; i < 2; i++) {
	                int last = 9 + i;
                    txtChSetA1[last].setText(strSourceFx[i]);
                    vseekbarChSetA1[last].setProgress(bFxOutPos[i]);
                    InitEditDataBus(bFxOut[i], last);
                }
	        }
	    }


	/**
	 * Moves the orange focus border to field nIndex and points chGain at that field's value and
	 * range. Indices 0-4 are the dynamics fields, 5 the noise gate and 30 the channel gain.
	 */
	void setEditCmpFocus(byte nIndex)
	    {
	        if(nCurCH < 0 || edtChSetCmpNoiseGateValue == null) return;
	        // When the direction or channel does not match a field, the slider shows 0 on a 0..1
	        // range.
	        int k = 0, max = 1;
	        switch (nIndex){
	            case 0: // threshold
	                txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
	                edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
	                for(int i = 0; i < edtChSetCmpEdit.length; i++){
	                    if(i == nIndex)
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.back_black_border_orange);
	                    else
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                }
	                if(1 == nCurDir && nCurCH < 18) {
                        k = DefData.InCh[nCurCH].getLim_exp_threshold();
                        // Slider ranges run from 0 to max: threshold 480, attack 97, ratio 127,
                        // decay 5, gain 240, noise gate and channel gain 100.
                        max = 480;
                    }
	                break;
	            case 1: // attack
	                txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
	                edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
	                for(int i = 0; i < edtChSetCmpEdit.length; i++){
	                    if(i == nIndex)
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.back_black_border_orange);
	                    else
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                }
	                if(1 == nCurDir && nCurCH < 18) {
                        k = DefData.InCh[nCurCH].getLim_exp_attack();
                        max = 97;
                    }
	                break;
	            case 2: // ratio
	                txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
	                edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
	                for(int i = 0; i < edtChSetCmpEdit.length; i++){
	                    if(i == nIndex)
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.back_black_border_orange);
	                    else
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                }
	                if(1 == nCurDir && nCurCH < 18) {
                        k = DefData.InCh[nCurCH].getLim_exp_ratio();
                        max = 127;
                    }
	                break;
	            case 3: // decay
	                txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
	                edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
	                for(int i = 0; i < edtChSetCmpEdit.length; i++){
	                    if(i == nIndex)
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.back_black_border_orange);
	                    else
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                }
	                if(1 == nCurDir && nCurCH < 18) {
                        k = DefData.InCh[nCurCH].getLim_exp_decay();
                        max = 5;
                    }
	                break;
	            case 4: // gain
	                txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
	                edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
	                for(int i = 0; i < edtChSetCmpEdit.length; i++){
	                    if(i == nIndex)
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.back_black_border_orange);
	                    else
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                }
	                if(1 == nCurDir && nCurCH < 18) {
                        k = DefData.InCh[nCurCH].getLim_exp_gain();
                        max = 240;
                    }
	                break;
	            case 5: // noise gate
	                // For channels at or above 18 the noise gate keeps its old borders, but
	                // CurEditFocus still becomes 5.
	                if(nCurCH < 18) {
	                    txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
	                    edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.back_black_border_orange);
	                    for(int i = 0; i < edtChSetCmpEdit.length; i++)
	                        edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                    if(1 == nCurDir) {
                            k = DefData.InCh[nCurCH].getNoisegate();
                            max = 100;
                        }
	                }
	                break;
	            // Channel gain is the only field read in all three directions, each with its own
	            // channel limit.
	            case 30: // channel gain
	                txtMasterGain.setBackgroundResource(R.drawable.back_black_border_orange);
	                edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
	                for(int i = 0; i < edtChSetCmpEdit.length; i++)
	                    edtChSetCmpEdit[i].setBackgroundResource(R.drawable.edit_no_border);
	                if(1 == nCurDir && nCurCH < 18) {
                        k = DefData.InCh[nCurCH].getGainPos();
                        max = 100;
                    }
                    else if(4 == nCurDir && nCurCH < 9) {
                        k = DefData.OutCh[nCurCH].getGainPos();
                        max = 100;
                    }
                    else if(7 == nCurDir && nCurCH < 2) {
                        k = DefData.FxCh[nCurCH].getGainPos();
                        max = 100;
                    }
	                break;
	            default:break;
	        }
	        CurEditFocus = nIndex;
	        // The range is set before the progress so k is judged against this field's range
	        // rather than the previous one's.
	        chGain.setRange(0, max);
	        chGain.setProgress(k);
	    }
}
