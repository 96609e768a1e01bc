package com.altalio.struct;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import com.altalio.ctrl.FILTER;
import com.altalio.demo.R;
import com.altalio.demo.RecordAdapter;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.http.HttpServer;
import com.altalio.webserver.WebSocketManage;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every member is static, so one copy of this state is shared across the app. Table sizes depend
 * on each other as noted.
 */
public class DefData {
    /**
     * This holds 24 bytes: ASCII version text padded with zeros. Its length is part of
     * Config_Length, so lengthening it shifts the config size.
     */
    public static final byte[]  byteConfigVersion = {
            'V', '1', '.', '0', '.', '7', 0, 0,
            0,0,0,0, 0, 0,0,0,
            0,0,0,0, 0, 0,0,0,};
    public static boolean IS_FIRST = false;
    public static int CURRENT_GAIN  = 0;
    public static List mEffLibId = new ArrayList();
    public static byte[] oldOutMute={0,0,0,0,0,0,0,0,0};
    public static boolean openFinish = false;
    public static Boolean AGING_TEST = false;
    public static byte[] AT_BT_STATE = new byte[17];
    public static boolean AT_PUSHER_TEST = false;
    public static int AT_PUSHER_COUNT = 0;
    public static int AT_LEVEL_INDEX = 0;
    /**
     * There are 17 ascending levels, the same count as AT_BT_STATE and the second dimension of
     * BtnState.
     */
    public static byte[] LEVEL_TEST_LIST = {0,47,53,58,64,70,76,82,88,94,97,102,104,108,110,113,115};
    public static Boolean MCU_STATE = false;
    public static int mCurrentActivity = 5;
    /**
     * This table has 68 entries that rise to 95 and then hold at 100 for the last 11. Entries must
     * stay at or below 127 to fit a byte.
     */
    public static byte[]  LevelScaleTable = {1,3,5,6,8,10,11,13,15,16,18,20,21,23,25,26,28,30,31,33,35,
                                             36,38,40,41,43,45,46,48,50,51,53,55,56,58,60,61,63,65,66,68,70,
                                             71,73,75,76,78,80,81,83,85,86,88,90,91,93,95,
                                             100,100,100,100,100,100,100,100,100,100,100};
    /**
     * This table has 101 entries and never decreases, from 0 to 90. As a byte table, every entry
     * must stay at or below 127.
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
     * This table has 101 entries, the same count as PusherBusGainTable, so one index can address
     * both. Values never decrease, from 0 to 900, and the last one repeats.
     */
    public static short[] PusherPostTable = {0,20,50,80,110,140,150,170,200,210,220,240,260,280,300,320,340,360,380,390,400,420,
            430,440,450,460,470,490,500,510,520,540,550,560,570,590,600,610,620,630,630,640,650,660,670,675,680,685,690,700,
            710,713,716,720,723,726,730,733,736,740,745,750,760,765,769,770,775,779,780,785,789,790,795,800,805,810,815,819,
            820,825,830,835,839,840,845,849,850,855,860,865,869,870,875,880,885,889,890,895,899,900,900};
    /**
     * This is the last valid index of PusherPostTable, not its size: 101 entries give 100. The
     * byte cast wraps negative once the table grows past 128 entries.
     */
    public static byte   PusherPosTableLen = (byte) (PusherPostTable.length-1);

    public static String strTab = "TAB";
    public static String strModule = "MODULE";

    /**
     * There are 18 input names, the same count as In_Bus_Name and the input arrays sized 18 below.
     * The sizes are written separately, so they have to be kept equal by hand.
     */
    public static final String[] In_Name = {
            "MIC 1", "MIC 2", "MIC 3", "MIC 4", "MIC 5", "MIC 6", "MIC 7", "MIC 8",
            "MIC 9", "MIC 10", "MIC 11", "MIC 12", "MIC 13", "MIC 14", "MIC 15", "MIC 16",
            "USB",
            "DIGI"
    };
    /**
     * There are 9 output names, matching Out_Bus_Name, oldOutMute and the output arrays sized 9
     * below.
     */
    public static final String[] Out_Name = {
            "AUX 1", "AUX 2", "AUX 3", "AUX 4",
            "GROUP 1", "GROUP 2", "GROUP 3", "GROUP 4", "MAIN"
    };
    public static final String[] FX_Name = {
            "FX 1", "FX 2"
    };
    public static final String[] Out_Bus_Name = {
            "A1", "A2", "A3", "A4", "G1", "G2", "G3", "G4", "MAIN"
    };
    public static final String[] In_Bus_Name = {
            "1", "2", "3","4", "5","6", "7", "8",
            "9","10", "11", "12","13", "14", "15","16",
            "USB","DIGI"
    };
    public static final String[] Fx_Bus_Name = {
            "Fx1", "Fx2"
    };
    public static final int[] imgNameBkColor = {
            R.drawable.btn_color1,R.drawable.btn_color2,R.drawable.btn_color3,R.drawable.btn_color4,
            R.drawable.btn_color5,R.drawable.btn_color6,R.drawable.btn_color7,R.drawable.btn_color8,
            R.drawable.btn_color9,R.drawable.btn_color10,R.drawable.btn_color11,R.drawable.btn_color12
    };
    /**
     * These 100 frequencies rise strictly from 20 to 20000, and all of them fit a short.
     */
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

