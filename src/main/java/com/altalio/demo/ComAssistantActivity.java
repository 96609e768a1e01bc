/*
 * Runs the main mixer screen: four ViewPager pages built from one layout, each with nine strips
 * whose widgets are gathered into [page][slot] arrays and painted from the static DefData model.
 * onCreate loads the model and starts communication once per process, builds the widgets, then a
 * worker thread computes EQ curves and bus gains and posts message 5 so the handler repaints every
 * page on the main thread. MainBroadcastReceiver decodes incoming byte messages and calls narrow
 * repaint methods such as UpdatePageCHData, UpdateControlProtol, UpdateBtnStatue and UpdatePusher.
 * Tap listeners map the tapped view to a slot, turn it into a kind and channel with getTypeAndCh,
 * store that in the static selection fields and usually open ChannelSettingActivity through
 * GotoActivity. Pages 1 and 2 also have a sends mode, flagged by DefData.BtnState[2][1], in which
 * the mute and solo buttons and the knobs show the bus sends of the selected input instead of
 * channel state.
 */
package com.altalio.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android_serialport_api.SerialPortFinder;

import com.altalio.bean.DisplayUtil;
import com.altalio.comunicate.ByteUtils;
import com.altalio.comunicate.CommunicateMrg;
import com.altalio.comunicate.SerialHelper;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.ctrl.XLinearLayoutManager;
import com.altalio.effect.DepthPageTransformer;
import com.altalio.struct.DefData;
import com.altalio.struct.EthernetUtil;
import com.altalio.struct.MsgData;
import com.altalio.struct.WifiAPUtil;
import com.altalio.utils.LogcatHelper;
import com.altalio.utils.SharedPreferencesUtil;
import com.altalio.utils.XCrashHandlerUtils;
import com.zdp.aseo.content.AseoZdpAseo;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import me.drakeet.support.toast.ToastCompat;

/**
 * Channel strip screen with four pages of nine strips each, indexed [page][strip]. Page 0 follows
 * DefData.AutoLayer, page 1 shows inputs 0-7, page 2 shows inputs 8-15 and page 3 shows outputs
 * 0-8. Strip 8 on pages 0-2 always shows output 8.
 * Main mixer screen. It reacts to chart surface changes and pan state changes.
 * Each page holds nine slots, 0 to 7 plus the master at 8. Tapping a slot selects its channel, may
 * send the selection to the device, and can open ChannelSettingActivity.
 */
