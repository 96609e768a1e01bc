package com.altalio.struct;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altalio.comunicate.CommunicateMrg;
import com.altalio.ctrl.FILTER;
import com.altalio.demo.RecordAdapter;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.http.HttpServer;
import com.altalio.webserver.WebSocketManage;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * Shared constant limits and static state fields used across the application.
 */
public class DefData {
	public static CommunicateMrg cmnMrg;// 数据通信管理
	public static final int CH_COPY_MAX = 16;
	/* 配置文件的版本号 */
	public static final byte[] byteConfigVersion;
	public static final int SCENE_MAX = 50;
	/** 指纹最大值 */
	public static final int FINGERPRINT_MAX = 20;
	/**
	 * The cast is required because 0xe0 is 224, which is above the byte limit of 127. The stored
	 * value is -32, so compare it as a byte or mask it with 0xFF before treating it as unsigned.
	 */
	public static final byte DEVICE_ID = (byte) 0xe0;// 设备ID
	/**
	 * Inputs take indices 0..15 for ordinary channels, 16 for USB and 17 for the digital input, so
	 * IN_CH_MAX below must stay 18. Raising the USB or digital index without raising IN_CH_MAX
	 * would put them out of range of arrays sized by it.
	 */
	public static final int IN_USB_CH = 16;// USB获取声音的通道
	public static final int IN_DIGI_CH = 17;
	public static final int MASTER_INDEX = 8;
	/** 机器版本号 */
	public static byte[] byteMachineVersion;
	/**
	 * Outputs 0..7 are ordinary and index 8 is the master, so OUT_CH_MAX is 9. MASTER_INDEX and
	 * BUS_MAX use the same count and should change together.
	 */
	public static final int OUT_CH_MASTER = 8;
	public static int mCurrentActivity;
	public static int CURRENT_GAIN;
	public static final int OUT_CH_MAX = 9;// 输出总通道数
	public static final int GEQ_CH_MAX = 2;
	public static final int FX_CH_MAX = 2;// fx数
	public static final int IN_CH_MAX = 18;
	public static final int ECHO_CH_MAX = 2;// echo数
	/** 库支持保存个数 */
	public static final int LIB_MAX = 100;
	public static final int LIB_DEFAULT_MAX = 2;
	public static boolean openFinish;
	public static List mEffLibId;

