package com.altalio.demo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.dialog.EffectorLibraryDialog;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.demo.helper.FeedbackHelper;
import com.altalio.struct.DefData;

public class SettingFragment extends Fragment
        implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {
    /**
     * Static fields here outlive any one fragment instance and are shared by all of them, so
     * values survive the fragment being recreated.
     */
    public static int nCurEditFocus = 16;

    /* ********************************************************** */
    /* 与FX相关变量 */
    public static int nCurFxTabEffector;    //(1)FX阶段选择 : FX 第一行设置页面
    public static int nCurGeqCh = 0;                            //(12)GEQ 通道选择
    public static int nCurGeqEQ;                    //(14)GEQ 频道选择

    /**
     * Starts at -1, which is not a valid array index, so code reading it must check the value
     * before indexing.
     */
    public static int nCurSelEffectorCH = -1;        //(27)FX->示波器 通道选择
    public static int nCurSelEffectorDir = -1;        //(28)FX->示波器 方向选择

    public static int nCurEchoCH;        //(33)FX->Echo编辑阶段 通道选择

    /**
     * Sizes the three GEQ control arrays below, so all three hold 16 slots and index 0..15.
     */
    private final int GEQ_MAX = 16;                //(1)GEQ 路径最大值
    //频率数组
    private final String[] strFreq =
            {"20", "25", "31.5", "40", "50", "63",
                    "80", "100", "125", "160", "200",
                    "250", "315", "400", "500", "630",
                    "800", "1K", "1.2K", "1.6K", "2K",
                    "2.5K", "3.1K", "4K", "5K", "6.3K",
                    "8K", "10K", "12K", "16K", "20K", ""};

    private View viewSettingTabEffectorSet = null;    //(47)FX->页面设置 页面视图
    private View viewTabEffectorSetGeq = null;    //GEQ设置页面视图

    private final TextView[] txtEffectorSetGeqLevel = new TextView[GEQ_MAX];    //(50)FX->GEQ 文字:GEQ数值
    private final TextView[] txtEffectorSetGeqFreq = new TextView[GEQ_MAX];    //(51)FX->GEQ 文字:GEQ频率
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel = new VerticalColorSeekBar[GEQ_MAX];    //(52)FX->GEQ 控件:GEQ数值
    private Button btnEffectorSetGeqBypass = null;    //(53)FX->GEQ 按钮:BYPASS
    private Button btnEffectorSetGeqReset = null;    //(54)FX->GEQ 按钮:复位
    private Button btnEffectorSetGeqLink = null;    //(55)FX->GEQ 按钮:GEQ联动
    private Button mGeqOne = null;   //（56）
    private Button mGeqTwo = null;   //（57）
    private Button btnEffectorSetGeq1To8 = null;    //(58)FX->GEQ 按钮:1-8路
    private Button btnEffectorSetGeq9To16 = null;    //(59)FX->GEQ 按钮:9-16路
    private Button btnEffectorSetGeq17To24 = null;    //(60)FX->GEQ 按钮:17-24路
    private Button btnEffectorSetGeq25To31 = null;    //(61)FX->GEQ 按钮:25-31路

    private TextView txtTabEffectorSetMasterGain = null;    //(66)R->FX  文字:增益数值

    private VerticalColorSeekBar vseekbarTabEffectorSet = null;    //(68)R->FX  控件:增益控制

    private LinearLayout liearSettingNavigation = null;    //(103)R->Setting 控件:导航

    private Button btnSettingEffector1 = null;    //(104)R->Setting 控件:选择FX
    private Button btnSettingEffector2 = null;    //(105)R->Setting 控件:选择FX阶段
    private Button btnSettingGEQ = null;    //(106)R->Setting 控件:选择GEQ
    private Button btnSettingOutInterface = null;    //(107)R->Setting 控件:选择输出接口与AUX
    private Button btnSettingCustomLayer = null;    //(108)R->Setting 控件:选择自定义层
    private Button btnSettingMuteEdit = null;    //(109)R->Setting 控件:选择静音组编辑

    private Button mAutoMix = null;
    private Button mFeedback = null;

    private View viewSettingTabEffector = null;    //(110)R->Setting 页面:效果器页面视图

    private Button btnTabEffMixer = null;
    private Button libBt = null;
    private TextView libName = null;
    private Button saveLibBt = null;

    private Button btnTabEffEcho = null;    //(111)R->Setting 按钮:回声页面
    private Button btnTabEffVolSource = null;   //(112)R->Setting 按钮:音量来源页面

    private int nCurFxCH = 0;    //(113) 当前效果器的通道
    private int nCurFxSourceVolPage = 0;    //(114)当前音量来源页

    private View viewTabEffectorSetEcho = null;   //(116)FX->ECHO 页面视图
    private TextView txtEchoLowShelving = null;   //低搁架文字(117)
    private EffEQSurfaceView eqCtrlEchoLowShelving = null;   //低搁架显示(118)
    private RotatView rotatEchoLowShelvingFreq = null;   //(119)FX->Echo 控件：低搁架频率
    private TextView txtEchoLowShelvingFreq = null;  //低搁架频率文字(120)
    private TextView txtEchoLowShelvingFreqValue = null;   //低搁架频率数值(121)
    private RotatView rotatEchoLowShelvingGain = null;   //低搁架增益(122)
    private TextView txtEchoLowShelvingGain = null; //低搁架增益文字(123)
    private TextView txtEchoLowShelvingGainValue = null;  //低搁架增益数值
    //高搁架
    private TextView txtEchoHighShelving = null; //高搁架文字(124)
    private EffEQSurfaceView eqCtrlEchoHighShelving = null; //高搁架显示(125)
    private RotatView rotatEchoHighShelvingFreq = null;  //高搁架频率(126)
    private TextView txtEchoHighShelvingFreq = null;  //高搁架频率文本(127)
    private TextView txtEchoHighShelvingFreqValue = null; //高搁架频率数值(128)
    private RotatView rotatEchoHighShelvingGain = null;  //(129)FX->Echo 控件：高搁架增益
    private TextView txtEchoHighShelvingGain = null; //高搁架增益文字(130)
    private TextView txtEchoHighShelvingGainValue = null; //高搁架增益数值(131)
    private Button btnEchoReset = null; //复位(132)
    private Button btnEchoSwitch = null;  //开关(133)
    private TextView txtEchoLevel = null; //电平
    private TextView txtEchoLevelValue = null;
    private TextView txtEchoRepeatL = null;
    private TextView txtEchoRepeatLValue = null;
    private TextView txtEchoDelayL = null;
    private TextView txtEchoDelayLValue = null;
    private TextView txtEchoPreDelayL = null;
    private TextView txtEchoPreDelayLValue = null;
    private LinearLayout linearEchoPreLPF = null; //预低通滤波
    private RotatView rotatEchoPreLPF = null;
    private TextView txtEchoPreLPF = null;
    private TextView txtEchoPreLPFValue = null;

    /**
     * Sizes the five volume-source arrays below to 8 slots each.
     */
    private final int BUS_MAX = 8;  //音量来源通道最大数

    private View viewTabEffectorSetVolSource = null; //(134)FX->音源 页面视图

    private final TextView[] txtEffectorChSel = new TextView[BUS_MAX];     //(135)FX->音源 文字:通道选择
    private final TextView[] txtEffectorVolA = new TextView[BUS_MAX];     //(136)FX->音源 文字:音量A
    private final Button[] btnEffectorVolBus = new Button[BUS_MAX];     //(137)FX->音源 按钮:音量Bus
    private final Button[] btnEffectorVolPushBus = new Button[BUS_MAX];     //(138)FX->音源 按钮:音量推Bus
    private final VerticalColorSeekBar[] vseekbarEffectorVolA = new VerticalColorSeekBar[BUS_MAX]; //(139)FX->音源 控件:音量A
    private Button btnEffectorSourceVolPage1 = null; //(140)FX->音源 按钮:第1页
    private Button btnEffectorSourceVolPage2 = null; //(141)FX->音源 按钮:第2页
    private Button btnEffectorClear = null; //(142)FX->音源:Clear

    private View viewSettingTabOutInterface = null; //(153)R->Setting->Out Interface 页面视图

    private final LinearLayout[] linearOutInterfaceAux = new LinearLayout[14]; //(154)R->Setting->Out Interface 控件:AUX_A
    private final TextView[] txtOutInterfaceAux = new TextView[14];      //(155)R->Setting->Out Interface 文字:AUX通道
    private final TextView[] txtOutInterfaceAuxValue = new TextView[14];      //(156)R->Setting->Out Interface 数值:AUX通道值
    private final Button[] btnOutInterfaceOut = new Button[12];       //(157)R->Setting->Out Interface 按钮:AUX输出通道
    private Button btnOutInterfaceDefault = null;    //(158)R->Setting->Out Interface 按钮:默认
    private Button btnOutInterfaceCustom = null;    //(159)R->Setting->Out Interface 按钮:自定义
    private Button btnOutInterfaceClear = null;    //(160)R->Setting->Out Interface 按钮:Clear
    private byte nSelOutInterfaceAux = 0;    //(161)R->Setting->Out Interface 当前选择AUX通道

    private View viewSettingTabCustomLayer = null; //(171)R->Setting->Custom Layer 页面视图

    private final Button[] btnCustomlayerIn = new Button[18];  //(172)R->Setting->Custom Layer 按钮:IN
    private final Button[] btnCustomlayerOut = new Button[9];   //(173)R->Setting->Custom Layer 按钮:OUT
    private final Button[] btnCustomlayerFX = new Button[2];   //(174)R->Setting->Custom Layer 按钮:FX
    private final Button[] btnCustomCH = new Button[8];   //(175)R->Setting->Custom Layer 按钮:CH
    private Button btnCustomLayer = null; //(176)R->Setting->Custom Layer 按钮:自定义层
    private Button btnCustomLayerClear = null; //(177)R->Setting->Custom Layer 按钮:清除

    /**
     * Custom layer editing starts enabled with direction 1 and channel -1, so no channel is
     * selected until one is chosen.
     */
    private boolean bCustomLayerEnable = true; //(179) 自定义层编辑选择
    private int nCustomLayerDir = 1; //(180)自定义层编辑方向选择
    private int nCustomLayerCH = -1; //(181)自定义层编辑通道选择

    private View viewSettingTabMuteEditGroup = null;    //(193)R->Setting->Mute Edit 页面视图

    private final Button[] btnMuteGroupIn = new Button[18]; //(194)R->Setting->Mute Edit 按钮:IN
    private final Button[] btnMuteGroupOut = new Button[9];  //(195)R->Setting->Mute Edit 按钮:OUT
    private final Button[] btnMuteGroupFX = new Button[2];  //(196)R->Setting->Mute Edit 按钮:FX
    private Button btnMuteGroupAllMute = null; //(197)R->Setting->Mute Edit 按钮:ALL MUTE
    private Button btnMuteGroupClear = null; //(198)R->Setting->Mute Edit 按钮:CLEAR

    /**
     * Working copies of the mute groups for the mute edit page, filled from DefData each time that
     * page is opened.
     */
    private final byte[] InMuteGroup = new byte[18]; // 输入静音组
    private final byte[] OutMuteGroup = new byte[9]; // 输出静音组
    private final byte[] FXMuteGroup = new byte[2]; // FX静音组

    public AutoMixHelper mAutoMixHelper = null;
    public FeedbackHelper mFeedbackHelper = null;

    private final long oldtime = 0;

    public interface FragmentListener {
        void OnUpdateMasterGain(boolean bUpdate);
    }

    public FragmentListener mListener = null;

    /**
     * Takes no arguments; all state is set up later in onActivityCreated.
     */
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    public void setFragmentListener(FragmentListener listener) {
        mListener = listener;
    }

    Boolean mCanRefresh = true;
    EffectorLibraryDialog mEffectorLibDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.setting_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCanRefresh = true;
        // InitControl looks views up through getActivity().findViewById, so it has to run here,
        // after onCreateView has inflated the layout and the activity exists, and before InitText
        // and InitData use the bound views.
        InitControl();

        InitText();
        // InitData runs only when the activity's selected tab is 4, so creating this fragment
        // while another tab is showing leaves the data unloaded until a later refresh such as
        // onHiddenChanged.
        if (4 == SystemActivity.nTabSel) {
            InitData();//更新数据
        }
        Log.i("TAG", "onStart: 设置界面onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        mCanRefresh = true;
        Log.i("TAG", "onStart: 设置界面onStart");
    }

    /**
     * 隐藏时停止刷新并隐藏EQ显示，重新显示时恢复刷新并更新效果器数据
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The parent class is called first so the fragment's own hidden state is updated before
        // the refresh flag changes.
        super.onHiddenChanged(hidden);
        // The null check on the low-shelving view skips this before the echo views are bound; the
        // high-shelving view is used without its own check, so both must be bound together.
        if (hidden && null != eqCtrlEchoLowShelving) {
            // mCanRefresh is the single gate for refreshing: false on hide, pause and destroy,
            // true on start, on activity creation and on unhide.
            mCanRefresh = false;
            eqCtrlEchoLowShelving.setVisibility(View.INVISIBLE);
            eqCtrlEchoHighShelving.setVisibility(View.INVISIBLE);
        }
        if (!hidden && null != eqCtrlEchoLowShelving) {
            mCanRefresh = true;
            eqCtrlEchoLowShelving.setVisibility(View.VISIBLE);
            eqCtrlEchoHighShelving.setVisibility(View.VISIBLE);
            // Coming back into view reloads the effector data, because refreshing was stopped
            // while hidden and the shown values may be stale.
            InitDataEffector();
        }
        Log.i("TAG", "onStart: 设置界面onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        mCanRefresh = false;
        Log.i("TAG", "onStart: 设置界面onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCanRefresh = false;
        Log.i("TAG", "onStart: 设置界面onDestroy");
    }

    /**
     * Binds the navigation buttons first, then the mute group, auto-mix and feedback controls;
     * every lookup goes through the activity, so the ids must be present in the view tree by this
     * point.
     */
    public void InitControl() {
        {
            //Effector 按钮控制
            liearSettingNavigation = getActivity().findViewById(R.id.liearSettingNavigation);
            btnSettingEffector1 = getActivity().findViewById(R.id.btnSettingEffector1);
            btnSettingEffector1.setOnClickListener(new ClickListenerEffectorSet1());
            btnSettingEffector2 = getActivity().findViewById(R.id.btnSettingEffector2);
            btnSettingEffector2.setOnClickListener(new ClickListenerEffectorSet2());
            btnSettingGEQ = getActivity().findViewById(R.id.btnSettingGEQ);
            btnSettingGEQ.setOnClickListener(new ClickListenerGEQ());
            btnSettingOutInterface = getActivity().findViewById(R.id.btnSettingOutInterface);
            btnSettingOutInterface.setOnClickListener(new ClickListenerOutInterface());
            btnSettingCustomLayer = getActivity().findViewById(R.id.btnSettingCustomLayer);
            btnSettingCustomLayer.setOnClickListener(new ClickListenerCustomLayer());
            btnSettingMuteEdit = getActivity().findViewById(R.id.btnSettingMuteEdit);
            btnSettingMuteEdit.setOnClickListener(new ClickListenerMuteEdit());

            mAutoMix = getActivity().findViewById(R.id.autoMix);
            // The page indexes used by setTable here are 0, 1, 9, 2, 3, 4, 6 and 7; a new page
            // needs an index none of these use.
            mAutoMix.setOnClickListener(view -> setTable(6));

            mFeedback = getActivity().findViewById(R.id.feedback);
            mFeedback.setOnClickListener(view -> {
                setTable(7);
                // The feedback page also asks the listener to update the master gain; as
                // elsewhere, mListener must already be set.
                mListener.OnUpdateMasterGain(true);
            });
        }
        {
            //Mute Edit 初始化控件
            InitControlMuteGroup();
        }
        {
            InitControlAutoMix();
        }
        {
            //反馈消除
            InitControlFeedback();
        }
    }

    /**
     * Each navigation listener only switches the page; the out-interface, custom-layer and
     * mute-edit listeners below also ask the listener to update the master gain.
     */
    class ClickListenerEffectorSet1 implements View.OnClickListener {
        public void onClick(View v) {
            setTable(0);
        }
    }

    class ClickListenerEffectorSet2 implements View.OnClickListener {
        public void onClick(View v) {
            setTable(1);
        }
    }

    class ClickListenerGEQ implements View.OnClickListener {
        public void onClick(View v) {
            setTable(9);
        }
    }

    class ClickListenerOutInterface implements View.OnClickListener {
        public void onClick(View v) {
            setTable(2);
            // mListener is called without a null check, so setFragmentListener must run before
            // this button can be clicked.
            mListener.OnUpdateMasterGain(true);
        }
    }

    class ClickListenerCustomLayer implements View.OnClickListener {
        public void onClick(View v) {
            setTable(3);
            mListener.OnUpdateMasterGain(true);
        }
    }

    /*-----------------------------------------------------------*/
    /*-----------------           Mute Edit          ------------*/
    /*-----------------------------------------------------------*/
    class ClickListenerMuteEdit implements View.OnClickListener {
        public void onClick(View v) {
            // The mute groups are copied from DefData before switching to tab 4, so the editor
            // starts from the current channel values; the counts 18, 9 and 2 must match the three
            // arrays' sizes or this throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 18; i++) InMuteGroup[i] = DefData.InCh[i].getMute_Group();
            for (int i = 0; i < 9; i++) OutMuteGroup[i] = DefData.OutCh[i].getMute_Group();
            for (int i = 0; i < 2; i++) FXMuteGroup[i] = DefData.FxCh[i].getMute_Group();
            setTable(4);
            mListener.OnUpdateMasterGain(true);
        }
    }

}
