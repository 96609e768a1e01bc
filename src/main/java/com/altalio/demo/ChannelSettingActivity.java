package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.AsyncLayoutInflater;
import android.text.InputFilter;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CmpProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.EqParam;
import com.altalio.ctrl.NoScrollViewPager;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.demo.dialog.NameFilter;
import com.altalio.struct.BUS_FX;
import com.altalio.struct.DefData;
import com.altalio.struct.InData;
import com.altalio.struct.OutData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import me.drakeet.support.toast.ToastCompat;

/*
*
*通道设置界面
*
*
*/
/**
 * Channel settings screen. It registers itself as the listener for seekbar, EQ curve, EQ surface
 * and pan changes, so those callbacks all arrive in this one object.
 * The settings screen for one channel. Each tab's view is inflated the first time it is needed,
 * and the activity itself receives slider, EQ curve and pan callbacks.
 * Channel settings screen. InitShowCtrl shows, hides, labels and enables its controls from the
 * static direction, channel and tab selection.
 * Edits one channel chosen by the static nCurDir and nCurCH.
 * Edits one channel's EQ, crossover, compressor and bus levels. The channel and direction come
 * from the static nCurDir and nCurCH, and each change is stored in DefData and then sent out.
 * Channel editor screen: routes one channel's GEQ insert, bus and FX sends, dynamics fields and
 * gain to the shared DefData model and out through DefData.msg.
 * Channel settings screen. nCurDir and nCurCH are static, so the current direction and channel are
 * shared with other screens and outlive this instance.
 * All edit state is kept in static fields, so it is shared with every instance and read by other
 * screens.
 * Channel settings screen: crossover and parametric EQ editing of a channel.
 * Edits one channel's gain and compressor settings from spin steps. Each change is stored in
 * DefData, shown in the views and sent as a message.
 * Screen for one channel, chosen by the static nCurDir and nCurCH. Direction 1 reads DefData.InCh
 * (indices 0..17), 4 reads OutCh (0..8) and 7 reads FxCh (0..1), as the range guards below show.
 * Channel settings screen. nCurDir selects the channel family: 1 is input (18 channels), 4 is
 * output (9 channels) and 7 is FX (2 channels). nCurCH indexes into that family.
 * Settings screen for the one channel chosen by the static nCurDir and nCurCH. Directions handled
 * here are 1 (up to 18 channels), 4 (up to 9) and 7 (up to 2).
 */