	public static final int EarPhoneGainMax = 76;
	public static final int EarPhoneGainMiddle = 76;
	public static final int EarPhoneGainMin = 0;
	public static final float EarPhoneGainStep = 1.0F;
	public static final int EchoDelayMax = 250;
	public static final int EchoDelayMiddle = 0;
	public static final int EchoDelayMin = 0;
	public static final float EchoDelayStep = 1.0F;
	public static final short EchoHPFFreqMax = 15000;
	public static final short EchoHPFFreqMiddle = 0;
	public static final short EchoHPFFreqMin = 1500;
	public static final float EchoHPFFreqStep = 1.0F;
	public static final int EchoLHFLevelMax = 360;
	public static final int EchoLHFLevelMiddle = 18;
	public static final int EchoLHFLevelMin = 0;
	/**
	 * Ranges with a 0.1 step are integer counts of tenths. For example, 0..360 covers 0.0 to 36.0,
	 * and the middle value 18 is 1.8.
	 */
	public static final float EchoLHFLevelStep = 0.1F;
	public static final short EchoLPFFreqMax = 200;
	public static final short EchoLPFFreqMiddle = 0;
	public static final short EchoLPFFreqMin = 20;
	public static final float EchoLPFFreqStep = 1.0F;
	public static final int EchoLPFMax = 100;
	public static final int EchoLPFMiddle = 0;
	public static final int EchoLPFMin = 0;
	public static final float EchoLPFStep = 1.0F;
	public static final short EchoLevelMax = 99;
	public static final short EchoLevelMiddle = 0;
	public static final short EchoLevelMin = 0;
	public static final float EchoLevelStep = 0.1F;
	public static final int EchoRepeatMax = 99;
	public static final int EchoRepeatMiddle = 0;
	public static final int EchoRepeatMin = 0;
	public static final float EchoRepeatStep = 1.0F;
	public static final int EffDryWetMax = 100;
	public static final int EffDryWetMiddle = 0;
	public static final int EffDryWetMin = 0;
	public static final float EffDryWetStep = 1.0F;
	public static final int EffLHFLevelMax = 360;
	public static final int EffLHFLevelMiddle = 18;
	public static final int EffLHFLevelMin = 0;
	public static final float EffLHFLevelStep = 0.1F;
	public static final int EffLevelMax = 99;
	public static final int EffLevelMiddle = 0;
	public static final int EffLevelMin = 0;
	public static final float EffLevelStep = 1.0F;
	public static final int EffPreDelayMax = 100;
	public static final int EffPreDelayMiddle = 0;
	public static final int EffPreDelayMin = 0;
	public static final float EffPreDelayStep = 1.0F;
	public static final int EffTimeMax = 60;
	public static final int EffTimeMiddle = 0;
	public static final int EffTimeMin = 0;
	public static final float EffTimeStep = 0.1F;
	public static final int FxBusGainMax = 90;
	public static final int FxBusGainMiddle = 80;
	public static final int FxBusGainMin = 0;
	public static final float FxBusGainStep = 1.0F;
	public static final int GeqLevelMax = 400;
	public static final int GeqLevelMiddle = 20;
	public static final int GeqLevelMin = 0;
	public static final float GeqLevelStep = 0.1F;
	public static final int InBusGainMax = 90;
	public static final int InBusGainMiddle = 80;
	public static final int InBusGainMin = 0;
	public static final float InBusGainStep = 1.0F;
	public static final int InNoiseGateMax = 100;
	public static final int InNoiseGateMiddle = 120;
	public static final int InNoiseGateMin = 0;
	public static final float InNoiseGateStep = 1.0F;
	public static final int InlimexpGainMax = 240;
	public static final int InlimexpGainMiddle = 12;
	public static final int InlimexpGainMin = 0;
	public static final float InlimexpGainStep = 0.1F;
	public static final int InlimexpattackMax = 97;
	public static final int InlimexpattackMiddle = -3;
	public static final int InlimexpattackMin = 0;
	public static final float InlimexpattackStep = 1.0F;
	public static final int InlimexpdecayMax = 5;
	public static final int InlimexpdecayMin = 0;
	public static final int InlimexpratioMax = 127;
	public static final int InlimexpratioMiddle = -1;
	public static final int InlimexpratioMin = 0;
	public static final float InlimexpratioStep = 1.0F;
	public static final int InlimexpthresholdMax = 480;
	public static final int InlimexpthresholdMiddle = 12;
	public static final int InlimexpthresholdMin = 0;
	public static final float InlimexpthresholdStep = 0.1F;
	/**
	 * This is 50 * 1024 * 1024 bytes, that is 50 MiB.
	 */
	private static final long LogLen_Max = 52428800L;
	public static final int PeqBWMax = 295;
	public static final float PeqBWMiddle = 0.0F;
	public static final int PeqBWMin = 0;
	public static final float PeqBWStep = 1.0F;
	public static final int PeqFreqMax = 20000;
	public static final int PeqFreqMiddle = 0;
	public static final int PeqFreqMin = 20;
	/**
	 * The frequency slider has 100 positions, 0..99, while PeqFreqMin..PeqFreqMax spans 20..20000
	 * Hz. The slider position and the frequency are therefore separate values.
	 */
	public static final int PeqFreqSliderMax = 99;
	public static final int PeqFreqSliderMin = 0;
	public static final float PeqFreqStep = 1.0F;
	public static final int PeqGainMax = 320;
	public static final int PeqGainMiddle = 20;
	public static final int PeqGainMin = 0;
	public static final float PeqGainStep = 0.1F;
	public static final int SignalFreqMax = 20000;
	public static final int SignalFreqMiddle = 0;
	public static final int SignalFreqMin = 20;
	public static final float SignalFreqStep = 1.0F;
	public static final int SignaldBFSMax = 72;
	public static final int SignaldBFSMiddle = 72;
	public static final int SignaldBFSMin = 0;
	public static final float SignaldBFSStep = 1.0F;