@SuppressLint("InlinedApi")
public class ComAssistantActivity extends Activity implements EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener
{
	/**
	 * Passed to Window.setFlags in onCreate as both value and mask, so only this top bit (the same
	 * bits as Integer.MIN_VALUE) is changed on the window.
	 */
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; // 需要自己定义flag 
	/**
	 * -1 means nothing selected. These are static, so the selection is shared across instances of
	 * the activity.
	 * -1 means no channel is selected; UpdateSendsBtn does nothing while it holds that value.
	 * Shared across instances; -1 means no channel is selected.
	 * Selection shared by all listeners; -1 means nothing selected.
	 */
	// 当前选中的通道
	// 默认为空
	// 当前选择的通道
	public static int nCurSelCH = -1;
	/**
	 * Selected strip shared across instances. -1 means no strip is selected, and it is passed
	 * as-is to UpdateSelChannel on resume.
	 * Static, so it is shared by every instance of this activity. It stays -1 until it is
	 * assigned, and InitData passes it to UpdateSelChannel.
	 * -1 means no slot is selected. These are static, so the selection survives a new instance of
	 * this activity.
	 * Static and shared with other classes; all three stay -1 until a slot is first selected.
	 * nCurSelPos is the slot index 0 to 8, while type and CH come from getTypeAndCh.
	 */
	// 默认为空
	public static int nCurSelPos = -1;
	/**
	 * Kind code of the selected strip, taken from slot 0 of getTypeAndCh: 1 for a strip painted
	 * from InCh, 4 for OutCh (the master slot always gives 4) and 7 for FxCh. GotoActivity and the
	 * pan, PEQ and compressor listeners decide what to open from it.
	 */
	public static int nCurSelType = -1;
	SerialPortFinder mSerialPortFinder;
	// viewpager
	private ViewPager vp;
	int iRecLines = 0;
	public static Lock  lockList = new ReentrantLock(); 
	/**
	 * Page count. Every per-page array uses it as its first size, and InitControl adds exactly
	 * four inflated pages to views, so the two must agree.
	 */
	private final int PAGE_MAX = 4;
	/**
	 * Slots per page: eight strips plus the master at index 8. viewSplitt needs CH_MAX+1 entries
	 * because UpdateSelChannel colours splitters k and k+1 around slot k.
	 */
	private final int CH_MAX = 9;
	/**
	 * Bus cells per strip in txtMicBus. txtMicBusFx1 and txtMicBusFx2 also use it as their second
	 * size but are indexed by slot, which works while it equals CH_MAX.
	 */
	private final int BUS_MAX = 9;
	/**
	 * Second size of the knob, layout manager and adapter arrays, which InitControl indexes by
	 * slot 0-8, so it must stay at least CH_MAX.
	 */
	private final int BUS_GAIN_MAX = 9;
	/**
	 * Page list shown by MyAdapter; for each page the list position, page index and view id are
	 * the same number.
	 */
	ArrayList<View> views = new ArrayList<View>();
	/**
	 * Inflated page roots. InitControl sets each id to its index, which lets the tap listeners
	 * compare a strip's parent id with vp.getCurrentItem() and ignore taps that come from a page
	 * that is not the one shown.
	 */
	private View[] vPage = new View[PAGE_MAX];
	/**
	 * Tap counter shared by all instances, written by the strip handlers.
	 */
	// 系统按钮模拟双击
	private static int clickNum = 0;
	/**
	 * Press counter for button 3. It is only reset to 0 by the delayed runnable posted for that
	 * button, and the token marks those runnables on the handler.
	 */
	private int sysClickNum = 0;
	private final Object sysClickToken = new Object();
	/**
	 * Indexed [page 0..3][splitter 0..9]. It must be allocated to at least that size before
	 * InitControl runs.
	 */
	//4x10
	private View[][] viewSplitt = new View[PAGE_MAX][CH_MAX+1];
	/**
	 * Indexed [page 0..3][strip 0..8]. Strip 8 is the master strip (lyoutMaster), strips 0..7 are
	 * channels.
	 * All per-slot arrays are indexed [page][slot], pages 0 to 3, slots 0 to 8.
	 * Indexed [page][slot], with slot 0 to 8.
	 */
	//9
	// 4个页面，9个麦克风数据
	private View[][] lyoutMic = new View[PAGE_MAX][CH_MAX];
	//9
	private RelativeLayout[][] layoutMic1CH = new RelativeLayout[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMic1Sel = new TextView[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMicLink = new TextView[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMic = new TextView[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMic1Phantom = new TextView[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMic1Phase = new TextView[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMic1Revb = new TextView[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] btnMic1Name = new TextView[PAGE_MAX][CH_MAX];
	//9
	// 4个页面，9个麦克风Mute静音按钮
	private Button[][] btnMic1Mute = new Button[PAGE_MAX][CH_MAX];
	//9
	// 4个页面，9个麦克风monitor监听按钮
	private Button[][] btnMic1Monitor = new Button[PAGE_MAX][CH_MAX];
	//9
	private RotatGainView[][] rotateGain = new RotatGainView[PAGE_MAX][CH_MAX];
	//9
	private RelativeLayout[][] layoutMic1PEQ = new RelativeLayout[PAGE_MAX][CH_MAX];
	/**
	 * Caption of the EQ area; UpdatePageCHData paints it white for inputs and outputs and in
	 * color_copy for FX strips.
	 */
	private TextView[][] txtMic1PEQ = new TextView[PAGE_MAX][CH_MAX];
	//9
	private EQChartView[][] viewMic1PEQ = new EQChartView[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1LevelL = new TextView[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1LevelR = new TextView[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1SOLO = new TextView[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1Peak = new TextView[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1Zero = new TextView[PAGE_MAX][CH_MAX];
	//9
	private VerticalProgressBar[][] prgbarMic1LevelL = new VerticalProgressBar[PAGE_MAX][CH_MAX];
	/**
	 * Right meter. It is hidden on most strips by InitControl and UpdateDefinePageBackGround, and
	 * written only for the stereo level pairs in UpdateChLevelValue and UpdateLevelValue.
	 */
	VerticalProgressBar[][] prgbarMic1LevelR = new VerticalProgressBar[PAGE_MAX][CH_MAX];
	//9
	private TextView[][] txtMic1pan = new TextView[PAGE_MAX][CH_MAX];
	//9
	private PanProgressBar[][] prgbarMic1panvalue = new PanProgressBar[PAGE_MAX][CH_MAX];
	//9
	private RelativeLayout[][] layoutMic1Pan = new RelativeLayout[PAGE_MAX][CH_MAX];
	//9
	private RelativeLayout[][] layoutMic1Volume = new RelativeLayout[PAGE_MAX][CH_MAX];
	//9
	private RelativeLayout[][] layoutMic1Cmp = new RelativeLayout[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1Cmp = new TextView[PAGE_MAX][CH_MAX];
	//9 compressor
	private CompressorExView[][] ctrCmpMic1Cmp = new CompressorExView[PAGE_MAX][CH_MAX];
	//9
	private LinearLayout[][] layoutMic1Mixer = new LinearLayout[PAGE_MAX][CH_MAX];
	//9
	TextView[][] txtMic1Mixer = new TextView[PAGE_MAX][CH_MAX];
	/**
	 * Indexed [page][strip][bus 0..8], holding the nine bus-send labels of each strip.
	 * Indexed [page][strip][bus cell]. The bus loops below rely on the cell count of each row.
	 */
	//9*9
	private TextView[][][] txtMicBus = new TextView[PAGE_MAX][CH_MAX][BUS_MAX];
	//9
	private TextView[][] txtMicBusFx1 = new TextView[PAGE_MAX][BUS_MAX];
	//9
	private TextView[][] txtMicBusFx2 = new TextView[PAGE_MAX][BUS_MAX];
	//9
	// ui控制定义
	private CircleProgressBar[][] CircleProgressBarGain = new CircleProgressBar[PAGE_MAX][BUS_GAIN_MAX];
	//9
	private XLinearLayoutManager[][] layoutManager = new XLinearLayoutManager[PAGE_MAX][BUS_GAIN_MAX];
	//9
	private BusGainAdapter[][] adapterBusGain = new BusGainAdapter[PAGE_MAX][BUS_GAIN_MAX];
	private Dialog MasterDialog = null;
	private View vMaster = null;
	// 弹出框参数//
	private PopupWindow popupWindow = null;
	/**
	 * Last click time per slot, used for double-click detection; needs at least 9 entries.
	 * Last tap time per slot, indexed 0 to 8, so it needs at least nine entries.
	 */
	private long oldtime[] = new long[9];

	/**
	 * Receiver for the "com.altalio.live.ComAct" action; created and registered once in onCreate
	 * and unregistered in onDestroy.
	 */
	private MainBroadcastReceiver br = null;
	/**
	 * Registered in onCreate for the USB attach and detach actions and unregistered in onDestroy.
	 */
	UsbBroadcast usbBroadcast = null;
	/**
	 * Last lock value applied by LockControl; 0 enables the mute and solo buttons of every slot,
	 * anything else disables them.
	 */
	private byte panLock = 0;
	//广播
	PowerBroadcastReceiver PowerBroadcast = null;
	/**
	 * Guards QueueMsg; handler message 3 takes it around each single poll.
	 */
	private Lock lcUpdate = new ReentrantLock();
	private ArrayList<MsgData> arrMsg = new ArrayList();
	/**
	 * Read only by handler message 3, which polls it until it is empty.
	 */
	Queue<MsgData> QueueMsg = new LinkedList<MsgData>();
	/**
	 * Created on demand by refreshWifiHot when the stored hotspot flag is true; onDestroy calls
	 * finalize on it and drops the reference.
	 */
	WifiAPUtil wifiAP = null;

	/**
	 * Main-thread handler through which worker threads ask for UI work by message code: 3 empties
	 * QueueMsg, 4 shows the scene load failure tip, 5 is the full repaint after startup, 6
	 * repaints inputs flagged in DefData.byteCopyValue, 7 repaints page 0, page 3 and every master
	 * slot, 8 repaints all pages. It is created in a field initializer, so it binds to the looper
	 * of the thread that constructs the activity.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 3:
				{
					// The lock is held only for each single poll, never across the loop, and the
					// loop ends at the first null, which means the queue is empty.
					do
					{
						lcUpdate.lock();
						MsgData data = QueueMsg.poll();
						lcUpdate.unlock();
						if (data == null)
						{
							break;
						}
					} while (true);
				}
				break;
				case 4: // 显示读取场景失败
				{
					// Posted by the scene-load watchdog threads once their loading dialog has
					// stayed open for about 20 seconds.
					String str = getResources().getString(R.string.loadscenefailed);
					DefData.ShowTipsDialog(ComAssistantActivity.this, str);
				}
				break;
				case 5:
					if (true)
					{
						// Page 0 visibility is decided before any data is painted; then every page
						// is painted, the stored player path restored, and the lock state applied
						// last.
						UpdateDefinePageBackGround();
						for (int i = 0; i < PAGE_MAX; i++)
						{
							UpdatePageData(i);
						}
						DefData.gotoPath(ComAssistantActivity.this,DefData.playerinfo.getStrCurShowPath());

						// After the repaint the mute and solo buttons are enabled or disabled from
						// the stored lock; if it is non-zero, the floating lock view is shown with
						// the size from getRealSize, which includes the system decoration areas.
						LockControl();
						if (DefData.SysData.getLock() != 0) {
							Point pt = new Point();
							getWindowManager().getDefaultDisplay().getRealSize(pt);
							DefData.showFloatLockDialog(ComAssistantActivity.this, pt.x, pt.y);
						}
					}
					break;
				// Repaints page 0, then each input 0-15 whose byteCopyValue entry is 1 on its own
				// page (page 1 slot i for inputs 0-7, page 2 slot i-8 for inputs 8-15), together
				// with its linked partner from getChLink. E.g. i = 9 linked to 8 repaints page 2
				// slots 1 and 0.
				case 6:
					UpdatePageData(0);
					for (int i=0; i< 16; i++)
					{
						if (1 == DefData.byteCopyValue[i])
						{
							if (i<8)
							{
								UpdatePageCHData(1,i,1, i);
								int nLinkChannel = DefData.getChLink(1, i);
								if (nLinkChannel >= 0)
								{
									UpdatePageCHData(1, nLinkChannel,1, nLinkChannel);
								}
							}
							else
							{
								UpdatePageCHData(2, i-8, 1,i);
								int nLinkChannel = DefData.getChLink(1, i);
								if (nLinkChannel >= 0)
								{
									// The partner's slot is the partner number minus 8, which
									// lands in 0-7 only when the partner is one of inputs 8-15.
									UpdatePageCHData(2, nLinkChannel-8, 1,nLinkChannel);
								}
							}
						}
					}
					break;
				// Output change: repaints page 0 and page 3, then the master slot on all four
				// pages from output 8.
				case 7:
					UpdatePageData(0);
					UpdatePageData(3);
					for (int i=0; i<PAGE_MAX; i++)
					{
						UpdatePageCHData(i,8,4,8);
					}
					break;
				// Full data repaint of all pages, the same pass as message 5 without the layout,
				// path and lock steps.
				case 8:
				{
					for (int i = 0; i < PAGE_MAX; i++) {
						UpdatePageData(i);
					}
				}
			}
		}
	};
	int nSelLockWay = 0;
	//运行时权限
	//需要权限的数组
	String[] permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_TIME",
			"android.permission.SET_TIME_ZONE", "android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_SETTINGS"};
	/**
	 * Rebuilt on each initPermission call with the entries not yet granted; only its size is used,
	 * to decide whether to ask.
	 */
	List<String> mPermissionList = new ArrayList<>();
	/**
	 * Request code matched in onRequestPermissionsResult; replies carrying another code are
	 * ignored there.
	 */
	private final int mRequestCode = 100;
	Lock lockBusGain = new ReentrantLock();
	private int bUodateEnd = 0;
	/**
	 * Dialog last opened by this screen (the scene question or the notice). It is checked before
	 * the notice opens so two are not stacked, and dismissed before SystemActivity or a new scene
	 * question opens.
	 */
	AlertDialog mAlertDialog = null;

	/**
	 * Builds the screen in a fixed order. Window features and flags are set before setContentView,
	 * since features cannot be requested after content exists. The model block runs only while
	 * DefData.strConfigPath is empty, which makes it once per process even when this activity is
	 * recreated; the locale is applied before InitText reads strings; communication starts only
	 * while DefData.cmnMrg is null. Widgets are built on the main thread, while EQ curves and bus
	 * gains are computed on a worker that posts message 5 when it is done.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 隐藏操作栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Uses the custom flag constant as both value and mask, so no other window flag changes.
		getWindow().setFlags(ComAssistantActivity.FLAG_HOMEKEY_DISPATCHED, ComAssistantActivity.FLAG_HOMEKEY_DISPATCHED); //关键代码

		DisplayUtil.setDefaultDisplay(this);

		setContentView(R.layout.main_activity);
		// 获取wifi热点状态

		String wifiStatus = SharedPreferencesUtil.getInstance(this).getSP("WIFI_HOT_SPOT");
		// An empty stored value is treated as "false". The value is only logged here;
		// refreshWifiHot reads the key again on its own.
		if (wifiStatus.isEmpty()) {
			wifiStatus = "false";
		}
		Log.i("TAG", "当前wifi 热点" + wifiStatus);

		// Sends the user to the overlay permission screen for this package when drawing over other
		// apps is not allowed; request code 0 is not awaited, so startup carries on at once.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 0);
			}
		}
		if(android.os.Build.VERSION.SDK_INT >= 23) {
			initPermission();
		}
		// Same pattern for the write-settings permission, opened in a new task; the call returns
		// immediately and nothing waits for the user's choice.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.System.canWrite(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, 0);
			}
		}

		// Once-per-process block: strConfigPath is static and empty only before its first
		// assignment below, so a recreated activity skips model loading, player creation, crash
		// and log setup and the start counter.
		if(DefData.strConfigPath.isEmpty())
		{
			// The effector library preference is seeded with DefData.effLibList when its stored
			// value is the text "false".
			if(SharedPreferencesUtil.getInstance(this).getSP("EFFECTOR_LIB").equals("false"))
			{
				SharedPreferencesUtil.getInstance(this).putSP("EFFECTOR_LIB",DefData.effLibList);
				Log.i("初始化 ", "效果器库");
			}

			// The project file data.prj and the web root both live in the app-specific external
			// files directory.
			DefData.strConfigPath = getExternalFilesDir(null).getAbsolutePath() + "/data.prj";
			DefData.strConfigPathWeb = getExternalFilesDir(null).getAbsolutePath();
			DefData.InitFile(DefData.strConfigPath);
			DefData.InitData();
			DefData.CheckData();
			DefData.InitEQData();

			// Finds which of the first eight scenes carries the stored load id and sets its button
			// flag BtnState[2][9 + i]; e.g. a match at list index 2 sets BtnState[2][11]. Only the
			// first match is marked, and a list shorter than eight shortens the search.
			byte isID = DefData.SysData.getLoadid();
			for (int i = 0; i < 8 && i < DefData.arrScene.size(); i++)
			{
				byte id = DefData.arrScene.get(i).getId();
				if (isID == id)
				{
					DefData.BtnState[2][i + 9] = 1;
					break;
				}
			}

			// Shared player that button 3 in UpdateBtnStatue pauses and resumes.
			DefData.mPlayer = new MediaPlayer();
			DefData.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			Log.i("TAG", "创建日志成功");

			//初始化异常收集工具类，初始化log日志工具

			XCrashHandlerUtils.newInstance(this).init();

			LogcatHelper.newInstance(this).start();

			//初始化工作锁
			initWorkLock();
		}

		// Language 0 selects Simplified Chinese and any other value English. updateConfiguration
		// changes this Resources object before InitText and the handlers read strings, so labels
		// come out in the chosen language.
		Resources resources = getResources();// 获得res资源对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		Configuration config = resources.getConfiguration();// 获得设置对象
		if (DefData.SysData.getLanguage() == 0)
		{
			config.locale = Locale.SIMPLIFIED_CHINESE;
		}
		else
		{
			config.locale = Locale.ENGLISH;
		}
		resources.updateConfiguration(config, dm);

		Log.i("TAG", "MCU到信息----开启");
		// The init dialog stays open until the first -89 message, whose handler closes it and sets
		// IS_FIRST so later messages skip that step.
		if(!DefData.IS_FIRST)
		{
			DefData.InitDeviceDialog = WeiboDialogUtils.createLoadingDialog(this, getString(R.string.init_device));
			DefData.InitDeviceDialog.show();
		}

		Log.i("TAG", "UDP-----开始-------------");
		// The manager is static, so its channels are opened once per process. The first three open
		// calls run here on the main thread; the web and network servers start on the worker
		// below.
		if(DefData.cmnMrg ==null) {
			DefData.cmnMrg = new CommunicateMrg(this);
			DefData.cmnMrg.OpenComunicate();
			DefData.cmnMrg.OpenComunicateDebug();
			DefData.cmnMrg.OpenAndServer(this);
			// The worker starts the web server, then polls serverSocket every 10 ms until it
			// reports open before starting the network and UDP servers; an interrupt ends the
			// thread before those two start.
			new Thread(()->{
				DefData.cmnMrg.OpenWebServer();
				// TCP 服务（MINA）与 UDP 发现在 WebSocket 占住 5000 端口之后再开
				while (!CommunicateMrg.serverSocket.isOpen()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
				DefData.cmnMrg.OpenNetComunicate();
				DefData.cmnMrg.OpenUDPServer();
			}).start();
		}

		DefData.initEffectorLibFile(ComAssistantActivity.this,null);
		// InitControl must come before InitText, which writes into the widget arrays that
		// InitControl fills; the vp check inside InitControl stops a second call from rebuilding
		// them.
		InitControl();
		InitText();

		//EQ刷新
		new Thread(() -> {
			// Runs on a worker: EQ points and bus-gain data for 18 inputs (kind 1) and 9 outputs
			// (kind 4), FX bus gains for both FX channels (kind 7), then the effect filter and
			// both echo filters.
			for (int nCurItem = 0; nCurItem < 18; nCurItem++)
			{
				DefData.InFilter[nCurItem].UpdatePoint(-1);
				DefData.UpdateCHBusGainData(1, nCurItem);
			}
			for (int nCurItem = 0; nCurItem < 9; nCurItem++)
			{
				DefData.OutFilter[nCurItem].UpdatePoint(-1);
				DefData.UpdateCHBusGainData(4, nCurItem);
			}
			for (int nCurItem = 0; nCurItem < 2; nCurItem++)
			{
				DefData.UpdateCHBusGainData(7, nCurItem);
			}
		    DefData.EffFilter.UpdatePoint(-1);
			for (int j = 0; j < 2; j++)
			{
				DefData.EchoFilter[j].UpdatePoint(-1);
			}

			// Hands off to the main thread; message 5 has to run after these arrays are filled,
			// which sending from the end of this thread ensures.
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		}).start();


		// Each receiver field is checked so it is registered at most once per instance; all three
		// are unregistered in onDestroy.
		if (br == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.altalio.live.ComAct");
			br = new MainBroadcastReceiver();
			DefData.registerAppReceiver(this, br, filter);
		}

		if (usbBroadcast == null) {
			usbBroadcast = new UsbBroadcast();
			IntentFilter usbFilter = new IntentFilter();
			usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);//注册usb插入广播
			usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);//注册usb拔出广播
			registerReceiver(usbBroadcast, usbFilter);
		}

		//电源
		if (PowerBroadcast == null) {
			// Screen off and on drive the lock and screen-protect steps in PowerBroadcastReceiver;
			// shutdown saves the configuration.
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);// 锁屏
			filter.addAction(Intent.ACTION_SCREEN_ON);// 开屏
			filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

			filter.addAction(Intent.ACTION_SHUTDOWN);

			filter.addAction("embedsky.intent.POWER_LONG");

			PowerBroadcast = new PowerBroadcastReceiver();
			registerReceiver(PowerBroadcast, filter);
		}

		// Restores the hotspot, the static Ethernet setup and test mode, in that order; test mode
		// goes last because it opens another activity straight away.
		refreshWifiHot();

		refreshEthernet();

		enterTestMode();
	}
	/**
	 * Acts only when DefData.AGING_TEST is set: makes page 1 current with the row 0 and row 2
	 * flags of that page, sends the same three messages as a page switch in UpdateBtnStatue and
	 * opens AgingTestActivity with mCurrentActivity 5. (byte)-95 and (byte)-93 are the same bytes
	 * as the 0xA1 and 0xA3 written in hex elsewhere.
	 */
	void enterTestMode()
	{
		if (DefData.AGING_TEST)
		{
			DefData.nCurTabItem = 1;
			DefData.BtnState[0][0] = 1;
			DefData.BtnState[0][2] = 0;
			DefData.BtnState[0][4] = 0;
			DefData.BtnState[0][7] = 0;
			DefData.BtnState[2][0] = 1;
			DefData.BtnState[2][2] = 0;
			DefData.BtnState[2][4] = 0;
			DefData.BtnState[2][7] = 0;
			DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
			DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
			DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
			Intent tent = new Intent();
			tent.setClass(ComAssistantActivity.this, AgingTestActivity.class);
			startActivity(tent);
			DefData.mCurrentActivity = 5;
		}
	}
	/**
	 * Counts application starts in shared preferences: the stored count is read, incremented and
	 * written back each time the once-per-process block runs. With a non-zero MAX_OPEN_COUNT, the
	 * system lock is set to 5 once the count reaches it, and output mutes 0-8 are saved in
	 * oldOutMute and then all set to 0. E.g. with a maximum of 10 the tenth start locks (count 9
	 * becomes 10, and 10 >= 10). A maximum of 0 never locks.
	 */
	private void initWorkLock() {
		DefData.mMaxOpenCount = Integer.valueOf(SharedPreferencesUtil.getInstance(this).getSP("MAX_OPEN_COUNT", "0"));
		DefData.mWorkPassWord = SharedPreferencesUtil.getInstance(this).getSP("WORK_PASSWORD", "1111");
		DefData.mOpenCount = Integer.valueOf(SharedPreferencesUtil.getInstance(this).getSP("OPEN_COUNT", "0"));
		DefData.mOpenCount++;
		SharedPreferencesUtil.getInstance(this).putSP("OPEN_COUNT", DefData.mOpenCount + "");
		Log.i("", "onCreate: 开机最大次数" + DefData.mMaxOpenCount + "开机次数：" + DefData.mOpenCount);
		if (DefData.mMaxOpenCount != 0 && DefData.mOpenCount >= DefData.mMaxOpenCount) {
			DefData.SysData.setLock((byte) 5);
			for (int i = 0; i < 9; i++) {
				DefData.oldOutMute[i] = DefData.OutCh[i].getMute();
				DefData.OutCh[i].setMute((byte) 0);
			}
		}
	}

	/**
	 * Turns the hotspot on again only when the stored WIFI_HOT_SPOT value parses as true;
	 * Boolean.parseBoolean gives false for anything but "true" in any letter case, including an
	 * empty value. SSID and password come from the aphost_password preferences, and an empty SSID
	 * falls back to a fixed default name. A non-empty password selects WPA2 and an empty one no
	 * password; the choice is stored in SystemFragment.mWifiType.
	 */
	void refreshWifiHot() {
		boolean wifiState = Boolean.parseBoolean(SharedPreferencesUtil.getInstance(this).getSP("WIFI_HOT_SPOT"));
		Log.i("TAG", "当前wifi 状态 " + wifiState);
		if (wifiState) {
			SharedPreferences sp = getSharedPreferences("aphost_password", MODE_PRIVATE);
			String name = sp.getString("ssid", "");
			String password = sp.getString("password", "");
			if (name == null || name.equals("")) {
				name = "M168";
			}

			if (!("".equals(password)) && (password != null)) {
				SystemFragment.mWifiType = WifiAPUtil.WifiSecurityType.WIFICIPHER_WPA2;
			} else {
				SystemFragment.mWifiType = WifiAPUtil.WifiSecurityType.WIFICIPHER_NOPASS;
			}
			if (wifiAP == null) {
				wifiAP = new WifiAPUtil(this);
			}
			wifiAP.setWifiApEnabled(true, name, password, SystemFragment.mWifiType);
		}
	}

    /**
     * Pages are created once and kept in views. This adapter only attaches and detaches them, so
     * pages are never re-inflated and keep their state.
     * 自定义ViewPager显示内容
     *
     */
    class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own keys: instantiateItem returns the page view itself, so an
            // identity comparison is enough.
            return arg0==arg1;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are taken from views and never inflated here, so the widget references in the
            // arrays stay valid while paging.
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Reapplies a static Ethernet setup stored in Settings.Global when ethernet_use_static_ip is
     * 1, passing address, mask, gateway and first DNS to EthernetUtil and logging the result. If
     * the flag has never been written, getInt throws SettingNotFoundException, which is caught and
     * printed, and the network is left as it is.
     */
    void refreshEthernet()
    {
        try {
            ContentResolver cv = getContentResolver();
            int on = Settings.Global.getInt(cv, "ethernet_use_static_ip");
            if(on == 1)
            {
                String ethernet_static_ip= Settings.Global.getString(cv, "ethernet_static_ip");
                String ethernet_static_mask = Settings.Global.getString(cv, "ethernet_static_mask");
                String ethernet_static_gateway = Settings.Global.getString(cv, "ethernet_static_gateway");
                String ethernet_static_dns1 = Settings.Global.getString(cv, "ethernet_static_dns1");

                boolean bb ;
                bb = EthernetUtil.setEthernetStaticIp(ComAssistantActivity.this, ethernet_static_ip,
                        ethernet_static_mask, ethernet_static_gateway, ethernet_static_dns1);

                Log.i("TAG", "设置为静态IP为"+String.valueOf(bb)+","+ethernet_static_ip+","+ethernet_static_mask+","+
                        ethernet_static_gateway+","+ethernet_static_dns1);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks this screen as current (mCurrentActivity 1), returns the pager to DefData.nCurTabItem
     * and re-highlights the stored slot. nCurSelPos is static, so a selection made before opening
     * another screen is shown again; -1 only clears the highlights.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DefData.mCurrentActivity = 1;
        DefData.sendDelayIsUpdateFader();

        // The page listener acts only when the settled page differs from nCurTabItem, so restoring
        // the same page sends no messages.
        vp.setCurrentItem(DefData.nCurTabItem);

        UpdateSelChannel(DefData.nCurTabItem,nCurSelPos);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds every page once: inflates main_page0 four times, collects each slot's widgets into
     * the [page][slot] arrays, attaches one listener of each kind per widget, then applies
     * per-page visibility and bus-gain adapters. The early return on vp makes it a one-time step
     * per instance. Ids repeat from slot to slot inside a page, so all lookups go through the
     * slot's own view.
     */
    private void InitControl()
    {
        if(vp!=null){
            return;
        }

        // The floating lock view and its button are static in DefData. A tap sends a local message
        // whose first byte, 0x50, equals 80, the type on which MainBroadcastReceiver shows the
        // unlock dialog.
        DefData.viewLock = getLayoutInflater().inflate(R.layout.layout_lock_float, null);
        DefData.btnLock    = DefData.viewLock.findViewById(R.id.btnLock);
        DefData.btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] datas = new byte[9];
                datas[0] = 0x50;
                DefData.SendUpdateACtivityMsg(ComAssistantActivity.this, datas);
            }
        });
        vp = findViewById(R.id.tabpager);

        // All pages share the main_page0 layout; setId gives each root its page index so listeners
        // can tell the pages apart.
        vPage[0] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[0].setId(0);
        vPage[1] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[1].setId(1);
        vPage[2] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[2].setId(2);
        vPage[3] = getLayoutInflater().inflate(R.layout.main_page0, null);
        vPage[3].setId(3);

        views.add(vPage[0]);
        views.add(vPage[1]);
        views.add(vPage[2]);
        views.add(vPage[3]);

        // The adapter is set before setCurrentItem, otherwise the pager has no page to move to;
        // setCurrentItem then uses the tab stored in DefData.
        vp.setAdapter(new MyAdapter());
        vp.setOnPageChangeListener(new GuidePageChangeListener());

        DefData.sendDelayIsUpdateFader();

        vp.setCurrentItem(DefData.nCurTabItem);

        vp.setPageTransformer(true, new DepthPageTransformer());

        // Per page, splitters 0-9 and slots 0-8 are bound; UpdateSelChannel and
        // UpdateDefinePageBackGround treat splitter k as slot k's left edge and splitter k+1 as
        // its right edge.
        for(int i =0;i<4;i++)
        {
            viewSplitt[i][0] = vPage[i].findViewById(R.id.viewSplitt1);
            viewSplitt[i][1] = vPage[i].findViewById(R.id.viewSplitt2);
            viewSplitt[i][2] = vPage[i].findViewById(R.id.viewSplitt3);
            viewSplitt[i][3] = vPage[i].findViewById(R.id.viewSplitt4);
            viewSplitt[i][4] = vPage[i].findViewById(R.id.viewSplitt5);
            viewSplitt[i][5] = vPage[i].findViewById(R.id.viewSplitt6);
            viewSplitt[i][6] = vPage[i].findViewById(R.id.viewSplitt7);
            viewSplitt[i][7] = vPage[i].findViewById(R.id.viewSplitt8);
            viewSplitt[i][8] = vPage[i].findViewById(R.id.viewSplitt9);
            viewSplitt[i][9] = vPage[i].findViewById(R.id.viewSplitt10);
            lyoutMic[i][0] = vPage[i].findViewById(R.id.lyoutMic1);
            // Slot 0 has its background resource cleared and slots 1-8 get colour 0, which is
            // fully transparent; either way UpdateSelChannel later sets ch_sel or ch_unsel.
            lyoutMic[i][0].setBackgroundResource(0);
            lyoutMic[i][0].setOnClickListener(new ClickListenerRlMic1());

            lyoutMic[i][1] = vPage[i].findViewById(R.id.lyoutMic2);
            lyoutMic[i][1].setBackgroundColor(0);
            lyoutMic[i][1].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][2] = vPage[i].findViewById(R.id.lyoutMic3);
            lyoutMic[i][2].setBackgroundColor(0);
            lyoutMic[i][2].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][3] = vPage[i].findViewById(R.id.lyoutMic4);
            lyoutMic[i][3].setBackgroundColor(0);
            lyoutMic[i][3].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][4] = vPage[i].findViewById(R.id.lyoutMic5);
            lyoutMic[i][4].setBackgroundColor(0);
            lyoutMic[i][4].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][5] = vPage[i].findViewById(R.id.lyoutMic6);
            lyoutMic[i][5].setBackgroundColor(0);
            lyoutMic[i][5].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][6] = vPage[i].findViewById(R.id.lyoutMic7);
            lyoutMic[i][6].setBackgroundColor(0);
            lyoutMic[i][6].setOnClickListener(new ClickListenerRlMic1());
            lyoutMic[i][7] = vPage[i].findViewById(R.id.lyoutMic8);
            lyoutMic[i][7].setBackgroundColor(0);
            lyoutMic[i][7].setOnClickListener(new ClickListenerRlMic1());

            lyoutMic[i][8] = vPage[i].findViewById(R.id.lyoutMaster);
            lyoutMic[i][8].setBackgroundColor(0);
            // The master layout gets the same strip listener; ClickListenerRlMic1 maps its id to
            // slot 8.
            lyoutMic[i][8].setOnClickListener(new ClickListenerRlMic1());

            // Binds the children of each slot; searching from lyoutMic[i][j] keeps every lookup
            // inside that slot.
            for(int j=0;j<9;j++)
            {

                layoutMic1CH[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1CH);
                txtMic1Sel[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Sel);
                txtMic[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic);
                txtMicLink[i][j] = lyoutMic[i][j].findViewById(R.id.txtMicLink);

                txtMic1Phantom[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Phantom);
                txtMic1Phase[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Phase);
                txtMic1Revb[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Revb);

                rotateGain[i][j] = lyoutMic[i][j].findViewById(R.id.rotateGain);

                layoutMic1PEQ[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1PEQ);
                txtMic1PEQ[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1PEQ);

                viewMic1PEQ[i][j] = lyoutMic[i][j].findViewById(R.id.viewMic1PEQ);
                // The activity itself listens to all 36 EQ charts, so onEQChartSurfaceChange has
                // to work out the page and slot from the view it is given.
                viewMic1PEQ[i][j].setOnStateChangeListener(this);

                layoutMic1Cmp[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Cmp);
                txtMic1Cmp[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Cmp);
                ctrCmpMic1Cmp[i][j] = lyoutMic[i][j].findViewById(R.id.ctrCmpMic1Cmp);
                // Threshold 0-480 and ratio 0-127 bound what UpdatePageCHData later shows through
                // SetThreshold and SetRatio.
                ctrCmpMic1Cmp[i][j].SetThresholdRange(0,480);
                ctrCmpMic1Cmp[i][j].SetRatioRange(0,127);
                layoutMic1Mixer[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Mixer);
                txtMic1Mixer[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Mixer);

                txtMicBus[i][j][0] = lyoutMic[i][j].findViewById(R.id.txtMicBus1);
                txtMicBus[i][j][0].setGravity(Gravity.CENTER);
                txtMicBus[i][j][1] = lyoutMic[i][j].findViewById(R.id.txtMicBus2);
                txtMicBus[i][j][1].setGravity(Gravity.CENTER);
                txtMicBus[i][j][2] = lyoutMic[i][j].findViewById(R.id.txtMicBus3);
                txtMicBus[i][j][2].setGravity(Gravity.CENTER);
                txtMicBus[i][j][3] = lyoutMic[i][j].findViewById(R.id.txtMicBus4);
                txtMicBus[i][j][3].setGravity(Gravity.CENTER);
                txtMicBus[i][j][4] = lyoutMic[i][j].findViewById(R.id.txtMicBus5);
                txtMicBus[i][j][4].setGravity(Gravity.CENTER);
                txtMicBus[i][j][5] = lyoutMic[i][j].findViewById(R.id.txtMicBus6);
                txtMicBus[i][j][5].setGravity(Gravity.CENTER);
                txtMicBus[i][j][6] = lyoutMic[i][j].findViewById(R.id.txtMicBus7);
                txtMicBus[i][j][6].setGravity(Gravity.CENTER);
                txtMicBus[i][j][7] = lyoutMic[i][j].findViewById(R.id.txtMicBus8);
                txtMicBus[i][j][7].setGravity(Gravity.CENTER);
                txtMicBus[i][j][8] = lyoutMic[i][j].findViewById(R.id.txtMicBus9);
                txtMicBus[i][j][8].setGravity(Gravity.CENTER);

                txtMicBusFx1[i][j] = lyoutMic[i][j].findViewById(R.id.txtMicBusFx1);
                txtMicBusFx1[i][j].setGravity(Gravity.CENTER);
                txtMicBusFx2[i][j] = lyoutMic[i][j].findViewById(R.id.txtMicBusFx2);
                txtMicBusFx2[i][j].setGravity(Gravity.CENTER);

                layoutMic1Volume[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Volume);

                txtMic1LevelL[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1LevelL);
                txtMic1LevelR[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1LevelR);
                txtMic1SOLO[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1SOLO);
                txtMic1Peak[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Peak);
                txtMic1Zero[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1Zero);

                prgbarMic1LevelL[i][j] = lyoutMic[i][j].findViewById(R.id.prgbarMic1LevelL);
                prgbarMic1LevelR[i][j] = lyoutMic[i][j].findViewById(R.id.prgbarMic1LevelR);

                CircleProgressBarGain[i][j] = lyoutMic[i][j].findViewById(R.id.CircleProgressBarGain);

                txtMic1pan[i][j] = lyoutMic[i][j].findViewById(R.id.txtMic1pan);

                prgbarMic1panvalue[i][j] = lyoutMic[i][j].findViewById(R.id.prgbarMic1panvalue);
                // Pan bars report to onPanStopTrackingTouch on this activity, which finds the slot
                // from the bar's parents.
                prgbarMic1panvalue[i][j].setOnPanStateChangeListener(this);

                layoutMic1Pan[i][j] = lyoutMic[i][j].findViewById(R.id.layoutMic1Pan);

                // A vertical layout manager is created per slot next to the adapters built below.
                layoutManager[i][j] = new XLinearLayoutManager(this);
                layoutManager[i][j].setOrientation(LinearLayoutManager.VERTICAL);


                btnMic1Name[i][j] = lyoutMic[i][j].findViewById(R.id.btnMic1Name);
                btnMic1Mute[i][j] = lyoutMic[i][j].findViewById(R.id.btnMic1Mute);
                btnMic1Monitor[i][j] = lyoutMic[i][j].findViewById(R.id.btnMic1Monitor);

                // Same trim range on every slot; UpdatePageCHData writes InCh gain_trim into it
                // for inputs 0-15.
                rotateGain[i][j].setValueRange(0, 52, 12,1f);
                rotateGain[i][j].setOnRotateChangedListener(new OnChangedListenerRotatGain());
                // Listener objects hold no slot index; each one finds its slot from parent ids
                // when tapped.
                btnMic1Mute[i][j].setOnClickListener(new ClickListenerMicMute());
                btnMic1Monitor[i][j].setOnClickListener(new ClickListenerMicMonitor());


                layoutMic1PEQ[i][j].setBackgroundResource(R.drawable.back_gray);
                prgbarMic1panvalue[i][j].setOnPanStateChangeListener(this);

                layoutMic1CH[i][j].setOnClickListener(new ClickListenerlayoutMic1CH());
                layoutMic1PEQ[i][j].setOnClickListener(new ClickListenerlayoutMic1PEQ());
                layoutMic1Cmp[i][j].setOnClickListener(new ClickListenerlayoutMic1Cmp());
                layoutMic1Mixer[i][j].setOnClickListener(new ClickListenerlayoutMic1Mixer());
                layoutMic1Volume[i][j].setOnClickListener(new ClickListenerlayoutMic1Volume());
                btnMic1Name[i][j].setOnClickListener(new ClickListenerlayoutMic1Name());
                layoutMic1Pan[i][j].setOnClickListener(new ClickListenerlayoutMic1Pan());

                txtMic1pan[i][j].setTextColor(getResources().getColor(R.color.colorwhite));
                btnMic1Monitor[i][j].setTextColor(getResources().getColor(R.color.colorwhite));
                btnMic1Mute[i][j].setTextColor(getResources().getColor(R.color.colorwhite));

                // Per page: choose which bus-gain list the slot's adapter wraps and hide the
                // widgets that do not apply. Page 0 decodes AutoLayer[j] (low five bits index,
                // bits 5-7 type), with slot 8 fixed as output 8 of type 4.
                int internal, type;
                if (i == 0) {
                    if(j<8) {
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        // E.g. AutoLayer[j] = 0x83 gives type (0x83 >> 5) & 7 = 4 and index 0x83 &
                        // 0x1F = 3, so the adapter wraps OutBusGainList[3].
                        internal = DefData.AutoLayer[j] & 0x1F;
                        type = (DefData.AutoLayer[j] >> 5) & 0x07;
                    } else {
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                        internal = 8;
                        type = 4;
                    }
                    if(type == 1) {
                        //in
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[internal]);
                    } else if(type == 4) {
                        //out
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[internal]);
                    } else if(type == 7) {
                        //fx
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.FXBusGainList[internal]);
                    } else {
                        // Any other type, including 0 for an empty slot, falls back to the input
                        // list at the decoded index.
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[internal]);
                    }
                } else if(i == 1) {
                    if(j<8) {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);
                        prgbarMic1LevelR[i][j].setVisibility(View.GONE);
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[j]);
                    } else {
                        rotateGain[i][j].setVisibility(View.INVISIBLE);
                        layoutMic1Cmp[i][j].setVisibility(View.GONE);
                        layoutMic1Mixer[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[8]);
                    }
                } else if(i == 2) {
                    if(j<8) {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);
                        prgbarMic1LevelR[i][j].setVisibility(View.GONE);
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.InBusGainList[j+8]);
                    } else {
                        rotateGain[i][j].setVisibility(View.INVISIBLE);
                        layoutMic1Cmp[i][j].setVisibility(View.GONE);
                        layoutMic1Mixer[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                        adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[8]);
                    }
                } else if(i==3){
                     rotateGain[i][j].setVisibility(View.INVISIBLE);
                    txtMic1Cmp[i][j].setVisibility(View.INVISIBLE);
                    ctrCmpMic1Cmp[i][j].setVisibility(View.INVISIBLE);

                    if(j<4)
                    {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);
                        txtMic1pan[i][j].setVisibility(View.INVISIBLE);
                        prgbarMic1panvalue[i][j].setVisibility(View.INVISIBLE);
                        for(int k=0;k<4;k++)
                            txtMicBus[i][j][k].setVisibility(View.INVISIBLE);

                        prgbarMic1LevelR[i][j].setVisibility(View.GONE);
                    }
                    else if(j>=4 && j<8)
                    {
                        txtMic1LevelL[i][j].setVisibility(View.GONE);
                        txtMic1LevelR[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.GONE);
                        txtMic1Peak[i][j].setVisibility(View.GONE);
                        txtMic1Zero[i][j].setVisibility(View.GONE);

                        for(int k=0;k<8;k++)
                            txtMicBus[i][j][k].setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        rotateGain[i][j].setVisibility(View.INVISIBLE);
                        layoutMic1Cmp[i][j].setVisibility(View.GONE);
                        layoutMic1Mixer[i][j].setVisibility(View.GONE);
                        txtMic1SOLO[i][j].setVisibility(View.INVISIBLE);
                    }

                    txtMicBusFx1[i][j].setVisibility(View.INVISIBLE);
                    txtMicBusFx2[i][j].setVisibility(View.INVISIBLE);

                    adapterBusGain[i][j] = new BusGainAdapter(DefData.OutBusGainList[j]);
                }
            }
        }

        // Page 0 depends on AutoLayer, so its layout pass runs here once all widgets exist;
        // message 5 and the -93 broadcast with device 13 run it again.
        UpdateDefinePageBackGround();
    }
	
	/**
	 * Writes captions and names for all four pages; called again when the -95 broadcast with
	 * device 6 and code 7 arrives.
	 */
	private void InitText(){
		for(int i = 0; i <4; i++){
			 InitPageText(i);
		}
	}
	
	/**
	 * Sets strip names from DefData name tables and section captions from string resources. Page 0
	 * decodes AutoLayer for slots 0-7 (1 input, 4 output, 7 FX) and always names slot 8 after
	 * output 8; pages 1 and 2 show inputs 0-7 and 8-15, page 3 outputs 0-8. On pages 1 and 2, when
	 * sends mode is on and that page is current, the solo buttons read "To-0" and the mute buttons
	 * become bus-send toggles.
	 */
	private void InitPageText(int nPageItem){
		String str;

		if(0 == nPageItem){
			for(int i = 0; i < 8; i++){
				int nIndex = DefData.AutoLayer[i] & 0x1f;  //取低五位
				int nType = (DefData.AutoLayer[i] >> 5) & 0x07;    //取高三位
				if(1 == nType){                          //输入通道
					txtMic[nPageItem][i].setText(DefData.In_Name[nIndex]);

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);

					str = getResources().getString(R.string.comp);
					txtMic1Cmp[nPageItem][i].setText(str);

					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					// Inputs 16 and up get the balance caption, e.g. index 17 shows bal; for
					// outputs the split is at index 4.
					if(nIndex < 16){
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}else{
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					}
				}else if(4 == nType){
					txtMic[nPageItem][i].setText(DefData.Out_Name[nIndex]);

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);

					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					if(nIndex < 4){
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}else{
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					}
				}else if(7 == nType){
					// FX strips get no pan or compressor caption.
					txtMic[nPageItem][i].setText(DefData.FX_Name[nIndex]);
					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);
				}

				// Mute and solo captions are written for every slot 0-7, including empty ones
				// whose type matched no branch.
				str = getResources().getString(R.string.mute);
				btnMic1Mute[nPageItem][i].setText(str);
				str = getResources().getString(R.string.solo);
				btnMic1Monitor[nPageItem][i].setText(str);
			}

			txtMic[nPageItem][8].setText(DefData.Out_Name[8]);
			str = getResources().getString(R.string.bal);
			txtMic1pan[nPageItem][8].setText(str);
			str = getResources().getString(R.string.peq);
			txtMic1PEQ[nPageItem][8].setText(str);
			str = getResources().getString(R.string.mute);
			btnMic1Mute[nPageItem][8].setText(str);
			str = getResources().getString(R.string.solo);
			btnMic1Monitor[nPageItem][8].setText(str);
		}else if(1 == nPageItem){
			// Sends mode on page 1: mute button i is named after Out_Bus_Name[i] and shows on when
			// sort-bus byte i of input i is above 1; bytes 0 and 1 both show off.
			if(DefData.BtnState[2][1] == 1 && DefData.nCurTabItem == 1){
				for(int i = 0; i <9; i++) {
					if (i == 8) {
						txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					} else {
						txtMic[nPageItem][i].setText(DefData.In_Name[i]);
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}

					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);
					str = getResources().getString(R.string.comp);
					txtMic1Cmp[nPageItem][i].setText(str);
					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					// Each slot reads its own input's array here, so button i reflects byte i of
					// input i, whereas SendsSelChange paints all nine buttons from the one
					// selected input.
					byte[] pan = DefData.InCh[i].getSortBus();

					btnMic1Monitor[nPageItem][i].setText("To-0");
					btnMic1Monitor[nPageItem][i].setBackgroundResource(R.drawable.solo_off);

					str = DefData.Out_Bus_Name[i] + " " + getResources().getString(R.string.switchon);
					btnMic1Mute[nPageItem][i].setText(str);

					if (pan[i] == 0 || 1 == pan[i]) {
						btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_off);
					} else {
						btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_on);
					}

				}
			}else {
				for (int i = 0; i < 9; i++) {
					if (i == 8) {
						txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
						str = getResources().getString(R.string.bal);
						txtMic1pan[nPageItem][i].setText(str);
					} else {
						txtMic[nPageItem][i].setText(DefData.In_Name[i]);
						str = getResources().getString(R.string.pan);
						txtMic1pan[nPageItem][i].setText(str);
					}
					str = getResources().getString(R.string.peq);
					txtMic1PEQ[nPageItem][i].setText(str);
					str = getResources().getString(R.string.comp);
					txtMic1Cmp[nPageItem][i].setText(str);
					str = getResources().getString(R.string.send);
					txtMic1Mixer[nPageItem][i].setText(str);

					str = getResources().getString(R.string.mute);
					btnMic1Mute[nPageItem][i].setText(str);
					str = getResources().getString(R.string.solo);
					btnMic1Monitor[nPageItem][i].setText(str);
				}
			}
		}else if(2 == nPageItem){
            // Same as page 1 for inputs 8-15: slot i reads InCh[i + 8], so slot 8 reads input 16.
            if(DefData.BtnState[2][1] == 1 && DefData.nCurTabItem == 2){
                for(int i = 0; i <9; i++) {
                    if (i == 8) {
                        txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
                        str = getResources().getString(R.string.bal);
                        txtMic1pan[nPageItem][i].setText(str);
                    } else {
                        txtMic[nPageItem][i].setText(DefData.In_Name[i + 8]);
                        str = getResources().getString(R.string.pan);
                        txtMic1pan[nPageItem][i].setText(str);
                    }

                    str = getResources().getString(R.string.peq);
                    txtMic1PEQ[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.comp);
                    txtMic1Cmp[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.send);
                    txtMic1Mixer[nPageItem][i].setText(str);

                    byte[] pan = DefData.InCh[i + 8].getSortBus();

                    btnMic1Monitor[nPageItem][i].setText("To-0");
                    btnMic1Monitor[nPageItem][i].setBackgroundResource(R.drawable.solo_off);
                    str = DefData.Out_Bus_Name[i] + " " + getResources().getString(R.string.switchon);
                    btnMic1Mute[nPageItem][i].setText(str);
                    if (pan[i] == 0 || 1 == pan[i]) {
                        btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_off);
                    } else {
                        btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_on);
                    }

                }
            }else {
                for (int i = 0; i < 9; i++) {
                    if (i == 8) {
                        txtMic[nPageItem][i].setText(DefData.Out_Name[8]);
                        str = getResources().getString(R.string.bal);
                        txtMic1pan[nPageItem][i].setText(str);
                    } else {
                        txtMic[nPageItem][i].setText(DefData.In_Name[i + 8]);
                        str = getResources().getString(R.string.pan);
                        txtMic1pan[nPageItem][i].setText(str);
                    }
                    str = getResources().getString(R.string.peq);
                    txtMic1PEQ[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.comp);
                    txtMic1Cmp[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.send);
                    txtMic1Mixer[nPageItem][i].setText(str);

                    str = getResources().getString(R.string.mute);
                    btnMic1Mute[nPageItem][i].setText(str);
                    str = getResources().getString(R.string.solo);
                    btnMic1Monitor[nPageItem][i].setText(str);
                }
            }
		}else if(3 == nPageItem){
			// Outputs 0-3 get the pan caption and 4-8 the balance caption, matching the outputs on
			// which UpdatePageCHData sets pan.
			for(int i = 0; i < 9; i++){
				txtMic[nPageItem][i].setText(DefData.Out_Name[i]);

				if(i < 4){
					str = getResources().getString(R.string.pan);
					txtMic1pan[nPageItem][i].setText(str);
				}else{
					str = getResources().getString(R.string.bal);
					txtMic1pan[nPageItem][i].setText(str);
				}
				str = getResources().getString(R.string.peq);
				txtMic1PEQ[nPageItem][i].setText(str);

				str = getResources().getString(R.string.send);
				txtMic1Mixer[nPageItem][i].setText(str);

				str = getResources().getString(R.string.mute);
				btnMic1Mute[nPageItem][i].setText(str);
				str = getResources().getString(R.string.solo);
				btnMic1Monitor[nPageItem][i].setText(str);
			}
		}
	}
	
	/**
	 * Repaints all four pages and then highlights the stored slot on the current tab.
	 */
	private void InitData(){
        for(int i = 0; i <4; i++){
			UpdatePageData(i);
		}

		UpdateSelChannel(DefData.nCurTabItem, nCurSelPos);
	}
	
	/**
	 * Repaints every slot of one page through UpdatePageCHData and then refreshes the meters of
	 * the current tab, which need not be nPageItem. Page 0 skips empty AutoLayer entries, pages 1
	 * and 2 map slots to inputs i and i+8, page 3 to outputs 0-8, and slot 8 of pages 0-2 is
	 * output 8. Any other page number paints nothing but still refreshes the meters.
	 */
	private void UpdatePageData(int nPageItem){
		switch(nPageItem){
			case 0:
				// Slot arrays are indexed by AutoLayer positions here and in the other page 0
				// loops, so AutoLayer must hold at most nine entries; the master is repainted
				// after the loop, so it overrides entry 8 if there is one.
				for(int i = 0; i <DefData.AutoLayer.length; i++)
				{
					int nIndex = DefData.AutoLayer[i] & 0x1f;  //取低五位
					int nType = (DefData.AutoLayer[i] >> 5) & 0x07;    //取高三位
					if(nType > 0){
						UpdatePageCHData(nPageItem, i, nType, nIndex);
					}
				}
				UpdatePageCHData(0, 8, 4, 8);
				break;
			case 1:	
				for(int i = 0; i <8; i++){
					UpdatePageCHData(1, i, 1, i);    //1-8输入
				}
				UpdatePageCHData(1, 8, 4, 8);
				break;
			case 2:
				for(int i = 0; i <8; i++){
					UpdatePageCHData(2, i, 1, i + 8);   //9-16输入
				}
				UpdatePageCHData(2, 8, 4, 8);
				break;	
			case 3:	
				for(int i = 0; i <9; i++){					//输出通道
					UpdatePageCHData(3, i, 4, i);
				}
				// Builds a log line of the nine output gains; nothing is painted from it.
				String str = "输出通道增益为";
				for(int i = 0; i < 9; i++){
					str += DefData.OutCh[i].getGain()+",";
				}
				Log.i("TAG", str);
				break;	
		}

		UpdateLevelValue();
	}

	/**
	 * Paints one slot (page nPageItem, slot nIndex) from channel nCurIndex of kind nType: 1 reads
	 * InCh for indexes below 18, 4 reads OutCh below 9, 7 reads FxCh below 2. Any other pair skips
	 * the body and paints only the shared tail with zero gain, mute and solo. The tail then picks
	 * sends mode (solo buttons "To-0", mute buttons as bus-send toggles, knob showing the send
	 * gain) or normal mode (solo and mute state, knob showing channel gain).
	 */
	private void UpdatePageCHData(int nPageItem, int nIndex, int nType, int nCurIndex){
		// A negative index is the only early exit; indexes too large for the kind fall through
		// every type test to the tail.
		if(nCurIndex < 0) return;
		String str;
		short gain = 0;
		byte mute = 0;
		byte solo = 0;
		// Outputs never replace this array; in send mode it is only used when no input channel
		// is selected.
		byte[] pan = new byte[20];

		// Send gain for bus nIndex; it is read only for inputs, so sends mode shows 0 on output
		// and FX slots.
		byte sGain = 0;
		if(1 == nType && nCurIndex < 18){
			txtMic[nPageItem][nIndex].setText(DefData.In_Name[nCurIndex]);

			// Inputs are linked in pairs and getInlink takes the pair number, e.g. inputs 6 and 7
			// both read getInlink(3); a non-zero value marks the strip with "==".
			if(DefData.SysData.getInlink(nCurIndex/2) == 0){
				txtMicLink[nPageItem][nIndex].setText("");
			}else{
				txtMicLink[nPageItem][nIndex].setText("==");
			}

			gain = DefData.InCh[nCurIndex].getGain();
			str = "";
			// The "48V" mark is shown for any non-zero phantom value.
			if(DefData.InCh[nCurIndex].getPhantom() != 0){
				str = "48V";
			}
			txtMic1Phantom[nPageItem][nIndex].setText(str);

			str = "";
			// The phase mark is shown when pol is anything other than 1.
			if(DefData.InCh[nCurIndex].getPol() != 1){
				str = "Φ";
			}
			txtMic1Phase[nPageItem][nIndex].setText(str);

			str = DefData.InCh[nCurIndex].getStrRevb_insert();
			txtMic1Revb[nPageItem][nIndex].setText(str);

			// The chart redraws from kind and channel, so the same channel shown on two pages
			// draws the same curve.
			viewMic1PEQ[nPageItem][nIndex].UpdatePoint(nType, nCurIndex);

			mute = DefData.InCh[nCurIndex].getMute();
			solo = DefData.InCh[nCurIndex].getSolo();

			// The bus number is the slot position, not the channel, so in sends mode slot k's knob
			// shows this input's send to bus k.
			sGain = DefData.InCh[nCurIndex].getSortBus_gain(nIndex);

			pan = DefData.InCh[nCurIndex].getSortBus();
			byte[] Bpan = DefData.InCh[nCurIndex].getSortBus();
			// Bus cell i lights when sort-bus byte i is above 1, so 0 and 1 both show off; the
			// loop reads one byte per cell, nine in all.
			for (int i = 0; i < txtMicBus[nPageItem][nIndex].length; i++) {
				if(Bpan[i]>1){
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
				}else{
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
				}
			}

			// Pan is set for every input here, 16 and 17 included.
			byte pan_lr = DefData.InCh[nCurIndex].getPan_lr();
			prgbarMic1panvalue[nPageItem][nIndex].setProgress(pan_lr);

			// Trim, compressor and FX send cells are painted for inputs 0-15 only; 16 and 17 get
			// the balance caption and keep whatever those widgets showed.
			if(nCurIndex < 16){
				//手轮
				rotateGain[nPageItem][nIndex].setProgress(DefData.InCh[nCurIndex].getGain_trim());

				//压限
				short lim_exp_threshold = DefData.InCh[nCurIndex].getLim_exp_threshold();
				ctrCmpMic1Cmp[nPageItem][nIndex].SetThreshold(lim_exp_threshold);

				int nt2 = DefData.Trans.ByteToInt(DefData.InCh[nCurIndex].getLim_exp_ratio());
				ctrCmpMic1Cmp[nPageItem][nIndex].SetRatio(nt2);

				str = getResources().getString(R.string.pan);

				// FX source states above 1 light the FX1 and FX2 cells, the same threshold as the
				// bus cells.
				if(DefData.FxCh[0].getSouceState(nCurIndex) > 1){
					txtMicBusFx1[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_on);
				}else{
					txtMicBusFx1[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_off);
				}


				if(DefData.FxCh[1].getSouceState(nCurIndex) > 1){
					txtMicBusFx2[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_on);
				}else{
					txtMicBusFx2[nPageItem][nIndex].setBackgroundResource(R.drawable.back_bus_off);
				}
			}else{
				str = getResources().getString(R.string.bal);
			}
			txtMic1pan[nPageItem][nIndex].setText(str);


			btnMic1Name[nPageItem][nIndex].setText(DefData.InChColor[nCurIndex].getStrName());
			// The colour value indexes imgNameBkColor, so stored colours must stay inside that
			// array.
			btnMic1Name[nPageItem][nIndex].setBackgroundResource(DefData.imgNameBkColor[DefData.InChColor[nCurIndex].getColor()]);

			txtMic1PEQ[nPageItem][nIndex].setTextColor(getResources().getColor(R.color.colorwhite));
		}else if(4 == nType && nCurIndex < 9){
			txtMic[nPageItem][nIndex].setText(DefData.Out_Name[nCurIndex]);
			txtMicLink[nPageItem][nIndex].setText("");
			gain = DefData.OutCh[nCurIndex].getGain();

			// Output pan is read here but applied only to outputs 4-8 below.
			byte pan_lr = DefData.OutCh[nCurIndex].getPan_lr();

			txtMic1Phantom[nPageItem][nIndex].setText("");
			txtMic1Phase[nPageItem][nIndex].setText("");
			str = DefData.OutCh[nCurIndex].getStrRevb_insert();
			txtMic1Revb[nPageItem][nIndex].setText(str);

			viewMic1PEQ[nPageItem][nIndex].UpdatePoint(nType, nCurIndex);

			mute = DefData.OutCh[nCurIndex].getMute();
			solo = DefData.OutCh[nCurIndex].getSolo();

			btnMic1Name[nPageItem][nIndex].setText(DefData.OutChColor[nCurIndex].getStrName());
			btnMic1Name[nPageItem][nIndex].setBackgroundResource(DefData.imgNameBkColor[DefData.OutChColor[nCurIndex].getColor()]);

        	byte[]  Bpan = DefData.OutCh[nCurIndex].getSortBus();

			// Outputs 0-3 paint bus cells 4-8 from sort-bus bytes 0-4 (cell i reads byte i-4) and
			// leave pan alone; outputs 4-8 set pan and paint only cell 8, from byte 4. E.g. output
			// 2, cell 6 reads byte 2.
			if(nCurIndex < 4){
				str = getResources().getString(R.string.pan);
				for (int i = 0; i <txtMicBus[nPageItem][nIndex].length; i++) {
					if(i<4)continue;
					if(Bpan[i-4]>1){
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
					}else{
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
					}
				}
			}else{
				str = getResources().getString(R.string.bal);
				prgbarMic1panvalue[nPageItem][nIndex].setProgress(pan_lr);

				for (int i = 8; i <txtMicBus[nPageItem][nIndex].length; i++) {

					if(Bpan[i-4]>1){
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
					}else{
						txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
					}
				}
			}

			txtMic1pan[nPageItem][nIndex].setText(str);

			txtMic1PEQ[nPageItem][nIndex].setTextColor(getResources().getColor(R.color.colorwhite));
		}
		else if(7 == nType && nCurIndex < 2){
			txtMic[nPageItem][nIndex].setText(DefData.FX_Name[nCurIndex]);
			txtMicLink[nPageItem][nIndex].setText("");

			txtMic1Phantom[nPageItem][nIndex].setText("");
			txtMic1Phase[nPageItem][nIndex].setText("");
			txtMic1Revb[nPageItem][nIndex].setText("");

			// Gain, mute and solo come from FxCh, so the tail treats FX slots like any other.
			gain = DefData.FxCh[nCurIndex].getGain();
			mute = DefData.FxCh[nCurIndex].getMute();
			solo = DefData.FxCh[nCurIndex].getSolo();

			pan = DefData.FxCh[nCurIndex].getSortBus();

			btnMic1Name[nPageItem][nIndex].setText(DefData.FX_Name[nCurIndex]);
			btnMic1Name[nPageItem][nIndex].setBackgroundResource(DefData.imgNameBkColor[5]);

			txtMic1pan[nPageItem][nIndex].setText("");
			txtMic1PEQ[nPageItem][nIndex].setTextColor(getResources().getColor(R.color.color_copy));

			byte[] Bpan = DefData.FxCh[nCurIndex].getSortBus();
			// The loop runs to the array's own length, so an FX sort-bus array must not be longer
			// than the nine cells.
			for (int i = 0; i < Bpan.length; i++) {
				if (Bpan[i] > 1) {
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_on);
				} else {
					txtMicBus[nPageItem][nIndex][i].setBackgroundResource(R.drawable.back_bus_off);
				}
			}


		}

		// Sends mode applies only when the page being painted is the current tab and that tab is 1
		// or 2; every other page and slot takes the normal branch.
		if(1 == DefData.BtnState[2][1] && ((1 == DefData.nCurTabItem && nPageItem == 1) || (2 == DefData.nCurTabItem && nPageItem == 2))){
			btnMic1Monitor[nPageItem][nIndex].setText("To-0");

			// Inside this branch DefData.nCurTabItem equals nPageItem, so both indexings reach the
			// same page.
			btnMic1Monitor[DefData.nCurTabItem][nIndex].setBackgroundResource(R.drawable.solo_off);

			str = DefData.Out_Bus_Name[nIndex] + " " + getResources().getString(R.string.switchon);

			btnMic1Mute[nPageItem][nIndex].setText(str);
			// Repaints all nine send buttons of the page from the selected channel's bus array,
			// not only this strip's button.
			byte[] sends = (nCurSelCH >= 0 && nCurSelCH < 18) ? DefData.InCh[nCurSelCH].getSortBus() : pan;
			for (int i = 0; i < 9; i++) {
				if(sends[i] == 0 || 1 == sends[i]){
					btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_off);
				}else{
					btnMic1Mute[nPageItem][i].setBackgroundResource(R.drawable.send_on);
				}
			}

			// The knob shows the send gain for bus nIndex instead of channel gain.
			CircleProgressBarGain[nPageItem][nIndex].setProgress(sGain);
		}else{
			str = getResources().getString(R.string.solo);
			btnMic1Monitor[nPageItem][nIndex].setText(str);

			// Solo is on only when exactly 1. Mute 0 picks the mute_on drawable and any other
			// value mute_off; every mute painter in this class uses that same mapping.
			if(1 == solo){
				btnMic1Monitor[nPageItem][nIndex].setBackgroundResource(R.drawable.solo_on);
			}else{
				btnMic1Monitor[nPageItem][nIndex].setBackgroundResource(R.drawable.solo_off);
			}
			str = getResources().getString(R.string.mute);
			btnMic1Mute[nPageItem][nIndex].setText(str);
			if(mute == 0){
				btnMic1Mute[nPageItem][nIndex].setBackgroundResource(R.drawable.mute_on);
			}else{
				btnMic1Mute[nPageItem][nIndex].setBackgroundResource(R.drawable.mute_off);
			}

			CircleProgressBarGain[nPageItem][nIndex].setProgress(gain);
		}
	}

	/**
	 * Shows or hides page 0 slots and their parts from AutoLayer. A non-empty entry shows its slot
	 * and both splitters, then picks parts by type and index: inputs 0-15 get every section;
	 * inputs 16 and up lose phase, trim, compressor, FX cells and bus cells 0-3; outputs 0-3 lose
	 * pan and cells 0-3; output 8 loses mixer, all bus cells and FX cells; other outputs keep only
	 * cell 8; FX strips lose trim, EQ and compressor. Slot 8 is then forced to the master layout.
	 */
	private void UpdateDefinePageBackGround() {
		// true while the previous channel was shown, so its right splitter stays visible
		boolean linkr = false;
		for (int kk = 0; kk < DefData.AutoLayer.length; kk++) {
			int layertype = DefData.AutoLayer[kk] & 0x1F;
			int type = (DefData.AutoLayer[kk]>>5) & 0x07;
			if (type > 0) /*非空*/ {	
				viewSplitt[0][kk].setVisibility(View.VISIBLE);		
				lyoutMic[0][kk].setVisibility(View.VISIBLE);
				viewSplitt[0][kk+1].setVisibility(View.VISIBLE);

				if (1 == type) {			
					// 0x10 is 16: inputs 0-15 take this branch, 16 and up take the else branch,
					// which also shows the right meter.
					if (layertype < 0x10) {							
						txtMic1Phase[0][kk].setVisibility(View.VISIBLE);
						rotateGain[0][kk].setVisibility(View.VISIBLE);
						txtMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						viewMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						txtMic1Cmp[0][kk].setVisibility(View.VISIBLE);
						ctrCmpMic1Cmp[0][kk].setVisibility(View.VISIBLE);
						txtMic1Mixer[0][kk].setVisibility(View.VISIBLE);
						txtMicBusFx1[0][kk].setVisibility(View.VISIBLE);
						txtMicBusFx2[0][kk].setVisibility(View.VISIBLE);

						for (int i = 0; i < txtMicBus[0][kk].length; i++) {
							txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
						}

						txtMic1pan[0][kk].setVisibility(View.VISIBLE);
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);
						
						prgbarMic1panvalue[0][kk].setVisibility(View.VISIBLE);						
						prgbarMic1LevelR[0][kk].setVisibility(View.GONE);
					} else {						
						txtMic1Phase[0][kk].setVisibility(View.INVISIBLE);
						rotateGain[0][kk].setVisibility(View.INVISIBLE);
						txtMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						viewMic1PEQ[0][kk].setVisibility(View.VISIBLE);
						txtMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
						ctrCmpMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
						txtMic1Mixer[0][kk].setVisibility(View.VISIBLE);
						txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
						txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						for (int i = 0; i < txtMicBus[0][kk].length; i++) {
							if (i < 4) {
								txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);
							} else {
								txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
							}
						}								
						txtMic1pan[0][kk].setVisibility(View.VISIBLE);
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);								
						
						prgbarMic1panvalue[0][kk].setVisibility(View.VISIBLE);						
						prgbarMic1LevelR[0][kk].setVisibility(View.VISIBLE);
					}
				} else if (4 == type) {
					rotateGain[0][kk].setVisibility(View.INVISIBLE);
					txtMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					ctrCmpMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					
					// Below 0x04 means outputs 0-3.
					if (layertype < 0x04) {					
						txtMic1pan[0][kk].setVisibility(View.INVISIBLE);
						txtMic1pan[0][kk].setVisibility(View.INVISIBLE);
						prgbarMic1panvalue[0][kk].setVisibility(View.INVISIBLE);		
						txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
						txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						for (int i = 0; i < txtMicBus[0][kk].length; i++) {
							if (i < 4) {
								txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);
							} else {
								txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
							}
						}							
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);
				
						prgbarMic1LevelR[0][kk].setVisibility(View.GONE);
					} else {						
						txtMic1pan[0][kk].setVisibility(View.VISIBLE);
						prgbarMic1panvalue[0][kk].setVisibility(View.VISIBLE);		
						
						// Index 8 is the output that slot 8 also shows as master, so it gets no
						// send area.
						if (8 == layertype) {
							txtMic1Mixer[0][kk].setVisibility(View.INVISIBLE);
							for (int i = 0; i < txtMicBus[0][kk].length; i++) {								
								txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);								
							}
							txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
							txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						} else {
							txtMic1Mixer[0][kk].setVisibility(View.VISIBLE);
							for (int i = 0; i < txtMicBus[0][kk].length; i++) {
								if (i < 8) {
									txtMicBus[0][kk][i].setVisibility(View.INVISIBLE);
								} else {
									txtMicBus[0][kk][i].setVisibility(View.VISIBLE);
								}
							}
							txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
							txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
						}
						txtMic1LevelL[0][kk].setVisibility(View.GONE);
						txtMic1LevelR[0][kk].setVisibility(View.GONE);
						txtMic1SOLO[0][kk].setVisibility(View.GONE);
						txtMic1Peak[0][kk].setVisibility(View.GONE);
						txtMic1Zero[0][kk].setVisibility(View.GONE);					

						prgbarMic1LevelR[0][kk].setVisibility(View.VISIBLE);
					}						
				} else if (7 == type) {
					rotateGain[0][kk].setVisibility(View.INVISIBLE);
					txtMic1PEQ[0][kk].setVisibility(View.INVISIBLE);
					viewMic1PEQ[0][kk].setVisibility(View.INVISIBLE);
					txtMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					ctrCmpMic1Cmp[0][kk].setVisibility(View.INVISIBLE);
					txtMicBusFx1[0][kk].setVisibility(View.INVISIBLE);
					txtMicBusFx2[0][kk].setVisibility(View.INVISIBLE);
					for (int i = 0; i < txtMicBus[0][kk].length; i++) {						
						txtMicBus[0][kk][i].setVisibility(View.VISIBLE);						
					}
					txtMic1pan[0][kk].setVisibility(View.INVISIBLE);
					prgbarMic1panvalue[0][kk].setVisibility(View.INVISIBLE);
					txtMic1LevelL[0][kk].setVisibility(View.GONE);
					txtMic1LevelR[0][kk].setVisibility(View.GONE);
					txtMic1SOLO[0][kk].setVisibility(View.GONE);
					txtMic1Peak[0][kk].setVisibility(View.GONE);
					txtMic1Zero[0][kk].setVisibility(View.GONE);
			
					prgbarMic1LevelR[0][kk].setVisibility(View.GONE);
				}
				linkr = true;
			} else { // 空通道
				// An empty slot hides its left splitter only when the slot before it was empty
				// too, since otherwise that splitter is the previous strip's right edge. Its right
				// splitter is always hidden, and a following non-empty slot shows it again. E.g.
				// full, empty, full: slot 1 leaves splitter 1 alone and hides splitter 2, and slot
				// 2 shows splitter 2 again.
				if (false == linkr) {
					viewSplitt[0][kk].setVisibility(View.INVISIBLE);
				}
				lyoutMic[0][kk].setVisibility(View.INVISIBLE);
				viewSplitt[0][kk+1].setVisibility(View.INVISIBLE);
				linkr = false;
			}
		}
		
		// Slot 8 is always output 8 on page 0, so it is styled as master whatever AutoLayer says,
		// and splitters 8 and 9 are forced visible even after an empty slot 7 hid splitter 8.
		rotateGain[0][8].setVisibility(View.INVISIBLE);
		layoutMic1Cmp[0][8].setVisibility(View.GONE);
		layoutMic1Mixer[0][8].setVisibility(View.GONE);
		txtMic1SOLO[0][8].setVisibility(View.INVISIBLE);
		viewSplitt[0][8].setVisibility(View.VISIBLE);
		viewSplitt[0][9].setVisibility(View.VISIBLE);
	}

	/**
	 * Resets every slot of page dir to unselected with white splitters, then marks slot chidx with
	 * the selection background and orange splitters. A chidx outside 0-8, such as -1 for no
	 * selection, only clears. On page 0 an empty AutoLayer entry is not marked; on pages 1 and 2 a
	 * linked input marks both strips of its pair; the master and page 3 mark a single strip.
	 */
	private void UpdateSelChannel(int dir, int chidx) {
		for (int kk = 0; kk < 9; kk++) {
			viewSplitt[dir][kk].setBackgroundColor(Color.WHITE);		
			lyoutMic[dir][kk].setBackgroundResource(R.drawable.ch_unsel);
		}
		viewSplitt[dir][9].setBackgroundColor(Color.WHITE);

		if (chidx < 0 || chidx > 8) {
			return;
		}

		if (8 == chidx) {
			viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
			viewSplitt[dir][9].setBackgroundColor(getResources().getColor(R.color.clrorange));

		} else if (0 == dir) {
			int type = (DefData.AutoLayer[chidx]>>5) & 0x07;
			if (type > 0) /*非空*/ {	
				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
			}
		} else if (1 == dir) {
			// Linked pair: an odd slot moves to its even partner, so the pair covers slots chidx
			// and chidx+1 with orange splitters at chidx and chidx+2. E.g. slot 5 linked: chidx 4,
			// tmpIdx 6, so slots 4 and 5 and splitters 4 and 6 turn orange while splitter 5
			// between them stays white.
			if (1 == DefData.SysData.getInlink(chidx/2)) {
				// linked pair: highlight both channels of the pair
				int tmpIdx;
				if (0 == chidx%2) {
					tmpIdx = chidx+2;
				} else {
					chidx = chidx-1;
					tmpIdx = chidx+2;
				}

				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				lyoutMic[dir][tmpIdx-1].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][tmpIdx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			} else {
				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
			}
		} else if (2 == dir) {
			// Page 2 slot k is input 8+k, so its pair number is (8+chidx)/2; e.g. slot 3 is input
			// 11 in pair 5.
			if (1 == DefData.SysData.getInlink((8+chidx)/2)) {
				// linked pair: highlight both channels of the pair
				int tmpIdx;
				if (0 == chidx%2) {
					tmpIdx = chidx+2;
				} else {
					chidx = chidx-1;
					tmpIdx = chidx+2;
				}

				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				lyoutMic[dir][tmpIdx-1].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][tmpIdx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			} else { 
				viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
				lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);
				viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
			}
		} else {
			viewSplitt[dir][chidx].setBackgroundColor(getResources().getColor(R.color.clrorange));
			lyoutMic[dir][chidx].setBackgroundResource(R.drawable.ch_sel);			
			viewSplitt[dir][chidx+1].setBackgroundColor(getResources().getColor(R.color.clrorange));
		}
	}	

	/**
	 * Opens ChannelSettingActivity for kind nCurDir and channel nCurCH. A non-zero system lock
	 * shows the unlock dialog and stops. If sends mode is on it is turned off, two messages are
	 * sent and the current tab is repainted, so settings always start from normal mode. The static
	 * target fields are set before the start: tab 2 falls back to 0 for outputs and for inputs 16
	 * and up, and FX always starts on tab 0. A live settings instance reloads its data; without
	 * one a loading toast is shown.
	 */
	private void GotoActivity(int nCurDir, int nCurCH){
		//第一件事，判定是否解锁
		if(0 != DefData.SysData.getLock()){
			DefData.showUnlockDialog(ComAssistantActivity.this);
			return;
		}
		
		if(1 == DefData.BtnState[2][1])	{
			DefData.BtnState[2][1] = 0;
			DefData.msg.WriteData(2, (byte)0, (byte)0xA3, (byte)9, (byte)0, (byte)0, (byte)3);
			DefData.msg.WriteData(2, (byte)0, (byte)0xA3, (byte)9, (byte)0, (byte)0, (byte)0);
			
			SendsSelChange(DefData.nCurTabItem);
		}
				
		// Sent on every call, after the two sends-mode messages when those were needed.
		DefData.msg.WriteData(2, (byte)0, (byte)0xA3, (byte)9, (byte)0, (byte)0, (byte)1);
				
		ChannelSettingActivity.nCurDir = nCurDir;
		ChannelSettingActivity.nCurCH = nCurCH;
		
		if (4 == nCurDir && 2 == ChannelSettingActivity.nTabSel) {
			ChannelSettingActivity.nTabSel = 0;
		} else if (1 == nCurDir && nCurCH >= 16 && 2 == ChannelSettingActivity.nTabSel) {
			ChannelSettingActivity.nTabSel = 0;
		} else if (7 == nCurDir) {
			ChannelSettingActivity.nTabSel = 0;
		}
		
		// A live instance reloads its data before startActivity is called.
		if (ChannelSettingActivity.instance != null) {	
			ChannelSettingActivity.instance.InitData();			
		} else {
			ShowMessage(getResources().getString(R.string.init_editing));
		}
		
		Intent intent = new Intent();
		intent.setClass(ComAssistantActivity.this, ChannelSettingActivity.class);
		
		// mCurrentActivity 2 is set before the start; onResume here sets it back to 1 on return.
		DefData.mCurrentActivity = 2;
		
		startActivity(intent);
		
		// overridePendingTransition(0, 0) removes the switch animation.
		overridePendingTransition(0, 0);  
		Log.v("启动---","创建");
	}

	/**
	 * Opens SystemActivity with mCurrentActivity 3. If an instance exists, a selected tab 3 or 4
	 * whose fragment has not been created yet is stepped back with selectTabBack before its data
	 * is refreshed; with no instance a loading toast is shown.
	 */
	private void GotoSystemActivity(){		
		if (SystemActivity.instanceSys != null) {
				
			if (3 == SystemActivity.nTabSel && SystemActivity.instanceSys.getMultimediaFragment() == null) {
				SystemActivity.instanceSys.selectTabBack();				
			} else if (4 == SystemActivity.nTabSel && SystemActivity.instanceSys.getSettingFragment() == null) {
				SystemActivity.instanceSys.selectTabBack();				
			}						
				
			SystemActivity.instanceSys.InitData();
			
		} else {
			ShowMessage(getResources().getString(R.string.setuploading));
		}
		
		DefData.mCurrentActivity = 3;
		
		Intent intent = new Intent();
		intent.setClass(ComAssistantActivity.this, SystemActivity.class);
		startActivity(intent);
		
		overridePendingTransition(0, 0);  
	}

