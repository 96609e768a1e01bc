package com.altalio.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.struct.DefData;
import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class ComAssistantActivity extends Activity implements
EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener
{
	/**
	 * Shared across instances; -1 means no channel is selected.
	 */
	public static int nCurSelCH = -1;
	public static int nCurSelPos = -1;
	private ViewPager vp;
	ArrayList<View> views;
	private View[][] lyoutMic;// 4个页面，9个麦克风数据

	private Button[][] btnMic1Mute;// 4个页面，9个麦克风Mute静音按钮
	private Button[][] btnMic1Monitor;// 4个页面，9个麦克风monitor监听按钮
    //广播
	PowerBroadcastReceiver PowerBroadcast;

	/**
	 * 页面切换监听类
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener 
	{

		/**
		 * Set while the user drags (state 1) and cleared once the pager starts settling (state 2).
		 */
		private boolean isScrolling = false;

		public void onPageScrollStateChanged(int state) {
			
			if (state == 1)
			{
				isScrolling = true;
			} 
			else if (state == 2) 
			{
				isScrolling = false;

			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)  
		{								
			// Acts only once the pager has fully settled. This callback can repeat at offset 0, so
			// both branches are guarded against running twice.
			if(positionOffset==0&&positionOffsetPixels==0)
			{
				//切换标签模式为通讯模式

				if (position==3&&isScrolling) {//切换到通讯模式

					// Cleared at once so that later settled callbacks on page 3 do not reopen the
					// system screen.
					isScrolling = false;
					DefData.nCurTabItem=position;
			    	// nCurTabItem is already 3 here even when the unlock dialog is shown instead.
			    	if (DefData.SysData.getLock()!=0) {
			    		DefData.showUnlockDialog(ComAssistantActivity.this);
					}
			    	else {
						Log.i("TAG", String.format("第%d页，arg1=%f,arg2=%d", position,positionOffset,positionOffsetPixels));

						GotoSystemActivity();

						nCurSelCH = -1;
						nCurSelPos = -1;
						UpdateSelChannel(DefData.nCurTabItem, nCurSelCH);//点亮


	    				DefData.BtnState[0][6]=1;
						DefData.BtnState[2][6]=1;
						DefData.msg.WriteData(2,(byte)1, (byte)0xA1, (byte)0x09,(byte)0x00,(byte)position,(byte)0x03);
					DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)0x09,(byte)0x00,(byte)position,(byte)0x00);
					DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)0x09,(byte)0x00,(byte)0x00,(byte)0x01);
				}
			}
				else {
					if (DefData.nCurTabItem!=position)
					{//当页面上次跟当前页面不一致，才开始设置。
						int nPrePage=DefData.nCurTabItem;
						//退出上次处理：
						if (position==0) {//新的页面，是在混音页面：
							// Rows 0 and 2 of BtnState are kept identical. Exactly one of indexes
							// 7, 0, 2 and 4 is lit for pages 0 to 3, and index 1 is cleared on
							// every page change, which ends PAN mode.
							DefData.BtnState[0][0] = 0;
							DefData.BtnState[0][2]=0;
							DefData.BtnState[0][4]=0;
							DefData.BtnState[0][7]=1;
							DefData.BtnState[0][1]=0;

							DefData.BtnState[2][0] = 0;
							DefData.BtnState[2][2]=0;
							DefData.BtnState[2][4]=0;
							DefData.BtnState[2][7]=1;
							DefData.BtnState[2][1]=0;
						}
						else if (1==position)
						{
							DefData.BtnState[0][0] = 1;
							DefData.BtnState[0][2]=0;
							DefData.BtnState[0][4]=0;
							DefData.BtnState[0][7]=0;
							DefData.BtnState[0][1]=0;

							DefData.BtnState[2][0] = 1;
							DefData.BtnState[2][2]=0;
							DefData.BtnState[2][4]=0;
							DefData.BtnState[2][7]=0;
							DefData.BtnState[2][1]=0;
						}
						else if (2==position)
						{
							DefData.BtnState[0][0] = 0;
							DefData.BtnState[0][2]=1;
							DefData.BtnState[0][4]=0;
							DefData.BtnState[0][7]=0;
							DefData.BtnState[0][1]=0;
							DefData.BtnState[2][0] = 0;
							DefData.BtnState[2][2]=1;
							DefData.BtnState[2][4]=0;
							DefData.BtnState[2][7]=0;
							DefData.BtnState[2][1]=0;
						}
						else if (3==position)
						{
							DefData.BtnState[0][0] = 0;
							DefData.BtnState[0][2]=0;
							DefData.BtnState[0][4]=1;
							DefData.BtnState[0][7]=0;
							DefData.BtnState[0][1]=0;
							DefData.BtnState[2][0] = 0;
							DefData.BtnState[2][2]=0;
							DefData.BtnState[2][4]=1;
							DefData.BtnState[2][7]=0;
							DefData.BtnState[2][1]=0;
						}
						// Calls that take nPrePage must run before nCurTabItem is overwritten, and
						// the new page is announced only after the switch.
						SendsSelChange(nPrePage);
			    	    nCurSelCH = -1;
			    	    nCurSelPos = -1;

			    	    UpdateSelChannel(nPrePage, nCurSelCH);//点亮
						DefData.sendDelayIsUpdateFader();
						DefData.nCurTabItem = position;
						Log.i("TAG", String.format("第%d页，arg1=%f,arg2=%d", position,positionOffset,positionOffsetPixels));
						SendsSelChange(DefData.nCurTabItem);

						DefData.msg.WriteData(2,(byte)1, (byte)0xA1, (byte)0x09,(byte)0x00,(byte)position,(byte)0x03);
						DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)0x09,(byte)0x00,(byte)position,(byte)0x00);
						DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)0x09,(byte)0x00,(byte)0x00,(byte)0x01);

					}
				}
			}
		}

		public void onPageSelected(int position) {

		}
	}
	
	/**
	 * 自定义ViewPager显示内容
	 *
	 */
	class MyAdapter extends PagerAdapter
	{
		/**
		 * Pages are the fixed views list, so instantiateItem reattaches the same View and identity
		 * comparison is enough.
		 */
		public int getCount() {
			return views.size();
		}

		public void destroyItem(ViewGroup container, int position, Object object) {  
			container.removeView(views.get(position));
		}  
		
		public Object instantiateItem(ViewGroup container, int position)
		{  
			View view = views.get(position);
			container.addView(view);  
			return view;  
		}  
		
		public boolean isViewFromObject(View view, Object object)
		{
			return view==object;
		}
	}
	class ClickListenerMicMute  implements View.OnClickListener {  
		@Override
		public void onClick(View v) {
			int nCurTabItem=vp.getCurrentItem();
			int nCurMIC=0;
			// Acts only when the grandparent view's id equals the current pager index, so each
			// page's root layout id must be 0..3. The parent id picks the mic slot, and an
			// unmatched id falls back to slot 0.
			if (nCurTabItem==((View)v.getParent().getParent()).getId()) {
				int id=((View)v.getParent()).getId();
				if (lyoutMic[nCurTabItem][0].getId()==id){
					nCurMIC=0;
				}else if(lyoutMic[nCurTabItem][1].getId()==id) {
					nCurMIC=1;
				} else if (lyoutMic[nCurTabItem][2].getId()==id) {
					nCurMIC=2;
				} else if (lyoutMic[nCurTabItem][3].getId()==id) {
					nCurMIC=3;
				} else if (lyoutMic[nCurTabItem][4].getId()==id) {
					nCurMIC=4;
				} else if (lyoutMic[nCurTabItem][5].getId()==id) {
					nCurMIC=5;
				} else if (lyoutMic[nCurTabItem][6].getId()==id) {
					nCurMIC=6;
				} else if (lyoutMic[nCurTabItem][7].getId()==id) {
					nCurMIC=7;
				}else if (lyoutMic[nCurTabItem][8].getId()==id) {
					nCurMIC=8;
				}
				else {
					nCurMIC=0;
				}
				if (lyoutMic[nCurTabItem][nCurMIC].getVisibility()==View.INVISIBLE) {
					return;
				}
				// When BtnState[2][1] is 1 on page 1 or 2, a press routes the selected channel to
				// bus nCurMIC instead of muting. It does nothing unless a channel 0..17 is
				// selected.
				if ((1==DefData.BtnState[2][1])&&((1==DefData.nCurTabItem)||(2==DefData.nCurTabItem)))//PAN页面的点击监听
				{
					////////////选择通道////////////////////
					if (nCurSelCH>=0&&nCurSelCH<18)
					{					
						int linkId=-1;
							Log.i("TAG","当前通道位置"+nCurSelCH+"选中状态 :"+nCurMIC);
							DefData.InCh[nCurSelCH].UpdateBus(nCurMIC);
							DefData.UpdateCHBusGainData(1, nCurSelCH);
							// A negative result means no linked channel, so only the selected
							// channel's bus gains are refreshed.
							linkId = DefData.setChLinkID(1, nCurSelCH, 9);//发联调
							Log.i("TAG","是否有联调通道"+linkId);
							if (linkId>=0) 
							{
								DefData.UpdateCHBusGainData(1, linkId);
							}
							for (int j = 0; j < 9; j++) {
								DefData.UpdateCHBusGainData(4, j);
							}
							DefData.msg.WriteData(2,(byte)0,(byte)0xA1,(byte)0x01,(byte)0x00,(byte)nCurSelCH,(byte)0x09); 
							// Every change is written to both WriteData and WriteDataNet with the
							// same arguments, then reposted to this activity.
							DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xA1,(byte)0x01,(byte)0x00,(byte)nCurSelCH,(byte)0x09);
							DefData.SenUpdateComACtivityMsg(ComAssistantActivity.this, (byte)0xA1,(byte)0x01,(byte)0x00,(byte)nCurSelCH,(byte)0x09,null);//发送消息，让this执行发送连接消息的时候执行
					}
				}
				else {
					int MuteState=0;
					int nLinkMIC=-1;// 联调通道对应的按钮位置
					byte nCmd=0;
					int nCurrentPageCh=0;
					int nParam=1;// 消息的最后一个参数
					// Slot 8 always controls OutCh[8] on every page, so its mute background is
					// redrawn on all 4 pages.
					if(nCurMIC == 8)
					{
						// The new value is the inverse of the current one, and 0 is drawn as
						// mute_on.
						MuteState=DefData.OutCh[8].getMute()==0?1:0;
						DefData.OutCh[8].setMute((byte)MuteState);									
						DefData.msg.WriteData(2,(byte)0,(byte)0xA1,(byte)0x04,(byte)0x00,(byte)8,(byte)0x01); 
						DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xA1,(byte)0x04,(byte)0x00,(byte)8,(byte)0x01); 
						for (int i = 0; i < 4; i++) {
							if(MuteState==0)//开启了静音了
							{
								btnMic1Mute[i][nCurMIC].setBackgroundResource(R.drawable.mute_on);
							}
							else {
								btnMic1Mute[i][nCurMIC].setBackgroundResource(R.drawable.mute_off);
							}
						}
						nCmd=4;
						nCurrentPageCh=8;
					}
					else {
											
						Log.i("TAG","当前页面位置："+nCurTabItem);
						switch (nCurTabItem) {
						case 1://按钮在通道页面：
							MuteState=DefData.InCh[nCurMIC].getMute()==0?1:0;
							nCmd=1;
							DefData.InCh[nCurMIC].setMute((byte)MuteState);
							int ddChId = DefData.setChLink(1, nCurMIC);
							nCurrentPageCh=nCurMIC;
							if (ddChId>=0) {
								// nLinkMIC is set only when the linked channel falls in 0..7, so a
								// link outside this page's buttons leaves only one button redrawn.
								for (int i = 0; i < 8; i++) {
									if(i==ddChId) 
									{
										nLinkMIC=i;
										break;
									}
								}
							}
							break;
						case 2://按钮在AUX页面：
							// AUX page buttons map onto input channels 8 and up. For example,
							// button 3 toggles InCh[11], and the linked channel is mapped back by
							// subtracting 8.
							MuteState=DefData.InCh[nCurMIC+8].getMute()==0?1:0;
							nCmd=1;
							DefData.InCh[nCurMIC+8].setMute((byte)MuteState);
							int ddChId2 = DefData.setChLink(1, nCurMIC+8);
							nCurrentPageCh=nCurMIC+8;
							if (ddChId2>=0) 
							{
								for (int i = 0; i < 8; i++) 
								{
									if(i==ddChId2-8) 
									{
										nLinkMIC=i;
										break;
									}
								}
							}
							break;
						case 3://按钮在FX页面：
							nCmd=4;
							MuteState=DefData.OutCh[nCurMIC].getMute()==0?1:0;
							DefData.OutCh[nCurMIC].setMute((byte)MuteState); 
							nCurrentPageCh=nCurMIC;
							break;
						case 0://按钮在MIX页面：				
							// AutoLayer packs a slot's target in one value: the low 5 bits are the
							// channel index and bits 5 to 7 are the layer type. For example, 0x85
							// gives FxID = 5 and chLayoutA = 4, which is OutCh[5].
							int FxID=DefData.AutoLayer[nCurMIC]&0x001F;
							byte chLayoutA=(byte)((DefData.AutoLayer[nCurMIC]&0x00E0)>>5);
							nCmd=chLayoutA;
							nCurrentPageCh=FxID;
							if (1==chLayoutA&&FxID>=0&&FxID<18) {//通道数据，；
								MuteState=DefData.InCh[FxID].getMute()==0?1:0;
								DefData.InCh[FxID].setMute((byte)MuteState);
								int ddChId3 = DefData.setChLink(chLayoutA, FxID);
								if (ddChId3>=0) {
									// Finds the first MIX slot that holds the linked input channel
									// (type 1), so its button can mirror the new mute state.
									for (int i = 0; i < DefData.AutoLayer.length; i++) 
									{
										int LayID = DefData.AutoLayer[i]&0x001F;
										int zt= (DefData.AutoLayer[i]&0x00E0)>>5;					
										if ((zt==1)&&(LayID==ddChId3))
										{
											nLinkMIC=i;
											break;
										}
									}
								}
							} 
							else if (4==chLayoutA&&FxID>=0&&FxID<9) {//mo模拟输出回路；	
								MuteState=DefData.OutCh[FxID].getMute()==0?1:0;
								DefData.OutCh[FxID].setMute((byte)MuteState); 		
							}else if (7==chLayoutA&&FxID>=0&&FxID<2) {//Fx回路；
								MuteState=DefData.FxCh[FxID].getMute()==0?1:0;
								DefData.FxCh[FxID].setMute((byte)MuteState);
								nParam=0;
							}
							break;
							
						default:
							break;
						}
					}
					String soloStr=getResources().getString(R.string.solo);
					btnMic1Monitor[DefData.nCurTabItem][nCurMIC].setText(soloStr);
					String muteStr=getResources().getString(R.string.mute);
					btnMic1Mute[DefData.nCurTabItem][nCurMIC].setText(muteStr);
					
					if(MuteState==0)//开启了静音了
					{
						btnMic1Mute[nCurTabItem][nCurMIC].setBackgroundResource(R.drawable.mute_on);
					}
					else
					{
						btnMic1Mute[nCurTabItem][nCurMIC].setBackgroundResource(R.drawable.mute_off);
					}
					if (nLinkMIC>=0) {
						if(MuteState==0)//开启了静音了
						{
							btnMic1Mute[nCurTabItem][nLinkMIC].setBackgroundResource(R.drawable.mute_on);
						}
						else
						{
							btnMic1Mute[nCurTabItem][nLinkMIC].setBackgroundResource(R.drawable.mute_off);
						}
					}
					// The first byte after 0xA1 is the target type (1 input, 4 output, or the MIX
					// layer type), followed by the channel index and nParam, which is 0 only for
					// FX returns.
					DefData.msg.WriteData(2,(byte)0,(byte)0xA1,nCmd,(byte)0x00,(byte)nCurrentPageCh,(byte)nParam); 
					DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xA1,nCmd,(byte)0x00,(byte)nCurrentPageCh,(byte)nParam); 
					DefData.SenUpdateComACtivityMsg(ComAssistantActivity.this, (byte)0xA1,nCmd,(byte)0x00,(byte)nCurrentPageCh,(byte)nParam,null);//发送消息，让this执行发送连接消息的时候执行
				}
			}
		}  
	} 
	/**
	 * 自定义广播接收类
	 */
	private  class PowerBroadcastReceiver extends BroadcastReceiver
	{
        @Override
        public void onReceive(Context context, Intent intent) 
        {
             
        	Log.i("TAG","收到广播"+intent.getAction());
        	if (intent.getAction() == Intent.ACTION_SCREEN_OFF) 
        	{   
                //灭屏时候屏锁会自动打开
        		DefData.bFirmweraUpdate=true;
        		// The lock value saved here is restored on screen-on, so a screen-on without a
        		// preceding screen-off restores whatever OldLock last held.
        		DefData.OldLock = DefData.SysData.getLock();
        		Log.i("TAG","熄屏"+DefData.OldLock);
        		DefData.SysData.setLock((byte) 0x04);
        		DefData.msg.WriteData(2,(byte)0,(byte)0xA1,(byte)0x06,(byte)0x00,(byte)0x00,(byte)0x03);  //请求系统数据锁定状态
				DefData.msg.WriteDataNet(null,(byte)0,(byte)0xA1,(byte)0x06,(byte)0x00,(byte)0x00,(byte)0x03);
            } 
        	else if (intent.getAction() == Intent.ACTION_SCREEN_ON) 
            {   
        		Log.i("TAG","亮屏"+DefData.OldLock);
        		DefData.bFirmweraUpdate=false;
        		DefData.SysData.setLock(DefData.OldLock);
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 0x03);  //请求系统数据锁定状态
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);  //请求场景文件
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);  //请求当前场景号
            }else if (intent.getAction() == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) 
            { 
            	//电源触发广播,Home 键被触发
            	String reason = intent.getStringExtra("reason");
                // A broadcast carrying the "myReason" flag is aborted, while the reason values are
                // only logged.
                if(intent.getExtras()!=null && intent.getExtras().getBoolean("myReason")){
                    PowerBroadcast.abortBroadcast();
                }else if (reason!=null) {
	            	if (reason.equalsIgnoreCase("globalactions")) 	
	                {//电源按键长按
						Log.i("TAG","电源  键被长按,关机");
	                } else if(reason.equalsIgnoreCase("homekey")) {
	                    //Home 键被触发 
	                	Log.i("TAG","Home 键被触发 homekey");
	                } else if(reason.equalsIgnoreCase("recentapps")) {
	                    //Home 键被长按
	                	Log.i("TAG","Home 键 recentapps");
	                }
				}   
            }else if (intent.getAction() == Intent.ACTION_SHUTDOWN) 
            {//关机
            	// All row-2 button states are cleared and the power state is sent before the
            	// config, system data and scene 0 are saved.
            	for (int i = 0; i < DefData.BtnState[2].length; i++) {
        			DefData.BtnState[2][i] = 0;
        		}
            	DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)0x09,(byte)0x00,(byte)0x00,(byte)0x01);
            	DefData.PowerState=0;
				DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)0x06,(byte)0x00,(byte)0x00,(byte)0x02); 
            	DefData.SaveConfigData();
        		DefData.SaveSystemData();
        		DefData.SaveScene(0);
        		Log.i("TAG","关机广播");
            }else {
            	String action = intent.getAction();
			}
        }
    }

}
