package com.altalio.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.view.AsyncLayoutInflater;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.NoScrollViewPager;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;
import java.util.List;

/*
*
*通道设置界面
*
*
*/  
public class ChannelSettingActivity extends Activity
		implements VerticalColorSeekBar.OnStateChangeListener,EQCurveView.OnEQSurfaceChangedListener,
		EQExSurfaceView.OnEQSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener
{
	/**
	 * Static, so the selection outlives this activity instance. 1 is input, 4 output and 7 effect;
	 * the click handlers and the bus-gain lookup branch only on these values.
	 */
	static public int nCurDir = 0;								//当前通道的方向(1输入/4输出/7效果)
	static public int nCurCH = 0;								//当前通道
	/**
	 * 0 is EDIT, 1 PEQ and 2 CMP. The async inflate callbacks read it when they finish, so they
	 * see the latest tab click rather than the value at load time.
	 */
	static public int nTabSel = 0;								//Tab当前选中Page

	//界面变量
	View viewChannel;
	TextView txtMic;											//通道名称
	TextView txtMicLink;										//链接标识
	TextView txtMic1Phantom;									//幻象供电按钮
	TextView txtMic1Phase;										//反向按钮
	TextView txtMic1Revb;										//BUSOUT同步按钮
	RotatGainView rotateGain;
	//输入下的均衡器
	RelativeLayout layoutMic1PEQ;								//输入的PEQ布局
	TextView txtMic1PEQ;										//输入的PEQ按钮
	EQChartView viewMic1PEQ;									//输入的PEQ内容显示
	//输入的压限器
	RelativeLayout layoutMic1Cmp;								//输入的压限器布局
	TextView txtMic1Cmp;										//输入的压限器按钮
	CompressorExView ctrCmpMic1Cmp;								//输入的压限器内容显示
	//输入下的Mix面板
	LinearLayout layoutMic1Mixer;								//输入的Mix布局
	TextView txtMic1Mixer;										//输入的Mix按钮
	TextView[] txtMicBus;
	TextView txtMicBusFx1;										//输入的Bus fx1按钮
	TextView txtMicBusFx2;										//输入的Bus fx2按钮
	TextView txtMic1LevelL;										//通道名称左侧文本
	TextView txtMic1LevelR;										//通道名称右侧文本
	TextView txtMic1SOLO;										//通道SOLO标识
	TextView txtMic1Peak;										//通道峰值文本
	TextView txtMic1Zero;										//通道0Db文本
	VerticalProgressBar prgbarMic1LevelL;						//通道左声道表头view
	VerticalProgressBar prgbarMic1LevelR;						//通道右声道表头view
	CircleProgressBar CircleProgressBarGain;					//增益滚筒view
	TextView txtMic1pan;										//Pan文本
	PanProgressBar prgbarMic1panvalue;							//通道Pan进度view
	TextView btnMic1Name;										//通道名称按钮
	Button btnMic1Monitor;										//通道监听按钮
	Button btnMic1Mute;											//通道静音按钮
	BusGainAdapter adapterBusGain;								//通道Bus增益adapter
	//主输出Gain设置
	TextView txtMasterGain;										//背景标签文本
	VerticalColorSeekBar chGain;								//增益滑动view
	RelativeLayout layoutMasterLevel;							//Master电平表头所在布局
	TextView txtMasterSOLO;										//Master Solo显示view
	VerticalProgressBar prgbarMasterLevelValue;					//Master电平表头view
	VerticalProgressBar prgbarMasterLevelValueEx;				//Master电平表头view
	//底部按钮设置
	Button btnChannelEdit;										//底部EDIT按钮
	Button btnChannelPEQ;										//底部PEQ按钮
	Button btnChannelCmp;										//底部Cmp按钮
	Button btnChSetArrowLeft;									//通道选择<按钮
	TextView txtChSetCurName;									//通道名称显示
	Button btnChSetArrowRight;									//通道选择>按钮
	Button btnChSetCopy;										//复制当前按钮
	Button btnChSetMuteGroup;									//Mute Group
	Button btnChSetLink;										//Link按钮
	Button btnCancel;											//取消按钮
	//Tab界面
	NoScrollViewPager viewpagerTab;
	TabPageAdapter tabPagerAdapter;
	public List<View> listV;
	//广播接收
	ChannelSettingBroadcastReceiver br;
	boolean bCreate;											//页面是否创建(true)
	/**
	 * Reset to 0 in both onStart and onResume.
	 */
	private int clickNum,clickNum2; 							//全局变量，用来标记点击次数

	class OnClickListenerChSetCancel implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// This activity is not finished here, so it stays on the back stack below
			// ComAssistantActivity.
			Intent intent =new Intent(ChannelSettingActivity.this, ComAssistantActivity.class);//启动ComAssistantActivity
			ChannelSettingActivity.this.startActivity(intent);
			ChannelSettingActivity.this.overridePendingTransition(0,0);	//取消已有的翻页效果
			// Set after startActivity; onStart and onResume of this activity set it back to 2.
			DefData.mCurrentActivity=1;		//赋值当前Activity为ComAssistantActivity
		}
	}

	//输入下压限器按钮点击事件
	class OnClickListenerChannelCmp implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The compressor is only offered for input channels below 16. For outputs, effects and
			// higher inputs the click does nothing and the tab stays unchanged.
			if (1 == nCurDir && nCurCH < 16) {
				CurEditFocus = 30;
				nTabSel = 2;
				UpdateSelBtn(nTabSel);
                InitShowCtrl();
				InitControlCmp();
				InitCmpData();
			}
		}
	}

	//输入下均衡器按钮点击事件
	class OnClickListenerChannelPEQ implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Effect channels (7) get no PEQ page, so the click is ignored for them.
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

	//编辑按钮点击事件
	class OnClickListenerChannelEdit implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Unlike PEQ and CMP, EDIT is reachable for every direction.
			CurEditFocus = 30;
			nTabSel = 0;
			UpdateSelBtn(nTabSel);
			InitShowCtrl();
			InitDataChannel();
			InitEditData();
		}
	}

	/**
	 * tabSelPre picks which layout is queued first, so the page the user sees is built first.
	 * AsyncLayoutInflater works through its queue on one background thread and delivers results on
	 * the UI thread in order, so the third callback runs last. Only that callback calls
	 * InitShowCtrl and registers the receiver. Values other than 0, 1 and 2 queue nothing, and no
	 * receiver is registered.
	 */
	void AsyncLoadLayout(int tabSelPre) {
		if (tabSelPre == 0) {//按EDIT->PEQ->CMP顺序加载
			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_edit,
				null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlEdit();
					// The user may switch tabs before inflation ends, so this page's data is
					// filled only if it is still the selected tab.
					if (nTabSel == 0) {
						UpdateSelBtn(nTabSel);
						InitEditData();
					}
				}
			});

			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_peq, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlPEQ();
					if (nTabSel == 1) {
						UpdateSelBtn(nTabSel);
						InitPEQData();
					}
				}
			});

			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_cmp, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlCmp();
					if (nTabSel == 2) {
						UpdateSelBtn(nTabSel);
						InitCmpData();
					}
					// Runs once all three pages are initialized. The br null check that follows
					// keeps a repeated AsyncLoadLayout call from registering the receiver twice.
					InitShowCtrl();
					//创建广播接收器
					if (br == null) {
						IntentFilter filter = new IntentFilter();//生成IntentFilter对象
						filter.addAction("com.altalio.live.ChannelAct");
						br = new ChannelSettingBroadcastReceiver();//生成ChannelSettingBroadcastReceiver对象
						registerReceiver(br, filter);//将br对象注册为广播接收者
					}
				}
			});

		}
		else if (tabSelPre == 1) {//按PEQ->EDIT->CMP顺序加载
			// Same steps as the EDIT-first branch with PEQ queued first; the CMP callback still
			// finishes the setup.
			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_peq, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlPEQ();
					if (nTabSel == 1) {
						UpdateSelBtn(nTabSel);
						InitPEQData();
					}
				}
			});

			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_edit, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlEdit();
					if (nTabSel == 0) {
						UpdateSelBtn(nTabSel);
						InitEditData();
					}
				}
			});

			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_cmp, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlCmp();
					if (nTabSel == 2) {
						UpdateSelBtn(nTabSel);
						InitCmpData();
					}
					InitShowCtrl();
					//创建广播接收器
					if (br == null) {
						IntentFilter filter = new IntentFilter();//生成IntentFilter对象
						filter.addAction("com.altalio.live.ChannelAct");
						br = new ChannelSettingBroadcastReceiver();//生成ChannelSettingBroadcastReceiver对象
						registerReceiver(br, filter);//将br对象注册为广播接收者
					}
				}
			});

		}
		else if (tabSelPre == 2) {//按CMP->EDIT->PEQ顺序加载
			// CMP is queued first here, so the PEQ callback is last and finishes the setup
			// instead.
			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_cmp, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlCmp();
					if (nTabSel == 2) {
						UpdateSelBtn(nTabSel);
						InitCmpData();
					}
				}
			});

			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_edit, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlEdit();
					if (nTabSel == 0) {
						UpdateSelBtn(nTabSel);
						InitEditData();
					}
				}
			});

			new AsyncLayoutInflater(this).inflate(R.layout.channel_setting_peq, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
				@Override
				public void onInflateFinished(View view, int resid, ViewGroup parent) {
					InitControlPEQ();
					if (nTabSel == 1) {
						UpdateSelBtn(nTabSel);
						InitPEQData();
					}
					InitShowCtrl();
					//创建广播接收器
					if (br == null) {
						IntentFilter filter = new IntentFilter();//生成IntentFilter对象
						filter.addAction("com.altalio.live.ChannelAct");
						br = new ChannelSettingBroadcastReceiver();//生成ChannelSettingBroadcastReceiver对象
						registerReceiver(br, filter);//将br对象注册为广播接收者
					}
				}
			});

		}
	}

	// 隐藏底部导航栏的方法
	protected void hideBottomUIMenu() {
		//兼容低版本
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			// API 12 to 18 get View.GONE passed as the system UI visibility value; API 11 and
			// below are left unchanged.
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		}
		else if (Build.VERSION.SDK_INT >= 19) {
			// From API 19 the flags go through the window attributes. The immersive flag lets a
			// swipe from the edge bring the bars back.
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			//for new api versions.
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE;

			// Changes to the attributes take effect only when they are set back on the window.
			window.setAttributes(params);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v("启动---","可见");
		//赋值当前Activity为通道设置页面
		DefData.mCurrentActivity=2;
		//重置点击次数
		clickNum = 0;
		clickNum2 = 0;
		// Cleared on every start, but not on resume.
		bCreate = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		DefData.mCurrentActivity=2;
		//重置点击次数
		clickNum = 0;
		clickNum2 = 0;
	}

	//初始化所有控件
	public void InitControl()
	{
		//通道控件
		InitControlChannel();
		//底部按钮
		InitControlNavigation();
		//Tab按钮
		if (null == viewpagerTab)
		{
			//创建适配器
			tabPagerAdapter = new TabPageAdapter(listV);
			//为viewpagerTab添加适配器
			viewpagerTab = (NoScrollViewPager)findViewById(R.id.viewpagerTab);
			// A limit of 4 keeps every tab page alive, so switching tabs does not rebuild them.
			viewpagerTab.setOffscreenPageLimit(4);
			viewpagerTab.setAdapter(tabPagerAdapter);
		}
	}

	//初始化通道控件
	private void InitControlChannel()
	{
		// Runs once per activity instance. Later calls keep the views and the bus-gain adapter
		// built on the first call, even after nCurCH changes. For directions other than 1, 4 and
		// 7, adapterBusGain is not assigned, and nCurCH must be a valid index into the chosen
		// bus-gain list.
		if (null != viewChannel)
			return;
		viewChannel = (View)findViewById(R.id.viewChannel);
		txtMic = (TextView)viewChannel.findViewById(R.id.txtMic);											//通道名称
		txtMicLink = (TextView)viewChannel.findViewById(R.id.txtMicLink);									//链接标识
		txtMic1Phantom = (TextView)viewChannel.findViewById(R.id.txtMic1Phantom);							//幻象供电按钮
		txtMic1Phase = (TextView)viewChannel.findViewById(R.id.txtMic1Phase);								//反向按钮
		txtMic1Revb = (TextView)viewChannel.findViewById(R.id.txtMic1Revb);									//BUSOUT同步按钮
		rotateGain = (RotatGainView)viewChannel.findViewById(R.id.rotateGain);
		rotateGain.setValueRange(0, 52, 12, 1.0F);
		//输入下的均衡器
		layoutMic1PEQ = (RelativeLayout)viewChannel.findViewById(R.id.layoutMic1PEQ);						//输入的PEQ布局
		layoutMic1PEQ.setBackgroundResource(R.drawable.back_gray);
		txtMic1PEQ = (TextView)viewChannel.findViewById(R.id.txtMic1PEQ);									//输入的PEQ按钮
		viewMic1PEQ = (EQChartView)viewChannel.findViewById(R.id.viewMic1PEQ);								//输入的PEQ内容显示
		//输入下的压限器
		layoutMic1Cmp = (RelativeLayout)viewChannel.findViewById(R.id.layoutMic1Cmp);						//输入的压限器布局
		txtMic1Cmp = (TextView)viewChannel.findViewById(R.id.txtMic1Cmp);									//输入的压限器按钮
		ctrCmpMic1Cmp = (CompressorExView)viewChannel.findViewById(R.id.ctrCmpMic1Cmp);						//输入的压限器内容显示
		//输入下的Mix面板
		layoutMic1Mixer = (LinearLayout)viewChannel.findViewById(R.id.layoutMic1Mixer);						//输入的Mix布局
		txtMic1Mixer = (TextView)viewChannel.findViewById(R.id.txtMic1Mixer);								//输入的Mix按钮
		// txtMicBus must already hold an array of at least 9 entries; indices 0 to 8 map to Bus1
		// to Bus9.
		txtMicBus[0] = (TextView)viewChannel.findViewById(R.id.txtMicBus1);									//输入的Bus1按钮
		txtMicBus[0].setGravity(Gravity.CENTER);
		txtMicBus[1] = (TextView)viewChannel.findViewById(R.id.txtMicBus2);									//输入的Bus2按钮
		txtMicBus[1].setGravity(Gravity.CENTER);
		txtMicBus[2] = (TextView)viewChannel.findViewById(R.id.txtMicBus3);									//输入的Bus3按钮
		txtMicBus[2].setGravity(Gravity.CENTER);
		txtMicBus[3] = (TextView)viewChannel.findViewById(R.id.txtMicBus4);									//输入的Bus4按钮
		txtMicBus[3].setGravity(Gravity.CENTER);
		txtMicBus[4] = (TextView)viewChannel.findViewById(R.id.txtMicBus5);									//输入的Bus5按钮
		txtMicBus[4].setGravity(Gravity.CENTER);
		txtMicBus[5] = (TextView)viewChannel.findViewById(R.id.txtMicBus6);									//输入的Bus6按钮
		txtMicBus[5].setGravity(Gravity.CENTER);
		txtMicBus[6] = (TextView)viewChannel.findViewById(R.id.txtMicBus7);									//输入的Bus7按钮
		txtMicBus[6].setGravity(Gravity.CENTER);
		txtMicBus[7] = (TextView)viewChannel.findViewById(R.id.txtMicBus8);									//输入的Bus8按钮
		txtMicBus[7].setGravity(Gravity.CENTER);
		txtMicBus[8] = (TextView)viewChannel.findViewById(R.id.txtMicBus9);									//输入的Bus9按钮
		txtMicBus[8].setGravity(Gravity.CENTER);
		txtMicBusFx1 = (TextView)viewChannel.findViewById(R.id.txtMicBusFx1);								//输入的Bus fx1按钮
		txtMicBusFx1.setGravity(Gravity.CENTER);
		txtMicBusFx2 = (TextView)viewChannel.findViewById(R.id.txtMicBusFx2);								//输入的Bus fx2按钮
		txtMicBusFx2.setGravity(Gravity.CENTER);
		txtMic1LevelL = (TextView)viewChannel.findViewById(R.id.txtMic1LevelL);								//通道名称左侧文本
		txtMic1LevelR = (TextView)viewChannel.findViewById(R.id.txtMic1LevelR);								//通道名称右侧文本
		txtMic1SOLO = (TextView)viewChannel.findViewById(R.id.txtMic1SOLO);									//通道SOLO标识
		txtMic1Peak = (TextView)viewChannel.findViewById(R.id.txtMic1Peak);									//通道峰值文本
		txtMic1Zero = (TextView)viewChannel.findViewById(R.id.txtMic1Zero);									//通道0Db文本
		prgbarMic1LevelL = (VerticalProgressBar)viewChannel.findViewById(R.id.prgbarMic1LevelL);			//通道左声道表头view
		prgbarMic1LevelR = (VerticalProgressBar)viewChannel.findViewById(R.id.prgbarMic1LevelR);			//通道右声道表头view
		CircleProgressBarGain = (CircleProgressBar)viewChannel.findViewById(R.id.CircleProgressBarGain);	//增益滚筒view
		txtMic1pan = (TextView)viewChannel.findViewById(R.id.txtMic1pan);									//Pan文本
		prgbarMic1panvalue = (PanProgressBar)viewChannel.findViewById(R.id.prgbarMic1panvalue);				//通道Pan进度view
		btnMic1Name = (TextView)viewChannel.findViewById(R.id.btnMic1Name);									//通道名称按钮
		btnMic1Monitor = (Button)viewChannel.findViewById(R.id.btnMic1Monitor);								//通道监听按钮
		btnMic1Monitor.setOnClickListener(new ClickListenerMicMonitor());
		btnMic1Mute = (Button)viewChannel.findViewById(R.id.btnMic1Mute);									//通道静音按钮
		btnMic1Mute.setOnClickListener(new ClickListenerMicMute());
		//加载通道Bus增益
		if (1 == nCurDir)
			adapterBusGain = new BusGainAdapter(DefData.InBusGainList[nCurCH]);
		else if (4 == nCurDir)
			adapterBusGain = new BusGainAdapter(DefData.OutBusGainList[nCurCH]);
		else if (7 == nCurDir)
			adapterBusGain = new BusGainAdapter(DefData.FXBusGainList[nCurCH]);
		//初始化通道控件文本
		InitTextChannel();
	}

	//初始化导航控件
	private void InitControlNavigation()
	{
		// btnChannelEdit marks the setup as done; all navigation views and listeners are wired on
		// the first call only.
		if (null != btnChannelEdit)
			return;
		//控件初始化
		btnChannelEdit = (Button)findViewById(R.id.btnChannelEdit);											//底部EDIT按钮
		btnChannelEdit.setOnClickListener(new OnClickListenerChannelEdit());
		btnChannelPEQ = (Button)findViewById(R.id.btnChannelPEQ);											//底部PEQ按钮
		btnChannelPEQ.setOnClickListener(new OnClickListenerChannelPEQ());
		btnChannelCmp = (Button)findViewById(R.id.btnChannelCmp);											//底部Cmp按钮
		btnChannelCmp.setOnClickListener(new OnClickListenerChannelCmp());
		btnChSetArrowLeft = (Button)findViewById(R.id.btnChSetArrowLeft);									//通道选择<按钮
		btnChSetArrowLeft.setOnClickListener(new OnclickListenerChannelSetArrowLeft());
		txtChSetCurName = (TextView)findViewById(R.id.txtChSetCurName);										//通道名称显示
		btnChSetArrowRight = (Button)findViewById(R.id.btnChSetArrowRight);									//通道选择>按钮
		btnChSetArrowRight.setOnClickListener(new OnclickListenerChannelSetArrowRight());
		btnChSetCopy = (Button)findViewById(R.id.btnChSetCopy);												//复制当前按钮
		btnChSetCopy.setBackgroundResource(R.drawable.selector_left);
		btnChSetCopy.setOnClickListener(new OnclickListenerChannelSetCopy());
		btnChSetMuteGroup = (Button)findViewById(R.id.btnChSetMuteGroup);									//Mute Group
		btnChSetMuteGroup.setOnClickListener(new OnclickListenerChannelSetMuteGroup());
		btnChSetLink = (Button)findViewById(R.id.btnChSetLink);												//Link按钮
		btnChSetLink.setOnClickListener(new OnclickListenerChannelSetLink());
		btnCancel = (Button)findViewById(R.id.btnCancel);													//Cancel按钮
		btnCancel.setOnClickListener(new OnClickListenerChSetCancel());
		txtMasterGain = (TextView)findViewById(R.id.txtMasterGain);											//背景标签文本
		txtMasterGain.setBackgroundResource(R.drawable.edit_no_border);
		txtMasterGain.setOnClickListener(new OnClickListenerSetEditFocus());
		chGain = (VerticalColorSeekBar)findViewById(R.id.chGain);
		chGain.setBackgroundBitmap(R.drawable.back_black, R.drawable.seekbar_back_maingain, R.drawable.seekbar_thumb);
		// This activity receives chGain's state changes through its VerticalColorSeekBar listener.
		chGain.setOnStateChangeListener(this);
		layoutMasterLevel = (RelativeLayout)findViewById(R.id.layoutMasterLevel);							//Master电平表头所在布局
		txtMasterSOLO = (TextView)findViewById(R.id.txtMasterSOLO);											//Master SOLO标识
		prgbarMasterLevelValue = (VerticalProgressBar)findViewById(R.id.prgbarMasterLevelValue);			//Master电平表头view
		prgbarMasterLevelValueEx = (VerticalProgressBar)findViewById(R.id.prgbarMasterLevelValueEx);
		//初始化导航按钮文本
		InitTextNavigation();
	}
}