    /**
     * These Q values fall strictly from 28.852 to 0.404, so a higher index always gives a smaller
     * value.
     */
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
    /**
     * Bytes 56 to 71 repeat the 16 values of byteCustomOutInterface, so a change to one should be
     * mirrored in the other. Negative literals are byte values above 127 in signed form, for
     * example -56 is 0xC8.
     */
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
    /**
     * This table is 88 bytes long; the trailing comma adds no element.
     */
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
    /**
     * This table is 72 bytes long.
     */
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
    /**
     * This table is 48 bytes long, six rows of 8.
     */
    public static final byte[]  byteInitEffectorData = {
            1, 0, 0, 26,12, 50,42,0,
            100,0,-76,0,9,0,1,3,
            22,33,-83,0,9,0,1,4,
            30,0,-76,0,9,0,1,2,
            50,0,-76,0,9,0,1,2,
            100,0,-76,0,9,0,1,2,
    };
    /**
     * Each echo default is 56 bytes, which matches the EchoMoudle.length * 56 term in
     * Scene_Length. Changing a row's length breaks that sum.
     */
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
    /**
     * These are two bytes per GEQ band, matching the geq.length * 2 * geq[0].length term (2 * 2 *
     * 32 = 128) in Scene_Length. (byte)0xC8 is the same value written as -56 in the other default
     * tables.
     */
    public static final byte[]  byteInitGeqData = {(byte)0xC8,0};
    /**
     * This block is 56 bytes in total, which matches the FxCh.length * 56 term in Scene_Length.
     */
    public static final byte [] byteInitBusFXData = {1,0,0x20,0x03,1,0,0x03,0,
                                                        0x11,0x11,0x11,0x11,0x03,
                                                        0x50,
                                                        0,0,0,0,0,0,0,0,0,0,
                                                        1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,      //Bypass
                                                        0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
    };
    public final static byte[]  freqStep = {1,2,3,4,10};