//处理CH间SOLO同步功能
private void SendsSelChange(int CurTab){

     // Repaints the solo and mute buttons and knobs of one tab. For tabs 0-2 in sends mode with a
     // selected input (0-17), the nine solo buttons read "To-0", the mute buttons become send
     // toggles from that input's sort-bus bytes and the knobs show its send gains; in sends mode
     // with no such selection nothing changes. Outside sends mode each slot shows its own solo,
     // mute and gain. Tab 3 is never touched. Callers pass the page being left to clear it, or the
     // current tab after a state change.
     if(CurTab==0||1 == CurTab||2 == CurTab){
     //开启SENDS ON ALL功能时
    if(1 == DefData.BtnState[2][1]){
        if((nCurSelCH>=0)&&(nCurSelCH<18)){
        //更新按钮选中和滑块位置
      byte[] send_on = DefData.InCh[nCurSelCH].getSortBus();
      byte[] send_gain = DefData.InCh[nCurSelCH].getSortBus_gain();
      for (int i = 0; i < 9; ++i) {
       btnMic1Monitor[CurTab][i].setText("To-"+0);
       btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
       btnMic1Mute[CurTab][i].setText( DefData.Out_Bus_Name[i]+" " +getResources().getString(R.string.switchon));
        if(send_on[i] == 0 || 1 == send_on[i]) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.send_off);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.send_on);
        }
        //更新滑块位置
        CircleProgressBarGain[CurTab][i].setRange(0, 90, 80, 1);
        CircleProgressBarGain[CurTab][i].setProgress(send_gain[i]);
            }
        }
           return;
        }
        // Page 0 decodes AutoLayer per slot with slot 8 as output 8; empty entries are left as
        // they are.
        if(CurTab==0){
            /////////////////Editor/////////////////////////////
            int nCH = 8;
            int nType = 0;
            for(int i=0;i<9;i++)
            {
                if(i==8)
                {
                    nCH = 8;
                    nType = 4;
                }else{
                    nCH = (DefData.AutoLayer[i]&0x1F);
                    nType = (DefData.AutoLayer[i]>>5)&0x7;
                }
                if(nType>0){
                    //更新按钮选中和滑块位置
                    byte Mute = 0;
                    byte Solo = 0;
                    short Gain = 0;
                    // An index out of range for its kind leaves mute, solo and gain at 0, which
                    // paints mute_on, solo_off and zero gain.
                    if((nType==1)&&(nCH<18))
                    {
                        Mute = DefData.InCh[nCH].getMute();
                        Solo = DefData.InCh[nCH].getSolo();
                        Gain = DefData.InCh[nCH].getGain();
                    }
                    else if((nType==4)&&(nCH<9))
                    {
                        Mute = DefData.OutCh[nCH].getMute();
                        Solo = DefData.OutCh[nCH].getSolo();
                        Gain = DefData.OutCh[nCH].getGain();
                    }else if((nType==7)&&(nCH<2))
                    {
                        Mute = DefData.FxCh[nCH].getMute();
                        Solo = DefData.FxCh[nCH].getSolo();
                        Gain = DefData.FxCh[nCH].getGain();
                    }
                        //更新按钮选中和滑块位置
        String sToStr = getResources().getString(R.string.solo);
        btnMic1Monitor[CurTab][i].setText(sToStr);
        String strMute = getResources().getString(R.string.mute);
        btnMic1Mute[CurTab][i].setText(strMute);
        //Solo
        if(Solo == 0) {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
        } else {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_on);
        }
        //Mute
        if(Mute==0) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_on);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_off);
        }
        CircleProgressBarGain[CurTab][i].setRange(0, 900, 80, 10);
        CircleProgressBarGain[CurTab][i].setProgress(Gain);
            }
            };
        } else {

        // Page 1: inputs 0-7 at slots 0-7 and output 8 at slot 8.
        if(CurTab == 1){
        for (int i = 0; i < 9; i++) {
            //更新按钮选中和滑块位置
            byte Mute = 0;
            byte Solo = 0;
            short Gain = 0;
            if(i==8)
            {
                Mute = DefData.OutCh[8].getMute();
                Solo = DefData.OutCh[8].getSolo();
                Gain = DefData.OutCh[8].getGain();
            }else{
                Mute = DefData.InCh[i].getMute();
                Solo = DefData.InCh[i].getSolo();
                Gain = DefData.InCh[i].getGain();
            }
            //更新按钮选中和滑块位置
        String sToStr = getResources().getString(R.string.solo);
        btnMic1Monitor[CurTab][i].setText(sToStr);
        String strMute = getResources().getString(R.string.mute);
        btnMic1Mute[CurTab][i].setText(strMute);
        //Solo
        if(Solo == 0) {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
        } else {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_on);
        }
        //Mute
        if(Mute==0) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_on);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_off);
        }
        CircleProgressBarGain[CurTab][i].setRange(0, 900, 80, 10);
        CircleProgressBarGain[CurTab][i].setProgress(Gain);
        }
        }
        else if(CurTab == 2){
        // Page 2: inputs 8-15 at slots 0-7 and output 8 at slot 8.
        for (int i = 0; i < 9; i++) {

            //更新按钮选中和滑块位置
            byte Mute = 0;
            byte Solo = 0;
            short Gain = 0;
            if(i==8)
            {
                Mute = DefData.OutCh[8].getMute();
                Solo = DefData.OutCh[8].getSolo();
                Gain = DefData.OutCh[8].getGain();
            }else{
                Mute = DefData.InCh[i+8].getMute();
                Solo = DefData.InCh[i+8].getSolo();
                Gain = DefData.InCh[i+8].getGain();
            }
        String sToStr = getResources().getString(R.string.solo);
        btnMic1Monitor[CurTab][i].setText(sToStr);
        String strMute = getResources().getString(R.string.mute);
        btnMic1Mute[CurTab][i].setText(strMute);
        //Solo
        if(Solo == 0) {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
        } else {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_on);
        }
        //Mute
        if(Mute==0) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_on);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_off);
        }
        CircleProgressBarGain[CurTab][i].setRange(0, 900, 80, 10);
        CircleProgressBarGain[CurTab][i].setProgress(Gain);
            };
        }
     };
    };
}