	public static final int BUS_MAX = 9;// 总线数
	public static boolean IS_FIRST;

	public static byte[] oldOutMute;
	/**
	 * This is a boxed Boolean, so it starts as null rather than false. Unboxing it in a condition
	 * before it is assigned throws NullPointerException.
	 */
	public static Boolean AGING_TEST;// 老化

	public static byte[] AT_BT_STATE;
	public static boolean AT_PUSHER_TEST;
	public static int AT_PUSHER_COUNT;
	public static int AT_LEVEL_INDEX;
	public static byte[] LEVEL_TEST_LIST;
	/**
	 * This is a boxed Boolean like AGING_TEST, so it is null until it is assigned.
	 */
	public static Boolean MCU_STATE;
	public static byte[] LevelScaleTable;
	public static short[] PusherPostTable;
	public static byte[] PusherBusGainTable;
	/**
	 * As a signed byte this length can only reach 127. Larger values wrap to negative numbers.
	 */
	public static byte PusherPosTableLen;
	public static String strTab;
	public static String strModule;
	public static final String[] In_Name;
	public static final String[] Out_Name;
	public static final String[] FX_Name;
	public static final String[] Out_Bus_Name;
	public static final String[] In_Bus_Name;
	public static final String[] Fx_Bus_Name;
	public static final int[] imgNameBkColor;

	public static final int IN_EQ_MAX = 4 + 1;// 增加一个HMI控制
	/**
	 * Only the first IN_EQ_REAL bands are real filters. The slot at IN_EQ_MAX - 1 is the extra
	 * one.
	 */
	public static final int IN_EQ_REAL = 4;
	public static final int OUT_EQ_MAX = 4 + 1;// 加一个HMI控制
	/**
	 * Only the first OUT_EQ_REAL bands are real filters. The slot at OUT_EQ_MAX - 1 is the extra
	 * one.
	 */
	public static final int OUT_EQ_REAL = 4;
	/**
	 * The Geq band arrays get 32 slots, with the real bands at 0..30.
	 */
	public static final int GEQ_EQ_MAX = 31 + 1;// 31 + 1 加一个HMI控制
	/**
	 * Generic slider range is 0..100.
	 */
	public static final int SliderMax = 100;
	public static final int SliderMin = 0;
	// 频点
	public static short[] m_freq;
	// q值
	public static double[] m_nQ;
	/**
	 * Blank final fields must each be assigned exactly once in a static initializer before the
	 * class is used. Final fixes only the array reference, so the bytes inside can still be
	 * changed through it.
	 */
	public static final byte[] byteInitSysData;
	public static final byte[] byteInitAutoMix;
	public static final byte[] byteInitInData;
	public static final byte[] byteInitOutData;
	public static final byte[] byteInitEffectorData;
	public static final byte[][] byteInitEchoData;
	public static final byte[] byteInitGeqData;
	public static final byte[] byteInitBusFXData;
	public static final byte[] freqStep;

	public static final byte[] byteInitAutoLayer;
	public static final byte[] byteInitChName;
	public static String effLibList;
	public static boolean isNotUpdateFader;
	/* 旁通时保存的增益 */
	public static short[][] GEQBypassGain;
	public static boolean[] bGEQBypass;
	public static short[][] InEQBypassGain;
	public static boolean[] bInBypass;
	public static short[][] OutEQBypassGain;
	public static boolean[] bOutBypass;
	public static boolean bCustomOutInterfaceEnable;// 自定义
	public static byte[] byteCustomOutInterface;