    /**
     * Its 8 bytes match the length of AutoLayer.
     */
    public static final byte[]  byteInitAutoLayer = {0,0,0,0,(byte)0xe0,(byte)0xe1,0x31,0x30,};
    public static final byte[]  byteInitChName = {5,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * The JSON array holds three presets, each with mEcho, mEffector and an mName of 32
     * zero-padded character codes.
     */
    public static String effLibList = "[{\"mEcho\":{\"Revs\":[0,0,0],\"Revs1\":[0,0,0,0,0],\"echoEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}],\"echo_delay_l\":-51,\"echo_direct\":0,\"echo_enable\":1,\"echo_level\":80,\"echo_lpf\":78,\"echo_predelay_l\":16,\"echo_repeat_l\":58,\"echo_reset\":0,\"revbHighLowCut\":[{\"freq\":200,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":6300,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}]},\"mEffector\":{\"effvol\":0,\"rev_direct\":0,\"rev_drywet\":50,\"rev_enable\":1,\"rev_level\":42,\"rev_predelay\":12,\"rev_reset\":0,\"rev_time\":26,\"revbHighLowCut\":[{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":8470,\"gain\":173,\"q\":9,\"shf_db\":1,\"type\":4}],\"reverbEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}]},\"mName\":[104,97,108,108,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]},{\"mEcho\":{\"Revs\":[0,0,0],\"Revs1\":[0,0,0,0,0],\"echoEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}],\"echo_delay_l\":-51,\"echo_direct\":0,\"echo_enable\":1,\"echo_level\":60,\"echo_lpf\":78,\"echo_predelay_l\":16,\"echo_repeat_l\":56,\"echo_reset\":0,\"revbHighLowCut\":[{\"freq\":200,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":6300,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}]},\"mEffector\":{\"effvol\":0,\"rev_direct\":0,\"rev_drywet\":30,\"rev_enable\":1,\"rev_level\":50,\"rev_predelay\":12,\"rev_reset\":0,\"rev_time\":26,\"revbHighLowCut\":[{\"freq\":100,\"gain\":150,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":8470,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}],\"reverbEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}]},\"mName\":[112,108,97,116,101,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]},{\"mEcho\":{\"Revs\":[0,0,0],\"Revs1\":[0,0,0,0,0],\"echoEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}],\"echo_delay_l\":-20,\"echo_direct\":0,\"echo_enable\":1,\"echo_level\":87,\"echo_lpf\":78,\"echo_predelay_l\":21,\"echo_repeat_l\":56,\"echo_reset\":0,\"revbHighLowCut\":[{\"freq\":200,\"gain\":150,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":6300,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":4}]},\"mEffector\":{\"effvol\":0,\"rev_direct\":0,\"rev_drywet\":50,\"rev_enable\":1,\"rev_level\":43,\"rev_predelay\":0,\"rev_reset\":0,\"rev_time\":26,\"revbHighLowCut\":[{\"freq\":140,\"gain\":170,\"q\":9,\"shf_db\":1,\"type\":3},{\"freq\":8470,\"gain\":160,\"q\":9,\"shf_db\":1,\"type\":4}],\"reverbEQ\":[{\"freq\":30,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":50,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2},{\"freq\":100,\"gain\":180,\"q\":9,\"shf_db\":1,\"type\":2}]},\"mName\":[114,111,111,109,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]}]";
    public static boolean isNotUpdateFader = false;
    /**
     * These are sized 2 by 32, matching geq, one saved gain per GEQ band.
     */
    public static short[][] GEQBypassGain=new short[2][32];
    public static boolean[] bGEQBypass=new boolean[2];

    public static short[][] InEQBypassGain=new short[18][5];
    public static boolean[] bInBypass=new boolean[18];
    public static short[][] OutEQBypassGain=new short[9][5];
    public static boolean[] bOutBypass=new boolean[18];
    public static boolean bCustomOutInterfaceEnable = true;
    /**
     * Its 16-byte length is counted in Config_Length, and the same values appear in
     * byteInitSysData starting at offset 56.
     */
    public static byte[] byteCustomOutInterface = {0,1,4,5,6,7,12,13,0,4,5,5,5,5,5,5};
    public static String strConfigPath = "";
    public static String strConfigPathWeb = "";

    public static int nCurTabItem = 1;
    public static byte[] AutoLayer = new byte[8];
    public static byte[][]  BtnState = new byte[3][17];
    public static byte[] PusherPos = new byte[9];
    public static int nConnTimeOut = 100;
    public static int nBeatTime = 60;
    public static int nFingerprintID = 0;


    public static byte [] nLeveValue = new byte[57];

    public static boolean bFirmweraUpdate = false;
    public static long nFirmwareFileSize = 0;
    public static int nFirmwareOffset = 0;
    public static RandomAccessFile Firmwarefile = null;
    public static String FirmwarePath = null;

    public static MsgData msg = new MsgData();

    public static int mOpenCount = 0;
    public static int mMaxOpenCount = 0;
    public static String mWorkPassWord="";
    /**
     * A ReentrantLock lets the thread that holds it lock it again, but each lock must be matched
     * by an unlock.
     */
    public static Lock lockfile = new ReentrantLock();
    public static RandomAccessFile accessfile = null;


    public static List<EffectorLibBean> mEffectorLibList = new ArrayList<EffectorLibBean>();

    public static DataTypeTransform Trans = new DataTypeTransform();
    public static SystemData SysData = new SystemData();

    /**
     * All 18 slots start null; the count matches In_Name, InFilter and InBusGainList.
     */
    public static InData[] InCh = new InData[18];

    /**
     * All 9 slots start null; the count matches Out_Name, OutFilter and OutBusGainList.
     */
    public static OutData[] OutCh = new OutData[9];

    public static Effector EffMoudle = null;

    public static Echo[] EchoMoudle = new Echo[2];

    /**
     * Both dimensions are allocated, but every Geq slot starts null. Scene_Length reads
     * geq[0].length, so the outer size must stay at least 1.
     */
    public static Geq[][] geq = new Geq[2][32];

    public static BUS_FX[] FxCh = new BUS_FX[2];
    public static boolean      bSoloState = false;

    public static List<SceneData>      arrScene = new ArrayList<SceneData>();
    public static List<Fingerprint>    arrFingerprint = new ArrayList<Fingerprint>();
    public static FILTER[] InFilter = new FILTER[18];
    public static FILTER[] OutFilter = new FILTER[9];
    public static FILTER   EffFilter = null;
    public static FILTER[] EchoFilter = new FILTER[2];


    /**
     * Java cannot create a generic array, so these are raw List arrays. Every slot starts null
     * until a list is assigned.
     */
    public static List<BusGainListData>[] InBusGainList = new List[18];
    public static List<BusGainListData>[] OutBusGainList = new List[9];
    public static List<BusGainListData>[] FXBusGainList = new List[2];

    public static byte     PowerState = (byte) 1;
    /**
     * The size comes from the name tables, so it follows them automatically, unlike the literal 18
     * and 9 used elsewhere.
     */
    public static ChannelName[]   InChColor = new ChannelName[In_Name.length];
    public static ChannelName[]   OutChColor = new ChannelName[Out_Name.length];

    // Byte length of one scene and of the config file
    public static int Scene_Length = EchoMoudle.length * 56 + 2874 + geq.length * 2 * geq[0].length + FxCh.length * 56;
    /**
     * Scene_Length works out to 2*56 + 2874 + 2*2*32 + 2*56 = 3226 bytes. Config_Length is 24 + 8
     * + 1 + 16 + 4300 = 4349 bytes plus 20 Fingerprint records. Both must stay below the arrays
     * they measure, because a static initializer that names a field declared further down does not
     * compile.
     */
    public static int Config_Length = byteConfigVersion.length + AutoLayer.length + 1 + byteCustomOutInterface.length
            + Fingerprint.DataLen * 20 + 4300;

    public static MediaPlayer mPlayer=null;
    public static Player playerinfo = new Player();
    public static MrgAudioRecord mrgRecord = new MrgAudioRecord();
    public static RecordAdapter mPlayerAdapter=null;
    public static String strPlayerPath = "";

    public static ArrayList<MusicFileData> arrFile = new ArrayList<MusicFileData>();
    public static ArrayList<MusicFileData> arrRootFile = new ArrayList<MusicFileData>();

    public static byte[] byteMachineVersion = new byte[28];
    public static byte[] byteCopyValue = new byte[16];
    public static boolean bShowLoadFailedDlg = false;
    public static AlertDialog AlertDlgTips = null;

    public static byte OldLock = 0;
    public static View viewLock = null;
    public static Button btnLock = null;
    public static WindowManager wm = null;
    public static WindowManager.LayoutParams params = null;

    public static Dialog LoadingDialog = null;
    public static Dialog InitDeviceDialog = null;

    public static HttpServer httpserver = null;
    public static WebSocketManage manageWebSocket = new WebSocketManage();
    /**
     * This Handler is built without a Looper, so it binds to the thread that first loads DefData,
     * and that thread must have a Looper. Message what == 1 clears isNotUpdateFader; every other
     * code is ignored.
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


    public static String libFolderPath="";
    static String[]  assetsFx1FileName ={ "\u4e13\u4e1a\u6df7\u54cd", "\u56de\u58f0\u52a0\u6df7\u54cd",
            "\u5927\u5385\u6df7\u54cd", "\u5927\u623f\u6df7\u54cd", "\u5c0f\u5385\u6df7\u54cd",
            "\u5c0f\u623f\u6df7\u54cd", "\u677f\u5f0f\u6df7\u54cd", "\u77ed\u56de\u58f0",
            "\u957f\u56de\u58f0\u52a0\u6df7\u54cd", "\u4e13\u4e1a\u56de\u58f0", "\u957f\u56de\u58f0"};
    static String[]  assetsFx2FileName ={ "\u4e13\u4e1a\u56de\u58f0", "\u957f\u56de\u58f0", "\u77ed\u56de\u58f0",
            "\u56de\u58f02", "\u56de\u58f03", "\u56de\u58f04"};
    public static Lock lockGain  = new ReentrantLock();
    static int clickNum = 0;
    public static int clickDBPlayNum = 0;

    static Boolean mShowLockView = false;
    private static Dialog LockScrrenDialog = null;
    private static View viewPwdEdit = null;
    private static TextView txtSceneTitle = null;

    static {
        edtSceneName = null;
        txtSceneTips = null;
        btnSceneOK = null;
        btnSceneCancel = null;
    }
}
