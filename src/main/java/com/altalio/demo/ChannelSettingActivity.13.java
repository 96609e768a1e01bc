package com.altalio.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,
		                                                             EQCurveView.OnEQSurfaceChangedListener,
		                                                             EQExSurfaceView.OnEQSurfaceChangedListener,
		                                                             PanProgressBar.OnPanStateChangeListener{
	
	/**
	 * Static, so the edit state outlives this activity instance; the default of 30 means the
	 * slider starts on master gain.
	 */
	public static byte CurEditFocus = 30;
	public static int  nCurDir = 0;
	public static int  nCurCH = 0;

	CircleProgressBar CircleProgressBarGain;
	TextView txtMasterGain;  
	VerticalColorSeekBar chGain;
	TextView txtChSetEditDelayValue;
	TextView txtChSetEditTrimValue; 
	PanProgressBar prgbarChSetEditPanValue;
	
	TextView txtChSetEditChSel[];
	TextView txtChSetA1[];
	
	Dialog RenameDialog;
	View viewChSetEditRename;
	TextView txtChSetEditTitle;
	TextView txtChSetEditSelColor;
	Button btnChSetEditOK;
	Button btnChSetEditCancel;
	
	TextView txtChSetPeqFreqValue;
	TextView txtChSetPeqGainValue;
	TextView txtChSetPeqQValue;
	TextView txtChSetPeqHFPFreqValue;
	
	ChannelSettingBroadcastReceiver br;
	/**
	 * Band index passed to the EQ getters for focus codes 16 to 18.
	 */
	int nCurEQ;
	
	private Handler handler;
	
	// Focus codes: 0..10 bus sends, 30 master gain, 31 pan, 32 trim, 33 delay.
	// Directions: 1 input, 4 output, 7 fx.
	void setEditEditFocus(byte nFocus) {
		if(nCurCH < 0) return;
		if (null == txtChSetEditTrimValue) return;
		boolean bAssign = true;
		// when no channel matches, the slider falls back to an empty range
		int nSel = 0;
		int nMax = 1;
		switch(nFocus) {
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
			txtChSetEditTrimValue.setBackgroundResource(R.drawable.edit_no_border);
			prgbarChSetEditPanValue.setFocus(false);
			txtChSetEditDelayValue.setBackgroundResource(R.drawable.edit_no_border);
		    txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
		    // Both branches hide the selector, so the bus focus shows only as the orange A1
		    // border.
		    for(int i = 0; i < 11; i++) {
			    if(nFocus == i) {
		        	txtChSetEditChSel[i].setVisibility(View.INVISIBLE);
				    txtChSetEditChSel[i].setBackgroundResource(R.drawable.select_on);
				    txtChSetA1[i].setBackgroundResource(R.drawable.back_black_border_orange);
		        }
		        else {
		    	    txtChSetEditChSel[i].setVisibility(View.INVISIBLE);
				    txtChSetA1[i].setBackgroundResource(R.drawable.edit_no_border);
		        }
		    }
			if (1 == nCurDir) {
				if(nCurCH < 18) {
					// On an input channel, focus 9 and 10 read the channel's send level from
					// effect 0 and 1, not from its own bus gains.
					if (nFocus == 9) {
						nSel = DefData.FxCh[0].getSourceVolPos(nCurCH); 
					}
					else if(nFocus == 10) {
                        nSel = DefData.FxCh[1].getSourceVolPos(nCurCH);
					}
					else 
					    nSel = DefData.InCh[nCurCH].getSortBus_gainPos(nFocus); 

					nMax = 100;
				}
				else bAssign = false;
			}
			else if (4 == nCurDir) {
	    		if(nCurCH < 4) {
	    			// Output channels 0 to 3 use focus 4 to 10 as bus 0 to 6, so focus 4 reads bus
	    			// 0 and focus 10 reads bus 6.
	    			if(nFocus >= 4) {
	    				nSel = DefData.OutCh[nCurCH].getSortBus_gainPos(nFocus - 4);
	    				nMax = 100;
	    			}
					else bAssign = false;
	    		}
	    		else if(nCurCH < 8 && nFocus == 8) {
	    			nSel = DefData.OutCh[nCurCH].getSortBus_gainPos(nFocus - 4);
	    			nMax = 100;
	    		}
	    		else bAssign = false;	
			}
			else if (7 == nCurDir && nCurCH < 2) {
				nSel = DefData.FxCh[nCurCH].getSortBus_gainPos(nFocus);
				nMax = 100;	
			}
			else bAssign = false;
			break;			
		// Here bAssign stays true even when no channel matches, so the focus still moves and the
		// slider gets the 0..1 range.
		case 33:
			txtChSetEditTrimValue.setBackgroundResource(R.drawable.edit_no_border);
			prgbarChSetEditPanValue.setFocus(false);
			txtChSetEditDelayValue.setBackgroundResource(R.drawable.back_black_border_orange);
			txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
			for(int i = 0; i < 9; i++) {
				txtChSetEditChSel[i].setVisibility(View.INVISIBLE);
				txtChSetA1[i].setBackgroundResource(R.drawable.edit_no_border);
			}
			if(1 == nCurDir) {
				if(nCurCH < 18) {
					nSel = DefData.InCh[nCurCH].getDelay();	
					// Delay slider range is 0..2000.
					nMax = 2000;
				}
			}
			else if(4 == nCurDir && nCurCH < 9) {
				nSel = DefData.OutCh[nCurCH].getDelay();	
				nMax = 2000;
			}
			break;
		case 32:
	    	// Trim exists only for input channels 0 to 17; any other channel leaves the focus
	    	// unchanged.
	    	if(1 == nCurDir && nCurCH < 18) {
				txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
				txtChSetEditTrimValue.setBackgroundResource(R.drawable.back_black_border_orange);
				prgbarChSetEditPanValue.setFocus(false);
				txtChSetEditDelayValue.setBackgroundResource(R.drawable.edit_no_border);
	    		for(int i = 0; i < 9; i++) {
					txtChSetEditChSel[i].setVisibility(View.INVISIBLE);
					txtChSetA1[i].setBackgroundResource(R.drawable.edit_no_border);
			    }
				nSel = DefData.InCh[nCurCH].getGain_trim();	
				// Trim slider range is 0..52.
				nMax = 52;
			}
			else bAssign = false;
			break;
		case 31:
			txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
			txtChSetEditTrimValue.setBackgroundResource(R.drawable.edit_no_border);
			prgbarChSetEditPanValue.setFocus(true);
			txtChSetEditDelayValue.setBackgroundResource(R.drawable.edit_no_border);
			for(int i = 0; i < 9; i++) {
				txtChSetEditChSel[i].setVisibility(View.INVISIBLE);
				txtChSetA1[i].setBackgroundResource(R.drawable.edit_no_border);
			}
			if(1 == nCurDir) {
				if(nCurCH < 18) {
					nSel = DefData.InCh[nCurCH].getPan_lr();	
					nMax = 100;
				}
			}
			else if(4 == nCurDir && nCurCH < 9) {
				nSel = DefData.OutCh[nCurCH].getPan_lr();
				nMax = 100;
			}
			break;
		case 30:			
			txtMasterGain.setBackgroundResource(R.drawable.back_black_border_orange);
			txtChSetEditTrimValue.setBackgroundResource(R.drawable.edit_no_border);
			prgbarChSetEditPanValue.setFocus(false);
			txtChSetEditDelayValue.setBackgroundResource(R.drawable.edit_no_border);
			for(int i = 0; i < 9; i++) {
				txtChSetEditChSel[i].setVisibility(View.INVISIBLE);
				txtChSetA1[i].setBackgroundResource(R.drawable.edit_no_border);
		     }
			if(1 == nCurDir) {
				if(nCurCH < 18) {
					nSel = DefData.InCh[nCurCH].getGainPos();
					nMax = 100;
				}
			}	
			else if(4 == nCurDir) {				
				if(nCurCH < 9) {
					nSel = DefData.OutCh[nCurCH].getGainPos();
					nMax = 100;
				}
			} 
			else if(7 == nCurDir && nCurCH < 2) {
				nSel = DefData.FxCh[nCurCH].getGainPos();
				nMax = 100;
			} 
			break;
		default:
			bAssign = false;
			break;
		}

		if(bAssign == true) {
			CurEditFocus = nFocus;
			chGain.setRange(0, nMax);
			chGain.setProgress(nSel);
		}
	}
	
	// Focus codes: 15 high-pass frequency, 16 EQ frequency, 17 EQ gain, 18 EQ Q, 30 master gain.
	void setEditPEQFocus(byte nFocus) {
		if(null == txtChSetPeqHFPFreqValue) return;
		
		int nSel = 0;
		int nMax = 1;
		switch(nFocus) { 
		    case 30:
			    txtMasterGain.setBackgroundResource(R.drawable.back_black_border_orange);
			    txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.edit_no_border);
			    txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
			    txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
			    txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
		    	if(1 == nCurDir) {
		    		if(nCurCH < 18) {
		    			nSel = DefData.InCh[nCurCH].getGainPos();
		    			nMax = 100;	
		    		}
		    	}
		    	else if(4 == nCurDir) {
		    		if(nCurCH < 9) {
		    			nSel = DefData.OutCh[nCurCH].getGainPos();
		    			nMax = 100;	
		    		}
		    	}
			    else if(7 == nCurDir && nCurCH < 2) {
				   nSel = DefData.FxCh[nCurCH].getGainPos();
				   nMax = 100;	
				} 
			    break;
			    case 15:
				     // The highlight moves only when the channel matches, yet the focus is still
				     // stored below.
				     if(1 == nCurDir) {
				    	 if(nCurCH < 18) {
				    		txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
				    		txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
				    		txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				    		txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
				    		txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
				    		nSel = DefData.InCh[nCurCH].getXoverFreqPos();
				    		// Frequency positions run 0..99 for both high-pass and EQ bands.
				    		nMax = 99;
				    	 }
				     }
				     else if(4 == nCurDir && nCurCH < 9) {
				    	 txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
				    	 txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
				    	 txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				    	 txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
				    	 txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
	    				 nSel = DefData.OutCh[nCurCH].getXoverFreqPos();
	    				 nMax = 99;
				     }
				     break;
			    case 16:
			    	txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
			    	txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				    txtChSetPeqFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
				    txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
				    txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
				    if(1 == nCurDir) {
				       if(nCurCH < 18) {
				          nSel = DefData.InCh[nCurCH].getEQFreqPos(nCurEQ);
					      nMax = 99;
				       }
				    }
				    else if(4 == nCurDir && nCurCH < 9) {
     				    nSel = DefData.OutCh[nCurCH].getEQFreqPos(nCurEQ);
    				    nMax = 99;
				    }
				    break;
			    case 17:
				     txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
			    	 txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				     txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				     txtChSetPeqGainValue.setBackgroundResource(R.drawable.back_black_border_orange);
				     txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
				     if(1 == nCurDir) {
				       if(nCurCH < 18) {
					      nSel = DefData.InCh[nCurCH].getEQGain(nCurEQ);
				          // EQ gain positions run 0..320.
				          nMax = 320;
				        }
				     }
				     else if(4 == nCurDir && nCurCH < 9) {
				  	     nSel = DefData.OutCh[nCurCH].getEQGain(nCurEQ);
				  	     nMax = 320;
				     }
				     break;
			    case 18:
			    	 txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
			    	 txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				     txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
				     txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
				     txtChSetPeqQValue.setBackgroundResource(R.drawable.back_black_border_orange);
				     if(1 == nCurDir) {
				    	if(nCurCH < 18) {
					    	nSel = DefData.InCh[nCurCH].getEQQ(nCurEQ);
					    	// EQ Q positions run 0..295.
					    	nMax = 295;
				    	}
				     }
				     else if(4 == nCurDir && nCurCH < 9) {
	    				 nSel = DefData.OutCh[nCurCH].getEQQ(nCurEQ);
	    				 nMax = 295;
				     }
				     break;
			    default:
			        break;
		}
		CurEditFocus = nFocus;
		chGain.setRange(0, nMax);
		chGain.setProgress(nSel);
	}
	
	/**
	 * Labels are reloaded on every call; the dialog itself is built only once and reused.
	 */
	private void showRenameDialog() {		
		String str = getResources().getString(R.string.enterchannelname);
		txtChSetEditTitle.setText(str);
		str = getResources().getString(R.string.selectbackgroundcolor);
		txtChSetEditSelColor.setText(str);
		str = getResources().getString(R.string.apply);
		btnChSetEditOK.setText(str);
		str = getResources().getString(R.string.cancel);
		btnChSetEditCancel.setText(str);
	    
		if(RenameDialog == null) {
			RenameDialog = new Dialog(ChannelSettingActivity.this,R.style.MainScreenDialog);
			
			// Only the dialog's own buttons close it.
			RenameDialog.setCanceledOnTouchOutside(false); 
			// setContentView runs first so the view has layout params to resize.
			RenameDialog.setContentView(viewChSetEditRename);		
	        int width = getResources().getDisplayMetrics().widthPixels; 
	        int height = getResources().getDisplayMetrics().heightPixels;
	        ViewGroup.LayoutParams params = viewChSetEditRename.getLayoutParams();
	        // Half the screen each way, e.g. 1920x1080 gives 960x540.
	        params.width = width * 6/12;
	        params.height = height * 6/12;
	        viewChSetEditRename.setLayoutParams(params);
	        Window window = RenameDialog.getWindow();
	        window.setGravity(Gravity.CENTER);
		}
		RenameDialog.show();	
	}
	
	///////////////////////////////////////////////////////////////////////
	@Override
	protected void onDestroy() { 
        if(br != null) {
	        // Clearing br makes a second pass skip unregisterReceiver, which throws for a receiver
	        // that is not registered.
	        unregisterReceiver(br);
	        br = null;
        }
        // Null drops every pending callback and message, so none run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
 	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		    return super.onTouchEvent(event);
	}  
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	   switch(keyCode) {
	   	case KeyEvent.KEYCODE_BACK:
	   		// Only the first back press navigates; held-key repeats go to the default handling.
	   		if(event.getRepeatCount() == 0) { 	          
	   			Intent intent = new Intent();
	            // Back opens the main activity rather than finishing this one.
	            intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
	            startActivity(intent);
	            // Marks the main activity as current for code that reads DefData.mCurrentActivity.
	            DefData.mCurrentActivity = 0x01;
	            // Zero resources turn off the transition animation.
	            overridePendingTransition(0,0);
	            return true;
	   	    }
	   		break;
	   	default:
	   		break;
	   }
	   return super.onKeyDown(keyCode, event); 
	}
	
	
	/**
	 * Refreshes the gain readouts from DefData; with no matching channel they show an empty string
	 * and 0.
	 */
	void UpdatePusher() {
		 String strGain = "";
		 short nGain = 0;  
		 int nGainPos = 0;
		 if(nCurCH < 0) return;
		 if(null == txtMasterGain) return;
		    if(1 == nCurDir && nCurCH < 18) {
		    		  nGain = DefData.InCh[nCurCH].getGain();
		    		  strGain = DefData.InCh[nCurCH].getStrGain(0);
		    		  nGainPos = DefData.InCh[nCurCH].getGainPos();
			}
			else if(4 == nCurDir && nCurCH < 9) {
	    		  nGain = DefData.OutCh[nCurCH].getGain();
	        	  strGain = DefData.OutCh[nCurCH].getStrGain(0);		 
	        	  nGainPos = DefData.OutCh[nCurCH].getGainPos();
			}
			else if(7 == nCurDir && nCurCH < 2) {
	    	 	  nGain = DefData.FxCh[nCurCH].getGain();
	    		  strGain = DefData.FxCh[nCurCH].getStrGain(0);		 
	    		  nGainPos = DefData.FxCh[nCurCH].getGainPos();
			} 
		    
		    txtMasterGain.setText(strGain);
		    // The circle shows the raw gain, the slider its position value.
		    CircleProgressBarGain.setProgress(nGain); 
		    // The slider is shared by every focus, so it is only moved when master gain owns it.
		    if(30 == CurEditFocus)
            chGain.setProgress(nGainPos);
	}
}