	/** 工作状态的配置文件路径 */
	public static String strConfigPath;
	/* web 配置文件路径 */
	public static String strConfigPathWeb;
	public static int nCurTabItem;// 标签界面
	public static byte[] AutoLayer;
	/** 底板按钮 */
	public static byte[][] BtnState;
	public static byte[] PusherPos;
	/**
	 * Like every unassigned static int, this is 0 until it is set.
	 */
	public static int nConnTimeOut;// 链接超时
	/**
	 * This is 0 until it is set.
	 */
	public static int nBeatTime;// 上报周期
	public static int nFingerprintID;
	public static byte[] nLeveValue;
	/** 升级状态 */
	public static boolean bFirmweraUpdate;
	public static long nFirmwareFileSize;
	public static int nFirmwareOffset;
	public static RandomAccessFile Firmwarefile;
	public static String FirmwarePath;
	public static MsgData msg;
	/** 试用版控制 */
	public static final String OPEN_COUNT = "OPEN_COUNT";
	public final static String MAX_OPEN_COUNT = "MAX_OPEN_COUNT";
	public static int mOpenCount;
	public static int mMaxOpenCount;
	/** 开发者密码 */
	public static final String WORK_PASSWORD = "WORK_PASSWORD";
	public static String mWorkPassWord;

	/** 文件锁 */
	public static Lock lockfile;
	public static RandomAccessFile accessfile;
	/** 效果器库 */
	public static List<EffectorLibBean> mEffectorLibList;
	public static DataTypeTransform Trans;
	public static SystemData SysData;
	/**
	 * Array fields start as null. Each element is null until it is filled, up to IN_CH_MAX
	 * entries.
	 */
	public static InData[] InCh;
	/**
	 * This is null until it is allocated. It is expected to hold up to OUT_CH_MAX entries.
	 */
	public static OutData[] OutCh;
	public static Effector EffMoudle;
	public static Echo[] EchoMoudle;
	public static Geq[][] geq;

	public static BUS_FX[] FxCh;
	public static boolean bSoloState;

	public static List<SceneData> arrScene;
	public static List<Fingerprint> arrFingerprint;// 指纹数据

	public static FILTER[] InFilter;
	public static FILTER[] OutFilter;
	public static FILTER EffFilter;
	public static FILTER[] EchoFilter;
	/**
	 * Each list slot in these arrays is null until it is allocated. Creating the array alone does
	 * not create the lists.
	 */
	public static List<BusGainListData>[] InBusGainList;
	public static List<BusGainListData>[] OutBusGainList;
	public static List<BusGainListData>[] FXBusGainList;
	public static byte PowerState;
	public static ChannelName[] InChColor;
	public static ChannelName[] OutChColor;

	public static int Scene_Length;
	public static int Config_Length;

	// ------------------------------------------------ 播放音乐
	public static MediaPlayer mPlayer;
	public static Player playerinfo;
	public static MrgAudioRecord mrgRecord;

	public static RecordAdapter mPlayerAdapter;
	public static String strPlayerPath;
	public static ArrayList<MusicFileData> arrFile;
	public static ArrayList<MusicFileData> arrRootFile;

	public static byte[] byteCopyValue;

	public static boolean bShowLoadFailedDlg;
	public static AlertDialog AlertDlgTips;
	public static byte OldLock;
	public static View viewLock;
	public static Button btnLock;
	public static WindowManager wm;
	public static WindowManager.LayoutParams params;
	public static Dialog LoadingDialog;
	public static Dialog InitDeviceDialog;
	public static HttpServer httpserver;
	public static WebSocketManage manageWebSocket;
	private static Handler handler;

	public static String libFolderPath;
	static String[] assetsFx1FileName;
	static String[] assetsFx2FileName;
	public static Lock lockGain;//所有增益及界面的锁

	static int clickNum;
	public static int clickDBPlayNum;

	/**
	 * This is a boxed Boolean, so it is null by default and throws NullPointerException if unboxed
	 * before it is set.
	 */
	static Boolean mShowLockView;

	// ------用户锁屏
	private static Dialog LockScrrenDialog;

	private static View viewPwdEdit;
	private static TextView txtSceneTitle;
	private static EditText edtSceneName;
	private static TextView txtSceneTips;
	private static Button btnSceneOK;
	private static Button btnSceneCancel;

	/**
	 * Unlike every other field here, this one is per instance. Each DefData object keeps its own
	 * value, starting at 0.
	 */
	long oldTime = 0;
}