//处理 Lock 时控件交互控制
private void LockControl(){
    // Copies the system lock into panLock, then enables the mute and solo buttons of all 36 slots
    // when it is 0 and disables them otherwise; no other control is affected.
    if(panLock != DefData.SysData.getLock()) {
        panLock = DefData.SysData.getLock();
    }
    if(panLock == 0) {
        for (int j = 0; j < 4;j++) {
            for (int i = 0; i < 9; i++) {
                btnMic1Monitor[j][i].setEnabled(true);
                btnMic1Mute[j][i].setEnabled(true);
            }
        }
    } else {
        for (int j = 0; j < 4;j++) {
            for (int i = 0; i < 9; i++) {
                btnMic1Monitor[j][i].setEnabled(false);
                btnMic1Mute[j][i].setEnabled(false);
            }
        }
    }
}

/**
 * Fills TypeAndChIndex[0] with the kind and [1] with the channel for slot index of panel. Slot 8
 * is kind 4, channel 8 on every panel. Panel 0 decodes AutoLayer (kind 0 means empty), 1 gives
 * input index, 2 input index+8, 3 output index. Other panels leave the array as passed, so callers
 * pre-fill {0, 0} and treat kind 0 as nothing to select. E.g. panel 2, slot 3 gives {1, 11}.
 */
