package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import com.altalio.bean.DisplayUtil;
import com.altalio.comunicate.CommunicateMrg;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.ctrl.XLinearLayoutManager;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;
import com.altalio.struct.WifiAPUtil;
import com.altalio.utils.LogcatHelper;
import com.altalio.utils.SharedPreferencesUtil;
import com.altalio.utils.XCrashHandlerUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ComAssistantActivity extends Activity implements EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener
{
	/**
	 * This flag value has only the top bit set, so it is negative as an int.
	 */
	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000; // 需要自己定义flag 
	public static int nCurSelCH = -1;
	public static int nCurSelPos = -1;
	public static int nCurSelType = -1;
	SerialPortFinder mSerialPortFinder;
	private ViewPager vp;
	int iRecLines = 0;
	public static Lock  lockList = new ReentrantLock(); 
	private final int PAGE_MAX = 4;
	private final int CH_MAX = 9;
	private final int BUS_MAX = 9;
	private final int BUS_GAIN_MAX = 9;
	ArrayList<View> views = new ArrayList<View>();
	private View[] vPage = new View[PAGE_MAX];
	private static int clickNum = 0;
	private View[][] viewSplitt = new View[PAGE_MAX][CH_MAX+1];
	private View[][] lyoutMic = new View[PAGE_MAX][CH_MAX];
	private RelativeLayout[][] layoutMic1CH = new RelativeLayout[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic1Sel = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][] txtMicLink = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic1Phantom = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic1Phase = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic1Revb = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][] btnMic1Name = new TextView[PAGE_MAX][CH_MAX];
	private Button[][] btnMic1Mute = new Button[PAGE_MAX][CH_MAX];
	private Button[][] btnMic1Monitor = new Button[PAGE_MAX][CH_MAX];
	private RotatGainView[][] rotateGain = new RotatGainView[PAGE_MAX][CH_MAX];
	private RelativeLayout[][] layoutMic1PEQ = new RelativeLayout[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic1PEQ = new TextView[PAGE_MAX][CH_MAX];
	private EQChartView[][] viewMic1PEQ = new EQChartView[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1LevelL = new TextView[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1LevelR = new TextView[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1SOLO = new TextView[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1Peak = new TextView[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1Zero = new TextView[PAGE_MAX][CH_MAX];
	private VerticalProgressBar[][] prgbarMic1LevelL = new VerticalProgressBar[PAGE_MAX][CH_MAX];
	VerticalProgressBar[][] prgbarMic1LevelR = new VerticalProgressBar[PAGE_MAX][CH_MAX];
	private TextView[][] txtMic1pan = new TextView[PAGE_MAX][CH_MAX];
	private PanProgressBar[][] prgbarMic1panvalue = new PanProgressBar[PAGE_MAX][CH_MAX];
	private RelativeLayout[][] layoutMic1Pan = new RelativeLayout[PAGE_MAX][CH_MAX];
	private RelativeLayout[][] layoutMic1Volume = new RelativeLayout[PAGE_MAX][CH_MAX];
	private RelativeLayout[][] layoutMic1Cmp = new RelativeLayout[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1Cmp = new TextView[PAGE_MAX][CH_MAX];
	private CompressorExView[][] ctrCmpMic1Cmp = new CompressorExView[PAGE_MAX][CH_MAX];
	private LinearLayout[][] layoutMic1Mixer = new LinearLayout[PAGE_MAX][CH_MAX];
	TextView[][] txtMic1Mixer = new TextView[PAGE_MAX][CH_MAX];
	private TextView[][][] txtMicBus = new TextView[PAGE_MAX][CH_MAX][BUS_MAX];
	private TextView[][] txtMicBusFx1 = new TextView[PAGE_MAX][BUS_MAX];
	private TextView[][] txtMicBusFx2 = new TextView[PAGE_MAX][BUS_MAX];
	private CircleProgressBar[][] CircleProgressBarGain = new CircleProgressBar[PAGE_MAX][BUS_GAIN_MAX];
	private XLinearLayoutManager[][] layoutManager = new XLinearLayoutManager[PAGE_MAX][BUS_GAIN_MAX];
	private BusGainAdapter[][] adapterBusGain = new BusGainAdapter[PAGE_MAX][BUS_GAIN_MAX];
	private Dialog MasterDialog = null;
	private View vMaster = null;
	// 弹出框参数//
	private PopupWindow popupWindow = null;
	private long oldtime[] = new long[9];

	private MainBroadcastReceiver br = null;
	UsbBroadcast usbBroadcast = null;
	private byte panLock = 0;
	PowerBroadcastReceiver PowerBroadcast = null;
	private Lock lcUpdate = new ReentrantLock();
	private ArrayList<MsgData> arrMsg = new ArrayList();
	Queue<MsgData> QueueMsg = new LinkedList<MsgData>();
	WifiAPUtil wifiAP = null;

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 3:
				{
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
					String str = getResources().getString(R.string.loadscenefailed);
					DefData.ShowTipsDialog(ComAssistantActivity.this, str);
				}
				break;
				// Sent by the EQ precompute thread in onCreate once all filter curves are ready.
				// All view updates run here on the main thread.
				case 5:
					if (true)
					{
						UpdateDefinePageBackGround();
						for (int i = 0; i < PAGE_MAX; i++)
						{
							UpdatePageData(i);
						}
						DefData.gotoPath(ComAssistantActivity.this,DefData.playerinfo.getStrCurShowPath());

						LockControl();
						if (DefData.SysData.getLock() != 0) {
							// Uses the real display size, which includes system bars, so the lock
							// dialog covers the whole screen.
							Point pt = new Point();
							getWindowManager().getDefaultDisplay().getRealSize(pt);
							DefData.showFloatLockDialog(ComAssistantActivity.this, pt.x, pt.y);
						}
					}
					break;
				case 6:
					UpdatePageData(0);
					// Covers copy flags 0 to 15. Entries 0 to 7 refresh page 1 slot i; entries 8
					// to 15 refresh page 2 slot i-8. The fourth argument keeps the full channel
					// index, so i=11 refreshes page 2, slot 3, channel 11.
					for (int i=0; i< 16; i++)
					{
						if (1 == DefData.byteCopyValue[i])
						{
							if (i<8)
							{
								UpdatePageCHData(1,i,1, i);
								// The channel linked to the copied one is redrawn too, so both
								// halves of a link show the copied data. A negative result means
								// no link.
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
									// The link lookup returns a full channel index, so it is
									// shifted by 8 to find its slot on page 2.
									UpdatePageCHData(2, nLinkChannel-8, 1,nLinkChannel);
								}
							}
						}
					}
					break;
				case 7:
					UpdatePageData(0);
					UpdatePageData(3);
					for (int i=0; i<PAGE_MAX; i++)
					{
						// Refreshes slot 8 with type 4 on every page, not just the current one.
						UpdatePageCHData(i,8,4,8);
					}
					break;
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
	String[] permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_TIME",
			"android.permission.SET_TIME_ZONE", "android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_SETTINGS"};
	List<String> mPermissionList = new ArrayList<>();
	private final int mRequestCode = 100;
	Lock lockBusGain = new ReentrantLock();
	private int bUodateEnd = 0;
	AlertDialog mAlertDialog = null;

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
		getWindow().setFlags(ComAssistantActivity.FLAG_HOMEKEY_DISPATCHED, ComAssistantActivity.FLAG_HOMEKEY_DISPATCHED); //关键代码

		DisplayUtil.setDefaultDisplay(this);

		setContentView(R.layout.main_activity);
		// 获取wifi热点状态

		String wifiStatus = SharedPreferencesUtil.getInstance(this).getSP("WIFI_HOT_SPOT");
		// The status defaults to "false" when the key was never stored. It is only logged here.
		if (wifiStatus.isEmpty()) {
			wifiStatus = "false";
		}
		Log.i("TAG", "当前wifi 热点" + wifiStatus);

		// Both settings screens need API 23 or higher. Both may be launched in a row if neither
		// right is granted.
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
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.System.canWrite(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, 0);
			}
		}

		// An empty config path means the static data has not been set up in this process. Files,
		// data, the player, logging and the work lock are therefore set up once per process, not
		// on every activity recreation.
		if(DefData.strConfigPath.isEmpty())
		{
			if(SharedPreferencesUtil.getInstance(this).getSP("EFFECTOR_LIB").equals("false"))
			{
				SharedPreferencesUtil.getInstance(this).putSP("EFFECTOR_LIB",DefData.effLibList);
				Log.i("初始化 ", "效果器库");
			}

			DefData.strConfigPath = getExternalFilesDir(null).getAbsolutePath() + "/data.prj";
			DefData.strConfigPathWeb = getExternalFilesDir(null).getAbsolutePath();
			DefData.InitFile(DefData.strConfigPath);
			DefData.InitData();
			DefData.CheckData();
			DefData.InitEQData();

			byte isID = DefData.SysData.getLoadid();
			// Only the first 8 scenes are checked, and only the first one whose id matches the
			// loaded id is marked. For a match at index 2, BtnState[2][11] is set.
			for (int i = 0; i < 8 && i < DefData.arrScene.size(); i++)
			{
				byte id = DefData.arrScene.get(i).getId();
				if (isID == id)
				{
					DefData.BtnState[2][i + 9] = 1;
					break;
				}
			}

			DefData.mPlayer = new MediaPlayer();
			DefData.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			Log.i("TAG", "创建日志成功");

			//初始化异常收集工具类，初始化log日志工具

			XCrashHandlerUtils.newInstance(this).init();

			LogcatHelper.newInstance(this).start();

			//初始化工作锁
			initWorkLock();
		}

		Resources resources = getResources();// 获得res资源对象
		DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
		Configuration config = resources.getConfiguration();// 获得设置对象
		// Language 0 selects simplified Chinese and any other value selects English. This must run
		// before InitControl and InitText so their strings load in the chosen language.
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
		if(!DefData.IS_FIRST)
		{
			DefData.InitDeviceDialog = WeiboDialogUtils.createLoadingDialog(this, getString(R.string.init_device));
			DefData.InitDeviceDialog.show();
		}

		Log.i("TAG", "UDP-----开始-------------");
		// Communication is opened only once per process. The web server starts on its own thread
		// so onCreate is not blocked.
		if(DefData.cmnMrg ==null) {
			DefData.cmnMrg = new CommunicateMrg(this);
			DefData.cmnMrg.OpenComunicate();
			DefData.cmnMrg.OpenComunicateDebug();
			DefData.cmnMrg.OpenAndServer(this);
			new Thread(()->{
				DefData.cmnMrg.OpenWebServer();
			}).start();
		}

		DefData.initEffectorLibFile(ComAssistantActivity.this,null);
		InitControl();
		InitText();

		//EQ刷新
		new Thread(() -> {
			// Runs off the main thread: 18 input and 9 output curves, 2 gain sets of type 7, the
			// effect curve and 2 echo curves. It ends by posting message 5, because views may only
			// be touched on the main thread.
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

			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		}).start();


		// Each receiver is registered only while its field is null, so one instance never
		// registers the same receiver twice.
		if (br == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.altalio.live.ComAct");
			br = new MainBroadcastReceiver();
			registerReceiver(br, filter);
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
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);// 锁屏
			filter.addAction(Intent.ACTION_SCREEN_ON);// 开屏
			filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

			filter.addAction(Intent.ACTION_SHUTDOWN);

			filter.addAction("embedsky.intent.POWER_LONG");

			PowerBroadcast = new PowerBroadcastReceiver();
			registerReceiver(PowerBroadcast, filter);
		}

		refreshWifiHot();

		refreshEthernet();

		enterTestMode();
	}
	/**
	 * Runs only when AGING_TEST is set. It presets button states, sends three device writes, opens
	 * AgingTestActivity and records 5 as the current activity.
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
	 * Counts app starts and persists the count. A max of 0 turns the limit off. With a max of 10,
	 * the 10th start sets lock 5, saves each output mute into oldOutMute and sets all 9 mutes to
	 * 0. Integer.valueOf throws NumberFormatException if a stored count is not numeric.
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

	void refreshWifiHot() {
		// parseBoolean gives true only for "true", ignoring case. A missing or other value leaves
		// the hotspot untouched.
		boolean wifiState = Boolean.parseBoolean(SharedPreferencesUtil.getInstance(this).getSP("WIFI_HOT_SPOT"));
		Log.i("TAG", "当前wifi 状态 " + wifiState);
		if (wifiState) {
			SharedPreferences sp = getSharedPreferences("aphost_password", MODE_PRIVATE);
			String name = sp.getString("ssid", "");
			String password = sp.getString("password", "");
			// An empty SSID falls back to a fixed name.
			if (name == null || name.equals("")) {
				name = "M168";
			}

			// A non-empty password selects WPA2. An empty one selects an open network.
			if (!("".equals(password)) && (password != null)) {
				SystemFragment.mWifiType = WifiAPUtil.WifiSecurityType.WIFICIPHER_WPA2;
			} else {
				SystemFragment.mWifiType = WifiAPUtil.WifiSecurityType.WIFICIPHER_NOPASS;
			}
			// The helper is created once and reused on later refreshes.
			if (wifiAP == null) {
				wifiAP = new WifiAPUtil(this);
			}
			wifiAP.setWifiApEnabled(true, name, password, SystemFragment.mWifiType);
		}
	}
}
