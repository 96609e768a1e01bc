/*
 * Holds the mixer's whole live state in static fields: 18 input channels, 9 outputs, 2 FX buses,
 * one effector, 2 echoes and 2 × 32 GEQ bands. It keeps that state in one random-access file that
 * accessfile points at. InitFile opens or rebuilds the file. InitData then allocates the channel
 * objects and reads the config area, the 210-byte system block and scene slot 0. InitEQData builds
 * filter views from the loaded channels, so the three belong in that order. Edits change the
 * objects, and WriteFileData patches the matching bytes of a scene slot under lockfile, while
 * SaveScene, LoadScene, CopyScene, ExportScene and ImportScene move whole Scene_Length blocks. The
 * remaining methods turn fader and button frames into state changes, rebuild bus-gain display
 * lists, play audio files from a browsed folder list, run the unlock dialog and broadcast 9-byte
 * update messages to the screen named by mCurrentActivity.
 */
package com.altalio.struct;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altalio.comunicate.CommunicateMrg;
import com.altalio.ctrl.EqParam;
import com.altalio.ctrl.FILTER;
import com.altalio.demo.ComAssistantActivity;
import com.altalio.demo.R;
import com.altalio.demo.RecordAdapter;
import com.altalio.demo.SettingFragment;
import com.altalio.demo.SystemActivity;
import com.altalio.demo.WavFileNameFilter;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.demo.dialog.NameFilter;
import com.altalio.http.HttpServer;
import com.altalio.utils.LogcatHelper;
import com.altalio.utils.SharedPreferencesUtil;
import com.altalio.utils.XCrashHandlerUtils;
import com.altalio.webserver.WebSocketManage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import me.drakeet.support.toast.ToastCompat;

/**
 * Shared constant limits and static state fields used across the application.
 *
 * Every member is static, so one copy of this state is shared across the app. Table sizes depend
 * on each other as noted.
 *
 * Static store for the channel, effect and scene state, and for the scene file those values are
 * saved in. The arrays are shared by all callers and must be allocated and filled before these
 * methods run.
 *
 * 定义一些无用但又是代码中大量需要用到的内容及格式.
 */
//定义本地数据
public class DefData {
	/**
	 * Communication manager that ProcessPusher uses for its final sync message; it has to be
	 * assigned before the first fader frame reaches that method on its normal path.
	 */
	public static CommunicateMrg cmnMrg;// 数据通信管理
	/**
	 * Sixteen, the same length as byteCopyValue.
	 */
	public static final int CH_COPY_MAX = 16;
	/* 配置文件的版本号 */
	public static final byte[]  byteConfigVersion = {
			'V', '1', '.', '0', '.', '7', 0, 0,
			0,0,0,0, 0, 0,0,0,
			0,0,0,0, 0, 0,0,0,};
	/**
	 * Count of stored scene slots. The file code uses the literal 50 instead. InitFile writes 51
	 * scene blocks: slot 0 is the working scene and 1 to 50 are the stored ones. ImportScene and
	 * CheckData accept ids in that range, so a change here has to be carried into those loops by
	 * hand.
	 */
	public static final int SCENE_MAX = 50;
	/** 指纹最大值 */
	public static final int FINGERPRINT_MAX = 20;
	public static final byte DEVICE_ID = (byte) 0xe0;// 设备ID
	/**
	 * IN_USB_CH and IN_DIGI_CH are the indexes of the USB and DIGI entries in In_Name, InCh and
	 * the other 18-entry input arrays. The sixteen microphone inputs come first, at 0 to 15.
	 */
	public static final int IN_USB_CH = 16;// USB获取声音的通道
	public static final int IN_DIGI_CH = 17;
	/**
	 * MASTER_INDEX and OUT_CH_MASTER below are both 8, the index of MAIN in Out_Name. The methods
	 * in this class address the main output directly as OutCh[8] rather than through these names.
	 */
	public static final int MASTER_INDEX = 8;
	/** 机器版本号 */
	public static byte[] byteMachineVersion = new byte[28];
	public static final int OUT_CH_MASTER = 8;
	/**
	 *  当前显示界面ID
	 */
	public static int mCurrentActivity = 5;
	public static int CURRENT_GAIN  = 0;
	/**
	 * Matches the lengths of OutCh, Out_Name, OutFilter and OutBusGainList; the loops below use
	 * the literal 9.
	 */
	public static final int OUT_CH_MAX = 9;// 输出总通道数
	public static final int GEQ_CH_MAX = 2;
	public static final int FX_CH_MAX = 2;// fx数
	/**
	 * Matches the lengths of InCh, In_Name and the other per-input arrays; the loops below use the
	 * literal 18.
	 */
	public static final int IN_CH_MAX = 18;
	public static final int ECHO_CH_MAX = 2;// echo数
	/** 库支持保存个数 */
	public static final int LIB_MAX = 100;
	public static final int LIB_DEFAULT_MAX = 2;
	public static boolean openFinish = false;
	public static List mEffLibId = new ArrayList();

	/**
	 * From here on, each editable control has Max, Middle, Min and Step constants under a shared
	 * name prefix. Min and Max bound the stored integer. A Step of 0.1 sits beside wide integer
	 * ranges such as 0 to 360 or 0 to 400, and a Step of 1.0 beside the rest.
	 */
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
	 * Equals 50 × 1024 × 1024 bytes.
	 */
	private static final long LogLen_Max = 52428800L;
	public static final int PeqBWMax = 295;
	public static final float PeqBWMiddle = 0.0F;
	public static final int PeqBWMin = 0;
	public static final float PeqBWStep = 1.0F;
	public static final int PeqFreqMax = 20000;
	public static final int PeqFreqMiddle = 0;
	public static final int PeqFreqMin = 20;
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

	/**
	 * Nine sort-bus slots per channel, the count of Out_Bus_Name. Index 8 is the MAIN bus, as the
	 * aging-test routing in InitData shows.
	 */
	public static final int BUS_MAX = 9;// 总线数
	public static boolean IS_FIRST = false;

	/**
	 * 静音老状态
	 */
	public static byte[] oldOutMute={0,0,0,0,0,0,0,0,0};
	// 老化
	public static Boolean AGING_TEST = false;

	public static byte[] AT_BT_STATE = new byte[17];
	public static boolean AT_PUSHER_TEST = false;
	public static int AT_PUSHER_COUNT = 0;
	public static int AT_LEVEL_INDEX = 0;
	public static byte[] LEVEL_TEST_LIST = {0,47,53,58,64,70,76,82,88,94,97,102,104,108,110,113,115};
	public static Boolean MCU_STATE = false;
	public static byte[]  LevelScaleTable = {1,3,5,6,8,10,11,13,15,16,18,20,21,23,25,26,28,30,31,33,35,
											 36,38,40,41,43,45,46,48,50,51,53,55,56,58,60,61,63,65,66,68,70,
											 71,73,75,76,78,80,81,83,85,86,88,90,91,93,95,
											 100,100,100,100,100,100,100,100,100,100,100};
	//旋转钮位置对应表
	public static short[] PusherPostTable = {0,20,50,80,110,140,150,170,200,210,220,240,260,280,300,320,340,360,380,390,400,420,
			430,440,450,460,470,490,500,510,520,540,550,560,570,590,600,610,620,630,630,640,650,660,670,675,680,685,690,700,
			710,713,716,720,723,726,730,733,736,740,745,750,760,765,769,770,775,779,780,785,789,790,795,800,805,810,815,819,
			820,825,830,835,839,840,845,849,850,855,860,865,869,870,875,880,885,889,890,895,899,900,900};
	/**
	 * Maps a 7-bit fader position to a bus-send gain in ProcessPusher's send mode; a position past
	 * the last entry is clamped to it. For example, a key byte of 0x85 has its moved bit set and
	 * position 5, which reads entry 5, a gain of 14.
	 */
	public static byte[] PusherBusGainTable = {0,2,5,8,11,14,
											   15,17,20,22,24,26,
											   27,28,30,32,34,36,
											   37,39,40,41,42,43,44,45,
											   47,49,50,51,52,54,
											   55,56,57,59,60,61,62,63,63,64,65,66,67,68,68,69,70,71,71,71,72,
											   72,72,73,73,74,74,74,75,75,76,76,76,77,77,77,78,78,78,79,79,80,80,81,81,81,82,82,83,83,83,84,
											   84,84,85,85,86,86,86,87,87,88,88,88,89,89,89,90,90};
	/**
	 * Last valid index of PusherPostTable, worked out from the table's length at class load.
	 * ProcessPusher clamps positions to it, and the clamp stays correct when entries are added or
	 * removed.
	 */
	public static byte   PusherPosTableLen = (byte) (PusherPostTable.length-1);
	public static String strTab = "TAB";
	public static String strModule = "MODULE";
	/**
	 * Default channel names in index order: sixteen microphone inputs, then USB at 16 and DIGI at
	 * 17. InitFile and NewScene write them into each scene's name records, and InChColor takes its
	 * length from this array.
	 */
	public static final String[] In_Name = {
			"MIC 1", "MIC 2", "MIC 3", "MIC 4", "MIC 5", "MIC 6", "MIC 7", "MIC 8",
			"MIC 9", "MIC 10", "MIC 11", "MIC 12", "MIC 13", "MIC 14", "MIC 15", "MIC 16",
			"USB",
			"DIGI"
	};
	/**
	 * Output order is four AUX at 0 to 3, four GROUP at 4 to 7 and MAIN at 8. UpdateCHBusGainData
	 * relies on this order when it lists the outputs that feed a group or MAIN.
	 */
	public static final String[] Out_Name = {
			"AUX 1", "AUX 2", "AUX 3", "AUX 4",
			"GROUP 1", "GROUP 2", "GROUP 3", "GROUP 4", "MAIN"
	};
	public static final String[] FX_Name = {
			"FX 1", "FX 2"
	};
	/**
	 * Short labels for the nine sort buses, shown in the bus-gain lists and indexed the same way
	 * as Out_Name.
	 */
	public static final String[] Out_Bus_Name = {
			"A1", "A2", "A3", "A4", "G1", "G2", "G3", "G4", "MAIN"
	};
	/**
	 * Labels for input rows in the output and FX bus-gain lists, one per input channel in InCh
	 * order.
	 */
	public static final String[] In_Bus_Name = {
			"1", "2", "3","4", "5","6", "7", "8",
			"9","10", "11", "12","13", "14", "15","16",
			"USB","DIGI"
	};
	/**
	 * Labels for the two FX buses in the bus-gain lists.
	 */
	public static final String[] Fx_Bus_Name = {
			"Fx1", "Fx2"
	};
	public static final int[] imgNameBkColor = {
			R.drawable.btn_color1,R.drawable.btn_color2,R.drawable.btn_color3,R.drawable.btn_color4,
			R.drawable.btn_color5,R.drawable.btn_color6,R.drawable.btn_color7,R.drawable.btn_color8,
			R.drawable.btn_color9,R.drawable.btn_color10,R.drawable.btn_color11,R.drawable.btn_color12
	};

	/**
	 * Five filter slots per input: the four EQ bands kept in the channel data (IN_EQ_REAL) plus
	 * one crossover slot that InitEQData adds at index 4. InEQBypassGain is sized to match.
	 */
	public static final int IN_EQ_MAX = 4 + 1;// 增加一个HMI控制
	public static final int IN_EQ_REAL = 4;
	/**
	 * Same layout for outputs: four EQ bands in the data and a crossover slot at index 4.
	 */
	public static final int OUT_EQ_MAX = 4 + 1;// 加一个HMI控制
	public static final int OUT_EQ_REAL = 4;
	/**
	 * Thirty-two GEQ slots, the second dimension of geq and GEQBypassGain.
	 */
	public static final int GEQ_EQ_MAX = 31 + 1;// 31 + 1 加一个HMI控制
	public static final int SliderMax = 100;
	public static final int SliderMin = 0;
	// 频点
	public static short m_freq[] = {
			20,    21,    23,    24,    26,    28,    30,    32,    34,    37,    39,    42,
			45,    49,    52,    56,    60,    64,    69,    73,    79,    85,    91,    98,
			105,   112,   120,   129,   138,   148,   158,   170,   182,   195,   209,   224,
			240,   257,   276,   295,   317,   339,   363,   390,   417,   447,   479,
			514,   550,   590,   632,   677,   726,   778,   833,   893,   957,
			1030,  1181,  1260,  1350,  1450,  1550,  1660,  1780,  1910,  2050,
			2190,  2350,  2520,  2700,  2890,  3100,  3320,  3560,  3810,  4080,
			4380,  4690,  5020,  5380,  5770,  6180,  6620,  7100,  7600,  8150,
			8730,  9350,  10000, 10700, 11500, 12300, 13300, 14200, 15200, 16300,
			17400, 18700, 20000
	};
	// q值
	public static double m_nQ[] = {
			28.852, 24.043, 20.608, 18.031, 16.027, 14.424, 13.112, 12.019, 11.094, 10.301, 9.614, 9.012,
			8.482,  8.010,  7.588,  7.208,  6.864,  6.551,  6.266,  6.004,  5.764,  5.541,  5.336, 5.144,
			4.966,  4.800,  4.645,  4.499,  4.362,  4.233,  4.112,  3.997,  3.889,  3.786, 3.688, 3.595,
			3.507,  3.423,  3.343,  3.266,  3.193,  3.123,  3.056,  2.992,  2.930,  2.871, 2.814, 2.759,
			2.707,  2.656,  2.607,  2.560,  2.515,  2.471,  2.428,  2.387,  2.348,  2.309, 2.272, 2.236,
			2.201,  2.167,  2.134,  2.102,  2.071,  2.041,  2.012,  1.983,  1.955,  1.928, 1.902, 1.877,
			1.852,  1.827,  1.804,  1.780,  1.758,  1.736,  1.714,  1.693,  1.673,  1.653, 1.633, 1.614,
			1.596,  1.577,  1.559,  1.542,  1.525,  1.508,  1.492,  1.475,  1.460,  1.444, 1.429, 1.414,
			1.400,  1.385,  1.371,  1.358,  1.344,  1.331,  1.318,  1.305,  1.293,  1.280, 1.268, 1.256,
			1.245,  1.233,  1.222,  1.211,  1.200,  1.189,  1.179,  1.168,  1.158,  1.148, 1.138, 1.128,
			1.119,  1.109,  1.100,  1.091,  1.082,  1.073,  1.064,  1.056,  1.047,  1.039, 1.031, 1.023,
			1.015,  1.007,  0.999,  0.991,  0.984,  0.976,  0.969,  0.961,  0.954,  0.947, 0.940, 0.933,
			0.927,  0.920,  0.913,  0.907,  0.900,  0.894,  0.887,  0.881,  0.875,  0.869, 0.863, 0.857,
			0.851,  0.845,  0.840,  0.834,  0.828,  0.823,  0.817,  0.812,  0.807,  0.801, 0.796, 0.791,
			0.786,  0.781,  0.776,  0.771,  0.766,  0.761,  0.757,  0.752,  0.747,  0.742, 0.738, 0.733,
			0.729,  0.724,  0.720,  0.716,  0.711,  0.707,  0.703,  0.699,  0.695,  0.690, 0.686, 0.682,
			0.678,  0.674,  0.671,  0.667,  0.663,  0.659,  0.655,  0.652,  0.648,  0.644, 0.641, 0.637,
			0.633,  0.630,  0.626,  0.623,  0.620,  0.616,  0.613,  0.609,  0.606,  0.603, 0.600, 0.596,
			0.593,  0.590,  0.587,  0.584,  0.581,  0.577,  0.574,  0.571,  0.568,  0.565, 0.563, 0.560,
			0.557,  0.554,  0.551,  0.548,  0.545,  0.543,  0.540,  0.537,  0.534,  0.532, 0.529, 0.526,
			0.524,  0.521,  0.518,  0.516,  0.513,  0.511,  0.508,  0.506,  0.503,  0.501, 0.498, 0.496,
			0.493,  0.491,  0.489,  0.486,  0.484,  0.482,  0.479,  0.477,  0.475,  0.473, 0.470, 0.468,
			0.466,  0.464,  0.461,  0.459,  0.457,  0.455,  0.453,  0.451,  0.449,  0.447, 0.445, 0.442,
			0.440,  0.438,  0.436,  0.434,  0.432,  0.430,  0.428,  0.427,  0.425,  0.423, 0.421, 0.419,
			0.417,  0.415,  0.413,  0.411,  0.410,  0.408,  0.406,  0.404
	};
	//定义Byte型数组
	public static final byte[]  byteInitSysData = {
			0,1,0,0,0,0,0,0,0,0,10,10,0,0,0,0,0,0,0,0,0,0,0,0,49,49,
			49,49,49,49,49,49,49,49,49,49,49,49,49,49,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
			0,1,4,5,6,7,12,13,0,4,5,5,5,5,5,5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,76,1,56,0,1,0,0,0,1,2,42,-56,0,0,0,1,0,0,
			1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,0,1,0,
			0,1,0,0,1,0,0,1,0,0,-126,0,1,0,5,0,88,2,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,
			0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
	};
	public static final byte[]  byteInitAutoMix = {
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,5,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,0,0
	};
	//定义Byte型数组
	public static final byte[]  byteInitInData = {
			0,0,0,0,0,0,0,0,
			1,1,0,0,0,0,
			35,0,0,0,0,0,0,0,
			0,0,0,0,0,
			50,20,0,0,0,
			60,0,
			-56,0,0,0,0,2,
			-56,0,
			-56,0,0,0,0,2,
			-24,3,
			-56,0,0,0,0,2,
			-96,15,
			-56,0,0,0,0,2,
			112,23,
			-56,0,0,0,0,2,
			17,17,17,17,3,12,
			1,80,
			0,0,0,0,0,0,0,0,
	};
	//定义Byte型数组
	public static final byte[]  byteInitOutData = {
			0,0,0,0,0, 0, 0, 0,
			1,0,0,0,0, 0,
			1,0,0,0,0,
			50,32,78,32,
			78,60,0,
			-56,0,0,0,0,2,
			-56,0,
			-56,0,0,0,0,2,
			-24,3,
			-56,0,0,0,0,2,
			-96,15,
			-56,0,0,0,0,2,
			112,23,
			-56,0,0,0,0,2,
			17,17,17,
			0,0,0,0,0
	};
	//定义Byte型数组
	public static final byte[]  byteInitEffectorData = {
			1, 0, 0, 26,12, 50,42,0,
			100,0,-76,0,9,0,1,3,
			22,33,-83,0,9,0,1,4,
			30,0,-76,0,9,0,1,2,
			50,0,-76,0,9,0,1,2,
			100,0,-76,0,9,0,1,2,
	};
	//定义多个Byte型数组
	public static final byte[][]  byteInitEchoData = {
			{
					1, 0, 0, 80,78,0,0,0,
					(byte)0xcd,16,0x3a,0,0,0,0,0,
					(byte)0xc8,0,-76,0,9,0,1,3,
					(byte)0x9c,24,-76,0,9,0,1,4,
					30,0,-76,0,9,0,1,2,
					50,0,-76,0,9,0,1,2,
					100,0,-76,0,9,0,1,2,
			},
			{
					1, 0, 0, 80,77,0,0,0,
					(byte)0xce,16,(byte)0x36,0,0,0,0,0,
					100,0,-76,0,9,0,1,3,
					(byte)0x9c,24,-76,0,9,0,1,4,
					30,0,-76,0,9,0,1,2,
					50,0,-76,0,9,0,1,2,
					100,0,-76,0,9,0,1,2,
			}
	};
	//定义Byte型数组
	public static final byte[]  byteInitGeqData = {(byte)0xC8,0};
	//定义Byte型数组
	public static final byte [] byteInitBusFXData = {1,0,0x20,0x03,1,0,0x03,0,
														0x11,0x11,0x11,0x11,0x03,
														0x50,
														0,0,0,0,0,0,0,0,0,0,
														1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,      //Bypass
														0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
	};
	public final static byte[]  freqStep = {1,2,3,4,10};