public void getTypeAndCh(int panel, int index, int[] TypeAndChIndex){
    if(index==8) {//master
        TypeAndChIndex[0]=4;
        TypeAndChIndex[1]=8;
    } else {
        switch(panel)
        {
        case 0://editor
            TypeAndChIndex[0]=(DefData.AutoLayer[index]>>5)&0x7;
            TypeAndChIndex[1]=(DefData.AutoLayer[index]&0x1F);
            break;
        case 1://ch
            TypeAndChIndex[0]=1;
            TypeAndChIndex[1]=index;
            break;
        case 2://ret
            TypeAndChIndex[0]=1;
            TypeAndChIndex[1]=index+8;
            break;
        case 3://out
            TypeAndChIndex[0]=4;
            TypeAndChIndex[1]=index;
            break;
        default:
            break;
        }
    }
}
//单击EQ事件处理
     @Override
     public void onEQChartSurfaceChange(View view) {
// EQ chart tap: the chart's grandparent is the slot layout, whose id is compared with the current
// page's nine slots; an unmatched id leaves slot 0. The slot is selected and, for inputs and
// outputs, its EQ area framed and settings opened on tab 1 with focus 30. FX slots are selected
// without opening anything.
int temp = vp.getCurrentItem();
   int index = 0;
               int TyIndex = 0;
               int[] TypeAndChIndex = { 0, 0 };
//找到控件所在的父控件
               int viewId = ((View) ((View) view.getParent()).getParent())
                       .getId();

               //查找当前事件作用于哪一个索引控件
               if (lyoutMic[temp][0].getId() == viewId) {
                   index = 0;
               } else if (lyoutMic[temp][1].getId() == viewId) {
                   index = 1;
                           } else if (lyoutMic[temp][2].getId() == viewId) {
                               index = 2;
                           } else if (lyoutMic[temp][3].getId() == viewId) {
                               index = 3;
                           } else if (lyoutMic[temp][4].getId() == viewId) {
                               index = 4;
                           } else if (lyoutMic[temp][5].getId() == viewId) {
                               index = 5;
                           } else if (lyoutMic[temp][6].getId() == viewId) {
                               index = 6;
                           } else if (lyoutMic[temp][7].getId() == viewId) {
                               index = 7;
                           } else if (lyoutMic[temp][8].getId() == viewId) {
                               index = 8;
                           }

               // clickNum counts repeat taps; it compares the selected channel with the slot
               // position before the selection is replaced.
               if(nCurSelCH == index)
                   clickNum++;
               else
                   clickNum = 1;

getTypeAndCh(temp,index,TypeAndChIndex);
               TyIndex = TypeAndChIndex[0];
               // Kind 0, an empty page 0 slot, changes nothing.
               if (TyIndex > 0) {
                   UpdateUnselArea();
                   nCurSelType = TypeAndChIndex[0];
                   nCurSelCH = TypeAndChIndex[1];
                   nCurSelPos = index;
                   UpdateSelChannel(temp,index);
                   if (nCurSelType == 1 || nCurSelType == 4) {
                       ChannelSettingActivity.nTabSel = 1;
                       ChannelSettingActivity.CurEditFocus = 30;
                       layoutMic1PEQ[temp][index].setBackgroundResource(R.drawable.back_gray_border_white);
                       GotoActivity(nCurSelType, nCurSelCH);
                   }
               }

     }

     //设置面板单击事件处理
     @Override
     public void onPanStopTrackingTouch(View view, float progress) {
         // End of a pan drag: the bar's great-grandparent is the page and must be the current one,
         // and its grandparent is the slot layout. Hidden slots are ignored. The slot is selected
         // with pan highlighting; in sends mode on pages 1 and 2 the new channel is sent with the
         // same select message the tap listeners use, then settings open on tab 0 with focus 31.
         int temp = vp.getCurrentItem();
         int index = 0;
               int[] TypeAndChIndex = { 0, 0 };
               int TyIndex = 0;
               int viewId_ = ((View) view.getParent().getParent().getParent())
                       .getId();
               int viewId = ((View) view.getParent().getParent())
                       .getId();
               if (temp != viewId_)
                   return;
               if (lyoutMic[temp][0].getId() == viewId) {
                   index = 0;
               } else if (lyoutMic[temp][1].getId() == viewId) {
                   index = 1;
                           } else if (lyoutMic[temp][2].getId() == viewId) {
                               index = 2;
                           } else if (lyoutMic[temp][3].getId() == viewId) {
                               index = 3;
                           } else if (lyoutMic[temp][4].getId() == viewId) {
                               index = 4;
                           } else if (lyoutMic[temp][5].getId() == viewId) {
                               index = 5;
                           } else if (lyoutMic[temp][6].getId() == viewId) {
                               index = 6;
                           } else if (lyoutMic[temp][7].getId() == viewId) {
                               index = 7;
                           } else if (lyoutMic[temp][8].getId() == viewId) {
                               index = 8;
                           }



getTypeAndCh(temp,index,TypeAndChIndex);

               TyIndex = TypeAndChIndex[0];

               // The visibility test comes after getTypeAndCh but before any state changes, so a
               // hidden slot leaves the selection untouched.
               if(lyoutMic[temp][index].getVisibility() == View.INVISIBLE){
                   return;
               }

               if (TyIndex > 0) {
                   UpdateUnselArea();
                   nCurSelType = TypeAndChIndex[0];
                   nCurSelCH = TypeAndChIndex[1];
                   nCurSelPos = index;
                   UpdateSelChannel(temp,index);
                   txtMic1pan[temp][index]
                           .setBackgroundResource(R.drawable.back_pan_focus);
                   layoutMic1Pan[temp][index]
                           .setBackgroundResource(R.drawable.back_gray_border_white);

                   //调整Sends on all 功能
                   if((1==DefData.BtnState[2][1])&&((1==DefData.nCurTabItem)||(2==DefData.nCurTabItem)))
{
// GotoActivity below turns sends mode off right after this message is sent.
DefData.msg.WriteData(0x02,(byte)0x00,(byte)0xA1,(byte)0x09,(byte)0x00,(byte)nCurSelCH,(byte)0x05);
                   }

                   ChannelSettingActivity.nTabSel = 0;
                   ChannelSettingActivity.CurEditFocus = 31;
                   GotoActivity(nCurSelType, nCurSelCH);
               }

     }

    /**
     * Clears every focus frame: trim focus off, the gray background back on the channel, EQ,
     * compressor, mixer and pan areas, and the pan caption reset. The second loop covers every
     * slot of all four pages, page 0 included.
     */
    void UpdateUnselArea() {
        byte iData = 0;
        int iTyIndex = 0;
        for (int i = 0; i < DefData.AutoLayer.length; i++) {
            iData = DefData.AutoLayer[i];
            iTyIndex = (DefData.AutoLayer[i] >> 5) & 0x7;
            if (iTyIndex > 0) {
                rotateGain[0][i].setFocus(false);
                layoutMic1CH[0][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1PEQ[0][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Cmp[0][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Mixer[0][i].setBackgroundResource(R.drawable.back_gray);
                txtMic1pan[0][i].setBackgroundResource(R.drawable.back_pan_up);
                layoutMic1Pan[0][i].setBackgroundResource(R.drawable.back_gray);
            }
        }

        for (int j = 0; j < 4;j++) {
            for (int i = 0; i < 9; i++) {
                rotateGain[j][i].setFocus(false);
                layoutMic1CH[j][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1PEQ[j][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Cmp[j][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Mixer[j][i].setBackgroundResource(R.drawable.back_gray);
                txtMic1pan[j][i].setBackgroundResource(R.drawable.back_pan_up);
                layoutMic1Pan[j][i].setBackgroundResource(R.drawable.back_gray);
            }
        }

    }

    /**
     * Opens the write-settings screen for the given context's package, without a transition
     * animation.
     */
    public void setPermissions(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true when every entry of permissions is granted. Otherwise it requests the whole
     * array, including entries already granted, and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
            return false;
        } else {//说明权限都已经通过
            return true;
        }
    }

    /**
     * Only the first result, RECORD_AUDIO, decides: if it is denied, or the result array is empty
     * as with a cancelled request, the activity finishes. Denials of the other entries do not
     * finish it.
     */
    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == mRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("返回值","获取到权限了！");
            } else {
                Log.d("返回值","搞不定啊！");
                finish();
            }

        }
    }

/**
 * Sets one slot's meters from DefData.nLeveValue. Cmd 1 (input): 0-15 read entry index on the left
 * meter, 16 reads 18 and 19, 17 reads 16 and 17. Cmd 4 (output): 0-3 read 20+index on the left,
 * 4-8 read stereo pairs starting at 24, 26, 28, 30 and 34. Cmd 7 (FX) reads 38+index. E.g. output
 * 6 sets left from 28 and right from 29.
 */
void UpdateChLevelValue(int Pan,int Pos,int Cmd,int index) {
    if(1 == Cmd){
        if(index == 16){
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[18]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[18+1]));
        }
        else if(index == 17){
                prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[16]));
                prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[16+1]));
        }
        else{
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[index]));
        }
    }
    else if(4 == Cmd){
        if(index<4){
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[20+index]));
        }
        else if(index==4){//MainBusL
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[24]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[25]));
        }
        else if(index==5){//MainBusR
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[26]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[27]));
        }
        else if(index==6){//MATRIXL
    prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28+1]));
        }
        else if(index==7){//MATRIXR
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30+1]));
        }
        else if(index==8){//second out
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34+1]));
        }
    }else if(7 == Cmd){
        prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[38+index]));
    }
}

/**
 * Refreshes the meters of the current tab only. Page 0 goes through UpdateChLevelValue for each
 * non-empty slot 0-7, pages 1 and 2 read entries 0-7 and 8-15, page 3 repeats the output mapping
 * inline. The master slot shows entries 32 and 33 with its SOLO label while DefData.bSoloState is
 * set, and 34 and 35 otherwise.
 */