public class ChannelSettingActivity extends Activity
		implements VerticalColorSeekBar.OnStateChangeListener,
		EQCurveView.OnEQSurfaceChangedListener,
		EQExSurfaceView.OnEQSurfaceChangedListener,
		PanProgressBar.OnPanStateChangeListener {
	/**
	 * Parallel to imgNameColorSel: the same index gives the normal and the selected image of one
	 * of the 12 channel colours, matching the 12 entries of txtChSetEditColor.
	 */
	public static final int[] imgNameColor = {
			R.drawable.ch_color1, R.drawable.ch_color2, R.drawable.ch_color3, R.drawable.ch_color4,
			R.drawable.ch_color5, R.drawable.ch_color6, R.drawable.ch_color7, R.drawable.ch_color8,
			R.drawable.ch_color9, R.drawable.ch_color10, R.drawable.ch_color11, R.drawable.ch_color12

	};
	public static final int[] imgNameColorSel = {
			R.drawable.ch_color1_sel, R.drawable.ch_color2_sel, R.drawable.ch_color3_sel, R.drawable.ch_color4_sel,
			R.drawable.ch_color5_sel, R.drawable.ch_color6_sel, R.drawable.ch_color7_sel, R.drawable.ch_color8_sel,
			R.drawable.ch_color9_sel, R.drawable.ch_color10_sel, R.drawable.ch_color11_sel, R.drawable.ch_color12_sel
	};
	/**
	 * Reset to 30 by the edit page whenever an output or FX channel is loaded.
	 * Selects what SliderEdit changes: 0 to 10 are bus sliders, 31 is pan, 32 is trim and 33 is
	 * delay. The start value 30 matches none of these, so slider moves do nothing until a focus is
	 * chosen.
	 * Slider focus code. 15 is crossover frequency, 16 to 18 are EQ frequency, gain and Q, 0 to 5
	 * are compressor fields, and 30 (the start value) is channel gain. The fields are static, so
	 * the selection is shared by every instance.
	 * Shared edit focus. Bus sliders use 0..10 and compressor fields use 0..5, so the same number
	 * can stand for either group; 30 and 31 match no slider.
	 * Holds the setEditCmpFocus index of the field that chGain currently edits; 0x1e is 30, the
	 * channel gain case.
	 * Static, so the edit state outlives this activity instance; the default of 30 means the
	 * slider starts on master gain.
	 * The value 30 matches no case in SpinEditPEQ, so spinning does nothing until a parameter is
	 * focused.
	 * Focus 30 selects the channel gain in UpdateSpin, and 0 to 5 select the compressor fields in
	 * SpinEditCmp.
	 * Gain faders are moved from device data only while this holds 30, its starting value.
	 * Starts on 30, the same focus the master gain field selects.
	 */
	//当前编辑的焦点
	public static byte CurEditFocus = 30;//当前正在编辑的变量，屏幕刷新，保持当前数据不被刷新
	/**
	 * Static, so the selection outlives this activity instance. 1 is input, 4 output and 7 effect;
	 * the click handlers and the bus-gain lookup branch only on these values.
	 * nCurDir and nCurCH are static, so they are shared by every instance and outlive the
	 * activity. They select which label InitTextChannel puts on the pan/balance field.
	 * These static fields are shared by every instance and outlive the activity. The label and
	 * data methods branch on them, so set them before calling those methods.
	 * Static, so the direction, channel and tab are shared by every instance and outlive it. They
	 * must be set before InitShowCtrl runs, because it reads them with no bounds check.
	 * Direction 1 selects inputs (0-17), 4 selects outputs (0-8) and 7 selects FX (0-1). Other
	 * values leave the pages at their defaults.
	 * Direction 1 reads InCh (up to 18 channels), 4 reads OutCh (up to 9) and 7 reads FxCh (up to
	 * 2); nCurCH indexes that array.
	 * These are static, so the selection is shared by every instance and outlives the activity.
	 * Static, so the selection is shared by every instance and survives leaving this screen.
	 * These are static, so every instance and listener shares them. In this file, 1 selects the
	 * input branch and 4 the output branch.
	 * Static so other screens can pick the channel before this one opens. Every handler reads them
	 * at click time.
	 */
	//当前通道的方向(1输入/4输出/7效果)
	// current channel type
	// Direction of the channel being edited: 1 = input, 4 = output, 7 = effect
	//当前方向
	public static int nCurDir = 0;//当前打开的是输入通道还是主输出
	/**
	 * Index of the channel within nCurDir; inputs use 0 to 17, outputs 0 to 8 and effects 0 to 1.
	 * The direction value selects the channel array: 1 for InCh, 4 for OutCh and 7 for FxCh.
	 * These are static, so every instance of the screen shares the channel and direction. A
	 * negative channel makes SpinEditPEQ return early.
	 */
	//当前通道
	// current channel number
	// 当前通道
	//当前选择的通道
	public static int nCurCH = 0;//当前打开的通道
	/**
	 * 0 is EDIT, 1 PEQ and 2 CMP. The async inflate callbacks read it when they finish, so they
	 * see the latest tab click rather than the value at load time.
	 */
	//Tab当前选中Page
	public static int nTabSel = 0;
	public static ChannelSettingActivity instance = null;
	public static Lock lock = new ReentrantLock();
	/**
	 * Indexed by channel number from 0, with both channels of a linked pair giving the same label;
	 * index 2 and index 3 both give "CH3&4". There are sixteen entries, one per channel.
	 * Two neighbouring channel indexes share one link label, so nCurCH 6 and 7 both give "CH7&8".
	 * The table holds 16 entries, so only nCurCH 0 to 15 can be looked up.
	 */
	// Link pair label for each input channel index
	final String[] strLink = {
			"CH1&2", "CH1&2",
			"CH3&4", "CH3&4",
			"CH5&6", "CH5&6",
			"CH7&8", "CH7&8",
			"CH9&10", "CH9&10",
			"CH11&12", "CH11&12",
			"CH13&14", "CH13&14",
			"CH15&16", "CH15&16"
	};
	final int CMP_EDIT_MAX = 5;
	final int BUS_GAIN_MAX = 11;
	final int BUS_GAIN_GROUP = 4;
	final int BUS_GAIN_MASTER = 8;
	//界面变量
	View viewChannel = null;
	//通道名称
	TextView txtMic = null;
	//链接标识
	//控件
	//input
	TextView txtMicLink = null;
	//幻象供电按钮
	TextView txtMic1Phantom = null;
	//反向按钮
	TextView txtMic1Phase = null;
	//BUSOUT同步按钮
	TextView txtMic1Revb = null;
	// trim gain knob
	RotatGainView rotateGain = null;

	//输入下的均衡器
	//输入的PEQ布局
	RelativeLayout layoutMic1PEQ = null;
	//输入的PEQ按钮
	TextView txtMic1PEQ = null;
	//输入的PEQ内容显示
	EQChartView viewMic1PEQ = null;

	//输入的压限器
	//输入的压限器布局
	RelativeLayout layoutMic1Cmp = null;
	//输入的压限器按钮
	TextView txtMic1Cmp = null;
	//输入的压限器内容显示
	CompressorExView ctrCmpMic1Cmp = null;

	//输入下的Mix面板
	//输入的Mix布局
	LinearLayout layoutMic1Mixer = null;
	//输入的Mix按钮
	TextView txtMic1Mixer = null;
	TextView[] txtMicBus = new TextView[9];
	//输入的Bus fx1按钮
	TextView txtMicBusFx1 = null;
	//输入的Bus fx2按钮
	TextView txtMicBusFx2 = null;

	//通道名称左侧文本
	TextView txtMic1LevelL = null;
	//通道名称右侧文本
	TextView txtMic1LevelR = null;

	//通道SOLO标识
	TextView txtMic1SOLO = null;
	//通道峰值文本
	TextView txtMic1Peak = null;
	//通道0Db文本
	TextView txtMic1Zero = null;

	//通道左声道表头view
	VerticalProgressBar prgbarMic1LevelL = null;
	//通道右声道表头view
	VerticalProgressBar prgbarMic1LevelR = null;
	//增益滚筒view
	//按钮
	//总音量增益
	CircleProgressBar  CircleProgressBarGain=null;
	//Pan文本
	TextView txtMic1pan = null;
	//通道Pan进度view
	// --- 通道参数
	PanProgressBar prgbarMic1panvalue = null;
	//通道名称按钮
	TextView btnMic1Name = null;

	//通道监听按钮
	Button btnMic1Monitor = null;
	//通道静音按钮
	Button btnMic1Mute = null;

	//通道Bus增益adapter
	BusGainAdapter adapterBusGain = null;

	//主输出Gain设置
	//背景标签文本
	//总音量增益
	TextView txtMasterGain = null;
	//增益滑动view
	// 增益
	//增益
	VerticalColorSeekBar chGain = null;
	//Master电平表头所在布局
	RelativeLayout layoutMasterLevel = null;
	//Master Solo显示view
	TextView txtMasterSOLO = null;
	//Master电平表头view
	VerticalProgressBar prgbarMasterLevelValue = null;
	//Master电平表头view
	VerticalProgressBar prgbarMasterLevelValueEx = null;

	/**
	 * Built with no Looper, so it binds to the thread that constructs the activity and runs every
	 * message there. Message 1 rebuilds controls and text, 2 reloads data, 4 shows the scene-load
	 * failure tip and 5 closes the copy dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					InitControl();
					InitText();

					break;
				case 2:
					InitData();
					break;
				case 4:
					String str = getResources().getString(R.string.loadscenefailed);
					DefData.ShowTipsDialog(ChannelSettingActivity.this, str);
					break;

				// The copy dialog stays open two seconds longer, and the sleep holds this
				// handler's thread for that whole time.
				case 5: {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					CopyDialog.cancel();
				}

			}
		}
	};

	//底部按钮设置
	//底部EDIT按钮
	Button btnChannelEdit = null;
	//底部PEQ按钮
	//input 控制条
	Button btnChannelPEQ = null;
	//底部Cmp按钮
	Button btnChannelCmp = null;

	//通道选择<按钮
	Button btnChSetArrowLeft = null;
	//通道名称显示
	//当前通道最上面的名字
	TextView txtChSetCurName = null;
	//通道选择>按钮
	Button btnChSetArrowRight = null;


	//复制当前按钮
	Button btnChSetCopy = null;
	//Mute Group
	Button btnChSetMuteGroup = null;
	//Link按钮
	Button btnChSetLink = null;

	//取消按钮
	Button btnCancel = null;

	// ---复制
	Dialog CopyDialog = null;
	View vChSetCopy = null;
	TextView txtChSetCopyTitle = null;
	TextView[] txtChSetCopyMic = new TextView[16];
	TextView txtChSetCopyTips = null;
	Button btnChSetCopyOK = null;
	Button btnChSetCopyCancel = null;

	//Tab界面
	NoScrollViewPager viewpagerTab = null;
	/**
	 * Adapter over listV. It must be told whenever a page is added to listV.
	 */
	TabPageAdapter tabPagerAdapter = null;
	//下方设置界面
	public List<View> listV = new ArrayList<View>();
	/**
	 * Holds each page's position in listV. InitControlEdit writes slot 0 right after adding the
	 * edit page.
	 */
	int[] tabIndex = {-1, -1, -1, -1};
	/**
	 * Lazily built pages. A null slot means that page has not been inflated yet, and
	 * InitControlEdit relies on this to run its setup only once.
	 */
	public View[] v = new View[4];

	View vChannelEdit = null;
	// 幻象电源
	//加RelativeLayout保证 enable,visibility 不关联
	//edit
	//幻象电源  当前状态
	RelativeLayout linearChEditPhantom = null;
	TextView txtChEditPhantom = null;
	//幻象电源  开关按键
	Button btnChEditPhantom = null;

	// 相位
	//加RelativeLayout保证 enable,visibility 不关联
	//相位		 当前状态
	RelativeLayout linearChEditPhase = null;
	TextView txtChEditPhase = null;
	//相位		 开关按键
	Button btnChEditPhase = null;
	RelativeLayout liearChSetEditDelay = null;
	//DELAY					
	TextView txtChSetEditDelayValue = null;
	TextView txtChSetEditDelay = null;

	RelativeLayout layoutChSetEditTrim = null;
	TextView txtChSetEditTrim = null;
	//TRIM					
	TextView txtChSetEditTrimValue = null;

	//声像定义
	TextView txtChSetEditPan = null;
	RelativeLayout layoutChSetPan = null;
	//横向声像调节按钮
	//左右移动
	PanProgressBar prgbarChSetEditPanValue = null;
	// 重命名
	Button btnChSetEditRename = null;

	/**
	 * BUS_GAIN_MAX sizes every per-bus array below; the FX send runnables write slots 9 and 10, so
	 * it must stay above 10.
	 */
	// 音效增益图层列
	//bus gain结构
	RelativeLayout[] linearChSetEditGainBus = new RelativeLayout[BUS_GAIN_MAX];
	/**
	 * Each of the per-bus arrays must already hold at least 11 slots (indices 0 to 10) before
	 * InitControlEdit runs, or the assignments there throw.
	 */
	// bus level setting dialog button
	//bus 名称
	Button[] btnChSetEditBus = new Button[BUS_GAIN_MAX];
	// bus pre setting dialog button
	Button[] btnChSetEditPushBus = new Button[BUS_GAIN_MAX];
	// 音效增益选择权图层
	TextView[] txtChSetEditChSel = new TextView[BUS_GAIN_MAX];
	// 音效增益标签图层
	//每个bus的值
	//音量
	TextView[] txtChSetA1 = new TextView[BUS_GAIN_MAX];
	// 音效增益数值图层
	//每个bus的调节滚轴
	//总线设置
	VerticalColorSeekBar[] vseekbarChSetA1 = new VerticalColorSeekBar[BUS_GAIN_MAX];


	// -- 通道编辑
	Dialog RenameDialog = null;
	// 弹窗重命名对话
	View viewChSetEditRename = null;
	TextView txtChSetEditTitle = null;
	EditText edtChSetEditName = null;
	TextView txtChSetEditSelColor = null;
	TextView txtChSetEditTips = null;

	/**
	 * Needs at least 12 slots. Index 0 to 11 holds txtChSetEditColor1 to txtChSetEditColor12 in
	 * order.
	 */
	/** 修改通道名称时选择颜色 */
	TextView[] txtChSetEditColor = new TextView[12];

	// 确认
	Button btnChSetEditOK = null;
	// 取消
	Button btnChSetEditCancel = null;
	int nCurSelColor = 0;

	/**
	 * 效果器 *
	 */
	LinearLayout linearEffectorInsert = null;
	Button btnChSetEdtGEQ1 = null;
	Button btnChSetEdtGEQ2 = null;

	View vChannelPEQ = null;
	EQCurveView ctrEq = null;

	//频率
	// Set PEQ
	TextView txtChSetPeqFreqValue = null;
	//增益
	TextView txtChSetPeqGainValue = null;
	//Q值
	TextView txtChSetPeqQValue = null;

	TextView txtChSetPeqHFPFreq = null;
	//大局高低通频率
	TextView txtChSetPeqHFPFreqValue = null;

	TextView txtChSetPeqFreq = null;
	TextView txtChSetPeqGain = null;
	TextView txtChSetPeqQ = null;
	//0-8按键
	Button[] btnChSetPeqEQ = new Button[4];
	//ByPass按键
	Button btnChSetPeqBypass = null;
	Button btnChSetPeqReset = null;

	View vChannelCmp = null;
	View vChannelCmp0 = null;
	TextView txtChSetCmpNoiseGate = null;

	TextView txtChSetCmpNoiseGateThreshold = null;
	TextView edtChSetCmpNoiseGateValue = null;
	VerticalColorSeekBar seekbarChSetCmpNoiseGate = null;
	CompressorView ctrCmpChSetCmp = null;

	Button btnChSetCmpEnable = null;
	CmpProgressBar comLevel = null;

	TextView txtChSetCmpCompresor = null;
	TextView txtChSetCmpThreshold = null;
	TextView txtChSetCmpAttack = null;
	TextView txtChSetCmpRatio = null;
	TextView txtChSetCmpRelease = null;

	TextView[] edtChSetCmpEdit = new TextView[CMP_EDIT_MAX];
	VerticalColorSeekBar[] seekbarChSetCmp = new VerticalColorSeekBar[CMP_EDIT_MAX];

	View vChannelCmp1 = null;
	//广播接收
	ChannelSettingBroadcastReceiver br = null;
	/**
	 * Band index passed to the EQ getters for focus codes 16 to 18.
	 */
	//EQ btn select0-8
	int nCurEQ = 0;
	long oldtime = 0L;
	byte panLock = 0;//屏幕刷新时，如果正在拖动PAN，就不允许刷新当前拖动的pan

	AlertDialog mAlertDialog = null;
	//页面是否创建(true)
	boolean bCreate = false;

	/**
	 * Reset to 0 in both onStart and onResume.
	 */
	//全局变量，用来标记点击次数
	private int clickNum = 0;
	private int clickNum2 = 0;
	private final Object playClickToken = new Object();
	Long[] fx1LastClickTime = {0L, 0L};

	//切换当前通道到FX1的发送状态
	Runnable fx1Runnable = new Runnable() {
		@Override
		public void run() {
			// Replaces the FX1 source state of the current channel with the value GetBus derives
			// from it, then refreshes the link, bus and channel views before sending.
			byte souceState = DefData.FxCh[0].getSouceState(nCurCH);
			byte bus = GetBus(souceState, false);
			DefData.FxCh[0].setSouceState(nCurCH, bus);
			int group;
			// Channels 0 to 7 are reported as group 3 and every later channel as group 4; the
			// group is the last byte of each command below.
			if (nCurCH < 8) {
				group = 3;
			} else {
				group = 4;
			}
			DefData.setChLink(nCurDir, nCurCH);
			InitEditDataBus(bus, 9);
			InitDataChannel();
			DefData.UpdateCHBusGainData(nCurDir, nCurCH);
			DefData.UpdateCHBusGainData(7, 0);
			adapterBusGain.notifyDataSetChanged();
			// The same command goes to WriteData, to WriteDataNet and to the update message, so
			// all three must change together; the 0 before the group selects FX1.
			DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) 0, (byte) group);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) 0, (byte) group);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95, (byte) 7, (byte) 0, (byte) 0,
					(byte) group, null);
			// Clears both click counters so the next tap starts a fresh count.
			clickNum = 0;
			clickNum2 = 0;
		}
	};

	//切换当前通道到FX2的发送状态
	Runnable fx2Runnable = new Runnable() {
		@Override
		public void run() {
			// Same steps as the FX1 runnable, on FxCh[1] and bus slot 10.
			byte souceState = DefData.FxCh[1].getSouceState(nCurCH);
			byte bus = GetBus(souceState, false);
			DefData.FxCh[1].setSouceState(nCurCH, bus);
			int group;
			if (nCurCH < 8) {
				group = 3;
			} else {
				group = 4;
			}
			DefData.setChLink(nCurDir, nCurCH);
			InitEditDataBus(bus, 10);
			InitDataChannel();
			DefData.UpdateCHBusGainData(nCurDir, nCurCH);
			DefData.UpdateCHBusGainData(7, 1);
			adapterBusGain.notifyDataSetChanged();
			// The 1 before the group selects FX2 where the FX1 runnable sends 0.
			DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) 1, (byte) group);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) 1, (byte) group);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95, (byte) 7, (byte) 0, (byte) 1,
					(byte) group, null);
			clickNum = 0;
			clickNum2 = 0;
		}
	};

	Long geqLastClickTime = 0L;
	Long geqLastClickTimeGeq2 = 0L;

	//GEQ1单击
	Runnable runnableClickGeq1 = () -> {
		// Acts only while the system lock value is 0 and only when nCurDir is 4. Channels 0 to 3
		// get insert value 1 from GEQ1 and 2 from GEQ2; every other channel gets 3 from either
		// button.
		if (DefData.SysData.getLock() == 0) {
			if (4 == nCurDir && nCurCH < 4) {
				UpdateRevb_Insert((byte) 1);
			} else if (4 == nCurDir) {
				UpdateRevb_Insert((byte) 3);
			}
		}
		Log.d("点击", "单机-----");
	};

	//GEQ2单击
	Runnable runnableClickGeq2 = () -> {
		if (DefData.SysData.getLock() == 0) {
			if (4 == nCurDir && nCurCH < 4) {
				UpdateRevb_Insert((byte) 2);
			} else if (4 == nCurDir) {
				UpdateRevb_Insert((byte) 3);
			}
		}
		Log.d("点击", "单机-----");
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("启动---", "onCreate");

		// Window features must be requested before any content is set; setContentView only runs in
		// the inflate callback below, so this order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title导航栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏

		// Inflation runs off the main thread and the callback comes back on it; controls can only
		// be looked up and filled after setContentView has run there, which is why all setup sits
		// inside the callback.
		new AsyncLayoutInflater(this).inflate
				(
						R.layout.channel_setting_activity, null,
						new AsyncLayoutInflater.OnInflateFinishedListener() {
							@Override
							public void onInflateFinished(View view, int layoutResId, ViewGroup parent) {
								setContentView(view);
								InitControl();
								UpdateSelBtn(nTabSel);
								InitShowCtrl();
								InitDataChannel();
							}
						});
		//异步加载
		AsyncLoadLayout(nTabSel);
		// bCreate and instance are set before inflation finishes, so code that reaches the
		// activity through instance may still find the view fields null.
		bCreate = true;

		instance = this;
	}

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
						DefData.registerAppReceiver(ChannelSettingActivity.this, br, filter);//将br对象注册为广播接收者，只收本应用的广播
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
						DefData.registerAppReceiver(ChannelSettingActivity.this, br, filter);//将br对象注册为广播接收者，只收本应用的广播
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
						DefData.registerAppReceiver(ChannelSettingActivity.this, br, filter);//将br对象注册为广播接收者，只收本应用的广播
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

    /***
     * 取消重命名 *
     ****/
    class OnClickListenerEditDialogCancel implements
            View.OnClickListener {
        /**
         * Only closes the rename dialog. OnClickListenerEditDialogOK is not invoked on this path.
         */
        @Override
        public void onClick(View v) {
            RenameDialog.dismiss();
        }
    }

    /**
     * Tapping the Pan row hands focus code 31 to setEditEditFocus. The pan bar itself reports
     * through onPan callbacks on this activity instead.
     */
	class OnClickedListenerPan implements View.OnClickListener
	{
		@Override
		public void onClick(View v){
			// Other rows use OnClickListenerSetEditFocus. Pan passes its code here directly.
			setEditEditFocus(EDIT_TYPE.EDIT_PAN);
		}
	}

    /***
     * 初始化通道编辑界面
     ****/
    private void InitControlEdit() {
        // Builds the edit page only on the first call. Later calls do nothing, so every listener
        // below is attached exactly once.
        if (v[0] == null) {
            Log.i("TAG", "初始化编辑界面");
            // Inflated with no parent, so the layout's root LayoutParams are not applied. Its
            // children can still be found with findViewById before the pager attaches it.
            v[0] = getLayoutInflater().inflate(R.layout.channel_setting_edit, null);
            listV.add(v[0]);
            // Must come after the add. With one page already in listV, the edit page lands at size
            // 2 and tabIndex[0] becomes 1.
            tabIndex[0] = listV.size() - 1;

            // The adapter learns of the new page before any child view is bound or wired. Child
            // lookups below do not depend on the page being shown.
            tabPagerAdapter.notifyDataSetChanged();

            // 幻象电源按键
            linearChEditPhantom = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChEditPhantom);
            // The row and its button share the same handler type, so tapping either does the same
            // thing. Each listener gets its own instance built with this activity.
            linearChEditPhantom
                    .setOnClickListener(new OnClickListenerChEditPhantom(
                            this));
            txtChEditPhantom = (TextView) v[0]
                    .findViewById(R.id.txtChEditPhantom);
            btnChEditPhantom = (Button) v[0]
                    .findViewById(R.id.btnChEditPhantom);
            btnChEditPhantom
                    .setOnClickListener(new OnClickListenerChEditPhantom(
                            this));
            // 相位按键
            linearChEditPhase = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChEditPhase);
            // As with phantom, the row and its button both route to the phase handler.
            linearChEditPhase
                    .setOnClickListener(new OnClickListenerChEditPhase());
            txtChEditPhase = (TextView) v[0].findViewById(R.id.txtChEditPhase);
            btnChEditPhase = (Button) v[0].findViewById(R.id.btnChEditPhase);
            btnChEditPhase
                    .setOnClickListener(new OnClickListenerChEditPhase());

            // 重命名 - 弹出窗口设置
            viewChSetEditRename = LayoutInflater.from(this).inflate(
                    R.layout.channel_setting_edit_rename, null);
            // These views belong to the rename dialog layout, not to v[0]. Looking them up on v[0]
            // would not find them.
            txtChSetEditTitle = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditTitle);
            edtChSetEditName = (EditText) viewChSetEditRename
                    .findViewById(R.id.edtChSetEditName);
            // 名称滤镜
            edtChSetEditName.setFilters(new InputFilter[]{new NameFilter(20)});

            // 获得焦点时弹出键盘，失去焦点时隐藏键盘
            edtChSetEditName
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        // The keyboard follows the name field's focus: it opens when the field
                        // gains focus and hides when the field loses it.
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // 弹出键盘
                            if (hasFocus) {
                                DefData.ShowKeyboard(
                                        ChannelSettingActivity.this,
                                        edtChSetEditName);
                            }
                            // 隐藏键盘
                            else {
                                DefData.hideKeyboard(
                                        ChannelSettingActivity.this,
                                        edtChSetEditName);
                            }
                        }
                    });

            txtChSetEditSelColor = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditSelColor);
            txtChSetEditTips = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditTips);

            // 颜色标签
            txtChSetEditColor[0] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor1);
            // All twelve swatches use the same listener class. The clicked view passed to onClick
            // is what tells them apart.
            txtChSetEditColor[0]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[1] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor2);
            txtChSetEditColor[1]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[2] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor3);
            txtChSetEditColor[2]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[3] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor4);
            txtChSetEditColor[3]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[4] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor5);
            txtChSetEditColor[4]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[5] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor6);
            txtChSetEditColor[5]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[6] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor7);
            txtChSetEditColor[6]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[7] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor8);
            txtChSetEditColor[7]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[8] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor9);
            txtChSetEditColor[8]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[9] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor10);
            txtChSetEditColor[9]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[10] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor11);
            txtChSetEditColor[10]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[11] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor12);
            txtChSetEditColor[11]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());

            // 控制按键
            // 确认
            btnChSetEditOK = (Button) viewChSetEditRename
                    .findViewById(R.id.btnChSetEditOK);
            // OK and Cancel are the dialog's only control buttons. Cancel does nothing beyond
            // dismissing.
            btnChSetEditOK.setOnClickListener(new OnClickListenerEditDialogOK());
            // 取消
            btnChSetEditCancel = (Button) viewChSetEditRename
                    .findViewById(R.id.btnChSetEditCancel);
            // Cancel dismisses through RenameDialog, so that dialog must exist before this button
            // can be tapped.
            btnChSetEditCancel
                    .setOnClickListener(new OnClickListenerEditDialogCancel());

            // 效果器插入
            linearEffectorInsert = (LinearLayout) v[0].findViewById(R.id.linearEffectorInsert);

            /** GEQ 按钮 */
            btnChSetEdtGEQ1 = (Button) v[0].findViewById(R.id.btnChSetEdtGEQ1);
            // Each GEQ button has its own listener class rather than a shared one with an index.
            btnChSetEdtGEQ1.setOnClickListener(new ClickListenerChSetEdtGEQ1());
            btnChSetEdtGEQ2 = (Button) v[0].findViewById(R.id.btnChSetEdtGEQ2);
            btnChSetEdtGEQ2.setOnClickListener(new ClickListenerChSetEdtGEQ2());

            // Delay按键
            liearChSetEditDelay = (RelativeLayout) v[0].findViewById(R.id.liearChSetEditDelay);
            // The Delay row starts in its normal background state.
            liearChSetEditDelay.setBackgroundResource(R.drawable.btn_middle_normal);
            // The Delay row and its value text share the focus handler, so tapping either selects
            // Delay for editing.
            liearChSetEditDelay.setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetEditDelay = (TextView) v[0].findViewById(R.id.txtChSetEditDelay);
            txtChSetEditDelayValue = (TextView) v[0].findViewById(R.id.txtChSetEditDelayValue);
            txtChSetEditDelayValue.setBackgroundResource(R.drawable.edit_no_border);
            // The value text also takes clicks so that a tap on the number behaves like a tap on
            // the row.
            txtChSetEditDelayValue.setOnClickListener(new OnClickListenerSetEditFocus());


            // Pan标签
            txtChSetEditPan = (TextView) v[0].findViewById(R.id.txtChSetEditPan);

            // Trim值
            txtChSetEditTrim = (TextView) v[0].findViewById(R.id.txtChSetEditTrim);

            layoutChSetEditTrim = (RelativeLayout) v[0].findViewById(R.id.layoutChSetEditTrim);
            // Trim works the same way as Delay: the row and the value text both route to
            // OnClickListenerSetEditFocus.
            layoutChSetEditTrim.setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetEditTrimValue = (TextView) v[0].findViewById(R.id.txtChSetEditTrimValue);
            txtChSetEditTrimValue.setBackgroundResource(R.drawable.edit_no_border);
            txtChSetEditTrimValue.setOnClickListener(new OnClickListenerSetEditFocus());

            //Pan值
            layoutChSetPan = (RelativeLayout) v[0].findViewById(R.id.layoutChSetPan);
            // The Pan row uses its own click class, which passes a fixed focus code.
            layoutChSetPan.setOnClickListener(new OnClickedListenerPan());

            prgbarChSetEditPanValue = (PanProgressBar) v[0]
                    .findViewById(R.id.prgbarChSetEditPanValue);

            // Pan value changes come back to this activity through OnPanStateChangeListener.
            prgbarChSetEditPanValue.setOnPanStateChangeListener(this);

            // 重命名 按钮
            btnChSetEditRename = (Button) v[0]
                    .findViewById(R.id.btnChSetEditRename);
            // Opens the rename dialog, whose views were bound earlier in this method.
            btnChSetEditRename
                    .setOnClickListener(new ClickListenerChSetEditRename());

            // 音效增益图层
            linearChSetEditGainBus[0] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus1);
            // Array index n holds linearChSetEditGainBus(n+1). Code that maps a bus number to a
            // slot must keep this offset of one.
            linearChSetEditGainBus[1] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus2);
            linearChSetEditGainBus[2] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus3);
            linearChSetEditGainBus[3] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus4);
            linearChSetEditGainBus[4] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus5);
            linearChSetEditGainBus[5] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus6);
            linearChSetEditGainBus[6] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus7);
            linearChSetEditGainBus[7] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus8);
            linearChSetEditGainBus[8] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus9);
            linearChSetEditGainBus[9] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus10);
            linearChSetEditGainBus[10] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus11);

            // 总线按钮
            btnChSetEditBus[0] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus1);
            // All eleven bus buttons share one listener class. Index n holds btnChSetEditBus(n+1).
            btnChSetEditBus[0]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[1] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus2);
            btnChSetEditBus[1]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[2] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus3);
            btnChSetEditBus[2]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[3] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus4);
            btnChSetEditBus[3]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[4] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus5);
            btnChSetEditBus[4]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[5] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus6);
            btnChSetEditBus[5]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[6] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus7);
            btnChSetEditBus[6]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[7] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus8);
            btnChSetEditBus[7]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[8] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus9);
            btnChSetEditBus[8]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[9] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus10);
            btnChSetEditBus[9]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[10] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus11);
            btnChSetEditBus[10]
                    .setOnClickListener(new OnClickListenerChSetEditBus());

            // 推送总线按钮
            btnChSetEditPushBus[0] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus1);
            // Push-bus buttons follow the same n to n+1 id mapping as the bus buttons above.
            btnChSetEditPushBus[0]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[1] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus2);
            btnChSetEditPushBus[1]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[2] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus3);
            btnChSetEditPushBus[2]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[3] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus4);
            btnChSetEditPushBus[3]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[4] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus5);
            btnChSetEditPushBus[4]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[5] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus6);
            btnChSetEditPushBus[5]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[6] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus7);
            btnChSetEditPushBus[6]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[7] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus8);
            btnChSetEditPushBus[7]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[8] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus9);
            btnChSetEditPushBus[8]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[9] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus10);
            btnChSetEditPushBus[9]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[10] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus11);
            btnChSetEditPushBus[10]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());


            // Slot order is A1 to A4 (0 to 3), then G1 to G4 (4 to 7), then Bus9 to Bus11 (8 to
            // 10). Anything indexing vseekbarChSetA1 must follow this order, not the ids.
            vseekbarChSetA1[0] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA1);
            // All eleven bars use the same three drawables: back, bus-gain fill and thumb.
            vseekbarChSetA1[0].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            // Every bus gain bar spans 0 to 100. A value of 50 sits at mid-travel.
            vseekbarChSetA1[0].setRange(0.0F, 100.0F);
            // Every bar reports to this activity, so the callback has to work out which slot
            // changed.
            vseekbarChSetA1[0].setOnStateChangeListener(this);
            vseekbarChSetA1[1] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA2);
            vseekbarChSetA1[1].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[1].setRange(0.0F, 100.0F);
            vseekbarChSetA1[1].setOnStateChangeListener(this);
            vseekbarChSetA1[2] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA3);
            vseekbarChSetA1[2].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[2].setRange(0.0F, 100.0F);
            vseekbarChSetA1[2].setOnStateChangeListener(this);
            vseekbarChSetA1[3] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA4);
            vseekbarChSetA1[3].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[3].setRange(0.0F, 100.0F);
            vseekbarChSetA1[3].setOnStateChangeListener(this);
            // Slot 4 starts the G group. The index keeps counting past the A bars without any gap.
            vseekbarChSetA1[4] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG1);
            vseekbarChSetA1[4].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[4].setRange(0.0F, 100.0F);
            vseekbarChSetA1[4].setOnStateChangeListener(this);
            vseekbarChSetA1[5] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG2);
            vseekbarChSetA1[5].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[5].setRange(0.0F, 100.0F);
            vseekbarChSetA1[5].setOnStateChangeListener(this);
            vseekbarChSetA1[6] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG3);
            vseekbarChSetA1[6].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[6].setRange(0.0F, 100.0F);
            vseekbarChSetA1[6].setOnStateChangeListener(this);
            vseekbarChSetA1[7] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG4);
            vseekbarChSetA1[7].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[7].setRange(0.0F, 100.0F);
            vseekbarChSetA1[7].setOnStateChangeListener(this);
            // Slot 8 takes the bar whose id is vseekbarChSetBus9, so from here the id number is
            // the slot plus one.
            vseekbarChSetA1[8] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetBus9);
            vseekbarChSetA1[8].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[8].setRange(0.0F, 100.0F);
            vseekbarChSetA1[8].setOnStateChangeListener(this);
            vseekbarChSetA1[9] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetBus10);
            vseekbarChSetA1[9].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[9].setRange(0.0F, 100.0F);
            vseekbarChSetA1[9].setOnStateChangeListener(this);
            vseekbarChSetA1[10] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetBus11);
            vseekbarChSetA1[10].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[10].setRange(0.0F, 100.0F);
            vseekbarChSetA1[10].setOnStateChangeListener(this);

            // 列编号
            txtChSetEditChSel[0] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel1);
            // Column labels follow the same rule: index n holds txtChSetEditChSel(n+1).
            txtChSetEditChSel[1] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel2);
            txtChSetEditChSel[2] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel3);
            txtChSetEditChSel[3] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel4);
            txtChSetEditChSel[4] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel5);
            txtChSetEditChSel[5] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel6);
            txtChSetEditChSel[6] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel7);
            txtChSetEditChSel[7] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel8);
            txtChSetEditChSel[8] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel9);
            txtChSetEditChSel[9] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel10);
            txtChSetEditChSel[10] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel11);

            // 音效标签
            txtChSetA1[0] = (TextView) v[0].findViewById(R.id.txtChSetA1);
            // Each gain label is drawn with no border and opens its value for editing through the
            // shared focus handler.
            txtChSetA1[0].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[0].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[1] = (TextView) v[0].findViewById(R.id.txtChSetA2);
            txtChSetA1[1].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[1].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[2] = (TextView) v[0].findViewById(R.id.txtChSetA3);
            txtChSetA1[2].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[2].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[3] = (TextView) v[0].findViewById(R.id.txtChSetA4);
            txtChSetA1[3].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[3].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[4] = (TextView) v[0].findViewById(R.id.txtChSetG1);
            txtChSetA1[4].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[4].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[5] = (TextView) v[0].findViewById(R.id.txtChSetG2);
            txtChSetA1[5].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[5].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[6] = (TextView) v[0].findViewById(R.id.txtChSetG3);
            txtChSetA1[6].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[6].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[7] = (TextView) v[0].findViewById(R.id.txtChSetG4);
            txtChSetA1[7].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[7].setOnClickListener(new OnClickListenerSetEditFocus());

            // Label slot 8 is txtChSetLR. Its index matches the bar whose id is vseekbarChSetBus9.
            txtChSetA1[8] = (TextView) v[0].findViewById(R.id.txtChSetLR);
            txtChSetA1[8].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[8].setOnClickListener(new OnClickListenerSetEditFocus());

            // Slots 9 and 10 use Bus10 and Bus11 ids, matching seekbar slots 9 and 10.
            txtChSetA1[9] = (TextView) v[0].findViewById(R.id.txtChSetBus10);
            txtChSetA1[9].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[9].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[10] = (TextView) v[0].findViewById(R.id.txtChSetBus11);
            txtChSetA1[10].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[10].setOnClickListener(new OnClickListenerSetEditFocus());

            // Runs last and only on first build, after every view and array slot above has been
            // assigned.
            InitTextEdit();
        }

    }

    class OnClickListenerSetCmpEditFocus implements View.OnClickListener {
        // Maps the tapped compressor field to its edit-focus index
        @Override
        public void onClick(View v) {
            // Fields with no case here keep 0, so edtChSetCmpEdit1 gets focus index 0. That makes
            // edtChSetCmpEdit[n] map to index n for n from 0 to 4, with the noise gate at 5 and
            // master gain at 30.
            byte nCtlIdx = 0;
            switch (v.getId()) {
                case R.id.txtMasterGain:
                    nCtlIdx = 30;
                    break;
                case R.id.edtChSetCmpNoiseGateValue:
                    nCtlIdx = 5;
                    break;
                case R.id.edtChSetCmpEdit2:
                    nCtlIdx = 1;
                    break;
                case R.id.edtChSetCmpEdit3:
                    nCtlIdx = 2;
                    break;
                case R.id.edtChSetCmpEdit4:
                    nCtlIdx = 3;
                    break;
                case R.id.edtChSetCmpEdit5:
                    nCtlIdx = 4;
                    break;
            }
            // Focus is only reassigned when it changes, so tapping the field that already has
            // focus does nothing.
            if (ChannelSettingActivity.CurEditFocus != nCtlIdx) {
                ChannelSettingActivity.this.setEditCmpFocus(nCtlIdx);
            }
        }
    }

    /**
     * Builds the compressor tab on demand. It inflates the layout, registers the page with the
     * pager, binds the noise gate, the five compressor fields and their sliders, then fills their
     * labels.
     */
    private void InitControlCmp() {
        View[] viewArr = this.v;
        // The page is inflated only on first use. A second call leaves listV, tabIndex and the
        // listeners untouched, so the page is never added twice.
        if (viewArr[2] == null) {
            viewArr[2] = ChannelSettingActivity.this.getLayoutInflater().inflate(R.layout.channel_setting_cmp, (ViewGroup) null);
            ChannelSettingActivity.this.listV.add(this.v[2]);
            // Pages are appended to listV in the order they are first opened, so the compressor
            // page's pager position is not fixed at 2. It is the list size after adding. For
            // example, if only the channel page was present, it lands at 1.
            ChannelSettingActivity.this.tabIndex[2] = ChannelSettingActivity.this.listV.size() - 1;
            // The pager adapter must hear about the new page in listV before the page can be shown
            // or paged to.
            ChannelSettingActivity.this.tabPagerAdapter.notifyDataSetChanged();
            this.vChannelCmp0 = this.v[2].findViewById(R.id.vChannelCmp0);
            ChannelSettingActivity.this.txtChSetCmpNoiseGate = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpNoiseGate);
            ChannelSettingActivity.this.txtChSetCmpNoiseGateThreshold = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpNoiseGateThreshold);
            ChannelSettingActivity.this.edtChSetCmpNoiseGateValue = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpNoiseGateValue);
            ChannelSettingActivity.this.edtChSetCmpNoiseGateValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpNoiseGateValue.setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.ctrCmpChSetCmp = (CompressorView) this.vChannelCmp0.findViewById(R.id.ctrCmpChSetCmp);
            // Threshold range 0–480 matches seekbarChSetCmp[0] below, and ratio range 0–127
            // matches seekbarChSetCmp[2]. Keep each pair in step so the curve and the slider
            // agree.
            ChannelSettingActivity.this.ctrCmpChSetCmp.SetThresholdRange(0.0f, 480.0f);
            ChannelSettingActivity.this.ctrCmpChSetCmp.SetRatioRange(0.0f, 127.0f);
            ChannelSettingActivity.this.comLevel = (CmpProgressBar) this.vChannelCmp0.findViewById(R.id.cmp_level);
            ChannelSettingActivity.this.btnChSetCmpEnable = (Button) this.vChannelCmp0.findViewById(R.id.btnChSetCmpEnable);
            ChannelSettingActivity.this.btnChSetCmpEnable.setOnClickListener(new OnClickListenerChSetCmpEnable());
            ChannelSettingActivity.this.txtChSetCmpCompresor = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpCompresor);
            ChannelSettingActivity.this.txtChSetCmpThreshold = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpThreshold);
            ChannelSettingActivity.this.txtChSetCmpAttack = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpAttack);
            ChannelSettingActivity.this.txtChSetCmpRatio = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpRatio);
            ChannelSettingActivity.this.txtChSetCmpRelease = (TextView) this.vChannelCmp0.findViewById(R.id.txtChSetCmpRelease);
            // edtChSetCmpEdit and seekbarChSetCmp must already hold at least five slots, or these
            // stores throw.
            ChannelSettingActivity.this.edtChSetCmpEdit[0] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit1);
            ChannelSettingActivity.this.edtChSetCmpEdit[0].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[0].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[1] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit2);
            ChannelSettingActivity.this.edtChSetCmpEdit[1].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[1].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[2] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit3);
            ChannelSettingActivity.this.edtChSetCmpEdit[2].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[2].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[3] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit4);
            ChannelSettingActivity.this.edtChSetCmpEdit[3].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[3].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.edtChSetCmpEdit[4] = (TextView) this.vChannelCmp0.findViewById(R.id.edtChSetCmpEdit5);
            ChannelSettingActivity.this.edtChSetCmpEdit[4].setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.edtChSetCmpEdit[4].setOnClickListener(new OnClickListenerSetCmpEditFocus());
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmpNoiseGate);
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate.setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate.setRange(0.0f, 100.0f);
            // The activity is the single listener for every compressor and noise-gate slider, so
            // its callback has to tell the bars apart by the view it receives.
            ChannelSettingActivity.this.seekbarChSetCmpNoiseGate.setOnStateChangeListener(ChannelSettingActivity.this);
            // seekbarChSetCmp[n] pairs with edtChSetCmpEdit[n] and focus index n. The ranges are
            // 0–480, 0–97, 0–127, 0–5 and 0–240 in that order.
            ChannelSettingActivity.this.seekbarChSetCmp[0] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp1);
            ChannelSettingActivity.this.seekbarChSetCmp[0].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[0].setRange(0.0f, 480.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[0].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[1] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp2);
            ChannelSettingActivity.this.seekbarChSetCmp[1].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[1].setRange(0.0f, 97.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[1].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[2] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp3);
            ChannelSettingActivity.this.seekbarChSetCmp[2].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[2].setRange(0.0f, 127.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[2].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[3] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp4);
            ChannelSettingActivity.this.seekbarChSetCmp[3].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[3].setRange(0.0f, 5.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[3].setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.seekbarChSetCmp[4] = (VerticalColorSeekBar) this.vChannelCmp0.findViewById(R.id.seekbarChSetCmp5);
            ChannelSettingActivity.this.seekbarChSetCmp[4].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            ChannelSettingActivity.this.seekbarChSetCmp[4].setRange(0.0f, 240.0f);
            ChannelSettingActivity.this.seekbarChSetCmp[4].setOnStateChangeListener(ChannelSettingActivity.this);
            // vChannelCmp1 is looked up from the whole page, not from inside vChannelCmp0.
            this.vChannelCmp1 = this.v[2].findViewById(R.id.vChannelCmp1);
            // Labels are filled last, because InitTextCmp writes to the views assigned above.
            InitTextCmp();
        }
    }

    /**
     * Selects one of the four PEQ bands and reloads the PEQ display for it.
     */
    class OnClickListenerChSetPeqEQ implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnChSetPeqEQ1:
                    // An unmatched id leaves nCurEQ as it was, but InitPEQData still runs and
                    // reloads the current band.
                    ChannelSettingActivity.this.nCurEQ = 0;
                    break;
                case R.id.btnChSetPeqEQ2:
                    ChannelSettingActivity.this.nCurEQ = 1;
                    break;
                case R.id.btnChSetPeqEQ3:
                    ChannelSettingActivity.this.nCurEQ = 2;
                    break;
                case R.id.btnChSetPeqEQ4:
                    ChannelSettingActivity.this.nCurEQ = 3;
                    break;
            }
            ChannelSettingActivity.this.InitPEQData();
        }
    }

    class OnClickListenerSetPEQEditFocus implements View.OnClickListener {
        // Maps the tapped PEQ field to its edit-focus index
        @Override
        public void onClick(View v) {
            // PEQ fields use focus indices 15–18, and master gain uses 30. An id with no case
            // leaves 0.
            byte nCtlIdx = 0;
            switch (v.getId()) {
                case R.id.txtChSetPeqHFPFreqValue:
                    nCtlIdx = 15;
                    break;
                case R.id.txtChSetPeqFreqValue:
                    nCtlIdx = 16;
                    break;
                case R.id.txtChSetPeqGainValue:
                    nCtlIdx = 17;
                    break;
                case R.id.txtChSetPeqQValue:
                    nCtlIdx = 18;
                    break;
                case R.id.txtMasterGain:
                    nCtlIdx = 30;
                    break;
            }
            // As with the compressor fields, focus is only reassigned on a change.
            if (ChannelSettingActivity.CurEditFocus != nCtlIdx) {
                ChannelSettingActivity.this.setEditPEQFocus(nCtlIdx);
            }
        }
    }

    /**
     * Builds the PEQ tab on demand. It binds the curve view, the high-pass and band value fields,
     * the four band buttons and the bypass and reset buttons, then fills their labels.
     */
    private void InitControlPEQ() {
        View[] viewArr = this.v;
        // As with the compressor page, inflation happens once. tabIndex[1] then records wherever
        // the PEQ page landed in listV.
        if (viewArr[1] == null) {
            viewArr[1] = ChannelSettingActivity.this.getLayoutInflater().inflate(R.layout.channel_setting_peq, (ViewGroup) null);
            ChannelSettingActivity.this.listV.add(this.v[1]);
            ChannelSettingActivity.this.tabIndex[1] = ChannelSettingActivity.this.listV.size() - 1;
            ChannelSettingActivity.this.tabPagerAdapter.notifyDataSetChanged();
            ChannelSettingActivity.this.ctrEq = (EQCurveView) this.v[1].findViewById(R.id.ctrEq);
            ChannelSettingActivity.this.ctrEq.setOnStateChangeListener(ChannelSettingActivity.this);
            ChannelSettingActivity.this.txtChSetPeqHFPFreq = (TextView) this.v[1].findViewById(R.id.txtChSetPeqHFPFreq);
            ChannelSettingActivity.this.txtChSetPeqHFPFreqValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqHFPFreqValue);
            ChannelSettingActivity.this.txtChSetPeqHFPFreqValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqHFPFreqValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            // btnChSetPeqEQ must already hold at least four slots. Button n selects band n through
            // OnClickListenerChSetPeqEQ.
            ChannelSettingActivity.this.btnChSetPeqEQ[0] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ1);
            ChannelSettingActivity.this.btnChSetPeqEQ[0].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.btnChSetPeqEQ[1] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ2);
            ChannelSettingActivity.this.btnChSetPeqEQ[1].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.btnChSetPeqEQ[2] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ3);
            ChannelSettingActivity.this.btnChSetPeqEQ[2].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.btnChSetPeqEQ[3] = (Button) this.v[1].findViewById(R.id.btnChSetPeqEQ4);
            ChannelSettingActivity.this.btnChSetPeqEQ[3].setOnClickListener(new OnClickListenerChSetPeqEQ());
            ChannelSettingActivity.this.txtChSetPeqFreqValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqFreqValue);
            ChannelSettingActivity.this.txtChSetPeqFreqValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqFreqValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            ChannelSettingActivity.this.txtChSetPeqGainValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqGainValue);
            ChannelSettingActivity.this.txtChSetPeqGainValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqGainValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            ChannelSettingActivity.this.txtChSetPeqQValue = (TextView) this.v[1].findViewById(R.id.txtChSetPeqQValue);
            ChannelSettingActivity.this.txtChSetPeqQValue.setBackgroundResource(R.drawable.edit_no_border);
            ChannelSettingActivity.this.txtChSetPeqQValue.setOnClickListener(new OnClickListenerSetPEQEditFocus());
            ChannelSettingActivity.this.txtChSetPeqFreq = (TextView) this.v[1].findViewById(R.id.txtChSetPeqFreq);
            ChannelSettingActivity.this.txtChSetPeqGain = (TextView) this.v[1].findViewById(R.id.txtChSetPeqGain);
            ChannelSettingActivity.this.txtChSetPeqQ = (TextView) this.v[1].findViewById(R.id.txtChSetPeqQ);
            ChannelSettingActivity.this.btnChSetPeqBypass = (Button) this.v[1].findViewById(R.id.btnChSetPeqBypass);
            ChannelSettingActivity.this.btnChSetPeqBypass.setOnClickListener(new OnClickListenerSetPEQBypass());
            ChannelSettingActivity.this.btnChSetPeqReset = (Button) this.v[1].findViewById(R.id.btnChSetPeqReset);
            ChannelSettingActivity.this.btnChSetPeqReset.setOnClickListener(new OnClickListenerSetPEQReset());
            // InitTextPEQ runs after every PEQ view is bound, since it writes to them.
            InitTextPEQ();
        }
    }

    /** copy关闭 */
    class OnClickListenerChsetCopyCancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ChannelSettingActivity.this.CopyDialog.cancel();
        }
    }

    /**
     * Builds the copy view once and reuses it on later calls. It is not added to listV, so it is
     * not a pager page.
     */
    private void InitControlCopy() {
        if (this.vChSetCopy == null) {
            LayoutInflater inflater = getLayoutInflater();
            ChannelSettingActivity.this.vChSetCopy = inflater.inflate(R.layout.channel_setting_copy, (ViewGroup) null);
            ChannelSettingActivity.this.txtChSetCopyTitle = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyTitle);
            // txtChSetCopyMic must hold at least sixteen slots. Slot n is bound to
            // txtChSetCopyMicN+1, so slot 0 is Mic1 and slot 15 is Mic16.
            ChannelSettingActivity.this.txtChSetCopyMic[0] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic1);
            ChannelSettingActivity.this.txtChSetCopyMic[0].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[1] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic2);
            ChannelSettingActivity.this.txtChSetCopyMic[1].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[2] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic3);
            ChannelSettingActivity.this.txtChSetCopyMic[2].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[3] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic4);
            ChannelSettingActivity.this.txtChSetCopyMic[3].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[4] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic5);
            ChannelSettingActivity.this.txtChSetCopyMic[4].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[5] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic6);
            ChannelSettingActivity.this.txtChSetCopyMic[5].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[6] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic7);
            ChannelSettingActivity.this.txtChSetCopyMic[6].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[7] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic8);
            ChannelSettingActivity.this.txtChSetCopyMic[7].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[8] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic9);
            ChannelSettingActivity.this.txtChSetCopyMic[8].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[9] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic10);
            ChannelSettingActivity.this.txtChSetCopyMic[9].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[10] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic11);
            ChannelSettingActivity.this.txtChSetCopyMic[10].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[11] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic12);
            ChannelSettingActivity.this.txtChSetCopyMic[11].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[12] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic13);
            ChannelSettingActivity.this.txtChSetCopyMic[12].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[13] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic14);
            ChannelSettingActivity.this.txtChSetCopyMic[13].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[14] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic15);
            ChannelSettingActivity.this.txtChSetCopyMic[14].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyMic[15] = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyMic16);
            ChannelSettingActivity.this.txtChSetCopyMic[15].setOnClickListener(new OnClickListenerChsetCopyMic());
            ChannelSettingActivity.this.txtChSetCopyTips = (TextView) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.txtChSetCopyTips);
            ChannelSettingActivity.this.btnChSetCopyOK = (Button) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.btnChSetCopyOK);
            ChannelSettingActivity.this.btnChSetCopyOK.setOnClickListener(new OnClickListenerChsetCopyOK());
            ChannelSettingActivity.this.btnChSetCopyCancel = (Button) ChannelSettingActivity.this.vChSetCopy.findViewById(R.id.btnChSetCopyCancel);
            ChannelSettingActivity.this.btnChSetCopyCancel.setOnClickListener(new OnClickListenerChsetCopyCancel());
            // Labels are filled only after every copy view is bound.
            InitTextCopy();
        }
    }

    /**
     * Refreshes every label set in one pass. It can run before some pages exist; InitTextChannel
     * returns early when its views are not bound.
     */
    private void InitText() {
        InitTextChannel();
        InitTextNavigation();
        InitTextEdit();
        InitTextPEQ();
        InitTextCmp();
        InitTextCopy();
    }

    private void InitTextChannel() {
        // Only txtMic1PEQ is checked. The other channel views are assumed to be bound whenever
        // this one is.
        if (this.txtMic1PEQ == null) {
            return;
        }
        this.txtMic1PEQ.setText(ChannelSettingActivity.this.getResources().getString(R.string.peq));
        this.txtMic1Cmp.setText(ChannelSettingActivity.this.getResources().getString(R.string.comp));
        this.txtMic1Mixer.setText(ChannelSettingActivity.this.getResources().getString(R.string.send));
        // The pan/balance label depends on both statics. With nCurDir 1, channels 16 and 17 show
        // bal and every other channel shows pan. With any other nCurDir, channels below 4 show pan
        // and the rest show bal. For example, nCurDir 0 with channel 3 gives pan, and with channel
        // 4 gives bal.
        if (1 == nCurDir) {
            if (17 == nCurCH || 16 == nCurCH) {
                this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.bal));
            } else {
                this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.pan));
            }
        } else if (nCurCH < 4) {
            this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.pan));
        } else {
            this.txtMic1pan.setText(ChannelSettingActivity.this.getResources().getString(R.string.bal));
        }
        this.btnMic1Monitor.setText(ChannelSettingActivity.this.getResources().getString(R.string.solo));
        this.btnMic1Mute.setText(ChannelSettingActivity.this.getResources().getString(R.string.mute));
    }



	private void InitTextNavigation() {
		// If this view is not bound yet, skip the whole group. Only this one field is checked, so
		// the other navigation views are assumed to be bound along with it.
		if (null == btnChannelEdit) {
			return;
		}

		btnChannelEdit.setText(getResources().getString(R.string.edit));
		btnChannelPEQ.setText(getResources().getString(R.string.peq));
		btnChSetMuteGroup.setText(getResources().getString(R.string.muteeditgroup));
		// Only direction 1 can offer link. Channels 16 and 17 in that direction get neither copy
		// nor link.
		if (1 == nCurDir) {
			if ((17 == nCurCH) || (16 == nCurCH)) {
				btnChSetCopy.setEnabled(false);
				btnChSetCopy.setText("");

				btnChSetLink.setEnabled(false);
				// Disabled buttons get empty text and the off background rather than keeping a
				// stale label.
				btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
				btnChSetLink.setText("");
			} else {
				btnChSetCopy.setEnabled(true);
				btnChSetCopy.setText(getResources().getString(R.string.copy));

				btnChSetLink.setEnabled(true);
				// strLink has 16 entries, so nCurCH must be 0..15 here. Channels 16 and 17 take
				// the branch above. For example, nCurCH 5 shows "CH5&6".
				String strLinkText = getResources().getString(R.string.link) + "\n" + strLink[nCurCH];
				btnChSetLink.setText(strLinkText);
			}
		} else if (4 == nCurDir) {
			if (8 == nCurCH) {
				btnChSetCopy.setEnabled(false);
				btnChSetCopy.setText("");
			} else {
				btnChSetCopy.setEnabled(true);
				btnChSetCopy.setText(getResources().getString(R.string.copy));
			}

			btnChSetLink.setEnabled(false);
			btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChSetLink.setText("");
		} else {
			btnChSetCopy.setEnabled(false);
			btnChSetCopy.setText("");

			btnChSetLink.setEnabled(false);
			btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChSetLink.setText("");
		}

	}

	private void InitTextEdit() {
		if (null == btnChSetEdtGEQ1) {
			return;
		}

		btnChSetEdtGEQ1.setText("GEQ1");
		btnChSetEdtGEQ2.setText("GEQ2");
		String strTemp = getResources().getString(R.string.phase);
		txtChEditPhase.setText(strTemp);
		strTemp = getResources().getString(R.string.trim);
		txtChSetEditTrim.setText(strTemp);
		strTemp = getResources().getString(R.string.delay);
		txtChSetEditDelay.setText(strTemp);
		strTemp = getResources().getString(R.string.rename);
		btnChSetEditRename.setText(strTemp);
		// In direction 1, channels 16 and 17 show the balance label and hide the +48V control.
		if (1 == nCurDir) {
			if ((17 == nCurCH) || (16 == nCurCH)) {
				strTemp = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strTemp);
				linearChEditPhantom.setEnabled(false);
				txtChEditPhantom.setVisibility(View.INVISIBLE);
				btnChEditPhantom.setVisibility(View.INVISIBLE);
			} else {
				strTemp = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strTemp);
				txtChEditPhantom.setText("+48V");
			}
		} else {
			// Outside direction 1, channels below 4 show pan and the rest show balance. The
			// phantom and phase rows are always disabled.
			if (nCurCH < 4) {
				strTemp = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strTemp);
			} else {
				strTemp = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strTemp);
			}
			linearChEditPhantom.setEnabled(false);
			linearChEditPhase.setEnabled(false);
		}
	}

	private void InitTextPEQ() {
		if (null == txtChSetPeqFreq) {
			return;
		}

		String strTemp = getResources().getString(R.string.frequency);
		txtChSetPeqFreq.setText(strTemp);
		strTemp = getResources().getString(R.string.gain);
		txtChSetPeqGain.setText(strTemp);
		strTemp = getResources().getString(R.string.bypass);
		btnChSetPeqBypass.setText(strTemp);
		strTemp = getResources().getString(R.string.flat);
		btnChSetPeqReset.setText(strTemp);
	}

	private void InitTextCmp() {
		if (null == txtChSetCmpNoiseGate) {
			return;
		}

		String strTemp = getResources().getString(R.string.noisegate);
		txtChSetCmpNoiseGate.setText(strTemp);
		strTemp = getResources().getString(R.string.threshold);
		txtChSetCmpNoiseGateThreshold.setText(strTemp);
		strTemp = getResources().getString(R.string.compressor);
		txtChSetCmpCompresor.setText(strTemp);
		strTemp = getResources().getString(R.string.threshold);
		txtChSetCmpThreshold.setText(strTemp);
		strTemp = getResources().getString(R.string.attack);
		txtChSetCmpAttack.setText(strTemp);
		strTemp = getResources().getString(R.string.ratio);
		txtChSetCmpRatio.setText(strTemp);
		strTemp = getResources().getString(R.string.release);
		txtChSetCmpRelease.setText(strTemp);
	}

	private void InitTextCopy() {
		if (null == btnChSetCopyOK) {
			return;
		}

		String strTemp = getResources().getString(R.string.apply);
		btnChSetCopyOK.setText(strTemp);
		strTemp = getResources().getString(R.string.cancel);
		btnChSetCopyCancel.setText(strTemp);
	}

	public void InitData() {
		UpdateSelBtn(nTabSel);

		InitShowCtrl();

		InitDataChannel();
		// Tabs 0 and 3 share the edit loader. Any other tab value gets only the channel data.
		if (nTabSel == 0) {
			InitEditData();
		} else if (3 == nTabSel) {
			InitEditData();
		} else if (1 == nTabSel) {
			InitPEQData();
		} else if (2 == nTabSel) {
			InitCmpData();
		}
	}


    // Sets visibility, labels and enabled state of the controls for the current direction, channel and tab
    private void InitShowCtrl() {
        // Views are not bound yet, so nothing can be shown. Every other top-level control is
        // dereferenced without a check, so they must be bound together with this button.
        if(btnChannelPEQ == null) return ;

        if(1 == nCurDir){

            // Channels 16 and above drop the phantom, phase, gain and compressor views and show
            // two level meters with a balance label. Channels 0 to 15 get the full strip below.
            if(nCurCH >= 16 ){
                txtMicLink.setVisibility(View.INVISIBLE);
                txtMic1Phantom.setVisibility(View.INVISIBLE);
                txtMic1Phase.setVisibility(View.INVISIBLE);
                txtMic1Revb.setVisibility(View.INVISIBLE);
                rotateGain.setVisibility(View.INVISIBLE);
                txtMic1PEQ.setVisibility(View.VISIBLE);
                viewMic1PEQ.setVisibility(View.VISIBLE);
                layoutMic1Cmp.setVisibility(View.VISIBLE);
                txtMic1Cmp.setVisibility(View.INVISIBLE);
                ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);
                layoutMic1Mixer.setVisibility(View.VISIBLE);
                txtMic1Mixer.setVisibility(View.VISIBLE);
                // The first four bus labels are hidden, keeping their layout space; labels from
                // index 4 onward are shown.
                for (int i = 0; i < txtMicBus.length; i++) {
                    if(i<4) txtMicBus[i].setVisibility(View.INVISIBLE);
                    else    txtMicBus[i].setVisibility(View.VISIBLE);
                }
                txtMicBusFx1.setVisibility(View.INVISIBLE);
                txtMicBusFx2.setVisibility(View.INVISIBLE);
                txtMic1LevelL.setVisibility(View.GONE);
                txtMic1LevelR.setVisibility(View.GONE);
                txtMic1SOLO.setVisibility(View.GONE);
                txtMic1Peak.setVisibility(View.GONE);
                txtMic1Zero.setVisibility(View.GONE);

                prgbarMic1LevelL.setVisibility(View.VISIBLE);
                prgbarMic1LevelR.setVisibility(View.VISIBLE);
                txtMic1pan.setVisibility(View.VISIBLE);
                txtMic1pan.setText(getResources().getString(R.string.bal));prgbarMic1panvalue.setVisibility(View.VISIBLE);

                btnChannelPEQ.setText(getResources().getString(R.string.peq));
                btnChannelCmp.setText("");
                // Copy and link are disabled, with empty text, for these channels. The link button
                // also shows its off background.
                btnChSetCopy.setEnabled(false);
                btnChSetCopy.setText("");
                btnChSetLink.setEnabled(false);
                btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                btnChSetLink.setText("");

                // The tab 0 edit panel is only touched when linearChEditPhantom is bound. All its
                // other fields are assumed to be bound along with it.
                if(nTabSel==0 && linearChEditPhantom != null) {
                    txtChSetEditTrim.setVisibility(View.INVISIBLE);  txtChSetEditTrimValue.setVisibility(View.INVISIBLE);
                    linearChEditPhantom.setEnabled(false);
                    txtChEditPhantom.setVisibility(View.INVISIBLE);
                    btnChEditPhantom.setVisibility(View.INVISIBLE);
                    linearChEditPhase.setEnabled(false);
                    txtChEditPhase.setVisibility(View.INVISIBLE);
                    btnChEditPhase.setVisibility(View.INVISIBLE);
                    txtChSetEditDelay.setVisibility(View.INVISIBLE);txtChSetEditDelayValue.setVisibility(View.INVISIBLE);
                    txtChSetEditPan.setVisibility(View.VISIBLE); txtChSetEditPan.setText(getResources().getString(R.string.bal));
                    prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
                    btnChSetEditRename.setEnabled(true);
                    btnChSetEditRename.setText(getResources().getString(R.string.rename));

                    btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                    btnChSetEdtGEQ2.setVisibility(View.INVISIBLE);
                    // The bound is fixed at 11, not the array length. linearChSetEditGainBus must
                    // hold at least 11 rows, or this throws ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < 11; i++) {
                        // Only gain bus rows 4 to 8 stay visible; rows 0 to 3 and 9 to 10 are
                        // hidden. The non-short-circuit | gives the same result as || here.
                        if(i<4 | i > 8) linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                        else            linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                    }
                }
                // The tab 1 frequency views are only touched when txtChSetPeqHFPFreq is bound. In
                // this direction they are hidden, with the off drawable kept behind them.
                if(nTabSel==1 && txtChSetPeqHFPFreq != null){
                    txtChSetPeqHFPFreq.setVisibility(View.INVISIBLE); txtChSetPeqHFPFreq.setBackgroundResource(R.drawable.lpf_off);
                    txtChSetPeqHFPFreqValue.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // This null check guards only the channel-strip views. The button and edit-panel
                // updates below still run when it fails.
                if(txtMic1Phantom != null) {
                    txtMic1Phantom.setVisibility(View.VISIBLE); txtMic1Revb.setVisibility(View.VISIBLE);
                    txtMic1Phase.setVisibility(View.VISIBLE); rotateGain.setVisibility(View.VISIBLE);
                    txtMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.setVisibility(View.VISIBLE);
                    layoutMic1Cmp.setVisibility(View.VISIBLE);
                    txtMic1Cmp.setVisibility(View.VISIBLE);
                    ctrCmpMic1Cmp.setVisibility(View.VISIBLE);

                    layoutMic1Mixer.setVisibility(View.VISIBLE);
                    txtMic1Mixer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < txtMicBus.length; i++) {
                        txtMicBus[i].setVisibility(View.VISIBLE);
                    }
                    txtMicBusFx1.setVisibility(View.VISIBLE); txtMicBusFx2.setVisibility(View.VISIBLE);

                    txtMic1LevelL.setVisibility(View.GONE); txtMic1LevelR.setVisibility(View.GONE); txtMic1SOLO.setVisibility(View.GONE);
                    txtMic1Peak.setVisibility(View.GONE); txtMic1Zero.setVisibility(View.GONE);
                    // Only one level meter is shown for channels 0 to 15, against two for channel
                    // 16 and up.
                    prgbarMic1LevelL.setVisibility(View.VISIBLE); prgbarMic1LevelR.setVisibility(View.GONE);

                    txtMic1pan.setVisibility(View.VISIBLE);txtMic1pan.setText(getResources().getString(R.string.pan));prgbarMic1panvalue.setVisibility(View.VISIBLE);
                }
                btnChannelPEQ.setText(getResources().getString(R.string.peq));
                btnChannelCmp.setText(getResources().getString(R.string.comp));
                btnChSetCopy.setEnabled(true);btnChSetCopy.setText(getResources().getString(R.string.copy));
                btnChSetLink.setVisibility(View.VISIBLE);
                // strLink[nCurCH] is reached only when nCurCH is below 16, which keeps the index
                // inside the 16-entry table. A negative channel would still throw.
                btnChSetLink.setEnabled(true);btnChSetLink.setText(getResources().getString(R.string.link)+"\n"+strLink[nCurCH]);

                if(nTabSel==0 && linearChEditPhantom != null) {
                    txtChSetEditTrim.setVisibility(View.VISIBLE); txtChSetEditTrimValue.setVisibility(View.VISIBLE);
                    linearChEditPhantom.setEnabled(true);
                    txtChEditPhantom.setVisibility(View.VISIBLE);
                    btnChEditPhantom.setVisibility(View.VISIBLE);
                    linearChEditPhase.setEnabled(true);
                    txtChEditPhase.setVisibility(View.VISIBLE);
                    btnChEditPhase.setVisibility(View.VISIBLE);
                    txtChSetEditDelay.setVisibility(View.VISIBLE);txtChSetEditDelayValue.setVisibility(View.VISIBLE);
                    txtChSetEditPan.setText(getResources().getString(R.string.pan));txtChSetEditPan.setVisibility(View.VISIBLE);prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
                    btnChSetEditRename.setEnabled(true);
                    btnChSetEditRename.setText(getResources().getString(R.string.rename));

                    btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                    btnChSetEdtGEQ2.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < 11; i++) {
                        linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                    }
                }
                if(nTabSel==1 && txtChSetPeqHFPFreq != null){
                    txtChSetPeqHFPFreq.setBackgroundResource(R.drawable.lpf_off); txtChSetPeqHFPFreq.setVisibility(View.VISIBLE);
                    txtChSetPeqHFPFreqValue.setVisibility(View.VISIBLE);
                }
            }
        }
        else if(4 == nCurDir){
            txtMicLink.setVisibility(View.INVISIBLE);
            txtMic1Phantom.setVisibility(View.INVISIBLE); txtMic1Phase.setVisibility(View.INVISIBLE);
            rotateGain.setVisibility(View.INVISIBLE);
            txtMic1PEQ.setVisibility(View.VISIBLE);
            viewMic1PEQ.setVisibility(View.VISIBLE);

            // Direction 4 splits channels into three ranges: 0 to 3, 4 to 7, and 8 and up. The
            // same ranges are used again for the edit panel further down.
            if(nCurCH < 4) {
                layoutMic1Cmp.setVisibility(View.VISIBLE);
                txtMic1Cmp.setVisibility(View.INVISIBLE);
                ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);

                layoutMic1Mixer.setVisibility(View.VISIBLE);
                txtMic1Mixer.setVisibility(View.VISIBLE);
                for (int i = 0; i < txtMicBus.length; i++) {
                    if(i<4) txtMicBus[i].setVisibility(View.INVISIBLE);
                    else    txtMicBus[i].setVisibility(View.VISIBLE);
                }
                txtMicBusFx1.setVisibility(View.INVISIBLE);
                txtMicBusFx2.setVisibility(View.INVISIBLE);

                txtMic1SOLO.setVisibility(View.GONE);
                prgbarMic1LevelR.setVisibility(View.GONE);

                txtMic1pan.setVisibility(View.INVISIBLE);txtMic1pan.setText(getResources().getString(R.string.bal));
                prgbarMic1panvalue.setVisibility(View.INVISIBLE);
                prgbarMic1panvalue.setVisibility(View.VISIBLE);

                btnChSetCopy.setEnabled(true);btnChSetCopy.setText(getResources().getString(R.string.copy));
            }
            else if(nCurCH >= 4 && nCurCH < 8){
                layoutMic1Cmp.setVisibility(View.VISIBLE);
                txtMic1Cmp.setVisibility(View.INVISIBLE);
                ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);

                layoutMic1Mixer.setVisibility(View.VISIBLE);
                txtMic1Mixer.setVisibility(View.VISIBLE);
                for (int i = 0; i < txtMicBus.length; i++) {
                    // Channels 4 to 7 hide bus labels 0 to 7, against only 0 to 3 for channels 0
                    // to 3.
                    if(i<8) txtMicBus[i].setVisibility(View.INVISIBLE);
                    else    txtMicBus[i].setVisibility(View.VISIBLE);
                }
                txtMicBusFx1.setVisibility(View.INVISIBLE);
                txtMicBusFx2.setVisibility(View.INVISIBLE);

                txtMic1pan.setVisibility(View.VISIBLE);
                txtMic1LevelL.setVisibility(View.GONE); txtMic1LevelR.setVisibility(View.GONE);txtMic1SOLO.setVisibility(View.GONE);
                txtMic1Peak.setVisibility(View.GONE); txtMic1Zero.setVisibility(View.GONE);
                prgbarMic1LevelR.setVisibility(View.VISIBLE);
                txtMic1pan.setText(getResources().getString(R.string.bal));prgbarMic1panvalue.setVisibility(View.VISIBLE);
                btnChSetCopy.setEnabled(true);btnChSetCopy.setText(getResources().getString(R.string.copy));
            }
            else{
                // GONE rather than INVISIBLE, so the compressor and mixer areas give up their
                // space to the level, peak and zero labels shown next.
                layoutMic1Cmp.setVisibility(View.GONE);
                layoutMic1Mixer.setVisibility(View.GONE);
                txtMic1LevelL.setVisibility(View.VISIBLE); txtMic1LevelR.setVisibility(View.VISIBLE);txtMic1SOLO.setVisibility(View.INVISIBLE);
                txtMic1Peak.setVisibility(View.VISIBLE); txtMic1Zero.setVisibility(View.VISIBLE);
                prgbarMic1LevelR.setVisibility(View.VISIBLE);
                txtMic1pan.setVisibility(View.VISIBLE);
                txtMic1pan.setText(getResources().getString(R.string.bal));prgbarMic1panvalue.setVisibility(View.VISIBLE);
                btnChSetCopy.setEnabled(false);btnChSetCopy.setText("");
            }
            // The left meter is shown for every channel in this direction, whichever range branch
            // ran.
            prgbarMic1LevelL.setVisibility(View.VISIBLE);
            btnChannelPEQ.setText(getResources().getString(R.string.peq));
            btnChannelCmp.setText("");
            btnChSetLink.setEnabled(false);btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
            btnChSetLink.setText("");

            if(nTabSel==0 && linearChEditPhantom != null) {
                linearChEditPhantom.setEnabled(false);
                txtChEditPhantom.setVisibility(View.INVISIBLE);
                btnChEditPhantom.setVisibility(View.INVISIBLE);
                linearChEditPhase.setEnabled(false);
                txtChEditPhase.setVisibility(View.INVISIBLE);
                btnChEditPhase.setVisibility(View.INVISIBLE);
                txtChSetEditTrim.setVisibility(View.INVISIBLE);  txtChSetEditTrimValue.setVisibility(View.INVISIBLE);
                txtChSetEditDelay.setVisibility(View.VISIBLE);txtChSetEditDelayValue.setVisibility(View.VISIBLE);

                // Gain bus rows per range: 0 to 3 show rows 4 to 8, 4 to 7 show only row 8, and 8
                // and up show none.
                if(nCurCH < 4) {
                    txtChSetEditPan.setVisibility(View.INVISIBLE); prgbarChSetEditPanValue.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < 11; i++) {
                        if(i<4 | i > 8) linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                        else            linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                    }
                    txtMic1Revb.setVisibility(View.VISIBLE);
                }
                else if(nCurCH >= 4 && nCurCH < 8){
                    txtChSetEditPan.setVisibility(View.VISIBLE); txtChSetEditPan.setText(getResources().getString(R.string.bal));
                    btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                    txtMic1Revb.setVisibility(View.INVISIBLE);
                    prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 11; i++) {
                        // Only gain bus row 8 stays visible for channels 4 to 7.
                        if(i==8) linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                        else     linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    txtChSetEditPan.setVisibility(View.VISIBLE); txtChSetEditPan.setText(getResources().getString(R.string.bal));
                    for (int i = 0; i < 11; i++) {
                        linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                    }
                }

                btnChSetEditRename.setEnabled(true);
                btnChSetEditRename.setText(getResources().getString(R.string.rename));
                // This runs after the per-channel branch above, so for every channel in this
                // direction both GEQ buttons end up visible. That includes channels 4 to 7, where
                // the branch had just hidden GEQ1.
                btnChSetEdtGEQ1.setVisibility(View.VISIBLE);
                btnChSetEdtGEQ2.setVisibility(View.VISIBLE);
            }
            if(nTabSel==1 && txtChSetPeqHFPFreq != null){
                // This direction shows the frequency views with the lpf_ico background, where
                // direction 1 uses lpf_off.
                txtChSetPeqHFPFreq.setVisibility(View.VISIBLE); txtChSetPeqHFPFreq.setBackgroundResource(R.drawable.lpf_ico);
                txtChSetPeqHFPFreqValue.setVisibility(View.VISIBLE);
            }
        }
        else if(7 == nCurDir){
            txtMic1pan.setVisibility(View.INVISIBLE);

            txtMic1Phantom.setVisibility(View.INVISIBLE); txtMic1Revb.setVisibility(View.INVISIBLE);
            rotateGain.setVisibility(View.INVISIBLE);
            // The colour is set even though the label is hidden straight after, so it is already
            // in place if another direction shows the label.
            txtMic1PEQ.setTextColor(getResources().getColor(R.color.color_copy));txtMic1PEQ.setVisibility(View.INVISIBLE);
            viewMic1PEQ.setVisibility(View.INVISIBLE);
            layoutMic1Cmp.setVisibility(View.VISIBLE);
            txtMic1Cmp.setVisibility(View.INVISIBLE);
            ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);
            layoutMic1Mixer.setVisibility(View.VISIBLE);
            txtMic1Mixer.setVisibility(View.VISIBLE);
            for (int i = 0; i < txtMicBus.length; i++) {
                txtMicBus[i].setVisibility(View.VISIBLE);
            }
            txtMicBusFx1.setVisibility(View.INVISIBLE);
            txtMicBusFx2.setVisibility(View.INVISIBLE);

            txtMic1pan.setVisibility(View.INVISIBLE);
            prgbarMic1panvalue.setVisibility(View.INVISIBLE);
            txtMic1LevelL.setVisibility(View.GONE); txtMic1LevelR.setVisibility(View.GONE); txtMic1SOLO.setVisibility(View.GONE);
            txtMic1Peak.setVisibility(View.GONE); txtMic1Zero.setVisibility(View.GONE);
            prgbarMic1LevelL.setVisibility(View.VISIBLE); prgbarMic1LevelR.setVisibility(View.GONE);

            // Both tab buttons lose their text in this direction, and copy, link and rename are
            // disabled below.
            btnChannelPEQ.setText("");
            btnChannelCmp.setText("");
            btnChSetCopy.setEnabled(false);btnChSetCopy.setText("");
            btnChSetLink.setEnabled(false);btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
            btnChSetLink.setText("");

            if(nTabSel==0 && linearChEditPhantom != null) {
                linearChEditPhantom.setEnabled(false);
                txtChEditPhantom.setVisibility(View.INVISIBLE);
                btnChEditPhantom.setVisibility(View.INVISIBLE);
                linearChEditPhase.setEnabled(false);
                txtChEditPhase.setVisibility(View.INVISIBLE);
                btnChEditPhase.setVisibility(View.INVISIBLE);

                txtChSetEditTrim.setVisibility(View.INVISIBLE);  txtChSetEditTrimValue.setVisibility(View.INVISIBLE);
                txtChSetEditDelay.setVisibility(View.INVISIBLE);txtChSetEditDelayValue.setVisibility(View.INVISIBLE);
                txtChSetEditPan.setVisibility(View.INVISIBLE);prgbarChSetEditPanValue.setVisibility(View.INVISIBLE);

                btnChSetEditRename.setEnabled(false);
                btnChSetEditRename.setText("");

                btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                btnChSetEdtGEQ2.setVisibility(View.INVISIBLE);
                // Gain bus rows 0 to 8 are shown and rows 9 and 10 hidden.
                for (int i = 0; i < 11; i++) {
                    if(i > 8) linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                    else      linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }
    private void InitDataChannel(){
        // Nothing runs until the views are bound (txtMic is non-null) and a channel is selected. A
        // negative nCurCH leaves the screen unchanged.
        if(null != txtMic && nCurCH >=0 ) {
            String strPhantom="";
            String strPhase="";
            String strReb="";
            String strBal="";
            byte strMute=0;
            byte strSolo=0;
            byte strGroup=0;
            int nColorNumber=0;
            byte nPanPos=0;
            if(1 == nCurDir){//input channel
                // Only input channels 0..17 are filled in. For a higher number, the shared block
                // below still runs with the default empty labels and zero states.
                if(nCurCH < 18) {
                    // A new adapter is built on each call, so it always reflects the currently
                    // selected channel's bus gains.
                    adapterBusGain= new BusGainAdapter(DefData.InBusGainList[nCurCH]);
                    txtMic.setText(DefData.In_Name[nCurCH]);
                    // Link state is stored per channel pair, so channels 2n and 2n+1 share one
                    // flag. For example, channels 4 and 5 both read index 2.
                    if(DefData.SysData.getInlink(nCurCH/2) ==0) {
                        txtMicLink.setText("");
                        btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                    }
                    else {
                        txtMicLink.setText("==");
                        btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_on);
                    }

                    // Gain setting value
                    short nGain=DefData.InCh[nCurCH].getGain();
                    CircleProgressBarGain.setProgress(nGain);

                    // pan setting value
                    nPanPos= DefData.InCh[nCurCH].getPan_lr();
                    btnMic1Name.setText(DefData.InChColor[nCurCH].getStrName());
                    if(DefData.InCh[nCurCH].getPhantom() ==0 )strPhantom="";
                    else  strPhantom="48V";
                    // A polarity value of 1 shows no symbol. Any other value shows the phase sign.
                    if(DefData.InCh[nCurCH].getPol() ==1)strPhase = "";
                    else  strPhase="\u03A6";
                    strReb=DefData.InCh[nCurCH].getStrRevb_insert();
                    strGroup=DefData.InCh[nCurCH].getMute_Group();// mute group setting
                    strMute=DefData.InCh[nCurCH].getMute();// mute setting
                    strSolo=DefData.InCh[nCurCH].getSolo();// solo setting

                    nColorNumber=DefData.InChColor[nCurCH].getColor();
                    // The stored color must be a valid index into imgNameBkColor, or this throws.
                    btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nColorNumber]);

                    //EQ
                    txtMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.UpdatePoint(nCurDir,nCurCH);

                    //MIC Limit 및 Tresholed 값 레이블값 계산
                    ctrCmpMic1Cmp.SetThreshold(DefData.InCh[nCurCH].getLim_exp_threshold());
                    ctrCmpMic1Cmp.SetRatio(DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_ratio()));

                    //Bus선택 가능한 보내는 값
                    byte[] nSortBus=DefData.InCh[nCurCH].getSortBus();
                    for(int i=0;i<txtMicBus.length;++i){
                        // A send value above 1 marks the bus as on, so 0 and 1 both show as off.
                        // nSortBus must have at least txtMicBus.length entries.
                        if(nSortBus[i] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                    }
                    // Channels 16 and 17 have no trim knob or FX send, and they label their
                    // position control as balance instead of pan.
                    if(nCurCH < 16 ){// trim값 및 FX 보내기 표시
                        rotateGain.setProgress(DefData.InCh[nCurCH].getGain_trim());
                        if(DefData.FxCh[0].getSouceState(nCurCH) > 1)txtMicBusFx1.setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBusFx1.setBackgroundResource(R.drawable.back_bus_off);
                        if(DefData.FxCh[1].getSouceState(nCurCH) > 1)txtMicBusFx2.setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBusFx2.setBackgroundResource(R.drawable.back_bus_off);
                        strBal=getResources().getString(R.string.pan);
                    }
                    else
                        strBal=getResources().getString(R.string.bal);


                    txtMic1pan.setVisibility(View.VISIBLE);
                    prgbarMic1panvalue.setVisibility(View.VISIBLE);
                    txtMic1pan.setText(strBal);
                    prgbarMic1panvalue.setProgress(nPanPos);
                }

            }
            else if(4 == nCurDir){//  output channel
                if(nCurCH < 9){
                    adapterBusGain= new BusGainAdapter(DefData.OutBusGainList[nCurCH]);
                    txtMicLink.setText("");
                    btnChSetLink.setText("");
                    btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                    txtMic.setText(DefData.Out_Name[nCurCH]);
                    // gain setting
                    short nGain=DefData.OutCh[nCurCH].getGain();
                    CircleProgressBarGain.setProgress(nGain);

                    // pan setting
                    nPanPos= DefData.OutCh[nCurCH].getPan_lr();
                    btnMic1Name.setText(DefData.OutChColor[nCurCH].getStrName());

                    strReb=DefData.OutCh[nCurCH].getStrRevb_insert();
                    strGroup=DefData.OutCh[nCurCH].getMute_Group();// mute group setting
                    strMute=DefData.OutCh[nCurCH].getMute();// mute setting
                    strSolo=DefData.OutCh[nCurCH].getSolo();// solo setting
                    nColorNumber=DefData.OutChColor[nCurCH].getColor();

                    btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nColorNumber]);

                    //EQ값 표시
                    txtMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.UpdatePoint(nCurDir,nCurCH);

                    //Bus선택 가능한 보내는 값
                    byte[] nSortBus=DefData.OutCh[nCurCH].getSortBus();

                    // Outputs 0..3 fill labels from index 4, offset by four. For example,
                    // txtMicBus[4] shows nSortBus[0]. Labels 0..3 are not touched and keep
                    // whatever an earlier channel set.
                    if(nCurCH < 4){
                        for(int i=0;i<txtMicBus.length;++i){
                            if(i<4)continue;
                            if(nSortBus[i-4] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                            else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                        }
                        strBal=getResources().getString(R.string.pan);
                        strPhantom="";
                        strPhase="";
                        // Outputs 0..3 hide the pan control without setting its text or progress.
                        txtMic1pan.setVisibility(View.INVISIBLE);
                        prgbarMic1panvalue.setVisibility(View.INVISIBLE);
                    }
                    else {
                        // Outputs 4..8 start at label 8, still offset by four, so txtMicBus[8]
                        // shows nSortBus[4]. Labels 0..7 keep their earlier state.
                        for(int i=8;i<txtMicBus.length;++i){
                            if(nSortBus[i-4] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                            else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                        }
                        strBal=getResources().getString(R.string.bal);
                        strPhantom="";
                        strPhase="";
                        txtMic1pan.setVisibility(View.VISIBLE);
                        prgbarMic1panvalue.setVisibility(View.VISIBLE);
                        txtMic1pan.setText(strBal);
                        prgbarMic1panvalue.setProgress(nPanPos);

                    }

                }
            }
            else if(7 == nCurDir){//Return channel
                if(nCurCH < 2){
                    adapterBusGain= new BusGainAdapter(DefData.FXBusGainList[nCurCH]);
                    txtMicLink.setText("");
                    btnChSetLink.setText("");
                    btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                    txtMic.setText(DefData.FX_Name[nCurCH]);
                    // gain rotate value setting
                    short nGain=DefData.FxCh[nCurCH].getGain();
                    CircleProgressBarGain.setProgress(nGain);


                    btnMic1Name.setText(DefData.FX_Name[nCurCH]);

                    strGroup=DefData.FxCh[nCurCH].getMute_Group();// mute group setting
                    strMute=DefData.FxCh[nCurCH].getMute();// mute setting
                    strSolo=DefData.FxCh[nCurCH].getSolo();// solo setting

                    // Return channels have no stored color and always use background index 5.
                    nColorNumber=5;
                    btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nColorNumber]);

                    txtMic1PEQ.setVisibility(View.INVISIBLE);
                    viewMic1PEQ.setVisibility(View.INVISIBLE);

                    //Bus선택 가능한 보내는 값
                    byte[] nSortBus=DefData.FxCh[nCurCH].getSortBus();
                    // The loop is bounded by the send array rather than the labels, so txtMicBus
                    // must be at least as long as FxCh's sort-bus array.
                    for(int i=0;i<nSortBus.length;++i){
                        if(nSortBus[i] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                    }

                    strPhantom="";
                    strPhase="";
                    txtMic1pan.setVisibility(View.INVISIBLE);
                    prgbarMic1panvalue.setVisibility(View.INVISIBLE);
                }
            }
            // phantom, phase, insert and button states
            txtMic1Phantom.setText(strPhantom);
            txtMic1Phase.setText(strPhase);
            txtMic1Revb.setText(strReb);
            // Any non-zero mute group counts as assigned.
            if(0 == strGroup)btnChSetMuteGroup.setBackgroundResource(R.drawable.navigation_btn_off);
            else btnChSetMuteGroup.setBackgroundResource(R.drawable.mute_group_on);

            if(1 == strSolo) btnMic1Monitor.setBackgroundResource(R.drawable.solo_on);
            else btnMic1Monitor.setBackgroundResource(R.drawable.solo_off);

            // A stored mute value of 0 selects the mute_on image and any other value selects
            // mute_off. Solo, by contrast, is on only when it equals exactly 1.
            if(0 == strMute)btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
            else btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
            // Levels are refreshed last, after every branch has set its labels and button states.
            UpdateChLevelValue();
        }
    }


    /**
     * type packs two states: 0 is off/pre, 1 is off/post, 2 is on/pre and 3 is on/post. Any other
     * value leaves the buttons unchanged.
     */
    void InitEditDataBus(final byte type,int nSel){
        // The first-element check skips the update until the dialog buttons exist.
        // btnChSetEditPushBus is indexed with the same nSel, so it must be at least as long as
        // btnChSetEditBus.
        if(nSel >= 0 && nSel < btnChSetEditBus.length && btnChSetEditBus[0] != null){
            if(type == 0){
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_off);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_pre_off);
                String strSelTiem=getResources().getString(R.string.pre);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
            else if(type == 1){
                // The off/post state keeps the pre-style background and changes only the text.
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_off);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_pre_off);
                String strSelTiem=getResources().getString(R.string.post);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
            else if(type == 2){
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_on);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_pre_on);
                String strSelTiem=getResources().getString(R.string.pre);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
            else if(type == 3){
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_on);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_post_on);
                String strSelTiem=getResources().getString(R.string.post);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
        }

    }

	/**
	 * Returns early while the views are unbound or the channel is negative. All values are
	 * gathered first and written to the shared controls at the end.
	 */
	void InitEditData() {
		if(txtChSetEditPan==null) { return; }
		if ( nCurCH < 0)return;
		// Fallback title when the direction/channel is out of range
		String strChName="-\u7f16\u8f91";
		String strTrim="";
		String strDelay="";
		String strMaster="";
		byte nPhantom=0;
		short nMasterPos=0;
		byte nPan= 0;	
		byte nReIn=0;
		byte nPol=1;
		byte[] nBusName=null;
		byte[] nBusGainPos=null;
		String[] strBusGain=null;

		if (nCurDir == 1 && nCurCH < 18) {
			strChName = DefData.In_Name[nCurCH] + "-" + getResources().getString(R.string.edit);
		} else if (nCurDir == 4 && nCurCH < 9) {
			strChName = DefData.Out_Name[nCurCH] + "-" + getResources().getString(R.string.edit);
		} else if (nCurDir == 7 && nCurCH < 2) {
			strChName = DefData.FX_Name[nCurCH] + "-"	+ getResources().getString(R.string.edit);
		}


		if (nCurDir == 1 && nCurCH < 18) {

			nPhantom = DefData.InCh[nCurCH].getPhantom();
			nPol = DefData.InCh[nCurCH].getPol();
			strMaster = DefData.InCh[nCurCH].getStrGain(0);
			nMasterPos = DefData.InCh[nCurCH].getGain();
			strDelay = DefData.InCh[nCurCH].getStrDelay();
			strTrim = DefData.InCh[nCurCH].getStrGain_trim();
			nPan = DefData.InCh[nCurCH].getPan_lr();
			nReIn = DefData.InCh[nCurCH].getRevb_insert();

			nBusName = DefData.InCh[nCurCH].getSortBus();
			nBusGainPos = DefData.InCh[nCurCH].getSortBus_gainPos();
			strBusGain = DefData.InCh[nCurCH].getStrSortBus_gain();

			// Inputs 0-15 use pan and the full bus page. Inputs 16-17 use balance and show only
			// rows 4-8.
			if (nCurCH < 16) {
				String strPan = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strPan);
				//更新bus路由
				InitBusPage();
			} else {
				String strPan = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strPan);

				// Here the bus arrays are indexed by row number itself, so they need at least 9
				// entries.
				for (int k = 0; k < 11; k++) {
					if (k >= 4 && k <= 8) {
						linearChSetEditGainBus[k].setVisibility(View.VISIBLE);
						txtChSetA1[k].setText(strBusGain[k]);
						vseekbarChSetA1[k].setProgress(nBusGainPos[k]);
						InitEditDataBus(nBusName[k], k);
					} else {
						linearChSetEditGainBus[k].setVisibility(View.INVISIBLE);
					}
				}
			}
		} else if (nCurDir == 4 && nCurCH < 9) {

			strMaster = DefData.OutCh[nCurCH].getStrGain(0);
			nMasterPos = DefData.OutCh[nCurCH].getGain();
			strDelay = DefData.OutCh[nCurCH].getStrDelay();
			nPan = DefData.OutCh[nCurCH].getPan_lr();
			nReIn = DefData.OutCh[nCurCH].getRevb_insert();

			nBusName = DefData.OutCh[nCurCH].getSortBus();
			DefData.OutCh[nCurCH].getSortBus_gain();
			strBusGain = DefData.OutCh[nCurCH].getStrBus_gain();

			// Outputs 0-3 show bus rows 4-8. Bus data is indexed by row minus 4, so row 4 uses
			// entry 0 and row 8 uses entry 4. Pan is hidden.
			if ( nCurCH >= 0 && nCurCH < 4){
				CurEditFocus=30;
				for (int ii = 0; ii < 11; ii++) {
					if ( ii < 4 ||  ii > 8){
						linearChSetEditGainBus[ii].setVisibility(View.INVISIBLE);
					}else{
						linearChSetEditGainBus[ii].setVisibility(View.VISIBLE);
						int i=ii -4;
						txtChSetA1[ii].setText(strBusGain[i]);
						vseekbarChSetA1[ii].setRange(0, 100);
						vseekbarChSetA1[ii].setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(i));
						InitEditDataBus(nBusName[i],ii);
					}

				}
				String strPan = getResources().getString(R.string.pan);
				txtChSetEditPan.setText(strPan);
				txtChSetEditPan.setVisibility(View.INVISIBLE);
				prgbarChSetEditPanValue.setVisibility(View.INVISIBLE);
			}else if ( nCurCH >= 4 && nCurCH < 8){
				CurEditFocus=30;
				for (int ii = 0; ii < 11; ii++) {
					if ( ii == 8){
						linearChSetEditGainBus[ii].setVisibility(View.VISIBLE);
						int i=ii -4;
						txtChSetA1[ii].setText(strBusGain[i]);
						vseekbarChSetA1[ii].setRange(0, 100);
						vseekbarChSetA1[ii].setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(i));
						InitEditDataBus(nBusName[i],ii);
					}else{
						linearChSetEditGainBus[ii].setVisibility(View.INVISIBLE);
					}

				}
				String strPan = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strPan);
				txtChSetEditPan.setVisibility(View.VISIBLE);
				prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
			}else{
				CurEditFocus=30;
				for (int ii = 0; ii < 11; ii++) {
					linearChSetEditGainBus[ii].setVisibility(View.INVISIBLE);
				}
				String strPan = getResources().getString(R.string.bal);
				txtChSetEditPan.setText(strPan);
				txtChSetEditPan.setVisibility(View.VISIBLE);
				prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
			}
		} else if (nCurDir == 7 && nCurCH < 2) {
			CurEditFocus=30;
			strMaster = DefData.FxCh[nCurCH].getStrGain(0);
			nMasterPos = DefData.FxCh[nCurCH].getGain();

			nBusName = DefData.FxCh[nCurCH].getSortBus();
			nBusGainPos = DefData.FxCh[nCurCH].getSortBus_gainPos();
			strBusGain = DefData.FxCh[nCurCH].getStrSortBus_gain();

			// FX rows 0-8 are labelled with the output names by the same index, so Out_Name needs
			// at least 9 entries.
			for (int k = 0; k < 11; k++) {
				if (k > 8) {
					linearChSetEditGainBus[k].setVisibility(View.INVISIBLE);
				} else {
					linearChSetEditGainBus[k].setVisibility(View.VISIBLE);
					btnChSetEditBus[k].setText(DefData.Out_Name[k]);
					txtChSetA1[k].setText(strBusGain[k]);
					vseekbarChSetA1[k].setProgress(nBusGainPos[k]);
					InitEditDataBus(nBusName[k], k);
				}

			}
		}
		txtChSetCurName.setText(strChName);

		// nPhantom stays 0 for outputs and FX, so they always show phantom off.
		if (nPhantom == 0) {
			linearChEditPhantom
					.setBackgroundResource(R.drawable.layout_back_off);
			btnChEditPhantom.setBackgroundResource(R.drawable.chset_switch_off);
			String strSwitchOff = getResources().getString(R.string.switchoff);
			btnChEditPhantom.setText(strSwitchOff);
		} else {
			linearChEditPhantom
					.setBackgroundResource(R.drawable.layout_back_on);
			btnChEditPhantom
					.setBackgroundResource(R.drawable.chset_switch_red_on);
			String strSwitchOn = getResources().getString(R.string.switchon);
			btnChEditPhantom.setText(strSwitchOn);
		}
		// nPol defaults to 1, which shows as 0 degrees; any other value shows 180.
		if (1 == nPol) {
			linearChEditPhase.setBackgroundResource(R.drawable.layout_back_off);
			btnChEditPhase
					.setBackgroundResource(R.drawable.chset_switch_off);
			btnChEditPhase.setText("0");
		} else {
			linearChEditPhase.setBackgroundResource(R.drawable.layout_back_on);
			btnChEditPhase
					.setBackgroundResource(R.drawable.chset_switch_green_on);
			btnChEditPhase.setText("180");
		}

		txtChSetEditTrimValue.setText(strTrim);
		prgbarChSetEditPanValue.setProgress(nPan);
		txtChSetEditDelayValue.setText(strDelay);
		txtMasterGain.setText(strMaster);
		CircleProgressBarGain.setProgress(nMasterPos);
		// Focus is applied after every value is set.
		setEditEditFocus(CurEditFocus);
		this.InitDataRevbInsert(nReIn);
	}
	/**
	 * The same guards apply as on the edit page. For FX the strings stay empty, but the curve
	 * still updates.
	 */
	void InitPEQData() {
		if(ctrEq==null) { return; }
		if ( nCurCH < 0)return;
		String strChName="";
		String strHPFreq="";
		String strFreq="";
		String strGain="";
		String strQ="";
		String strHGain="";

		boolean bPeqBypass=false;

		if (nCurDir == 1 && nCurCH < 18) {
			bPeqBypass = DefData.bInBypass[nCurCH];
			strHPFreq=DefData.InCh[nCurCH].getXoverStrFreq();
			strFreq=DefData.InCh[nCurCH].getEQStrFreq(nCurEQ);
			strGain=DefData.InCh[nCurCH].getEQStrGain(nCurEQ);
			strQ=DefData.InCh[nCurCH].getEQStrQ(nCurEQ);
			strChName=DefData.In_Name[nCurCH] + "-" + getResources().getString(R.string.peq);
			strHGain=DefData.InCh[nCurCH].getStrGain(0);
		} else if (nCurDir == 4 && nCurCH < 9) {
			
			bPeqBypass = DefData.bOutBypass[nCurCH];
			strHPFreq=DefData.OutCh[nCurCH].getXoverStrFreq();
			strFreq=DefData.OutCh[nCurCH].getEQStrFreq(nCurEQ);
			strGain=DefData.OutCh[nCurCH].getEQStrGain(nCurEQ);
			strQ=DefData.OutCh[nCurCH].getEQStrQ(nCurEQ);
			strChName=DefData.Out_Name[nCurCH] + "-" + getResources().getString(R.string.peq);
			strHGain=DefData.OutCh[nCurCH].getStrGain(0);
		}
		ctrEq.UpdatePoint(nCurDir,nCurCH,nCurEQ);
		txtChSetCurName.setText(strChName );
		txtChSetPeqHFPFreqValue.setText(strHPFreq);
		txtChSetPeqFreqValue.setText(strFreq);
		txtChSetPeqGainValue.setText(strGain);
		txtChSetPeqQValue.setText(strQ);
		txtMasterGain.setText(strHGain);

		for (int i = 0; i < btnChSetPeqEQ.length; i++) {
			if(nCurEQ == i){
				if ( i == (btnChSetPeqEQ.length-1)){
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				}else{
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				}

			}else{
				if ( i == (btnChSetPeqEQ.length-1)){
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				}else{
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				}
			}
		}
		
		if(bPeqBypass) {
			btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_on);
		}else {
			btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
		}

		setEditPEQFocus(CurEditFocus);
		
		// The check runs after the page is filled, so the dialog opens over up-to-date values.
		if (nCurDir == 1 && nCurCH < 18) {
			if(DefData.InCh[nCurCH].checkEqData()==true) {
				showErrorRestEqDialog();
			}
		} else if (nCurDir == 4 && nCurCH < 9) {
			if(DefData.OutCh[nCurCH].checkEqData()==true) {
				showErrorRestEqDialog();
			}
		} 
	}
	
	
	/**
	 * Not cancelable. Confirm restores EQ bands 0-3 of the current input or output channel from
	 * the default byte tables, then redraws.
	 */
	void showErrorRestEqDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ChannelSettingActivity.this);
		builder.setTitle( getResources().getString(R.string.eq_error_restore) );
		builder.setIcon( R.drawable.tips);
		builder.setCancelable(false);
		builder.setPositiveButton( getResources().getString(R.string.confirm), new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int which) {
				// The direction and channel are static and are read again when confirm is pressed,
				// which is why the range is checked here.
				if (nCurDir == 1 && nCurCH >= 0 && nCurCH < 18) {
					for (int l = 0; l < 4 ; l++) {
						DefData.bInBypass[nCurCH] = false;
						DefData.InCh[nCurCH].setEqByPass((byte)(DefData.bInBypass[nCurCH] ? 1 :0));
						byte[] byteTm = new byte[8];
						// Each band is 8 bytes; input defaults for band l start at (l+4)*8, so
						// band 0 is at offset 32 and band 3 at 56.
						System.arraycopy(DefData.byteInitInData, (l+4)*8, byteTm, 0, 8);
						DefData.InCh[nCurCH].setEQByteData(l,byteTm);
						// The filter mirror is read back from the channel after setEQByteData, so
						// these calls must follow it.
						DefData.InFilter[nCurCH].setFilterFreq(l, DefData.InCh[nCurCH].getEQFreq(l));
						DefData.InFilter[nCurCH].setFilterGain(l, DefData.InCh[nCurCH].getEQGain(l));
						DefData.InFilter[nCurCH].setFilterQ(l, DefData.InCh[nCurCH].getEQQ(l));
						DefData.InFilter[nCurCH].setFilterType(l, DefData.InCh[nCurCH].getEQType(l));
					} 
					DefData.InFilter[nCurCH].UpdatePoint(-1);
					DefData.setChLink(nCurDir, nCurCH);
				}else if (nCurDir == 4 && nCurCH >= 0 && nCurCH < 9) {
					for (int l = 0; l < 4 ; l++) {
						DefData.bOutBypass[nCurCH]=false;
						DefData.OutCh[nCurCH].eq_reset = (byte)(DefData.bOutBypass[nCurCH] ? 1 :0);
						byte[] byteTm = new byte[8];
						// Output defaults for band l start at (l+3)*8, so band 0 is at offset 24
						// and band 3 at 48.
						System.arraycopy(DefData.byteInitOutData, (l+3)*8, byteTm, 0, 8);
						DefData.OutCh[nCurCH].setEQByteData(l,byteTm);
						DefData.OutFilter[nCurCH].setFilterFreq(l, DefData.OutCh[nCurCH].getEQFreq(l));
						DefData.OutFilter[nCurCH].setFilterGain(l, DefData.OutCh[nCurCH].getEQGain(l));
						DefData.OutFilter[nCurCH].setFilterQ(l, DefData.OutCh[nCurCH].getEQQ(l));
						DefData.OutFilter[nCurCH].setFilterType(l, DefData.OutCh[nCurCH].getEQType(l));

					}
					DefData.OutFilter[nCurCH].UpdatePoint(-1);
				}
				// The same 0xA3 frame, carrying the direction and channel, goes out through both
				// WriteData and WriteDataNet. This happens even when neither reset branch ran.
				DefData.msg.WriteData(2, (byte) 0x00,
						(byte) 0xA3, (byte) nCurDir, (byte) 0x00, (byte)nCurCH,(byte) 0x00);
				DefData.msg.WriteDataNet(null, (byte) 0x00,
						(byte) 0xA3, (byte) nCurDir, (byte) 0x00, (byte)nCurCH,(byte) 0x00);
				// Redraws the chart before the page is reloaded.
				viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
				// InitPEQData runs checkEqData again, so the dialog reappears if the data still
				// fails the check.
				InitPEQData();
			}
		});
		builder.setNegativeButton( getResources().getString(R.string.cancel),  new DialogInterface.OnClickListener()  {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// AlertDialog.getButton returns null until the dialog has been shown, so the buttons can
		// only be restyled after builder.show().
		AlertDialog dialog = builder.show();
				
		Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		btnPos.setBackgroundResource(R.drawable.selector_cancel);
		btnPos.setTextColor(Color.WHITE);
					
		Button btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		btnNeg.setBackgroundResource(R.drawable.selector_cancel);
		btnNeg.setTextColor(Color.WHITE);
	}

    /**
     * Loads the compressor page from the current input channel and does nothing for other
     * directions. It returns early if the views are not bound yet.
     */
    void InitCmpData() {
        if (edtChSetCmpNoiseGateValue == null) return;
        if (nCurCH < 0)
            return;
        if (1 != nCurDir)
            return;

        // There are only 18 input channels, so InCh and In_Name are indexed 0 to 17.
        if (nCurCH >= 18) return;

        edtChSetCmpNoiseGateValue.setText(DefData.InCh[nCurCH].getStrNoisegate());
        seekbarChSetCmpNoiseGate.setProgress(DefData.InCh[nCurCH].getNoisegate());

        if (0 == DefData.InCh[nCurCH].getLim_exp_enable()) {
            String txtOn = getResources().getString(R.string.switchoff);
            btnChSetCmpEnable.setText(txtOn);
            btnChSetCmpEnable.setBackgroundResource(R.drawable.cmp_switch_off);
        } else {
            String txtOff = getResources().getString(R.string.switchon);
            btnChSetCmpEnable.setText(txtOff);
            btnChSetCmpEnable.setBackgroundResource(R.drawable.cmp_switch_on);
        }

        txtChSetCurName.setText(DefData.In_Name[nCurCH] + "-" +
                getResources().getString(R.string.comp));

        float tt = DefData.InCh[nCurCH].getLim_exp_threshold();
        ctrCmpChSetCmp.SetThreshold(tt);
        edtChSetCmpEdit[0].setText(DefData.InCh[nCurCH].getLim_exp_Strthreshold());
        seekbarChSetCmp[0].setProgress(tt);

        edtChSetCmpEdit[1].setText(DefData.InCh[nCurCH].getLim_exp_Strattack());
        seekbarChSetCmp[1].setProgress(DefData.InCh[nCurCH].getLim_exp_attack());

        // The ratio is kept as a byte and converted with ByteToInt before it is shown on the curve
        // and the slider.
        float ratio = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_ratio());
        ctrCmpChSetCmp.SetRatio(ratio);
        edtChSetCmpEdit[2].setText(DefData.InCh[nCurCH].getLim_exp_Strratio());
        seekbarChSetCmp[2].setProgress(ratio);

        edtChSetCmpEdit[3].setText(DefData.InCh[nCurCH].getLim_exp_Strdecay());
        seekbarChSetCmp[3].setProgress(DefData.InCh[nCurCH].getLim_exp_decay());
        edtChSetCmpEdit[4].setText(DefData.InCh[nCurCH].getLim_exp_Strgain());
        seekbarChSetCmp[4].setProgress(DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_gain()));
        txtMasterGain.setText(DefData.InCh[nCurCH].getStrGain(0));

        // Reapplies the highlight of the focused control after the values are reloaded.
        setEditCmpFocus(CurEditFocus);
    }

    /**
     * Stores bus gain i of the current channel from slider position value, then redraws it and
     * sends it. The value indexes PusherBusGainTable, so it must lie within that table.
     */
    void SliderBusGainEdit(int i, int value) {
        if (txtChSetA1[0] == null) return;
        String str = "";
        byte byt = 0;
        byte bChangedata = 0;

        // Taken before branching because the common tail reports the edited channel itself.
        byte byt_dir = (byte) nCurDir;
        byte byt_ch = (byte) nCurCH;

        if (1 == nCurDir) {

            if ((nCurCH < 0) || (nCurCH >= 18)) {
                return;
            }
            if (i == 9 || i == 10) {
                // Send level of this input into an effect channel, reported on the effect channel
                byt = (byte) (i - 9);
                DefData.FxCh[byt].setSourceVol(nCurCH, DefData.PusherBusGainTable[value]);
                str = DefData.FxCh[byt].getStrSourceVol(nCurCH);
                // Change code 5 covers inputs 0 to 7 and code 6 covers inputs 8 to 17.
                bChangedata = (byte) (nCurCH < 8 ? 5 : 6);
                DefData.setChLink(nCurDir, nCurCH);
                txtChSetA1[i].setText(str);
                DefData.UpdateCHBusGainData(1, nCurCH);
                DefData.UpdateCHBusGainData(7, byt);
                adapterBusGain.notifyDataSetChanged();
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        (byte) 7, (byte) 0, byt, bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        (byte) 7, (byte) 0, byt, bChangedata);
                DefData.SenUpdateComACtivityMsg(this, (byte) -95, (byte) 7, (byte) 0, byt, bChangedata, null);
                // Returns so the common tail does not report this change against the input
                // channel.
                return;
            } else {
                DefData.InCh[nCurCH].setSortBus_gain(i, DefData.PusherBusGainTable[value]);
                str = DefData.InCh[nCurCH].getStrSortBus_gain(i);
                // Slider 8 uses change code 9 and any other slider uses code 10, for both the
                // stored data and the link.
                bChangedata = (byte) ((8 == i) ? 9 : 10);
                DefData.setChLinkID(nCurDir, nCurCH, (8 == i) ? 9 : 10);
            }
        } else if (4 == nCurDir) {
            // Outputs 0 to 3 accept only sliders 4 and up, and the bus is i - 4. For example,
            // slider 6 sets bus 2.
            if ((nCurCH >= 0) && (nCurCH < 4)) {
                if (i < 4) {
                    return;
                }
                int bus = i - 4;

                bChangedata = 8;
                DefData.OutCh[nCurCH].getBus_gain(bus);
                DefData.OutCh[nCurCH].setBus_gain(bus, DefData.PusherBusGainTable[value]);
                str = DefData.OutCh[nCurCH].getStrBus_gain(bus);

            } else if ((nCurCH >= 4) && (nCurCH < 8)) {
                // Outputs 4 to 7 accept only slider 8, which is bus 4.
                if (i != 8)
                    return;
                int bus = i - 4;

                bChangedata = 8;
                DefData.OutCh[nCurCH].getBus_gain(bus);
                DefData.OutCh[nCurCH].setBus_gain(bus, DefData.PusherBusGainTable[value]);
                str = DefData.OutCh[nCurCH].getStrBus_gain(bus);
            } else {
                return;
            }
        } else if (7 == nCurDir) {
            if ((nCurCH >= 0) && (nCurCH < 2)) {
                DefData.FxCh[nCurCH].setSortBus_gain(i, DefData.PusherBusGainTable[value]);
                str = DefData.FxCh[nCurCH].getStrSortBus_gain(i);
                // Slider 8 uses change code 1 and any other slider uses code 2.
                bChangedata = (byte) ((8 == i) ? 1 : 2);

                // Refreshes the effect's row and output i's row before sending.
                txtChSetA1[i].setText(str);
                DefData.UpdateCHBusGainData(7, nCurCH);
                DefData.UpdateCHBusGainData(4, i);
                adapterBusGain.notifyDataSetChanged();
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        byt_dir, (byte) 0, byt_ch, bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        byt_dir, (byte) 0, byt_ch, bChangedata);
                DefData.SenUpdateComACtivityMsg(this, (byte) -95, byt_dir, (byte) 0, byt_ch, bChangedata, null);
                // Sends on its own and returns, so the common tail is not run twice.
                return;
            } else {
                return;
            }
        } else {
            return;
        }
        // Common tail: refresh the label and both affected rows, then send through WriteData,
        // WriteDataNet and the activity message.
        txtChSetA1[i].setText(str);
        DefData.UpdateCHBusGainData(nCurDir, nCurCH);
        DefData.UpdateCHBusGainData(4, i);
        adapterBusGain.notifyDataSetChanged();
        DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                byt_dir, (byte) 0, byt_ch, bChangedata);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                byt_dir, (byte) 0, byt_ch, bChangedata);
        DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) -95,
                byt_dir, (byte) 0, byt_ch, bChangedata, null);
    }

    /**
     * Applies a slider value to the control named by CurEditFocus.
     */
    void SliderEdit(int value) {

        if (prgbarChSetEditPanValue == null) return;
        if (nCurCH < 0) {
            return;
        }

        byte bChangedata = 0;
        byte byt_value = 0;

        // For bus sliders 0 to 10 the gain is stored first, then the matching slider is moved to
        // agree.
        switch (CurEditFocus) {
            case 0:
                SliderBusGainEdit(0, value);
                vseekbarChSetA1[0].setProgress(value);
                break;
            case 1:
                SliderBusGainEdit(1, value);
                vseekbarChSetA1[1].setProgress(value);
                break;
            case 2:
                SliderBusGainEdit(2, value);
                vseekbarChSetA1[2].setProgress(value);
                break;
            case 3:
                SliderBusGainEdit(3, value);
                vseekbarChSetA1[3].setProgress(value);
                break;
            case 4:
                SliderBusGainEdit(4, value);
                vseekbarChSetA1[4].setProgress(value);
                break;
            case 5:
                SliderBusGainEdit(5, value);
                vseekbarChSetA1[5].setProgress(value);
                break;
            case 6:
                SliderBusGainEdit(6, value);
                vseekbarChSetA1[6].setProgress(value);
                break;
            case 7:
                SliderBusGainEdit(7, value);
                vseekbarChSetA1[7].setProgress(value);
                break;
            case 8: {
                SliderBusGainEdit(8, value);
                vseekbarChSetA1[8].setProgress(value);
                break;
            }
            case 9:
                SliderBusGainEdit(9, value);
                vseekbarChSetA1[9].setProgress(value);
                break;
            case 10:
                SliderBusGainEdit(10, value);
                vseekbarChSetA1[10].setProgress(value);
                break;

            case 32: {
                // Input trim
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    bChangedata = 9;
                    DefData.InCh[nCurCH].setGain_trim((byte) value);
                    String str = DefData.InCh[nCurCH].getStrGain_trim();
                    DefData.setChLink(nCurDir, nCurCH);
                    rotateGain.setProgress((byte) value);
                    txtChSetEditTrimValue.setText(str);
                    DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                            (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                            (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                    // Trim is sent to the device but not posted to other activities. Returning
                    // here skips the break below.
                    return;
                }
            }

            // When the channel is not an input, trim changes nothing.
            break;
            case 31: // Pan
                if (1 == nCurDir) {
                    if (nCurCH < 18) {
                        bChangedata = 3;
                        byt_value = (byte) value;
                        DefData.InCh[nCurCH].setPan_lr(byt_value);
                        DefData.setChLink(nCurDir, nCurCH);
                    }
                } else if (4 == nCurDir) {
                    if (nCurCH < 9) {
                        bChangedata = 2;
                        byt_value = (byte) value;
                        DefData.OutCh[nCurCH].setPan_lr(byt_value);
                    }
                }
                // Both pan bars show the same value, so they stay in step.
                prgbarChSetEditPanValue.setProgress(byt_value);
                prgbarMic1panvalue.setProgress(byt_value);
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                DefData.SenUpdateComACtivityMsg(this, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata, null);
                break;

            case 33: { // Delay
                String str = "";
                if (1 == nCurDir) {
                    if (nCurCH < 18) {
                        bChangedata = 1;
                        // Delay is stored as a short, so value must fit in 16 bits.
                        DefData.InCh[nCurCH].setDelay((short) value);
                        str = DefData.InCh[nCurCH].getStrDelay();
                        DefData.setChLink(nCurDir, nCurCH);
                    }
                } else if (4 == nCurDir) {
                    if (nCurCH < 9) {
                        bChangedata = 1;
                        DefData.OutCh[nCurCH].setDelay((short) value);
                        str = DefData.OutCh[nCurCH].getStrDelay();
                    }
                }
                txtChSetEditDelayValue.setText(str);
                DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                        (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) bChangedata);
                break;
            }
            default:
                break;

        }

    }

	/**
	 * Applies slider position p to the focused PEQ parameter of the current channel. Direction 1
	 * (input) accepts channels 0 to 17 and direction 4 (output) accepts channels 0 to 8. Any other
	 * case leaves bSend false, so nothing is sent.
	 */
	void SliderEditPEQ(int p) {
		String txt;
		byte t = 0;
		boolean bSend = false;

		// Returns before anything is changed when no channel is selected or the EQ view is not
		// bound.
		if ((nCurCH < 0) || (null == ctrEq))
			return;

		switch (CurEditFocus) 
		{
			case 15:
				// crossover frequency, filter point 4
				if (1 == nCurDir) {
					if (nCurCH >= 18)
						break;
					// p indexes DefData.m_freq, so it must lie within that table.
					short  freqData = (short)DefData.m_freq[p];
					DefData.InCh[nCurCH].setXoverFreq(freqData);
					txt = DefData.InCh[nCurCH].getXoverStrFreq();
					DefData.setChLink(nCurDir, nCurCH);
					txtChSetPeqHFPFreqValue.setText(txt);


					// Point 4 of the filter curve holds the crossover frequency, so the curve and
					// chart are redrawn at that point.
					DefData.InFilter[nCurCH].setFilterFreq(4, freqData);
					DefData.InFilter[nCurCH].UpdatePoint(4);
					ctrEq.UpdatePoint(nCurDir, nCurCH, 4);					
					viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);		

					bSend = true;
					// For input, t is 3 for the crossover and 4+nCurEQ for bands. For output, it
					// is 2 and 3+nCurEQ. Example: band 2 sends t=6 for input and t=5 for output.
					t = 3;
				} else if (4 == nCurDir) {
					if (nCurCH < 9) {
						short  freqData = (short)DefData.m_freq[p];	
						DefData.OutCh[nCurCH].setXoverFreq(freqData);
						txt = DefData.OutCh[nCurCH].getXoverStrFreq();
						DefData.setChLink(nCurDir, nCurCH);
						txtChSetPeqHFPFreqValue.setText(txt);

						DefData.OutFilter[nCurCH].setFilterFreq(4, freqData);
						DefData.OutFilter[nCurCH].UpdatePoint(4);
						ctrEq.UpdatePoint(nCurDir, nCurCH, 4);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);		
						bSend = true;
						t = 2;
					}	
				}
				break;	
			case 16:
				bSend = true;
				// This is evaluated before the direction check, so p must be a valid m_freq index
				// even when nothing is sent.
				short  freqData = (short)DefData.m_freq[p];
				if (1 == nCurDir) {
					if (nCurCH < 18) {
						DefData.InCh[nCurCH].setEQFreq(nCurEQ, freqData);
						DefData.InFilter[nCurCH].setFilterFreq(nCurEQ,freqData);
						DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.InCh[nCurCH].getEQStrFreq(nCurEQ);
						DefData.setChLink(nCurDir, nCurCH);
						t = (byte) (4 + nCurEQ);
						
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
				
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} else if (4 == nCurDir) {
					if (nCurCH < 9) {
						DefData.OutCh[nCurCH].setEQFreq(nCurEQ, freqData);
						DefData.OutFilter[nCurCH].setFilterFreq(nCurEQ,freqData);
						DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.OutCh[nCurCH].getEQStrFreq(nCurEQ);
						t = (byte) (3 + nCurEQ);
				
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
						
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} 
				else
				{
					txt = "";
					bSend = false;
				}
				
				txtChSetPeqFreqValue.setText(txt);
		
				break;
			case 17:
				bSend = true;					
				if (1 == nCurDir) 
				{
					if (nCurCH < 18) 
					{
					   DefData.InCh[nCurCH].setEQGain(nCurEQ,(short)p);
					   DefData.InFilter[nCurCH].setFilterGain(nCurEQ,(short)p);
					   
					   DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
					   
					   txt = DefData.InCh[nCurCH].getEQStrGain(nCurEQ);
					   t = (byte) (4 + nCurEQ);

					   DefData.setChLink(nCurDir, nCurCH);

					   // any gain other than 200 turns the EQ bypass off
					   if((short)p!=200)
					   {
						   DefData.bInBypass[nCurCH] = false;
						   DefData.InCh[nCurCH].setEqByPass((byte)(DefData.bInBypass[nCurCH]?1:0));
						   btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
					   }
					   
					   ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
					   viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} else if (4 == nCurDir) {
					if (nCurCH < 9) {
						DefData.OutCh[nCurCH].setEQGain(nCurEQ,(short)p);
						DefData.OutFilter[nCurCH].setFilterGain(nCurEQ,(short)p);
						
						DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.OutCh[nCurCH].getEQStrGain(nCurEQ);
						t = (byte) (3 + nCurEQ);
					
						// Same rule as for input, but the output bypass state is stored in
						// eq_reset.
						if((short)p!=200)
						{
							DefData.bOutBypass[nCurCH] = false;
							DefData.OutCh[nCurCH].eq_reset = (byte)(DefData.bOutBypass[nCurCH]?1:0); 
							btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
						}
					
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} 
				else
				{
					txt = "";
					bSend = false;
				}
				txtChSetPeqGainValue.setText(txt);
				break;
			case 18:
				bSend = true;
				if (1 == nCurDir) 
				{
					if (nCurCH < 18) 
					{
						DefData.InCh[nCurCH].setEQQ(nCurEQ,(short)p);
						DefData.InFilter[nCurCH].setFilterQ(nCurEQ,(short)p);
						DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
					
						txt = DefData.InCh[nCurCH].getEQStrQ(nCurEQ);  
						t = (byte) (4 + nCurEQ);
						DefData.setChLink(nCurDir, nCurCH);
						
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} else if (4 == nCurDir) {
					if (nCurCH < 9) 
					{
						DefData.OutCh[nCurCH].setEQQ(nCurEQ,(short)p);
						DefData.OutFilter[nCurCH].setFilterQ(nCurEQ,(short)p);
						DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
						txt = DefData.OutCh[nCurCH].getEQStrQ(nCurEQ);  
						t = (byte) (3 + nCurEQ);
					
						ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);					
						viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
					}
					else
					{
						txt = "";
						bSend = false;
					}
				} 
				else
				{
					txt = "";
					bSend = false;
				}
				txtChSetPeqQValue.setText(txt);
				break;
		}
			
		if (bSend )
		{		
			// The same change record (0xa1, direction, 0, channel, t) goes to WriteData, to the
			// network and to the other activity, in that order.
			DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) t, null);
		}
	}		
	
	/**
	 * Only input channels are edited here. For any other direction or focus, t stays 0 and the
	 * record is still sent. Channels 18 and above return early whatever the direction.
	 */
	void SliderEditCmp(int p) {
		String txt;
		byte t = 2;

		if ((nCurCH < 0) || (nCurCH >= 18) || (null == edtChSetCmpNoiseGateValue))
			return;
		
		switch (CurEditFocus) {
		case 0:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_threshold((short) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strthreshold();					
			} else {
				t = 0;
				break;
			}
			// edtChSetCmpEdit and seekbarChSetCmp are indexed by the focus code, so each needs at
			// least 5 entries.
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			// The threshold is narrowed to short before the float conversion, and the ratio is
			// narrowed to byte. A p outside those ranges wraps.
			seekbarChSetCmp[CurEditFocus].setProgress((float) (short) p);
			ctrCmpChSetCmp.SetThreshold((float) (short) p);
			ctrCmpMic1Cmp.SetThreshold((float) (short) p);
			break;
		case 1:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_attack((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strattack();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			break;
		case 2:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_ratio((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strratio();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			ctrCmpChSetCmp.SetRatio((float) (byte) p);
			ctrCmpMic1Cmp.SetRatio((float) (byte) p);
			break;
		case 3:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_decay((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strdecay();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			break;
		case 4:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setLim_exp_gain((byte) p);
				DefData.setChLink(nCurDir, nCurCH);
				txt = DefData.InCh[nCurCH].getLim_exp_Strgain();					
			} else {
				t = 0;
				break;
			}
			edtChSetCmpEdit[CurEditFocus].setText(txt);
			seekbarChSetCmp[CurEditFocus].setProgress((float) p);
			break;
		case 5:
			if (1 == nCurDir) {
				DefData.InCh[nCurCH].setNoisegate((byte) p);
				txt = DefData.InCh[nCurCH].getStrNoisegate();			
				DefData.setChLink(nCurDir, nCurCH);
				t = 1;
			} else {
				t = 0;
				break;
			}
			edtChSetCmpNoiseGateValue.setText(txt);
			seekbarChSetCmpNoiseGate.setProgress((float) p);
			break;
		default:
			t = 0;
			break;
		}
		// sent in every case; t is 0 when nothing was changed
		DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte)0x00, (byte) nCurCH, (byte)t);
		DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, (byte) t, null);
	}
	
	/**
	 * At focus 30 the slider sets channel gain. Otherwise it is passed to the editor for the
	 * selected tab.
	 */
	void UpdateMicChGainSlider(int p) {
		String txt;
		short localgain = 0;
		byte produce = 0;
		byte nTab = 0;
		byte ch = 0;
		byte t = 0;
		
		// focus 30: the slider sets the channel gain
		if(CurEditFocus == 30)
		{
			if(null == txtMasterGain)
				return;
			
			if (1 == nCurDir) {
				if ((nCurCH >= 0) && (nCurCH < 18)) {
					// p is an index into PusherPostTable. The stored gain is the table value, not
					// p.
					localgain = 	DefData.PusherPostTable[p];
					DefData.InCh[nCurCH].setGain(localgain);
					txt = DefData.InCh[nCurCH].getStrGain(0);		
					DefData.setChLink(nCurDir, nCurCH);
					produce = (byte) 0xa3;
					nTab = 9;
					t = 3;
				} else
					txt = "";
			} else if (4 == nCurDir) {
				if ((nCurCH >= 0) && (nCurCH < 9)) {

					localgain =	DefData.PusherPostTable[p];
					DefData.OutCh[nCurCH].setGain(localgain);
					txt = DefData.OutCh[nCurCH].getStrGain(0);						
					produce = (byte) 0xa3;
					nTab = 9;
					t = 3;
				} else
					txt = "";
			} else if (7 == nCurDir) {
				if ((nCurCH >= 0) && (nCurCH < 2)) {
					
					localgain =	DefData.PusherPostTable[p];
					DefData.FxCh[nCurCH].setGain(localgain);
					txt = DefData.FxCh[nCurCH].getStrGain(0);
					// Only FX channels carry their number in the record. Input and output records
					// send ch 0.
					ch = (byte) nCurCH;
					produce = (byte) 0xa3;
					nTab = 9;
					t = 3;
				} else
					txt = "";
			} else
				txt = "";
			
			txtMasterGain.setText(txt);
			// When no channel matched, this shows gain 0. The record below is then sent with
			// produce, nTab and t all 0.
			CircleProgressBarGain.setProgress(localgain);

			DefData.msg.WriteData(2, (byte) 0, produce, nTab, (byte) 0x00, ch, t);
			DefData.msg.WriteDataNet(null, (byte) 0, produce, nTab, (byte) 0x00, ch, t);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, produce, nTab, (byte) 0x00, ch, t, null);
			return;
		}
		
		// Tab 0 goes to SliderEdit, tab 1 to PEQ and tab 2 to the compressor. Other tabs ignore
		// the slider.
		if (nTabSel == 0)
			SliderEdit(p);
		else if (1 == nTabSel)
			SliderEditPEQ(p);
		else if (2 == nTabSel)
			SliderEditCmp(p);				
	}
	/**
	 * 0 selects the edit page, 1 the PEQ page, and any other value the compressor page. It returns
	 * early until the buttons are bound.
	 */
	void UpdateSelBtn(int nIndex)
	{
		if(null == btnChannelEdit) return;

		if (0 == nIndex) {
			btnChannelEdit.setBackgroundResource(R.drawable.navigation_btn_on);
			btnChannelPEQ.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelCmp.setBackgroundResource(R.drawable.navigation_btn_off);
			viewpagerTab.setCurrentItem(tabIndex[0],false);
			chGain.setVisibility(View.GONE);
			layoutMasterLevel.setVisibility(View.VISIBLE);

		} else if (1 == nIndex) {
			btnChannelEdit.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelPEQ.setBackgroundResource(R.drawable.navigation_btn_on);
			btnChannelCmp.setBackgroundResource(R.drawable.navigation_btn_off);
			viewpagerTab.setCurrentItem(tabIndex[1],false);
			chGain.setVisibility(View.GONE);
			layoutMasterLevel.setVisibility(View.VISIBLE);

		} else {
			btnChannelEdit.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelPEQ.setBackgroundResource(R.drawable.navigation_btn_off);
			btnChannelCmp.setBackgroundResource(R.drawable.navigation_btn_on);
			viewpagerTab.setCurrentItem(tabIndex[2],false);
			chGain.setVisibility(View.GONE);
			layoutMasterLevel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Routes a slider value by view id. Focus is only reset when the stored number differs; the
	 * value is then stored and mirrored on chGain.
	 */
	void UpdateSeekBar(int nId,int nValue)
	{
		switch (nId) {
			case R.id.chGain:
				UpdateMicChGainSlider(nValue);
				break;
			// Bus sliders are named from 9 to 11 but use focus and index 8 to 10.
			case R.id.vseekbarChSetBus10:
				if(CurEditFocus != 9) {
					setEditEditFocus((byte) 9);
				}
				SliderBusGainEdit(9, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetBus9:
				if(CurEditFocus != 8) {
					setEditEditFocus((byte) 8);
				}
				SliderBusGainEdit(8, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetBus11:
				if(CurEditFocus != 10) {
					setEditEditFocus((byte) 10);
				}
				SliderBusGainEdit(10, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA1:
				if(CurEditFocus != 0) {
					setEditEditFocus((byte) 0);
				}
				SliderBusGainEdit(0, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA2:
				if(CurEditFocus != 1) {
					setEditEditFocus((byte) 1);
				}
				SliderBusGainEdit(1, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA3:
				if(CurEditFocus != 2) {
					setEditEditFocus((byte) 2);
				}
				SliderBusGainEdit(2, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetA4:
				if(CurEditFocus != 3) {
					setEditEditFocus((byte) 3);
				}
				SliderBusGainEdit(3, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG1:
				if(CurEditFocus != 4) {
					setEditEditFocus((byte) 4);
				}
				SliderBusGainEdit(4, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG2:
				if(CurEditFocus != 5) {
					setEditEditFocus((byte) 5);
				}
				SliderBusGainEdit(5, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG3:
				if(CurEditFocus != 6) {
					setEditEditFocus((byte) 6);
				}
				SliderBusGainEdit(6, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.vseekbarChSetG4:
				if(CurEditFocus != 7) {
					setEditEditFocus((byte) 7);
				}
				SliderBusGainEdit(7, nValue);
				chGain.setProgress(nValue);
				break;

			// Compressor sliders share CurEditFocus with the bus sliders, so only the number is
			// compared here.
			case R.id.seekbarChSetCmpNoiseGate:
				if(CurEditFocus != 5) {
					setEditCmpFocus((byte) 5);
				}
				UpdateVSeekBarChSetCmpValue((byte) 5, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp5:
				if(CurEditFocus != 4) {
					setEditCmpFocus((byte) 4);
				}
				UpdateVSeekBarChSetCmpValue((byte) 4, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp4:
				if(CurEditFocus != 3) {
					setEditCmpFocus((byte) 3);
				}
				UpdateVSeekBarChSetCmpValue((byte) 3, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp3:
				if(CurEditFocus != 2) {
					setEditCmpFocus((byte) 2);
				}
				UpdateVSeekBarChSetCmpValue((byte) 2, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp2:
				if(CurEditFocus != 1) {
					setEditCmpFocus((byte) 1);
				}
				UpdateVSeekBarChSetCmpValue((byte) 1, nValue);
				chGain.setProgress(nValue);
				break;
			case R.id.seekbarChSetCmp1:
				if(CurEditFocus != 0) {
					setEditCmpFocus((byte) 0);
				}
				UpdateVSeekBarChSetCmpValue((byte) 0, nValue);
				chGain.setProgress(nValue);
				break;
		}

	}

	public void OnStateChangeListener(View view, float value) {

		int nId = view.getId();
		// The cast truncates toward zero, e.g. 12.7 becomes 12.
		int nValue = (int) value;
		UpdateSeekBar(nId,nValue);

	}

	@Override
	public void onStopTrackingTouch(View view, float value) {
		int nId = view.getId();
		int nValue = (int) value;
		UpdateSeekBar(nId,nValue);

	}

	/**
	 * Applies a dragged EQ point to the current channel, refreshes the value texts and buttons,
	 * and sends the changed group.
	 */
	public void onEQSurfaceChange(View surface, EqParam eq) {
		int i = 0;
		byte bValue;
		byte type = eq.getType();
		short freq = eq.getFreq();
		short gain = eq.getGain();
		short Q = eq.getQ();

		// Direction 1 addresses input channels 0..17 and direction 4 output channels 0..8;
		// anything else sends bValue 0 and still writes the messages below.
		if (1 == nCurDir) {
			if (nCurCH >= 0 && nCurCH < 18) {

				// type 2: PEQ point, type 8: high-pass crossover point
				if (type == 2) {
					nCurEQ = eq.getId();
					DefData.InCh[nCurCH].setEQFreq(nCurEQ, freq);
					DefData.InCh[nCurCH].setEQGain(nCurEQ, gain);
					DefData.InCh[nCurCH].setEQQ(nCurEQ, Q);
					// Input PEQ groups start at 4, after crossover group 3; e.g. EQ 2 sends 6.
					bValue = (byte) (nCurEQ + 4);
					txtChSetPeqFreqValue.setText(DefData.InCh[nCurCH].getEQStrFreq(nCurEQ));
					txtChSetPeqGainValue.setText(DefData.InCh[nCurCH].getEQStrGain(nCurEQ));
					txtChSetPeqQValue.setText(DefData.InCh[nCurCH].getEQStrQ(nCurEQ));
					// Any gain other than 200 takes the channel out of EQ bypass and updates the
					// bypass button.
					if (gain != 200) {
						DefData.bInBypass[nCurCH] = false;
						DefData.InCh[nCurCH].setEqByPass((byte) (DefData.bInBypass[nCurCH] ? 1 : 0));
						btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
					}

					DefData.setChLinkID(nCurDir, nCurCH, nCurEQ + 4);
				} else if (type == 8) {
					DefData.InCh[nCurCH].setXoverFreq(freq);
					bValue = (byte) 3;
					DefData.setChLinkID(nCurDir, nCurCH, 3);
					txtChSetPeqHFPFreqValue.setText(DefData.InCh[nCurCH].getXoverStrFreq());
				} else {
					bValue = 0;
				}

				viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
			} else {
				bValue = (byte) 0;
			}
		} else if (4 == nCurDir) {
			if (nCurCH >= 0 && nCurCH < 9) {

				// type 2: PEQ point, type 9: crossover point
				if (type == 2) {
					nCurEQ = eq.getId();
					DefData.OutCh[nCurCH].setEQFreq(nCurEQ, freq);
					DefData.OutCh[nCurCH].setEQGain(nCurEQ, gain);
					DefData.OutCh[nCurCH].setEQQ(nCurEQ, Q);

					// Output PEQ groups start at 3, after crossover group 2; e.g. EQ 2 sends 5.
					bValue = (byte) (nCurEQ + 3);
					txtChSetPeqFreqValue.setText(DefData.OutCh[nCurCH].getEQStrFreq(nCurEQ));
					txtChSetPeqGainValue.setText(DefData.OutCh[nCurCH].getEQStrGain(nCurEQ));
					txtChSetPeqQValue.setText(DefData.OutCh[nCurCH].getEQStrQ(nCurEQ));
					if (gain != 200) {
						DefData.bOutBypass[nCurCH] = false;
						DefData.OutCh[nCurCH].eq_reset = (byte) (DefData.bOutBypass[nCurCH] ? 1 : 0);
						btnChSetPeqBypass.setBackgroundResource(R.drawable.eq_bypass_off);
					}
				} else if (type == 9) {
					DefData.OutCh[nCurCH].setXoverFreq(freq);
					bValue = 2;
					DefData.setChLinkID(nCurDir, nCurCH, 2);
					txtChSetPeqHFPFreqValue.setText(DefData.OutCh[nCurCH].getXoverStrFreq());
				} else {
					bValue = (byte) 0;
				}

				viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
			} else {
				bValue = (byte) 0;
			}

		} else {
			bValue = (byte) 0;
		}

		// nCurEQ keeps its last PEQ index across calls, so after a crossover drag the previously
		// edited EQ button stays lit.
		for (i = 0; i < btnChSetPeqEQ.length; i++) {
			if (nCurEQ == i) {
				if (i == (btnChSetPeqEQ.length - 1)) {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				} else {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_on);
				}
			} else {
				if (i == (btnChSetPeqEQ.length - 1)) {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				} else {
					btnChSetPeqEQ[i].setBackgroundResource(R.drawable.btn_eq_off);
				}
			}
		}

		setEditPEQFocus(CurEditFocus);

		// The same 0xa1 record goes out through three paths; its last byte names the parameter
		// group that changed, so it has to match the setter called above.
		DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, bValue);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, bValue);
		DefData.SenUpdateComACtivityMsg(this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, bValue, null);

	}

	@Override
	public void onPanStopTrackingTouch(View view, float value) {
		int nId = view.getId();
		switch (nId) {

			default:
				// reset the edit focus
				setEditEditFocus(EDIT_TYPE.EDIT_PAN);
				break;
		}

	}

	/**
	 * Ids not listed fall through with focus and index 0, so they edit bus slot 0.
	 */
	void UpdateVSeekBarBus_Gain(SeekBar seekBar, int iProgress) {

		byte index = 0;
		int CurFocus = 0;
		int nId = seekBar.getId();

		switch (nId) {
			case R.id.vseekbarChSetBus11:
				CurFocus = 8;
				index = 8;
				break;
			case R.id.vseekbarChSetA1:
				CurFocus = 0;
				index = 0;
				break;
			case R.id.vseekbarChSetA2:
				CurFocus = 1;
				index = 1;
				break;
			case R.id.vseekbarChSetA3:
				CurFocus = 2;
				index = 2;
				break;
			case R.id.vseekbarChSetA4:
				CurFocus = 3;
				index = 3;
				break;
			case R.id.vseekbarChSetG1:
				CurFocus = 4;
				index = 4;
				break;
			case R.id.vseekbarChSetG2:
				CurFocus = 5;
				index = 5;
				break;
			case R.id.vseekbarChSetG3:
				CurFocus = 6;
				index = 6;
				break;
			case R.id.vseekbarChSetG4:
				CurFocus = 7;
				index = 7;
				break;
			default:
				break;
		}
		if(CurEditFocus != CurFocus) {
			setEditEditFocus((byte) CurFocus);
		}
		SliderBusGainEdit(index, iProgress);
		chGain.setProgress(iProgress);
	}

	/**
	 * btId selects the field: 0 threshold, 1 attack, 2 ratio, 3 release (decay), 4 gain, 5 noise gate.
	 */
	void UpdateVSeekBarChSetCmpValue(byte btId, int iProgress) {
		byte cmd = (byte) 0;
		String strValue;
		// The channel range is checked against the 18 input channels, and every field below writes
		// to InCh.
		if ((nCurCH >= 0) && (nCurCH < 18)) {

			switch (btId) {
				case 0:
					// Threshold and ratio also redraw both compressor views so they stay in step
					// with the stored value.
					DefData.InCh[nCurCH].setLim_exp_threshold((short) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strthreshold();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					ctrCmpChSetCmp.SetThreshold((float) (iProgress));

					ctrCmpMic1Cmp.SetThreshold((float) (iProgress));
					break;
				case 1:
					// The byte cast keeps only the low 8 bits, e.g. progress 200 is stored as -56.
					DefData.InCh[nCurCH].setLim_exp_attack((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strattack();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					break;
				case 3:
					DefData.InCh[nCurCH].setLim_exp_decay((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strdecay();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					break;
				case 2:
					DefData.InCh[nCurCH].setLim_exp_ratio((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strratio();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					ctrCmpChSetCmp.SetRatio((float) (iProgress));

					ctrCmpMic1Cmp.SetRatio((float) (iProgress));
					break;
				case 4:
					DefData.InCh[nCurCH].setLim_exp_gain((byte) iProgress);
					strValue = DefData.InCh[nCurCH].getLim_exp_Strgain();
					edtChSetCmpEdit[btId].setText(strValue);
					cmd = (byte) 2;
					break;
				case 5:// noise gate
					// The noise gate is only written for input direction; otherwise cmd stays 0
					// and a 0 record is still sent.
					if (1 == nCurDir) {
						DefData.InCh[nCurCH].setNoisegate((byte) iProgress);
						strValue = DefData.InCh[nCurCH].getStrNoisegate();
						edtChSetCmpNoiseGateValue.setText(strValue);
						cmd = (byte) 1;
					}
					break;
			}
			// Runs for every btId, including values outside 0..5, which send cmd 0.
			DefData.setChLink(nCurDir, nCurCH);

			DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, cmd);
			DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, cmd);

			DefData.SenUpdateComACtivityMsg(this, (byte) 0xa1, (byte) nCurDir, (byte) 0, (byte) nCurCH, cmd, null);
		}
	}

	/**
	 * Unknown ids keep step 0 and edit the threshold.
	 */
	void UpdateVSeekBarChSetCmp(SeekBar seekBar, int iProgress) {
		byte step = 0;
		int nCmpFocus = 0;
		int nSeekbarId = seekBar.getId();

		switch (nSeekbarId) {
			case R.id.seekbarChSetCmp1:

				nCmpFocus = 0;
				break;
			case R.id.seekbarChSetCmp2:

				step = (byte) 1;
				nCmpFocus = 1;
				break;
			case R.id.seekbarChSetCmp3:

				step = (byte) 2;
				nCmpFocus = 2;
				break;
			case R.id.seekbarChSetCmp4:

				step = (byte) 3;
				nCmpFocus = 3;
				break;
			case R.id.seekbarChSetCmp5:

				step = (byte) 4;
				nCmpFocus = 4;
				break;
			case R.id.seekbarChSetCmpNoiseGate:

				step = (byte) 5;
				nCmpFocus = 5;
				break;
		}

		if(CurEditFocus != nCmpFocus)
		{
			setEditCmpFocus((byte)nCmpFocus);
		}
		UpdateVSeekBarChSetCmpValue(step, iProgress);
		chGain.setProgress(iProgress);

	}

	void GotoSystemActivity()
	{

		// If the system activity already exists, a selected tab whose fragment is not built yet is
		// switched back before its data is reloaded.
		if( SystemActivity.instanceSys != null) {
			if((SystemActivity.nTabSel == 4) && (SystemActivity.instanceSys.getSettingFragment() == null)){
				SystemActivity.instanceSys.selectTabBack();
			}
			else if ((SystemActivity.nTabSel == 3) && (SystemActivity.instanceSys.getMultimediaFragment() == null)){
				SystemActivity.instanceSys.selectTabBack();
			}
			ToastCompat.makeText(this, getResources().getString(R.string.setuploading), Toast.LENGTH_SHORT).show();
			SystemActivity.instanceSys.InitData();

		}
		// Started whether or not an instance exists.
		Intent mIntent = new Intent(this, SystemActivity.class);
		startActivity(mIntent);
		DefData.mCurrentActivity = 3;
		// Must follow startActivity to suppress the transition animation.
		overridePendingTransition(0, 0);
	}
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
                        k = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_gain());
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
        if (instance == this) instance = null;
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

    /**
     * Walks row 1 of BtnState and acts on every nonzero entry, using its index as the button id,
     * in ascending order. Row 2 holds the highlight state of each button. One call can handle
     * several buttons, and more than one of them may start an activity.
     */
    void UpdateBtnStatue(byte ch1,byte nTalkMap,byte nMute,byte nCh,byte nCmd)
    {
        int i=0;

        for (i=0;i<DefData.BtnState[1].length;i++)
        {
            // A zero entry means that button was not pressed.
            if (DefData.BtnState[1][i] ==0)
            {
                continue;
            }
            switch (i)
            {
                case 0:
                {
                    // Does nothing if this tab is already current, so repeated presses send no
                    // commands and open no duplicate screen.
                    if (1!=DefData.nCurTabItem)
                    {
                        // Only one of the tab buttons 0, 2, 4 and 7 is highlighted at a time. Each
                        // tab case sets its own entry and clears the others.
                        DefData.BtnState[2][0]=1;
                        DefData.BtnState[2][2]=0;
                        DefData.BtnState[2][4]=0;
                        DefData.BtnState[2][7]=0;

                        DefData.BtnState[2][1]=0;

                        // The selected channel is reset to -1 before the tab changes.
                        ComAssistantActivity.nCurSelCH=-1;
                        DefData.nCurTabItem =1;
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);
                        DefData.nCurTabItem =1;

                        DefData.CloseTipsDialog();
                        // The dialog is dismissed before leaving so it does not stay attached to
                        // this activity's window.
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        // Called straight after startActivity so the switch runs with no
                        // animation.
                        overridePendingTransition(0, 0);
                    }
                }
                break;
                case 2:
                {
                    if (2 !=DefData.nCurTabItem)
                    {
                        DefData.BtnState[2][0]=0;
                        DefData.BtnState[2][1]=0;
                        DefData.BtnState[2][2]=1;
                        DefData.BtnState[2][4]=0;
                        DefData.BtnState[2][7]=0;
                        ComAssistantActivity.nCurSelCH=-1;
                        DefData.nCurTabItem =2;
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);
                        DefData.nCurTabItem =2;

                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        overridePendingTransition(0, 0);
                    }
                }
                break;
                case 3:
                {
                    clickNum++;
                    // Each click posts its own delayed check, and the first one to run decides
                    // from clickNum: two clicks within 300 ms give a double click, one gives a
                    // single click. handler must be set before any click reaches here.
                    handler.postAtTime(new Runnable() {

                        @Override
                        public void run() {
                            if (clickNum == 1)
                            {
                                // Play status 1 is handled as playing and 2 as paused. Pausing
                                // stores the position, and resuming seeks back to it before
                                // starting. Any other status starts playback fresh. BtnState[2][3]
                                // follows the play state.
                                if (DefData.mPlayer!=null && DefData.playerinfo.getPlayStatue() == 1)

                                {
                                    DefData.mPlayer.pause();
                                    int nSeek=DefData.mPlayer.getCurrentPosition();
                                    DefData.playerinfo.setPlaySeek(nSeek);

                                    DefData.playerinfo.setPlayStatue((byte) 2);
                                    DefData.BtnState[2][3]=0;
                                }
                                else if (DefData.mPlayer!=null && DefData.playerinfo.getPlayStatue() == 2)
                                {
                                    DefData.mPlayer.seekTo(DefData.playerinfo.getPlaySeek());
                                    DefData.mPlayer.start();
                                    DefData.playerinfo.setPlayStatue((byte) 1);
                                    DefData.BtnState[2][3]=1;
                                }
                                else
                                {
                                    DefData.Play(getApplicationContext(),false);
                                }
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                                DefData.msg.WriteDataNet(null,(byte)0, (byte)0xA3, (byte)11,(byte)0,(byte)0,(byte)2);
                            }
                            else if(clickNum >= 2)
                            {

                                // A double click toggles button 6's highlight and opens system tab
                                // 3.
                                if (1 == DefData.BtnState[2][6])
                                {
                                    DefData.BtnState[2][6]=0;
                                }
                                else
                                {
                                    DefData.BtnState[2][6]=1;
                                }

                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                                SystemActivity.nTabSel =3;
                                DefData.CloseTipsDialog();
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                GotoSystemActivity();
                            }

                            // This cancels the later click's pending check so a double click is
                            // handled only once. Other pending callbacks and messages on this
                            // handler are left in place.
                            handler.removeCallbacksAndMessages(playClickToken);
                            clickNum=0;
                        }
                    }, playClickToken, SystemClock.uptimeMillis() + 300);// 延迟用于区分单击与双击：300毫秒内再次点击视为双击，否则为单击。

                }
                break;
                case 4:
                {
                    if (3 !=DefData.nCurTabItem)
                    {
                        DefData.BtnState[2][0]=0;
                        DefData.BtnState[2][1]=0;
                        DefData.BtnState[2][2]=0;
                        DefData.BtnState[2][4]=1;
                        DefData.BtnState[2][7]=0;

                        ComAssistantActivity.nCurSelCH=-1;
                        DefData.nCurTabItem =3;
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);
                        DefData.nCurTabItem =3;

                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        overridePendingTransition(0, 0);
                    }
                }
                break;
                case 5:
                {
                    DefData.BtnState[2][6] = 1;
                    DefData.BtnState[2][5] = 1;
                    DefData.BtnState[2][1] = 0;
                    DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)9,(byte)0,(byte)0,(byte)0x01);
                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                    SystemActivity.nTabSel =4;
                    // Only module 0 or 1 is kept when opening system tab 4; any other selection
                    // falls back to 0.
                    if(SystemActivity.nModuleSel !=0 && SystemActivity.nModuleSel !=1)
                    {
                        SystemActivity.nModuleSel =0;
                    }

                    DefData.CloseTipsDialog();
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }

                    GotoSystemActivity();
                }
                break;
                case 6:
                {
                    DefData.BtnState[2][6] = 1;
                    DefData.msg.WriteData(2,(byte)0, (byte)0xA3, (byte)9,(byte)0,(byte)0,(byte)0x01);
                    SystemActivity.nTabSel =0;
                    SystemActivity.nModuleSel =0;

                    DefData.CloseTipsDialog();
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }

                    GotoSystemActivity();
                }
                break;
                case 7:
                {
                    // Skipped entirely when tab 0 is already current.
                    if(DefData.nCurTabItem !=0) {
                        // Only the first positive entry matters; the inner break leaves this loop,
                        // not the switch.
                        for(int k=0;k<DefData.AutoLayer.length;k++) {
                            if (DefData.AutoLayer[k]>0) {
                                DefData.BtnState[2][0] = 0;
                                DefData.BtnState[2][2] = 0;
                                DefData.BtnState[2][4] = 0;
                                DefData.BtnState[2][7] = 1;

                                ComAssistantActivity.nCurSelCH = -1;
                                DefData.nCurTabItem = 0;
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x01);
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 0x03);
                                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x00);

                                break;
                            }
                        }
                        for(int k=0;k<DefData.AutoLayer.length;k++) {
                            // Navigation needs bits 5 to 7 of an entry to be set, for example 0x20
                            // gives 1 and 0x1F gives 0. An entry of 0x1F still changes the
                            // highlight and tab above but does not open the screen.
                            if ((DefData.AutoLayer[k]>>5&0x07)>0) {
                                DefData.nCurTabItem = 0;

                                DefData.CloseTipsDialog();
                                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                    mAlertDialog.dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(ChannelSettingActivity.this, ComAssistantActivity.class);
                                startActivity(intent);
                                DefData.mCurrentActivity = 1;
                                overridePendingTransition(0, 0);

                                break;
                            }
                        }
                    }
                }

                break;
                case 8:
                {
                    if (null != btnMic1Mute) {
                        nMute=0;
                        // The channel index must fit the array for its direction: 0 to 17 for
                        // inputs (1), 0 to 8 for outputs (4), 0 to 1 for effects (7).
                        if (1 == nCurDir && nCurCH >=0 && nCurCH<18) {
                            nMute=DefData.InCh[nCurCH].getMute();
                        }
                        else if (4 == nCurDir && nCurCH>=0 && nCurCH<9) {
                            nMute=DefData.OutCh[nCurCH].getMute();
                        }
                        else if(nCurDir==7 && nCurCH>=0 && nCurCH <2)
                        {
                            nMute = DefData.FxCh[nCurCH].getMute();
                        }
                        // An unknown direction or an out-of-range channel leaves nMute at 0, so
                        // the mute_on image is shown. The nMute argument passed in is always
                        // overwritten here.
                        if(nMute==0) {
                            btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
                        }
                        else
                        {
                            btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                }
                break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                {
                    // While a loading dialog is up, scene buttons are ignored. This break leaves
                    // only the switch, so later indexes are still checked.
                    if(WeiboDialogUtils.isDlgShowing())
                    {
                        break;
                    }
                    DefData.CloseTipsDialog();
                    if(mAlertDialog !=null && mAlertDialog.isShowing())
                    {
                        mAlertDialog.dismiss();
                    }

                    // Buttons 9 to 16 map to scene slots 0 to 7, for example button 11 is slot 2.
                    final int nIndex=i-9;
                    if(nIndex>=0 && nIndex<DefData.arrScene.size())
                    {
                        String strName = DefData.arrScene.get(nIndex).getStrName();
                        String strWhetherLoad = String.format(getResources().getString(R.string.whetherlaodscene), strName);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChannelSettingActivity.this);//创建提示框对象
                        builder.setTitle(strWhetherLoad);
                        builder.setIcon(R.drawable.tips);
                        builder.setCancelable(false);//点击空白处不消失
                        builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                String mess = ChannelSettingActivity.this.getResources().getString(R.string.sceneloding);
                                DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ChannelSettingActivity.this, mess);

                                // 加载超时（约20秒）后关闭加载框并通知界面
                                new Thread(new Runnable() {

                                    int nCount = 0;
                                    @Override
                                    public void run()
                                    {
                                        while(WeiboDialogUtils.isDlgShowing()){
                                            // The loop polls every 100 ms and gives up after more
                                            // than 200 polls. If the dialog closes first, it exits
                                            // without sending anything.
                                            if (nCount++>200)
                                            {
                                                closeLoading();
                                                Message msg =new Message();
                                                msg.what= 4;
                                                handler.sendMessage(msg);
                                                break;
                                            }
                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                }).start();

                                // Checked again because the shared scene list can change while the
                                // dialog waits for the user.
                                if(nIndex>=0 && nIndex<DefData.arrScene.size())
                                {
                                    byte id = DefData.arrScene.get(nIndex).getId();
                                    DefData.UpdateLoadSceneData(id);

                                    // Marks only the loaded scene's button in row 2, slots 9 to
                                    // 16, and clears the other seven.
                                    for(int k=0;k<8;k++)
                                    {
                                        if (k==nIndex)
                                        {
                                            DefData.BtnState[2][k+9]=1;
                                        }
                                        else
                                        {
                                            DefData.BtnState[2][k+9]=0;
                                        }
                                    }

                                    DefData.BtnState[2][1]=0;

                                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9,(byte) 0, (byte) 0, (byte) 0x01);
                                    DefData.msg.WriteDataNet(null,(byte)0,(byte)0xA6,(byte)0,id ,(byte)0,(byte)0);

                                    DefData.nConnTimeOut = 150;
                                    DefData.nBeatTime=50;
                                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA7, (byte) 0,  id, (byte) 0, (byte) 0);
                                    DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)6,(byte)0,(byte)0,(byte)0x28);

                                    // The follow-up request depends on which screen is active.
                                    // Module 9 or 10 on system tab 4 gets 0x04, and the default
                                    // gets 0x03.
                                    if (SystemActivity.nTabSel==4 && (SystemActivity.nModuleSel==9 || SystemActivity.nModuleSel==10))
                                    {
                                        DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)9,(byte)0,(byte)0,(byte)0x04);
                                    }
                                    else if(DefData.BtnState[2][1]==1 && (DefData.nCurTabItem ==1||DefData.nCurTabItem ==2))
                                    {
                                        int nselch= ComAssistantActivity.nCurSelCH;
                                        DefData.msg.WriteData(2,(byte)0, (byte)0xA1, (byte)9,(byte)0,(byte)nselch,(byte)0x05);
                                    }
                                    else
                                    {
                                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0,(byte) 0x03);
                                    }

                                    DefData.SenUpdateAllACtivityMsg(ChannelSettingActivity.this,(byte)0xA7,(byte)0, id,(byte)0,(byte)0xFF,null);
                                }


                            }
                        });
                        // The positive slot carries the cancel label and the negative slot carries
                        // the confirm action, so BUTTON_POSITIVE below is the cancel button.
                        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });

                        // getButton returns the buttons only once the dialog is shown, so the
                        // styling must come after show().
                        mAlertDialog = builder.show();
                        Button btn= mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        btn.setBackgroundResource(R.drawable.selector_cancel);
                        btn.setTextColor(Color.WHITE);

                        Button btnn= mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        btnn.setBackgroundResource(R.drawable.selector_cancel);
                        btnn.setTextColor(Color.WHITE);
                    }
                    else
                    {
                        // A slot with no stored scene shows a tip instead of the dialog.
                        DefData.ShowTipsDialog(this,getResources().getString(R.string.scenenull));
                    }
                }
                break;
                default:
                    break;
            }


        }
    }
	//不同协议接收数据
	void UpdateControlProtol(byte _nOrder, byte _nPage, byte _nCH) {
		switch (_nOrder) {
		case (byte) 0x02: //场景改变
			if(!WeiboDialogUtils.isDlgShowing()) {
				int i = 0;
				// Looks up the scene list index by id. Reaching the end of the list means the
				// scene was not found.
				for(i = 0; i < DefData.arrScene.size(); i++) {
					if(_nPage == DefData.arrScene.get(i).getId())
						break;
				}

				if(i < DefData.arrScene.size()) {
					DefData.CloseTipsDialog();
					
					DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ChannelSettingActivity.this, getResources().getString(R.string.sceneloding));
					new Thread(new Runnable(){
						int nCount = 0;
						@Override
						public void run() {
							while(WeiboDialogUtils.isDlgShowing()) {
								// Polls every 100 ms and gives up after about 200 polls (roughly
								// 20 s), then closes the loading dialog and posts message 4. It
								// stops as soon as the dialog is no longer showing.
								if(nCount++ > 200) {
									closeLoading();
									
									Message msg = new Message();
				                    msg.what = 4;
				                    handler.sendMessage(msg);
				                    break;
								}
								
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start ();

					DefData.UpdateLoadSceneData(_nPage);
					
					// Only the matching scene button among the 8 slots at BtnState[2][9..16] is
					// set to 1. An index of 8 or more clears all of them.
					for(int j = 0; j < 8; j++) {
						if(j == i)
							DefData.BtnState[2][j + 9] = 1;
						else
							DefData.BtnState[2][j + 9] = 0;
					}
					
					DefData.BtnState[2][1] = 0;
					DefData.msg.WriteData(2, (byte) 0, (byte) 0xa3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
					if(SystemActivity.nTabSel == 4 && (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10)) {
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte) 0, (byte)4);
					}
					else if(DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
						int nSelCH = ComAssistantActivity.nCurSelCH;
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte) nSelCH, (byte)5);
					}
					else {
						DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 9, (byte) 0, (byte) 0, (byte)3);
					}

					// These values are set before the scene request frames are sent.
					DefData.nConnTimeOut = 150;
					DefData.nBeatTime = 50;

					DefData.msg.WriteData(2, (byte) 0, (byte) 0xa7, (byte) 0, _nPage, (byte) 0, (byte)0);
					DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte) 0, (byte)40);
					
					// The network path sends 0xa6 while the serial path sent 0xa7.
					DefData.msg.WriteDataNet(null, (byte)0, (byte) 0xa6, (byte) 0, _nPage, (byte) 0, (byte)0);
					
					DefData.SenUpdateAllACtivityMsg(ChannelSettingActivity.this, (byte) 0xa7, (byte) 0, _nPage, (byte) 0, (byte) 0xff, null);
				}
				else {
					DefData.ShowTipsDialog(ChannelSettingActivity.this, getResources().getString(R.string.scenenull));
				}
			}

			break;
		case (byte) 0x04: //静音改变
			if(btnMic1Mute != null) {
				if(1 == nCurDir) {		
					int nLen = 18;
					// Valid channel counts are 18 for input, 9 for output and 2 for Fx. An
					// out-of-range nCurCH leaves the button unchanged.
					if(nCurCH >= 0 && nCurCH < nLen) {
						
						if(DefData.InCh[nCurCH].getMute() == 0)
							btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
						else
							btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
					}
				}
				else if(4 == nCurDir) {
					int nLen = 9;
					if(nCurCH >= 0 && nCurCH < nLen) {
						
						if(DefData.OutCh[nCurCH].getMute() == 0)
							btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
						else
							btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
					}
				}
				else if(7 == nCurDir) {
					int nLen = 2;
					if(nCurCH >= 0 && nCurCH < nLen) {
						
						if(DefData.FxCh[nCurCH].getMute() == 0)
							btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
						else
							btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
					}
				}
			}
			break;
		case (byte) 0x06: //增益改变
		case (byte) 0x07:
		case (byte) 0x08:
			if(txtMasterGain != null) {
				if(1 == nCurDir) {		
					int nLen = 18;
					if(nCurCH >= 0 && nCurCH < nLen) {
						String gainText = DefData.InCh[nCurCH].getStrGain(0);
						txtMasterGain.setText(gainText);
						short pos = DefData.InCh[nCurCH].getGain();
						CircleProgressBarGain.setProgress(pos);
						
						// The edit slider follows the master gain only while focus 30 is active,
						// so an edit on another field is not overwritten.
						if(CurEditFocus == 30) {
							pos = (short) DefData.InCh[nCurCH].getGainPos();
							chGain.setProgress(pos);
						}
					}

				}
				else if(4 == nCurDir) {
					int nLen = 9;
					if(nCurCH >= 0 && nCurCH < nLen) {
						String gainText = DefData.OutCh[nCurCH].getStrGain(0);
						txtMasterGain.setText(gainText);
						short pos = DefData.OutCh[nCurCH].getGain();
						CircleProgressBarGain.setProgress(pos);
						
						if(CurEditFocus == 30) {
							pos = (short) DefData.OutCh[nCurCH].getGainPos();
							chGain.setProgress(pos);
						}
					}
				}
				else if(7 == nCurDir) {
					int nLen = 2;
					if(nCurCH >= 0 && nCurCH < nLen) {
						String gainText = DefData.FxCh[nCurCH].getStrGain(0);
						txtMasterGain.setText(gainText);
						short pos = DefData.FxCh[nCurCH].getGain();
						CircleProgressBarGain.setProgress(pos);
		
						if(CurEditFocus == 30) {
							pos = (short) DefData.FxCh[nCurCH].getGainPos();
							chGain.setProgress(pos);
						}
					}
				}
			}
			break;
		}
	}
	
	public void closeLoading() {
		WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
	}

	// 对数据处理
	void SpinEditEdit(byte _nMode, byte _nPos) {
		if (prgbarChSetEditPanValue != null) {
			// A negative channel skips every edit. Each direction checks its own upper bound.
			if (nCurCH >= 0) {
				int nCmd = 0xa1;
				int nOrder = 0;
				int nR = 2;
				int nCH = 0;
				boolean bSet = false;

				// Focus 0..10 edits a bus send, 0x1f pan, 0x20 trim and 0x21 delay. The default
				// focus 30 matches no case, so nothing is sent.
				switch (CurEditFocus) {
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
					if(1 == nCurDir) {
						if(nCurCH < 18) {
							// Focus 9 and 10 address Fx channels 0 and 1. This branch sends its
							// own frame and returns, so the shared send at the end is skipped.
							if(CurEditFocus == 9 || CurEditFocus == 10) {
								nCH = CurEditFocus - 9;
								// Bus gains are clamped to 0..90 before they are narrowed to a
								// byte.
								int nValue = DefData.Trans.ByteToInt(DefData.FxCh[nCH].getSourceVol(nCurCH)) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								if(nValue > 90)
									nValue = 90;
								
								DefData.FxCh[nCH].setSourceVol(nCurCH, (byte) nValue);
	
								DefData.setChLink(nCurDir, nCurCH);
									
								String txtshow = DefData.FxCh[nCH].getStrSourceVol(nCurCH);
								txtChSetA1[CurEditFocus].setText(txtshow);
								vseekbarChSetA1[CurEditFocus].setProgress(DefData.FxCh[nCH].getSourceVolPos(nCurCH));
								chGain.setProgress(DefData.FxCh[nCH].getSourceVolPos(nCurCH));
									
								// Input channels 0..7 use register 5 and channels 8..17 use
								// register 6.
								nR = 5;
								if(nCurCH >= 8)
									nR = 6;
									
								nOrder = 7;
									
								// Both the input row and the Fx row change, so both are refreshed.
								DefData.UpdateCHBusGainData(1, nCurCH);
								DefData.UpdateCHBusGainData(7, nCH);
								adapterBusGain.notifyDataSetChanged();
									
								DefData.msg.WriteData(2, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
								DefData.msg.WriteDataNet(null, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
								DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR, null);
								return;
							}
							else {
								int nValue = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getSortBus_gain(CurEditFocus)) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								if(nValue > 90)
									nValue = 90;
								
								DefData.InCh[nCurCH].setSortBus_gain(CurEditFocus, (byte) nValue);
									
								String txtshow = DefData.InCh[nCurCH].getStrSortBus_gain(CurEditFocus);
								txtChSetA1[CurEditFocus].setText(txtshow);
								vseekbarChSetA1[CurEditFocus].setProgress(DefData.InCh[nCurCH].getSortBus_gainPos(CurEditFocus));
								chGain.setProgress(DefData.InCh[nCurCH].getSortBus_gainPos(CurEditFocus));

								nOrder = (byte) nCurDir;
								nCH = nCurCH;
								
								// Bus 8 uses register 9 and the other buses use register 10. The
								// same register is passed to setChLinkID.
								if(8 == CurEditFocus)
									nR = 9;
								else
									nR = 10;
								DefData.setChLinkID(nCurDir, nCurCH, nR);

								bSet = true;
								DefData.UpdateCHBusGainData(nCurDir, nCurCH);
								DefData.UpdateCHBusGainData(4, CurEditFocus);
								adapterBusGain.notifyDataSetChanged();
							}
						}
					}
					else if(4 == nCurDir) {
						// 输出通道只对应部分总线
						nCH = -1;
						// Output channels 0..3 accept focus 4..10, which becomes bus index 0..6.
						// Outputs 4..7 accept only focus 8, which becomes bus 4. For example,
						// focus 6 on output 2 edits bus 2. Any other combination leaves nCH at -1
						// and sends nothing.
						if((nCurCH >= 0 && nCurCH < 4 && CurEditFocus >= 4) ||
								(nCurCH >= 4 && nCurCH < 8 && CurEditFocus == 8))
							nCH = CurEditFocus - 4;
					
						if(nCH >= 0) {
								int nValue = DefData.Trans.ByteToInt(DefData.OutCh[nCurCH].getBus_gain(nCH)) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								if(nValue > 90)
									nValue = 90;
								
								DefData.OutCh[nCurCH].setBus_gain(nCH, (byte) nValue);

								DefData.setChLink(nCurDir, nCurCH);
								
								String txtshow = DefData.OutCh[nCurCH].getStrBus_gain(nCH);
								txtChSetA1[CurEditFocus].setText(txtshow);
								vseekbarChSetA1[CurEditFocus].setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(nCH));
								chGain.setProgress(DefData.OutCh[nCurCH].getSortBus_gainPos(nCH));
								
								nOrder = nCurDir;
								nR = 8;
								nCH = nCurCH;

								bSet = true;
						}

						// Output rows 4..8 are refreshed even when no value changed.
						for(int j = 4; j < 9; j++)
							DefData.UpdateCHBusGainData(nCurDir, j);
						adapterBusGain.notifyDataSetChanged();
					}
					else if(7 == nCurDir) {
						if(nCurCH >= 0 && nCurCH < 18) {
							
							int nValue = DefData.Trans.ByteToInt(DefData.FxCh[nCurCH].getSortBus_gain(CurEditFocus)) - _nMode + _nPos;
							if (nValue < 0)
								nValue = 0;
							if(nValue > 90)
								nValue = 90;
							
							DefData.FxCh[nCurCH].setSortBus_gain(CurEditFocus, (byte) nValue);
								
							String txtshow = DefData.FxCh[nCurCH].getStrSortBus_gain(CurEditFocus);
							txtChSetA1[CurEditFocus].setText(txtshow);
							vseekbarChSetA1[CurEditFocus].setProgress(DefData.FxCh[nCurCH].getSortBus_gainPos(CurEditFocus));
							chGain.setProgress(DefData.FxCh[nCurCH].getSortBus_gainPos(CurEditFocus));
							
							nOrder = 7;
							nCH = nCurCH;
							
							if(8 == CurEditFocus)
								nR = 1;
							else
								nR = 2;

							bSet = true;
							DefData.UpdateCHBusGainData(nOrder, nCH);
							DefData.UpdateCHBusGainData(4, CurEditFocus);
							adapterBusGain.notifyDataSetChanged();
						}
					}
					break;
				case (byte) 0x1f:

					if (1 == nCurDir) {
						int nLen = 18;
						if(nCurCH < nLen) {
							int nValue = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getPan_lr()) - _nMode + _nPos;
							if (nValue < 0)
								nValue = 0;
							// Pan is clamped to 0..100.
							if(nValue > 100)
								nValue = 100;
							DefData.InCh[nCurCH].setPan_lr((byte) nValue);

							chGain.setProgress(nValue);
							prgbarChSetEditPanValue.setProgress((float) nValue);
							prgbarMic1panvalue.setProgress((float) nValue);

							nOrder = (byte) nCurDir;
							nR = 3;
							nCH = nCurCH;
						} else {
							// Command and register are zeroed for an out-of-range channel, and the
							// frame below still goes out with these values.
							nCmd = 0;
							nR = 0;
						}
					} else if (4 == nCurDir && nCurCH < 9) {
						int nValue = DefData.Trans.ByteToInt(DefData.OutCh[nCurCH].getPan_lr()) - _nMode + _nPos;
						if (nValue < 0)
							nValue = 0;
						if(nValue > 100)
							nValue = 100;
						DefData.OutCh[nCurCH].setPan_lr((byte) nValue);
						
						chGain.setProgress((float) nValue);
						
						prgbarChSetEditPanValue.setProgress((float) nValue);
						prgbarMic1panvalue.setProgress((float) nValue);

						nOrder = (byte) nCurDir;
						nCH = nCurCH;
					} else {
						nCmd = 0;
						nR = 0;
					}

					// 无论通道是否有效都会发送
					bSet = true;
					break;
				case (byte) 0x20:
					{
						if(1 == nCurDir) {
							// Trim is limited to the first 16 input channels. Other directions
							// send nothing.
							int nLen = 16;
							if(nCurCH < nLen) {
								int nValue = DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getGain_trim()) - _nMode + _nPos;
								if (nValue < 0)
									nValue = 0;
								// Trim is clamped to 0..52.
								if (nValue > 52)
									nValue = 52;
								DefData.InCh[nCurCH].setGain_trim((byte) nValue);

								chGain.setProgress(nValue);
								rotateGain.setProgress(nValue);

								txtChSetEditTrimValue
										.setText(DefData.InCh[nCurCH].getStrGain_trim());

								DefData.setChLink(nCurDir, nCurCH);

								nOrder = (byte) nCurDir;
								nR = 9;
								nCH = nCurCH;

								bSet = true;
							}
						}
					}
					break;
				case (byte) 0x21:
					if (1 == nCurDir) {
						int nLen = 18;
						if(nCurCH < nLen) {
							// spinDelay receives the signed step and returns the new delay that
							// drives the slider.
							short nValue = DefData.InCh[nCurCH].spinDelay(_nPos - _nMode);
							chGain.setProgress(nValue);

							DefData.setChLink(nCurDir, nCurCH);

							txtChSetEditDelayValue.setText(DefData.InCh[nCurCH].getStrDelay());

							nOrder = (byte) nCurDir;
							nR = 1;
							nCH = nCurCH;
						} else {
							nCmd = 0;
							nR = 0;
						}
					} else if (4 == nCurDir && nCurCH < 9) {
						short nValue = DefData.OutCh[nCurCH].spinDelay(_nPos - _nMode);
						chGain.setProgress(nValue);

						txtChSetEditDelayValue.setText(DefData.OutCh[nCurCH]
								.getStrDelay());

						nOrder = (byte) nCurDir;
						nR = 1;
						nCH = nCurCH;
					} else {
						nCmd = 0;
						nR = 0;
					}

					// 无论通道是否有效都会发送
					bSet = true;
					break;

				}
				
				// The same frame goes to the serial link, the network and the other activities, so
				// they all stay in sync.
				if(bSet) {
					DefData.msg.WriteData(2, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
					DefData.msg.WriteDataNet(null, (byte) 0, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR);
					DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte) nCmd, (byte) nOrder, (byte) 0, (byte) nCH, (byte) nR, null);
				}
			}
		}
	}

    /**
     * Applies a spin step to the parameter that has the edit focus
     * (crossover frequency, EQ frequency, gain or Q) and sends the change.
     */
    void SpinEditPEQ(byte mTouchBtn, byte mTouchBtnSub) {
        // The step is mTouchBtnSub - mTouchBtn, so the two buttons move the value in opposite
        // directions.
        byte mSendBTN = 0;
        boolean bSend = true;
        // Nothing is edited or sent until the chart view exists.
        if (viewMic1PEQ == null)
            return;
        if (nCurCH < 0)
            return;
        // CurEditFocus picks the parameter: 15 crossover frequency, 16 EQ frequency, 17 EQ gain,
        // 18 EQ Q. Any other value, including the initial 30, sends nothing.
        switch (CurEditFocus) {
            case 15:
                // Direction 1 covers input channels 0-17 and direction 4 covers output channels
                // 0-8. Any other combination sends nothing.
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = DefData.spinFreq(DefData.InCh[nCurCH]
                            .getXoverFreq(), (mTouchBtnSub - mTouchBtn));
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.InCh[nCurCH].setXoverFreq(ff);
                    // The crossover uses filter slot 4 of the channel's filter.
                    DefData.InFilter[nCurCH].setFilterFreq(4, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(4);
                    // Only input-side edits call the channel-link update. Output edits skip it.
                    DefData.setChLink(nCurDir, nCurCH);
                    // For frequency edits the slider shows a position value, not the frequency
                    // itself.
                    chGain.setProgress(DefData.InCh[nCurCH].getXoverFreqPos());
                    ctrEq.UpdatePoint(nCurDir, nCurCH, 4);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqHFPFreqValue.setText(DefData.InCh[nCurCH]
                            .getXoverStrFreq());
                    // The crossover button id is 3 for inputs and 2 for outputs. EQ ids below are
                    // likewise offset by one between the two sides.
                    mSendBTN = 3;
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    short ff = DefData.spinFreq(DefData.OutCh[nCurCH]
                            .getXoverFreq(), (mTouchBtnSub - mTouchBtn));
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.OutCh[nCurCH].setXoverFreq(ff);
                    DefData.OutFilter[nCurCH]
                            .setFilterFreq(4, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(4);
                    chGain.setProgress(DefData.OutCh[nCurCH].getXoverFreqPos());
                    ctrEq.UpdatePoint(nCurDir, nCurCH, 4);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqHFPFreqValue.setText(DefData.OutCh[nCurCH]
                            .getXoverStrFreq());
                    mSendBTN = 2;
                } else {
                    bSend = false;
                }
                break;
            case 16:
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = DefData.spinFreq(DefData.InCh[nCurCH]
                            .getEQFreq(nCurEQ), (mTouchBtnSub - mTouchBtn));
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.InCh[nCurCH].setEQFreq(nCurEQ, ff);
                    DefData.InFilter[nCurCH].setFilterFreq(nCurEQ, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    // The link id uses the same nCurEQ + 4 offset as the input EQ button id.
                    DefData.setChLinkID(nCurDir, nCurCH, nCurEQ
                            + 4);
                    chGain.setProgress(DefData.InCh[nCurCH].getEQFreqPos(nCurEQ));
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqFreqValue.setText(DefData.InCh[nCurCH]
                            .getEQStrFreq(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 4);
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    // Output EQ frequency steps linearly rather than through spinFreq. Below 100
                    // it moves 1 per step, otherwise 10. For example, 1000 with mTouchBtnSub = 1
                    // becomes 1010. The test uses the value before the step.
                    short ff = DefData.OutCh[nCurCH].getEQFreq(nCurEQ);
                    if (ff < 100)
                        ff = (short) (ff - mTouchBtn + mTouchBtnSub);
                    else
                        ff = (short) (ff - mTouchBtn * 10 + mTouchBtnSub * 10);
                    // After the step, the value is clamped to 20-20000. The short cast cannot
                    // overflow, since the step is at most 10 times a byte.
                    if (ff < 20) ff = 20;
                    if (ff > 20000) ff = 20000;
                    DefData.OutCh[nCurCH].setEQFreq(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].setFilterFreq(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    chGain.setProgress(DefData.OutCh[nCurCH]
                            .getEQFreqPos(nCurEQ));
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqFreqValue.setText(DefData.OutCh[nCurCH]
                            .getEQStrFreq(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 3);
                } else {
                    bSend = false;
                }
                break;
            case 17:
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = (short) (DefData.InCh[nCurCH].getEQGain(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    // Gain is held to 0-320. The slider gets the raw value.
                    if (ff < 0) ff = 0;
                    if (ff > 320) ff = 320;
                    DefData.InCh[nCurCH].setEQGain(nCurEQ, ff);
                    DefData.InFilter[nCurCH].setFilterGain(nCurEQ, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    DefData.setChLink(nCurDir, nCurCH);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqGainValue.setText(DefData.InCh[nCurCH]
                            .getEQStrGain(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 4);
                    // Any gain other than 200 clears the channel's EQ bypass and shows the bypass
                    // button as off. A gain of exactly 200 leaves the bypass as it was.
                    if (ff != 200) {
                        DefData.bInBypass[nCurCH] = false;
                        DefData.InCh[nCurCH]
                                .setEqByPass((byte) (DefData.bInBypass[nCurCH] ? 1
                                        : 0));
                        btnChSetPeqBypass
                                .setBackgroundResource(R.drawable.eq_bypass_off);
                    }
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    short ff = (short) (DefData.OutCh[nCurCH].getEQGain(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    if (ff < 0) ff = 0;
                    if (ff > 320) ff = 320;
                    DefData.OutCh[nCurCH].setEQGain(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].setFilterGain(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqGainValue.setText(DefData.OutCh[nCurCH]
                            .getEQStrGain(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 3);
                    if (ff != 200) {
                        DefData.bOutBypass[nCurCH] = false;
                        // On the output side, the bypass flag is written to eq_reset rather than
                        // through setEqByPass.
                        DefData.OutCh[nCurCH].eq_reset = (byte) (DefData.bOutBypass[nCurCH] ? 1
                                : 0);
                        btnChSetPeqBypass
                                .setBackgroundResource(R.drawable.eq_bypass_off);
                    }
                } else {
                    bSend = false;
                }
                break;
            case 18:
                if ((1 == nCurDir) && (nCurCH < 18)) {
                    short ff = (short) (DefData.InCh[nCurCH].getEQQ(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    // Q is held to 0-295.
                    if (ff < 0) ff = 0;
                    if (ff > 295) ff = 295;
                    DefData.InCh[nCurCH].setEQQ(nCurEQ, ff);
                    DefData.InFilter[nCurCH].setFilterQ(nCurEQ, ff);
                    DefData.InFilter[nCurCH].UpdatePoint(nCurEQ);
                    DefData.setChLink(nCurDir, nCurCH);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqQValue.setText(DefData.InCh[nCurCH]
                            .getEQStrQ(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 4);
                } else if ((4 == nCurDir)
                        && (nCurCH < 9)) {
                    short ff = (short) (DefData.OutCh[nCurCH].getEQQ(nCurEQ)
                            - mTouchBtn + mTouchBtnSub);
                    if (ff < 0) ff = 0;
                    if (ff > 295) ff = 295;
                    DefData.OutCh[nCurCH].setEQQ(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].setFilterQ(nCurEQ, ff);
                    DefData.OutFilter[nCurCH].UpdatePoint(nCurEQ);
                    chGain.setProgress(ff);
                    ctrEq.UpdatePoint(nCurDir, nCurCH, nCurEQ);
                    viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);
                    txtChSetPeqQValue.setText(DefData.OutCh[nCurCH]
                            .getEQStrQ(nCurEQ));
                    mSendBTN = (byte) (nCurEQ + 3);
                } else {
                    bSend = false;
                }
                break;
            default:
                bSend = false;
                break;
        }
        if (bSend) {
            // The same command goes out three ways: WriteData, WriteDataNet and an update to other
            // activities. All three carry the same direction, channel and button id.
            DefData.msg.WriteData(2, (byte) 0, (byte) -95,
                    (byte) nCurDir, (byte) 0, (byte) nCurCH, mSendBTN);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95,
                    (byte) nCurDir, (byte) 0, (byte) nCurCH, mSendBTN);
            DefData.SenUpdateComACtivityMsg(this, (byte) -95,
                    (byte) nCurDir, (byte) 0, (byte) nCurCH, mSendBTN, null);
        }
    }
	
	
	void SpinEditCmp(byte nLeft,byte nRight)
	{
		// Nothing is edited until the compressor views are bound or while no channel is selected.
		if(edtChSetCmpNoiseGateValue==null || nCurCH<0)
			return;
		// 0 when nothing was changed
		byte acommand=0;
		int data=0;	
		switch(CurEditFocus)
		{
		case 0:
		{
				// Compressor edits apply only to input channels 0 to 17.
				if(1==nCurDir && nCurCH<18)
				{
				   // The threshold moves 10 units per step within 0..480. For example, 300 with
				   // nLeft 1 becomes 290.
				   data=DefData.InCh[nCurCH].getLim_exp_threshold()-(nLeft*10)+(nRight*10);
				   if(data<0)
					   data=0;
				   if(data>480)
				      data=480;
				   DefData.InCh[nCurCH].setLim_exp_threshold((short)data);
				   DefData.setChLink(nCurDir, nCurCH);				   
				   String strData=DefData.InCh[nCurCH].getLim_exp_Strthreshold();
				   edtChSetCmpEdit[CurEditFocus].setText(strData);
				   seekbarChSetCmp[CurEditFocus].setProgress(data);
				   ctrCmpChSetCmp.SetThreshold(data);
				   ctrCmpMic1Cmp.SetThreshold(data);
				   chGain.setProgress(data);
				   acommand=2;
				}
		}
		break;
		case 1:
		{
				if(1==nCurDir && nCurCH<18)
				{
				   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_attack())-(nLeft)+(nRight);
				   if(data<0)
					   data=0;
				   if(data>97)
				      data=97;
				   DefData.InCh[nCurCH].setLim_exp_attack((byte)data);
				   DefData.setChLink(nCurDir, nCurCH);
				   String strData=DefData.InCh[nCurCH].getLim_exp_Strattack();
				   edtChSetCmpEdit[CurEditFocus].setText(strData);
				   seekbarChSetCmp[CurEditFocus].setProgress(data);
				   chGain.setProgress(data);
				   acommand=2;
				}
		}
			break;
		case 2:
		{
				if(1==nCurDir && nCurCH<18)
				{
					   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_ratio())-(nLeft)+(nRight);
					   if(data<0)
						   data=0;
					   if(data>127)
					      data=127;
					   DefData.InCh[nCurCH].setLim_exp_ratio((byte)data);
					   DefData.setChLink(nCurDir, nCurCH);
					   String strData=DefData.InCh[nCurCH].getLim_exp_Strratio();
					   edtChSetCmpEdit[CurEditFocus].setText(strData);
					   seekbarChSetCmp[CurEditFocus].setProgress(data);
					   ctrCmpChSetCmp.SetRatio(data);
					   ctrCmpMic1Cmp.SetRatio(data);
					   chGain.setProgress(data);
					   acommand=2;
				}
		}
			break;
		case 3:
		{
				if(1==nCurDir && nCurCH<18)
				{
					   // Unlike the other fields, the sum is cast to byte before it is clamped to
					   // 0..5.
					   data=(byte)(DefData.InCh[nCurCH].getLim_exp_decay()-(nLeft)+(nRight));
					   if(data<0)
						   data=0;
					   if(data>5)
					      data=5;
					   DefData.InCh[nCurCH].setLim_exp_decay((byte)data);
					   DefData.setChLink(nCurDir, nCurCH);
					   String strData=DefData.InCh[nCurCH].getLim_exp_Strdecay();
					   edtChSetCmpEdit[CurEditFocus].setText(strData);
					   seekbarChSetCmp[CurEditFocus].setProgress(data);
					   chGain.setProgress(data);
					   acommand=2;
				}
		}
			break;
		case 4:
		{
				if(1==nCurDir && nCurCH<18)
				{
					   // The gain moves 10 units per step within 0..240.
					   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_gain())-(nLeft*10)+(nRight*10);
					   if(data<0)
						   data=0;
					   if(data>240)
					      data=240;
					   DefData.InCh[nCurCH].setLim_exp_gain((byte)data);
					   DefData.setChLink(nCurDir, nCurCH);
					   String strData=DefData.InCh[nCurCH].getLim_exp_Strgain();
					   edtChSetCmpEdit[CurEditFocus].setText(strData);
					   seekbarChSetCmp[CurEditFocus].setProgress(data);
					   chGain.setProgress(data);
					   acommand=2;
				}
		}
			break;
		case 5:
		{
				if(1==nCurDir && nCurCH<18)
				{
				   data=DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getNoisegate())-(nLeft)+(nRight);
				   if(data<0)
					   data=0;
				   if(data>100)
				      data=100;
				   DefData.InCh[nCurCH].setNoisegate((byte)data);
				   DefData.setChLink(nCurDir, nCurCH);
				   String strData=DefData.InCh[nCurCH].getStrNoisegate();
				   edtChSetCmpNoiseGateValue.setText(strData);
				   seekbarChSetCmpNoiseGate.setProgress(data);
				   chGain.setProgress(data);
				   acommand=1;
				}				
		}
			break;
		}   

		// The message is sent on every call. When no branch ran, acommand is still 0.
		DefData.msg.WriteData(2, (byte)0, (byte)0xa1, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte)acommand);
		DefData.msg.WriteDataNet(null, (byte)0, (byte)0xa1, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte)acommand);
		
		DefData.SenUpdateComACtivityMsg(this, (byte)0xa1, (byte)nCurDir, (byte)0, (byte)nCurCH,(byte)acommand,null);
	}
	
	void UpdateChLevelValue()
	{		
		if(nCurCH<0)
			return;
		// The level meters stay untouched until the left level bar is bound.
		if(prgbarMic1LevelL!=null)
		{
			if(1==nCurDir)
			{
				// Channels 16 and 17 are a stereo pair. Channel 16 reads level slots 18 and 19,
				// and channel 17 reads slots 16 and 17.
				if(nCurCH==16)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+2])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+3])));	
				}
				else if(nCurCH==17)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH-1])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH])));
				}
				else
				{					
					// Other input channels are mono, so both meters show the same slot.
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH])));					
						
					if(nTabSel==2 && comLevel!=null )
					{
						// The compressor meter reads slot nCurCH+41, so channel 0 reads slot 41.
						// It is updated only on tab 2.
						int noiseValue=DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+41]));
						comLevel.setProgress(noiseValue);
					}
				}
			}
			else if(4==nCurDir)
			{			
				// Output channels 0 to 3 are mono at slots 20 to 23. Channels 4 to 8 read stereo
				// slot pairs.
				if(nCurCH<4)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+20])));
				}
				else if(nCurCH==4)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[24])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[25])));
				}
				else if(nCurCH==5)
				{					
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[26])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[27])));					
				}
				else if(nCurCH==6)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[28])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[29])));					
				}
				else if(nCurCH==7)
				{
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[30])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[31])));					
				}
				else if(nCurCH==8)
				{
					// Channel 8 reads slots 34 and 35, the same slots the master meters use when
					// solo is off.
					prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[34])));
					prgbarMic1LevelR.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[35])));					
				}
			}
			else if(7==nCurDir)
			{				
				prgbarMic1LevelL.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[nCurCH+38])));
			}
			// With solo on, the master meters show slots 32 and 33 instead of 34 and 35.
			if(DefData.bSoloState)
			{			
				txtMasterSOLO.setVisibility(View.VISIBLE);
				prgbarMasterLevelValue.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[32])));
				prgbarMasterLevelValueEx.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[33])));			
			}
			else
			{			
				txtMasterSOLO.setVisibility(View.INVISIBLE);
				prgbarMasterLevelValue.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[34])));
				prgbarMasterLevelValueEx.setProgress(DefData.Trans.ByteToInt((DefData.nLeveValue[35])));			
			}		
		}
	}
	
	void UpdateSpin(byte nLeft,byte nRight)
	{
		if(nCurCH<0)
			return;		
		
		// all zero when no gain was changed
		byte nMsgType=0,nMsgDir=0,nMsgCh=0,acommand=0;
		int data=0;	
		
		if(CurEditFocus==30)
		{			
			switch(nCurDir)
			{
			case 1:
			{
				if(1==nCurDir && nCurCH<18)
				{
					   // One step is 10 units, clamped to 0..900. For example, gain 450 with
					   // nRight 2 and nLeft 0 gives 470.
					   data=(short)((short)(DefData.InCh[nCurCH].getGain()-nLeft*10.0F)+nRight*10.0F);
					   if(data<0)
						   data=0;
					   if(data>900)
					      data=900;
					   DefData.InCh[nCurCH].setGain((short)data);
					   if(txtMasterGain!=null)
					   {
						    chGain.setProgress(DefData.InCh[nCurCH].getGainPos());
							// Only the input gain calls setChLink, and only once the gain text
							// view is bound.
							DefData.setChLink(nCurDir, nCurCH);
							txtMasterGain.setText(DefData.InCh[nCurCH].getStrGain(0));	
							CircleProgressBarGain.setProgress(DefData.InCh[nCurCH].getGain());
					   }
					   nMsgType=(byte)0xa3;
					   nMsgDir=9;
					   acommand=3;
				}
			}
				break;
			case 4:
			{
				if(4==nCurDir && nCurCH<9 )
				{
					   data=(short)((short)(DefData.OutCh[nCurCH].getGain()-nLeft*10.0F)+nRight*10.0F);
					   if(data<0)
						   data=0;
					   if(data>900)
					      data=900;
					   DefData.OutCh[nCurCH].setGain((short)data);
					   if(txtMasterGain!=null)
					   {
						    chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
							txtMasterGain.setText(DefData.OutCh[nCurCH].getStrGain(0));	
							CircleProgressBarGain.setProgress(DefData.OutCh[nCurCH].getGain());
					   }
					   nMsgType=(byte)0xa3;
					   nMsgDir=9;
					   acommand=3;
				}
			}
				break;
			case 7:
			{
				if(7==nCurDir && nCurCH<2)
				{
					   data=(short)((short)(DefData.FxCh[nCurCH].getGain()-nLeft*10.0F)+nRight*10.0F);
					   if(data<0)
						   data=0;
					   if(data>900)
					      data=900;
					   DefData.FxCh[nCurCH].setGain((short)data);
					   if(txtMasterGain!=null)
					   {
						    chGain.setProgress(DefData.FxCh[nCurCH].getGainPos());
							txtMasterGain.setText(DefData.FxCh[nCurCH].getStrGain(0));	
							CircleProgressBarGain.setProgress(DefData.FxCh[nCurCH].getGain());
					   }
					   // Only the FX direction fills in the channel. Input and output gain
					   // messages carry channel 0.
					   nMsgCh=(byte)nCurCH;
					   nMsgType=(byte)0xa3;
					   nMsgDir=9;
					   acommand=3;
				}
			}
				break;
			}
			
			// If the direction is not 1, 4 or 7, or the channel is out of range, the all-zero
			// message fields are sent as they are.
			DefData.msg.WriteData(2, (byte)0, nMsgType, nMsgDir, (byte)0, nMsgCh, acommand);
			DefData.msg.WriteDataNet(null, (byte)0, nMsgType, nMsgDir, (byte)0, nMsgCh, acommand);
			
			DefData.SenUpdateComACtivityMsg(this, nMsgType, nMsgDir, (byte)0, nMsgCh, acommand, null);	
		}
		else
		{
			// Tabs 0 and 3 share the same edit handler.
			if(0==nTabSel)
			{
				SpinEditEdit(nLeft, nRight);				
			}
			else if(3==nTabSel)
			{
				SpinEditEdit(nLeft, nRight);
			}
			else if(1==nTabSel)
			{
				SpinEditPEQ(nLeft, nRight);
			}
			else if(2==nTabSel)
			{
				SpinEditCmp(nLeft, nRight);
			}
		}
	}
	// Remaps the bus code held in the low or (h) high nibble and keeps the other nibble
	private byte GetBus(byte nData,boolean h)
	{		
		byte bus=0;
		// Codes 0 and 1 map to 2 and 3, and code 2 maps to 0. Every other code, 3 to 15, maps to
		// 1.
		bus=(byte)(h?((nData>>4)&0x0f):(nData&0x0f));
		if(bus==0)
		{
			bus=2;  
		}
		else if(1==bus)
		{
			bus=3;
		}
		else if(2==bus)
		{
			bus=0;
		}
		else
		{
			bus=1;
		}
		nData=(byte)(h?(nData&0x0f):(nData&0xf0));
		// Example with nData 0x21 and h false: the low nibble 1 becomes 3 and the high nibble is
		// kept, giving 0x23.
		bus=(byte)(h?(nData|(bus<<4)):(nData|bus));
		return bus;
	}
	// Swaps bus codes 0<->1 and 2<->3 in the low or (h) high nibble and keeps the other nibble
	private byte GetPushBus(byte nData,boolean h)
	{		
		byte bus=0;
		// Codes 0 and 1 swap, and 2 and 3 swap. Codes 4 to 15 pass through unchanged, so 0x21 with
		// h true gives 0x31.
		bus=(byte)(h?((nData>>4)&0x0f):(nData&0x0f));
		if(bus==0)
		{
			bus=1;  
		}
		else if(1==bus)
		{
			bus=0;
		}
		else if(2==bus)
		{
			bus=3;
		}
		else if(3==bus)
		{
			bus=2;
		}
		nData=(byte)(h?(nData&0x0f):(nData&0xf0));
		bus=(byte)(h?(nData|(bus<<4)):(nData|bus));
		return bus;
	}
	@Override
	public void OnPanStateChangeListener(View v, float value)
	{
	}

	@Override
	public void onEQSurfaceChange(View v)
	{
	}

	/**
	 * Refreshes the visible views from DefData when a device message arrives.
	 */
	public class ChannelSettingBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects at least 7 bytes: command, sub-command, value, channel, mode and two data
			// bytes. A shorter or missing array throws here.
			byte[] message = intent.getByteArrayExtra("message");
			byte bCMD = message[0];
			byte bSubCMD = message[1];
			byte bValue = message[2];
			byte bCH = message[3];
			byte bMode = message[4];
			byte bData1 = message[5];
			byte bData2 = message[6];

			// Java bytes are signed, so the command is matched as a negative number. For example,
			// 0xA1 is -95.
			switch (bCMD) {
				case -95: {
					// 0xA1
					byte bMute = 0;
					// The link partner is always looked up as an input (direction 1), even when an
					// output or FX channel is shown.
					int nLinkCH = DefData.getChLink(1, bCH);
					switch (bSubCMD) {
						case 1:
							if (bMode == 9 || bMode == 10) {
								if (adapterBusGain != null) {
									adapterBusGain.notifyDataSetChanged();
								}
								if (0 == nTabSel) {
									ChannelSettingActivity.this.InitDataChannel();
									ChannelSettingActivity.this.InitEditData();
								}
							} else if (1 == nCurDir) {
								// If the change is on neither the shown channel nor its link
								// partner, only the Rev-B insert is redrawn.
								if (bCH != nCurCH && nLinkCH != nCurCH) {
									//刷新Rev-B Insert数据
									if (nCurCH >= 0 && nCurCH < 18) {
										byte revbInsert = DefData.InCh[nCurCH].getRevb_insert();
										InitDataRevbInsert(revbInsert);
									}
								} else {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							}
							break;

						case 4:
							if (bMode == 8) {
								ChannelSettingActivity.this.adapterBusGain.notifyDataSetChanged();
								if (nTabSel == 0) {
									ChannelSettingActivity.this.InitEditData();
								}
							} else {
								// Any exception from the output refresh is logged and swallowed,
								// so the receiver keeps running.
								try {
									Log.i("输出刷新", "11111");
									if (4 == nCurDir && bCH == nCurCH) {
										InitDataChannel();
										if (0 == nTabSel) {
											ChannelSettingActivity.this.InitEditData();
										} else if (1 == nTabSel) {
											ChannelSettingActivity.this.InitPEQData();
										} else if (2 == nTabSel) {
											ChannelSettingActivity.this.InitCmpData();
										}
									} else {
										Log.i("输出刷新", "222222nCurCH：" + nCurCH);
										//刷新Rev-B Insert数据
										if (nCurCH >= 0 && nCurCH < 9) {
											byte revbInsert = DefData.OutCh[nCurCH].getRevb_insert();
											InitDataRevbInsert(revbInsert);
										}
									}
								} catch (Exception e) {
									Log.e("编辑界面刷新错误", "nCurDir：" + nCurDir + "nCurCH:" + nCurCH);
								}
							}
							break;

						case 6:
							if (bMode == 4) {
								// bMute stays 0 when the direction or index is out of range, so
								// the button then shows mute_on.
								if (1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
									bMute = DefData.InCh[nCurCH].getMute();
								} else if (4 == nCurDir && nCurCH >= 0 && nCurCH < 9) {
									bMute = DefData.OutCh[nCurCH].getMute();
								} else if (7 == nCurDir && nCurCH >= 0 && nCurCH < 2) {
									bMute = DefData.FxCh[nCurCH].getMute();
								}
								if (bMute == 0) {
									ChannelSettingActivity.this.btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
								} else {
									ChannelSettingActivity.this.btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
								}
							} else if (bMode == 7) {
								InitText();
							} else if (bMode == 40 && 1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
								// Input links are stored per pair, so channels 4 and 5 both read
								// link 2.
								if (DefData.SysData.getInlink(nCurCH / 2) == 0) {
									txtMicLink.setText("");
									btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
								} else {
									txtMicLink.setText("==");
									btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_on);
								}

								prgbarMic1panvalue.setProgress(DefData.InCh[nCurCH].getPan_lr());
								prgbarChSetEditPanValue.setProgress(DefData.InCh[nCurCH].getPan_lr());

								//刷新联档通道
								if (DefData.getChLink(1, bCH) == nCurCH) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							}
							break;

						case 7:
							// Modes 1 to 6 always refresh bus gains. Other modes refresh only when
							// the shown FX channel matches.
							switch (bMode) {
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
									ChannelSettingActivity.this.adapterBusGain.notifyDataSetChanged();
									ChannelSettingActivity.this.InitEditData();
									break;
								default:
									if (7 == nCurDir && bCH == nCurCH) {
										InitDataChannel();
										InitEditData();
									}
									break;
							}
							break;

						default:
							break;
					}
				}
				break;

				case -93: {
					// 0xA3
					switch (bSubCMD) {
						case 1:
							if (bMode == 1) {
								if (1 == nCurDir && bCH != nCurCH) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							} else if (bMode == 2) {
								int nLinkCH = DefData.getChLink(1, bCH);
								if (1 == nCurDir && (bCH == nCurCH || nLinkCH == nCurCH)) {
									// The curve is redrawn on every tab. The PEQ controls are
									// rebuilt only when that tab is showing.
									viewMic1PEQ.UpdatePoint(1, nCurCH);
									if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									}
								}
							} else {
								int nLinkCH = DefData.getChLink(1, bCH);
								if (1 == nCurDir && (bCH == nCurCH || nLinkCH == nCurCH)) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							}
							break;

						case 4:
							if (bMode == 1) {
								if (4 == nCurDir || bCH != nCurCH) {
									InitDataChannel();
									if (0 == nTabSel) {
										ChannelSettingActivity.this.InitEditData();
									} else if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									} else if (2 == nTabSel) {
										ChannelSettingActivity.this.InitCmpData();
									}
								}
							} else if (bMode == 2) {
								if (4 == nCurDir && bCH == nCurCH) {
									viewMic1PEQ.UpdatePoint(4, nCurCH);
									if (1 == nTabSel) {
										ChannelSettingActivity.this.InitPEQData();
									}
								}
							} else if (4 == nCurDir && bCH == nCurCH) {
								InitDataChannel();
								if (0 == nTabSel) {
									ChannelSettingActivity.this.InitEditData();
								} else if (1 == nTabSel) {
									ChannelSettingActivity.this.InitPEQData();
								} else if (2 == nTabSel) {
									ChannelSettingActivity.this.InitCmpData();
								}
							}
							break;

						case 7:
							if (7 == nCurDir) {
								InitDataChannel();
								InitEditData();
							}
							break;

						case 9:
							if (bMode == 3 || bMode == 16) {
								// This returns from onReceive itself, so nothing else in the
								// message is handled while the gain text view is absent.
								if (txtMasterGain == null) {
									return;
								}
								if (1 == nCurDir && nCurCH >= 0 && nCurCH < 18) {
									String strGain = DefData.InCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.InCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.InCh[nCurCH].getGainPos());
									}
								} else if (4 == nCurDir && nCurCH >= 0 && nCurCH < 9) {
									String strGain = DefData.OutCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.OutCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
									}
								} else if (7 == nCurDir && nCurCH >= 0 && nCurCH < 2) {
									String strGain = DefData.FxCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.FxCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.FxCh[nCurCH].getGainPos());
									}
								}
							} else if (bMode == 4 || bMode == 6) {
								// 主输出通道
								if (4 == nCurDir && nCurCH == 8) {
									String strGain = DefData.OutCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.OutCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
									}
								}
							} else if (bMode == 5 || bMode == 7) {
								if (0 == nTabSel) {
									ChannelSettingActivity.this.InitEditData();
								}
								// 主输出通道
								if (4 == nCurDir && nCurCH == 8 && txtMasterGain != null) {
									String strGain = DefData.OutCh[nCurCH].getStrGain(0);
									txtMasterGain.setText(strGain);
									short nGain = DefData.OutCh[nCurCH].getGain();
									CircleProgressBarGain.setProgress(nGain);
									if (CurEditFocus == 30) {
										ChannelSettingActivity.this.chGain.setProgress(DefData.OutCh[nCurCH].getGainPos());
									}
								}
							}
							break;

						case 10:
							if (btnChSetMuteGroup != null) {
								byte bChMuteGroup = 0;
								if (nCurDir == 1 && nCurCH >= 0 && nCurCH < 18) {
									bChMuteGroup = DefData.InCh[nCurCH].getMute_Group();
								} else if (nCurDir == 4 && nCurCH >= 0 && nCurCH < 9) {
									bChMuteGroup = DefData.OutCh[nCurCH].getMute_Group();
								} else if (nCurDir == 7 && nCurCH >= 0 && nCurCH < 2) {
									bChMuteGroup = DefData.FxCh[nCurCH].getMute_Group();
								}

								// 0 means the channel is in no mute group.
								if (bChMuteGroup == 0) {
									btnChSetMuteGroup.setBackgroundResource(R.drawable.navigation_btn_off);
								} else {
									btnChSetMuteGroup.setBackgroundResource(R.drawable.mute_group_on);
								}
							}
							break;

						default:
							break;
					}
				}
				break;

				case -87: {
					// 0xA9
					if (1 != bMode) {
						if (3 == bMode) {
							UpdatePusher();
						} else if (2 == bMode) {
							UpdateBtnStatue(bCMD, bSubCMD, (byte) 0, bCH, bMode);
						} else if (4 == bMode) {
							UpdateSpin(bData1, bData2);
						}
					}
					UpdateChLevelValue();
				}
				break;

				case -21: {
					// 0xEB
					UpdateControlProtol(bSubCMD, bValue, bCH);
				}
				break;

				case -91: {
					String strSaved = getResources().getString(R.string.scenesaved);
					DefData.ShowTipsDialog(ChannelSettingActivity.this, strSaved);
				}
				break;

				case -90:
					// 0xA6 reuses the control handler with the sub-command fixed at 2.
					UpdateControlProtol((byte) 2, bValue, bCH);
					break;

				case -89:
					InitData();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Maps each color swatch id to its index 0..11. Cases are in resource-name order, not index
	 * order.
	 */
	class OnClickListenerEditDialogSelColor implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int nSel;
			switch (view.getId()) {
				case R.id.txtChSetEditColor1:
					nSel = 0;
					break;
				case R.id.txtChSetEditColor10:
					nSel = 9;
					break;
				case R.id.txtChSetEditColor11:
					nSel = 10;
					break;
				case R.id.txtChSetEditColor12:
					nSel = 11;
					break;
				case R.id.txtChSetEditColor2:
					nSel = 1;
					break;
				case R.id.txtChSetEditColor3:
					nSel = 2;
					break;
				case R.id.txtChSetEditColor4:
					nSel = 3;
					break;
				case R.id.txtChSetEditColor5:
					nSel = 4;
					break;
				case R.id.txtChSetEditColor6:
					nSel = 5;
					break;
				case R.id.txtChSetEditColor7:
					nSel = 6;
					break;
				case R.id.txtChSetEditColor8:
					nSel = 7;
					break;
				case R.id.txtChSetEditColor9:
					nSel = 8;
					break;
				default:
					// An unknown view id gives -1, which leaves every swatch unselected and stores
					// -1 as the choice.
					nSel = -1;
					break;
			}
			// 设置选中状态
			nCurSelColor = nSel;
			// imgNameColorSel and imgNameColor must be at least as long as txtChSetEditColor.
			for (int i = 0; i < txtChSetEditColor.length; i++) {
				if (i == nSel) {
					txtChSetEditColor[i]
							.setBackgroundResource(imgNameColorSel[i]);
				} else {
					txtChSetEditColor[i]
							.setBackgroundResource(imgNameColor[i]);
				}
			}
		}
	}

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
							DefData.InEQBypassGain[i] = DefData.InEQBypassGain[nCurCH].clone();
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
							DefData.OutEQBypassGain[i] = DefData.OutEQBypassGain[nCurCH].clone();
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
							DefData.OutEQBypassGain[i] = DefData.OutEQBypassGain[nCurCH].clone();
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
    
    class ClickListenerMicMonitor implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A negative channel is ignored here; the upper bound depends on the direction: 18
			// inputs, 9 outputs, 2 FX.
			if( nCurCH<0)		
				return ;
			byte btDas=0;
			byte btType=0;
			byte btCH=0;
			byte btData=0;
			byte btSet=0;
			//false = 0 solo off
			if ( 1 == nCurDir){
				if( nCurCH< 18){
					btDas= (byte)-95;
					btType= 1;
					btCH=(byte)nCurCH;
					// Toggle: solo becomes 1 only from 0; any nonzero value switches it off.
					if( DefData.InCh[nCurCH].getSolo()==0)//false = 0 solo off
						btData=1;
					btSet = 3;
					
					DefData.InCh[nCurCH].setSolo(btData);
					DefData.setChLink(nCurDir, nCurCH);
				}	
			}
			else if ( 4 == nCurDir){
				if( nCurCH<9){
					btDas= (byte)-95;
					btType= 4;
					btCH=(byte)nCurCH;
					if( DefData.OutCh[nCurCH].getSolo()==0)
						btData=1;
					DefData.OutCh[nCurCH].setSolo(btData);
					btSet = 2;
				}	
					
			}
			else if ( 7 == nCurDir){
				if( nCurCH<2){
					btDas= (byte)-95;
					btType= 7;
					btCH=(byte)nCurCH;
					if( DefData.FxCh[nCurCH].getSolo()==0)
						btData=1;
					btSet = 0;
					DefData.FxCh[nCurCH].setSolo(btData);
				}	
			}
			
			// btData stays 0 when no direction or channel branch matched, so the button then shows
			// solo off.
			if( 1 == btData)
				btnMic1Monitor.setBackgroundResource(R.drawable.solo_on);
			else
				btnMic1Monitor.setBackgroundResource(R.drawable.solo_off);
			
			// The same change is written through WriteData and WriteDataNet, then passed to other
			// activities so their views stay in step.
			DefData.msg.WriteData( 2, (byte)0, btDas, btType, (byte)0, btCH, btSet);
			DefData.msg.WriteDataNet( null, (byte)0, btDas, btType, (byte)0, btCH, btSet);//NET
			DefData.SenUpdateComACtivityMsg( ChannelSettingActivity.this, btDas, btType, (byte)0, btCH, btSet, null);
			DefData.UpdateSoloState();
		}

	}


	class ClickListenerMicMute implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			if( nCurCH<0)		
				return ;
			byte btDas=0;
			byte btType=0;
			byte btCH=0;
			byte btData=0;
			byte btSet=0;
			//Mute 1-mute on ,0 mute off
			if ( 1 == nCurDir){
				if( nCurCH<18){
					btDas= (byte)-95;
					btType= 1;
					btCH=(byte)nCurCH;
					// Any nonzero mute value toggles to 0.
					if( DefData.InCh[nCurCH].getMute()==0) 	//the data is 1 when muted in DefData
						btData=1;
					DefData.InCh[nCurCH].setMute(btData);
					DefData.setChLink(nCurDir, nCurCH);
					btSet = 1;
				}	
			}
			else if ( 4 == nCurDir){
				if( nCurCH<9){
					btDas= (byte)-95;
					btType= 4;
					btCH=(byte)nCurCH;
					if( DefData.OutCh[nCurCH].getMute()==0)
						btData=1;
					DefData.OutCh[nCurCH].setMute(btData);
					btSet = 1;
				}	
					
			}
			else if ( 7 == nCurDir){
				if( nCurCH<2){
					btDas= (byte)-95;
					btType= 7;
					btCH=(byte)nCurCH;
					if( DefData.FxCh[nCurCH].getMute()==0)
						btData=1;
					btSet = 0;
					DefData.FxCh[nCurCH].setMute(btData);
				}	
			}
			
			// btData 0 means the channel is now unmuted, and that case uses mute_on.
			if( btData==0)
				btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
			else
				btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
			
			DefData.msg.WriteData( 2, (byte)0, btDas, btType, (byte)0, btCH, btSet);
			DefData.msg.WriteDataNet( null, (byte)0, btDas, btType, (byte)0, btCH, btSet);//NET
			DefData.SenUpdateComACtivityMsg( ChannelSettingActivity.this, btDas, btType, (byte)0, btCH, btSet, null); 
		}

	}

	class ClickListenerChSetEdtGEQ1 implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			Long clickTime=SystemClock.uptimeMillis();
			// A second click within 400 ms counts as a double click. The single-click action is
			// delayed 550 ms, which is longer than that window, so the second click can still
			// cancel it. Example: clicks at 1000 and 1300 ms are 300 ms apart; the runnable due at
			// 1550 ms is removed.
			if(clickTime -geqLastClickTime >400){//判断是否符合双击
				handler.postDelayed(runnableClickGeq1, 550);//此处不触发双击
			}else {
				handler.removeCallbacks(runnableClickGeq1);//禁止线程运行，触发双击事件
				Log.d("点击","双击");
				SystemActivity.nTabSel = 4;
				if( 4 == nCurDir){
					SettingFragment.nCurGeqCh =0;		
					SystemActivity.nModuleSel = 9;
				}
				// Both button-state entries are set before switching activity.
				DefData.BtnState[0][6] = 1;
				DefData.BtnState[2][6] = 1;

				// nCurGeqCh is only set when nCurDir is 4; for other directions these writes carry
				// whatever channel was last selected.
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)4);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)0);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)1, (byte)1);
				
				GotoSystemActivity();
			}
			// The timestamp is updated on every click, including a double click, so a third click
			// 200 ms later counts as another double click.
			geqLastClickTime = clickTime;
		}

	}
	class ClickListenerChSetEdtGEQ2 implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			Long clickTime=SystemClock.uptimeMillis();
			// Same 400 ms double-click window and 550 ms single-click delay as the first GEQ
			// button.
			if(clickTime -geqLastClickTimeGeq2 >400){//判断是否符合双击
				handler.postDelayed(runnableClickGeq2, 550);//此处不触发双击
			}else {
				handler.removeCallbacks(runnableClickGeq2);//禁止线程运行，触发双击事件
				Log.d("点击","双击");
				SystemActivity.nTabSel =4;
				if( 4 == nCurDir){
					SettingFragment.nCurGeqCh =1;		
					SystemActivity.nModuleSel = 10;
				}
				DefData.BtnState[0][6] = 1;
				DefData.BtnState[2][6] = 1;

				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)4);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)SettingFragment.nCurGeqCh, (byte)0);
				DefData.msg.WriteData( 2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)1, (byte)1);
				
				GotoSystemActivity();
			}
			geqLastClickTimeGeq2 = clickTime;
		}

	}


	// EQ Flat
	class OnClickListenerSetPEQBypass implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if( nCurCH<0)
				return ;
			//bypass 1-on ,0 off
			if ( 1 == nCurDir){
				if( nCurCH<18){
					if( DefData.bInBypass[nCurCH])
						DefData.bInBypass[nCurCH]=false;
					else
						DefData.bInBypass[nCurCH]=true;

					DefData.InCh[nCurCH].setEqByPass( (byte)(DefData.bInBypass[nCurCH]?1:0) );
					for( int i=0;i<4;i++){
						// The four band gains are saved before being overwritten with 200, so
						// turning bypass off restores the values from just before it was turned
						// on.
						if( DefData.bInBypass[nCurCH]){
							DefData.InEQBypassGain[nCurCH][i]=DefData.InCh[nCurCH].getEQGain(i);
							DefData.InCh[nCurCH].setEQGain(i, (short)200);
						}else{
							DefData.InCh[nCurCH].setEQGain(i, DefData.InEQBypassGain[nCurCH][i]);
						}
						// The filter gains must mirror the channel gains before UpdatePoint runs,
						// or the curve is drawn with the old values.
						DefData.InFilter[nCurCH].setFilterGain(i, DefData.InCh[nCurCH].getEQGain(i));
					}
					DefData.setChLink(nCurDir, nCurCH);
					DefData.InFilter[nCurCH].UpdatePoint(-1);
				}	
			}
			else if ( 4 == nCurDir){
				if( nCurCH<9){
					if( DefData.bOutBypass[nCurCH])
						DefData.bOutBypass[nCurCH]=false;
					else
						DefData.bOutBypass[nCurCH]=true;

					DefData.OutCh[nCurCH].eq_reset = (byte)(DefData.bOutBypass[nCurCH]?1:0);
					for( int i=0;i<4;i++){
						if( DefData.bOutBypass[nCurCH]){
							DefData.OutEQBypassGain[nCurCH][i]=DefData.OutCh[nCurCH].getEQGain(i);
							DefData.OutCh[nCurCH].setEQGain(i, (short)200);
						}else{
							DefData.OutCh[nCurCH].setEQGain(i, DefData.OutEQBypassGain[nCurCH][i]);
						}
						DefData.OutFilter[nCurCH].setFilterGain(i, DefData.OutCh[nCurCH].getEQGain(i));

					}
					DefData.OutFilter[nCurCH].UpdatePoint(-1);
				}			
			}
			
			// The message goes out for every direction, including ones whose branch above changed
			// nothing.
			byte btType= (byte) nCurDir;
			byte btCH=(byte)nCurCH;
			DefData.msg.WriteData( 2, (byte)0, (byte)-93, btType, (byte)0, btCH, (byte)0);
			DefData.msg.WriteDataNet( null, (byte)0, (byte)-93, btType, (byte)0, btCH, (byte)0);//NET
			viewMic1PEQ.UpdatePoint(nCurDir, nCurCH);	
			InitPEQData();
		}

	}

	class OnClickListenerSetEditFocus implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			byte Foucs =0;


			switch (v.getId()) {
			case R.id.txtMasterGain:
			{
				Foucs = 30;
				break;
			}
			case R.id.liearChSetEditDelay:
			case R.id.txtChSetEditDelayValue:
			{
				Foucs = 33;
				break;
			}
			case R.id.layoutChSetEditTrim:
			case R.id.txtChSetEditTrimValue:
			{
				Foucs = 32;
				break;
			}
			case R.id.txtChSetA1:
			{
				Foucs = 0;
				break;
			}
			case R.id.txtChSetA2:
			{
				Foucs = 1;
				break;
			}
			case R.id.txtChSetA3:
			{
				Foucs = 2;
				break;
			}
			case R.id.txtChSetA4:
			{
				Foucs = 3;
				break;
			}
			case R.id.txtChSetG1:
			{
				Foucs = 4;
				break;
			}
			case R.id.txtChSetG2:
			{
				Foucs = 5;
				break;
			}
			case R.id.txtChSetG3:
			{
				Foucs = 6;
				break;
			}
			case R.id.txtChSetG4:
			{
				Foucs = 7;
				break;
			}
			case R.id.txtChSetLR:
			{
				Foucs = 8;
				break;
			}
			case R.id.txtChSetBus10:
			{
				Foucs = 9;
				break;
			}
			case R.id.txtChSetBus11:
			{
				Foucs = 10;
				break;
			}				
			default:
				break;

			}

			// Unmatched view ids leave the focus at 0, the same focus as txtChSetA1. The focus is
			// only reset when it actually changes.
			if( CurEditFocus !=Foucs)
			{
				if( ChannelSettingActivity.nTabSel == 0)
					setEditEditFocus( Foucs);

				if( ChannelSettingActivity.nTabSel == 1)
					setEditPEQFocus( Foucs);
				else if(ChannelSettingActivity.nTabSel == 2)
					setEditCmpFocus( Foucs);
			}
		}

	}
	/**
	 * Progress changes and touch release both forward the current value, so the update runs on
	 * every step and once more at release.
	 */
	class OnSeekBarChangeListenerA1 implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){
			int nPro=seekBar.getProgress();
			UpdateVSeekBarBus_Gain(seekBar,nPro);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){
		}
		@Override
		public void onProgressChanged(SeekBar seekBar,int i,boolean b){
			UpdateVSeekBarBus_Gain(seekBar,i);
		}
	}
	class OnSeekBarChangeListenerChSetCmp implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){
			int nPro=seekBar.getProgress();
			UpdateVSeekBarChSetCmp(seekBar,nPro);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){
		}
		@Override
		public void onProgressChanged(SeekBar seekBar,int i,boolean b){
			UpdateVSeekBarChSetCmp(seekBar,i);
		}
	}
	class OnSeekBarChangeListenerChGain implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){
			int nPro=seekBar.getProgress();
			UpdateMicChGainSlider(nPro);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){
		}
		@Override
		public void onProgressChanged(SeekBar seekBar,int i,boolean b){
			UpdateMicChGainSlider(i);
		}
	}
	/**
	 * Toggles the clicked bus for the current channel, then refreshes the view and sends the
	 * change out.
	 */
	class OnClickListenerChSetEditBus implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			int id=view.getId();
			// nEdit keeps 8 for direction 4. Only directions 1 and the fallback branch overwrite
			// it.
			int nEdit=8,nEditBus=EDIT_TYPE.EDIT_A1;
			byte nBus=0;
			byte nPush=0;
			boolean isH=false;
			// buttons share a bus byte in pairs; the second of each pair uses the high nibble
			switch (id)
			{
				case R.id.btnChSetEditBus2:{
					nEditBus=EDIT_TYPE.EDIT_A2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus3:{
					nEditBus=EDIT_TYPE.EDIT_A3;
					break;
				}
				case R.id.btnChSetEditBus4:{
					nEditBus=EDIT_TYPE.EDIT_A4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus5:{
					nEditBus=EDIT_TYPE.EDIT_G1;
					break;
				}
				case R.id.btnChSetEditBus6:{
					nEditBus=EDIT_TYPE.EDIT_G2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus7:{
					nEditBus=EDIT_TYPE.EDIT_G3;
					break;
				}
				case R.id.btnChSetEditBus8:{
					nEditBus=EDIT_TYPE.EDIT_G4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditBus9:{
					nEditBus=EDIT_TYPE.EDIT_LR;
					break;
				}
				case R.id.btnChSetEditBus10:{
					nEditBus=EDIT_TYPE.EDIT_BUS10;
					isH=false;
					break;
				}
				case R.id.btnChSetEditBus11:{
					nEditBus=EDIT_TYPE.EDIT_BUS11;
					isH=false;
					break;
				}
				default:
					break;
			}
			// These are narrowed to bytes for the outgoing message.
			byte nDir = (byte)nCurDir,nCh=(byte)nCurCH;
			// A negative channel index returns without changing anything.
			if (nCurCH>=0) {
				if (1 == nCurDir) {
					if (nCurCH >= 18) return;
					if (nEditBus >= EDIT_TYPE.EDIT_BUS10) {
						// EDIT_BUS10 and EDIT_BUS11 give 0 and 1, which index the fx runnables and
						// fx1LastClickTime.
						int nFx = nEditBus - EDIT_TYPE.EDIT_BUS10;
						Long currentClickTime = System.currentTimeMillis();
						// a single click is handled later by the runnable, a double click opens the echo settings
						if (currentClickTime - fx1LastClickTime[nFx] > 200) {
							// The runnable fires after 250 ms unless a second click within 200 ms
							// removes it first.
							handler.postDelayed((nFx == 0 ? fx1Runnable : fx2Runnable), 250);
						} else {
							handler.removeCallbacks((nFx == 0 ? fx1Runnable : fx2Runnable));
							SystemActivity.nTabSel = 4;
							SettingFragment.nCurEchoCH = nFx;
							if (nFx == 0) SystemActivity.nModuleSel = 0;
							else SystemActivity.nModuleSel = 1;
							DefData.BtnState[0][6] = 1;
							DefData.BtnState[2][6] = 1;
							DefData.msg.WriteData(2, (byte)0, (byte)-93, (byte)9, (byte)0, (byte)1, (byte)1);
							GotoSystemActivity();
						}
						clickNum=0;
						clickNum2=0;
						// Each fx button keeps its own last-click time, so clicks on the two
						// buttons never form a double click.
						fx1LastClickTime[nFx]=currentClickTime;
						return;
					} else {
						InData pInData = DefData.InCh[nCurCH];
						// Two buses share one byte. For example, EDIT_A2 (1) is byte 0, high
						// nibble, and EDIT_G1 (4) is byte 2, low nibble.
						int nIndex = nEditBus / 2;
						nBus = pInData.getBus(nIndex);
						nPush = GetBus(nBus, isH);
						DefData.InCh[nCurCH].setBus(nIndex, nPush);
						nEdit=9;
						DefData.setChLinkID(nCurDir,nCurCH,9);
					}
				} else if (4 == nCurDir) {
					if (nCurCH >= 9) return;
					OutData pOutData = DefData.OutCh[nCurCH];
					// Output bus bytes start at EDIT_G1. For example, G1 (4) is byte 0 and LR (8)
					// is byte 2.
					int nIndex = (nEditBus - 4) / 2;
					nBus = pOutData.getBus(nIndex);
					nPush = GetBus(nBus, isH);
					DefData.OutCh[nCurCH].setBus(nIndex, nPush);
				} else if (7 == nCurDir) {
					if (nCurCH >= 2) return;
					BUS_FX pFxData = DefData.FxCh[nCurCH];
					int nIndex = nEditBus / 2;
					nBus = pFxData.getBus(nIndex);
					int nNewBus = GetBus(nBus, isH);
					pFxData.setBus(nIndex, (byte) nNewBus);
					// Keeps only the edited bus's nibble for display.
					byte nShow = (byte) ((isH ? nNewBus >> 4 : nNewBus) & 0x0F);
					InitEditDataBus(nShow, nEditBus);
					InitDataChannel();
					DefData.UpdateCHBusGainData(nCurDir, nCurCH);
					// Also refreshes the row of the edited bus in direction 4.
					DefData.UpdateCHBusGainData(4, nEditBus);
					adapterBusGain.notifyDataSetChanged();
					DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH, (byte)1);
					DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH, (byte)1);
					DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95, (byte)7, (byte)0, (byte)nCurCH, (byte)1,null);
					return;
				} else {
					// In other directions nothing is stored. nPush stays 0, and a message with
					// edit code 0 is still sent below.
					nEdit=0;
				}
			}
			else
				return;
			
			// ">>" binds tighter than "&", so this is (nPush >> 4) & 0x0F. The mask drops the sign
			// extension of a negative byte.
			byte nShow = (byte) (!isH ? nPush & 0x0F : nPush >> 4 & 0x0F);
			InitEditDataBus(nShow, nEditBus);
			InitDataChannel();
			
			DefData.UpdateCHBusGainData(nCurDir, nCurCH);
			DefData.UpdateCHBusGainData(4, nEditBus);

			adapterBusGain.notifyDataSetChanged();

			// The same payload goes out through WriteData and WriteDataNet and is also passed to
			// other open screens.
			DefData.msg.WriteData(2, (byte)0, (byte)-95, nDir, (byte)0, nCh,(byte)nEdit);
			DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, nDir, (byte)0, nCh,(byte)nEdit);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95,  nDir, (byte)0, nCh, (byte)nEdit,null);
		}
	}

	/**
	 * Same layout as the bus toggle, but new values come from GetPushBus.
	 */
	class OnClickListenerChSetEditPushBus implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			int id=view.getId();
			int nEdit=0,nEditBus=EDIT_TYPE.EDIT_A1;
			byte nBus=0;
			byte nPush=0;
			boolean isH=false;
			switch (id)
			{
				case R.id.btnChSetEditPushBus2:{
					nEditBus=EDIT_TYPE.EDIT_A2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus3:{
					nEditBus=EDIT_TYPE.EDIT_A3;
					break;
				}
				case R.id.btnChSetEditPushBus4:{
					nEditBus=EDIT_TYPE.EDIT_A4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus5:{
					nEditBus=EDIT_TYPE.EDIT_G1;
					break;
				}
				case R.id.btnChSetEditPushBus6:{
					nEditBus=EDIT_TYPE.EDIT_G2;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus7:{
					nEditBus=EDIT_TYPE.EDIT_G3;
					break;
				}
				case R.id.btnChSetEditPushBus8:{
					nEditBus=EDIT_TYPE.EDIT_G4;
					isH=true;
					break;
				}
				case R.id.btnChSetEditPushBus9:{
					nEditBus=EDIT_TYPE.EDIT_LR;
					break;
				}
				case R.id.btnChSetEditPushBus10:{
					nEditBus=EDIT_TYPE.EDIT_BUS10;
					isH=false;
					break;
				}
				case R.id.btnChSetEditPushBus11:{
					nEditBus=EDIT_TYPE.EDIT_BUS11;
					isH=false;
					break;
				}
				default:
					break;
			}
			if (nCurCH>=0) {
				if (1 == nCurDir) {
					if (nCurCH >= 18) return;
					if (nEditBus >= EDIT_TYPE.EDIT_BUS10) {
						// the fx buses keep the send state per source channel
						byte nFx = (byte) (nEditBus - EDIT_TYPE.EDIT_BUS10);
						nPush = GetPushBus(DefData.FxCh[nFx].getSouceState(nCurCH),isH);
						DefData.FxCh[nFx].setSouceState(nCurCH,nPush);
						// Edit code 3 covers source channels 0–7 and 4 covers channels 8–17.
						nEdit=nCurCH>=8?4:3;
						DefData.setChLink(nCurDir,nCurCH);
						InitEditDataBus(nPush, nEditBus);
						InitDataChannel();
						DefData.UpdateCHBusGainData(1, nCurCH);
						DefData.UpdateCHBusGainData(7, nFx);
						adapterBusGain.notifyDataSetChanged();
						DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte)7, (byte)0, nFx,(byte)nEdit);
						DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte)7, (byte)0, nFx,(byte)nEdit);
						DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95, (byte)7, (byte)0, nFx,(byte)nEdit,null);
						return;
					} else {
						InData pInData = DefData.InCh[nCurCH];
						int nIndex = nEditBus / 2;
						nBus=pInData.getBus(nIndex);
						nPush=GetPushBus(nBus,isH);
						DefData.InCh[nCurCH].setBus(nIndex, nPush);
						nEdit=9;
						DefData.setChLinkID(nCurDir,nCurCH,9);
					}
				} else if (4 == nCurDir) {
					if (nCurCH >= 9) return;
					OutData pOutData = DefData.OutCh[nCurCH];
					int nIndex = (nEditBus - 4) / 2;
					nBus = pOutData.getBus(nIndex);
					nPush=GetPushBus(nBus,isH);
					DefData.OutCh[nCurCH].setBus(nIndex, nPush);
					nEdit=8;
				} else if (7 == nCurDir) {
					if (nCurCH >= 2) return;
					BUS_FX pFxData = DefData.FxCh[nCurCH];
					int nIndex = nEditBus / 2;
					nBus = pFxData.getBus(nIndex);
					nBus=GetPushBus(nBus,isH);
					pFxData.setBus(nIndex, nBus);
					nPush=nBus;
					// Worked example: stored 0xA3 is byte -93. Shifting gives -6 (0xFA), and the
					// mask below leaves 0x0A.
					if(isH) nPush>>=4;
					nPush&=0x0F;
					InitEditDataBus(nPush, nEditBus);
					InitDataChannel();
					DefData.UpdateCHBusGainData(ChannelSettingActivity.nCurDir, ChannelSettingActivity.nCurCH);
					DefData.UpdateCHBusGainData(4, nEditBus);
					adapterBusGain.notifyDataSetChanged();
					DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH,(byte)1);
					DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte)7, (byte)0, (byte)nCurCH,(byte)1);
					DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95, (byte)7, (byte)0, (byte)nCurCH,(byte)1,null);
					return;
				} else {
					nEdit=0;
				}
			}
			else
				return;

			byte nShow = (byte) ((isH ? nPush >> 4 : nPush) & 0x0F);
			InitEditDataBus(nShow, nEditBus);
			InitDataChannel();
			
			DefData.UpdateCHBusGainData(nCurDir, nCurCH);
			DefData.UpdateCHBusGainData(4, nEditBus);

			adapterBusGain.notifyDataSetChanged();

			DefData.msg.WriteData(2, (byte)0, (byte)-95, (byte) nCurDir, (byte)0, (byte)nCurCH,(byte)nEdit);
			DefData.msg.WriteDataNet(null, (byte)0, (byte)-95, (byte) nCurDir, (byte)0, (byte)nCurCH,(byte)nEdit);
			DefData.SenUpdateComACtivityMsg(ChannelSettingActivity.this, (byte)-95,  (byte) nCurDir, (byte)0, (byte)nCurCH, (byte)nEdit,null);
		}
	}

	/**
	 * Values stored in nTabSel.
	 */
	public interface TAB
	{
		int TAB_CMP = 2;
		int TAB_EDIT = 0;
		int TAB_FX = 3;
		int TAB_PEQ = 1;
	}

	/**
	 * Groups reuse the same numbers: A1–A4 and CMP_1–CMP_4 are both 0–3. The meaning depends on
	 * which handler reads the value. Bus codes 0–8 pair up into nibbles, and 9–10 are the two fx
	 * buses.
	 */
	public interface EDIT_TYPE
	{
		byte EDIT_A1 = 0;
		byte EDIT_A2 = 1;
		byte EDIT_A3 = 2;
		byte EDIT_A4 = 3;
		byte EDIT_BUS10 = 9;
		byte EDIT_BUS11 = 10;
		byte EDIT_CMP_1 = 0;
		byte EDIT_CMP_2 = 1;
		byte EDIT_CMP_3 = 2;
		byte EDIT_CMP_4 = 3;
		byte EDIT_CMP_5 = 4;
		byte EDIT_CMP_NOISE_GATE = 5;
		byte EDIT_DELAY = 33;
		byte EDIT_G1 = 4;
		byte EDIT_G2 = 5;
		byte EDIT_G3 = 6;
		byte EDIT_G4 = 7;
		byte EDIT_GAIN = 30;
		byte EDIT_LR = 8;
		byte EDIT_PAN = 31;
		byte EDIT_PEQ_FREQ = 16;
		byte EDIT_PEQ_GAIN = 17;
		byte EDIT_PEQ_HFP_FREQ = 15;
		byte EDIT_PEQ_Q = 18;
		byte EDIT_TRIME = 32;
	}
}