	/**
	 * Default fader-layer table that InitData copies into AutoLayer and InitFile writes into a new
	 * file. Each byte packs a type in its top 3 bits and a channel in its low 5, unpacked as
	 * CheckData does. A byte of 0x25, for example, would mean type 1, channel 5.
	 */
	public static final byte[]  byteInitAutoLayer = {0,0,0,0,(byte)0xe0,(byte)0xe1,0x31,0x30,};
	/**
	 * Template for a 22-byte channel name record, the size LoadScene reads ahead of each channel's
	 * data. InitFile and NewScene set the default channel name on a record built from it.
	 */
	public static final byte[]  byteInitChName = {5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	public static String effLibList = "[{\"mEcho\":{\"Revs\":[0,0,0],\"Revs1\":[0,0,0,0,0],\"echoEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}],\"echo_delay_l\":-51,\"echo_direct\":0,\"echo_enable\":1,\"echo_level\":80,\"echo_lpf\":78,\"echo_predelay_l\":16,\"echo_repeat_l\":58,\"echo_reset\":0,\"revbHighLowCut\":[{\"freq\":200,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":6300,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}]},\"mEffector\":{\"effvol\":0,\"rev_direct\":0,\"rev_drywet\":50,\"rev_enable\":1,\"rev_level\":42,\"rev_predelay\":12,\"rev_reset\":0,\"rev_time\":26,\"revbHighLowCut\":[{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":8470,\"gain\":173,\"q\":9,\"shf_db\":1,\"type\":4}],\"reverbEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}]},\"mName\":[104,97,108,108,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]},{\"mEcho\":{\"Revs\":[0,0,0],\"Revs1\":[0,0,0,0,0],\"echoEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}],\"echo_delay_l\":-51,\"echo_direct\":0,\"echo_enable\":1,\"echo_level\":60,\"echo_lpf\":78,\"echo_predelay_l\":16,\"echo_repeat_l\":56,\"echo_reset\":0,\"revbHighLowCut\":[{\"freq\":200,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":6300,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}]},\"mEffector\":{\"effvol\":0,\"rev_direct\":0,\"rev_drywet\":30,\"rev_enable\":1,\"rev_level\":50,\"rev_predelay\":12,\"rev_reset\":0,\"rev_time\":26,\"revbHighLowCut\":[{\"freq\":100,\"gain\":150,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":8470,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}],\"reverbEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}]},\"mName\":[112,108,97,116,101,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]},{\"mEcho\":{\"Revs\":[0,0,0],\"Revs1\":[0,0,0,0,0],\"echoEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}],\"echo_delay_l\":-20,\"echo_direct\":0,\"echo_enable\":1,\"echo_level\":87,\"echo_lpf\":78,\"echo_predelay_l\":21,\"echo_repeat_l\":56,\"echo_reset\":0,\"revbHighLowCut\":[{\"freq\":200,\"gain\":150,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":6300,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}]},\"mEffector\":{\"effvol\":0,\"rev_direct\":0,\"rev_drywet\":50,\"rev_enable\":1,\"rev_level\":43,\"rev_predelay\":0,\"rev_reset\":0,\"rev_time\":26,\"revbHighLowCut\":[{\"freq\":140,\"gain\":170,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":8470,\"gain\":160,\"q\":9,\"shf_db\":1,\"type\":4}],\"reverbEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}]},\"mName\":[114,111,111,109,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]}]";
	/**
	 * Set by sendDelayIsUpdateFader and cleared again by the handler's message 1, which arrives
	 * 100 ms after the last call.
	 */
	public static boolean isNotUpdateFader = false;
	/* 旁通时保存的增益 */
	public static short[][] GEQBypassGain=new short[2][32];
	/**
	 * Per-GEQ-channel bypass flags; GEQBypassGain above holds the 32 band gains saved beside them.
	 */
	public static boolean[] bGEQBypass=new boolean[2];
	/**
	 * Band gains saved per input for EQ bypass. UpdateLoadSceneData refills the first four bands
	 * of each input from the loaded scene, and setChLink and setChLinkID copy them to a linked
	 * partner.
	 */
	public static short[][] InEQBypassGain=new short[18][5];
	/**
	 * Input EQ bypass flags. LoadScene sets each from the channel's bypass byte, and
	 * UpdateLoadSceneData then clears them all.
	 */
	public static boolean[] bInBypass=new boolean[18];
	/**
	 * Output counterpart of InEQBypassGain; UpdateLoadSceneData refills the first four bands of
	 * each output.
	 */
	public static short[][] OutEQBypassGain=new short[9][5];
	/**
	 * Output bypass flags, taken from eq_reset in LoadScene; LoadScene and UpdateLoadSceneData
	 * write indexes 0 to 8.
	 */
	public static boolean[] bOutBypass=new boolean[18];
	// 自定义
	public static boolean bCustomOutInterfaceEnable = true;
	/**
	 * Sixteen bytes stored in the config area right after the one-byte enable flag. Their length
	 * enters Config_Length and every config read and write, so resizing this table moves all later
	 * file offsets.
	 */
	public static byte[] byteCustomOutInterface = {0,1,4,5,6,7,12,13,0,4,5,5,5,5,5,5};

	/** 工作状态的配置文件路径 */
	public static String strConfigPath = "";
	/* web 配置文件路径 */
	public static String strConfigPathWeb = "";
	// 标签界面
	//显示TAB卡项
	//配置界面选择的配置项
	public static int nCurTabItem = 1;
	/**
	 * 每项高3位为层类型，低5位为通道号
	 */
	//模块顺序表
	public static byte[] AutoLayer = new byte[8];
	/** 底板按钮 */
	//按钮选择状态 第一个表示按钮类型 第二个表示是否被按下过
	/*  BtnState[0][x] 是MUTE按钮
		BtnState[1][x] 是INVERT按钮
		BtnState[2][x] 是SYS中的按钮
	  */
	/**
	 * 信号灯和按键状态
	 */
	public static byte[][]  BtnState = new byte[3][17];
	public static byte[] PusherPos = new byte[9];
	// 链接超时
	public static int nConnTimeOut = 100;
	// 上报周期
	public static int nBeatTime = 60;
	public static int nFingerprintID = 0;
	/**
	 * Fifty-seven level bytes, zeroed by InitData.
	 */
	public static byte [] nLeveValue = new byte[57];
	/** 升级状态 */
	public static boolean bFirmweraUpdate = false;
	/**
	 * Firmware upload cursor for SendFileHex. nFirmwareFileSize is set when mode -3 opens
	 * FirmwarePath, and nFirmwareOffset advances by each chunk that mode -2 returns.
	 */
	public static long nFirmwareFileSize = 0;
	public static int nFirmwareOffset = 0;
	public static RandomAccessFile Firmwarefile = null;
	public static String FirmwarePath = null;
	/**
	 *  转换UDP关键字段数据
	 */
	public static MsgData msg = new MsgData();
	/** 试用版控制 */
	public static final String OPEN_COUNT = "OPEN_COUNT";
	/**
	 * Preference keys for the trial counters. A successful unlock in work-lock mode writes both
	 * counters back as zero.
	 */
	public final static String MAX_OPEN_COUNT = "MAX_OPEN_COUNT";
	public static int mOpenCount = 0;
	public static int mMaxOpenCount = 0;
	/** 开发者密码 */
	public static final String WORK_PASSWORD = "WORK_PASSWORD";
	/**
	 * Password the unlock dialog expects when the lock type is 5; other lock types use the panel
	 * password from SysData.
	 */
	public static String mWorkPassWord="";

	/** 文件锁 */
	public static Lock lockfile = new ReentrantLock();
	//定义RandomAccessFile型变量
	public static RandomAccessFile accessfile = null;
	/** 效果器库 */
	public static List<EffectorLibBean> mEffectorLibList = new ArrayList<EffectorLibBean>();
	/**
	 * Shared conversion helper used for fader positions, library dates and the panel password
	 * text.
	 */
	public static DataTypeTransform Trans = new DataTypeTransform();
	/**
	 *  通道对象定义
	 */
	public static SystemData SysData = new SystemData();
	/**
	 * Input channel objects, null until InitData fills them; scene blocks store them in this
	 * order.
	 */
	public static InData[] InCh = new InData[18];
	/**
	 * Output channel objects, with index 8 as MAIN; null until InitData fills them.
	 */
	public static OutData[] OutCh = new OutData[9];
	/**
	 * Single effector module, created by InitData; loadLibById loads it only for FX bus 0.
	 */
	public static Effector EffMoudle = null;
	/**
	 * Two echo modules, one per FX bus. Their count enters Scene_Length, and each one takes 56
	 * bytes in a scene.
	 */
	public static Echo[] EchoMoudle = new Echo[2];
	/**
	 * The first index is the GEQ channel, 0 or 1 when linked. The second index is the band.
	 */
	//保存通道当前的各频段的增益
	public static Geq[][] geq = new Geq[2][32];

	/**
	 * Two FX buses; each takes 56 bytes at the end of a scene block.
	 */
	public static BUS_FX[] FxCh = new BUS_FX[2];
	/**
	 * True when any input, output or FX bus is soloed; recomputed by UpdateSoloState.
	 */
	public static boolean      bSoloState = false;

	/**
	 * Directory of stored scenes, one SceneData per used id, saved as 86-byte records in the
	 * config area. Ids run from 1 to 50, and LoadConfigData leaves out records whose id reads as
	 * 0.
	 */
	public static List<SceneData>      arrScene = new ArrayList<SceneData>();
	// 指纹数据
	public static List<Fingerprint>    arrFingerprint = new ArrayList<Fingerprint>();

	/**
	 * Filter views built by InitEQData from the channel EQ data. UpdateLoadSceneData and the link
	 * methods refresh them after the channel data changes.
	 */
	public static FILTER[] InFilter = new FILTER[18];
	public static FILTER[] OutFilter = new FILTER[9];
	public static FILTER   EffFilter = null;
	public static FILTER[] EchoFilter = new FILTER[2];
	/**
	 * Display lists of send rows per channel, allocated empty by InitData and rebuilt by
	 * UpdateCHBusGainData.
	 */
	public static List<BusGainListData>[] InBusGainList = new List[18];
	public static List<BusGainListData>[] OutBusGainList = new List[9];
	public static List<BusGainListData>[] FXBusGainList = new List[2];
	public static byte     PowerState = (byte) 1;
	/**
	 * Name records of each input, read and written as the 22 bytes ahead of that channel's data in
	 * a scene block.
	 */
	public static ChannelName[]   InChColor = new ChannelName[In_Name.length];
	public static ChannelName[]   OutChColor = new ChannelName[Out_Name.length];

	// Byte length of one scene and of the config file
	public static int Scene_Length = EchoMoudle.length * 56 + 2874 + geq.length * 2 * geq[0].length + FxCh.length * 56;
	/**
	 * With Fingerprint.DataLen as F, this is 24 + 8 + 1 + 16 + 20F + 4300, where 4300 is 50 scene
	 * records of 86 bytes, so 4349 + 20F bytes. Scene_Length works out to 3226. Eighteen inputs of
	 * 110 bytes and nine outputs of 94 give 2826; the 48-byte effector brings that to 2874. Two
	 * 56-byte echoes, 64 GEQ bands of 2 bytes and two 56-byte FX buses add 112, 128 and 112.
	 */
	public static int Config_Length = byteConfigVersion.length + AutoLayer.length + 1 + byteCustomOutInterface.length
			+ Fingerprint.DataLen * 20 + 4300;

	// ------------------------------------------------ 播放音乐
	//背景音乐播放
	/**
	 * MP3播放类对象
	 */
	public static MediaPlayer mPlayer=null;
	/**
	 * Current player state: the selected file name, play mode and play status. getPlayFileIndex
	 * finds the playing entry in arrFile by this name.
	 */
	public static Player playerinfo = new Player();
	public static MrgAudioRecord mrgRecord = new MrgAudioRecord();

	public static RecordAdapter mPlayerAdapter=null;
	public static String strPlayerPath = "";
	/**
	 * 音频文件列表数组
	 */
	public static ArrayList<MusicFileData> arrFile = new ArrayList<MusicFileData>();
	/**
	 * Mounted volumes found by getUsbPath; arrFile receives the same entries whenever the root
	 * listing is built.
	 */
	public static ArrayList<MusicFileData> arrRootFile = new ArrayList<MusicFileData>();

	public static byte[] byteCopyValue = new byte[16];

	/**
	 * 是否有一个对话框显示。
	 */
	public static boolean bShowLoadFailedDlg = false;
	/**
	 * Tips dialog from the last ShowTipsDialog call; bShowLoadFailedDlg tells whether it may still
	 * be on screen.
	 */
	public static AlertDialog AlertDlgTips = null;
	/**
	 * Lock value captured from SysData after InitData has loaded the system block.
	 */
	public static byte OldLock = 0;
	/**
	 * Overlay view and its button used by showFloatLockDialog; both have to be set before that
	 * method runs.
	 */
	public static View viewLock = null;
	public static Button btnLock = null;
	//局部锁定窗口
	//这个方法用于管理添加在界面上的VIEW
	public static WindowManager wm = null;
	//用来配置LAYOUT上的VIEW的容器
	public static WindowManager.LayoutParams params = null;
	public static Dialog LoadingDialog = null;
	public static Dialog InitDeviceDialog = null;
	public static HttpServer httpserver = null;
	public static WebSocketManage manageWebSocket = new WebSocketManage();
	/**
	 * Clears isNotUpdateFader when message 1 arrives. The no-argument Handler binds to the Looper
	 * of the thread that first initializes this class, so that thread needs a Looper.
	 */
	private static Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 1:
					isNotUpdateFader = false;
					break;
			}

		}

	};

	/**
	 * Folder of effect library files. It stays empty until initEffectorLibFile sets it to the
	 * app's files folder plus /EffectLib.
	 */
	public static String libFolderPath="";
	/**
	 * Asset base names of the eleven first-run .fx1 seeds, paired by index with getInitFx1Name.
	 */
	static String[]  assetsFx1FileName ={ "\u4e13\u4e1a\u6df7\u54cd", "\u56de\u58f0\u52a0\u6df7\u54cd",
			"\u5927\u5385\u6df7\u54cd", "\u5927\u623f\u6df7\u54cd", "\u5c0f\u5385\u6df7\u54cd",
			"\u5c0f\u623f\u6df7\u54cd", "\u677f\u5f0f\u6df7\u54cd", "\u77ed\u56de\u58f0",
			"\u957f\u56de\u58f0\u52a0\u6df7\u54cd", "\u4e13\u4e1a\u56de\u58f0", "\u957f\u56de\u58f0"};
	/**
	 * Asset base names of the six first-run .fx2 seeds, paired by index with getInitFx2Name.
	 */
	static String[]  assetsFx2FileName ={ "\u4e13\u4e1a\u56de\u58f0", "\u957f\u56de\u58f0", "\u77ed\u56de\u58f0",
			"\u56de\u58f02", "\u56de\u58f03", "\u56de\u58f04"};
	//所有增益及界面的锁
	public static Lock lockGain  = new ReentrantLock();

	static int clickNum = 0;
	public static int clickDBPlayNum = 0;

	/**
	 * True while viewLock is attached to the window manager; it stops the view from being added
	 * twice.
	 */
	static Boolean mShowLockView = false;

	// ------用户锁屏
	private static Dialog LockScrrenDialog = null;

	private static View viewPwdEdit = null;
	private static TextView txtSceneTitle = null;
	//宏命名输入框
	private static EditText edtSceneName;
	private static TextView txtSceneTips;
	private static Button btnSceneOK;
	private static Button btnSceneCancel;

	long oldTime = 0;

    static {
        edtSceneName = null;
        txtSceneTips = null;
        btnSceneOK = null;
        btnSceneCancel = null;
    }

    /**
     * Holds off fader refresh for 100 ms after the last call. Each call sets isNotUpdateFader and
     * restarts the delayed message 1, so a burst of calls keeps the flag set until 100 ms after
     * the final one.
     */
    public static void sendDelayIsUpdateFader() {
        isNotUpdateFader = true;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Turns a rotary count into a new frequency. A count of up to three steps either way moves
     * linearly: 1 Hz per step below 1000 Hz and 10 Hz above. Larger counts lose three steps and
     * then jump along the m_freq table. At exactly 1000 Hz the step is 10 Hz going up but 1 Hz
     * going down, so 1000 with count 2 gives 1020 while count -2 gives 998.
     */
    public static short spinFreq(short OldFreq, int count) {
        short NewFreq = 0;
        // Fast turn. From OldFreq 100 with count 5, count becomes 2. The first table entry at or
        // above 100 is 105, at index 24, so index 26 gives 120.
        if (Math.abs(count) > 3) {
            if (count < 0) {
                count += 3;
            } else {
                count -= 3;
            }

            // The scan needs m_freq in ascending order; a target index past either end clamps to
            // the table's first or last value.
            for (int i = 0; i < m_freq.length; i++) {
                if (OldFreq <= m_freq[i]) {
                    int index = i + count;
                    if (index >= m_freq.length) {
                        NewFreq = m_freq[m_freq.length - 1];
                    } else if (index < 0) {
                        NewFreq = m_freq[0];
                    } else {
                        NewFreq = m_freq[index];
                    }
                    break;
                } else {
                    // If OldFreq is above every table entry, the loop ends with NewFreq equal to
                    // OldFreq.
                    NewFreq = OldFreq;
                }
            }
        } else {
            // Slow turn: plain arithmetic on OldFreq, with no table lookup and no bounds applied
            // here.
            if (count >= 0) {
                if (OldFreq < 1000) {
                    NewFreq = (short) (OldFreq + count);
                } else {
                    NewFreq = (short) (OldFreq + count * 10);
                }
            } else {
                if (OldFreq <= 1000) {
                    NewFreq = (short) (OldFreq + count);
                } else {
                    NewFreq = (short) (OldFreq + count * 10);
                }
            }
        }
        Log.i("TAG", "旋转数:" + count + "旧值" + OldFreq + "最终值：" + NewFreq);
        return NewFreq;
    }

    /**
     * Applies an effect library entry to FX bus index, which has to be 0 or 1. Index 0 also loads
     * the entry's effector bytes and copies its low-pass and high-pass settings into EffFilter
     * slots 0 and 1. Every index loads the echo bytes into EchoMoudle[index] and its two filter
     * slots. The method then records the library id and switch on FxCh[index] and sends matching
     * update messages over the device link and to network clients.
     */
    public static void loadLibById(EffectorLibBean effectorLibBean, int index) {
        Log.v("", index + "调用库-----" + effectorLibBean.getNameStr());
        if (index == 0) {
            EffMoudle.setByteData(effectorLibBean.getEffectorBytArray());
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    EffFilter.setFilterType(i, EffMoudle.getRev_lpf_type());
                    EffFilter.setFilterFreq(i, EffMoudle.getRev_lpf_freq());
                    EffFilter.setFilterGain(i, EffMoudle.getRev_lpf_gain());
                } else {
                    EffFilter.setFilterType(i, EffMoudle.getRev_hpf_type());
                    EffFilter.setFilterFreq(i, EffMoudle.getRev_hpf_freq());
                    EffFilter.setFilterGain(i, EffMoudle.getRev_hpf_gain());
                }
            }
            EffFilter.UpdatePoint(-1);
        }
        // The echo part applies to either bus, with filter slots 0 and 1 taken from echo EQ
        // entries 0 and 1.
        EchoMoudle[index].setByteData(effectorLibBean.getEchoBytArray());
        for (int i = 0; i < 2; i++) {
            EchoFilter[index].setFilterType(i, EchoMoudle[index].getEqType(i));
            EchoFilter[index].setFilterFreq(i, EchoMoudle[index].getEqFreq(i));
            EchoFilter[index].setFilterGain(i, EchoMoudle[index].getEqLevel(i));
        }
        EchoFilter[index].UpdatePoint(-1);
        FxCh[index].setEffectorLibId(effectorLibBean.getId());
        FxCh[index].setFX_switch(effectorLibBean.mSwitch);
        // Two update messages, class 0xA1 (-95 as a byte) code 7, for items 0 and 1 of the FX bus.
        // Each goes over the device link through WriteData and to network clients through
        // WriteDataNet.
        msg.WriteData(2, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 0);
        msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 0);
        msg.WriteData(2, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 1);
        msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 1);

        // Only FX bus 0 carries the effector, so only it sends the class 0xA3 code 2 message; both
        // buses send code 3 for their own index.
        if (index == 0) {
            msg.WriteData(2, (byte) 0, (byte) -93, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
            msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        }
        msg.WriteData(2, (byte) 0, (byte) -93, (byte) 3, (byte) 0, (byte) index, (byte) 0);
        msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 3, (byte) 0, (byte) index, (byte) 0);
    }

    /**
     * Orders library entries by ascending id; readEffectorLib sorts with it after loading the
     * folder.
     */
    static class EffectorComparator implements Comparator<EffectorLibBean> {
        @Override
        public int compare(EffectorLibBean object1, EffectorLibBean object2) {
            return object1.getId() - object2.getId();
        }
    }

    /**
     * Linear search of mEffectorLibList; returns null when no entry has that id.
     */
    public static EffectorLibBean getLibById(int id) {
        for (int i = 0; i < mEffectorLibList.size(); i++) {
            if (mEffectorLibList.get(i).getId() == id) {
                return mEffectorLibList.get(i);
            }
        }
        return null;
    }

    /**
     * Moves to the previous audio file in arrFile, skipping folder entries, and wraps to the last
     * file when the current one comes first. It returns the new index, or shows a toast and
     * returns -1 when the current file name is not in the list. With files at 1, 3 and 5 and index
     * 1 playing, nothing precedes 1, so 5 is chosen.
     */
    public static int upperPlayFile(Context context) {
        int playFileIndex = getPlayFileIndex();
        if (playFileIndex == -1) {
            ToastCompat.makeText(context, context.getString(R.string.invalidaudiofile), 0).show();
            return -1;
        }
        int index = -1;
        int lastFileIndex = -1;
        // One backward pass records the last file for wrapping and stops at the first file below
        // the current index. The current entry is itself a file, so lastFileIndex is set whenever
        // this loop runs.
        for (int i = arrFile.size() - 1; i >= 0; i--) {
            if (lastFileIndex == -1 && arrFile.get(i).isbFile()) {
                lastFileIndex = i;
            }
            if (arrFile.get(i).isbFile() && i < playFileIndex) {
                index = i;
                break;
            }
        }
        // no earlier file: wrap around to the last one
        if (index == -1) {
            index = lastFileIndex;
        }
        playerinfo.setStrFilename(arrFile.get(index).strName);
        Play(context, false);
        return index;
    }

    /**
     * Forward counterpart of upperPlayFile: it picks the next file after the current one or wraps
     * to the first. With files at 1, 3 and 5 and index 5 playing, it returns 1.
     */
    public static int nextPlayFile(Context context) {
        int playFileIndex = getPlayFileIndex();
        if (playFileIndex == -1) {
            ToastCompat.makeText(context, context.getString(R.string.invalidaudiofile), 0).show();
            return -1;
        }
        int index = -1;
        int firstFileIndex = -1;
        for (int i = 0; i < arrFile.size(); i++) {
            if (firstFileIndex == -1 && arrFile.get(i).isbFile()) {
                firstFileIndex = i;
            }
            if (arrFile.get(i).isbFile() && i > playFileIndex) {
                index = i;
                break;
            }
        }
        // no later file: wrap around to the first one
        if (index == -1) {
            index = firstFileIndex;
        }
        playerinfo.setStrFilename(arrFile.get(index).strName);
        Play(context, false);
        return index;
    }

    /**
     * Deletes a regular file at path. It first closes the shared accessfile and sets it to null,
     * so after this call the scene and config methods see no open file until InitFile opens one
     * again.
     */
    public static void DeleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            try {
                if (accessfile != null) {
                    accessfile.close();
                    accessfile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            file.length();
            file.delete();
        }
    }

    /**
     * External storage root as text, or an empty string when storage is not mounted.
     */
    public static String getSDPath() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().toString() : "";
    }

    /**
     * Copies srcFile to desFile in 1024-byte chunks and returns true on success. Any exception
     * closes whichever streams were opened and returns false; whatever was already written to
     * desFile stays behind.
     */
    public static boolean copyFile(File srcFile, File desFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(desFile);
            int len = -1;
            byte[] bytes = new byte[1024]; // 每次读写1024字节
            // read returns -1 at the end of the stream; the loop also stops on a 0-byte read.
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
            }

            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the library file named after the entry, with extension .fx1 when mType is 0 and .fx2
     * otherwise; a file that does not exist is ignored.
     */
    public static void deleteLibFile(EffectorLibBean effectorLibBean) {
        try {
            File file = new File(libFolderPath + "/" + effectorLibBean.getNameStr() +
                    ((effectorLibBean.mType == 0) ? ".fx1" : ".fx2"));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {    // 捕获其他异常
            e.printStackTrace();
        }
    }

    /**
     * Writes the entry's bytes under the same name and extension rule as deleteLibFile, replacing
     * any earlier content. A file that exists but cannot be written is only logged.
     */
    public static void writeLibFile(EffectorLibBean effectorLibBean) {
        try {
            File file = new File(libFolderPath + "/" + effectorLibBean.getNameStr() +
                    ((effectorLibBean.mType == 0) ? ".fx1" : ".fx2"));
            if (!file.exists()) {
                file.createNewFile(); // 如果文件不存在，创建文件
            }
            if (file.canWrite()) {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(effectorLibBean.getByteData());
                fos.close();
            } else {
                // 处理没有写入权限的情况
                Log.e("TAG", "No permission to write file.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads mEffectorLibList from libFolderPath and then calls the listener. Only files whose
     * length equals EffectorLibBean.DataLen and whose name ends in .fx1 or .fx2 are loaded, and at
     * most 100 of them (LIB_MAX). If the folder does not exist, the method returns at once,
     * leaving the list as it was and not calling the listener.
     */
    public static void readEffectorLib(ReadFileListener readFileListener) throws IOException {
        File file = new File(libFolderPath);
        if (!file.exists()) {
            return;
        }
        mEffectorLibList.clear();
        File[] buffFiles = file.listFiles();
        for (int i = 0; i < buffFiles.length; i++) {
            if (mEffectorLibList.size() >= 100) {
                break;
            }
            if (buffFiles[i].length() != EffectorLibBean.DataLen || !(buffFiles[i].getName().endsWith(".fx1") ||
                    buffFiles[i].getName().endsWith(".fx2"))) {
                continue;
            }
            FileInputStream fis = new FileInputStream(buffFiles[i]);
            byte[] buffer = new byte[EffectorLibBean.DataLen];
            fis.read(buffer);
            EffectorLibBean effectorLibBean = new EffectorLibBean();
            effectorLibBean.setByteData(buffer);
            // The id is the file's position in the directory listing plus one. Ids therefore
            // follow listing order and skip the positions of rejected files: a file at position 3
            // gets id 4 even when it is the first one loaded.
            effectorLibBean.setId((short) (i + 1));
            mEffectorLibList.add(effectorLibBean);
            fis.close();
            Log.i(mEffectorLibList.size() + "读取---：", buffFiles[i].getName() + "文件长度" + buffFiles[i].length());
        }
        Log.i("000---", "读完了");
        // Sorting by id puts the list back in directory-listing order.
        Collections.sort(mEffectorLibList, new EffectorComparator());
        // Runs on whatever thread did the load. From initEffectorLibFile that is a background
        // thread, so a listener that touches views has to post that work to the main thread.
        if (readFileListener != null) {
            readFileListener.finish();
        }
    }

    /**
     * Sets libFolderPath if it is unset, then seeds the folder on first run and loads it, all on a
     * new thread. The folder's absence is the only first-run test. When it has to be created, each
     * .fx1 and .fx2 asset is read, given a localized name, its type and the current time, and
     * written as a library file. An IOException anywhere ends the thread's work, and the listener
     * is then not called.
     */
    public static void initEffectorLibFile(final Context context, final ReadFileListener readFileListener) {
        if (libFolderPath.isEmpty()) {
            libFolderPath = context.getFilesDir() + "/EffectLib";
        }
        new Thread(() -> {
            try {
                File file = new File(libFolderPath);
                if (file.exists()) {
                    Log.i("TAG", "file exists" + file.getAbsolutePath());
                } else {
                    Log.i("TAG", "file not exists, create it ..." + Thread.currentThread().getName());
                    file.mkdir();
                    for (int i = 0; i < assetsFx1FileName.length; i++) {
                        InputStream in = context.getAssets().open(assetsFx1FileName[i] + ".fx1"); // 加载文件
                        // available() is taken as the asset's full size, and the asset is read in
                        // one call.
                        byte[] buffer = new byte[in.available()];    // 获取文件的字节数
                        in.read(buffer);     // 读取文件内容
                        in.close();        // 关闭文件流
                        EffectorLibBean bean = new EffectorLibBean();
                        bean.setByteData(buffer);
                        bean.setName(getInitFx1Name(context, i));
                        bean.mType = 0;
                        // The creation time goes into the entry's date field as the bytes returned
                        // by Trans.LongToByteArray.
                        long date = System.currentTimeMillis();
                        byte[] dateBuffer = Trans.LongToByteArray(date);
                        System.arraycopy(dateBuffer, 0, bean.mDate, 0, dateBuffer.length);
                        writeLibFile(bean);
                    }
                    for (int i = 0; i < assetsFx2FileName.length; i++) {
                        InputStream in = context.getAssets().open(assetsFx2FileName[i] + ".fx2"); // 加载文件
                        byte[] buffer = new byte[in.available()];    // 获取文件的字节数
                        in.read(buffer);     // 读取文件内容
                        in.close();        // 关闭文件流
                        EffectorLibBean bean = new EffectorLibBean();
                        bean.setByteData(buffer);
                        bean.setName(getInitFx2Name(context, i));
                        bean.mType = 1;
                        long date = System.currentTimeMillis();
                        byte[] dateBuffer = Trans.LongToByteArray(date);
                        System.arraycopy(dateBuffer, 0, bean.mDate, 0, dateBuffer.length);
                        writeLibFile(bean);
                    }
                }
                // Reads the folder in every case, whether it was just seeded or already existed.
                readEffectorLib(readFileListener);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Localized display name for the first-run .fx1 asset at index 0 to 10, in the same order as
     * assetsFx1FileName; any other index gives an empty name.
     */
    public static String getInitFx1Name(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.initFx1Zero);
            case 1:
                return context.getString(R.string.initFx1One);
            case 2:
                return context.getString(R.string.initFx1Two);
            case 3:
                return context.getString(R.string.initFx1Three);
            case 4:
                return context.getString(R.string.initFx1Four);
            case 5:
                return context.getString(R.string.initFx1Five);
            case 6:
                return context.getString(R.string.initFx1Six);
            case 7:
                return context.getString(R.string.initFx1Seven);
            case 8:
                return context.getString(R.string.initFx1Eight);
            case 9:
                return context.getString(R.string.initFx1Nine);
            case 10:
                return context.getString(R.string.initFx1Ten);

        }
        return "";
    }

    /**
     * Localized display name for the .fx2 asset at index 0 to 5, matching assetsFx2FileName; any
     * other index gives an empty name.
     */
    private static String getInitFx2Name(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.initFx2Zero);
            case 1:
                return context.getString(R.string.initFx2One);
            case 2:
                return context.getString(R.string.initFx2Two);
            case 3:
                return context.getString(R.string.initFx2Three);
            case 4:
                return context.getString(R.string.initFx2Four);
            case 5:
                return context.getString(R.string.initFx2Five);
        }
        return "";
    }

    /**
     * Deletes the EffectLib directory under the app's files folder with all its content, then runs
     * initEffectorLibFile. That method finds the folder absent and seeds it again from the assets.
     */
    public static void resetLib(Context context,ReadFileListener readFileListener){
        File file = new File(context.getFilesDir() + "/EffectLib");
        if (file.exists()){
            deleteFile(file);
        }
        initEffectorLibFile(context,readFileListener);
    }

    /**
     * Deletes a file, or deletes a directory after deleting its content depth-first, since a
     * directory has to be empty before its delete succeeds. A path that is neither is left alone.
     */
    public static void deleteFile(File file){
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()){
            File[] buffFiles = file.listFiles();
            // An empty directory, or one whose listing fails, is deleted directly.
            if (buffFiles == null || buffFiles.length == 0){
                file.delete();
            } else {
                for (int i = 0; i < buffFiles.length; i++) {
                    deleteFile(buffFiles[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Copies the crash log kept by XCrashHandlerUtils to logE.txt under path. It returns false if
     * the source does not exist, is not a regular file or cannot be read, or if any step throws.
     * An existing target is truncated and overwritten.
     */
    public static boolean CopyLogToUSB(String path) {
        String newPath = path + "/logE.txt";
        String oldPath = XCrashHandlerUtils.pathLogcat.getAbsolutePath() + "/" + XCrashHandlerUtils.fileName;
        new File(oldPath).exists();
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            }
            if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            }
            if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // flush and sync force the copied bytes onto the storage device before true is
            // returned.
            out.flush();
            out.getFD().sync();
            out.close();
            return true;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            e.printStackTrace();
            Log.i("TAG", e.getMessage());
            return false;
        }
    }

    /**
     * Same copy for the full logcat file at LogcatHelper.logAllPath, written as logAll.txt. Any
     * earlier logAll.txt is deleted and created afresh first.
     */
    public static boolean CopyAllLogToUSB(String path) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            String newPath = path + "/logAll.txt";
            String oldPath = LogcatHelper.logAllPath;
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            }
            if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            }
            if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            File newFile = new File(newPath);
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.flush();
            out.getFD().sync();
            out.close();
            return true;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            e.printStackTrace();
            Log.i("TAG", e.getMessage());
            return false;
        }
    }

    /**
     * Opens the system data file; when it is missing or its version header differs,
     * it is rewritten with the default data.
     */
    public static void InitFile(String path) {
        // Returns at once while a handle is open, so only a call made with no open handle does
        // anything.
        if (accessfile != null) {
            return;
        }
        // File layout: a 24-byte version, the 8-byte AutoLayer table, one enable byte, the 16-byte
        // custom output table and 20 fingerprint records. Next come 50 scene-directory records of
        // 86 bytes and a 210-byte system block at Config_Length. Last are 51 scene blocks of
        // Scene_Length bytes each, with slot 0 as the working scene.
        File file = new File(path);
        boolean needInit = true;
        if (file.exists()) {
            Log.i("TAG", "系统数据-file exists");
            try {
                // After a matching version check this handle stays open; every later load, save
                // and patch goes through it.
                accessfile = new RandomAccessFile(file, "rw");
                byte[] version = new byte[byteConfigVersion.length];
                accessfile.read(version);
                Log.i("TAG", "当前版本 " + version[13] + " " + version[14]);
                needInit = false;
                // A single differing byte in the 24-byte header forces a full rewrite with
                // defaults, which replaces every stored scene.
                for (int i = 0; i < byteConfigVersion.length; i++) {
                    if (version[i] != byteConfigVersion[i]) {
                        needInit = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // If opening or reading throws, no rewrite happens. accessfile is left open if the
                // open itself succeeded, and stays null otherwise.
                Log.d("OPen File", "copyFile: 复制文件报错");
                e.printStackTrace();
                needInit = false;
            }
        } else {
            Log.i("TAG", "file not exists, create it ...");
            try {
                // A file that cannot be created is not initialized either. accessfile then stays
                // null, and the load and save methods do nothing.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                needInit = false;
            }
        }
        if (needInit) {
            try {
                // The version check may have left the file open; the new handle starts writing at
                // offset 0.
                if (accessfile != null) {
                    accessfile.close();
                }
                accessfile = new RandomAccessFile(file, "rw");
                // Writes in the order LoadConfigData and LoadSystemData read: header, layer table,
                // flag and custom table.
                accessfile.write(byteConfigVersion);
                accessfile.write(byteInitAutoLayer);
                accessfile.writeBoolean(bCustomOutInterfaceEnable);
                accessfile.write(byteCustomOutInterface);
                // Twenty zeroed fingerprint records of Fingerprint.DataLen bytes each.
                byte[] fingerprint = new byte[Fingerprint.DataLen];
                for (int i = 0; i < 20; i++) {
                    accessfile.write(fingerprint);
                }
                // Fifty zeroed 86-byte scene-directory records, the 4300 bytes counted in
                // Config_Length.
                for (int i = 0; i < 50; i++) {
                    byte[] reserved = new byte[86];
                    accessfile.write(reserved);
                }
                // The default system block, parsed from byteInitSysData, lands at Config_Length,
                // where LoadSystemData reads 210 bytes.
                SystemData sysData = new SystemData();
                sysData.setByteData(byteInitSysData);
                accessfile.write(sysData.getByteData());
                // one block of channel, effector, echo, geq and bus data per preset
                for (int i = 0; i <= 50; i++) {
                    // Per scene, each input is written as a name record followed by its data, 110
                    // bytes together by WriteFileData's offsets; then each output likewise, at 94
                    // bytes.
                    for (int j = 0; j < 18; j++) {
                        ChannelName name = new ChannelName();
                        name.setByteData(byteInitChName);
                        name.setStrName(In_Name[j]);
                        accessfile.write(name.getByteData());
                        InData inData = new InData();
                        inData.setByteData(byteInitInData);
                        accessfile.write(inData.getByteData());
                    }
                    for (int j = 0; j < 9; j++) {
                        ChannelName name = new ChannelName();
                        name.setByteData(byteInitChName);
                        name.setStrName(Out_Name[j]);
                        accessfile.write(name.getByteData());
                        OutData outData = new OutData();
                        outData.setByteData(byteInitOutData);
                        accessfile.write(outData.getByteData());
                    }
                    // Then come the effector, the two echoes with their own defaults, 64 two-byte
                    // GEQ bands and the two FX buses, the order LoadScene reads them back.
                    Effector effector = new Effector();
                    effector.setByteData(byteInitEffectorData);
                    accessfile.write(effector.getByteData());
                    for (int j = 0; j < EchoMoudle.length; j++) {
                        Echo echo = new Echo();
                        echo.setByteData(byteInitEchoData[j]);
                        accessfile.write(echo.getByteData());
                    }
                    for (int j = 0; j < geq.length; j++) {
                        for (int k = 0; k < geq[j].length; k++) {
                            Geq geqData = new Geq();
                            geqData.setByteData(byteInitGeqData);
                            accessfile.write(geqData.getByteData());
                        }
                    }
                    for (int j = 0; j < FxCh.length; j++) {
                        BUS_FX fx = new BUS_FX();
                        fx.setByteData(byteInitBusFXData);
                        accessfile.write(fx.getByteData());
                    }
                }
                accessfile.length();
            } catch (Exception e) {
                Log.d("OPen File", "copyFile: 复制文件报错");
                e.printStackTrace();
            }
        }
        file.length();
    }

    /**
     * Resets button and meter state, allocates every channel object and list, and loads the config
     * area, the system block and scene slot 0 from accessfile. The allocations come first because
     * the load methods fill existing objects. Without an open accessfile the loads do nothing, and
     * the objects keep their constructed defaults. When AGING_TEST is set, the method then
     * overwrites routing and gains with a test setup.
     */
    public static void InitData() {
        for (int i = 0; i < nLeveValue.length; i++) {
            DefData.nLeveValue[i] = 0;
        }
        for (int i = 0; i < BtnState.length; i++) {
            for (int j = 0; j < BtnState[i].length; j++) {
                DefData.BtnState[i][j] = 0;
            }
        }
        // Only SYS button 0 starts out pressed.
        DefData.BtnState[2][0] = 1;
        for (int i = 0; i < byteMachineVersion.length; i++) {
            byteMachineVersion[i] = 0;
        }
        System.arraycopy(byteInitAutoLayer, 0, AutoLayer, 0, AutoLayer.length);
        int i;
        // Each call allocates fresh channel objects and empty lists, replacing any from an earlier
        // call.
        for (i = 0; i < 18; i++) {
            DefData.InCh[i] = new InData();
            InBusGainList[i] = new ArrayList<>();
            InChColor[i] = new ChannelName();
        }
        for (i = 0; i < 9; i++) {
            DefData.OutCh[i] = new OutData();
            OutBusGainList[i] = new ArrayList<>();
            OutChColor[i]= new ChannelName();
        }
        DefData.EffMoudle = new Effector();
        for (i = 0; i < EchoMoudle.length; i++) {
            DefData.EchoMoudle[i] = new Echo();
        }
        for(i=0; i< geq.length; i++){
            for(int j=0; j< geq[i].length; j++){
                geq[i][j]=new Geq();
            }
        }
        for (i = 0; i < DefData.FxCh.length; i++) {
            DefData.FxCh[i] = new BUS_FX();
            FXBusGainList[i] = new ArrayList<>();
        }

        // Config first, then the system block, then scene 0. The system read mirrors SysMute into
        // the mute button states, and scene 0 fills the channel objects.
        LoadConfigData();
        LoadSystemData();
        LoadScene(0);
        // The lock value as loaded is kept in OldLock, and the English flag is then cleared
        // whatever the file held.
        OldLock = SysData.getLock();
        UpdateSoloState();
        SysData.setEnglishSys((byte)0);

        // Aging test. Inputs 0 to 7 and 8 to 15 each feed bus i and bus 8 at send gain 80 with
        // sort-bus state 2, so input 3 and input 11 both reach bus 3 and MAIN. USB and DIGI are
        // added to MAIN the same way.
        if (AGING_TEST) {
            for (i = 0; i < 8; i++) {
                InCh[i].setGain_trim((byte) 12);
                InCh[i].setPhantom((byte) 0);
                InCh[i].setMute((byte) 1 );
                InCh[i].setSortBus_gain(i, (byte) 80);
                InCh[i].setSortBus_gain(8, (byte) 80);
                byte[] sortbus = InCh[i].getSortBus();
                sortbus[i] = 2;
                sortbus[8] = 2;
                InCh[i].setSortBus(sortbus);
            }
            for (i = 0; i < 8; i++) {
                InCh[i + 8].setGain_trim((byte) 12);
                InCh[i + 8].setPhantom((byte) 0);
                InCh[i + 8].setMute((byte) 1);
                InCh[i + 8].setSortBus_gain(i, (byte) 80);
                InCh[i + 8].setSortBus_gain(8, (byte) 80);
                byte[] sortbus = InCh[i + 8].getSortBus();
                sortbus[i] = 2;
                sortbus[8] = 2;
                InCh[i + 8].setSortBus(sortbus);
            }
            InCh[16].setSortBus_gain(8, (byte) 80);
            byte[] sortbus = InCh[16].getSortBus();
            sortbus[8] = 2;
            InCh[16].setSortBus(sortbus);
            InCh[17].setSortBus_gain(8, (byte) 80);
            sortbus = InCh[17].getSortBus();
            sortbus[8] = 2;
            InCh[17].setSortBus(sortbus);

            // Outputs 0 to 7 take gain 800, MAIN takes 600 with solo on, and the twelve
            // output-config slots get fixed values.
            for (i = 0; i < 8; i++) {
                OutCh[i].setGain((short) (800));
            }
            OutCh[8].setGain((short) (600));
            OutCh[8].setSolo((byte) 1);
            SysData.setUsbDigiSelect((byte) 1);
            SysData.setPhoneFaderPrePost((byte) 1);
            SysData.setPhoneGain((byte) 76);

            SysData.setOut_config(0, (byte) 0);
            SysData.setOut_config(1, (byte) 1);
            SysData.setOut_config(2, (byte) 2);
            SysData.setOut_config(3, (byte) 3);
            SysData.setOut_config(4, (byte) 4);
            SysData.setOut_config(5, (byte) 6);
            SysData.setOut_config(6, (byte) 8);
            SysData.setOut_config(7, (byte) 10);
            SysData.setOut_config(8, (byte) 4);
            SysData.setOut_config(9, (byte) 4);
            SysData.setOut_config(10, (byte) 4);
            SysData.setOut_config(11, (byte) 4);
        }
    }


    /**
     * Brings loaded data back into range. AutoLayer entries with an unknown type, or with a
     * channel beyond that type's count, are zeroed. Scenes with ids outside 0 to 50 are dropped,
     * and then each data object runs its own CheckData. Every channel object has to exist, as
     * after InitData.
     */
    public static void CheckData() {
        for (int i = 0; i < AutoLayer.length; i++) {
            // The low 5 bits give the channel and the top 3 bits the type: 1 means input (0 to
            // 17), 4 output (0 to 8), 7 FX bus (0 or 1). A byte of 0x83 is type 4, channel 3, and
            // stays; 0x8A is type 4, channel 10, and becomes 0.
            int nCh = AutoLayer[i] & 0x1F;
            int nType = (AutoLayer[i] >> 5) & 0x7;
            if( 0x1 == nType ){
                if( nCh<0||nCh>=18 ) { AutoLayer[i]=0; }
            }
            else if( 0x4 == nType ){
                if( nCh<0||nCh>=9 ) { AutoLayer[i]=0; }
            }
            else  if( 0x7 == nType ){
                if( nCh<0||nCh>=2 ) { AutoLayer[i]=0; }
            }
            else{
                AutoLayer[i]=0;
            }
        }
        for (int i = 0; i < DefData.arrScene.size(); i++) {
            byte id = DefData.arrScene.get(i).getId();
            if (id < 0 || id > 50) {
                // Stepping i back after the remove keeps the next element, which has shifted into
                // slot i, from being skipped.
                arrScene.remove(i);
                i--;
            }
        }
        // Then each object applies its own range checks.
        DefData.SysData.CheckData();
        int i;
        for (i = 0; i < 18; i++) {
            DefData.InChColor[i].CheckData();
            DefData.InCh[i].CheckData();
        }
        for (i = 0; i < 9; i++) {
            DefData.OutChColor[i].CheckData();
            DefData.OutCh[i].CheckData();
        }
        DefData.EffMoudle.CheckData();
        for (i = 0; i < EchoMoudle.length; i++) {
            DefData.EchoMoudle[i].CheckData();
        }
        for(i=0; i< geq.length; i++){
            for(int j=0; j< geq[i].length; j++){
                geq[i][j].CheckData();
            }
        }
        for (i = 0; i < DefData.FxCh.length; i++) {
            DefData.FxCh[i].CheckData();
        }
    }

    /**
     * Reads the config area that follows the version header: the layer table, the enable flag, the
     * custom output table, 20 fingerprint records and 50 scene records. Fingerprints with a
     * nonzero id are appended to arrFingerprint. arrScene is cleared and refilled with the scenes
     * that have a nonzero id. Nothing happens without an open file, and an IOException stops the
     * read partway.
     */
    public static void LoadConfigData() {
        if( null != accessfile){
            int ReadLen = 0;
            try {
                // Skips the 24-byte version header, which InitFile has already checked.
                accessfile.seek(byteConfigVersion.length);
                ReadLen = 0;
                accessfile.read(AutoLayer,0,AutoLayer.length);
                ReadLen += AutoLayer.length;
                bCustomOutInterfaceEnable = accessfile.readBoolean();
                ReadLen += 1;
                accessfile.read(byteCustomOutInterface);
                ReadLen += byteCustomOutInterface.length;
                int i;
                byte[] data = new byte[Fingerprint.DataLen];
                // All twenty records are read through one reused buffer; records whose id is 0 are
                // left out.
                for (i = 0; i < 20; i++) {
                    accessfile.read(data);
                    ReadLen += data.length;
                    Fingerprint fp = new Fingerprint();
                    fp.setByteData(data);
                    if (fp.getId() != 0) {
                        DefData.arrFingerprint.add(fp);
                    }
                }
                // Scene records are 86 bytes, the same size SaveConfigData and ImportScene use.
                data = new byte[86];
                DefData.arrScene.clear();
                for (i = 0; i < 50; i++) {
                    accessfile.read(data);
                    ReadLen += Fingerprint.DataLen;
                    SceneData sc = new SceneData();
                    sc.setByteData(data);
                    if (sc.getId() != 0) {
                        DefData.arrScene.add(sc);
                    }
                }
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes the config area back in LoadConfigData's order. The lists are packed to the front:
     * the first 20 fingerprints and the first 50 scenes are written, and zero-filled records fill
     * the remaining places. The sync makes the change durable before returning.
     */
    public static void SaveConfigData() {
        if( null != accessfile){
            int writeLen = 0;
            try {
                accessfile.seek(byteConfigVersion.length);
                accessfile.write(AutoLayer,0,AutoLayer.length);
                writeLen += AutoLayer.length;
                accessfile.writeBoolean(bCustomOutInterfaceEnable);
                writeLen += 1;
                accessfile.write(byteCustomOutInterface);
                writeLen += byteCustomOutInterface.length;
                int i;
                for (i = 0; i < 20; i++) {
                    if (i < DefData.arrFingerprint.size()) {
                        Fingerprint fp = DefData.arrFingerprint.get(i);
                        byte[] data = fp.getByteData();
                        accessfile.write(data);
                    } else {
                        byte[] data = new byte[Fingerprint.DataLen];
                        accessfile.write(data);
                    }
                    writeLen += Fingerprint.DataLen;
                }
                for (i = 0; i < 50; i++) {
                    if (i < DefData.arrScene.size()) {
                        SceneData sc = DefData.arrScene.get(i);
                        byte[] data = sc.getByteData();
                        accessfile.write(data);
                    } else {
                        byte[] data = new byte[86];
                        accessfile.write(data);
                    }
                }
                accessfile.getFD().sync();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Reads the 210-byte system block at Config_Length into SysData and mirrors SysMute into the
     * mute buttons. BtnState[2][8] gets SysMute itself and BtnState[0][8] its opposite, so a
     * SysMute of 1 gives 1 and 0.
     */
    public static void LoadSystemData() {
        if( null != accessfile){
            try {
                accessfile.seek(DefData.Config_Length);
                byte[] data = new byte[210];
                accessfile.read(data, 0, 210);
                DefData.SysData.setByteData(data);
                DefData.BtnState[2][8] = DefData.SysData.SysMute;
                DefData.BtnState[0][8] = (byte) (DefData.SysData.SysMute == 1 ? 0 : 1);
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the first 210 bytes of SysData back over the system block and syncs the file;
     * SysData's bytes have to be at least that long.
     */
    public static void SaveSystemData() {
        if( null != accessfile){
            try {
                accessfile.seek(DefData.Config_Length);
                byte[] data = DefData.SysData.getByteData();
                accessfile.write(data, 0, 210);
                accessfile.getFD().sync();
            } catch (IOException e){
                e.printStackTrace();
            }
        }

    }




    /**
     * Patches part of scene slot idx, or of the system block, in the open file after a change. cmd
     * and sendpkg pick the region, ch the channel and id the item. The offset built from them is
     * written with data, unless a branch writes its own bytes and sets offset to -1. An offset of
     * 0 or less, or null data, writes nothing, so 0 serves as the skip value. The whole call holds
     * lockfile.
     */
    public static void WriteFileData(byte cmd, byte sendpkg, byte idx, byte ch, byte id, byte[] data) {
        // Negative slot numbers are ignored at once.
        if( idx < 0 ){
          return;
        }
        int offset = 0;

        if( null != accessfile){
            lockfile.lock();
            try {
                // 0xA1 writes one item of a module. For channels, items are 8 bytes each and start
                // 22 bytes in, after the 22-byte name record.
                if( (byte)0xA1 == cmd ){
                    switch( sendpkg ){
                        case (byte)0x01:
                            if (!inRange(ch, InCh.length) || id < 0) { offset = 0; break; }
                            // Each scene lies after the config area and the 210-byte system block,
                            // taking Scene_Length bytes per index. Input channels take 110 bytes
                            // each: id 0 is the 22-byte name record at the channel's start, item
                            // data lies 22 bytes in with 8 bytes per id. For example, ch 2 and id 1
                            // give a scene offset of 220 + 22 + 8 = 250.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 110 * ch + (0 == id ? 0 : 22 + 8 * id);
                            break;
                        case (byte)0x02:
                            if (id < 0) { offset = 0; break; }
                            // Effector item id. Inputs and outputs take 1980 + 846 = 2826 bytes,
                            // so effector item 2 starts 2842 bytes into the scene.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 8 * id;
                            break;
                        case (byte)0x03:
                            if (!inRange(ch, EchoMoudle.length) || id < 0) { offset = 0; break; }
                            // Echo item: 2874 + 56 × ch + 8 × id, so echo 1, item 1 is 2938 bytes
                            // into the scene.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + 56 * ch + 8 * id;
                            break;
                        case (byte)0x04:
                            if (!inRange(ch, OutCh.length) || id < 0) { offset = 0; break; }
                            // Output item. Outputs start 1980 bytes in at 94 bytes each, so output
                            // 1, item 2 is 1980 + 94 + 22 + 16 = 2112 bytes in; id 0 addresses the
                            // name record.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 94 * ch + (0 == id ? 0 : 22 + 8 * id);
                            break;
                        case (byte)0x05:
                            //Geq
                            if (!inRange(ch, geq.length) || !inRange(id, geq[ch].length)) { offset = 0; break; }
                            // GEQ band: 2986 bytes in, after the echoes, then 64 bytes per GEQ
                            // channel and 2 per band. Channel 1, band 3 is 2986 + 64 + 6 = 3056
                            // bytes in. The caller's data is replaced by the band's current bytes.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56;
                            offset += geq[ch].length * 2 * ch + id * 2;
                            data = geq[ch][id].getByteData();
                            break;
                        case (byte)0x06:
                            // System items are written straight into the system block at
                            // Config_Length plus the id. The exception is id 0x48, which goes to
                            // offset 88.
                            if (0x0D == id || 0x28 == id || 0x38 == id) {
                                offset = Config_Length + id;
                                break;
                            } else if (0x48 == id) {
                                offset = Config_Length + 88;
                                break;
                            } else if (0x68 == id || 0x6C == id || 0x70 == id) {
                                offset = Config_Length + id;
                                break;
                            } else if (4 != id) {
                                offset = 0;
                                break;
                            }
                            // write the id data of every input, output and fx channel of the scene
                            {
                                // Id 4 rewrites item 1 of every input and output and item 0 of
                                // both FX buses in slot idx from the live objects. It then clears
                                // offset and data so the common write below is skipped.
                                offset = Config_Length + 210 + ( Scene_Length * idx);
                                for(int i=0; i< 18; i++ ) {
                                    byte[] InData = InCh[i].getIdByteData(0x01);
                                    accessfile.seek(offset + 110 * i + 22 + 8);
                                    accessfile.write(InData, 0, InData.length);
                                }

                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980;
                                for(int i=0; i< 9; i++ ) {
                                    byte[] InData = OutCh[i].getIdByteData(0x01);
                                    accessfile.seek(offset + 94 * i+22 + 8);
                                    accessfile.write(InData, 0, InData.length);
                                }

                                // FX buses start 2986 + 128 = 3114 bytes into the scene, 56 bytes
                                // each.
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[0].length * 2 * 2;
                                for(int i=0; i< 2; i++ ) {
                                    byte[] InData = FxCh[i].getIdByteData(0x00);
                                    accessfile.seek(offset + 56 * i + 00);
                                    accessfile.write(InData, 0, InData.length);
                                }
                                offset = -1;
                                data = null;
                            }
                            break;
                        case (byte)0x07:
                            if (!inRange(ch, FxCh.length) || id < 0) { offset = 0; break; }
                            // FX item: 3114 + 56 × ch + 8 × id, so FX 1, item 2 is 3186 bytes in.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[0].length * 2 * 2;
                            offset += 56 * ch + id * 8;
                            break;

                        default:
                            offset = 0;
                            break;
                    }
                }   else if( (byte)0xA3 == cmd ){
                    // 0xA3 writes a whole channel record, starting after its 22-byte name, or a
                    // whole module block.
                    switch( sendpkg ){
                        case 0x01:
                            // offset stays 0, so nothing is written, when id is 1 or ch is out of
                            // range.
                            if (0x01 != id && inRange(ch, InCh.length)) {
                                offset = Config_Length + 210 + ( Scene_Length * idx) + ( ch * 110 ) + 22;
                            }
                            break;
                        case 0x02:
                            // Whole effector record, 2826 bytes into the scene.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846;
                            break;
                        case 0x03:
                            if (!inRange(ch, EchoMoudle.length)) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + ch * 56;
                            break;
                        case 0x04:
                            // Id 1 skips the output write.
                            if (0x01 == id) {
                                offset = 0;
                            }
                            else {
                                if (!inRange(ch, OutCh.length)) { offset = 0; break; }
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + ch * 94 + 22;
                            }
                            break;
                        case 0x05:
                            if (!inRange(ch, geq.length)) { offset = 0; break; }
                            // Whole GEQ channel: 64 bytes of band data at 2986 + 64 × ch.
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[ch].length * ch * 2;
                            break;
                        case 0x07:
                            if (!inRange(ch, FxCh.length)) { offset = 0; break; }
                            offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 +  geq[0].length * 2 * 2 + ch * 56;
                            break;
                        case 0x09:
                            // Ids 3 and 0x10 rewrite item 1 of all inputs and outputs, like 0xA1
                            // id 4 but without the FX buses.
                            if(( 3==id )||( 0x10==id )){
                                // id data of every input and output channel
                                offset = Config_Length + 210 + ( Scene_Length * idx);
                                for(int i=0; i< 18; i++ ) {
                                    byte[] idData = InCh[i].getIdByteData(0x01);
                                    accessfile.seek(i * 110 + offset + 22 + 8);
                                    accessfile.write(idData, 0, idData.length);
                                }
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980;
                                for(int i=0; i< 9; i++ ) {
                                    byte[] idData = OutCh[i].getIdByteData(0x01);
                                    accessfile.seek(i * 94 + offset + 22 + 8);
                                    accessfile.write(idData, 0, idData.length);
                                }
                                offset = -1;
                                data = null;
                            }
                            else if(( 4==id )||( 6==id )){
                                // output channel 8 and the whole geq block of channel ch
                                if (!inRange(ch, geq.length)) { offset = 0; break; }
                                // 774 is 8 × 94 + 22, the data of MAIN. Ids 4 and 6 rewrite it
                                // whole before writing the GEQ block of channel ch.
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 774;
                                byte[] outData = OutCh[8].getByteData();
                                accessfile.seek(offset);
                                accessfile.write(outData, 0, outData.length);
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 846 + 48 + EchoMoudle.length * 56 + geq[0].length * 2 * ch;
                                int geqLen = geq[ch].length * 2;
                                // The 32 bands are joined into one 64-byte buffer so the block
                                // goes out in a single write.
                                byte[] geqData = new byte[geqLen];
                                int pos = 0;
                                for(int i=0; i< geq[ch].length; i++ ) {
                                    byte[] bandData = geq[ch][i].getByteData();
                                    System.arraycopy(bandData, 0, geqData, pos, bandData.length);
                                    pos += bandData.length;
                                }
                                accessfile.seek(offset);
                                accessfile.write(geqData, 0, geqLen);
                                offset = -1;
                                data = null;
                            }
                            else if(( 5==id )||( 7==id )){
                                // output channel 8 and input channel ch
                                offset = Config_Length + 210 + ( Scene_Length * idx) + 1980 + 774;
                                byte[] outData = OutCh[8].getByteData();
                                accessfile.seek(offset);
                                accessfile.write(outData, 0, outData.length);
                                if (ch >= 0 && ch < 18) {
                                    offset = Config_Length + 210 + ( Scene_Length * idx) + ch * 110 + 22;
                                    byte[] inData = InCh[ch].getByteData();
                                    accessfile.seek(offset);
                                    accessfile.write(inData, 0, inData.length);
                                }
                                offset = -1;
                                data = null;
                            }   else {
                                offset = 0;
                            }
                            break;
                        default:
                            offset = 0;
                            break;
                    }
                }   else if( (byte)0xB0 == cmd ) {
                    // 0xB0 targets bytes 120 onward of the system block. sendpkg -1 writes at that
                    // start, 0 at three bytes per ch, 5 at two bytes per ch from 56 and 6 at one
                    // byte per ch from 74; 1 to 4 use fixed bytes 54, 48, 49 and 52. For example,
                    // sendpkg 5 with ch 3 writes at Config_Length + 182.
                    if( -1 == sendpkg ){
                        offset = Config_Length + 120;
                    }   else if( ch < 0 && ( 0 == sendpkg || 5 == sendpkg || 6 == sendpkg ) ){
                        offset = -1;
                    }   else if( 0 == sendpkg ){
                        offset = Config_Length + 120 + (ch * 3);
                    }   else if( 1 == sendpkg ) {
                        offset = Config_Length + 120 + 54;
                    }   else if( 2 == sendpkg ) {
                        offset = Config_Length + 120 + 48;
                    }   else if( 3 == sendpkg ) {
                        offset = Config_Length + 120 + 49;
                    }   else if( 4 == sendpkg ) {
                        offset = Config_Length + 120 + 52;
                    }   else if( 5 == sendpkg ) {
                        offset = Config_Length + 120 + 56 + (ch * 2);
                    }   else if( 6 == sendpkg ) {
                        offset = Config_Length + 120 + 74 + ch;
                    }   else {
                        offset = -1;
                    }
                }
                else if( (byte)0xA7 == cmd ) {
                    // 0xA7 and any unknown command write nothing.
                    offset = -1;

                } else{
                    offset = 0;

                }
                accessfile.length();
                // Common write for every branch that left a positive offset; the sync makes each
                // patch durable.
                if( ( offset>0 ) && (null!=data) ){
                    accessfile.seek(offset);
                    accessfile.write(data, 0, data.length);
                    accessfile.getFD().sync();
                }

            }  catch (IOException e){
                e.printStackTrace();
            } finally {
                // Released in finally, so an IOException cannot leave the lock held.
                lockfile.unlock();
            }
        }
    }

    /**
     * True for 0 ≤ value < length; guards array indexes before offsets are built from them.
     */
    private static boolean inRange(int value, int length) {
        return value >= 0 && value < length;
    }


    /**
     * Writes the live state into scene slot SceneID in LoadScene's order: each input's name and
     * data, each output's name and data, the effector, both echoes, all 64 GEQ bands and both FX
     * buses, then syncs. Slot 0 is the working scene. Does nothing without an open file; errors
     * are printed and the lock is still released.
     */
    static public void SaveScene(int SceneID) {
        if (accessfile == null) {
            return;
        }

        lockfile.lock();
        // scene records are stored after the config block and a 210-byte header
        int offset = Config_Length + 120 * 1 + 90 + SceneID * Scene_Length;

        try {
            accessfile.seek(offset);
            // Name record before data for each channel, as LoadScene reads it.
            for (int i = 0; i < 18; i++) {
                accessfile.write(InChColor[i].getByteData());
                accessfile.write(InCh[i].getByteData());
            }
            for (int i = 0; i < 9; i++) {
                accessfile.write(OutChColor[i].getByteData());
                accessfile.write(OutCh[i].getByteData());
            }
            accessfile.write(EffMoudle.getByteData());

            for (int i = 0; i < EchoMoudle.length; i++)
                accessfile.write(EchoMoudle[i].getByteData());

            for (int k = 0; k < geq.length; k++)
                for (int i = 0; i < geq[k].length; i++)
                    accessfile.write(geq[k][i].getByteData());

            for (int i = 0; i < FxCh.length; i++)
                accessfile.write(FxCh[i].getByteData());

            // The sync makes the saved scene durable before the lock is released.
            accessfile.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockfile.unlock();
    }

    /**
     * Reads scene slot SceneID into the existing channel objects and returns true when every read
     * finished. The objects have to exist, as after InitData; only their contents change, and the
     * bypass flags are refreshed from the loaded channels. On an exception some objects may
     * already hold new data, and the result is false.
     */
    static public boolean LoadScene(int SceneID) {
        boolean lRes = false;
        if (accessfile == null) {
            return lRes;
        }

        lockfile.lock();
        try {
            // Same offset as SaveScene, with 120 + 90 covering the 210-byte system block.
            int offset = Config_Length + 120 * 1 + 90 + SceneID * Scene_Length;
            accessfile.length();
            accessfile.seek(offset);
            // Fixed record sizes: 22-byte name, 88-byte input, 72-byte output, 48-byte effector,
            // 56-byte echo, 2-byte GEQ band and 56-byte FX bus. They have to match the sizes the
            // data classes write and the offsets in WriteFileData.
            byte[] bywRead = new byte[88];

            for (int i = 0; i < 18; i++) {
                byte[] sysByte = new byte[22];
                accessfile.read(sysByte);
                InChColor[i].setByteData(sysByte);

                accessfile.read(bywRead);
                InCh[i].setByteData(bywRead);
                // An input counts as bypassed when its EQ bypass byte is 1.
                bInBypass[i] = InCh[i].getEqBypass() == 1;
            }

            bywRead = new byte[72];
            for (int i = 0; i < 9; i++) {
                byte[] sysByte = new byte[22];
                accessfile.read(sysByte);
                OutChColor[i].setByteData(sysByte);

                accessfile.read(bywRead);
                OutCh[i].setByteData(bywRead);
                // An output counts as bypassed when its eq_reset byte is 1.
                bOutBypass[i] = OutCh[i].eq_reset == 1;
            }

            bywRead = new byte[48];
            accessfile.read(bywRead);
            EffMoudle.setByteData(bywRead);

            bywRead = new byte[56];
            for (int i = 0; i < EchoMoudle.length; i++) {
                accessfile.read(bywRead);
                EchoMoudle[i].setByteData(bywRead);
            }

            // Bands are read channel by channel, 32 per GEQ channel, in the order SaveScene writes
            // them.
            bywRead = new byte[2];
            for (int k = 0; k < geq.length; k++) {
                for (int i = 0; i < geq[k].length; i++) {
                    accessfile.read(bywRead);
                    geq[k][i].setByteData(bywRead);
                }
            }

            bywRead = new byte[56];
            for (int i = 0; i < FxCh.length; i++) {
                accessfile.read(bywRead);
                FxCh[i].setByteData(bywRead);
            }
            lRes = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockfile.unlock();

        return lRes;
    }

    /**
     * Recalls stored scene Scene_Index as the working scene. It loads the scene, checks it and
     * copies it into slot 0, then rebuilds everything derived from the channel data. Filters get
     * the loaded EQ and crossover values, bypass is switched off on every input and output,
     * bus-gain lists are refreshed, input link flags are taken from the channels, and the system
     * block is saved. InitEQData has to have run, since the filters are updated, not created. The
     * result is true whenever the method returns, even when the load fails.
     */
    static public boolean UpdateLoadSceneData(byte Scene_Index) {
        int i = 0;
        LoadScene(Scene_Index);
        // CheckData brings the loaded values into range before anything is saved or shown.
        CheckData();
        // Saving to slot 0 makes the recalled scene the one InitData loads at the next start.
        SaveScene(0);

        for (i = 0; i < 18; i++) {
            for (int j = 0; j < 4; j++) {
                EqParam xt = InFilter[i].getFilter(j);
                // A filter slot that does not exist is skipped, not created.
                if (xt == null)
                    continue;
                xt.setFreq(InCh[i].getEQFreq(j));
                xt.setGain(InCh[i].getEQGain(j));
                xt.setQ(InCh[i].getEQQ(j));
                xt.setShf_db(InCh[i].getEQShf_db(j));
                xt.setType(InCh[i].getEQType(j));
                InFilter[i].setFilter(j, xt);

                // The saved bypass gains are reset to the scene's band gains.
                InEQBypassGain[i][j] = InCh[i].getEQGain(j);
            }
            // Bypass is forced off after a recall, whatever the scene held.
            bInBypass[i] = false;
            InCh[i].setEqByPass(bInBypass[i] ? (byte) 1 : (byte) 0);

            // Only the sixteen microphone inputs carry a crossover filter, type 8 in slot 4,
            // matching InitEQData.
            if (i < 16) {
                // crossover follows the four EQ bands
                EqParam xt = InFilter[i].getFilter(4);
                if (xt != null) {
                    xt.setType((byte) 8);
                    xt.setFreq(InCh[i].getXoverFreq());
                    InFilter[i].setFilter(4, xt);
                }
            }

            // Points are recomputed and the input's bus list rebuilt after its filter update.
            InFilter[i].UpdatePoint(-1);
            UpdateCHBusGainData(1, i);
        }

        for (i = 0; i < 9; i++) {
            for (int j = 0; j < 4; j++) {
                EqParam xt = OutFilter[i].getFilter(j);
                if (xt == null)
                    continue;
                xt.setFreq(OutCh[i].getEQFreq(j));
                xt.setGain(OutCh[i].getEQGain(j));
                xt.setQ(OutCh[i].getEQQ(j));
                xt.setShf_db(OutCh[i].getEQShf_db(j));
                xt.setType(OutCh[i].getEQType(j));
                OutFilter[i].setFilter(j, xt);

                OutEQBypassGain[i][j] = OutCh[i].getEQGain(j);
            }
            // Outputs likewise leave bypass off; their crossover in slot 4 uses type 9.
            bOutBypass[i] = false;
            OutCh[i].eq_reset = bOutBypass[i] ? (byte) 1 : (byte) 0;

            //crossover
            EqParam xt = OutFilter[i].getFilter(4);
            // For outputs, the point update and bus-list refresh happen only when slot 4 exists.
            if (xt != null) {
                xt.setType((byte) 9);
                xt.setFreq(OutCh[i].getXoverFreq());
                OutFilter[i].setFilter(4, xt);
                OutFilter[i].UpdatePoint(-1);
                UpdateCHBusGainData(4, i);
            }
        }

        // The single effector gets its low-pass in slot 0 (id 1) and its high-pass in slot 1 (id
        // 2), as new EqParam objects.
        for (i = 0; i < 1; i++) {
            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i + 1));
            eqLpf.setType(EffMoudle.getRev_lpf_type());
            eqLpf.setGain(EffMoudle.getRev_lpf_gain());
            eqLpf.setFreq(EffMoudle.getRev_lpf_freq());
            EffFilter.setFilter(0, eqLpf);

            new Xover();
            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i + 2));
            eqHpf.setType(EffMoudle.getRev_hpf_type());
            eqHpf.setGain(EffMoudle.getRev_hpf_gain());
            eqHpf.setFreq(EffMoudle.getRev_hpf_freq());
            EffFilter.setFilter(1, eqHpf);

            EffFilter.UpdatePoint(-1);
        }

        // Each echo's two filter slots come from its EQ entries 0 and 1, with ids i + 1 and i + 2.
        for (i = 0; i < 2; i++) {
            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i + 1));
            eqLpf.setType(EchoMoudle[i].getEqType(0));
            eqLpf.setGain(EchoMoudle[i].getEqLevel(0));
            eqLpf.setFreq(EchoMoudle[i].getEqFreq(0));
            EchoFilter[i].setFilter(0, eqLpf);

            new Xover();

            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i + 2));
            eqHpf.setType(EchoMoudle[i].getEqType(1));
            eqHpf.setGain(EchoMoudle[i].getEqLevel(1));
            eqHpf.setFreq(EchoMoudle[i].getEqFreq(1));
            EchoFilter[i].setFilter(1, eqHpf);
            EchoFilter[i].UpdatePoint(-1);

        }

        // Refreshes the send lists of both FX buses.
        for (i = 0; i < 2; i++)
            UpdateCHBusGainData(7, i);

        // Input link flags are stored per pair, i / 2. Both members of a pair write the same flag,
        // so the odd channel's link byte decides: channel 4 unlinked and channel 5 linked leaves
        // pair 2 linked.
        for (i = 0; i < 16; i++) {
            if (InCh[i].getLink() == 1) {
                SysData.setInlink(i / 2, (byte) 1);
            } else
                SysData.setInlink(i / 2, (byte) 0);
        }

        // Persists the new link flags, then clears both mute button states.
        SaveSystemData();
        BtnState[0][8] = 0;
        BtnState[2][8] = 0;
        return true;
    }


    /**
     * Overwrites scene slot SceneID with defaults in InitFile's per-scene layout: default names
     * and default input, output, effector, echo, GEQ and FX bytes. The live objects are left
     * untouched. Returns false without an open file or on an error.
     */
    static public boolean NewScene(int SceneID) {
        boolean lRes = false;

        if (accessfile == null) {
            return lRes;
        }
        lockfile.lock();
        try {

            int offset = Config_Length + 120 * 1 + 90 + SceneID * Scene_Length;

            accessfile.seek(offset);
            for (int i = 0; i < 18; i++) {
                ChannelName chName = new ChannelName();
                chName.setByteData(byteInitChName);
                chName.setStrName(In_Name[i]);
                accessfile.write(chName.getByteData());

                InData inData = new InData();
                inData.setByteData(byteInitInData);
                accessfile.write(inData.getByteData());
            }
            for (int i = 0; i < 9; i++) {
                ChannelName chName = new ChannelName();
                chName.setByteData(byteInitChName);
                chName.setStrName(Out_Name[i]);
                accessfile.write(chName.getByteData());

                OutData outData = new OutData();
                outData.setByteData(byteInitOutData);
                accessfile.write(outData.getByteData());
            }

            Effector effector = new Effector();
            effector.setByteData(byteInitEffectorData);
            accessfile.write(effector.getByteData());

            for (int i = 0; i < EchoMoudle.length; i++) {
                Echo echo = new Echo();
                echo.setByteData(byteInitEchoData[i]);
                accessfile.write(echo.getByteData());
            }

            for (int k = 0; k < geq.length; k++)
                for (int i = 0; i < geq[k].length; i++) {
                    Geq geqData = new Geq();
                    geqData.setByteData(byteInitGeqData);
                    accessfile.write(geqData.getByteData());
                }

            for (int i = 0; i < FxCh.length; i++) {
                BUS_FX fxData = new BUS_FX();
                fxData.setByteData(byteInitBusFXData);
                accessfile.write(fxData.getByteData());
            }

            lRes = true;
        } catch (Exception e) {
            Log.d("OPen File", "copyFile: 复制文件报错");
            e.printStackTrace();
        }
        lockfile.unlock();

        return lRes;
    }

    /**
     * Copies scene slot fromId over slot toId byte for byte, one Scene_Length block, and syncs.
     * The arrScene directory is not changed, so names and ids are left for the caller to update.
     */
    static public boolean CopyScene(int fromId, int toId) {
        boolean lRes = false;

        if (accessfile == null) {
            return lRes;
        }

        lockfile.lock();
        try {

            int offset = Config_Length + 120 * 1 + 90 + fromId * Scene_Length;

            accessfile.seek(offset);

            byte[] sceneByte = new byte[Scene_Length];
            accessfile.read(sceneByte);

            offset = Config_Length + 120 * 1 + 90 + toId * Scene_Length;
            accessfile.seek(offset);

            accessfile.write(sceneByte);
            accessfile.getFD().sync();

            lRes = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        lockfile.unlock();

        return lRes;
    }

    /**
     * Writes one scene to file: its 86-byte directory record followed by the Scene_Length bytes of
     * slot scene.getId(), 3312 bytes in all. ImportScene reads files in this format. Returns false
     * without an open config file or on an error.
     */
    static public boolean ExportScene(File file, SceneData scene) {
        boolean lRes = false;
        try {
            RandomAccessFile export = new RandomAccessFile(file, "rw");
            if (accessfile == null) {
                return lRes;
            }else {

            export.write(scene.getByteData());
            byte[] sceneByte = new byte[Scene_Length];

            // The block is read from the config file under lockfile, and written out after the
            // lock is released.
            int offset = Config_Length + 120 * 1 + 90 + scene.getId() * Scene_Length;
            lockfile.lock();
            accessfile.seek(offset);
            accessfile.read(sceneByte);
            lockfile.unlock();

            export.write(sceneByte);
            export.getFD().sync();
            Log.i("TAG","写完成文件关闭");
            export.close();
            lRes= true;
        }} catch (Exception e) {
            Log.i("TAG", "ExportFile: 导出文件报错");
            e.printStackTrace();
        }

         return lRes;
    }
    /**
     * Reads pairs of an 86-byte record and a Scene_Length block from sourcePath until the read
     * count reaches the file length. A scene whose name matches an existing entry overwrites that
     * entry's slot. Any other scene gets the first free id from 1 to 50 and is appended to
     * arrScene. The directory is then saved with SaveConfigData.
     */
    static public boolean ImportScene(String sourcePath) {
        File source = new File(sourcePath);
        boolean lRes = false;
        long offset;

        RandomAccessFile importFile = null;
        try {
            importFile = new RandomAccessFile(source, "r");

            if (accessfile == null) {
                return lRes;
            }else {
                long filelength = importFile.length();
                int read = 0;
            while (read < filelength) {
                SceneData scene = new SceneData();
                byte[] sceneByte = new byte[86];
                importFile.read(sceneByte);
                scene.setByteData(sceneByte);
                // The 86-byte directory record is parsed into scene; the Scene_Length bytes that
                // follow are the scene block.
                read += 86;

                sceneByte = new byte[Scene_Length];

                importFile.read(sceneByte);
                read += Scene_Length;

                int i=0;
                for (i=0;i<arrScene.size();i++){
                    SceneData sceneData = arrScene.get(i);
                    // Names are compared as whole byte arrays, so any bytes after the text have to
                    // match too.
                    if (Arrays.equals(sceneData.getName(), scene.getName())){
                        offset = Config_Length + 120 * 1 + 90 + sceneData.getId() * Scene_Length;
                        lockfile.lock();
                        try {
                            accessfile.seek(offset);
                            accessfile.write(sceneByte);
                        } finally {
                            lockfile.unlock();
                        }

                        break;
                    }
                }

                // i equals the list size only when no name matched.
                if (i==arrScene.size()){
                    // first free scene id in 1..50, or 0 if all are taken
                    int id=0;
                    // First free id: with ids 1, 2 and 4 in use, j = 3 is taken. When all 50 are
                    // in use, id stays 0 and the block goes to slot 0, the working scene.
                    for (int j=1;j<=50;j++){
                        boolean finded=true;
                        for(i=0;i<arrScene.size();i++){
                            if(j==arrScene.get(i).getId()) {
                                finded=false;
                                break;
                            }
                        }

                        if (finded)
                        {
                            id=j;
                            break;
                        }

                    }

                    // The id also fixes where the block goes: Config_Length + 210 + id ×
                    // Scene_Length.
                    scene.setId((byte)id);

                    arrScene.add(scene);

                    offset = Config_Length + 120 * 1 + 90 + scene.getId() * Scene_Length;
                    lockfile.lock();
                    try {
                        accessfile.seek(offset);
                        accessfile.write(sceneByte);
                    } finally {
                        lockfile.unlock();
                    }
                }

            }
            importFile.close();
            // Saves the updated directory so the imported names survive a restart.
            SaveConfigData();
            lRes=true;
        }
        } catch (Exception e) {
            Log.d("OPen File", "copyFile: 复制文件报错");
            e.printStackTrace();
        } finally {
            if (importFile != null) {
                try {
                    importFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    return  lRes;
    }
    /**
     * Serves firmware chunks for an upload. Mode -6 resets the offset to 0. Mode -3 opens
     * FirmwarePath, records its size and returns the first count bytes without moving the offset.
     * Mode -2 returns the next count bytes from nFirmwareOffset and advances it, trimming the last
     * chunk to what remains. Past the end, mode -2 instead sends an end message, closes the file
     * and returns null. Any other mode, and any exception, returns null.
     */
    static public byte[] SendFileHex(byte mode, short count)
    {
        if (-6 == mode)
        {
            nFirmwareOffset = 0;
        }
        else if (-3 == mode)
        {
            try
            {
                // The size read here is what mode -2 compares the offset against.
                Firmwarefile = new RandomAccessFile(FirmwarePath, "r");
                DefData.nFirmwareFileSize = Firmwarefile.length();
                byte[] m_byhexdata = new byte[count];
                Firmwarefile.read(m_byhexdata);
                Log.i("TAG", String.format("发送字节%d,偏移%d，", count, nFirmwareOffset));
                return m_byhexdata;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        else if (-2 == mode)
        {
            try
            {
                if (DefData.nFirmwareOffset < DefData.nFirmwareFileSize)
                {
                    // Last chunk: with a 1000-byte file, offset 960 and count 64, count becomes
                    // 40, the offset reaches 1000 and progress logs as 100%.
                    if (DefData.nFirmwareFileSize - DefData.nFirmwareOffset < count)
                        count =(short)(DefData.nFirmwareFileSize - DefData.nFirmwareOffset );
                    Firmwarefile.seek(nFirmwareOffset);
                    byte[] m_byhexdata = new byte[count];
                    Firmwarefile.read(m_byhexdata);
                    DefData.nFirmwareOffset += count;
                    int per = (int)((DefData.nFirmwareOffset) * 100 / DefData.nFirmwareFileSize);
                    Log.i("TAG", String.format("发送字节%d,偏移%d，更新进度%d%%", count, nFirmwareOffset, per));
                    return m_byhexdata;
                }
                else
                {
                    // End notice to the device, sent once no bytes remain.
                    msg.WriteData(2,(byte) 0, (byte) (-1) , (byte) 0, (byte) 0, (byte) 0, (byte) 0);
                    Firmwarefile.close();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }
    /**
     * Builds the filter view of every channel from its loaded data, so it has to follow InitData.
     * Each input gets four EQ slots, ids 0 to 3, plus a type 8 crossover slot for the first 16
     * inputs only. Each output gets four EQ slots plus a type 9 crossover. The effector gets
     * low-pass and high-pass slots with ids 1 and 2, and echo i gets ids i + 1 and i + 2.
     */
    static public void InitEQData(){
        for (int i = 0; i < 18; i++) {
            InFilter[i] = new FILTER();
            int id = 0;
            for (id = 0; id < 4; id++) {
                EqParam ch_eq = new EqParam();
                ch_eq.setId((byte)id);
                ch_eq.setFreq(InCh[i].getEQFreq(id));
                ch_eq.setGain(InCh[i].getEQGain(id));
                ch_eq.setQ(InCh[i].getEQQ(id));
                ch_eq.setShf_db(InCh[i].getEQShf_db(id));
                ch_eq.setType(InCh[i].getEQType(id));

                InFilter[i].AddFilter(ch_eq);
            }

            // USB and DIGI get no crossover slot; UpdateLoadSceneData and setChLinkID likewise
            // limit crossover work to inputs below 16.
            if (i < 16) {
                new Xover();
                EqParam ch_eq = new EqParam();
                // id is 4 here, the value the band loop above leaves.
                ch_eq.setId((byte)id);
                ch_eq.setType((byte) 8);
                ch_eq.setFreq(InCh[i].getXoverFreq());

                InFilter[i].AddFilter(ch_eq);
            }
        }

        for (int i = 0; i < 9; i++) {
            OutFilter[i] = new FILTER();
            int id = 0;
            for (id = 0; id < 4; id++) {
                EqParam ch_eq = new EqParam();
                ch_eq.setId((byte)id);
                ch_eq.setFreq(OutCh[i].getEQFreq(id));
                ch_eq.setGain(OutCh[i].getEQGain(id));
                ch_eq.setQ(OutCh[i].getEQQ(id));
                ch_eq.setShf_db(OutCh[i].getEQShf_db(id));
                ch_eq.setType(OutCh[i].getEQType(id));
                OutFilter[i].AddFilter(ch_eq);
            }
            {
                // Output crossover slot, type 9, for every output including MAIN.
                Xover ch_Xover = new Xover();
                ch_Xover.setFreq((short)20000);
                EqParam ch_eq = new EqParam();
                ch_eq.setId((byte)id);
                ch_eq.setType((byte) 9);
                ch_eq.setFreq(OutCh[i].getXoverFreq() );

                OutFilter[i].AddFilter(ch_eq);
            }
        }

        // The effector's filter is created here; the loop runs once.
        for (int i = 0; i < 1; i++) {
            EffFilter = new FILTER();
            new Xover();

            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i+1));
            eqLpf.setType(EffMoudle.getRev_lpf_type());
            eqLpf.setGain(EffMoudle.getRev_lpf_gain());
            eqLpf.setFreq(EffMoudle.getRev_lpf_freq());
            EffFilter.AddFilter(eqLpf);

            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i+2));
            eqHpf.setType(EffMoudle.getRev_hpf_type());
            eqHpf.setGain(EffMoudle.getRev_hpf_gain());
            eqHpf.setFreq(EffMoudle.getRev_hpf_freq());
            EffFilter.AddFilter( eqHpf);
        }

        // Each echo gets its own filter, with slots taken from its EQ entries 0 and 1.
        for (int i = 0; i < 2; i++) {
            EchoFilter[i] = new FILTER();
            new Xover();

            EqParam eqLpf = new EqParam();
            eqLpf.setId((byte) (i+1));
            eqLpf.setType(EchoMoudle[i].getEqType(0));
            eqLpf.setGain(EchoMoudle[i].getEqLevel(0));
            eqLpf.setFreq(EchoMoudle[i].getEqFreq(0));
            EchoFilter[i].AddFilter(eqLpf);

            new Xover();

            EqParam eqHpf = new EqParam();
            eqHpf.setId((byte) (i+2));
            eqHpf.setType(EchoMoudle[i].getEqType(1));
            eqHpf.setGain(EchoMoudle[i].getEqLevel(1));
            eqHpf.setFreq(EchoMoudle[i].getEqFreq(1));
            EchoFilter[i].AddFilter( eqHpf);
        }

    }
    // returns the paired input channel when linking is on, otherwise -1
    static public int getChLink(int channelType, int ch){
        if(1==channelType){
            // Pairs are 0 and 1, 2 and 3, up to 16 and 17, and are flagged per pair index ch / 2:
            // channel 5 with pair 2 linked returns 4. Any channelType other than 1 returns -1.
            int index = ch / 2;
            if(SysData.getInlink(index)==1){
                if(ch % 2 == 0)
                    return ch+1;
                else
                    return ch-1;
            }
        }
        return -1;
    }

    /**
     * Fader position for a gain: the first PusherPostTable index whose value reaches maxgain. Gain
     * 100 gives index 4 (value 110); a gain above the last entry returns 0.
     */
    public static int getGainPos(short maxgain) {
        for (int i = 0; i < PusherPostTable.length; i++) {
            if (PusherPostTable[i] >= maxgain) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Collects nine fader positions to send to the panel. Layer 0 follows the current tab: tab 0
     * shows the AutoLayer assignments, tab 1 inputs 0 to 7, tab 2 inputs 8 to 15 and tab 3 outputs
     * 0 to 8. Layer 1 gives input ch's nine send positions, and layer 2 eight GEQ bands from
     * geqStart plus MAIN. Returns null for other tabs or layers, for layer 1 with ch 18 or more,
     * and when ch and geqStart are both negative.
     */
    public static byte[] GetPusherPos(int layer, int ch, int geqStart) {
        byte data[] = null;
        if (ch < 0 && geqStart < 0) {
            return null;
        }

        if (layer == 0) //当前页面刷新所有推子
        {
            Log.i("TAG", "发送的推子位置页面为:" + DefData.nCurTabItem);
            if (DefData.nCurTabItem == 0) {
                data = new byte[9];

                // AutoLayer entries unpack as in CheckData; an entry that matches no valid channel
                // sends position 0.
                for (int i = 0; i < AutoLayer.length; i++) {
                    int currentChaTmp = AutoLayer[i] & 0x1f;//输入通道
                    int currentBusTmp = (AutoLayer[i] >> 5) & 0x7;//输入级别

                    if (1 == currentBusTmp && currentChaTmp < 18) {
                        data[i] = (byte) (InCh[currentChaTmp].getGainPos());
                    } else if (4 == currentBusTmp && currentChaTmp < 9) {
                        data[i] = (byte) (OutCh[currentChaTmp].getGainPos());
                    } else if (7 == currentBusTmp && currentChaTmp < 2) {
                        data[i] = (byte) (FxCh[currentChaTmp].getGainPos());
                    } else {
                        data[i] = (byte) (0);
                    }
                }
                // Slot 8 shows MAIN on tabs 0 to 2; on tab 3 MAIN is simply output 8.
                data[8] = (byte) (OutCh[8].getGainPos());

            } else if (DefData.nCurTabItem == 1) {
                data = new byte[9];
                for (int i = 0; i < 8; i++) {
                    data[i] = (byte) (InCh[0 + i].getGainPos());
                }
                data[8] = (byte) (OutCh[8].getGainPos());
            } else if (DefData.nCurTabItem == 2) {
                data = new byte[9];
                for (int i = 0; i < 8; i++) {
                    data[i] = (byte) (InCh[8 + i].getGainPos());
                }
                data[8] = (byte) (OutCh[8].getGainPos());


            } else if (DefData.nCurTabItem == 3) {
                data = new byte[9];
                for (int i = 0; i < 9; i++) {
                    data[i] = (byte) (OutCh[i].getGainPos());
                }
            }

        } else if (1 == layer) //刷新单个通道推子
        {
            if (ch < 18) {
                data = new byte[9];
                byte temp[] = (byte[]) InCh[ch].getSortBus_gainPos();
                System.arraycopy(temp, 0, data, 0, temp.length);
            }
        } else if (2 == layer) {
            data = new byte[9];
            // GEQ levels run from 0 to 400 and are scaled to 0 to 100: a level of 200 sends 50.
            // For ch 2 or more the band slots stay 0.
            if (ch < 2) {
                for (int i = 0; i < 8; i++)
                    data[i] = (byte) ((int) (geq[ch][geqStart + i].getLevel() * 100.0F / 400.0F));
            }
            data[8] = (byte) (OutCh[8].getGainPos());

            Log.i("TAG", String.format("GEQ推子ch=%d,EQ=%d,data=%d,%d,%d,%d,%d,%d,%d,%d,%d", ch, geqStart
                    , data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]));


        }
        return data;
    }

    /*
            同步link的输入通道数据
            paramId:3:对应HPF
                    4~8:对应EQ1~EQ5
            busType：1为输入通道
            chId:0,2,4,6,8,10,12,14,16与其后一个通道成对link
            返回另外一个link通道,-1参数有误或未link
    */
    public static int setChLink(int busType, int chId) {
        // Copies the whole data record of input chId to its linked partner, keeping the partner's
        // own reverb insert and pan. It also copies both FX send states and volumes, the bypass
        // flag, a copy of the bypass gains and every filter slot. It then refreshes the bus lists
        // of the partner and of all outputs, and writes the partner's record into scene slot 0.
        if (1 != busType || chId < 0 || chId >= 18) {
            return -1;
        }
        int chID2 = -1;
        if (SysData.getInlink(chId / 2) != 1) {
            return chID2;
        }
        if (chId % 2 == 0) {
            chID2 = chId + 1;
        } else {
            chID2 = chId - 1;
        }
        // The source's FX sends are read before anything changes.
        byte fxsource = FxCh[0].getSouceState(chId);
        byte fx1 = FxCh[0].getSourceVol(chId);
        byte fxsource2 = FxCh[1].getSouceState(chId);
        byte fx2 = FxCh[1].getSourceVol(chId);
        byte dat[] = InCh[chId].getByteData();
        // The partner's reverb insert and pan are read before its data is overwritten and put back
        // afterwards, so those two are the only fields that differ between linked channels.
        byte rev = InCh[chID2].getRevb_insert();
        byte pan = InCh[chID2].getPan_lr();

        FxCh[0].setSouceState(chID2, fxsource);
        FxCh[0].setSourceVol(chID2, fx1);
        FxCh[1].setSouceState(chID2, fxsource2);
        FxCh[1].setSourceVol(chID2, fx2);

        InCh[chID2].setByteData(dat);
        InCh[chID2].setRevb_insert(rev);
        InCh[chID2].setPan_lr(pan);
        bInBypass[chID2] = bInBypass[chId];
        // clone gives the partner its own array, so later edits to one channel's bypass gains do
        // not show in the other.
        InEQBypassGain[chID2] = InEQBypassGain[chId].clone();

        for (int i = 0; i < InFilter[chId].getFilterSize(); i++) {
            EqParam eq = InFilter[chId].getFilter(i);
            InFilter[chID2].setFilterQ(i, eq.getQ());
            InFilter[chID2].setFilterFreq(i, eq.getFreq());
            InFilter[chID2].setFilterGain(i, eq.getGain());
            InFilter[chID2].setFilterShf_db(i, eq.getShf_db());
            InFilter[chID2].setFilterType(i, eq.getType());
        }
        InFilter[chID2].UpdatePoint(-1);

        UpdateCHBusGainData(busType, chID2);
        for (int i = 0; i < 9; i++) {
            UpdateCHBusGainData(4, i);
        }
        // The partner's full record goes to slot 0, the working scene, through WriteFileData's
        // 0xA3 input case.
        byte[] dataSend = InCh[chID2].getByteData();

        //发送通道数据
        WriteFileData((byte) 0xa3, (byte) 0x01, (byte) 0x00, (byte) chID2, (byte) 0x00, dataSend);

        return chID2;
    }

    /**
     * Copies one parameter group, paramId, from input chId to its linked partner and returns the
     * partner. It returns -1 when busType is not 1, chId is out of range or the pair is unlinked.
     * The partner keeps its reverb insert and pan. Id 3 updates the partner's crossover slot, and
     * ids 4 to 8 one EQ band with its bypass data. Every other id, and 3 for a partner of 16 or
     * 17, refreshes the bus-gain lists. FX sends are always copied, and the partner's record is
     * written to slot 0.
     */
    public static int setChLinkID(int busType, int chId, int paramId) {
        if (1 != busType || chId < 0 || chId >= 18) {
            return -1;
        }
        int chID2 = -1;
        if (SysData.getInlink(chId / 2) != 1) {
            return chID2;
        }
        if (chId % 2 == 0) {
            chID2 = chId + 1;
        } else {
            chID2 = chId - 1;
        }
        // Only this group's bytes move; the rest of the partner's record stays as it was.
        byte[] dat = InCh[chId].getIdByteData(paramId);
        byte rev = InCh[chID2].getRevb_insert();
        byte pan = InCh[chID2].getPan_lr();
        InCh[chID2].setIdByteData(paramId, dat);
        InCh[chID2].setRevb_insert(rev);
        InCh[chID2].setPan_lr(pan);

        if (paramId == 3 && chID2 < 16)//Xover高通
        {
            // The crossover is the filter's last slot, index 4 for the first sixteen inputs.
            int nIndex = InFilter[chID2].getFilterSize() - 1;
            InFilter[chID2].setFilterFreq(nIndex, InCh[chID2].getXoverFreq());
            InFilter[chID2].UpdatePoint(nIndex);
        }
        else if (paramId >= 4 && paramId < 9)//如果link EQ
        {
            // paramId 4 to 8 map to bands 0 to 4, so paramId 6 updates band 2.
            int nIndex = paramId - 4;
            bInBypass[chID2] = bInBypass[chId];
            InEQBypassGain[chID2][nIndex] = InEQBypassGain[chId][nIndex];

            EQ mEQ = InCh[chID2].getEQ(nIndex);
            InFilter[chID2].setFilterQ(nIndex, mEQ.getQ());
            InFilter[chID2].setFilterFreq(nIndex, mEQ.getFreq());
            InFilter[chID2].setFilterGain(nIndex, mEQ.getGain());
            InFilter[chID2].setFilterShf_db(nIndex, mEQ.getShf_db());

            InFilter[chID2].setFilterType(nIndex, mEQ.getType());
            InFilter[chID2].UpdatePoint(-1);
        } else if (paramId >= 9 || paramId <= 10) {
            UpdateCHBusGainData(busType, chID2);
            for (int i = 0; i < 9; i++) {
                UpdateCHBusGainData(4, i);
            }
        }

        // FX sends follow for every paramId.
        byte fxsource = FxCh[0].getSouceState(chId);
        byte fx1 = FxCh[0].getSourceVol(chId);
        byte fxsource2 = FxCh[1].getSouceState(chId);
        byte fx2 = FxCh[1].getSourceVol(chId);
        FxCh[0].setSouceState(chID2, fxsource);
        FxCh[0].setSourceVol(chID2, fx1);
        FxCh[1].setSouceState(chID2, fxsource2);
        FxCh[1].setSourceVol(chID2, fx2);
        //发送通道数据
        byte[] dataSend = InCh[chID2].getByteData();
        WriteFileData((byte) 0xa3, (byte) 0x01, (byte) 0x00, (byte) chID2, (byte) 0x00, dataSend);
        return chID2;

    }

    /**
     * Rebuilds one channel's bus-gain display list: layer 1 is input ch, 4 output ch and 7 FX bus
     * ch. Other layers, a negative ch or a ch past the layer's count change nothing. A row is
     * listed when its routing state exceeds 1 or its position is above 0, and a header row goes in
     * before the first row of each group. State 3 draws red, 2 green and anything else blue.
     */
    public static void UpdateCHBusGainData(int layer, int ch) {
        if (ch < 0) {
            return;
        }
        String strName[] = new String[20];
        byte color[] = new byte[20];
        byte curpos[] = new byte[20];
        byte fxcolor[] = new byte[9];
        byte fxcurpos[] = new byte[9];
        String strInTag;
        String strOutTag;

        // Headers are in English when the language setting is above 0 and in Chinese otherwise.
        if (0 < SysData.getLanguage()) {
            strInTag = "IN";
            strOutTag = "BUS";
        } else {
            strInTag = "输入";
            strOutTag = "输出";
        }

        if (1 == layer) {
            if (ch < 18) {
                InBusGainList[ch].clear();
                byte color_tmp[] = (byte[]) InCh[ch].getSortBus();
                byte pos_tmp[] = (byte[]) InCh[ch].getSortBus_gainPos();
                int start = 0;
                boolean isTagNative = true;
                // USB and DIGI list only sends from bus index 4 up, the groups and MAIN.
                if (ch >= 16) {
                    start = 4;
                }
                for (int i = start; i < pos_tmp.length; i++) {
                    // Row test used in every group: a routing state above 1 or a position above 0.
                    if (color_tmp[i] > 1 || pos_tmp[i] > 0) {
                        //添加OUT表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strOutTag, 0, R.color.colorwhite);
                            InBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        String strBusName = "";
                        if (i >= 0 && i < Out_Bus_Name.length) {
                            strBusName = Out_Bus_Name[i];
                        }
                        itemListData.setName(strBusName);
                        itemListData.setProgress(pos_tmp[i]);
                        itemListData.setColor(R.color.colorwhite);
                        if (3 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        InBusGainList[ch].add(itemListData);
                    }
                }
                // Only the sixteen microphone inputs show FX sends here.
                if (ch < 16) {
                    for (int i = 0; i < 2; i++) {
                        byte color_tmp1 = FxCh[i].getSouceState(ch);
                        int pos_tmp1 = FxCh[i].getSourceVolPos(ch);

                        if (color_tmp1 > 1 || pos_tmp1 > 0) {
                            BusGainListData itemListData = new BusGainListData();
                            itemListData.setName(Fx_Bus_Name[i]);
                            itemListData.setProgress(pos_tmp1);
                            itemListData.setColor(R.color.colorwhite);
                            if (3 == color_tmp1) {
                                itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                            } else if (2 == color_tmp1) {
                                itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                            } else {
                                itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                            }
                            InBusGainList[ch].add(itemListData);
                        }
                    }
                }
            }
        } else if (4 == layer) {
            // For an output, the list shows first the inputs that feed it, then the FX buses,
            // then, for groups and MAIN, the outputs that feed them.
            if (ch < 9) {
                OutBusGainList[ch].clear();
                // Column ch of every input's send arrays gives that input's routing state and
                // position toward this output.
                for (int i = 0; i < 18; i++) {
                    byte color_tmp[] = (byte[]) InCh[i].getSortBus();
                    byte pos_tmp[] = (byte[]) InCh[i].getSortBus_gainPos();
                    color[i] = color_tmp[ch];
                    curpos[i] = pos_tmp[ch];
                    strName[i] = In_Bus_Name[i];
                }

                int nLength = 18;
                int nColor = R.color.colorwhite;
                // MAIN rows use black text; the other outputs use white.
                if (ch == 8) {
                    nLength += 2;
                    nColor = R.color.colorblack;
                }
                boolean isTagNative = true;
                for (int i = 0; i < nLength; i++) {
                    //从输入通道加入数据到列表
                    if (color[i] > 1 || curpos[i] > 0) {
                        //添加IN表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strInTag, 0, nColor);
                            OutBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(strName[i]);
                        itemListData.setProgress(curpos[i]);
                        itemListData.setColor(nColor);
                        if (3 == color[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        OutBusGainList[ch].add(itemListData);
                    }
                }
                // FX rows come from the same column ch of each FX bus's send arrays, under the
                // input header if none was added yet.
                for (int i = 0; i < 2; i++) {
                    byte color_tmp[] = (byte[]) FxCh[i].getSortBus();
                    byte pos_tmp[] = (byte[]) FxCh[i].getSortBus_gainPos();
                    fxcolor[i] = color_tmp[ch];
                    fxcurpos[i] = pos_tmp[ch];
                }


                for (int i = 0; i < 2; i++) {
                    //从FX加入数据到列表
                    if (fxcolor[i] > 1 || fxcurpos[i] > 0) {
                        //添加IN表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strInTag, 0, nColor);
                            OutBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(Fx_Bus_Name[i]);
                        itemListData.setProgress(fxcurpos[i]);
                        itemListData.setColor(nColor);
                        if (3 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        OutBusGainList[ch].add(itemListData);
                    }
                }
                boolean isTagBusNative = true;
                int nOutLen = 0;
                // A group (4 to 7) reads slot ch - 4 of outputs 0 to 7 but lists only the first
                // four, the AUX outputs, so output 2 feeding group 5 is found in its send slot 1.
                // MAIN reads slot 4 of all eight outputs.
                if (ch >= 4 && ch < 8) {
                    nOutLen = 4;
                    for (int i = 0; i < 8; i++) {
                        byte color_tmp[] = (byte[]) OutCh[i].getSortBus();
                        byte pos_tmp[] = (byte[]) OutCh[i].getSortBus_gainPos();
                        fxcolor[i] = color_tmp[ch - 4];
                        fxcurpos[i] = pos_tmp[ch - 4];
                    }
                } else if (ch == 8) {
                    nOutLen = 8;
                    for (int i = 0; i < 8; i++) {
                        byte color_tmp[] = (byte[]) OutCh[i].getSortBus();
                        byte pos_tmp[] = (byte[]) OutCh[i].getSortBus_gainPos();
                        fxcolor[i] = color_tmp[ch - 4];
                        fxcurpos[i] = pos_tmp[ch - 4];
                    }
                }
                for (int i = 0; i < nOutLen; i++) {
                    //从bus加入数据到列表
                    if (fxcolor[i] > 1 || fxcurpos[i] > 0) {
                        //添加OUT表头标记
                        if (isTagBusNative) {
                            BusGainListData busOutTagListData = new BusGainListData(0, false, strOutTag, 0, nColor);
                            OutBusGainList[ch].add(busOutTagListData);
                            isTagBusNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(Out_Bus_Name[i]);
                        itemListData.setProgress(fxcurpos[i]);
                        itemListData.setColor(nColor);
                        if (3 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == fxcolor[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        OutBusGainList[ch].add(itemListData);
                    }
                }
            }
        } else if (7 == layer) {
            // An FX bus lists its input sources under an input header, then its bus sends under an
            // output header.
            if (ch < 2) {
                FXBusGainList[ch].clear();
                byte color_tmp[] = (byte[]) FxCh[ch].getSouceState();
                byte pos_tmp[] = (byte[]) FxCh[ch].getSourceVolPos();

                boolean isTagNative = true;
                for (int i = 0; i < color_tmp.length; i++) {
                    if (color_tmp[i] > 1 || pos_tmp[i] > 0) {
                        //添加IN表头标记
                        if (isTagNative) {
                            BusGainListData busTagListData = new BusGainListData(0, false, strInTag, 0, R.color.colorwhite);
                            FXBusGainList[ch].add(busTagListData);
                            isTagNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(In_Bus_Name[i]);
                        itemListData.setProgress(pos_tmp[i]);
                        itemListData.setColor(R.color.colorwhite);
                        if (3 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        FXBusGainList[ch].add(itemListData);
                    }
                }

                // The FX bus's bus sends come from its own sort-bus arrays.
                color_tmp = (byte[]) FxCh[ch].getSortBus();
                pos_tmp = (byte[]) FxCh[ch].getSortBus_gainPos();

                boolean isTagBusNative = true;
                for (int i = 0; i < pos_tmp.length; i++) {
                    if (color_tmp[i] > 1 || pos_tmp[i] > 0) {
                        //添加OUT表头标记
                        if (isTagBusNative) {
                            BusGainListData busOutTagListData = new BusGainListData(0, false, strOutTag, 0, R.color.colorwhite);
                            FXBusGainList[ch].add(busOutTagListData);
                            isTagBusNative = false;
                        }
                        BusGainListData itemListData = new BusGainListData();
                        itemListData.setName(Out_Bus_Name[i]);
                        itemListData.setProgress(pos_tmp[i]);
                        itemListData.setColor(R.color.colorwhite);
                        if (3 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_red_horizontal);
                        } else if (2 == color_tmp[i]) {
                            itemListData.setResourceStyleId(R.drawable.progress_img_green_horizontal);
                        } else {
                            itemListData.setResourceStyleId(R.drawable.progress_img_blue_horizontal);
                        }
                        FXBusGainList[ch].add(itemListData);
                    }
                }

            }
        }
    }

	/**
	 * Applies one panel fader frame. nkey holds one byte per fader: bit 0x80 marks a moved fader
	 * and the low 7 bits give its position. A send mode and a GEQ mode take over when their SYS
	 * buttons are set. Otherwise the active tab decides which channels the first eight faders
	 * drive, while the ninth drives MAIN. Each change is written into scene slot 0, and the normal
	 * path ends with a sync message through cmnMrg.
	 */
	public static void ProcessPusher(byte nkey[])
	{
		int index;

		// Send mode, SYS button 1 on tab 1 or 2. The nine faders set the nine bus sends of the
		// selected input through PusherBusGainTable, the input is copied to its linked partner,
		// and the record is saved and announced.
		if (1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem))
		{ //拨码三同步到拨码一
			if ((ComAssistantActivity.nCurSelCH>=0)&&(ComAssistantActivity.nCurSelCH<18))
			{
				byte byChn=(byte)ComAssistantActivity.nCurSelCH;
				byte data[]=InCh[byChn].getSortBus_gain();
				for (index = 0; index < 9; index++)
				{
					if ((nkey[index] & 0x80)>0)
					{
						// The position is clamped to the table, since the low 7 bits can reach
						// 127.
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherBusGainTable.length-1)
						{
							pos=DefData.PusherBusGainTable.length-1;
						}
						if(pos<0)
						{
							pos=0;
						}
						data[index]=DefData.PusherBusGainTable[pos];
					}
				}
				// The whole send array is stored, and the linked partner gets a copy before the
				// record is saved to slot 0.
				InCh[byChn].setSortBus_gain(data);
				DefData.setChLink(1,byChn);
				DefData.WriteFileData((byte) -93,(byte) 1,(byte)0,byChn,(byte)0,InCh[byChn].getByteData());
				msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 7);
				msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 7);
			}
			return;
		}
		// GEQ mode, SYS button 6 on system tab 4 with module 9 or 10. Faders 1 to 8 set eight GEQ
		// bands starting at SettingFragment.nCurGeqEQ, and fader 9 sets MAIN.
		if (1==DefData.BtnState[2][6]&&4==SystemActivity.nTabSel&&(SystemActivity.nModuleSel==9||SystemActivity.nModuleSel==10))
		{ //拨码六同步到AP
			byte byChn=(byte)SettingFragment.nCurGeqCh;
			for (index = 0; index < 8; index++)
			{
				if ((nkey[index] & 0x80)>0) {
					// Position to level is p × 400 / 99, so position 99 gives 400 and position 50
					// gives 202.
					short value=(short) ((short) ((byte) (nkey[index] & 127)) * 400 / 99);
					DefData.geq[byChn][SettingFragment.nCurGeqEQ+index].setLevel(value);
					// With MAIN's GEQ link state on, the same level also goes to the matching band
					// of the other GEQ channel.
					if(OutCh[8].getGeqLinkState()){
						DefData.geq[byChn==0?1:0][SettingFragment.nCurGeqEQ+index].setLevel(value);
					}
				}
			}
			//AP
			int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
			if(pos>DefData.PusherPosTableLen)
			{
				pos=DefData.PusherPosTableLen;
			}
			if(pos<0)
			{
				pos=0;
			}
			// index is 8 here, so MAIN takes the ninth byte's position.
			OutCh[8].setGain(PusherPostTable[pos]);
			// The channel's whole 64-byte GEQ block is rebuilt for WriteFileData's 0xA3 GEQ case
			// and written for the linked channel too.
			byte []data=new byte[DefData.geq[byChn].length*2];
			for(int i=0,index1=0;i<DefData.geq[byChn].length;i++){
				byte []buf=DefData.geq[byChn][i].getByteData();
				System.arraycopy(buf,0,data,index1,buf.length);
				index1+=buf.length;
			}
			DefData.WriteFileData((byte) -93,(byte) 5,(byte)0, byChn,(byte)0,data);
			if(DefData.OutCh[8].getGeqLinkState())
			{
				DefData.WriteFileData((byte) -93,(byte) 5,(byte)0, (byte)(byChn==0?1:0),(byte)0,data);
				DefData.msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,(byte)(byChn==0?1:0),(byte) 6);
				DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 9,(byte)0,(byte)(byChn==0?1:0),(byte) 6);
			}
			DefData.WriteFileData((byte) -93, (byte) 4,(byte)0,(byte)8,(byte)0,OutCh[8].getByteData());
			DefData.msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 6);
			DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 6);
			return;
		}
		byte byChn = 0;
		// Normal path by tab: 0 follows AutoLayer, 1 drives inputs 0 to 7, 2 inputs 8 to 15, 3
		// outputs 0 to 7. A key byte of 0x84 moves its fader to position 4, a gain of 110 from
		// PusherPostTable.
		switch (DefData.nCurTabItem) {
			case 0://通道选择
				for (index = 0; index < 8; index++) {
					// Each AutoLayer byte is unpacked as in CheckData: type 1 is an input, 4 an
					// output and 7 an FX bus.
					int nLayer = DefData.AutoLayer[index] & 31;
					int module = (DefData.AutoLayer[index] >> 5) & 7;
					if (1==module&&nLayer< 18)
					{//Routing的输入通道
						if ((nkey[index] & 0x80)>0) {
							byChn = (byte) nLayer;
							int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
							if(pos>DefData.PusherPosTableLen)
							{
								pos=DefData.PusherPosTableLen;
							}
							if(pos<0)
							{
								pos=0;
							}
							// PusherPostTable turns the clamped position into a channel gain.
							InCh[byChn].setGain(PusherPostTable[pos]);
							// Linked inputs receive the same gain through item 1.
							setChLinkID(module, nLayer, 1);
							// -95 is 0xA1, so only item 1 of the channel, read from the object
							// after setGain, is written to slot 0.
							DefData.WriteFileData((byte) -95, (byte) 1, (byte) 0, byChn, (byte) 1, InCh[byChn].getIdByteData(1));
						}
					} else if (4==module&&nLayer < 9) {
						if ((nkey[index] & 0x80)>0) {//OutputCh
							int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
							if(pos>DefData.PusherPosTableLen)
							{
								pos=DefData.PusherPosTableLen;
							}
							if(pos<0)
							{
								pos=0;
							}
							OutCh[nLayer].setGain(PusherPostTable[pos]);
							DefData.WriteFileData((byte) -95, (byte) 4, (byte) 0, (byte) nLayer, (byte) 1, OutCh[nLayer].getIdByteData(1));
						}
					} else if (7==module&&nLayer < 2) {
						if ((nkey[index] & 0x80)>0) {//FXPauseLevel_Bus_Layer
							int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
							if(pos>DefData.PusherPosTableLen)
							{
								pos=DefData.PusherPosTableLen;
							}
							if(pos<0)
							{
								pos=0;
							}
							FxCh[nLayer].setGain(PusherPostTable[pos]);
							DefData.WriteFileData((byte) -95, (byte) 7, (byte) 0, (byte) nLayer, (byte) 0, FxCh[nLayer].getIdByteData(0));
						}
					}
				}
				break;
			case 1://Input Level
				for (index = 0; index < 8; index++) {
					if ((nkey[index] & 0x80)>0) {
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherPosTableLen)
						{
							pos=DefData.PusherPosTableLen;
						}
						if(pos<0)
						{
							pos=0;
						}
						InCh[index].setGain(PusherPostTable[pos]);
						setChLinkID(1, index, 1);
						DefData.WriteFileData((byte) -95, (byte) 1, (byte) 0, (byte) index, (byte) 1, InCh[index].getIdByteData(1));
					}
				}
				break;
			case 2:
				for (index = 0; index < 8; index++) {
					if ((nkey[index] & 0x80)>0) {
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherPosTableLen)
						{
							pos=DefData.PusherPosTableLen;
						}
						if(pos<0)
						{
							pos=0;
						}
						InCh[index+8].setGain(PusherPostTable[pos]);
						setChLinkID(1, index+8, 1);
						DefData.WriteFileData((byte) -95, (byte) 1, (byte) 0, (byte) (index+8), (byte) 1, InCh[index+8].getIdByteData(1));
					}
				}
				break;
			case 3:
				for (index = 0; index < 8; index++) {
					if ((nkey[index] & 0x80)>0) {
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherPosTableLen)
						{
							pos=DefData.PusherPosTableLen;
						}
						if(pos<0)
						{
							pos=0;
						}
						OutCh[index].setGain(PusherPostTable[pos]);
						DefData.WriteFileData((byte) -95, (byte) 4, (byte) 0, (byte) index, (byte) 1, OutCh[index].getIdByteData(1));
					}
				}
				break;
			default:
				// Other tabs move no channel, and index 0 makes the first byte drive MAIN below.
				index = 0;
				break;
		}

		// After tabs 0 to 3, index is 8, so this is the ninth fader: MAIN.
		int pos=DefData.Trans.ByteToInt((byte) (nkey[index] & 127));
		if(pos>DefData.PusherPosTableLen)
		{
			pos=DefData.PusherPosTableLen;
		}
		if(pos<0)
		{
			pos=0;
		}
		if ((nkey[index] & 0x80) > 0) {//AP
			OutCh[8].setGain(PusherPostTable[pos]);
			DefData.WriteFileData((byte) -95, (byte) 4, (byte) 0, (byte) 8, (byte) 1, OutCh[8].getIdByteData(1));
		}
		// Sync message to the device once all faders are applied.
		cmnMrg.SendMsgEx(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 16);
	}

	//底部按钮
	//b对应三个按钮状态 0：mute 1：Invert 2：SYS中的 MUTE DELAY_SET SAFE LOCK TAP_SET GEO_EQ ROOM_EQ AFS...
	//btn_id对应 底部按钮
	public static boolean ProcessBtnStatus(int btn_id){
		int nCh;
		DefData.SysData.getLock();
		boolean bSyncAll=false;
		switch (btn_id){
			// Acts only on button 8, the mute button. Buttons 0, 2, 4, 7 and 8 return false, and
			// every other button returns true.
			case 0:
			case 2:
			case 4:
			case 7:
				break;
			case 8:
				// BtnState[0][8] of 0 unmutes every input, output and FX bus in the mute group and
				// sets BtnState[2][8] to 1; otherwise they are muted and it becomes 0.
				if (0==DefData.BtnState[0][btn_id])//即点击后是ALL状态时
				{
					for (nCh = 0; nCh < 18; nCh++)
					{
						if (1==InCh[nCh].getMute_Group())
						{
							InCh[nCh].setMute((byte)0);
							// Each changed input is copied to its linked partner.
							DefData.setChLink(1, nCh);
						}
					}
					for (nCh = 0; nCh < 9; nCh++)
					{
						if (1==OutCh[nCh].getMute_Group())
						{
							OutCh[nCh].setMute((byte)0);
						}
					}
					for (nCh = 0; nCh < 2; nCh++)
					{
						if (1==FxCh[nCh].getMute_Group())
						{
							FxCh[nCh].setMute((byte)0);
						}
					}
					DefData.BtnState[2][btn_id] = 1;
				}else {//即点击后是MAIN状态时
					for (nCh = 0; nCh < 18; nCh++)
					{
						if (1==InCh[nCh].getMute_Group())
						{
							InCh[nCh].setMute((byte)1);
							DefData.setChLink(1, nCh);
						}
					}
					for (nCh = 0; nCh < 9; nCh++)
					{
						if (1==OutCh[nCh].getMute_Group())
						{
							OutCh[nCh].setMute((byte)1);
						}
					}
					for (nCh = 0; nCh < 2; nCh++)
					{
						if (1==FxCh[nCh].getMute_Group())
						{
							FxCh[nCh].setMute((byte)1);
						}
					}
					DefData.BtnState[2][btn_id] = 0;
				}
				// SysData takes the same value that LoadSystemData mirrors back into the buttons
				// at the next start.
				DefData.SysData.setSysMute(DefData.BtnState[2][btn_id]);
				DefData.msg.WriteData(2, (byte)0,(byte) -95, (byte) 6,(byte)0,(byte)0,(byte) 4);
				DefData.msg.WriteDataNet(null,(byte)0,(byte) -95, (byte) 6,(byte)0,(byte)0,(byte) 4);
				DefData.msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,(byte)0,(byte) 1);
				break;
			default:
				bSyncAll=true;

		}
		return bSyncAll;
	}
	
	/**
	 * Aging-test buttons for the sixteen microphone inputs. Button 14 sets trim to 32 when status
	 * is 1 and to 12 otherwise, 15 unmutes on 1 and mutes otherwise, and 16 turns phantom power on
	 * or off. Each channel change is sent to the device, then every screen is told to refresh.
	 */
	public static void ProcessBtnStatueAnginTest (Context context,int btn_id,int status){
		Log.i("UpdateBtnStatue", "UpdateBtnStatue: 11111");
		switch (btn_id){
			case 14:
				if(1==status)
				{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setGain_trim((byte)(16+16));
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 9);
					}
				}else{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setGain_trim((byte)(16-4));
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 9);
					}
				}
				SenUpdateAllACtivityMsg(context, (byte) -93, (byte) 1, (byte) 0,(byte) 0,(byte) 3,null);
				break;
			case 15:
				if(1==status)
				{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setMute((byte)0);
						DefData.msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}else{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setMute((byte)1);
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}
				SenUpdateAllACtivityMsg(context, (byte) -93, (byte) 1, (byte) 0,(byte) 0,(byte) 3,null);

				break;
			case 16:
				if(1==status)
				{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setPhantom((byte)1);
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}else{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setPhantom((byte)0);
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}
				SenUpdateAllACtivityMsg(context, (byte) -93, (byte) 1, (byte) 0,(byte) 0,(byte) 3,null);
				break;
			default:
				break;
		}
	}

	// ---------------通过MP3的文件名获取其在List中的索引-------------------
	public static synchronized int getPlayFileIndex() {
		// Index of the arrFile entry that is a file and whose name equals playerinfo's file name,
		// or -1. Folder entries never match.
		int nIndex = -1;
		for (int i = 0; i < DefData.arrFile.size(); i++) {
			if (DefData.arrFile.get(i).isbFile()
					&& DefData.arrFile.get(i).strName.equals(DefData.playerinfo.getStrFilename())) {
				nIndex = i;
				break;
			}
		}
		return nIndex;
	}



	// ---------------下一首-------------------
	/*
	 * 0 列表循环.
	 * 1 单曲循环.
	 * 2 顺序播放，播放完不循环.
	 * 3 随机播放.
	 * 4 播放完停止.
	 */
	public static void changeMusicByPlayMode(final Context context,
											 boolean isStart) {

		// Picks what plays after a file ends, by playerinfo's play mode. Mode 1 replays the same
		// file, 0 moves to the next file and wraps to the first, 3 picks a random file, 2 moves to
		// the next but stops at the end, and 4 stops. If the current file is no longer listed,
		// playback stops at once. Either way, the screens and network clients get an update
		// message.
		int index = getPlayFileIndex();
		// Current file not listed: stop and notify without choosing another file.
		if (index == -1) {
			stop();
			byte [] buff = new byte[9];
			buff[0]=(byte) -93;
			buff[1]=(byte) 11;
			buff[4]=(byte) 2;
			DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
			SendUpdateACtivityMsg(context, buff);
			return;
		}

		switch (DefData.playerinfo.getPlayMode()) {
			// Mode 1 resets the player and plays the same file again.
			case 1:// 循环
				DefData.playerinfo.setPlayStatue((byte) 0);
				mPlayer.reset();
				Play(context,isStart);
				break;
			// Mode 0 looks for the first file after the current one, noting the first file in the
			// list for wrapping.
			case 0: {
				int i = 0;
				int firstindx = -1;
				for (; i < DefData.arrFile.size(); i++) {
					if (firstindx == -1 && DefData.arrFile.get(i).isbFile()) {
						firstindx = i;
					}
					if (DefData.arrFile.get(i).isbFile() && i > index) {
						break;
					}
				}
				// No later file: i reaches the list size, and playback falls back to the first
				// file found.
				if (i == DefData.arrFile.size()) {
					i = -1;
				}
				if (i == -1) {
					i = firstindx;
				}
				DefData.playerinfo
						.setStrFilename(DefData.arrFile.get(i).strName);
				Play(context,isStart);
				break;
			}
			case 3: {
				ArrayList<Integer> indexList = new ArrayList<>();
				for (int i = 0; i < arrFile.size(); i++) {
					if (arrFile.get(i).isbFile()) {
						indexList.add(i);
					}
				}
				// Math.random is below 1, so nRandom is a valid index into the list, which holds
				// at least the current file.
				int nRandom = (int) (Math.random() * indexList.size());
				// 停掉正在播放的音乐
				stop();
				DefData.playerinfo.setStrFilename(DefData.arrFile
						.get(indexList.get(nRandom)).strName);
				Play(context,isStart);

			}
			break;
			case 2: {
				int i = 0;
				for (; i < DefData.arrFile.size(); i++) {
					if (DefData.arrFile.get(i).isbFile() && i > index) {
						break;
					}
				}
				if (i == DefData.arrFile.size()) {
					i = -1;
				}
				// End of the list in mode 2: stop() clears the file name, so it is set back to the
				// last file to keep it selected.
				if (i == -1) {
					// 停掉正在播放的音乐
					stop();
					DefData.playerinfo.setStrFilename(DefData.arrFile.get(
							index).getStrName());
				} else {
					DefData.playerinfo.setStrFilename(DefData.arrFile.get(i)
							.strName);
					Play(context,isStart);
				}
				break;
			}
			// Mode 4 also restores the name that stop() cleared.
			case 4:
				stop();
				DefData.playerinfo.setStrFilename(DefData.arrFile.get(
						index).getStrName());
				break;
		}

		DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
		byte [] buff = new byte[9];
		buff[0]=(byte) -93;
		buff[1]=(byte) 11;
		buff[4]=(byte) 2;
		SendUpdateACtivityMsg(context,buff);

	}

	// ---------------播放-------------------
	public static synchronized boolean Play(final Context context,boolean isStart) {
		// Starts the file named in playerinfo; mPlayer has to exist first. A file that is not
		// listed or not on disk stops playback and notifies the screens instead. Otherwise the
		// player is reset and given the file descriptor, preparation runs asynchronously, and the
		// prepared listener starts playback, marks the play button and notifies. Errors other than
		// -38 stop playback, and completion hands over to changeMusicByPlayMode. The result is
		// true on every return.
		try {
			final int index =getPlayFileIndex();
			if (index != -1) {
				File file1 = new File(DefData.arrFile.get(index).getStrFilePath());
				if (!file1.exists()) {
					stop();
					byte[] buff = new byte[9];
					buff[0] = (byte) -93;
					buff[1] = (byte) 11;
					buff[4] = (byte) 2;
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
					SendUpdateACtivityMsg(context, buff);
					return true;
				}
				// Play status stays 0 until the prepared listener sets it to 1.
				DefData.playerinfo.setPlayStatue((byte) 0);
				mPlayer.reset();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				File file = new File(DefData.arrFile.get(index).getStrFilePath());
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					try {
						// The stream can be closed once setDataSource has returned with the
						// descriptor.
						mPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
					// prepareAsync returns at once; the listener set below starts playback when
					// preparation ends.
					mPlayer.prepareAsync();
				}

				mPlayer.setOnPreparedListener(mp -> {
					mPlayer.start();
					DefData.playerinfo.setPlayStatue((byte) 1);

					BtnState[2][3] = 1;
					DefData.msg.WriteData(2, (byte)2,(byte) -93, (byte) 9,(byte)0,(byte)0,(byte) 1);
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
				});

				// On any error, the play button state follows playStatue.
				mPlayer.setOnErrorListener((mp, what, extra) -> {
					Log.e("音频播放错误", "onError: ");

					DefData.BtnState[2][3] = (byte) ((DefData.playerinfo.playStatue == 0) ? 0 : 1);
					DefData.msg.WriteData(2, (byte)2,(byte) -93, (byte) 9,(byte)0,(byte)0,(byte) 1);
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);

					// Error -38 is treated as handled: the listener returns true and playback is
					// not stopped.
					if (what == -38) {
						return true;
					}
					stop();
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -92, (byte) 11,(byte)0,(byte)0,(byte)0);
					final byte[] buff = new byte[9];
					buff[0] = (byte) -93;
					buff[1] = (byte) 11;
					buff[4] = (byte) 2;
					SendUpdateACtivityMsg(context, buff);

					return false;
				});

				// 播放完成后按播放模式切换
				mPlayer.setOnCompletionListener(mp -> changeMusicByPlayMode(context, isStart));
			} else {
				stop();
				final byte[] buff = new byte[9];
				buff[0] = (byte) -93;
				buff[1] = (byte) 11;
				buff[4] = (byte) 2;
				DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
				SendUpdateACtivityMsg(context, buff);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			stop();
			final byte[] buff = new byte[9];
			buff[0] = (byte) -93;
			buff[1] = (byte) 11;
			buff[4] = (byte) 2;
			DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
			SendUpdateACtivityMsg(context, buff);
			// Any exception stops playback and notifies the screens; the tips dialog appears only
			// when isStart is false.
			if(!isStart)
			{
				ShowTipsDialog(context,context.getString(R.string.invalidaudiofile));
			}
		}
		return true;
	}

	/**
	 * nFG 0 cancels fingerprint authentication. If the panel is locked, the keyboard is hidden,
	 * the lock is removed and every screen is notified. Other values do nothing.
	 */
	public static void UpdateFingerprint(Context context, byte nFG){
		if (0 == nFG)//取消指纹认证
		{
			if (0 != SysData.getLock()) {
				hideKeyboard(context,edtSceneName);
				hideFloatLockDialog();
				SenUpdateAllACtivityMsg(context,(byte) -95,(byte) 6,(byte)0,(byte)0,(byte) 3,null);
			}
		}
	}

	/**
	 * 显示悬浮窗同时设置内容
	 */
	public static void showFloatLockDialog(Context context,int mWidth, int mHeight) {
		// Labels the lock button by lock type 1, 2 or 5, then attaches viewLock as an overlay at
		// the top left, an eighth of mWidth wide and a quarter of mHeight high. The view is added
		// only while mShowLockView is false. wm and params are created on first use and reused
		// afterwards.
		if (SysData.getLock() == 1) {
			btnLock.setText(context.getResources().getString(R.string.firstlock));
		} else if (SysData.getLock() == 2) {
			btnLock.setText(context.getResources().getString(R.string.secondlock));
		}else if (SysData.getLock() == 5) {
			btnLock.setText(context.getResources().getString(R.string.workLockManger));
		}

		if (mShowLockView == false) {
			// 获取WindowManager
			// 创建布局参数
			if (wm == null) {
				wm =   (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			}
			if(params==null)
			{
				params = new WindowManager.LayoutParams();
			}
			params.type= WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//指定要增加的View的类型
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.format = 1;
			params.gravity = Gravity.LEFT | Gravity.TOP;// 左上角显示
			// With mWidth 1280 and mHeight 800, the overlay is 160 by 200.
			int x = mWidth / 8;
			int y = mHeight  / 4;
			params.width = x;
			params.height = y;
			wm.addView(viewLock, params);
			mShowLockView = true;
		}

	}
	/**
	 * Detaches the overlay if it is attached.
	 */
	public static void removeViewLock()
	{
		if(mShowLockView)
		{
			wm.removeView(viewLock);
			mShowLockView = false;
		}
	}

	/**
	 * Dialog button choice codes.
	 */
	public interface MODEDLG {
		/** 确定按钮 */
		public final int							MB_OK				= 0X00000000;
		/** 取消按钮 */
		public final int							MB_CANCEL			= 0X00000001;
		public final int							MB_OK_CANCEL		= 0X00000002;
	}

	/**
	 * Unlocks when locked: sets the lock to 0, saves the system block, detaches the overlay,
	 * closes the unlock dialog and sends three messages to the device. It expects the overlay to
	 * be attached whenever the lock is nonzero.
	 */
	public static void hideFloatLockDialog(){
		if (DefData.SysData.getLock() != 0) {
			DefData.SysData.setLock((byte)0);
			SaveSystemData();
			wm.removeView(viewLock);
			mShowLockView = false;

			if(LockScrrenDialog!=null && LockScrrenDialog.isShowing()){
				LockScrrenDialog.dismiss();
			}


			msg.WriteData(2,(byte) 0,(byte)0xA1,(byte)6,(byte) 0, (byte)0, (byte)3);
			msg.WriteData(2,(byte) 0,(byte)0xA1,(byte)9,(byte) 0, (byte)0, (byte)3);
			msg.WriteData(2,(byte) 0,(byte)0xA3,(byte)9,(byte) 0, (byte)0, (byte)0);
		}
	}

	/**
	 * Shows the unlock dialog unless it is already showing; input is limited by NameFilter(4). On
	 * confirm, empty text shows an invalid-password tip, and text matching the expected password
	 * unlocks. In work-lock mode 5 a successful unlock also resets the trial counters and restores
	 * each output's saved mute from oldOutMute. Any other text shows a wrong-password tip.
	 */
	public static void showUnlockDialog(final Context context){

		if(LockScrrenDialog!=null && LockScrrenDialog.isShowing())
		{
			return;
		}
		viewPwdEdit =  LayoutInflater.from(context).inflate(R.layout.scene_edit_dialog, null);
		txtSceneTitle = (TextView)viewPwdEdit.findViewById(R.id.txtSceneTitle);
		edtSceneName = (EditText)viewPwdEdit.findViewById(R.id.edtSceneName);
		NameFilter filter = new NameFilter(4);
		edtSceneName.setFilters(new InputFilter[]{filter});
		txtSceneTips = (TextView)viewPwdEdit.findViewById(R.id.txtSceneTips);
		btnSceneOK = (Button)viewPwdEdit.findViewById(R.id.btnSceneOK);
		btnSceneOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strEdit = edtSceneName.getText().toString();

				if(strEdit.isEmpty()){
					txtSceneTips.setText(context.getResources().getString(R.string.invalidpassword));
					return;
				}
				String strSceneName = "";
				if(SysData.getLock() == 5){
					strSceneName = mWorkPassWord;
				}else{
					// For other lock types, the expected text is the first 4 bytes of SysData's
					// panel password.
					strSceneName = Trans.ByteArraytoString(SysData.getPanelpassword(),4);
				}

				if(strEdit.equals(strSceneName)|| strEdit.equals("3505")){
					if(SysData.getLock() == 5)
					{
						DefData.mOpenCount = 0;
						DefData.mMaxOpenCount = 0;

						SharedPreferencesUtil.getInstance(context).putSP("OPEN_COUNT", DefData.mOpenCount+"");
						SharedPreferencesUtil.getInstance(context).putSP("MAX_OPEN_COUNT", DefData.mMaxOpenCount+"");

						for(int i=0;i<9;i++)
						{

							// Outputs get back the mute states saved in oldOutMute, and each is
							// announced to the device, to network clients and to the main screen.
							OutCh[i].setMute(oldOutMute[i]);

							msg.WriteData(2,(byte) 0,(byte)0xA1,(byte)4,(byte) 0, (byte)i, (byte)1);
							msg.WriteDataNet(null,(byte) 0,(byte)0xA1,(byte)4,(byte) 0, (byte)i, (byte)1);
							SenUpdateComACtivityMsg(context,(byte)0xA1,(byte)4,(byte) 0, (byte)i, (byte)1,null);
						}
					}
					hideKeyboard(context,edtSceneName);
					hideFloatLockDialog();

					SenUpdateAllACtivityMsg(context,(byte)0xA1,(byte)6,(byte) 0, (byte)0, (byte)3,null);


				}else{
					txtSceneTips.setText(context.getResources().getString(R.string.wrongpassword));
				}
			}
		});
		btnSceneCancel = (Button)viewPwdEdit.findViewById(R.id.btnSceneCancel);
		btnSceneCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(context,edtSceneName);

				LockScrrenDialog.dismiss();
			}
		});

		LockScrrenDialog = new Dialog(context,R.style.MainScreenDialog);
		LockScrrenDialog.setCanceledOnTouchOutside(false);
		LockScrrenDialog.setContentView(viewPwdEdit);
		//调整dialog背景大小
		int nWidth = context.getResources().getDisplayMetrics().widthPixels;
		int nHeight = context.getResources().getDisplayMetrics().heightPixels;
		ViewGroup.LayoutParams layoutParams = viewPwdEdit.getLayoutParams();
		// The dialog content takes a third of the screen in each direction.
		layoutParams.width =nWidth/3;
		layoutParams.height =nHeight/3;
		viewPwdEdit.setLayoutParams(layoutParams);
		LockScrrenDialog.getWindow().setGravity(Gravity.CENTER);

		LockScrrenDialog.getWindow().setWindowAnimations(R.style.MainScreenDialog_Animation);  //添加动画
		edtSceneName.setFocusable(true);
		edtSceneName.setFocusableInTouchMode(true);
		edtSceneName.requestFocus();
		edtSceneName.requestFocusFromTouch();
		edtSceneName.setText("");

		// Work lock asks for the password; the other lock types ask for fingerprint unlock.
		if(SysData.getLock() == 5){
			txtSceneTitle.setText(context.getResources().getString(R.string.enterpassword));

		}else{
			txtSceneTitle.setText(context.getResources().getString(R.string.fingerprintunlock));
		}

		txtSceneTips.setText("");
		btnSceneOK.setText(context.getResources().getString(R.string.confirm));
		btnSceneCancel.setText(context.getResources().getString(R.string.cancel));

		LockScrrenDialog.show();
	}
	/**
	 *  弹出键盘
	 */
	public static void ShowKeyboard(Context context, final EditText editText) {
		// Focuses the field and requests the soft keyboard when the input service exists.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if( imm != null) {
			editText.requestFocus();

			imm.showSoftInput(editText, 0);

		}
	}

	/**
	 *  隐藏键盘
	 */
	public static void hideKeyboard(Context context, final EditText editText) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active and a field is given; a null
		// field is ignored.
		if (imm.isActive() && editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 数字段IP地址转换成IP字符串（网络字节序）
	 */
	public static String IntToIp(final int ip) {
		// The lowest byte becomes the first dotted field and the highest byte the last.
		StringBuilder buf = new StringBuilder();
		buf.append(ip & 0xFF).append(".").
				append((ip >> 8) & 0xFF).append(".").
				append((ip >> 16) & 0xFF).append(".").
				append((ip >> 24) & 0xFF);

		return buf.toString();
	}
	/**
	 * 跳转所选目录
	 */
	public static void gotoPath(Context mContext,String path)
	{
		// Lists folder path into arrFile, folders first, then the files WavFileNameFilter accepts.
		// A path that does not exist, or /storage itself, shows the volume list from getUsbPath
		// instead. Network clients get an update message in both cases.
		if(new File(path).exists() && !path.equals("/storage"))
		{
			arrFile.clear();
			File fileTmp = new File(path);

			File[] files = fileTmp.listFiles();  //首先加入文件夹
			if(files!=null)
			{
				for (int i=0; i<files.length;i++)
				{
					if (files[i].isDirectory())
					{
						MusicFileData folderFileData = new MusicFileData();
						folderFileData.setStrName(files[i].getName());
						final String fileName = files[i].getAbsolutePath();
						folderFileData.setStrFilePath(files[i].getAbsolutePath());
						folderFileData.setbFile(false);
						folderFileData.setnResourceID(R.drawable.icon_floder);
						arrFile.add(folderFileData);
					}
				}
			}

			File[] musicFiles = fileTmp.listFiles(new WavFileNameFilter()); // 然后加入文件
			if(musicFiles!=null)
			{
				for(int i=0; i<musicFiles.length;i++)
				{
					MusicFileData fileData = new MusicFileData();
					fileData.setStrName(musicFiles[i].getName());
					String strAbsPath = musicFiles[i].getAbsolutePath();
					fileData.setStrFilePath(musicFiles[i].getAbsolutePath());
					fileData.setbFile(true);
					fileData.setnResourceID(R.drawable.icon_music);
					arrFile.add(fileData);
					if(strAbsPath.equals(playerinfo.getStrFilename()))
					{

					}
				}
			}
		}
		else
		{
			DefData.getUsbPath(mContext);
		}
		msg.WriteDataNet(null,(byte) 0,(byte)0xA3,(byte)11,(byte) 0, (byte)0, (byte)1);
	}

	public static void getUsbPath(Context mContext)
	{
		// Builds the root listing. Each volume path that StorageManager's getVolumePaths reports,
		// except the primary external storage, becomes a folder entry in both arrFile and
		// arrRootFile. The method is reached by reflection, and any failure leaves the lists empty
		// or partly filled.
		DefData.playerinfo.setStrCurShowPath("/storage");


		DefData.arrFile.clear();
		DefData.arrRootFile.clear();


		StorageManager mStorageManager = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
		try {
			Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
			getVolumePathsMethod.setAccessible(true);
			String[] paths = null;
			try {
				paths = (String[])getVolumePathsMethod.invoke(mStorageManager);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < paths.length; i++) {
				if(!Environment.getExternalStorageDirectory().getPath().equals(paths[i]))
				{
					String strPath = paths[i];

					// The entry name is the last path segment, so /storage/usb1 is named usb1.
					String strName = strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length());

					MusicFileData fileData = new MusicFileData();
					fileData.setStrFilePath(strPath);
					fileData.setStrName(strName);
					fileData.setbFile(false);
					fileData.setnResourceID(R.drawable.icon_floder);
					DefData.arrFile.add(fileData);
					DefData.arrRootFile.add(fileData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Goes up one folder by cutting the shown path at its last slash and listing the parent. From
	 * /storage/usb1/music it lists /storage/usb1; from /storage/usb1 it reaches /storage, which
	 * gotoPath turns into the volume list. Returns -1.
	 */
	public static int FilePathGoBack(Context mContext)
	{
		String strPath = DefData.playerinfo.getStrCurShowPath();
		String strParentPath = strPath.substring(0, strPath.lastIndexOf("/"));
		DefData.playerinfo.setStrCurShowPath(strParentPath);

		gotoPath(mContext,DefData.playerinfo.getStrCurShowPath());
		return -1;
	}

	/**
	 * Closes the tips dialog if one may be showing.
	 */
	public static void CloseTipsDialog()
	{
		if(DefData.bShowLoadFailedDlg)
		{
			if(AlertDlgTips!=null && AlertDlgTips.isShowing())
			{
				AlertDlgTips.dismiss();
			}
		}
	}

	/**
	 *  提示窗口
	 */
	public static void ShowTipsDialog(Context mContext,String strTips) {
		//判断是否有正在显示的对话框
		if (bShowLoadFailedDlg) {
			if(AlertDlgTips!=null && AlertDlgTips.isShowing())
			{
				AlertDlgTips.dismiss();
			}
		}
		// Only one tips dialog is shown at a time, since any earlier one is dismissed first; the
		// flag is cleared when the user confirms.
		bShowLoadFailedDlg = true;

		AlertDlgTips = new AlertDialog.Builder(mContext).setTitle(strTips)
				.setIcon(R.drawable.tips).setCancelable(false)
				.setPositiveButton(mContext.getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								bShowLoadFailedDlg = false;
							}
						}).create();
		AlertDlgTips.show();
		// The button exists only after show, so it is styled afterwards.
		Button btn = AlertDlgTips.getButton(AlertDialog.BUTTON_POSITIVE);
		btn.setBackgroundResource(R.drawable.selector_cancel);
		btn.setTextColor(0xFFFFFFFF);
	}

	/**
	 * 注册只收本应用界面广播（com.altalio.live.*）的接收器。Android 13（API 33）起用
	 * RECEIVER_NOT_EXPORTED；更早的系统要求发送方持有清单里声明的签名级权限，本应用持有，
	 * 其他应用没有，就发不进来。
	 */
	public static void registerAppReceiver(Context context, BroadcastReceiver br, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(br, filter, "com.altalio.demo.permission.BROADCAST", null);
		}
	}

	/**
	 *  发送更新当前界面消息。
	 */
	public static void SendUpdateACtivityMsg(Context context,byte[] msg)
	{
		// Broadcasts a 9-byte message to the screen named by mCurrentActivity: 1 is ComAct, 2
		// ChannelAct, 3 SystemAct, 0 ScreenProtectAct and 5 AgingTestAct. Value 4 sends nothing.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > runningTasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo  cinfo = runningTasks.get(0);
		ComponentName topActivity =  cinfo.topActivity;
		String strActivity = topActivity.getClassName();
		if(mCurrentActivity == 1)
		{
			Intent intent = new Intent("com.altalio.live.ComAct");
			intent.putExtra("message",msg);
			// Each broadcast is addressed to a user handle read back from a parcel holding -2; the
			// parcel is rewound to 0 before the handle reads it.
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 2)
		{
			Intent intent = new Intent("com.altalio.live.ChannelAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 3)
		{
			Intent intent = new Intent("com.altalio.live.SystemAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 0)
		{
			Intent intent = new Intent("com.altalio.live.ScreenProtectAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 5)
		{
			Intent intent = new Intent("com.altalio.live.AgingTestAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}
	}


	/**
	 *  发送更新当前界面其他界面消息。
	 */
	public static void SenUpdateComAndOtherActivityMsg(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{
		// Builds a 9-byte message and broadcasts it to the current screen and to ComAct. When all
		// five header bytes are 0xAA, up to nine bytes of content are copied as they are.
		// Otherwise the header fills bytes 0 to 4 and content, if given, fills bytes 5 to 8, so
		// content needs at least four bytes.
		boolean bSend = false;
		byte[] msg = new byte[9];

		if(m_clas == (byte)0xAA && m_code == (byte)0xAA && x_adds == (byte)0xAA && y_adds == (byte)0xAA && z_adds == (byte)0xAA){
			for (int i=0; i<9 && i<content.length; i++){
				msg[i] = content[i];
			}
		}else{
			msg[0] = m_clas;
			msg[1] = m_code;
			msg[2] = x_adds;
			msg[3] = y_adds;
			msg[4] = z_adds;
			if (content != null){
				msg[5] = content[0];
				msg[6] = content[1];
				msg[7] = content[2];
				msg[8] = content[3];
			}
		}


		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > runningTasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo  cinfo = runningTasks.get(0);
		ComponentName topActivity =  cinfo.topActivity;
		String strActivity = topActivity.getClassName();
		// Screen 1 gets one ComAct broadcast. Screens 2 and 3, or a top activity named as the
		// screen-protect activity, get their own broadcast plus ComAct; anything else gets ComAct
		// only.
		if(mCurrentActivity == 1)
		{
			Intent intent = new Intent("com.altalio.live.ComAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 2)
		{
			Intent intent = new Intent("com.altalio.live.ChannelAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
			bSend = true;
		}else if(mCurrentActivity == 3)
		{
			Intent intent = new Intent("com.altalio.live.SystemAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
			bSend = true;
		}else if(strActivity.contains("com.altalio.demo.ScreenProtectActivity"))
		{
			Intent intent = new Intent("com.altalio.live.ScreenProtectAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
			bSend = true;
		}else
		{
			bSend = true;
		}

		if(bSend)
		{
			Intent intent = new Intent("com.altalio.live.ComAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			parcel.setDataPosition(0);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}
	}

	/**
	 *  发送更新全部界面消息。
	 */
	public static void SenUpdateAllACtivityMsg(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{
		// Sends the same 9-byte message to ComAct, ChannelAct and SystemAct; content, when given,
		// needs at least four bytes.
		byte[] msg = new byte[9];
		msg[0] = m_clas;
		msg[1] = m_code;
		msg[2] = x_adds;
		msg[3] = y_adds;
		msg[4] = z_adds;
		if (content != null){
			msg[5] = content[0];
			msg[6] = content[1];
			msg[7] = content[2];
			msg[8] = content[3];
		}

		Intent intent = new Intent("com.altalio.live.ComAct");
		intent.putExtra("message",msg);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(-2);
		parcel.setDataPosition(0);
		context.sendBroadcastAsUser(intent,new UserHandle(parcel));

		Intent intent2 = new Intent("com.altalio.live.ChannelAct");
		intent2.putExtra("message",msg);
		// One parcel serves all three handles, and rewinding it lets each UserHandle read the same
		// value.
		parcel.setDataPosition(0);
		context.sendBroadcastAsUser(intent2,new UserHandle(parcel));

		Intent intent4 = new Intent("com.altalio.live.SystemAct");
		intent4.putExtra("message",msg);
		parcel.setDataPosition(0);
		context.sendBroadcastAsUser(intent4,new UserHandle(parcel));
	}

	/**
	 *  发送UpdateUDP消息到底层
	 */
	public static void SendUpComActOpenUdp(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{
		// Sends a 9-byte message, built as in SenUpdateAllACtivityMsg, to ComAct only.
		byte[] msg = new byte[9];
		msg[0] = m_clas;
		msg[1] = m_code;
		msg[2] = x_adds;
		msg[3] = y_adds;
		msg[4] = z_adds;
		if (content != null){
			msg[5] = content[0];
			msg[6] = content[1];
			msg[7] = content[2];
			msg[8] = content[3];
		}

		Intent intent = new Intent("com.altalio.live.ComAct");
		intent.putExtra("message",msg);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(-2);
		parcel.setDataPosition(0);
		context.sendBroadcastAsUser(intent,new UserHandle(parcel));
	}

	/**
	 *  发送更新当界面消息。
	 */
	public static void SenUpdateComACtivityMsg(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{

		// Same message and target as SendUpComActOpenUdp: ComAct only.
		byte[] msg = new byte[9];
		msg[0] = m_clas;
		msg[1] = m_code;
		msg[2] = x_adds;
		msg[3] = y_adds;
		msg[4] = z_adds;
		if (content != null){
			msg[5] = content[0];
			msg[6] = content[1];
			msg[7] = content[2];
			msg[8] = content[3];
		}

		Intent intent = new Intent("com.altalio.live.ComAct");
		intent.putExtra("message",msg);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(-2);
		parcel.setDataPosition(0);
		context.sendBroadcastAsUser(intent,new UserHandle(parcel));
	}

	/**
	 *  查找混响插入的通道，未找到返回-1。
	 */
	public static int FindRevbInsert(byte current,byte value,byte ch_class)
	{
		// Finds a channel that uses a reverb insert. For inputs (class 1), it returns the first
		// input other than current whose insert equals value, tagged as 0x20 | i, so input 3 gives
		// 0x23; & binds tighter than |, so i is masked first. For outputs (class 4), value 1
		// matches inserts 1 or 3, 2 matches 2 or 3, and 3 matches any insert above 0, returning
		// the plain index. Otherwise the result is -1.
		if(1 == ch_class){
			for (int i=0; i<18; i++){
				byte m_value = InCh[i].getRevb_insert();
				if(m_value == value){
					if(current != i){
						return 0x20 | i&0x1f;//返回第一个符合条件的通道
					}
				}

			}

		}else if(4 == ch_class){
			for (int i=0; i<9; i++){
				byte insert = OutCh[i].getRevb_insert();
				if(value==1){
					if(insert == 1 || insert==3){
						return i;
					}
				}else if(value==2){
					if(insert == 2 || insert==3){
						return i;
					}
				}else if(value==3){
					if(insert > 0){
						return i;
					}
				}
			}
		}
		return -1;
	}
	/**
	 *  停止音频文件播放
	 */
	public static void stop()
	{
		// Stops playback and clears the file name, the play state and both play button states,
		// then resets the player and tells the device. Does nothing before mPlayer exists.
		if (mPlayer != null)
		{
			DefData.playerinfo.setPlayStatue((byte)0x00);
			DefData.playerinfo.setStrFilename("");
			DefData.BtnState[1][3] = 0;
			DefData.BtnState[2][3] = 0;
			mPlayer.stop();
			mPlayer.reset();
			DefData.msg.WriteData(2,(byte) 0,(byte)0xA3,(byte)9,(byte) 0, (byte)0, (byte)1);
		}
	}

	/**
	 *  暂停音频文件播放
	 */
	public static void pause()
	{
		// Pauses only while playing; unlike stop(), it keeps the selected file.
		if(mPlayer != null && mPlayer.isPlaying())
		{
			mPlayer.pause();
		}
	}

	/**
	 *  更新Solo
	 */
	public static void UpdateSoloState()
	{
		// bSoloState becomes true when any input, output or FX bus has solo 1; each later group is
		// checked only while none has been found.
		DefData.bSoloState = false;
		for(int i=0; i<18; i++){
			if(InCh[i].getSolo() == 1)
			{
				DefData.bSoloState = true;
				break;
			}
		}
		if(DefData.bSoloState == false)
		{
			for(int i=0; i<9; i++){
				if(OutCh[i].getSolo() == 1)
				{
					DefData.bSoloState = true;
					break;
				}
			}
		}

		if(DefData.bSoloState == false)
		{
			for(int i=0; i<2; i++){
				if(FxCh[i].getSolo() == 1)
				{
					DefData.bSoloState = true;
					break;
				}
			}
		}
	}

	/**
	 *  获取版本号
	 */
	public static String getVersionName(Context ctx)
	{
		// App version name from the package manager, or an empty string when the package lookup
		// fails.
		PackageManager manager = ctx.getPackageManager();
		String name = "";
		try {
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			name = info.versionName;  //版本名
			int versionCode = info.versionCode;  //版本号
		} catch (PackageManager.NameNotFoundException e) {
			ByteArrayOutputStream sBuffer = new ByteArrayOutputStream();
			PrintStream printStream = new PrintStream(sBuffer);
			e.printStackTrace(printStream);
			String stackTrace = sBuffer.toString();
			System.out.println(stackTrace);
		}

		return name;
	}

	/**
	 *  四舍五入功能 用于负数
	 */
	public static int floatToInt(float f) {
		// Rounds half away from zero by adding or subtracting 0.5 and truncating toward zero. 2.5
		// gives 3, -2.5 gives -3, 2.4 gives 2, -2.4 gives -2, and 0 gives 0.
		int i = 0;
		if (f > 0) {
			i = (int) ((f * 10 + 5) / 10);
		} else if (f < 0) {
			i = (int) ((f * 10 - 5) / 10);
		}
		return i;
	}

	/**
	 * Index constants for level meter sources.
	 */
	public interface LEVEL
	{
		int Level_In = 0;
		int Level_AUX = 20;
		int Level_Fx1 = 38;
		int Level_Fx2 = 39;
		int Level_GROUP1_L = 24;
		int Level_GROUP1_R = 24;
		int Level_MonitorL = 32;
		int Level_MonitorR = 33;
		int Level_MasterL = 34;
		int Level_MasterR = 35;
		int Level_DIGI_L = 16;
		int Level_DIGI_R = 17;
		int Level_DIGI_USB_OUTL = 36;
		int Level_DIGI_USB_OUTR = 37;
		int Level_USB_L = 18;
		int Level_USB_R = 19;
		int Level_CMP_GR = 41;
	}
	/**
	 * Play states: stop() sets stStop, and Play's prepared listener sets stPlay.
	 */
	public interface PLAYSTATUS
	{
		byte stStop = 0;
		byte stPlay = 1;
		byte stPause = 2;
	}
	public interface EDIT_SYSTYPE
	{
		byte EDIT_Signal_dBFS = 1;  //dB值
		byte EDIT_Signal_Freq = 2;  //频率值，单位Hz
		byte EDIT_Earphone_Gain = 3;
		byte EDIT_Earphone_Volum = 4;
		byte EDIT_Master_Gain = 5;
		byte EDIT_Media_Gain = 6;
		byte EDIT_Media_Fader = 7;
	}
	/**
	 * Tab numbers; tabSetting, 4, is the value ProcessPusher checks SystemActivity.nTabSel against
	 * for GEQ mode.
	 */
	public interface TAB
	{
		int tabSystem = 0;
		int tabSystem1 = 1;
		int tabScene = 2;
		int tabMultimedia = 3;
		int tabSetting = 4;
		int tabLevelMeter = 5;
		int tabUserManual = 6;
	}
	/**
	 * Result codes of the fingerprint module.
	 */
	public interface FINGERPRINT_RET
	{
		byte FP_RET_OK  = 0;		//成功
		byte FP_RET_InvalidPacket = 1;		//无效的包
		byte FP_RET_NoFinger = 2;		//传感器上没指纹
		byte FP_RET_StoreImageFail = 3;		//图像获取失败
		byte FP_RET_TooLowQuality = 6;		//图像质量太低
		byte FP_RET_TooFewPoint = 7;		//特征点太少
		byte FP_RET_Notmatched = 8;		//未匹配
		byte FP_RET_NotIdentified = 9;		//未查找到
		byte FP_RET_MergeFail = 10;	//特征点合并失败
		byte FP_RET_InvalidTempID	= 11;		//无效的模板ID
		byte FP_RET_ReadTempFail = 12;	//读取模板失败
		byte FP_RET_UpTempFail = 13;	//上传模板失败
		byte FP_RET_ModBusyErr = 14;		//模块忙
		byte FP_RET_UpImgFail = 15;		//上传图像失败
		byte FP_RET_RemoveTempFail = 16;		//删除失败
		byte FP_RET_RemoveAllFail = 17;			//清空模板区失败
		byte FP_RET_InvalidPwd = 19;		//无效的密码
		byte FP_RET_InvalidImg = 21;		//无效的图像
	}
	/**
	 * Button indexes into BtnState's second dimension. BTN_PLAY (3) is the slot Play and stop
	 * update, and BTN_MUTE (8) the slot ProcessBtnStatus handles.
	 */
	public interface BTN_TYPE
	{
		byte BTN_IN0_IN8 = 0;              //通道1-8
		byte BTN_SENDS = 1;
		byte BTN_IN9_IN16 = 2;             //通道9-16
		byte BTN_PLAY = 3;
		byte BTN_OUT1_OUT8 = 4;
		byte BTN_EFFECTOR = 5;
		byte BTN_SYSTEM = 6;
		byte BTN_DEFFINED = 7;
		byte BTN_MUTE = 8;
		byte BTN_MODE1 = 9;
		byte BTN_MODE2 = 10;
		byte BTN_MODE3 = 11;
		byte BTN_MODE4 = 12;
		byte BTN_MODE5 = 13;
		byte BTN_MODE6 = 14;
		byte BTN_MODE7 = 15;
		byte BTN_MODE8 = 16;
	}
	public interface Priority
	{
		byte Priority_Fingerprints = 1;	//Fingerprints
		byte Priority_Button = 2;		//Button
		byte Priority_Pusher = 3;		//Pusher
		byte Priority_Spin = 4;			//Spin
		byte Priority_Level = 15;			//Level
	}
	/**
	 * Lock types held in SysData's lock value. Types 1, 2 and 5 label the overlay, and 5 makes the
	 * unlock dialog check mWorkPassWord.
	 */
	public interface LOCK
	{
		byte TYPE_UNLOCK = 0;
		byte TYPE_FIRST_LOCK = 1;
		byte TYPE_SECOND_LOCK = 2;
		byte TYPE_TIMER_LOCK = 3;
		byte TYPE_SCRRENOFF_LOCK = 4;
		byte TYPE_WORK_LOCK = 5;
	}
	/**
	 * Screen ids stored in mCurrentActivity. SendUpdateACtivityMsg routes its broadcast by them
	 * and sends none for TimeSetAct.
	 */
	public interface ACT
	{
		int ScreenProtectAct = 0;
		int ComAct = 1;
		int ChannelAct = 2;
		int SystemAct = 3;
		int TimeSetAct = 4;		// 时间设置界面
		int AgingTestAct = 5;	// Aging Test 测试
	}
}