void UpdateLevelValue() {
    if (DefData.nCurTabItem == 0) {
        int index = 0;
        int iCmd = 0;
        // Reads AutoLayer[0] to AutoLayer[7] directly, so the array needs at least eight entries.
        for (int i = 0; i < 8; i++) {
            index = (DefData.AutoLayer[i])&0x1F;
            iCmd = (DefData.AutoLayer[i]>>5)&0x7;
                if(iCmd>0){
                    UpdateChLevelValue(DefData.nCurTabItem,i,iCmd,index);
                }
        }
    }
    else if(1 == DefData.nCurTabItem){
        for (int i = 0; i < 8; i++) {
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[i]));
        }
    }
    else if(2 == DefData.nCurTabItem){
        for (int i = 0; i < 8; i++) {
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[8+i]));
        }
    }
    else {
        for (int i = 0; i < 8; i++) {
            if(i<4){
                prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[20+i]));
            }
            else if(i==4){//MainBusL
                prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[24]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[25]));
            }
            else if(i==5){//MainBusR
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[26]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[27]));
            }
            else if(i==6){//MATRIXL
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28+1]));
            }
            else if(i==7){//MATRIXR
                prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30+1]));
            }
        }
    }
    //处理SOLO MODE
    if(DefData.bSoloState) {
        txtMic1SOLO[DefData.nCurTabItem][8].setVisibility(View.VISIBLE);
        prgbarMic1LevelL[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[32]));
        prgbarMic1LevelR[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[32+1]));
    }
    else {
        txtMic1SOLO[DefData.nCurTabItem][8].setVisibility(View.INVISIBLE);
        prgbarMic1LevelL[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34]));
        prgbarMic1LevelR[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34+1]));
    }
}

    /**
     * Hardware toggle for sends mode, doing nothing while no channel is selected. Turning it on
     * needs page 1 or 2 and a selected input; it sets the row 0 and row 2 flags, repaints, and
     * sends the selection followed by two update requests. Turning it off clears both flags on any
     * page, but repaints and sends only on pages 1 and 2.
     */
    void UpdateSendsBtn() {
        if(nCurSelCH<0)return;
        if(DefData.BtnState[0][1]==0) {
            if ((DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2) && nCurSelType == 1) {
                DefData.BtnState[0][1] = 1;
                DefData.BtnState[2][1] = 1;
                SendsSelChange(DefData.nCurTabItem);
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA1, (byte)0x09, (byte)0x00, (byte)nCurSelCH, (byte)5);//select Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x00);//updata Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x01);//updata Send
            }
        }else{
            DefData.BtnState[0][1] = 0;
            DefData.BtnState[2][1] = 0;
            if (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2) {
                SendsSelChange(DefData.nCurTabItem);
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA1, (byte)0x09, (byte)0x00, (byte)0x00, (byte)3);//select Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x00);//updata Send
                DefData.msg.WriteData(2, (byte)0x00, (byte)0xA3, (byte)0x09, (byte)0x00, (byte)0x00, (byte)0x01);//updata Send
            }
        }
    }
    /**
     * Handles a relayed command for channel ch, which numbers inputs 0-17, outputs 18-26 and FX
     * 27-28. 0x04 repaints the mute buttons that can show that channel, except in sends mode;
     * 0x06-0x08 repaint gain knobs; 0x0B reports this unit's Ethernet address; 0x02 loads the
     * scene whose id is dat. MainBroadcastReceiver calls it for types -21 and -90.
     */
    void UpdateControlProtol(byte cmd, byte dat, byte ch) {//接收指令回复
        byte[] msg;
        if ((cmd & 0xFF) == 0x04){//Mute
            if(DefData.BtnState[2][1]!=1){//非发送模式
                //各层顶tab
                if (ch < 18) {//输入
                    // Every page 0 input strip is repainted, not just ch; pages 1 and 2 only when
                    // ch falls in their range.
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        int layer = DefData.AutoLayer[i] & 0x1f;
                        int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                        if (1 == obj && layer < 18) {
                            if (DefData.InCh[layer].getMute() == 0)
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                    if (ch < 8) {
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            // The page 1 loop runs over AutoLayer.length slots and reads InCh at
                            // the same position.
                            if (DefData.InCh[i].getMute() == 0)
                                btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                    if (ch >= 8 && ch < 16) {
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            if (DefData.InCh[i + 8].getMute() == 0)
                                btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                } else if (ch >= 18 && ch < 27) {//输出
                    if ((byte)(ch - 18) < 9) {
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            int layer = DefData.AutoLayer[i] & 0x1f;
                            int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                            if (4 == obj && layer < 18) {
                                if (DefData.OutCh[layer].getMute() == 0)
                                    btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                                else
                                    btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                            }
                        }
                        for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                            if (DefData.OutCh[i].getMute() == 0)
                                btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_off);
                        }
                        // Output 8 is the master, so its button is repainted on all four pages.
                        if (DefData.OutCh[8].getMute() == 0) {
                            for (int i = 0; i < 4; i++)
                                btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_on);
                        } else {
                            for (int i = 0; i < 4; i++)
                                btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                }else if ((byte) (ch - 27) < 2) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        int layer = DefData.AutoLayer[i] & 0x1f;
                        int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                        if (7 == obj && layer < 2) {
                            if (DefData.FxCh[layer].getMute() == 0)
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                            else
                                btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                        }
                    }
                }
            }
        } else if ((cmd & 0xFF) == 0x06 || (cmd & 0xFF) == 0x07 || (cmd & 0xFF) == 0x08)//Gain
        {
            // Gain knobs follow the same page choice as the mute repaint above.
            if (ch < 18) {//输入
                for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                    int layer = DefData.AutoLayer[i] & 0x1f;
                    int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                    if (1 == obj && layer < 18) {
                        CircleProgressBarGain[0][i].setProgress(DefData.InCh[layer].getGain());
                    }
                }
                if (ch < 8) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        CircleProgressBarGain[1][i].setProgress(DefData.InCh[i].getGain());
                    }
                }
                if (ch >= 8 && ch < 16) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        CircleProgressBarGain[2][i].setProgress(DefData.InCh[i + 8].getGain());
                    }
                }
            } else if (ch >= 18 && ch < 27) {//输出
                if ((byte)(ch - 18) < 9) {
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        int layer = DefData.AutoLayer[i] & 0x1f;
                        int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                        if (4 == obj) {
                            CircleProgressBarGain[0][i].setProgress(DefData.OutCh[layer].getGain());
                        }
                    }
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                        CircleProgressBarGain[3][i].setProgress(DefData.OutCh[i].getGain());
                    }
                    // Master knob on all four pages.
                    for (int i = 0; i < 4; i++)
                        CircleProgressBarGain[i][8].setProgress(DefData.OutCh[8].getGain());
                }
            }else if ((byte) (ch - 27) < 2) {
                for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                    int layer = DefData.AutoLayer[i] & 0x1f;
                    int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                    if (7 == obj) {
                        CircleProgressBarGain[0][i].setProgress(DefData.FxCh[layer].getGain());
                    }
                }
            }
        } else if ((cmd & 0xFF) == 0x0B) {
            // In either connection mode the address comes from getStaticIps; an empty map or an
            // empty address sends 0.0.0.0.
            int address;
            String ip = "";
            String mode = EthernetUtil.getEthernetConnectMode(ComAssistantActivity.this);
            if (mode == "DHCP") {
                Map<String, String> Map = EthernetUtil.getStaticIps(ComAssistantActivity.this);
                if (Map.size() > 0)
                     ip=Map.get("ipAddress");
                else
                    ip="0.0.0.0";
                if(ip.isEmpty())ip="0.0.0.0";
            } else {
                Map<String, String> Map = EthernetUtil.getStaticIps(ComAssistantActivity.this);
                if (Map.size() > 0)
                    ip=Map.get("ipAddress");
                else
                    ip="0.0.0.0";
                if(ip.isEmpty())ip="0.0.0.0";
            }
            // The int from StringIPToInt goes out low byte first in bytes 4-7 of the nine-byte
            // frame, between fixed leading and trailing bytes.
            address = DefData.Trans.StringIPToInt(ip);
            msg = new byte[]{(byte) 0x48,(byte) 0xAA,(byte) 0x00,cmd,(byte) (address >> 0 & 0xff),(byte)(address>>8&0xff),(byte)(address>>16&0xff),(byte)(address>>24&0xff),(byte) 0x4D};
            DefData.cmnMrg.sendCenterCtrlData(msg);//发送到控制中心
        } else if ((cmd & 0xFF) == 0x02) {//场景
            // A scene command is ignored while a loading dialog is already showing; an id not
            // found in the scene list shows the empty-scene tip.
            if(!WeiboDialogUtils.isDlgShowing()) {
                int nSel;
                for (nSel = 0; nSel < DefData.arrScene.size(); nSel++) {
                    // Linear search by id; nSel equal to the list size means no match.
                    if (dat == DefData.arrScene.get(nSel).getId()) {
                        break;
                    }
                }
                if (nSel < DefData.arrScene.size()) {
                    DefData.CloseTipsDialog();
                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ComAssistantActivity.this, ComAssistantActivity.this.getResources().getString(R.string.sceneloding));
                    // Watchdog: checks every 100 ms whether the loading dialog is still open, and
                    // after 201 checks (about 20 seconds) closes it and posts message 4 for the
                    // failure tip. It ends as soon as the dialog is gone.
                    new Thread(new Runnable() {
                        int nCount = 0;

                        @Override
                        public void run() {
                            while (WeiboDialogUtils.isDlgShowing()) {
                                if (nCount++ > 200) {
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
                                    Log.i("TAG", "UpdateControlProtol" + e.getMessage());
                                }
                            }
                        }
                    }).start();

                    // The model is updated on the main thread right after the watchdog starts;
                    // scene flags 9-16 are then set so only the loaded index is on.
                    DefData.UpdateLoadSceneData(dat);
                    for (int i = 0; i < 8; i++) {
                        if (i == nSel)
                            DefData.BtnState[2][9 + i] = 1;
                        else
                            DefData.BtnState[2][9 + i] = 0;
                    }
                    // Sends mode is cleared before the repaint, so the later test on
                    // BtnState[2][1] takes its last branch.
                    DefData.BtnState[2][1] = 0;
                    SendsSelChange(DefData.nCurTabItem);
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);//updata Send
                    // The manual load in UpdateBtnStatue sets the same 150 and 50.
                    DefData.nConnTimeOut = 150;
                    DefData.nBeatTime = 50;
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA7, (byte) 0x00, (byte) dat, (byte) 0x00, (byte) 0x00);//场景调用
                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 40);//select Sub Layer
                    DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA6, (byte) 0x00, (byte) dat, (byte) 0x00, (byte) 0x00);//场景调用
                    if (SystemActivity.nTabSel == 4 && (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10)) {//固定发送显示
                        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 4);
                    } else {
                        if (DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2))
                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) nCurSelCH, (byte) 5);
                        else
                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
                    }
                    // Other screens are told about the scene change through DefData.
                    DefData.SenUpdateAllACtivityMsg(ComAssistantActivity.this,(byte)0xA7,(byte)0x00,dat,(byte)0x00,(byte)0xff,null);//选择
                }else
                    DefData.ShowTipsDialog(ComAssistantActivity.this,this.getResources().getString(R.string.scenenull));
            }
        }
    }
    /**
     * Closes the loading dialog stored in DefData; the watchdog threads call it as well.
     */
    public void closeLoading() {
        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
    }
    /**
     * Repaints the mute buttons of page n from the model: 0 follows AutoLayer plus the master
     * (empty entries untouched), 1 and 2 show inputs 0-7 or 8-15 plus the master, 3 shows outputs
     * 0-8.
     */
    public void UpdateBtnMute(int n) {
        Log.i("TAG", "刷新静音--" + n);
        if (n == 0) {
            for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                int layer = DefData.AutoLayer[i] & 0x1f;
                int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                if (obj > 0) {
                    byte Mute = 0;
                    if (1 == obj && layer < 18)
                        Mute = DefData.InCh[layer].getMute();
                    else if (4 == obj && layer < 9)
                        Mute = DefData.OutCh[layer].getMute();
                    else if (7 == obj && layer < 2)
                        Mute = DefData.FxCh[layer].getMute();
                    if (Mute == 0)
                        btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
                    else
                        btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
                }
            }
            if (DefData.OutCh[8].getMute() == 0)
                btnMic1Mute[0][8].setBackgroundResource(R.drawable.mute_on);
            else
                btnMic1Mute[0][8].setBackgroundResource(R.drawable.mute_off);
        } else if (n == 1) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i].getMute() == 0)
                    btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
                else
                    btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
            }
            if (DefData.OutCh[8].getMute() == 0)
                btnMic1Mute[1][8].setBackgroundResource(R.drawable.mute_on);
            else
                btnMic1Mute[1][8].setBackgroundResource(R.drawable.mute_off);
        } else if (n == 2) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i + 8].getMute() == 0)
                    btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
                else
                    btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
            }
            if (DefData.OutCh[8].getMute() == 0)
                btnMic1Mute[2][8].setBackgroundResource(R.drawable.mute_on);
            else
                btnMic1Mute[2][8].setBackgroundResource(R.drawable.mute_off);
        } else if (n == 3) {
            for (int i = 0; i < 9; i++) {//所有层,左右两侧
                if (DefData.OutCh[i].getMute() == 0)
                    btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_on);
                else
                    btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_off);
            }
        }
    }
    /**
     * Same layout as UpdateBtnMute for solo; a button shows solo_on only when its value is exactly
     * 1.
     */
    public void UpdateBtnSolo(int n) {
        Log.i("TAG", "刷新监听--" + n);
        if (n == 0) {
            for (int i = 0; i < DefData.AutoLayer.length; i++) {//所有层,左右两侧
                int layer = DefData.AutoLayer[i] & 0x1f;
                int obj = (DefData.AutoLayer[i] >> 5) & 0x7;
                if (obj > 0) {
                    byte Solo = 0;
                    if (1 == obj && layer < 18)
                        Solo = DefData.InCh[layer].getSolo();
                    else if (4 == obj && layer < 9)
                        Solo = DefData.OutCh[layer].getSolo();
                    else if (7 == obj && layer < 2)
                        Solo = DefData.FxCh[layer].getSolo();
                    if (Solo == 1)
                        btnMic1Monitor[0][i].setBackgroundResource(R.drawable.solo_on);
                    else
                        btnMic1Monitor[0][i].setBackgroundResource(R.drawable.solo_off);
                }
            }
            if (DefData.OutCh[8].getSolo() == 1)
                btnMic1Monitor[0][8].setBackgroundResource(R.drawable.solo_on);
            else
                btnMic1Monitor[0][8].setBackgroundResource(R.drawable.solo_off);
        } else if (n == 1) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i].getSolo() == 1)
                    btnMic1Monitor[1][i].setBackgroundResource(R.drawable.solo_on);
                else
                    btnMic1Monitor[1][i].setBackgroundResource(R.drawable.solo_off);
            }
            if (DefData.OutCh[8].getSolo() == 1)
                btnMic1Monitor[1][8].setBackgroundResource(R.drawable.solo_on);
            else
                btnMic1Monitor[1][8].setBackgroundResource(R.drawable.solo_off);
        } else if (n == 2) {
            for (int i = 0; i < 8; i++) {//所有层,左右两侧
                if (DefData.InCh[i + 8].getSolo() == 1)
                    btnMic1Monitor[2][i].setBackgroundResource(R.drawable.solo_on);
                else
                    btnMic1Monitor[2][i].setBackgroundResource(R.drawable.solo_off);
            }
            if (DefData.OutCh[8].getSolo() == 1)
                btnMic1Monitor[2][8].setBackgroundResource(R.drawable.solo_on);
            else
                btnMic1Monitor[2][8].setBackgroundResource(R.drawable.solo_off);
        } else if (n == 3) {
            for (int i = 0; i < 9; i++) {//所有层,左右两侧
                if (DefData.OutCh[i].getSolo() == 1)
                    btnMic1Monitor[3][i].setBackgroundResource(R.drawable.solo_on);
                else
                    btnMic1Monitor[3][i].setBackgroundResource(R.drawable.solo_off);
            }
        }
    }

  
    /**
     * Dispatches hardware button presses recorded in DefData.BtnState[1]: every non-zero entry
     * runs its case, lowest index first. Entries 0, 2, 4 and 7 switch to pages 1, 2, 3 and 0,
     * clearing sends mode and the selection, unless SystemActivity shows module 9 or 10 of tab 4.
     * 1 toggles sends mode, 3 counts presses, 5 and 6 open SystemActivity, 8 repaints mutes and
     * 9-16 ask to load scenes 0-7. Row 2 is updated to mark the active page.
     */
    void UpdateBtnStatue() {

        Log.i("UpdateBtnStatue", "UpdateBtnStatue: 11111");
        for (int i = 0; i < DefData.BtnState[1].length; i++) {
            if (DefData.BtnState[1][i] != 0) {
                switch (i) {
                    case 0:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        System.out.print("=====================通道1~8======================");
                        // The page being left is kept, so it rather than the new page is repainted
                        // and unhighlighted before the switch.
                        int preTabSelect = DefData.nCurTabItem;
                        DefData.BtnState[2][0] = 1;
                        DefData.BtnState[2][2] = 0;
                        DefData.BtnState[2][4] = 0;
                        DefData.BtnState[2][7] = 0;
                        DefData.BtnState[2][1] = 0;
                        SendsSelChange(preTabSelect);

                        nCurSelCH = -1;
                        nCurSelPos = -1;
                        UpdateSelChannel(preTabSelect, -1);
                        DefData.nCurTabItem = 1;
                        DefData.sendDelayIsUpdateFader();
                        // setCurrentItem comes after nCurTabItem is set to 1, so the page listener
                        // sees no change and sends nothing of its own.
                        vp.setCurrentItem(1);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                        break;
                    case 1:

                        UpdateSendsBtn();
                        break;
                    case 2:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        System.out.print("=====================通道9~16======================");
                        int preTab = DefData.nCurTabItem;
                        DefData.BtnState[2][0] = 0;
                        DefData.BtnState[2][1] = 0;
                        DefData.BtnState[2][2] = 1;
                        DefData.BtnState[2][4] = 0;
                        DefData.BtnState[2][7] = 0;
                        SendsSelChange(preTab);
                        nCurSelCH = -1;
                        nCurSelPos = -1;
                        UpdateSelChannel(preTab, -1);
                        DefData.nCurTabItem = 2;
                        DefData.sendDelayIsUpdateFader();
                        vp.setCurrentItem(2);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                        break;
                    case 3:
                        // Each press posts a runnable 300 ms later, tagged with sysClickToken. The
                        // first to run reads the count: 1 toggles playback, 2 or more opens
                        // SystemActivity on tab 3. E.g. two presses 100 ms apart: the first
                        // runnable fires after the second press and sees 2.
                        sysClickNum++;
                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                if (sysClickNum == 1) {// 播放音频

                                    // Playback state 1 pauses and stores the position as state 2;
                                    // state 2 seeks back and resumes as state 1; any other state
                                    // starts playback through DefData.Play.
                                    if (DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 1) {
                                        DefData.mPlayer.pause();
                                        int cur = DefData.mPlayer.getCurrentPosition();
                                        DefData.playerinfo.setPlaySeek(cur);
                                        DefData.playerinfo.setPlayStatue((byte) 2);
                                        DefData.BtnState[2][3] = 0;
                                    } else if (DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 2) {
                                        DefData.mPlayer.seekTo(DefData.playerinfo.getPlaySeek());
                                        DefData.mPlayer.start();
                                        DefData.playerinfo.setPlayStatue((byte) 1);
                                        DefData.BtnState[2][3] = 1;
                                    } else {
                                        DefData.Play(getApplicationContext(), false);
                                    }

                                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 11, (byte) 0, (byte) 0, (byte) 2);

                                } else if (sysClickNum >= 2) {// 前往系统设置界面
                                    DefData.BtnState[2][6] = 1;
                                    DefData.BtnState[2][1] = 0;
                                    SendsSelChange(DefData.nCurTabItem);
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                    SystemActivity.nTabSel = 3;
                                    DefData.CloseTipsDialog();
                                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                        mAlertDialog.dismiss();
                                    }
                                    GotoSystemActivity();
                                }

                                // This clears only the other pending press runnables on this
                                // handler. It must run before the count is reset so that no
                                // leftover runnable sees a stale count.
                                handler.removeCallbacksAndMessages(sysClickToken);
                                sysClickNum = 0;
                            }
                        }, sysClickToken, SystemClock.uptimeMillis() + 300);
                        break;
                    case 4:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        // preTab is the variable declared in case 2; switch cases share one scope,
                        // so it is assigned here before use.
                        preTab = DefData.nCurTabItem;
                        DefData.BtnState[2][0] = 0;
                        DefData.BtnState[2][1] = 0;
                        DefData.BtnState[2][2] = 0;
                        DefData.BtnState[2][4] = 1;
                        DefData.BtnState[2][7] = 0;
                        SendsSelChange(preTab);
                        nCurSelCH = -1;
                        nCurSelPos = -1;
                        UpdateSelChannel(preTab, -1);
                        DefData.nCurTabItem = 3;
                        DefData.sendDelayIsUpdateFader();
                        vp.setCurrentItem(3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                        break;

                    case 5:
                        DefData.BtnState[2][6] = 1;
                        DefData.BtnState[2][5] = 1;
                        DefData.BtnState[2][1] = 0;
                        SendsSelChange(DefData.nCurTabItem);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        SystemActivity.nTabSel = 4;
                        // Only modules 0 and 1 are kept; any other module selection resets to 0.
                        if (SystemActivity.nModuleSel != 0 && SystemActivity.nModuleSel != 1) {
                            SystemActivity.nModuleSel = 0;
                        }
                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        GotoSystemActivity();
                        break;
                    case 6:
                        DefData.BtnState[2][6] = 1;
                        DefData.BtnState[2][1] = 0;
                        SendsSelChange(DefData.nCurTabItem);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        // Case 6 keeps SystemActivity's selected tab, unlike 3 and 5, which set
                        // it.
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        GotoSystemActivity();
                        break;
                    case 7:

                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {
                            break;
                        }

                        // Switches to page 0 only if at least one AutoLayer entry is non-empty;
                        // the inner break leaves after the first such entry, so the switch runs
                        // once.
                        for (int nTab = 0; nTab < DefData.AutoLayer.length; nTab++) {
                            if (((DefData.AutoLayer[nTab] >> 5) & 0x07) > 0) {
                                preTab = DefData.nCurTabItem;
                                DefData.BtnState[2][0] = 0;
                                DefData.BtnState[2][2] = 0;
                                DefData.BtnState[2][4] = 0;
                                DefData.BtnState[2][7] = 1;
                                DefData.BtnState[2][1] = 0;
                                SendsSelChange(preTab);
                                nCurSelCH = -1;
                                nCurSelPos = -1;
                                UpdateSelChannel(preTab, -1);
                                DefData.nCurTabItem = 0;
                                DefData.sendDelayIsUpdateFader();
                                vp.setCurrentItem(0);
                                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);

                                break;
                            }
                        }

                        break;
                    case 8:
                        // 单独静音
                        if (1 == DefData.BtnState[2][1] && (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem)) {
                            for (int j = 0; j < 4; j++) {
                                if (DefData.nCurTabItem != j) {
                                    UpdateBtnMute(j);
                                }
                            }
                        } else {
                            for (int j = 0; j < 4; j++) {
                                UpdateBtnMute(j);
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
                        // return, not break: the remaining BtnState[1] entries are skipped while a
                        // loading dialog is open.
                        if (WeiboDialogUtils.isDlgShowing()) {
                            return;
                        }
                        DefData.CloseTipsDialog();
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        // Button 9+k asks about scene list entry k; e.g. button 11 asks about
                        // arrScene.get(2).
                        final int index = i - 9;
                        if (index >= 0 && index < DefData.arrScene.size()) {
                            String strName = DefData.arrScene.get(index).getStrName();
                            String tips = String.format(getResources().getString(R.string.whetherlaodscene), strName);
                            AlertDialog.Builder AlDialog = new AlertDialog.Builder(this);
                            AlDialog.setTitle(tips);
                            AlDialog.setIcon(R.drawable.tips);
                            AlDialog.setCancelable(false);
                            // Confirm uses the negative button slot and cancel the positive one;
                            // both get the same styling after show.
                            AlDialog.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String loading = getResources().getString(R.string.sceneloding);
                                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(ComAssistantActivity.this, loading);
                                    // Same 100 ms watchdog as in UpdateControlProtol.
                                    new Thread(new Runnable() {
                                        int nCount = 0;
                                        @Override
                                        public void run() {
                                            while (WeiboDialogUtils.isDlgShowing()) {
                                                if (nCount++ > 200) {
                                                    closeLoading();
                                                    Message m = new Message();
                                                    m.what = 0x0004;// 加载失败提示
                                                    handler.sendMessage(m);
                                                    break;
                                                }else{
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }).start();

                                    if (index >= 0 && index < DefData.arrScene.size()) {
                                        final byte nScene = DefData.arrScene.get(index).getId();
                                        DefData.UpdateLoadSceneData(nScene);
                                        for (int j = 0; j < 8; j++) {
                                            if (j == index) {
                                                DefData.BtnState[2][9 + j] = 1;

                                            } else {
                                                DefData.BtnState[2][9 + j] = 0;
                                            }
                                        }
                                        DefData.BtnState[2][1] = 0;
                                        SendsSelChange(DefData.nCurTabItem);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                                        // 3 * 50 = 150, the same value the remote scene path sets.
                                        DefData.nConnTimeOut = 3 * 50;
                                        DefData.nBeatTime = 50;
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -89, (byte) 0x00, nScene, (byte) 0x00, (byte) 0x00);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 6, (byte) 0, (byte) 0, (byte) 40);
                                        // 加载其他机器的时候,更改其他机器的sence
                                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -90, (byte) 0, nScene, (byte) 0, (byte) 0);

                                        if (4 == SystemActivity.nTabSel && (9 == SystemActivity.nModuleSel || 10 == SystemActivity.nModuleSel)) {// 当前页面为连接页面
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 4);
                                        } else if (1 == DefData.BtnState[2][1] && (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem)) {
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) nCurSelCH, (byte) 5);
                                        } else {
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                                        }
                                        DefData.SenUpdateComAndOtherActivityMsg(ComAssistantActivity.this, (byte) -89, (byte) 0, nScene, (byte) 0,(byte) -1, null);
                                    }
                                }
                            });

                            AlDialog.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // getButton returns the buttons only once the dialog is shown, so
                            // styling comes after show.
                            mAlertDialog = AlDialog.show();
                            Button btn = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            btn.setBackgroundResource(R.drawable.selector_cancel);
                            btn.setTextColor(Color.WHITE);
                            btn = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            btn.setBackgroundResource(R.drawable.selector_cancel);
                            btn.setTextColor(Color.WHITE);

                        } else {
                            DefData.ShowTipsDialog(this, getResources().getString(R.string.scenenull));
                        }
                        break;

                }
            }
        }
    }


    /**
     * Returns the other input of a linked pair, or -1. Only tab 1 is considered, and pairs are
     * even and odd neighbours: with pair 2 linked, 5 returns 4 and 4 returns 5.
     */
    private int getLinkCH(int nTab, int nCh) {
        int lCh = -1;
        if (1 == nTab && DefData.SysData.getInlink(nCh / 2) == 1) {
            lCh = (nCh % 2 == 0) ? (nCh + 1) : (nCh - 1);
        }
        return lCh;
    }

    /**
     * Repaints knobs after a fader update. In sends mode on page 1 or 2 the current page's nine
     * knobs show the selected input's send gains and, for a linked input, a status request goes
     * out for the even channel of its pair. Otherwise knobs show channel gains on page 0 and the
     * current tab's page (every page when the tab is 0), and the master on all four pages.
     */
    void UpdatePusher() {

        // 插接 //已插接
        if (1 == DefData.BtnState[2][1]) {
            // input
            if (1 == DefData.nCurTabItem) {
                if (nCurSelCH >= 0 && nCurSelCH < 18) {
                    byte[] gain = DefData.InCh[nCurSelCH].getSortBus_gain();
                    for (int i = 0; i < 9; i++) {
                        CircleProgressBarGain[DefData.nCurTabItem][i].setProgress((int) gain[i]);
                    }
                    if (1 == DefData.SysData.getInlink(nCurSelCH / 2)) {
                        // 立体声链接时使用偶数通道
                        int ch = nCurSelCH;
                        // A linked pair is addressed by its even channel, e.g. 7 becomes 6.
                        if (ch % 2 != 0)
                            ch -= 1;
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 1, (byte) 0, (byte) ch, (byte) 10);//设置状态监控
                    }

                }
            }
            // submix
            else if (2 == DefData.nCurTabItem) {
                if (nCurSelCH >= 0 && nCurSelCH < 18) {
                    byte[] gain = DefData.InCh[nCurSelCH].getSortBus_gain();
                    for (int i = 0; i < 9; i++) {
                        CircleProgressBarGain[DefData.nCurTabItem][i].setProgress((int) gain[i]);
                    }

                    // The page 2 slot is the selected input minus 8, e.g. input 10 is slot 2.
                    int bus = nCurSelCH - 8;
                    btnMic1Monitor[DefData.nCurTabItem][bus].setText("To-" + 0);
                    btnMic1Mute[DefData.nCurTabItem][bus].setText(DefData.Out_Bus_Name[bus] + " " + getResources().getString(R.string.switchon));
                    if (1 == DefData.SysData.getInlink(nCurSelCH / 2)) {//同步通道开启，设置监控
                        int ch = nCurSelCH;
                        if (ch % 2 != 0)
                            ch -= 1;
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 1, (byte) 0, (byte) ch, (byte) 7);
                    }
                }
            }
        } else {  // 断开
            short gain;
            switch (DefData.nCurTabItem) {
                case 0:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();

                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[DefData.nCurTabItem][i].setProgress(gain);
                    }

                    // input1-8
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.InCh[i].getGain();

                        CircleProgressBarGain[1][i].setProgress((int) gain);
                    }
                    // input9-16
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.InCh[i + 8].getGain();
                        CircleProgressBarGain[2][i].setProgress((int) gain);

                    }
                    // mon1-8
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.OutCh[i].getGain();
                        CircleProgressBarGain[3][i].setProgress(gain);
                    }
                    break;

                case 1:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();
                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[0][i].setProgress(gain);
                    }

                    // input1-8
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.InCh[i].getGain();
                        CircleProgressBarGain[1][i].setProgress((int) gain);
                    }

                    break;

                case 2:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();
                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[0][i].setProgress(gain);
                    }

                    // input9-16
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.InCh[i + 8].getGain();
                        CircleProgressBarGain[2][i].setProgress((int) gain);
                    }

                    break;
                case 3:
                    gain = 0;
                    for (int i = 0; i < DefData.AutoLayer.length; i++) {
                        int channel = DefData.AutoLayer[i] & 0x1F;
                        int a = DefData.AutoLayer[i] >> 5;
                        int type = a & 0x07; // 获取bit5-7的值以确定通道类型
                        if ((1 == type) && channel < 18) {
                            gain = DefData.InCh[channel].getGain();
                        } else if ((4 == type) && channel < 9) {
                            gain = DefData.OutCh[channel].getGain();
                        } else if ((7 == type) && channel < 2) {
                            gain = DefData.FxCh[channel].getGain();
                        }
                        CircleProgressBarGain[0][i].setProgress(gain);
                    }

                    // MON1-MON8
                    for (int i = 0; i < 8; i++) {
                        gain = DefData.OutCh[i].getGain();
                        CircleProgressBarGain[3][i].setProgress(gain);
                    }
                    break;
            }

            // master
            for (int i = 0; i < 4; i++) {
                gain = DefData.OutCh[8].getGain();

                CircleProgressBarGain[i][8].setProgress(gain);
            }
        }
    }

    /**
     * Calling getResources first applies the font-scale reset before the superclass handles the
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins fontScale to 1 whenever resources are read, so the system font size setting never
     * scales this screen's text; the shared configuration is rewritten only when another scale is
     * found.
     */
    @Override
    public Resources getResources() {

        Resources res = super.getResources();

        if (null != res && res.getConfiguration().fontScale != (float) 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = (float) 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }

    /**
     * Unregisters the three receivers, stops the hotspot helper and drops every pending handler
     * message and runnable, delayed button-3 runnables included, before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (null != br) {
            unregisterReceiver(br);
        }
        if (null != usbBroadcast) {
            unregisterReceiver(usbBroadcast);
        }
        if (null != PowerBroadcast) {
            unregisterReceiver(PowerBroadcast);
        }
        if (wifiAP != null) {
            wifiAP.finalize();
            wifiAP = null;
        }

        handler.removeCallbacksAndMessages(null);//清空消息队列

        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Back does not finish this screen: it launches the home screen as a new task, so this
     * activity stays alive behind it.
     */
    @Override
    public void onBackPressed() {
        AseoZdpAseo.initPush(this);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        AseoZdpAseo.initFinalTimer(this);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Opens a serial helper and turns each of its three exception types into a toast.
     */
    private void OpenComPort(SerialHelper ComPort) {
        try {
            ComPort.open();
        } catch (SecurityException e) {
            ShowMessage(getResources().getString(R.string.openserialportfailed));
        } catch (IOException e) {
            ShowMessage(getResources().getString(R.string.unknownerror));
        } catch (InvalidParameterException e) {
            ShowMessage(getResources().getString(R.string.parametererror));
        }
    }

    /**
     * Skips the toast once the activity is finishing or destroyed.
     */
    private void ShowMessage(String sMsg) {
        if (isFinishing() || isDestroyed()) {
            Log.i("TAG", "错误----- 999991");
            return;
        }
        ToastCompat toast = ToastCompat.makeText(this, sMsg, Toast.LENGTH_SHORT);//首先构造一个Toast对象
        toast.show();
    }

    private void hideMasterDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows a popup one eighth of the display wide and full height at the right edge of the pager,
     * created once and reused afterwards.
     */
    private void showMasterDialog() {

        android.graphics.Point outSize = new android.graphics.Point();
        getWindowManager().getDefaultDisplay().getRealSize(outSize);
        int w = outSize.x;
        int h = outSize.y;

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//填充器
        if (null == popupWindow) {
            popupWindow = new PopupWindow(vPage[4], w / 8, h);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorblack));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setClippingEnabled(false);
            popupWindow.setAnimationStyle(R.style.MasterDialog_Animation);
            Drawable dr = new ColorDrawable(0xf1f2ec);
            popupWindow.setBackgroundDrawable(dr);

        }
        popupWindow.showAtLocation(vp, Gravity.RIGHT, 0, 0);

        UpdatePageData(4);

    }

    @Override
    public void OnPanStateChangeListener(View view, float f) {
    }

	public class MainBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收后执行的操作
			byte pR[] = intent.getByteArrayExtra("message");
			if (ByteUtils.toString(pR).equals("Copyright")) {
				if (mAlertDialog == null || !mAlertDialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Copyright:Acme Mixers");
					builder.setIcon(R.drawable.tips);
					builder.setCancelable(false);
					builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					mAlertDialog = builder.show();
					Button nb = mAlertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
					nb.setBackgroundResource(R.drawable.selector_cancel);
					nb.setTextColor(0xffffffff);
				}
				return;
			}
			// Six bytes are read before the switch, so every other message must carry at least
			// six.
			byte type = pR[0];
			byte data_dev = pR[1];
			byte data_id = pR[2];
			byte data_ch = pR[3];
			byte src_cmd = pR[4];
			byte func_cmd = pR[5];
			switch (type) {
			// Cases use signed bytes: -95 is 0xA1, -93 is 0xA3, -90 is 0xA6 and -89 is 0xA7,
			// matching the hex bytes written elsewhere.
			case -91:
				String strTip = getResources().getString(R.string.scenesaved);
				DefData.ShowTipsDialog(ComAssistantActivity.this, strTip);
				break;
			case -90:
				// Passed on as command 2 with data_id as the scene id.
				UpdateControlProtol((byte) 2, data_id, data_ch);
				break;
			case -21:
				UpdateControlProtol(data_dev, data_id, data_ch);
				break;
			case -87:
				// Sub-code 1 reapplies the lock unless func_cmd is 1 or 2; 2 runs the button
				// dispatcher unless the lock is 2, which asks for unlock instead; 3 repaints
				// knobs. The meters are refreshed after any sub-code.
				switch (src_cmd) {
				case 1:
					if (func_cmd != 1 && func_cmd != 2)
						LockControl();
					break;
				case 2:
					if (DefData.SysData.getLock() == 2)
						DefData.showUnlockDialog(ComAssistantActivity.this);
					else {
						Log.i("TAG", "开始刷新按钮11111111");
						UpdateBtnStatue();
					}
					break;
				case 3:
					UpdatePusher();
					break;
				}
				UpdateLevelValue();
				break;
			case -18:
				if (DefData.cmnMrg != null) {
					Log.i("TAG", "重启UDP----------------");
					DefData.cmnMrg.OpenUDPServer();
				}
				break;
			case 80:
				DefData.showUnlockDialog(ComAssistantActivity.this);
				break;
			case -89:
				// src_cmd -1 (0xFF) repaints all pages; any other value rebuilds the page 0 layout
				// and highlight and closes the loading dialog. The first such message after start
				// also closes the init dialog and sends two startup requests, once, because
				// IS_FIRST becomes true.
				if (src_cmd == -1) {
					for (int i = 0; i < 4; i++)
						UpdatePageData(i);
				}
				else {
					UpdateDefinePageBackGround();
					UpdateSelChannel(DefData.nCurTabItem, nCurSelPos);
					closeLoading();
				}
				if (!DefData.IS_FIRST) {
					if (DefData.InitDeviceDialog != null)
						WeiboDialogUtils.closeDialog(DefData.InitDeviceDialog);
					DefData.IS_FIRST = true;
					Log.i("TAG", "====OpenComunicate发送9个推子位置");
					DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
							(byte) 0, (byte) 0, (byte) 3);
					DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
							(byte) 0, (byte) 0, (byte) 0);
				}
				break;
			case -93:
				switch (data_dev) {
				case 1:
					if (src_cmd == 1) {
						// The thread only posts message 6; the repaint itself runs on the
						// handler's main thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 6;
								handler.sendMessage(message);
							}
						}).start();
					} else if (src_cmd == 2) {
						// Redraws the EQ chart of data_ch and its linked partner everywhere they
						// appear: matching page 0 slots, then page 1 slot data_ch or page 2 slot
						// data_ch-8.
						int linkCh = getLinkCH(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
								viewMic1PEQ[0][i].UpdatePoint(1, chNo);
							}
						}
						if (data_ch < 8) {
							viewMic1PEQ[1][data_ch].UpdatePoint(1, data_ch);
							if (linkCh >= 0)
								viewMic1PEQ[1][linkCh].UpdatePoint(1, linkCh);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							viewMic1PEQ[2][data_ch - 8].UpdatePoint(1, data_ch);
							if (linkCh >= 0)
								viewMic1PEQ[2][linkCh - 8].UpdatePoint(1, linkCh);
						}
					} else if (src_cmd == 3) {
						// Refreshes trim, phantom mark and mute of every input strip on pages 0-2.
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && chNo < 18) {
								rotateGain[0][i].setProgress(DefData.InCh[chNo].getGain_trim());
								txtMic1Phantom[0][i].setText(DefData.InCh[chNo].getPhantom() == 0 ? "" : "48V");
								if (DefData.InCh[chNo].getMute() == 0)
									btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
								else
									btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
							}
						}
						for (int i = 0; i < 8; i++) {
							rotateGain[1][i].setProgress(DefData.InCh[i].getGain_trim());
							txtMic1Phantom[1][i].setText(DefData.InCh[i].getPhantom() == 0 ? "" : "48V");
							if (DefData.InCh[i].getMute() == 0)
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
						}
						for (int i = 0; i < 8; i++) {
							int ch = i + 8;
							rotateGain[2][i].setProgress(DefData.InCh[ch].getGain_trim());
							txtMic1Phantom[2][i].setText(DefData.InCh[ch].getPhantom() == 0 ? "" : "48V");
							if (DefData.InCh[ch].getMute() == 0)
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
						}
					} else {
						// Any other code repaints the whole strip of data_ch and its partner on
						// pages 0-2.
						int linkCh = getLinkCH(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
								UpdatePageCHData(0, i, 1, chNo);
							}
						}
						if (data_ch < 8) {
							UpdatePageCHData(1, data_ch, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(1, linkCh, 1, linkCh);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							UpdatePageCHData(2, data_ch - 8, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(2, linkCh - 8, 1, linkCh);
						}
					}
					break;
				case 4:
					if (src_cmd == 1) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 7;
								handler.sendMessage(message);
							}
						}).start();
					} else if (src_cmd == 2) {
						// Page 0 stops at the first matching slot; outputs 0-7 then redraw page 3,
						// and anything from 8 up redraws the master chart on all four pages.
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (4 == chType && data_ch == chNo) {
								viewMic1PEQ[0][i].UpdatePoint(4, chNo);
								break;
							}
						}
						if (data_ch < 8) {
							viewMic1PEQ[3][data_ch].UpdatePoint(4, data_ch);
						}
						else {
							for (int i = 0; i < 4; i++)
								viewMic1PEQ[i][8].UpdatePoint(4, data_ch);
						}
					} else {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (4 == chType && data_ch == chNo) {
								UpdatePageCHData(0, i, 4, chNo);
							}
						}
						// Channel 8 and up paints the four master slots with data_ch as the
						// channel.
						if (data_ch < 8) {
							UpdatePageCHData(3, data_ch, 4, data_ch);
						} else {
							for (int i = 0; i < 4; i++) {
								UpdatePageCHData(i, 8, 4, data_ch);
							}
						}
					}
					break;
				case 7:
					for (int i = 0; i < DefData.AutoLayer.length; i++) {
						int chNo = DefData.AutoLayer[i] & 0x1f;
						int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
						// FX channels are repainted on page 0 only, the one page whose slots can
						// hold them.
						if (7 == chType && data_ch == chNo) {
							UpdatePageCHData(0, i, 7, chNo);
						}
					}
					break;
				case 9:
					switch (src_cmd) {
					case 3:
					case 16:
						// Outside sends mode on pages 1-2, codes 3 and 16 repaint every knob; 4
						// and 6 repaint only the master; 5 and 7 repaint input data_ch and its
						// partner.
						if (DefData.BtnState[2][1] != 1 || (DefData.nCurTabItem != 1 && DefData.nCurTabItem != 2)) {
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chNo = DefData.AutoLayer[i] & 0x1f;
								int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
								if (chType == 1 && chNo < 18) {
									CircleProgressBarGain[0][i].setProgress(DefData.InCh[chNo].getGain());
								}
								else if (chType == 4 && chNo < 9) {
									CircleProgressBarGain[0][i].setProgress(DefData.OutCh[chNo].getGain());
								}
								else if (chType == 7 && chNo < 2) {
									CircleProgressBarGain[0][i].setProgress(DefData.FxCh[chNo].getGain());
								}
							}
							for (int i = 0; i < 8; i++) {
								CircleProgressBarGain[1][i].setProgress(DefData.InCh[i].getGain());
							}
							for (int i = 0; i < 8; i++) {
								CircleProgressBarGain[2][i].setProgress(DefData.InCh[i + 8].getGain());
							}
							for (int i = 0; i < 8; i++) {
								CircleProgressBarGain[3][i].setProgress(DefData.OutCh[i].getGain());
							}
							for (int i = 0; i < 4; i++) {
								CircleProgressBarGain[i][8].setProgress(DefData.OutCh[8].getGain());
							}
						}
						break;
					case 4:
					case 6:
						for (int i = 0; i < 4; i++) {
							CircleProgressBarGain[i][8].setProgress(DefData.OutCh[8].getGain());
						}
						break;
					case 5:
					case 7:
						int linkCh = getLinkCH(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
								UpdatePageCHData(0, i, 1, chNo);
							}
						}
						if (data_ch < 8) {
							UpdatePageCHData(1, data_ch, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(1, linkCh, 1, linkCh);
						}
						if (data_ch >= 8 && data_ch < 16) {
							UpdatePageCHData(2, data_ch - 8, 1, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(2, linkCh - 8, 1, linkCh);
						}
						break;
					}
					break;
				// AutoLayer change: page 0 layout, highlight, captions and data are rebuilt in
				// that order.
				case 13:
					UpdateDefinePageBackGround();
					UpdateSelChannel(DefData.nCurTabItem, nCurSelPos);
					InitPageText(0);
					UpdatePageData(0);
					break;
				}
				break;
			case -95:
				switch (data_dev) {
				case 1:
					// Code 0 updates only the name and colour of input data_ch: the first matching
					// page 0 slot, then its page 1 or 2 slot.
					if (src_cmd == 0) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							// 更新多通道界面
							if (1 == chType && data_ch == chNo) {
								short nImg = DefData.InChColor[data_ch].getColor();
								btnMic1Name[0][i].setText(DefData.InChColor[data_ch]
										.getStrName());
								btnMic1Name[0][i]
										.setBackgroundResource(DefData.imgNameBkColor[nImg]);
								break;
							}
						}
						if (data_ch < 8) {
							short nImg = DefData.InChColor[data_ch].getColor();
							btnMic1Name[1][data_ch].setText(DefData.InChColor[data_ch].getStrName());
							btnMic1Name[1][data_ch].setBackgroundResource(DefData.imgNameBkColor[nImg]);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							short nImg = DefData.InChColor[data_ch].getColor();
							btnMic1Name[2][data_ch - 8].setText(DefData.InChColor[data_ch].getStrName());
							btnMic1Name[2][data_ch - 8].setBackgroundResource(DefData.imgNameBkColor[nImg]);
						}
					} else if (src_cmd != 9 && src_cmd != 10) {
						if (data_ch >= 0 && data_ch < 18) {
							int linkCh = getLinkCH(1, data_ch);
							byte revbInsert = DefData.InCh[data_ch].getRevb_insert();
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chNo = DefData.AutoLayer[i] & 0x1f;
								int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
								if (1 == chType) {
									if (data_ch == chNo || linkCh == chNo)
										UpdatePageCHData(0, i, 1, chNo);
									txtMic1Revb[0][i].setText(DefData.InCh[chNo].getStrRevb_insert());
								}
							}
							if (revbInsert > 0) {
								for (int i = 0; i < 16; i++) {
									if (i < 8)
										txtMic1Revb[1][i].setText(DefData.InCh[i].getStrRevb_insert());
									else
										txtMic1Revb[2][i - 8].setText(DefData.InCh[i].getStrRevb_insert());
								}
							}
							if (data_ch < 8) {
								UpdatePageCHData(1, data_ch, 1, data_ch);
								if (linkCh >= 0)
									UpdatePageCHData(1, linkCh, 1, linkCh);
							}
							else if (data_ch >= 8 && data_ch < 16) {
								UpdatePageCHData(2, data_ch - 8, 1, data_ch);
								if (linkCh >= 0)
									UpdatePageCHData(2, linkCh - 8, 1, linkCh);
							}
						}
					} else {
						// Codes 9 and 10: in sends mode on pages 1-2 a change to the selected
						// input or its partner repaints the send buttons, otherwise page 0 strips
						// are repainted; pages 1 and 2 are repainted either way, with data_dev (1)
						// as the kind.
						int linkCh = getLinkCH(1, data_ch);
						if (DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
							if (data_ch == nCurSelCH || data_ch == linkCh)
								SendsSelChange(DefData.nCurTabItem);
						}
						else {
							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chNo = DefData.AutoLayer[i] & 0x1f;
								int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
								if (1 == chType && (data_ch == chNo || linkCh == chNo)) {
									UpdatePageCHData(0, i, 1, chNo);
								}
							}
						}
						if (data_ch < 8) {
							UpdatePageCHData(1, data_ch, data_dev, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(1, linkCh, data_dev, linkCh);
						}
						else if (data_ch >= 8 && data_ch < 16) {
							UpdatePageCHData(2, data_ch - 8, data_dev, data_ch);
							if (linkCh >= 0)
								UpdatePageCHData(2, linkCh - 8, data_dev, linkCh);
						}
					}
					break;
				case 4:
					// Code 0 updates name and colour and leaves the case; other codes repaint the
					// output strip on page 0 and on page 3, or the master on every page for output
					// 8, and code 2 also refreshes the insert labels of outputs 0-3.
					if (src_cmd == 0) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							// 更新多通道界面
							if (4 == chType && chNo < 9 && data_ch == chNo) {
								short nImg = DefData.OutChColor[data_ch]
										.getColor();
								btnMic1Name[0][i]
										.setText(DefData.OutChColor[data_ch]
												.getStrName());
								btnMic1Name[0][i]
										.setBackgroundResource(DefData.imgNameBkColor[nImg]);
								break;
							}
						}
						if (data_ch < 8) {
							short nImg = DefData.OutChColor[data_ch].getColor();
							btnMic1Name[3][data_ch].setText(DefData.OutChColor[data_ch].getStrName());
							btnMic1Name[3][data_ch]
									.setBackgroundResource(DefData.imgNameBkColor[nImg]);
						}
						else {
							if (data_ch < 9) {
								short nImg = DefData.OutChColor[data_ch].getColor();
								for (int i = 0; i < 4; i++) {
									btnMic1Name[i][8].setText(DefData.OutChColor[data_ch].getStrName());
									btnMic1Name[i][8].setBackgroundResource(DefData.imgNameBkColor[nImg]);
								}
							}
						}
						break;
					}
					if (src_cmd == 2) {
						Log.i("TAG", "刷新监听--开始");
						for (int i = 0; i < 4; i++)
							txtMic1Revb[3][i].setText(DefData.OutCh[i].getStrRevb_insert());
					}
					for (int i = 0; i < DefData.AutoLayer.length; i++) {
						int chNo = DefData.AutoLayer[i] & 0x1f;
						int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
						// 更新多通道界面
						if (4 == chType && data_ch == chNo) {
							UpdatePageCHData(0, i, 4, chNo);
						}
					}
					// Only channel 8 goes to the master slots; any other value is used as page 3
					// slot data_ch.
					if (data_ch == 8) {
						for (int i = 0; i < 4; i++) {
							UpdatePageCHData(i, 8, 4, 8);
						}
					} else {
						UpdatePageCHData(3, data_ch, 4, data_ch);
					}
					break;
				case 9:
					SendsSelChange(DefData.nCurTabItem);
					break;
				case 6:
					// Code 4 repaints every mute button; 3 reapplies the lock and shows or removes
					// the floating lock view; 7 rewrites all captions; 40 refreshes link marks and
					// pan of every input strip and fully repaints the strip of the channel
					// getChLink returns.
					if (src_cmd == 4) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							byte mute;
							if (chType == 1 && chNo < 18)
								mute = DefData.InCh[chNo].getMute();
							else if (chType == 4 && chNo < 9)
								mute = DefData.OutCh[chNo].getMute();
							else if (chType == 7 && chNo < 2)
								mute = DefData.FxCh[chNo].getMute();
							else
								mute = 0;
							if (mute == 0)
								btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[0][i].setBackgroundResource(R.drawable.mute_off);
						}
						for (int i = 0; i < 8; i++) {
							if (DefData.InCh[i].getMute() == 0)
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[1][i].setBackgroundResource(R.drawable.mute_off);
							if (DefData.InCh[i + 8].getMute() == 0)
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[2][i].setBackgroundResource(R.drawable.mute_off);
							if (DefData.OutCh[i].getMute() == 0)
								btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_on);
							else
								btnMic1Mute[3][i].setBackgroundResource(R.drawable.mute_off);
						}
						if (DefData.OutCh[8].getMute() == 0) {
							for (int i = 0; i < 4; i++)
								btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_on);
						} else {
							for (int i = 0; i < 4; i++)
								btnMic1Mute[i][8].setBackgroundResource(R.drawable.mute_off);
						}
					} else if (src_cmd == 3) {
						LockControl();
						if (DefData.SysData.getLock() != 0) {
							Point point = new Point();
							getWindowManager().getDefaultDisplay().getRealSize(point);
							DefData.showFloatLockDialog(ComAssistantActivity.this, point.x, point.y);
						} else {
							DefData.removeViewLock();
						}
					} else if (src_cmd == 7) {
						InitText();
					} else if (src_cmd == 40) {
						int chLink = DefData.getChLink(1, data_ch);
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (chType == 1 && chNo < 18) {
								if (DefData.SysData.getInlink(chNo / 2) == 0)
									txtMicLink[0][i].setText("");
								else
									txtMicLink[0][i].setText("==");
								prgbarMic1panvalue[0][i].setProgress(DefData.InCh[chNo].getPan_lr());
								if (chNo == chLink)
									UpdatePageCHData(0, i, chType, chNo);
							}
						}
						for (int i = 0; i < 8; i++) {
							if (DefData.SysData.getInlink(i / 2) == 0)
								txtMicLink[1][i].setText("");
							else
								txtMicLink[1][i].setText("==");
							prgbarMic1panvalue[1][i].setProgress(DefData.InCh[i].getPan_lr());
							if (i == chLink)
								UpdatePageCHData(1, i, 1, i);
						}
						for (int i = 0; i < 8; i++) {
							int ch = i + 8;
							if (DefData.SysData.getInlink(ch / 2) == 0)
								txtMicLink[2][i].setText("");
							else
								txtMicLink[2][i].setText("==");
							prgbarMic1panvalue[2][i].setProgress(DefData.InCh[ch].getPan_lr());
							if (ch == chLink)
								UpdatePageCHData(2, i, 1, ch);
						}
					}
					break;
				case 7:
					// Codes 3-6 repaint every input strip on pages 0-2; other codes repaint FX
					// channel data_ch on page 0.
					if (src_cmd != 3 && src_cmd != 4 && src_cmd != 5 && src_cmd != 6) {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (7 == chType && data_ch == chNo) {
								UpdatePageCHData(0, i, 7, chNo);
							}
						}
					} else {
						for (int i = 0; i < DefData.AutoLayer.length; i++) {
							int chNo = DefData.AutoLayer[i] & 0x1f;
							int chType = (DefData.AutoLayer[i] >> 5) & 0x07;
							if (1 == chType) {
								UpdatePageCHData(0, i, chType, chNo);
							}
						}
						for (int i = 0; i < 8; i++) {
							UpdatePageCHData(1, i, 1, i);
							UpdatePageCHData(2, i, 1, i + 8);
						}
					}
					break;
				}
				break;
			}
		}
	}

	/**
	 * 页面切换监听类
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener 
	{

		/**
		 * True from the start of a drag (state 1, dragging) until settling begins (state 2). Page
		 * 3 is treated specially only while it is true, so only a drag onto page 3 opens
		 * SystemActivity.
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
			// Both offsets are 0 when the pager rests exactly on position; work is done only then.
			if(positionOffset==0&&positionOffsetPixels==0)
			{
				//切换标签模式为通讯模式

				if (position==3&&isScrolling) {//切换到通讯模式

					isScrolling = false;
					DefData.nCurTabItem=position;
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
					// Normal switch, done once per new page: set the row 0 and row 2 flags for the
					// new page (page 0 flag 7, page 1 flag 0, page 2 flag 2, page 3 flag 4, the
					// same numbering as UpdateBtnStatue), clear sends mode, repaint and
					// unhighlight the page being left, then repaint the new one and send the page
					// number.
					if (DefData.nCurTabItem!=position)
					{//当页面上次跟当前页面不一致，才开始设置。
						int nPrePage=DefData.nCurTabItem;
						//退出上次处理：
						if (position==0) {//新的页面，是在混音页面：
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
						SendsSelChange(nPrePage);
			    	    nCurSelCH = -1;
			    	    nCurSelPos = -1;

			    	    // nCurTabItem changes only after the old page is handled: the first
			    	    // SendsSelChange and UpdateSelChannel get the old page explicitly, and the
			    	    // last SendsSelChange reads the new value.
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
	 * Mute button tap. In sends mode on pages 1-2 it toggles the selected input's send to bus
	 * nCurMIC, refreshes bus gains of that input, its link and all nine outputs, and sends the
	 * change. Otherwise it toggles the mute of the slot's channel (master, page 1 or 2 input, page
	 * 3 output or page 0 AutoLayer entry), repaints this button and a linked partner's, and sends
	 * the new state with the kind code and channel.
	 */
	class ClickListenerMicMute  implements View.OnClickListener {  
		@Override
		public void onClick(View v) {
			int nCurTabItem=vp.getCurrentItem();
			int nCurMIC=0;
			// The button's grandparent is the page; taps from a page that is not current are
			// ignored, and an unmatched slot id falls back to slot 0.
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
				// Hidden page 0 slots ignore taps.
				if (lyoutMic[nCurTabItem][nCurMIC].getVisibility()==View.INVISIBLE) {
					return;
				}
				if ((1==DefData.BtnState[2][1])&&((1==DefData.nCurTabItem)||(2==DefData.nCurTabItem)))//PAN页面的点击监听
				{
					////////////选择通道////////////////////
					if (nCurSelCH>=0&&nCurSelCH<18)
					{					
						int linkId=-1;
							Log.i("TAG","当前通道位置"+nCurSelCH+"选中状态 :"+nCurMIC);
							// UpdateBus takes the bus position; the partner returned by
							// setChLinkID, when it is not negative, gets its bus gains refreshed
							// as well.
							DefData.InCh[nCurSelCH].UpdateBus(nCurMIC);
							DefData.UpdateCHBusGainData(1, nCurSelCH);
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
					if(nCurMIC == 8)
					{
						// Mute toggles 0 to 1 and any other value to 0. The master is sent at once
						// and repainted on all four pages, then also goes through the common send
						// below as kind 4, channel 8.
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
							// The loop just checks that the partner lies in 0-7 so it can be used
							// as the link slot.
							if (ddChId>=0) {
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
							// Page 0 decodes with masks 0x1F and 0xE0 >> 5, equal to the other
							// decoders; the type becomes the message kind, and FX entries use last
							// byte 0 instead of 1.
							int FxID=DefData.AutoLayer[nCurMIC]&0x001F;
							byte chLayoutA=(byte)((DefData.AutoLayer[nCurMIC]&0x00E0)>>5);
							nCmd=chLayoutA;
							nCurrentPageCh=FxID;
							if (1==chLayoutA&&FxID>=0&&FxID<18) {//通道数据，；
								MuteState=DefData.InCh[FxID].getMute()==0?1:0;
								DefData.InCh[FxID].setMute((byte)MuteState);
								int ddChId3 = DefData.setChLink(chLayoutA, FxID);
								if (ddChId3>=0) {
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
        /**
         * Screen off saves the current lock in OldLock, sets lock 4 and requests lock status;
         * screen on puts the saved lock back, requests lock, scene data and scene number, and
         * starts ScreenProtectActivity with mCurrentActivity 0. Shutdown clears the row 2 flags,
         * sends two messages and saves configuration, system data and scene 0.
         * Close-system-dialogs events are logged by reason.
         */
        @Override
        public void onReceive(Context context, Intent intent) 
        {
             
        	Log.i("TAG","收到广播"+intent.getAction());
        	if (intent.getAction() == Intent.ACTION_SCREEN_OFF) 
        	{   
                //灭屏时候屏锁会自动打开
        		DefData.bFirmweraUpdate=true;
        		DefData.OldLock = DefData.SysData.getLock();
        		Log.i("TAG","熄屏"+DefData.OldLock);
        		// Lock 4 is held while the screen is off; the screen-on branch restores the value
        		// saved on the line above.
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
				DefData.mCurrentActivity = 0;	// 亮屏后先进屏保，密码或指纹解锁
				startActivity(new Intent(ComAssistantActivity.this, ScreenProtectActivity.class));
            }else if (intent.getAction() == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) 
            { 
            	//电源触发广播,Home 键被触发
            	String reason = intent.getStringExtra("reason");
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
            	// Every row 2 flag is cleared before the final saves, so they are stored with no
            	// button marked.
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
            }
        }
    }

	
	/**
	 * Solo button tap. In sends mode on pages 1-2 it sets the selected input's send gain for bus
	 * nVolueItem to 80, handles a linked partner on the neighbouring bus, refreshes bus gains and
	 * sends code 5. Otherwise it toggles the solo of the slot's channel, repaints it and a linked
	 * partner's button, sends the kind, channel and a last byte (3 for inputs, 2 for outputs, 0
	 * for FX, 1 for an empty page 0 slot), and updates the global solo state.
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
			if (nCurTabItem != ((View) v.getParent().getParent()).getId())
				return;
			int nCurMonitorid = ((View) v.getParent()).getId();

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

			if (1 == DefData.BtnState[2][1]
					&& (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem))
			{

				if (nCurSelCH >= 0 && nCurSelCH < 18) {
					int ch = nCurSelCH;

					// The gain is written for the tapped bus position of the selected input, not
					// of the slot's own channel.
					DefData.InCh[ch].setSortBus_gain(nVolueItem,
							(byte) 80);

					int nLinkCh = DefData.setChLinkID(1, ch, 10);
					if (nLinkCh >= 0) {
						int nLinkSendCh;
						int nLinkBusItem;
						// A partner above ch uses bus item+1, one below uses item-1; e.g. ch 4
						// linked to 5 tapping bus 2 refreshes output bus 3 for the partner and
						// sends channel 5.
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
				// Master solo toggles between 0 and 1 and is repainted on all four pages.
				if (8 == nVolueItem) {
					if (DefData.OutCh[8].getSolo() == 0) {
						nMonitorStateSend = 1;
					} else {
						nMonitorStateSend = 0;
					}
					DefData.OutCh[8].setSolo((byte) nMonitorStateSend);

					// The partner counts only if it is 0-7, so it can serve as a slot index.
					int nLinkCh = DefData.setChLink(4, 8);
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
							// Page 0 slots 0-7 decode AutoLayer, which selects the kind and
							// channel sent below.
							nIOCh = DefData.AutoLayer[nVolueItem] & 0x1F;
							nIOType = (byte) ((DefData.AutoLayer[nVolueItem] >> 5) & 7);
						}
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

							for (int i = 0; i < DefData.AutoLayer.length; i++) {
								int chGet = DefData.AutoLayer[i] & 0x1F;
								int ytypeGet = (byte) ((DefData.AutoLayer[i] >> 5) & 7);
								if (1 == ytypeGet && chGet == channelGet) {
									nLinkItem = i;
								}
							}
						} else {
							// nMonitorStateSend starts at 0, so the output and FX branches toggle
							// just like the input branch.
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

				// The button on the pager's current page is repainted, plus the partner slot found
				// above.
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
	 * Name button tap. A second tap on the same slot within 400 ms opens settings for the channel
	 * the first tap selected; otherwise the time is stored and the slot selected. In sends mode on
	 * pages 1-2, selecting the master leaves sends mode with its messages, and selecting another
	 * slot sends the new selection.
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

			long curtime = System.currentTimeMillis();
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
				if (result[0] > 0) {
					UpdateUnselArea();// 恢复其他选定
					
					nCurSelType = result[0];
					nCurSelCH = result[1];
					nCurSelPos = nVolueItem;
				
					UpdateSelChannel(nCurTabItem, nVolueItem);
					if (1 == DefData.BtnState[2][1]
							&& (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem))
					{
						// The master ends sends mode: the flag is cleared and three messages are
						// sent before the page is repainted in normal mode.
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
	 * Pan area tap: selects the slot and, for inputs or outputs 4 and up, highlights pan and opens
	 * settings tab 0 with focus 31.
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

				// && binds tighter than ||, so this reads as any input, or an output from 4 up;
				// outputs 0-3 have their pan hidden.
				if (nCurSelType == 1 || nCurSelType == 4 && nCurSelCH >= 4)
				{
					txtMic1pan[nCurTabItem][nVolueItem]
							.setBackgroundResource(R.drawable.back_pan_focus);
					layoutMic1Pan[nCurTabItem][nVolueItem]
							.setBackgroundResource(R.drawable.back_gray_border_white);

					ChannelSettingActivity.nTabSel = 0;
					ChannelSettingActivity.CurEditFocus = 31;
					GotoActivity(nCurSelType, nCurSelCH);
				}
				
				
			}
		}
	}

	/**
	 * Send area tap: selects the slot, frames the area and opens settings tab 0 with focus 30 for
	 * any non-empty kind, FX included.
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
	 * Volume area tap: selects the slot and opens settings tab 0 with focus 30.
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


	/**
	 * Strip background tap. The strip's parent is the page, so that id is compared with the
	 * current item. The slot comes from the layout id, with lyoutMic1 and unknown ids giving 0. In
	 * sends mode on pages 1-2 choosing the master leaves sends mode, and any choice then sends the
	 * selection and repaints.
	 */
	class ClickListenerRlMic1 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int nCurTabItem = vp.getCurrentItem();
			if (nCurTabItem != ((View) v.getParent()).getId()) {
				return;
			}
			int nCh = 0;
			int id = ((View) v.getParent()).getId();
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
			if (lyoutMic[DefData.nCurTabItem][nCh].getVisibility() == View.INVISIBLE) {
				return;
			}
			if (nCurSelCH == nCh) {
				clickNum++;
			} else {
				clickNum = 1;
			}
			int[] typeAndCh = { 0, 0 };
			getTypeAndCh(DefData.nCurTabItem, nCh, typeAndCh);
			if (typeAndCh[0] > 0) {
				UpdateUnselArea();
				nCurSelType = typeAndCh[0];
				nCurSelCH = typeAndCh[1];
				nCurSelPos = nCh;
				UpdateSelChannel(nCurTabItem, nCh);

				if (DefData.BtnState[2][1] == 1
						&& (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2)) {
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

	/**
	 * On touch-up: selects the slot even for kind 0, repaints sends, sends the selection in sends
	 * mode and opens settings. Returns false, so the touch is not consumed.
	 */
	class OnTouchListenerListViewGain implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int nCurTabItem = vp.getCurrentItem();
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
			return false;
		}

	}

	/**
	 * Returns false, so the touch is not consumed.
	 */
	class OnTouchListenerListViewMaser implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// a second tap on the master within 300 ms opens its settings
				long oldtimeMillis = System.currentTimeMillis();
				if (oldtimeMillis - oldtime[8] < 300) {
					GotoActivity(4, 8);
				}
				oldtime[8] = oldtimeMillis;
				break;
			}
			return false;
		}
	}

	/**
	 * Same 300 ms master double tap, sharing oldtime[8] with the 400 ms checks of the name and
	 * channel listeners.
	 */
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

	/**
	 * Only the release of the trim knob acts: it selects the slot, focuses the knob and opens
	 * settings tab 0 with focus 32.
	 */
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
				// Must follow UpdateUnselArea, which turns off every knob's focus.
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

	/**
	 * Channel area tap with the same 400 ms per-slot double tap as the name button; the first tap
	 * also frames the channel area and handles sends mode as the name button does.
	 */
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

	/**
	 * EQ area tap: selects the slot and, for inputs and outputs, frames the EQ area and opens
	 * settings tab 1 with focus 30.
	 */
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

	/**
	 * Compressor area tap: opens settings tab 2 only for inputs 0-15, the ones whose compressor is
	 * shown; GotoActivity would move inputs 16 and up off tab 2 in any case.
	 */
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
