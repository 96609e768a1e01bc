package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.AsyncLayoutInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CmpProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.CompressorView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.NoScrollViewPager;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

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
	public static byte CurEditFocus = 30;//当前正在编辑的变量，屏幕刷新，保持当前数据不被刷新
	public static int nCurDir = 0;//当前打开的是输入通道还是主输出
	public static int nCurCH = 0;//当前打开的通道
	public static int nTabSel = 0;
	public static ChannelSettingActivity instance = null;
	public static Lock lock = new ReentrantLock();
	/**
	 * Indexed by channel number from 0, with both channels of a linked pair giving the same label;
	 * index 2 and index 3 both give "CH3&4". There are sixteen entries, one per channel.
	 */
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
	View viewChannel = null;
	TextView txtMic = null;
	TextView txtMicLink = null;
	TextView txtMic1Phantom = null;
	TextView txtMic1Phase = null;
	TextView txtMic1Revb = null;
	RotatGainView rotateGain = null;

	RelativeLayout layoutMic1PEQ = null;
	TextView txtMic1PEQ = null;
	EQChartView viewMic1PEQ = null;

	RelativeLayout layoutMic1Cmp = null;
	TextView txtMic1Cmp = null;
	CompressorExView ctrCmpMic1Cmp = null;

	LinearLayout layoutMic1Mixer = null;
	TextView txtMic1Mixer = null;
	TextView[] txtMicBus = new TextView[9];
	TextView txtMicBusFx1 = null;
	TextView txtMicBusFx2 = null;

	TextView txtMic1LevelL = null;
	TextView txtMic1LevelR = null;

	TextView txtMic1SOLO = null;
	TextView txtMic1Peak = null;
	TextView txtMic1Zero = null;

	VerticalProgressBar prgbarMic1LevelL = null;
	VerticalProgressBar prgbarMic1LevelR = null;
	CircleProgressBar  CircleProgressBarGain=null;
	TextView txtMic1pan = null;
	PanProgressBar prgbarMic1panvalue = null;
	TextView btnMic1Name = null;

	Button btnMic1Monitor = null;
	Button btnMic1Mute = null;

	BusGainAdapter adapterBusGain = null;

	TextView txtMasterGain = null;
	VerticalColorSeekBar chGain = null;
	RelativeLayout layoutMasterLevel = null;
	TextView txtMasterSOLO = null;
	VerticalProgressBar prgbarMasterLevelValue = null;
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

	Button btnChannelEdit = null;
	Button btnChannelPEQ = null;
	Button btnChannelCmp = null;

	Button btnChSetArrowLeft = null;
	TextView txtChSetCurName = null;
	Button btnChSetArrowRight = null;


	Button btnChSetCopy = null;
	Button btnChSetMuteGroup = null;
	Button btnChSetLink = null;

	Button btnCancel = null;

	Dialog CopyDialog = null;
	View vChSetCopy = null;
	TextView txtChSetCopyTitle = null;
	TextView[] txtChSetCopyMic = new TextView[16];
	TextView txtChSetCopyTips = null;
	Button btnChSetCopyOK = null;
	Button btnChSetCopyCancel = null;

	NoScrollViewPager viewpagerTab = null;
	TabPageAdapter tabPagerAdapter = null;
	public List<View> listV = new ArrayList<View>();
	int[] tabIndex = {-1, -1, -1, -1};
	public View[] v = new View[4];

	View vChannelEdit = null;
	RelativeLayout linearChEditPhantom = null;
	TextView txtChEditPhantom = null;
	Button btnChEditPhantom = null;

	RelativeLayout linearChEditPhase = null;
	TextView txtChEditPhase = null;
	Button btnChEditPhase = null;
	RelativeLayout liearChSetEditDelay = null;
	TextView txtChSetEditDelayValue = null;
	TextView txtChSetEditDelay = null;

	RelativeLayout layoutChSetEditTrim = null;
	TextView txtChSetEditTrim = null;
	TextView txtChSetEditTrimValue = null;

	TextView txtChSetEditPan = null;
	RelativeLayout layoutChSetPan = null;
	PanProgressBar prgbarChSetEditPanValue = null;
	Button btnChSetEditRename = null;

	/**
	 * BUS_GAIN_MAX sizes every per-bus array below; the FX send runnables write slots 9 and 10, so
	 * it must stay above 10.
	 */
	RelativeLayout[] linearChSetEditGainBus = new RelativeLayout[BUS_GAIN_MAX];
	Button[] btnChSetEditBus = new Button[BUS_GAIN_MAX];
	Button[] btnChSetEditPushBus = new Button[BUS_GAIN_MAX];
	TextView[] txtChSetEditChSel = new TextView[BUS_GAIN_MAX];
	TextView[] txtChSetA1 = new TextView[BUS_GAIN_MAX];
	VerticalColorSeekBar[] vseekbarChSetA1 = new VerticalColorSeekBar[BUS_GAIN_MAX];


	Dialog RenameDialog = null;
	View viewChSetEditRename = null;
	TextView txtChSetEditTitle = null;
	EditText edtChSetEditName = null;
	TextView txtChSetEditSelColor = null;
	TextView txtChSetEditTips = null;

	TextView[] txtChSetEditColor = new TextView[12];

	Button btnChSetEditOK = null;
	Button btnChSetEditCancel = null;
	int nCurSelColor = 0;

	LinearLayout linearEffectorInsert = null;
	Button btnChSetEdtGEQ1 = null;
	Button btnChSetEdtGEQ2 = null;

	View vChannelPEQ = null;
	EQCurveView ctrEq = null;

	TextView txtChSetPeqFreqValue = null;
	TextView txtChSetPeqGainValue = null;
	TextView txtChSetPeqQValue = null;

	TextView txtChSetPeqHFPFreq = null;
	TextView txtChSetPeqHFPFreqValue = null;

	TextView txtChSetPeqFreq = null;
	TextView txtChSetPeqGain = null;
	TextView txtChSetPeqQ = null;
	Button[] btnChSetPeqEQ = new Button[4];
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
	ChannelSettingBroadcastReceiver br = null;
	int nCurEQ = 0;
	long oldtime = 0L;
	byte panLock = 0;//屏幕刷新时，如果正在拖动PAN，就不允许刷新当前拖动的pan

	AlertDialog mAlertDialog = null;
	boolean bCreate = false;

	private int clickNum = 0;
	private int clickNum2 = 0;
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
}
