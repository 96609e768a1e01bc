package com.altalio.demo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.altalio.comunicate.CommunicateMrg;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.demo.dialog.EffectorLibraryDialog;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.demo.helper.FeedbackHelper;
import com.altalio.struct.DefData;
import me.drakeet.support.toast.ToastCompat;

/**
 * Fragment for the graphic EQ settings page: 16 band sliders with level and frequency labels, a
 * master gain slider, and buttons that pick the EQ channel and the band group shown. It gets state
 * callbacks from every slider it owns and focus callbacks from AutoMixHelper.
 * This fragment drives the effector settings pages. It implements the seek-bar callback for the
 * eight source-volume bars and the AutoMixHelper focus callback.
 * Settings screen; the part shown binds the output-interface tab and handles its Default and
 * Custom buttons.
 * Settings screen made of several tabs: effectors, output patch, mute groups, custom layer, auto
 * mix and feedback. Each tab's controls are looked up from the activity layout the first time that
 * tab is initialized.
 * Settings screen with the effector tabs (echo, reverb mixer, source volume), the graphic EQ page,
 * the custom layer and the mute group. The static fields below are shared with other screens, so
 * every instance sees the same selection.
 * Settings page for effects, GEQ, output patching, custom layer and mute groups. Each tab's view
 * may not be built yet, so every refresh and lock method returns early when its view is null.
 * Settings screen that switches between tab pages via setTable and keeps shared tab state in
 * static fields. Those fields are static, so every instance of this fragment reads and writes the
 * same values.
 * Settings fragment that turns rotary steps into parameter edits and moves the edit highlight
 * between controls. It also receives seekbar state changes and edit focus callbacks from the
 * auto-mixer helper.
 * Edit screen for effector source volumes, GEQ bands and echo parameters. Focus codes select which
 * value the vertical slider edits, and 0x50 or 0x10 mean master gain.
 * Settings screen for output patching, graphic EQ paging and linking, and custom layer selection;
 * every change is saved and pushed through DefData.msg.
 * Settings screen for the effector tabs (echo, mixer, source volume) and the graphic EQ. Every
 * edit changes the shared DefData model first, then refreshes the views and sends the change out
 * through DefData.msg. The static fields below are shared by every instance of this fragment.
 */
public class SettingFragment extends Fragment
        implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {
    /**
     * Static fields here outlive any one fragment instance and are shared by all of them, so
     * values survive the fragment being recreated.
     * Edit focus index shared across instances. Values 0 to 15 match the slots of the band arrays;
     * 16 is one past the last band and is the value the master gain handler uses, so it marks the
     * master gain as focused.
     * The start value of 16 matches none of the ids the knobs use (0 to 8), so the first touch on
     * any knob always runs the focus setter. This field is static, like the tab and channel
     * fields, so every instance of this class shares it.
     * Starts at 16. The effector tabs overwrite it with 5, 1 or 0 when they are drawn.
     * Initial edit focus is 16. setTable resets it to 0 on entering 9 or 10.
     * Static focus shared by all spin handlers. The value 80 selects the effect channel gain in
     * each of them.
     * Static, so every instance shares it. The default 0x10 is the master gain code in
     * SetGEQEditFocus.
     * Shared by every instance. 0..15 pick a GEQ band or echo parameter, 16 picks the output 8
     * master gain, 80 picks the FX channel gain, and -1 matches no GEQ case.
     * 0x10 is the focus value under which the effector set slider tracks master gain.
     * Starts at 0x10 (16), which matches none of the positions 0..15 that the focus listeners
     * assign. The first focus click therefore always gets past the "changed" check and applies the
     * focus.
     * Master gain (16) lies outside every field range, so a new screen starts with no field of any
     * group selected.
     */
    public static int nCurEditFocus = 16;

    /* ********************************************************** */
    /* 与FX相关变量 */
    /**
     * The source-volume tab sets this to 2. The knob listeners only act on 0 and 1, so while it is
     * 2 the shelving knobs ignore rotation.
     * One-shot flag consumed by tab 1. A value of 1 is turned into nCurEchoCH = 1 and the flag is
     * reset to 0.
     * The edit state is static, so every instance of this fragment shares it and it outlives any
     * one instance. nCurEditFocus starts at 16, the master-gain focus in the GEQ editor.
     * These statics are shared by every instance of this fragment and survive a new view.
     */
    //(1)FX阶段选择 : FX 第一行设置页面
    //0是echo, 1是mixer
    //index
    public  static int nCurFxTabEffector = 0;
    /**
     * Selected EQ channel, 0 or 1, set by the geqOne and geqTwo buttons. It is sent as a byte in
     * every request below, so it must stay within byte range.
     * Sent as the fifth and sixth byte arguments of the GEQ writes in setTable, after narrowing to
     * a byte.
     * First index into DefData.geq.
     * Static, so the selected GEQ channel and page start survive re-creation of the fragment and
     * are shared by every instance.
     */
    public static int nCurGeqCh = 0;                            //(12)GEQ 通道选择
    /**
     * A value of 16 or more selects the upper page of GEQ bands.
     */
    //(14)GEQ 频道选择
    public static int  nCurGeqEQ = 0;

    /**
     * Starts at -1, which is not a valid array index, so code reading it must check the value
     * before indexing.
     */
    public static int nCurSelEffectorCH = -1;        //(27)FX->示波器 通道选择
    public static int nCurSelEffectorDir = -1;        //(28)FX->示波器 方向选择

    /**
     * The selected channels are static, so they are shared by every instance and survive
     * re-creating the fragment.
     * Set to 0 by tab 0. Tab 1 may set it to 1 through nCurFxTabEffector. Read by
     * InitDataEffector.
     * Static, so every instance and caller shares the selected echo channel.
     * Index into DefData.EchoMoudle.
     */
    //(33)FX->Echo编辑阶段 通道选择
    public static int nCurEchoCH = 0;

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
    //=======================================================MFS列表===========================================================================
    //------------MFS效果器------------
    //3.MFS 均衡器视图
    private View viewTabEffectorSetGeq = null;    //GEQ设置页面视图

    //geq
    private final TextView[] txtEffectorSetGeqLevel = new TextView[GEQ_MAX];    //(50)FX->GEQ 文字:GEQ数值
    private final TextView[] txtEffectorSetGeqFreq = new TextView[GEQ_MAX];    //(51)FX->GEQ 文字:GEQ频率
    //3.均衡器频点
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel = new VerticalColorSeekBar[GEQ_MAX];    //(52)FX->GEQ 控件:GEQ数值
    //MFS效果器：均衡器Bypass控件
    private Button btnEffectorSetGeqBypass = null;    //(53)FX->GEQ 按钮:BYPASS
    //MFS效果器：均衡器Reset控件
    private Button btnEffectorSetGeqReset = null;    //(54)FX->GEQ 按钮:复位
    private Button btnEffectorSetGeqLink = null;    //(55)FX->GEQ 按钮:GEQ联动
    private Button mGeqOne = null;   //（56）
    private Button mGeqTwo = null;   //（57）
    private Button btnEffectorSetGeq1To8 = null;    //(58)FX->GEQ 按钮:1-8路
    private Button btnEffectorSetGeq9To16 = null;    //(59)FX->GEQ 按钮:9-16路
    private Button btnEffectorSetGeq17To24 = null;    //(60)FX->GEQ 按钮:17-24路
    private Button btnEffectorSetGeq25To31 = null;    //(61)FX->GEQ 按钮:25-31路

    //master gain
    private TextView txtTabEffectorSetMasterGain = null;    //(66)R->FX  文字:增益数值

    /**
     * Range is reset per focus: 0..400 for GEQ bands and 0..100 for master gain.
     */
    //3.MFS 增益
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

    //Effector
    //-------------回声功能-------------
    //3.MFS 效果器列表视图
    private View viewSettingTabEffector = null;    //(110)R->Setting 页面:效果器页面视图

    private Button btnTabEffMixer = null;
    private Button libBt = null;
    private TextView libName = null;
    private Button saveLibBt = null;

    private Button btnTabEffEcho = null;    //(111)R->Setting 按钮:回声页面
    private Button btnTabEffVolSource = null;   //(112)R->Setting 按钮:音量来源页面

    /**
     * Selected effector tab. 0x00 for tab 0 and 0x01 for tab 1. It is instance state, unlike the
     * static fields above.
     * Set only by SliderEffectorSourceVol, so the focus-80 path in SliderEffectorSetEcho uses
     * whichever channel that method last picked, or 0 before it has run.
     * This is used as an index into DefData.FxCh and cast to a byte in every frame, so it must be
     * a valid FX channel below 128.
     */
    private int nCurFxCH = 0;    //(113) 当前效果器的通道
    /**
     * 0 selects sources 0-7, and any other value selects 8-15.
     * 0 shows source buses 0..7 and 1 shows buses 8..15. The bus listeners add 8 to the button
     * index on page 1.
     */
    private int nCurFxSourceVolPage = 0;    //(114)当前音量来源页

    private View viewTabEffectorSetEcho = null;   //(116)FX->ECHO 页面视图
    private TextView txtEchoLowShelving = null;   //低搁架文字(117)
    private EffEQSurfaceView eqCtrlEchoLowShelving = null;   //低搁架显示(118)
    //3.提升低频率
    private RotatView rotatEchoLowShelvingFreq = null;   //(119)FX->Echo 控件：低搁架频率
    private TextView txtEchoLowShelvingFreq = null;  //低搁架频率文字(120)
    private TextView txtEchoLowShelvingFreqValue = null;   //低搁架频率数值(121)
    //3.低频平台
    private RotatView rotatEchoLowShelvingGain = null;   //低搁架增益(122)
    private TextView txtEchoLowShelvingGain = null; //低搁架增益文字(123)
    private TextView txtEchoLowShelvingGainValue = null;  //低搁架增益数值
    //高搁架
    private TextView txtEchoHighShelving = null; //高搁架文字(124)
    private EffEQSurfaceView eqCtrlEchoHighShelving = null; //高搁架显示(125)
    //3.突出频率
    private RotatView rotatEchoHighShelvingFreq = null;  //高搁架频率(126)
    private TextView txtEchoHighShelvingFreq = null;  //高搁架频率文本(127)
    private TextView txtEchoHighShelvingFreqValue = null; //高搁架频率数值(128)
    //3.高频衰减
    private RotatView rotatEchoHighShelvingGain = null;  //(129)FX->Echo 控件：高搁架增益
    private TextView txtEchoHighShelvingGain = null; //高搁架增益文字(130)
    private TextView txtEchoHighShelvingGainValue = null; //高搁架增益数值(131)
    //效果器Reset按钮控件
    private Button btnEchoReset = null; //复位(132)
    //效果器BYPASS按钮控件
    private Button btnEchoSwitch = null;  //开关(133)
    private TextView txtEchoLevel = null; //电平
    private TextView txtEchoLevelValue = null;
    private TextView txtEchoRepeatL = null;
    //Paramater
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

    /**
     * Loops index this and txtEffectorVolA from 0 to 7, so both need at least 8 entries.
     */
    private final TextView[] txtEffectorChSel = new TextView[BUS_MAX];     //(135)FX->音源 文字:通道选择
    private final TextView[] txtEffectorVolA = new TextView[BUS_MAX];     //(136)FX->音源 文字:音量A
    //--------------效果器--------------
    private final Button[] btnEffectorVolBus = new Button[BUS_MAX];     //(137)FX->音源 按钮:音量Bus
    private final Button[] btnEffectorVolPushBus = new Button[BUS_MAX];     //(138)FX->音源 按钮:音量推Bus
    private final VerticalColorSeekBar[] vseekbarEffectorVolA = new VerticalColorSeekBar[BUS_MAX]; //(139)FX->音源 控件:音量A
    private Button btnEffectorSourceVolPage1 = null; //(140)FX->音源 按钮:第1页
    private Button btnEffectorSourceVolPage2 = null; //(141)FX->音源 按钮:第2页
    //效果器清除按钮控件
    private Button btnEffectorClear = null; //(142)FX->音源:Clear

    //-----------------------------------------------------------------------------------------------------------------------------------------
    //输出接口
    private View viewSettingTabOutInterface = null; //(153)R->Setting->Out Interface 页面视图

    private final LinearLayout[] linearOutInterfaceAux = new LinearLayout[14]; //(154)R->Setting->Out Interface 控件:AUX_A
    private final TextView[] txtOutInterfaceAux = new TextView[14];      //(155)R->Setting->Out Interface 文字:AUX通道
    private final TextView[] txtOutInterfaceAuxValue = new TextView[14];      //(156)R->Setting->Out Interface 数值:AUX通道值
    private final Button[] btnOutInterfaceOut = new Button[12];       //(157)R->Setting->Out Interface 按钮:AUX输出通道
    //默认按钮
    private Button btnOutInterfaceDefault = null;    //(158)R->Setting->Out Interface 按钮:默认
    //自定义按钮
    private Button btnOutInterfaceCustom = null;    //(159)R->Setting->Out Interface 按钮:自定义
    //清除按钮
    private Button btnOutInterfaceClear = null;    //(160)R->Setting->Out Interface 按钮:Clear
    /**
     * Row index of the highlighted aux entry. Only values below the number of aux rows can match a
     * row.
     */
    private byte nSelOutInterfaceAux = 0;    //(161)R->Setting->Out Interface 当前选择AUX通道

    //自定义层列表视图
    private View viewSettingTabCustomLayer = null; //(171)R->Setting->Custom Layer 页面视图

    /**
     * Same sizes as the mute-group arrays: 18 inputs, 9 outputs and 2 FX, each bound to ids
     * numbered from 1.
     */
    //----------------------------In----------------------------
    //自定义层输入通道
    private final Button[] btnCustomlayerIn = new Button[18];  //(172)R->Setting->Custom Layer 按钮:IN
    //----------------------------Out----------------------------
    //自定义层输出通道
    private final Button[] btnCustomlayerOut = new Button[9];   //(173)R->Setting->Custom Layer 按钮:OUT
    //自定义层效果器通道
    private final Button[] btnCustomlayerFX = new Button[2];   //(174)R->Setting->Custom Layer 按钮:FX
    /**
     * Holds 8 channel buttons. These get OnClickListenerCustomLayerCH rather than the listener
     * shared by the In, Out and FX buttons.
     */
    //-----------------------------------------------------------
    private final Button[] btnCustomCH = new Button[8];   //(175)R->Setting->Custom Layer 按钮:CH
    //自定义通道
    private Button btnCustomLayer = null; //(176)R->Setting->Custom Layer 按钮:自定义层
    //自定义层清除按钮控件
    private Button btnCustomLayerClear = null; //(177)R->Setting->Custom Layer 按钮:清除

    /**
     * Custom layer editing starts enabled with direction 1 and channel -1, so no channel is
     * selected until one is chosen.
     */
    private boolean bCustomLayerEnable = true; //(179) 自定义层编辑选择
    /**
     * Uses the same 0x01 input, 0x04 output, 0x07 FX codes as the type bits in AutoLayer.
     */
    private int nCustomLayerDir = 1; //(180)自定义层编辑方向选择
    private int nCustomLayerCH = -1; //(181)自定义层编辑通道选择

    //自定义编组列表视图
    private View viewSettingTabMuteEditGroup = null;    //(193)R->Setting->Mute Edit 页面视图

    /**
     * Holds 8*2+2 = 18 input buttons, bound to btnMuteGroupIn1 to btnMuteGroupIn18. The array size
     * and the number of layout ids must change together.
     */
    private final Button[] btnMuteGroupIn = new Button[18]; //(194)R->Setting->Mute Edit 按钮:IN
    /**
     * Holds 8+1 = 9 output buttons, bound to btnMuteGroupOut1 to btnMuteGroupOut9.
     */
    private final Button[] btnMuteGroupOut = new Button[9];  //(195)R->Setting->Mute Edit 按钮:OUT
    private final Button[] btnMuteGroupFX = new Button[2];  //(196)R->Setting->Mute Edit 按钮:FX
    private Button btnMuteGroupAllMute = null; //(197)R->Setting->Mute Edit 按钮:ALL MUTE
    private Button btnMuteGroupClear = null; //(198)R->Setting->Mute Edit 按钮:CLEAR

    /**
     * Working copies of the mute groups for the mute edit page, filled from DefData each time that
     * page is opened.
     * These hold the mute-group copy taken when the mute editor opens.
     */
    private final byte[] InMuteGroup = new byte[18]; // 输入静音组
    private final byte[] OutMuteGroup = new byte[9]; // 输出静音组
    private final byte[] FXMuteGroup = new byte[2]; // FX静音组

    /**
     * Stays null until InitControlAutoMix runs; InitText dereferences it.
     */
    //--------------------------------------------------------------
    //AutoMix辅助类
    public AutoMixHelper mAutoMixHelper = null;
    /**
     * Stays null until InitControlFeedback runs.
     */
    public FeedbackHelper mFeedbackHelper = null;

    private final long oldtime = 0;

    /**
     * The host is told whether the master-gain control should show.
     */
    public interface FragmentListener {
        void OnUpdateMasterGain(boolean bVisible);
    }

    /**
     * Must be set before any focus method runs a matched branch, since those call it without a
     * null check.
     * Must be assigned before OnClickedEditFocus runs, since that method calls it without a check.
     */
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
            mAutoMix.setOnClickListener(view -> setTable(TAB.TabAutoMix));

            mFeedback = getActivity().findViewById(R.id.feedback);
            mFeedback.setOnClickListener(view -> {
                setTable(TAB.TabFeedback);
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

        @Override
        public void onClick(View v) {
            setTable(TAB.TabEffector1);
        }
    }

    class ClickListenerEffectorSet2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabEffector2);
        }
    }

    class ClickListenerGEQ implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabEffectorGEQ1);
        }
    }

    class ClickListenerOutInterface implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabOutInterface);
            // mListener is called without a null check, so setFragmentListener must run before
            // this button can be clicked.
            mListener.OnUpdateMasterGain(true);
        }
    }

    class ClickListenerCustomLayer implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setTable(TAB.TabCustomLayer);
            mListener.OnUpdateMasterGain(true);
        }
    }

    /*-----------------------------------------------------------*/
    /*-----------------           Mute Edit          ------------*/
    /*-----------------------------------------------------------*/
    class ClickListenerMuteEdit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Mute groups are copied before the editor opens: 18 inputs, 9 outputs and 2 FX. The
            // arrays and DefData lists must hold at least that many entries.
            for (int i = 0; i < 18; i++) InMuteGroup[i] = DefData.InCh[i].getMute_Group();
            for (int i = 0; i < 9; i++) OutMuteGroup[i] = DefData.OutCh[i].getMute_Group();
            for (int i = 0; i < 2; i++) FXMuteGroup[i] = DefData.FxCh[i].getMute_Group();

            setTable(TAB.TabMuteEditGroup);
            mListener.OnUpdateMasterGain(true);
        }
    }

    /**
     * Binds views and listeners. The null checks make this run its work only once per fragment
     * instance. It needs the fragment to be attached, since getActivity() returns null otherwise.
     */
    void InitControlEffectorSet() {
        if (viewSettingTabEffectorSet == null) {
            viewSettingTabEffectorSet = getActivity().findViewById(R.id.viewSettingTabEffectorSet);
            mGeqOne = (Button) viewSettingTabEffectorSet.findViewById(R.id.geqOne);
            // Switching to channel 0 resets focus to the master gain. It sets module 9, drops
            // pending messages, reloads the band data and labels, and then sends two requests for
            // the new channel.
            mGeqOne.setOnClickListener(view -> {
                nCurEditFocus = EDIT.EFIT_MasterGain;
                SystemActivity.nModuleSel = TAB.TabEffectorGEQ1;
                // msgList is shared, so it is only cleared while lockMsgList is held. The lock
                // covers just the clear.
                CommunicateMrg.lockMsgList.lock();
                CommunicateMrg.msgList.clear();
                CommunicateMrg.lockMsgList.unlock();
                // The channel has to be set before InitDataEffectorSetGeq, InitGEQText and the
                // writes, because all of them read nCurGeqCh.
                nCurGeqCh = 0;
                InitDataEffectorSetGeq();
                InitGEQText();
                // (byte) -93 is the same bit pattern as (byte) 0xA3 in the band-group handler, so
                // both handlers send the same bytes. The two calls differ only in the last byte, 4
                // then 0.
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 0);

            });
            mGeqTwo = (Button) viewSettingTabEffectorSet.findViewById(R.id.geqTwo);
            // Mirrors the geqOne handler, but uses module 10 and channel 1. Keep the two in step
            // when changing either.
            mGeqTwo.setOnClickListener(view -> {
                nCurEditFocus = EDIT.EFIT_MasterGain;
                SystemActivity.nModuleSel = TAB.TabEffectorGEQ2;
                CommunicateMrg.lockMsgList.lock();
                CommunicateMrg.msgList.clear();
                CommunicateMrg.lockMsgList.unlock();
                nCurGeqCh = 1;
                InitDataEffectorSetGeq();
                InitGEQText();
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 0);

            });
            // This block is nested, so it is reached only on the call that first finds the outer
            // view. If it were moved out, it would also run on later calls.
            if (viewTabEffectorSetGeq == null) {
                viewTabEffectorSetGeq = viewSettingTabEffectorSet.findViewById(R.id.viewTabEffectorSetGeq);


                // Slot i is bound to layout id Level(i+1), for example slot 0 to Level1 and slot
                // 15 to Level16. Each label gets its own focus listener instance.
                txtEffectorSetGeqLevel[0] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel1);
                txtEffectorSetGeqLevel[0].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[0].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[1] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel2);
                txtEffectorSetGeqLevel[1].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[1].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[2] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel3);
                txtEffectorSetGeqLevel[2].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[2].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[3] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel4);
                txtEffectorSetGeqLevel[3].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[3].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[4] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel5);
                txtEffectorSetGeqLevel[4].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[4].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[5] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel6);
                txtEffectorSetGeqLevel[5].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[5].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[6] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel7);
                txtEffectorSetGeqLevel[6].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[6].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[7] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel8);
                txtEffectorSetGeqLevel[7].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[7].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[8] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel9);
                txtEffectorSetGeqLevel[8].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[8].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[9] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel10);
                txtEffectorSetGeqLevel[9].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[9].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[10] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel11);
                txtEffectorSetGeqLevel[10].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[10].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[11] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel12);
                txtEffectorSetGeqLevel[11].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[11].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[12] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel13);
                txtEffectorSetGeqLevel[12].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[12].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[13] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel14);
                txtEffectorSetGeqLevel[13].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[13].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[14] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel15);
                txtEffectorSetGeqLevel[14].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[14].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                txtEffectorSetGeqLevel[15] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqLevel16);
                txtEffectorSetGeqLevel[15].setBackgroundResource(R.drawable.back_grayblack);
                txtEffectorSetGeqLevel[15].setOnClickListener(new OnClickListenerEffectorSetGeqEditFocus());

                // Frequency labels follow the same rule: slot i is bound to Freq(i+1). They get no
                // listeners.
                txtEffectorSetGeqFreq[0] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq1);

                txtEffectorSetGeqFreq[1] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq2);
                txtEffectorSetGeqFreq[2] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq3);
                txtEffectorSetGeqFreq[3] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq4);
                txtEffectorSetGeqFreq[4] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq5);
                txtEffectorSetGeqFreq[5] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq6);
                txtEffectorSetGeqFreq[6] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq7);
                txtEffectorSetGeqFreq[7] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq8);
                txtEffectorSetGeqFreq[8] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq9);
                txtEffectorSetGeqFreq[9] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq10);
                txtEffectorSetGeqFreq[10] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq11);
                txtEffectorSetGeqFreq[11] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq12);
                txtEffectorSetGeqFreq[12] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq13);
                txtEffectorSetGeqFreq[13] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq14);
                txtEffectorSetGeqFreq[14] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq15);
                txtEffectorSetGeqFreq[15] = (TextView) viewTabEffectorSetGeq.findViewById(R.id.txtEffectorSetGeqFreq16);

                // Every band slider uses the range 0 to 400 and reports to this fragment. The same
                // listener serves all 16 sliders and the master slider, so the callback has to
                // tell them apart by the slider it receives.
                vseekbarEffectorSetGeqLevel[0] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel1);
                vseekbarEffectorSetGeqLevel[0].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[0].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[0].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[1] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel2);
                vseekbarEffectorSetGeqLevel[1].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[1].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[1].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[2] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel3);
                vseekbarEffectorSetGeqLevel[2].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[2].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[2].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[3] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel4);
                vseekbarEffectorSetGeqLevel[3].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[3].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[3].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[4] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel5);
                vseekbarEffectorSetGeqLevel[4].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[4].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[4].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[5] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel6);
                vseekbarEffectorSetGeqLevel[5].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[5].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[5].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[6] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel7);
                vseekbarEffectorSetGeqLevel[6].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[6].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[6].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[7] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel8);
                vseekbarEffectorSetGeqLevel[7].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[7].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[7].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[8] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel9);
                vseekbarEffectorSetGeqLevel[8].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[8].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[8].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[9] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel10);
                vseekbarEffectorSetGeqLevel[9].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[9].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[9].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[10] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel11);
                vseekbarEffectorSetGeqLevel[10].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[10].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[10].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[11] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel12);
                vseekbarEffectorSetGeqLevel[11].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[11].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[11].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[12] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel13);
                vseekbarEffectorSetGeqLevel[12].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[12].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[12].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[13] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel14);
                vseekbarEffectorSetGeqLevel[13].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[13].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[13].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[14] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel15);
                vseekbarEffectorSetGeqLevel[14].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[14].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[14].setOnStateChangeListener(this);

                vseekbarEffectorSetGeqLevel[15] = (VerticalColorSeekBar) viewTabEffectorSetGeq.findViewById(R.id.vseekbarEffectorSetGeqLevel16);
                vseekbarEffectorSetGeqLevel[15].setBackgroundBitmap(R.drawable.seekbar_geq_back, R.drawable.seekbar_geq_channel_black, R.drawable.seekbar_thumb_cmp);
                vseekbarEffectorSetGeqLevel[15].setRange(0, 400);
                vseekbarEffectorSetGeqLevel[15].setOnStateChangeListener(this);
                // The bypass, reset and link buttons each get their own listener class. The link
                // button's layout id is geqLink, not an EffectorSet id.
                btnEffectorSetGeqBypass = (Button) viewTabEffectorSetGeq.findViewById(R.id.btnEffectorSetGeqBypass);
                btnEffectorSetGeqBypass.setOnClickListener(new OnClickListenerEffectorSetGeqBypass());
                btnEffectorSetGeqReset = (Button) viewTabEffectorSetGeq.findViewById(R.id.btnEffectorSetGeqReset);
                btnEffectorSetGeqReset.setOnClickListener(new OnClickListenerEffectorSetGeqReset());
                btnEffectorSetGeqLink = (Button) viewTabEffectorSetGeq.findViewById(R.id.geqLink);
                btnEffectorSetGeqLink.setOnClickListener(new OnClickListenerEffectorSetGeqLink());
                // All four band-group buttons share one listener class, which branches on the view
                // id.
                btnEffectorSetGeq1To8 = (Button) viewTabEffectorSetGeq.findViewById(R.id.btnEffectorSetGeq1To8);
                btnEffectorSetGeq1To8.setOnClickListener(new OnClickListenerEffectorSetGeqCH());

                btnEffectorSetGeq9To16 = (Button) viewTabEffectorSetGeq.findViewById(R.id.btnEffectorSetGeq9To16);
                btnEffectorSetGeq9To16.setOnClickListener(new OnClickListenerEffectorSetGeqCH());
                btnEffectorSetGeq17To24 = (Button) viewTabEffectorSetGeq.findViewById(R.id.btnEffectorSetGeq17To24);
                btnEffectorSetGeq17To24.setOnClickListener(new OnClickListenerEffectorSetGeqCH());
                btnEffectorSetGeq25To31 = (Button) viewTabEffectorSetGeq.findViewById(R.id.btnEffectorSetGeq25To31);
                btnEffectorSetGeq25To31.setOnClickListener(new OnClickListenerEffectorSetGeqCH());

                // The master gain label and slider come from the outer settings view, not from the
                // GEQ sub-view.
                txtTabEffectorSetMasterGain = (TextView) viewSettingTabEffectorSet.findViewById(R.id.txtTabEffectorSetMasterGain);
                txtTabEffectorSetMasterGain.setOnClickListener(new OnClickListenerEffectorSetMasterGain());
                vseekbarTabEffectorSet = (VerticalColorSeekBar) viewSettingTabEffectorSet.findViewById(R.id.vseekbarTabEffectorSet);
                vseekbarTabEffectorSet.setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_back_maingain, R.drawable.seekbar_thumb);
                // The master slider's range is 0 to 900, wider than the 0 to 400 of the band
                // sliders.
                vseekbarTabEffectorSet.setRange(0, 900);
                vseekbarTabEffectorSet.setOnStateChangeListener(this);
                // These run last, after every view above has been assigned, so they can safely
                // touch any of them.
                InitGEQText();
                LockGEQControl();
            }
        }
    }


    /**
     * Selects which group of bands is shown, then reloads the band data and sends one request for
     * the current channel. Only the request with the last byte 4 is sent here, not the follow-up
     * with 0.
     */
    class OnClickListenerEffectorSetGeqCH implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // nCurGeqEQ is the zero-based index of the first band named on the button: 1To8 gives
            // 0, 9To16 gives 8, 17To24 gives 16 and 25To31 gives 24. An id not listed leaves it
            // unchanged, but the reload and the write still happen.
            switch (v.getId()) {
                case R.id.btnEffectorSetGeq1To8:
                    nCurGeqEQ = 0;
                    break;
                case R.id.btnEffectorSetGeq9To16:
                    nCurGeqEQ = 8;
                    break;
                case R.id.btnEffectorSetGeq17To24:
                    nCurGeqEQ = 16;
                    break;
                case R.id.btnEffectorSetGeq25To31:
                    nCurGeqEQ = 24;
                    break;
            }
            // The reload must come after nCurGeqEQ is updated so it reads the new group.
            InitDataEffectorSetGeq();
            // Only the device link receives this GEQ frame; the network does not.
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);
        }
    }

    /**
     * Moves edit focus to the master gain, using index 16.
     */
    class OnClickListenerEffectorSetMasterGain implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Master gain is code 16, just past the GEQ bands 0..15, so it never collides with a
            // band.
            // Does nothing if the master gain already has focus, so repeated clicks do not call
            // SetGEQEditFocus again.
            if (EDIT.EFIT_MasterGain != nCurEditFocus) {
                nCurEditFocus = EDIT.EFIT_MasterGain;
                SetGEQEditFocus(nCurEditFocus);
            }
        }
    }

    /**
     * This listener shows the echo page and refreshes its data for the current echo channel.
     */
    class OnClickListenerTabEffEcho implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The echo page and the source-volume page are toggled as a pair, so only one of them
            // is ever visible after this click.
            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);

            // The tab index is set before InitDataEffector runs, so the refresh reads the new tab
            // rather than the one being left.
            nCurFxTabEffector = TABEFF.TabEffector_Echo;
            InitDataEffector();
        }
    }

    /**
     * This listener shows the source-volume page and refreshes it with the tab index set to 2.
     */
    class OnClickListenerTabEffVolSource implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            viewTabEffectorSetEcho.setVisibility(View.GONE);
            viewTabEffectorSetVolSource.setVisibility(View.VISIBLE);

            // A value of 2 leaves both shelving-knob branches inactive until the echo or mixer tab
            // is chosen again.
            nCurFxTabEffector = TABEFF.TabEffector_SourceVol;
            InitDataEffector();
        }
    }

    /**
     * This builds the effector views only once, using the null check on viewSettingTabEffector as
     * the guard. It needs an attached activity, because getActivity() is used for the first
     * lookup. Later calls return without re-registering any listener.
     */
    void InitControlEffector() {
        // Every other view in this method is looked up under viewSettingTabEffector or one of its
        // child pages. If this first lookup fails, all the lookups after it fail too.
        if (viewSettingTabEffector == null) {
            viewSettingTabEffector = getActivity().findViewById(R.id.viewSettingTabEffector);
            btnTabEffMixer = (Button) viewSettingTabEffector.findViewById(R.id.btnTabEffMixer);
            btnTabEffMixer.setOnClickListener(new OnClickListenerTabEffMixer());
            libName = (TextView) viewSettingTabEffector.findViewById(R.id.libName);
            libBt = (Button) viewSettingTabEffector.findViewById(R.id.lib_bt);
            libBt.setOnClickListener(new OnClickListenerLib());
            saveLibBt = (Button) viewSettingTabEffector.findViewById(R.id.save_bt);
            saveLibBt.setOnClickListener(new OnClickListenerSaveLib());
            btnTabEffEcho = (Button) viewSettingTabEffector.findViewById(R.id.btnTabEffEcho);
            btnTabEffEcho.setOnClickListener(new OnClickListenerTabEffEcho());
            btnTabEffVolSource = (Button) viewSettingTabEffector.findViewById(R.id.btnTabEffVolSource);
            btnTabEffVolSource.setOnClickListener(new OnClickListenerTabEffVolSource());

            viewTabEffectorSetEcho = viewSettingTabEffector.findViewById(R.id.viewTabEffectorSetEcho);

            txtEchoLowShelving = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelving);
            eqCtrlEchoLowShelving = (EffEQSurfaceView) viewTabEffectorSetEcho.findViewById(R.id.eqCtrlEchoLowShelving);
            rotatEchoLowShelvingFreq = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoLowShelvingFreq);
            // The knob range is passed straight through as a short frequency value, so 20 to 200
            // is what the model and the filter receive.
            rotatEchoLowShelvingFreq.setValueRange(20, 200);
            rotatEchoLowShelvingFreq.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // The same four shelving knobs serve both tabs. Tab 1 writes the single
                    // EffMoudle and EffFilter, tab 0 writes the entry for nCurEchoCH, and any
                    // other tab value, such as 2 for the source-volume page, makes the turn do
                    // nothing at all.
                    if (1 == nCurFxTabEffector) {
                        // The value goes into the model first. The label text, the filter point,
                        // the curve redraw and the outgoing message all read it back from there,
                        // so this store has to stay ahead of every step below it.
                        DefData.EffMoudle.setRev_lpf_freq((short) value);
                        txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());
                        DefData.EffFilter.setFilterFreq(0, (short) value);
                        DefData.EffFilter.UpdatePoint(0);
                        eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);
                        // Focus is reassigned only when it changes, so a continuous turn calls
                        // SetMixterEditFocus once rather than on every step. Mixer knobs use focus
                        // ids 4 to 7 and echo knobs use 0 to 3 and 8.
                        if (7 != nCurEditFocus) {
                            nCurEditFocus = 7;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqFreq(0, (short) value);
                        txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(0));
                        DefData.EchoFilter[nCurEchoCH].setFilterFreq(0, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                        // The first argument is 2 in the mixer branch and 3 in the echo branch,
                        // the same split as the fourth byte of the message. The second argument is
                        // 0 for the mixer and nCurEchoCH for echo.
                        eqCtrlEchoLowShelving.UpdatePoint(3, nCurEchoCH, 0);
                        if (0 != nCurEditFocus) {
                            nCurEditFocus = 0;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (7 != nCurEditFocus) {
                            nCurEditFocus = 7;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (0 != nCurEditFocus) {
                            nCurEditFocus = 0;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoLowShelvingFreq = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingFreq);
            txtEchoLowShelvingFreqValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingFreqValue);
            // This background marks a value label that can be tapped to take edit focus. The
            // source-volume labels use back_black instead.
            txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoLowShelvingFreqValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            rotatEchoLowShelvingGain = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoLowShelvingGain);
            // The gain knob units are stored as they come after the short cast. The model getter
            // is what formats them for display.
            rotatEchoLowShelvingGain.setValueRange(0, 360);
            rotatEchoLowShelvingGain.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    if (1 == nCurFxTabEffector) {
                        DefData.EffMoudle.setRev_lpf_gain((short) value);
                        txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());
                        DefData.EffFilter.setFilterGain(0, (short) value);
                        DefData.EffFilter.UpdatePoint(0);
                        eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);
                        if (5 != nCurEditFocus) {
                            nCurEditFocus = 5;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 1);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqLevel(0, (short) value);
                        txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(0));
                        DefData.EchoFilter[nCurEchoCH].setFilterGain(0, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                        eqCtrlEchoLowShelving.UpdatePoint(3, nCurEchoCH, 0);
                        if (1 != nCurEditFocus) {
                            nCurEditFocus = 1;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 2);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (5 != nCurEditFocus) {
                            nCurEditFocus = 5;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (1 != nCurEditFocus) {
                            nCurEditFocus = 1;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoLowShelvingGain = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingGain);
            txtEchoLowShelvingGainValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLowShelvingGainValue);
            txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoLowShelvingGainValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            txtEchoHighShelving = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelving);
            eqCtrlEchoHighShelving = (EffEQSurfaceView) viewTabEffectorSetEcho.findViewById(R.id.eqCtrlEchoHighShelving);
            rotatEchoHighShelvingFreq = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoHighShelvingFreq);
            // The upper bound of 15000 still fits in a short, whose maximum is 32767, so the cast
            // in the listener keeps the value exact.
            rotatEchoHighShelvingFreq.setValueRange(1500, 15000);
            rotatEchoHighShelvingFreq.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // This handler follows the same pattern as the low-band knob, but for band
                    // index 1. The mixer branch sends 2 as the last byte and the echo branch sends
                    // 3.
                    if (1 == nCurFxTabEffector) {
                        DefData.EffMoudle.setRev_hpf_freq((short) value);
                        txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());
                        DefData.EffFilter.setFilterFreq(1, (short) value);
                        DefData.EffFilter.UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);
                        if (6 != nCurEditFocus) {
                            nCurEditFocus = 6;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqFreq(1, (short) value);
                        txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(1));
                        DefData.EchoFilter[nCurEchoCH].setFilterFreq(1, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(3, nCurEchoCH, 1);
                        if (2 != nCurEditFocus) {
                            nCurEditFocus = 2;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (6 != nCurEditFocus) {
                            nCurEditFocus = 6;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (2 != nCurEditFocus) {
                            nCurEditFocus = 2;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoHighShelvingFreq = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingFreq);
            txtEchoHighShelvingFreqValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingFreqValue);
            txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoHighShelvingFreqValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            rotatEchoHighShelvingGain = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoHighShelvingGain);
            rotatEchoHighShelvingGain.setValueRange(0, 360);
            rotatEchoHighShelvingGain.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // The high-band gain shares its model band, its filter band and its message
                    // bytes with the high-band frequency knob. Only the focus id differs: 4 for
                    // the mixer and 3 for echo.
                    if (1 == nCurFxTabEffector) {
                        DefData.EffMoudle.setRev_hpf_gain((short) value);
                        txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());
                        DefData.EffFilter.setFilterGain(1, (short) value);
                        DefData.EffFilter.UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);
                        if (4 != nCurEditFocus) {
                            nCurEditFocus = 4;
                            SetMixterEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 2, (byte) 0, (byte) 0, (byte) 2);
                    } else if (nCurFxTabEffector == 0) {
                        DefData.EchoMoudle[nCurEchoCH].setEqLevel(1, (short) value);
                        txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(1));
                        DefData.EchoFilter[nCurEchoCH].setFilterGain(1, (short) value);
                        DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                        eqCtrlEchoHighShelving.UpdatePoint(3, nCurEchoCH, 1);
                        if (3 != nCurEditFocus) {
                            nCurEditFocus = 3;
                            SetEchoEditFocus(nCurEditFocus);
                        }

                        //send
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                                (byte) nCurEchoCH, (byte) 3);
                    }
                }

                @Override
                public void onRotateDown() {
                    if (1 == nCurFxTabEffector) {
                        if (4 != nCurEditFocus) {
                            nCurEditFocus = 4;
                            SetMixterEditFocus(nCurEditFocus);
                        }
                    } else if (nCurFxTabEffector == 0) {
                        if (3 != nCurEditFocus) {
                            nCurEditFocus = 3;
                            SetEchoEditFocus(nCurEditFocus);
                        }
                    }
                }

            });
            txtEchoHighShelvingGain = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingGain);
            txtEchoHighShelvingGainValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoHighShelvingGainValue);
            txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoHighShelvingGainValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            btnEchoReset = (Button) viewTabEffectorSetEcho.findViewById(R.id.btnEchoReset);
            // The reset and on/off buttons get their own backgrounds, and each is wired to a
            // dedicated listener.
            btnEchoReset.setBackgroundResource(R.drawable.selector_middle);
            btnEchoReset.setOnClickListener(new OnClickListenerEffectorSetEchoReset());
            btnEchoSwitch = (Button) viewTabEffectorSetEcho.findViewById(R.id.btnEchoSwitch);
            // The switch starts with its off image. Later state changes are handled by
            // OnClickListenerEffectorEchoSwitch.
            btnEchoSwitch.setBackgroundResource(R.drawable.navigation_btn_off);
            btnEchoSwitch.setOnClickListener(new OnClickListenerEffectorEchoSwitch());

            txtEchoLevel = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLevel);
            txtEchoLevelValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoLevelValue);
            txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoLevelValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());
            txtEchoRepeatL = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoRepeatL);
            txtEchoRepeatLValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoRepeatLValue);
            txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoRepeatLValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());
            txtEchoDelayL = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoDelayL);
            txtEchoDelayLValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoDelayLValue);
            txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoDelayLValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            txtEchoPreDelayL = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreDelayL);
            txtEchoPreDelayLValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreDelayLValue);
            txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoPreDelayLValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            linearEchoPreLPF = (LinearLayout) viewTabEffectorSetEcho.findViewById(R.id.linearEchoPreLPF);
            rotatEchoPreLPF = (RotatView) viewTabEffectorSetEcho.findViewById(R.id.rotatEchoPreLPF);
            // The pre-LPF knob takes 0 to 100 and feeds the echo model directly, with no mixer
            // counterpart.
            rotatEchoPreLPF.setValueRange(0, 100);
            rotatEchoPreLPF.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {

                @Override
                public void onRotateChange(float value) {
                    // Unlike the shelving knobs, this handler never checks nCurFxTabEffector, so
                    // it always writes the echo model for nCurEchoCH. The cast to byte is lossless
                    // because the knob range of 0 to 100 stays below 127.
                    DefData.EchoMoudle[nCurEchoCH].setEcho_lpf((byte) value);
                    txtEchoPreLPFValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_lpf());
                    if (8 != nCurEditFocus) {
                        nCurEditFocus = 8;
                        SetEchoEditFocus(nCurEditFocus);
                    }

                    //send
                    DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                            (byte) nCurEchoCH, (byte) 0);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 3, (byte) 0,
                            (byte) nCurEchoCH, (byte) 0);
                }

                @Override
                public void onRotateDown() {
                    // Pressing this knob moves focus to echo id 8 whatever tab is selected,
                    // matching its rotate handler.
                    if (8 != nCurEditFocus) {
                        nCurEditFocus = 8;
                        SetEchoEditFocus(nCurEditFocus);
                    }
                }

            });
            txtEchoPreLPF = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreLPF);
            txtEchoPreLPFValue = (TextView) viewTabEffectorSetEcho.findViewById(R.id.txtEchoPreLPFValue);
            txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
            txtEchoPreLPFValue.setOnClickListener(new OnClickListenerEffectorSetEchoEditFocus());

            //Effector Source Vol Page
            viewTabEffectorSetVolSource = viewSettingTabEffector.findViewById(R.id.viewTabEffectorSetVolSource);
            // Each of these arrays is final and filled in place here. Each needs at least eight
            // slots, indices 0 to 7, matching the eight channel columns in the layout.
            txtEffectorChSel[0] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel1);
            txtEffectorChSel[1] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel2);
            txtEffectorChSel[2] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel3);
            txtEffectorChSel[3] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel4);
            txtEffectorChSel[4] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel5);
            txtEffectorChSel[5] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel6);
            txtEffectorChSel[6] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel7);
            txtEffectorChSel[7] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorChSel8);
            btnEffectorVolBus[0] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus1);
            btnEffectorVolBus[0].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[1] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus2);
            btnEffectorVolBus[1].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[2] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus3);
            btnEffectorVolBus[2].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[3] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus4);
            btnEffectorVolBus[3].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[4] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus5);
            btnEffectorVolBus[4].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[5] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus6);
            btnEffectorVolBus[5].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[6] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus7);
            btnEffectorVolBus[6].setOnClickListener(new OnClickListenerEffectorSourceVolBus());
            btnEffectorVolBus[7] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolBus8);
            btnEffectorVolBus[7].setOnClickListener(new OnClickListenerEffectorSourceVolBus());

            btnEffectorVolPushBus[0] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus1);
            btnEffectorVolPushBus[0].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[1] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus2);
            btnEffectorVolPushBus[1].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[2] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus3);
            btnEffectorVolPushBus[2].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[3] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus4);
            btnEffectorVolPushBus[3].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[4] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus5);
            btnEffectorVolPushBus[4].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[5] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus6);
            btnEffectorVolPushBus[5].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[6] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus7);
            btnEffectorVolPushBus[6].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());
            btnEffectorVolPushBus[7] = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorVolPushBus8);
            btnEffectorVolPushBus[7].setOnClickListener(new OnClickListenerEffectorSourceVolPushBus());

            txtEffectorVolA[0] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA1);
            txtEffectorVolA[0].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[0].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[1] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA2);
            txtEffectorVolA[1].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[1].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[2] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA3);
            txtEffectorVolA[2].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[2].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[3] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA4);
            txtEffectorVolA[3].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[3].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[4] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA5);
            txtEffectorVolA[4].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[4].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[5] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA6);
            txtEffectorVolA[5].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[5].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[6] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA7);
            txtEffectorVolA[6].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[6].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());
            txtEffectorVolA[7] = (TextView) viewTabEffectorSetVolSource.findViewById(R.id.txtEffectorVolA8);
            txtEffectorVolA[7].setBackgroundResource(R.drawable.back_black);
            txtEffectorVolA[7].setOnClickListener(new OnClickListenerEffectorSouceVolEditFocus());

            vseekbarEffectorVolA[0] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA1);
            vseekbarEffectorVolA[0].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[0].setRange(0, 100);
            // All eight bars report to this fragment's own OnStateChangeListener, so that one
            // handler has to tell the bars apart. Every bar uses the range 0 to 100.
            vseekbarEffectorVolA[0].setOnStateChangeListener(this);
            vseekbarEffectorVolA[1] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA2);
            vseekbarEffectorVolA[1].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[1].setRange(0, 100);
            vseekbarEffectorVolA[1].setOnStateChangeListener(this);
            vseekbarEffectorVolA[2] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA3);
            vseekbarEffectorVolA[2].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[2].setRange(0, 100);
            vseekbarEffectorVolA[2].setOnStateChangeListener(this);
            vseekbarEffectorVolA[3] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA4);
            vseekbarEffectorVolA[3].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[3].setRange(0, 100);
            vseekbarEffectorVolA[3].setOnStateChangeListener(this);
            vseekbarEffectorVolA[4] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA5);
            vseekbarEffectorVolA[4].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[4].setRange(0, 100);
            vseekbarEffectorVolA[4].setOnStateChangeListener(this);
            vseekbarEffectorVolA[5] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA6);
            vseekbarEffectorVolA[5].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[5].setRange(0, 100);
            vseekbarEffectorVolA[5].setOnStateChangeListener(this);
            vseekbarEffectorVolA[6] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA7);
            vseekbarEffectorVolA[6].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[6].setRange(0, 100);
            vseekbarEffectorVolA[6].setOnStateChangeListener(this);
            vseekbarEffectorVolA[7] = (VerticalColorSeekBar) viewTabEffectorSetVolSource.findViewById(R.id.vseekbarEffectorVolA8);
            vseekbarEffectorVolA[7].setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
            vseekbarEffectorVolA[7].setRange(0, 100);
            vseekbarEffectorVolA[7].setOnStateChangeListener(this);

            btnEffectorSourceVolPage1 = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorSourceVolPage1);
            // Both page buttons share one listener type, which tells them apart by view id.
            btnEffectorSourceVolPage1.setOnClickListener(new OnClickListenerEffectorSourceVolPage());
            btnEffectorSourceVolPage2 = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorSourceVolPage2);
            btnEffectorSourceVolPage2.setOnClickListener(new OnClickListenerEffectorSourceVolPage());

            btnEffectorClear = (Button) viewTabEffectorSetVolSource.findViewById(R.id.btnEffectorClear);
            btnEffectorClear.setOnClickListener(new OnClickListenerEffectorClear());

            // This runs only after every view above has been found, because the text setup and the
            // control lock touch them. The lock is applied last so it can override any state the
            // text setup leaves behind.
            InitEffectorText();
            LockEffectorControl();
        }
    }

    /**
     * This picks source-volume page 0 or 1 and redraws the page. A view with any other id is
     * ignored and leaves the page unchanged.
     */
    class OnClickListenerEffectorSourceVolPage implements View.OnClickListener {

        public OnClickListenerEffectorSourceVolPage() {
            super();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnEffectorSourceVolPage1:
                    nCurFxSourceVolPage = 0;
                    InitDataEffectorVolSource();
                    break;
                case R.id.btnEffectorSourceVolPage2:
                    nCurFxSourceVolPage = 1;
                    InitDataEffectorVolSource();
                    break;

            }
        }
    }

    class OnClickListenerSaveLib implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

    class OnClickListenerLib implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The library opens only when the system lock is 0; otherwise the click is ignored.
            if (DefData.SysData.getLock() == 0) {
                // After a load, the callback redraws the tab currently shown and ignores the
                // loaded index. Source Vol only refreshes the library name.
                // Each click creates a new dialog and overwrites mEffectorLibDialog.
                mEffectorLibDialog = new EffectorLibraryDialog(getContext(), nCurFxCH, index -> {
                    if (nCurFxTabEffector == TABEFF.TabEffector_Mixer) {
                        // Tab is Mixer
                        InitDataEffectorSetMixer();
                    } else if (nCurFxTabEffector == TABEFF.TabEffector_Echo) {
                        //Tab is Echo
                        InitDataEffectorSetEcho();
                    } else {
                        initLibName();
                    }
                    // The toast comes after the refresh, so it shows up once the new
                    // values are already on screen.
                    ToastCompat.makeText(getContext(), getResources().getString(R.string.load_finish), Toast.LENGTH_SHORT).show();
                });
                mEffectorLibDialog.show();
            }
        }

    }


    class OnClickListenerOutInterfaceCustom implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Set the flag before the stored custom bytes go back into SysData.
            DefData.bCustomOutInterfaceEnable = true;
            // Restores whatever the Default handler last stashed in byteCustomOutInterface.
            DefData.SysData.setOut_config(DefData.byteCustomOutInterface);

            // Order matters: store the config, then send the same command over both WriteData and
            // WriteDataNet, then refresh the tab. The refresh must come last so it reads the new
            // config.
            DefData.SaveConfigData();
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);

            // Redraws the tab from the config that was just applied.
            InitDataOutInterface();
        }
    }

    class OnClickListenerOutInterfaceDefault implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Keep the current output config in byteCustomOutInterface before the defaults
            // overwrite it, so Custom can bring it back later. Swapping these two steps would lose
            // the user's patch.
            DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
            // Use a fresh 16-byte array so that byteInitSysData itself is never passed to
            // setOut_config.
            byte[] byteBackup = new byte[16];
            // Copies bytes 56 to 71 of the initial system data. byteInitSysData must hold at least
            // 72 bytes, or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(DefData.byteInitSysData, 56, byteBackup, 0, 16);
            DefData.SysData.setOut_config(byteBackup);
            DefData.bCustomOutInterfaceEnable = false;

            DefData.SaveConfigData();
            // Same two sends as the Custom handler, and the last argument is again 56, the offset
            // the defaults were copied from. Keep these in step if that layout changes.
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 56);

            InitDataOutInterface();
        }
    }


    /**
     * Binds the tab's views the first time only. A non-null viewSettingTabOutInterface marks it as
     * done, so later calls return at once. Views are looked up through getActivity(), so the
     * fragment must be attached, or this throws NullPointerException.
     */
    void InitControlOutInterface() {
        if (null == viewSettingTabOutInterface) {
            viewSettingTabOutInterface = getActivity().findViewById(R.id.viewSettingTabOutInterface);

            // Rows by index: 0 to 3 are Aux1 to Aux4, 4 to 11 are Group1L to Group4R, and 12 and
            // 13 are MasterL and MasterR. txtOutInterfaceAux and txtOutInterfaceAuxValue use the
            // same indices, so the three arrays need at least 14 slots, and one index must refer
            // to the same row in all three.
            linearOutInterfaceAux[0] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux1);
            // Each row gets its own listener instance.
            linearOutInterfaceAux[0].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[1] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux2);
            linearOutInterfaceAux[1].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[2] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux3);
            linearOutInterfaceAux[2].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[3] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceAux4);
            linearOutInterfaceAux[3].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[4] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup1L);
            linearOutInterfaceAux[4].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[5] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup1R);
            linearOutInterfaceAux[5].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[6] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup2L);
            linearOutInterfaceAux[6].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[7] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup2R);
            linearOutInterfaceAux[7].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[8] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup3L);
            linearOutInterfaceAux[8].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[9] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup3R);
            linearOutInterfaceAux[9].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[10] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup4L);
            linearOutInterfaceAux[10].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[11] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceGroup4R);
            linearOutInterfaceAux[11].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[12] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceMasterL);
            linearOutInterfaceAux[12].setOnClickListener(new OnClickListenerOutInterfaceAux());
            linearOutInterfaceAux[13] = (LinearLayout) viewSettingTabOutInterface.findViewById(R.id.linearOutInterfaceMasterR);
            linearOutInterfaceAux[13].setOnClickListener(new OnClickListenerOutInterfaceAux());

            txtOutInterfaceAux[0] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux1);
            txtOutInterfaceAux[1] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux2);
            txtOutInterfaceAux[2] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux3);
            txtOutInterfaceAux[3] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAux4);
            txtOutInterfaceAux[4] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup1L);
            txtOutInterfaceAux[5] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup1R);
            txtOutInterfaceAux[6] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup2L);
            txtOutInterfaceAux[7] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup2R);
            txtOutInterfaceAux[8] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup3L);
            txtOutInterfaceAux[9] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup3R);
            txtOutInterfaceAux[10] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup4L);
            txtOutInterfaceAux[11] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroup4R);
            txtOutInterfaceAux[12] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterL);
            txtOutInterfaceAux[13] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterR);

            txtOutInterfaceAuxValue[0] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue1);
            txtOutInterfaceAuxValue[1] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue2);
            txtOutInterfaceAuxValue[2] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue3);
            txtOutInterfaceAuxValue[3] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceAuxValue4);
            txtOutInterfaceAuxValue[4] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue1L);
            txtOutInterfaceAuxValue[5] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue1R);
            txtOutInterfaceAuxValue[6] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue2L);
            txtOutInterfaceAuxValue[7] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue2R);
            txtOutInterfaceAuxValue[8] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue3L);
            txtOutInterfaceAuxValue[9] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue3R);
            txtOutInterfaceAuxValue[10] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue4L);
            txtOutInterfaceAuxValue[11] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceGroupValue4R);
            txtOutInterfaceAuxValue[12] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterValueL);
            txtOutInterfaceAuxValue[13] = (TextView) viewSettingTabOutInterface.findViewById(R.id.txtOutInterfaceMasterValueR);

            // Output buttons by index: 0 to 7 are Out1 to Out8, 8 and 9 are DigiL and DigiR, and
            // 10 and 11 are UsbL and UsbR. btnOutInterfaceOut needs at least 12 slots.
            btnOutInterfaceOut[0] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut1);
            btnOutInterfaceOut[0].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[1] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut2);
            btnOutInterfaceOut[1].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[2] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut3);
            btnOutInterfaceOut[2].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[3] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut4);
            btnOutInterfaceOut[3].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[4] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut5);
            btnOutInterfaceOut[4].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[5] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut6);
            btnOutInterfaceOut[5].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[6] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut7);
            btnOutInterfaceOut[6].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[7] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceOut8);
            btnOutInterfaceOut[7].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[8] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceDigiL);
            btnOutInterfaceOut[8].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[9] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceDigiR);
            btnOutInterfaceOut[9].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[10] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceUsbL);
            btnOutInterfaceOut[10].setOnClickListener(new OnClickListenerOutInterfaceOut());
            btnOutInterfaceOut[11] = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceUsbR);
            btnOutInterfaceOut[11].setOnClickListener(new OnClickListenerOutInterfaceOut());

            // Default and Custom exchange the output config through byteCustomOutInterface, as the
            // two handlers above show.
            btnOutInterfaceDefault = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceDefault);
            btnOutInterfaceDefault.setOnClickListener(new OnClickListenerOutInterfaceDefault());
            btnOutInterfaceCustom = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceCustom);
            btnOutInterfaceCustom.setOnClickListener(new OnClickListenerOutInterfaceCustom());
            btnOutInterfaceClear = (Button) viewSettingTabOutInterface.findViewById(R.id.btnOutInterfaceClear);
            btnOutInterfaceClear.setOnClickListener(new OnClickListenerOutInterfaceClear());

            // These run only on the first pass, after every view and listener above has been
            // bound.
            InitOutInterfaceText();
            LockOutputPatchControl();
        }
    }

	void InitControlCustomLayer() {
		// A non-null tab view doubles as the "already built" flag. A second call returns before
		// any lookup, so listeners are not attached twice and the text and lock steps below run
		// only once.
		if (viewSettingTabCustomLayer != null)
			return;
		
		// Searches the activity's view hierarchy, not the fragment's own view. The fragment must
		// therefore be attached, and the activity layout must already contain this tab, or
		// getActivity() or the lookup yields null.
		viewSettingTabCustomLayer = getActivity().findViewById(R.id.viewSettingTabCustomLayer);

		// Array index i is bound to the layout id with suffix i+1. For example, index 17 is bound
		// to btnCustomlayerIn18.
		btnCustomlayerIn[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn1);
		btnCustomlayerIn[0].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn2);
		btnCustomlayerIn[1].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[2] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn3);
		btnCustomlayerIn[2].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[3] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn4);
		btnCustomlayerIn[3].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[4] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn5);
		btnCustomlayerIn[4].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[5] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn6);
		btnCustomlayerIn[5].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[6] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn7);
		btnCustomlayerIn[6].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[7] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn8);
		btnCustomlayerIn[7].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[8] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn9);
		btnCustomlayerIn[8].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[9] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn10);
		btnCustomlayerIn[9].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[10] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn11);
		btnCustomlayerIn[10].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[11] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn12);
		btnCustomlayerIn[11].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[12] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn13);
		btnCustomlayerIn[12].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[13] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn14);
		btnCustomlayerIn[13].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[14] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn15);
		btnCustomlayerIn[14].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[15] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn16);
		btnCustomlayerIn[15].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[16] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn17);
		btnCustomlayerIn[16].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerIn[17] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerIn18);

		btnCustomlayerIn[17].setOnClickListener(new OnClickListenerCustomLayerBtn());
		
		
		btnCustomlayerOut[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut1);
		btnCustomlayerOut[0].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut2);
		btnCustomlayerOut[1].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[2] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut3);
		btnCustomlayerOut[2].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[3] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut4);
		btnCustomlayerOut[3].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[4] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut5);
		btnCustomlayerOut[4].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[5] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut6);
		btnCustomlayerOut[5].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[6] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut7);
		btnCustomlayerOut[6].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[7] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut8);
		btnCustomlayerOut[7].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerOut[8] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerOut9);
		btnCustomlayerOut[8].setOnClickListener(new OnClickListenerCustomLayerBtn());
		
		btnCustomlayerFX[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerFX1);
		btnCustomlayerFX[0].setOnClickListener(new OnClickListenerCustomLayerBtn());
		btnCustomlayerFX[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomlayerFX2);
		btnCustomlayerFX[1].setOnClickListener(new OnClickListenerCustomLayerBtn());
		
		btnCustomCH[0] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH1);
		btnCustomCH[0].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[1] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH2);
		btnCustomCH[1].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[2] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH3);
		btnCustomCH[2].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[3] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH4);
		btnCustomCH[3].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[4] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH5);
		btnCustomCH[4].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[5] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH6);
		btnCustomCH[5].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[6] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH7);
		btnCustomCH[6].setOnClickListener(new OnClickListenerCustomLayerCH());
		btnCustomCH[7] = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomCH8);
		btnCustomCH[7].setOnClickListener(new OnClickListenerCustomLayerCH());

		// The layer button and the clear button each get their own listener type, distinct from
		// the per-channel and per-bus listeners.
		btnCustomLayer = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomLayer);
		btnCustomLayer.setOnClickListener(new OnClickListenerCustomLayer());
		btnCustomLayerClear = (Button) viewSettingTabCustomLayer.findViewById(R.id.btnCustomLayerClear);
		btnCustomLayerClear.setOnClickListener(new OnClickListenerCustomLayerClear());
		
		// This runs only after every button in the arrays above is assigned. Because of the early
		// return, it never repeats for this tab view.
		InitCustomLayerText();
		LockCustomlayerControl();
	}

	void InitControlMuteGroup() {
		// Same once-only guard as the custom-layer setup. The tab view being non-null marks the
		// tab as built.
		if (viewSettingTabMuteEditGroup != null)
			return;

		// Requires the fragment to be attached and the activity layout to contain this tab, as in
		// the custom-layer setup.
		viewSettingTabMuteEditGroup = getActivity().findViewById(R.id.viewSettingTabMuteEditGroup);

		// Each button gets its own listener instance. Index i is bound to btnMuteGroupIn with
		// suffix i+1.
		btnMuteGroupIn[0] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn1);
		btnMuteGroupIn[0].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[1] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn2);
		btnMuteGroupIn[1].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[2] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn3);
		btnMuteGroupIn[2].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[3] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn4);
		btnMuteGroupIn[3].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[4] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn5);
		btnMuteGroupIn[4].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[5] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn6);
		btnMuteGroupIn[5].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[6] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn7);
		btnMuteGroupIn[6].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[7] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn8);
		btnMuteGroupIn[7].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[8] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn9);
		btnMuteGroupIn[8].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[9] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn10);
		btnMuteGroupIn[9].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[10] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn11);
		btnMuteGroupIn[10].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[11] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn12);
		btnMuteGroupIn[11].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[12] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn13);
		btnMuteGroupIn[12].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[13] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn14);
		btnMuteGroupIn[13].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[14] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn15);
		btnMuteGroupIn[14].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[15] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn16);
		btnMuteGroupIn[15].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[16] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn17);
		btnMuteGroupIn[16].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupIn[17] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupIn18);
		btnMuteGroupIn[17].setOnClickListener(new OnClickListenerMuteGroup());
		
		
		btnMuteGroupOut[0] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut1);
		btnMuteGroupOut[0].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[1] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut2);
		btnMuteGroupOut[1].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[2] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut3);
		btnMuteGroupOut[2].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[3] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut4);
		btnMuteGroupOut[3].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[4] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut5);
		btnMuteGroupOut[4].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[5] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut6);
		btnMuteGroupOut[5].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[6] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut7);
		btnMuteGroupOut[6].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[7] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut8);
		btnMuteGroupOut[7].setOnClickListener(new OnClickListenerMuteGroup());
		btnMuteGroupOut[8] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupOut9);
		btnMuteGroupOut[8].setOnClickListener(new OnClickListenerMuteGroup());
		
		// The two FX mute buttons use OnClickListenerMuteGroupFX, separate from the listener
		// shared by the input and output buttons.
		btnMuteGroupFX[0] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupFX1);
		btnMuteGroupFX[0].setOnClickListener(new OnClickListenerMuteGroupFX());
		btnMuteGroupFX[1] = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupFX2);
		btnMuteGroupFX[1].setOnClickListener(new OnClickListenerMuteGroupFX());
		
		btnMuteGroupAllMute = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupAllMute);
		// The background is set in code. All Mute and Clear share the same selector_all_mute
		// drawable.
		btnMuteGroupAllMute.setBackgroundResource(R.drawable.selector_all_mute);
		btnMuteGroupAllMute.setOnClickListener(new OnClickListenerMuteGroupAllMute());
		
		btnMuteGroupClear = (Button) viewSettingTabMuteEditGroup.findViewById(R.id.btnMuteGroupClear);
		btnMuteGroupClear.setBackgroundResource(R.drawable.selector_all_mute);
		btnMuteGroupClear.setOnClickListener(new OnClickListenerMuteGroupClear());

		// Runs once, after all mute-group buttons are assigned, for the same reason as in the
		// custom-layer setup.
		InitMuteGroupText();
		LockMuteGroupControl();
	}

	/**
	 * There is no guard here, unlike the custom-layer and mute-group setup. Each call builds a new
	 * AutoMixHelper and replaces the previous one, so the field always points at the latest
	 * helper.
	 */
	void InitControlAutoMix(){
		mAutoMixHelper = new AutoMixHelper(getContext(), getActivity().findViewById(R.id.viewSettingTabAutoMix));
        // The fragment registers itself as the edit-focus callback, which is why the class
        // implements AutoMixHelper.ClickedListenerEditFocus.
        mAutoMixHelper.setClickedListenerEditFocus(this);
	}

	/**
	 * Like the auto-mix setup, this has no guard and replaces any earlier helper. No callback is
	 * registered on this helper here.
	 */
	void InitControlFeedback(){
		mFeedbackHelper = new FeedbackHelper(getContext(), getActivity().findViewById(R.id.viewSettingTabFeedback));
	}

	public void InitText() {
		// A null first tab button is taken to mean the top-level buttons are not bound yet. Every
		// setText below assumes all seven of them are bound together.
		if (btnSettingEffector1 == null)
			return;

        String value = getResources().getString(R.string.fx1);
        btnSettingEffector1.setText(value);

		value = getResources().getString(R.string.fx2);
		btnSettingEffector2.setText(value);

		value = getResources().getString(R.string.outputpatch);
		btnSettingOutInterface.setText(value);

		value = getResources().getString(R.string.definedlayer);
		btnSettingCustomLayer.setText(value);

		value = getResources().getString(R.string.mutegroup);
		btnSettingMuteEdit.setText(value);

		value = getResources().getString(R.string.autoMixerStr);
		mAutoMix.setText(value);

		value = getResources().getString(R.string.feedbackStr);
		mFeedback.setText(value);

        // InitEffectorText and InitOutInterfaceText each return early while their tab view is
        // null. Tabs that have not been built yet are skipped and get their text when they are
        // initialized.
        InitEffectorText();
		InitOutInterfaceText();
		InitMuteGroupText();
		InitCustomLayerText();
		InitGEQText();

		// Assumes InitControlAutoMix has already run; otherwise mAutoMixHelper is still null and
		// this call throws. The -1 is passed as it stands.
		mAutoMixHelper.initText(-1);
	}

    void InitEffectorText() {
        // All effector fields are assumed to be bound whenever this view is non-null. Only the
        // view itself is checked.
        if (viewSettingTabEffector == null)
            return;

        String value = getResources().getString(R.string.reverb);
        btnTabEffMixer.setText(value);

        saveLibBt.setText(R.string.save);

        libBt.setText(R.string.lib_str);
        
        value = getResources().getString(R.string.echo);
        btnTabEffEcho.setText(value);
        
        value = getResources().getString(R.string.volsource);
        btnTabEffVolSource.setText(value);
        
        value = getResources().getString(R.string.clear);
        btnEffectorClear.setText(value);

        value = getResources().getString(R.string.lpf);
        txtEchoLowShelving.setText(value);
        
        value = getResources().getString(R.string.hpf);
        txtEchoHighShelving.setText(value);
        
        // The low and high shelving sections reuse the same gain and frequency strings.
        value = getResources().getString(R.string.gain);
        txtEchoLowShelvingGain.setText(value);
        
        value = getResources().getString(R.string.frequency);
        txtEchoLowShelvingFreq.setText(value);
        
        value = getResources().getString(R.string.gain);
        txtEchoHighShelvingGain.setText(value);
        
        value = getResources().getString(R.string.frequency);
        txtEchoHighShelvingFreq.setText(value);

        value = getResources().getString(R.string.level);
        txtEchoLevel.setText(value);
        
        // The label fields are mapped as follows: the repeat label shows the drywet string, the
        // delay label shows the time string, and the pre-delay label shows the delay string.
        value = getResources().getString(R.string.drywet);
        txtEchoRepeatL.setText(value);
        
        value = getResources().getString(R.string.time);
        txtEchoDelayL.setText(value);
        
        value = getResources().getString(R.string.delay);
        txtEchoPreDelayL.setText(value);

        value = getResources().getString(R.string.flat);
        btnEchoReset.setText(value);

        value = getResources().getString(R.string.highfreqratio);
        txtEchoPreLPF.setText(value);
    }

	void InitOutInterfaceText() {
		if (viewSettingTabOutInterface == null)
			return;

		// Labels are the out string followed by the 1-based index. For example, i = 2 gives the
		// out string followed by "3".
		String outStr = getResources().getString(R.string.out);
		// Covers exactly the 8 entries of btnOutInterfaceOut; the bound and the array size must
		// match.
		for (int i = 0; i < 8; i++) {
			// String.format without a Locale uses the default locale. The digit characters
			// therefore follow the device locale.
			String str = outStr + String.format("%d", i + 1);
			btnOutInterfaceOut[i].setText(str);
		}
		
		String value = getResources().getString(R.string.defaultoutput);
		btnOutInterfaceDefault.setText(value);

		value = getResources().getString(R.string.customoutput);
		btnOutInterfaceCustom.setText(value);
		
		value = getResources().getString(R.string.clear);
		btnOutInterfaceClear.setText(value);
	}

    /**
     * Each Init*Text method returns early when its views are not inflated yet, so it is harmless
     * to call before the layout exists.
     */
    void InitMuteGroupText(){
        if(null == btnMuteGroupAllMute){
            return;
        }
        String str = getResources().getString(R.string.muteall);
        btnMuteGroupAllMute.setText(str);
        str = getResources().getString(R.string.clear);
        btnMuteGroupClear.setText(str);
    }

    void InitCustomLayerText(){
        if(null == viewSettingTabCustomLayer){
            return;
        }
        String str = getString(R.string.default_config_str);
        btnCustomLayer.setText(str);
        str = getResources().getString(R.string.clear);
        btnCustomLayerClear.setText(str);
        String stripStr = getResources().getString(R.string.strip);
        // Exactly eight strip buttons are labelled, for example "Strip" followed by 1 through 8.
        // btnCustomCH must hold at least eight entries.
        for(int i = 0; i < 8; i++){
            btnCustomCH[i].setText(stripStr + String.format("%d", i + 1));
        }
    }

    void InitGEQText(){
        if(null == viewTabEffectorSetGeq){
            return;
        }
        String str = getResources().getString(R.string.bypass);
        btnEffectorSetGeqBypass.setText(str);
        // Reserve4 is indexed by GEQ channel. Only the value 1 shows bypass as on; any other value
        // shows it off.
        if(DefData.SysData.Reserve4[nCurGeqCh] == 1){
            btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_on);
        }else{
            btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);
        }
        str = getResources().getString(R.string.flat);
        btnEffectorSetGeqReset.setText(str);
        btnEffectorSetGeqLink.setText(getResources().getString(R.string.geqLinkStr));

        // Only channels 0 and 1 have buttons. Any other channel leaves both buttons off.
        if(nCurGeqCh==0){
            mGeqOne.setBackgroundResource(R.drawable.scene_load_on);
        }else{
            mGeqOne.setBackgroundResource(R.drawable.scene_load_off);
        }
        if(nCurGeqCh==1){
            mGeqTwo.setBackgroundResource(R.drawable.scene_load_on);
        }else{
            mGeqTwo.setBackgroundResource(R.drawable.scene_load_off);
        }
    }

    public void InitData(){
        if(liearSettingNavigation == null)
            return;

        setTable(SystemActivity.nModuleSel);
    }
    /**
     * The four states combine two flags. States 2 and 3 turn the bus on, and states 1 and 3 label
     * it post. State 1 still uses the pre-off background. Any other value leaves both buttons as
     * they were.
     */
    void InitEditDataBus(byte state, int num){
        if (state == 0){
            //OFF
            btnEffectorVolBus[num].setBackgroundResource(R.drawable.bus_off);
            btnEffectorVolPushBus[num].setBackgroundResource(R.drawable.bus_pre_off);
            String sourceStr =  getResources().getString(R.string.pre);
            btnEffectorVolPushBus[num].setText(sourceStr);
        }
        else if (1 == state){//post off
            btnEffectorVolBus[num].setBackgroundResource(R.drawable.bus_off);
            btnEffectorVolPushBus[num].setBackgroundResource(R.drawable.bus_pre_off);
            String sourceStr =  getResources().getString(R.string.post);
            btnEffectorVolPushBus[num].setText(sourceStr);
        }
        else if (2 == state){//pre on
            btnEffectorVolBus[num].setBackgroundResource(R.drawable.bus_on);
            btnEffectorVolPushBus[num].setBackgroundResource(R.drawable.bus_pre_on);
            String sourceStr =  getResources().getString(R.string.pre);
            btnEffectorVolPushBus[num].setText(sourceStr);
        }else if (3 == state){//post on
            btnEffectorVolBus[num].setBackgroundResource(R.drawable.bus_on);
            btnEffectorVolPushBus[num].setBackgroundResource(R.drawable.bus_post_on);
            String sourceStr =  getResources().getString(R.string.post);
            btnEffectorVolPushBus[num].setText(sourceStr);
        }
    }

    void InitDataEffector(){
        if(null == viewSettingTabEffector)
            return;
        // Module 0 edits FX channel 0 and shows the mixer tab. Module 1 edits channel 1 and hides
        // it. Any other module value keeps the previous channels.
        if(SystemActivity.nModuleSel == 0){
            nCurEchoCH = 0;
            nCurFxCH = 0;
            btnTabEffMixer.setVisibility(View.VISIBLE);
        }else if(SystemActivity.nModuleSel == 1){
            nCurEchoCH = 1;
            nCurFxCH = 1;
            btnTabEffMixer.setVisibility(View.INVISIBLE);
        }

        // Tabs 1 (mixer) and 0 (echo) share viewTabEffectorSetEcho and only relabel it. Each tab
        // sets its own edit focus before drawing, because the Init method re-applies that focus at
        // its end.
        if(nCurFxTabEffector == 1){
            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);
            btnTabEffMixer.setBackgroundResource(R.drawable.navigation_btn_on);
            btnTabEffEcho.setBackgroundResource(R.drawable.navigation_btn_off);
            btnTabEffVolSource.setBackgroundResource(R.drawable.navigation_btn_off);
            nCurEditFocus = 5;
            // An open library dialog is refreshed so its list matches the tab being shown.
            if(null != mEffectorLibDialog && mEffectorLibDialog.isShowing()){
                mEffectorLibDialog.refresherBeanList();
            }
            InitDataEffectorSetMixer();
        }else if (nCurFxTabEffector == 0){
            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);
            btnTabEffMixer.setBackgroundResource(R.drawable.navigation_btn_off);
            btnTabEffEcho.setBackgroundResource(R.drawable.navigation_btn_on);
            btnTabEffVolSource.setBackgroundResource(R.drawable.navigation_btn_off);
            nCurEditFocus = 1;
            if(null != mEffectorLibDialog && mEffectorLibDialog.isShowing()){
                mEffectorLibDialog.refresherBeanList();
            }
            InitDataEffectorSetEcho();
        } else if(nCurFxTabEffector == 2) {
            viewTabEffectorSetEcho.setVisibility(View.GONE);
            viewTabEffectorSetVolSource.setVisibility(View.VISIBLE);
            btnTabEffMixer.setBackgroundResource(R.drawable.navigation_btn_off);
            btnTabEffEcho.setBackgroundResource(R.drawable.navigation_btn_off);
            btnTabEffVolSource.setBackgroundResource(R.drawable.navigation_btn_on);
            nCurEditFocus = 0;
            if(null != mEffectorLibDialog && mEffectorLibDialog.isShowing()){
                mEffectorLibDialog.refresherBeanList();
            }
            InitDataEffectorVolSource();
        }
    }

    void initLibName(){
        // The two-byte library id is matched against the loaded library list. There is no break,
        // so with duplicate ids the last match wins. With no match, the label is cleared to an
        // empty name.
        int id = DefData.Trans.ByteArrayToShort(DefData.FxCh[nCurFxCH].effectorLibId);
        String name = "";
        for(int i = 0 ;i < DefData.mEffectorLibList.size(); i++){
            EffectorLibBean libBean = DefData.mEffectorLibList.get(i);
            if(libBean.getId() == id){
                name = libBean.getNameStr();
            }
        }
        libName.setText(name);
    }
    void InitDataEffectorSetEcho(){
        if(null == viewTabEffectorSetEcho)
            return;
        initLibName();
        // The pre-LPF row only belongs to echo. The mixer hides it with INVISIBLE, which keeps its
        // layout space.
        linearEchoPreLPF.setVisibility(View.VISIBLE);
        //freq gain
        eqCtrlEchoLowShelving.UpdatePoint(3, nCurEchoCH, 0);
        txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(0));
        rotatEchoLowShelvingFreq.setProgress(DefData.EchoMoudle[nCurEchoCH].getEqFreq(0));
        txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(0));
        rotatEchoLowShelvingGain.setProgress(DefData.EchoMoudle[nCurEchoCH].getEqLevel(0));
        //freq gain
        eqCtrlEchoHighShelving.UpdatePoint(3, nCurEchoCH, 1);
        txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(1));
        rotatEchoHighShelvingFreq.setProgress(DefData.EchoMoudle[nCurEchoCH].getEqFreq(1));
        txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(1));
        rotatEchoHighShelvingGain.setProgress(DefData.EchoMoudle[nCurEchoCH].getEqLevel(1));

        // The echo switch is shown only while FX channel 0 is selected.
        if(nCurFxCH==0){
            btnEchoSwitch.setVisibility(View.VISIBLE);
            // echo shows as off for switch values 0 and 1
            byte enable = DefData.FxCh[nCurFxCH].getFX_switch();
            // The same switch byte also drives the reverb switch, which is off for 0 and 2. So 1
            // lights only reverb, 2 lights only echo, and 3 lights both.
            if(enable == 0||enable==1){
                btnEchoSwitch.setBackgroundResource(R.drawable.navigation_btn_off);
                btnEchoSwitch.setText(getResources().getString(R.string.switchoff));
            }else{
                btnEchoSwitch.setBackgroundResource(R.drawable.navigation_btn_on);
                btnEchoSwitch.setText(getResources().getString(R.string.switchon));
            }
        }
        else{
            btnEchoSwitch.setVisibility(View.INVISIBLE);
        }
        String str = getResources().getString(R.string.level);
        txtEchoLevel.setText(str);
        txtEchoLevelValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_level());
        str = getResources().getString(R.string.repeat);
        txtEchoRepeatL.setText(str);
        txtEchoRepeatLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_repeat_l());
        str = getResources().getString(R.string.delay);
        txtEchoDelayL.setText(str);
        txtEchoDelayLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_delay_l());
        str = getResources().getString(R.string.predelay);
        txtEchoPreDelayL.setText(str);
        txtEchoPreDelayLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_predelay_l());
        txtEchoPreLPFValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_lpf());
        rotatEchoPreLPF.setProgress(DefData.EchoMoudle[nCurEchoCH].getEcho_lpf());
        SetEchoEditFocus(nCurEditFocus);
    }
    void InitDataEffectorSetMixer(){
        if(null == viewTabEffectorSetEcho)
            return;
        initLibName();
        // The mixer reuses the echo controls. The low-shelving knobs carry the reverb LPF, the
        // high-shelving knobs carry the HPF, and the repeat and delay rows are relabelled as
        // dry/wet and time.
        linearEchoPreLPF.setVisibility(View.INVISIBLE);
        //freq gain
        eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);
        txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());
        rotatEchoLowShelvingFreq.setProgress(DefData.EffMoudle.getRev_lpf_freq());
        txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());
        rotatEchoLowShelvingGain.setProgress(DefData.EffMoudle.getRev_lpf_gain());
        //freq gain
        eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);
        txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());
        rotatEchoHighShelvingFreq.setProgress(DefData.EffMoudle.getRev_hpf_freq());
        txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());
        rotatEchoHighShelvingGain.setProgress(DefData.EffMoudle.getRev_hpf_gain());

        // Unlike echo, the reverb switch is shown for every FX channel.
        btnEchoSwitch.setVisibility(View.VISIBLE);
        // reverb shows as off for switch values 0 and 2
        byte enable = DefData.FxCh[nCurFxCH].getFX_switch();
        if(enable == 0||enable==2){
            btnEchoSwitch.setBackgroundResource(R.drawable.navigation_btn_off);
            btnEchoSwitch.setText(getResources().getString(R.string.switchoff));
        }else{
            btnEchoSwitch.setBackgroundResource(R.drawable.navigation_btn_on);
            btnEchoSwitch.setText(getResources().getString(R.string.switchon));
        }
        String str = getResources().getString(R.string.level);
        txtEchoLevel.setText(str);
        txtEchoLevelValue.setText(DefData.EffMoudle.getStrRev_level());
        str = getResources().getString(R.string.drywet);
        txtEchoRepeatL.setText(str);
        txtEchoRepeatLValue.setText(DefData.EffMoudle.getStrRev_drywet());
        str = getResources().getString(R.string.time);
        txtEchoDelayL.setText(str);
        txtEchoDelayLValue.setText(DefData.EffMoudle.getStrRev_time());
        str = getResources().getString(R.string.predelay);
        txtEchoPreDelayL.setText(str);
        txtEchoPreDelayLValue.setText(DefData.EffMoudle.getStrRev_predelay());

        SetMixterEditFocus(nCurEditFocus);
    }

    void InitDataEffectorVolSource(){
        if(null == viewTabEffectorSetVolSource)
            return;

        initLibName();
        // Page 0 shows sources 0-7 and page 1 shows sources 8-15. The source arrays must therefore
        // hold at least sixteen entries.
        if(nCurFxSourceVolPage == 0){
            btnEffectorSourceVolPage1.setBackgroundResource(R.drawable.source_page_on);
            btnEffectorSourceVolPage2.setBackgroundResource(R.drawable.source_page_off);
        }else if(nCurFxSourceVolPage == 1){
            btnEffectorSourceVolPage1.setBackgroundResource(R.drawable.source_page_off);
            btnEffectorSourceVolPage2.setBackgroundResource(R.drawable.source_page_on);
        }
        byte []souceState = DefData.FxCh[nCurFxCH].getSouceState();
        DefData.FxCh[nCurFxCH].getSourceVol();
        String []strSourceVol = DefData.FxCh[nCurFxCH].getStrSourceVol();
        int startIndex = 0;
        if(nCurFxSourceVolPage == 1){
            // Example: on page 1, row 2 shows "MIC11" with the values of source index 10.
            startIndex = 8;
        }
        for(int i = 0; i < 8; i++){
            btnEffectorVolBus[i].setText("MIC" + (i+1+startIndex));
            txtEffectorVolA[i].setText(strSourceVol[i+startIndex]);
            vseekbarEffectorVolA[i].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(i + startIndex));

            // The second argument is the on-screen row, not the source index.
            InitEditDataBus(souceState[i + startIndex], i);
        }
        SetSourceVolEditFocus(nCurEditFocus);
    }

    void InitDataEffectorSetGeq(){
        if(null == viewSettingTabEffectorSet)
            return;

        if (nCurGeqCh==0){
            mGeqOne.setBackgroundResource(R.drawable.scene_load_on);
        }else{
            mGeqOne.setBackgroundResource(R.drawable.scene_load_off);
        }
        if (nCurGeqCh==1){
            mGeqTwo.setBackgroundResource(R.drawable.scene_load_on);
        }else{
            mGeqTwo.setBackgroundResource(R.drawable.scene_load_off);
        }

        txtTabEffectorSetMasterGain.setVisibility(View.GONE);
        // Values 0 and 8 show bands 0-15, and 16 and 24 show bands 16-31. Each pair only differs
        // in which page button is lit: 0 lights 1-8, 8 lights 9-16, 16 lights 17-24 and 24 lights
        // 25-31. Any other value leaves the sliders untouched.
        if (nCurGeqEQ == 0 || nCurGeqEQ == 8){
            for (int i=0;i<16;i++)
            {
                txtEffectorSetGeqLevel[i].setText(DefData.geq[nCurGeqCh][i].getStrLevel());
                vseekbarEffectorSetGeqLevel[i].setProgress(DefData.geq[nCurGeqCh][i].getLevel());
                txtEffectorSetGeqFreq[i].setText(strFreq[i]);
            }
            // Slot 15 is made visible again because the upper page hides it.
            txtEffectorSetGeqLevel[15].setVisibility(View.VISIBLE);
            vseekbarEffectorSetGeqLevel[15].setVisibility(View.VISIBLE);
            txtEffectorSetGeqFreq[15].setVisibility(View.VISIBLE);

            if (nCurGeqEQ == 0){
                btnEffectorSetGeq1To8.setBackgroundResource(R.drawable.geq_bypass_on);
                btnEffectorSetGeq9To16.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq17To24.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq25To31.setBackgroundResource(R.drawable.geq_bypass_off);
            }else{
                btnEffectorSetGeq1To8.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq9To16.setBackgroundResource(R.drawable.geq_bypass_on);
                btnEffectorSetGeq17To24.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq25To31.setBackgroundResource(R.drawable.geq_bypass_off);
            }
        }
        else if (nCurGeqEQ == 16 || nCurGeqEQ == 24)
        {
            // This loop reads index 31 of geq and strFreq even though that slot is then hidden.
            // Both must hold at least 32 entries.
            for (int i=0;i<16;i++)
            {
                txtEffectorSetGeqLevel[i].setText(DefData.geq[nCurGeqCh][i+16].getStrLevel());
                vseekbarEffectorSetGeqLevel[i].setProgress(DefData.geq[nCurGeqCh][i+16].getLevel());
                txtEffectorSetGeqFreq[i].setText(strFreq[i+16]);
            }
            // Only fifteen bands remain on the upper page, so the sixteenth slider is hidden.
            txtEffectorSetGeqLevel[15].setVisibility(View.INVISIBLE);
            vseekbarEffectorSetGeqLevel[15].setVisibility(View.INVISIBLE);
            txtEffectorSetGeqFreq[15].setVisibility(View.INVISIBLE);

            if (nCurGeqEQ == 16){
                btnEffectorSetGeq1To8.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq9To16.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq17To24.setBackgroundResource(R.drawable.geq_bypass_on);
                btnEffectorSetGeq25To31.setBackgroundResource(R.drawable.geq_bypass_off);
            }else{
                btnEffectorSetGeq1To8.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq9To16.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq17To24.setBackgroundResource(R.drawable.geq_bypass_off);
                btnEffectorSetGeq25To31.setBackgroundResource(R.drawable.geq_bypass_on);
            }
        }

        btnEffectorSetGeqBypass.setEnabled(true);

        if(DefData.SysData.Reserve4[nCurGeqCh] == 1 ){
            btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_on);
        }else{
            btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);
        }
        // The link state is read from output channel 8 for both GEQ channels.
        if (DefData.OutCh[8].getGeqLinkState()){
            btnEffectorSetGeqLink.setBackgroundResource(R.drawable.geq_bypass_on);
        }else{
            btnEffectorSetGeqLink.setBackgroundResource(R.drawable.geq_bypass_off);
        }

        // Focus is re-applied last so the highlight lands on the freshly drawn controls.
        SetGEQEditFocus(nCurEditFocus);
    }

    //初始化输出接口
    void InitDataOutInterface() {
        if (viewSettingTabOutInterface == null) {
            return;
        }

        byte nOutputId = 0;
        int nAdressIndex = 0;

        // One label per aux row. Each one starts empty so that the first output found on a row
        // writes the "Out" prefix.
        String[] sText = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        for (int i = 0; i < btnOutInterfaceOut.length; i++) {
            nOutputId = DefData.SysData.getOut_config(i);
            // Outputs 8 and 9 form one stereo pair and share config slot 8. Outputs 10 and 11
            // share slot 9. So a pair always lands on adjacent aux rows together.
            if (i == 8 || i == 9) {
                nOutputId = DefData.SysData.getOut_config(8);
            } else if (i == 10 || i == 11) {
                nOutputId = DefData.SysData.getOut_config(9);
            }
            // The "off" code differs by output kind. Single outputs below 8 use 14, and paired
            // outputs use 5. An output that is off adds no label to any aux row.
            if (i < 8 && 14 == nOutputId) {
                btnOutInterfaceOut[i].setBackgroundResource(R.drawable.physical_out_off);
            } else if (i >= 8 && 5 == nOutputId) {
                btnOutInterfaceOut[i].setBackgroundResource(R.drawable.physical_out_off);
            } else {
                btnOutInterfaceOut[i].setBackgroundResource(R.drawable.physical_out_on);

                if (8 == i) {
                    //防止数组越界
                    nAdressIndex = 4 + nOutputId * 2;
                    // Only config values -2 through 4 keep the row inside the 14 labels. Anything
                    // else is written back to the device data as 0 and re-read, so the row falls
                    // back to 4 (left) or 5 (right).
                    if (nAdressIndex < 0 || nAdressIndex >= 14) {
                        Log.e("输出=8", "数组异常config:" + nOutputId);
                        DefData.SysData.setOut_config(i, (byte) 0);
                        nOutputId = DefData.SysData.getOut_config(8);
                        nAdressIndex = 4 + nOutputId * 2;
                    }

                    if (sText[nAdressIndex].isEmpty()) {
                        sText[nAdressIndex] = "Out DL";
                    } else {
                        sText[nAdressIndex] += "/DL";
                    }
                } else if (9 == i) {
                    //防止数组越界
                    nAdressIndex = 4 + nOutputId * 2 + 1;
                    // Output 9 resets slot 8, which output 8 has already read in this same pass.
                    // The repaired value only shows on output 8 the next time this runs.
                    if (nAdressIndex < 0 || nAdressIndex >= 14) {
                        Log.e("输出=9", "数组异常config:" + nOutputId);
                        DefData.SysData.setOut_config(8, (byte) 0);
                        nOutputId = DefData.SysData.getOut_config(8);
                        nAdressIndex = 4 + nOutputId * 2 + 1;
                        Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
                    }
                    if (sText[nAdressIndex].isEmpty()) {
                        sText[nAdressIndex] = "Out DR";
                    } else {
                        sText[nAdressIndex] += "/DR";
                    }
                } else if (10 == i) {
                    //防止数组越界
                    nAdressIndex = 4 + nOutputId * 2;
                    if (nAdressIndex < 0 || nAdressIndex >= 14) {
                        Log.e("输出=10", "数组异常config:" + nOutputId);
                        DefData.SysData.setOut_config(9, (byte) 0);
                        nOutputId = DefData.SysData.getOut_config(9);
                        nAdressIndex = 4 + nOutputId * 2;
                        Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
                    }
                    if (sText[nAdressIndex].isEmpty()) {
                        sText[nAdressIndex] = "Out UL";
                    } else {
                        sText[nAdressIndex] += "/UL";
                    }
                } else if (11 == i) {
                    //防止数组越界
                    nAdressIndex = 4 + nOutputId * 2 + 1;
                    if (nAdressIndex < 0 || nAdressIndex >= 14) {
                        Log.e("输出=11", "数组异常config:" + nOutputId);
                        DefData.SysData.setOut_config(9, (byte) 0);
                        nOutputId = DefData.SysData.getOut_config(9);
                        nAdressIndex = 4 + nOutputId * 2 + 1;
                        Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
                    }
                    if (sText[nAdressIndex].isEmpty()) {
                        sText[nAdressIndex] = "Out UR";
                    } else {
                        sText[nAdressIndex] += "/UR";
                    }
                } else {
                    //防止数组越界
                    if (nOutputId < 0 || nOutputId >= 14) {
                        Toast.makeText(getContext(), "异常", Toast.LENGTH_SHORT).show();
                        Log.e("输出<8", "数组异常config:" + nOutputId);
                        DefData.SysData.setOut_config(i, (byte) 0);
                        nOutputId = DefData.SysData.getOut_config(i);
                    }
                    if (sText[nOutputId].isEmpty()) {
                        // The first output on a row writes "Out N" and later ones append "/N". For
                        // example, outputs 1 and 3 on the same row read "Out 1/3". This is why
                        // every entry of sText starts empty.
                        sText[nOutputId] = "Out " + String.format("%d", i + 1);
                    } else {
                        sText[nOutputId] += String.format("/%d", i + 1);
                    }
                }
            }
        }

        // Every aux row needs a matching label and layout entry, and there can be at most 14 rows,
        // the size of sText. A row with no outputs is hidden rather than shown blank.
        for (int i = 0; i < txtOutInterfaceAuxValue.length; i++) {
            if (sText[i].isEmpty()) {
                txtOutInterfaceAuxValue[i].setVisibility(View.GONE);
            } else {
                txtOutInterfaceAuxValue[i].setVisibility(View.VISIBLE);
                txtOutInterfaceAuxValue[i].setText(sText[i]);
            }

            if (nSelOutInterfaceAux == i) {
                linearOutInterfaceAux[i].setBackgroundResource(R.drawable.outputpatch_on);
            } else {
                linearOutInterfaceAux[i].setBackgroundResource(R.drawable.outputpatch_off);
            }
        }

        // The custom button shows "on" while the custom output patch is enabled and "off" in the
        // default mode.
        if (!DefData.bCustomOutInterfaceEnable) {//默认输出接口
            btnOutInterfaceCustom.setBackgroundResource(R.drawable.all_mute_off);
        } else {
            btnOutInterfaceCustom.setBackgroundResource(R.drawable.all_mute_on);
        }
    }

    //初始化自定义层
    void InitDataCustomLayer() {
        if (viewSettingTabCustomLayer == null) {
            return;
        }

        // Every label is first reset to the bare channel name. Strip suffixes are then re-added
        // from AutoLayer, so a strip that was cleared since the last call loses its suffix.
        for (int i = 0; i < 18; i++) {
            btnCustomlayerIn[i].setText(DefData.In_Name[i]);
            btnCustomlayerIn[i].setBackgroundResource(R.drawable.effector_ch_off);
        }

        for (int i = 0; i < 9; i++) {
            btnCustomlayerOut[i].setText(DefData.Out_Name[i]);
            btnCustomlayerOut[i].setBackgroundResource(R.drawable.effector_ch_off);
        }

        for (int i = 0; i < 2; i++) {
            btnCustomlayerFX[i].setText(DefData.FX_Name[i]);
            btnCustomlayerFX[i].setBackgroundResource(R.drawable.effector_ch_off);
        }

        // A negative channel highlights nothing. The direction codes match the AutoLayer type
        // codes, and any other direction, such as the starting 0, also leaves every button off.
        if (nCustomLayerCH >= 0) {
            if (0x01 == nCustomLayerDir) {//输入
                btnCustomlayerIn[nCustomLayerCH].setBackgroundResource(R.drawable.effector_ch_on);
            } else if (0x04 == nCustomLayerDir) {//输出
                btnCustomlayerOut[nCustomLayerCH].setBackgroundResource(R.drawable.effector_ch_on);
            } else if (0x07 == nCustomLayerDir) {//效果器
                btnCustomlayerFX[nCustomLayerCH].setBackgroundResource(R.drawable.effector_ch_on);
            }
        }

        int nTypeCh = 0;
        int nCh = 0;
        for (int i = 0; i < DefData.AutoLayer.length; i++) {
            // Each AutoLayer entry packs a strip assignment into one value. Bits 5 to 7 hold the
            // type: 1 is input, 4 is output, 7 is FX, and 0 means an empty strip. The low 5 bits
            // hold the channel. For example, 0x25 gives type 1, channel 5, so input 6 is labelled
            // with strip i+1.
            nCh = (DefData.AutoLayer[i] & 0x1f); //低5位ch
            nTypeCh = ((DefData.AutoLayer[i] >> 5) & 0x07);//高3位type
            if (nTypeCh > 0) {
                btnCustomCH[i].setBackgroundResource(R.drawable.physical_out_on);
                // The channel indexes the button and name arrays of its type directly, so it must
                // be below that type's channel count.
                if (nTypeCh == 1) {
                    btnCustomlayerIn[nCh].setText(DefData.In_Name[nCh] + "\n" + getResources().getString(R.string.strip) + (i + 1));
                } else if (nTypeCh == 4) {
                    btnCustomlayerOut[nCh].setText(DefData.Out_Name[nCh] + "\n" + getResources().getString(R.string.strip) + (i + 1));
                } else if (nTypeCh == 7) {
                    btnCustomlayerFX[nCh].setText(DefData.FX_Name[nCh] + "\n" + getResources().getString(R.string.strip) + (i + 1));
                }
            } else {
                btnCustomCH[i].setBackgroundResource(R.drawable.physical_out_off);
            }
        }
    }

    //初始化编组
    void InitDataMuteGroup() {
        if (viewSettingTabMuteEditGroup == null) {
            return;
        }

        // The loop counts are fixed at 18 inputs, 9 outputs and 2 FX, so the button and channel
        // arrays must be at least that long.
        for (int i = 0; i < 18; i++) {
            // A nonzero mute group value means the channel belongs to a group. Only membership is
            // shown, not which group.
            if (DefData.InCh[i].getMute_Group() == 0) {
                btnMuteGroupIn[i].setBackgroundResource(R.drawable.mute_group_off);
            } else {
                btnMuteGroupIn[i].setBackgroundResource(R.drawable.mute_group_on);
            }
        }

        for (int i = 0; i < 9; i++) {
            if (DefData.OutCh[i].getMute_Group() == 0) {
                btnMuteGroupOut[i].setBackgroundResource(R.drawable.mute_group_off);
            } else {
                btnMuteGroupOut[i].setBackgroundResource(R.drawable.mute_group_on);
            }
        }

        for (int i = 0; i < 2; i++) {
            if (DefData.FxCh[i].getMute_Group() == 0) {
                btnMuteGroupFX[i].setBackgroundResource(R.drawable.mute_group_off);
            } else {
                btnMuteGroupFX[i].setBackgroundResource(R.drawable.mute_group_on);
            }
        }
    }

    //锁定控件
    public void LockControl() {
        // Any nonzero lock value disables editing and 0 re-enables it. Each sub-method skips tabs
        // whose views do not exist yet, so this can be called at any time.
        LockEffectorControl();
        LockOutputPatchControl();
        LockMuteGroupControl();
        LockCustomlayerControl();
        LockSensitivyty();
        LockGEQControl();
        // The AutoMix helper is assigned from outside and may still be null.
        if (mAutoMixHelper != null) {
            mAutoMixHelper.LockAutoMix();
        }
    }

    //锁定控件 效果器
    public void LockEffectorControl() {
        if (viewSettingTabEffector == null) {
            return;
        } else if (DefData.SysData.getLock() == 0) {
            rotatEchoLowShelvingGain.setEnabled(true);
            rotatEchoLowShelvingFreq.setEnabled(true);
            rotatEchoHighShelvingGain.setEnabled(true);
            rotatEchoHighShelvingFreq.setEnabled(true);
            rotatEchoPreLPF.setEnabled(true);
            btnEchoSwitch.setEnabled(true);
            btnEchoReset.setEnabled(true);

            // Assumes at least 8 entries in each effect bus and level array.
            for (int i = 0; i < 8; i++) {
                btnEffectorVolBus[i].setEnabled(true);
                btnEffectorVolPushBus[i].setEnabled(true);
                vseekbarEffectorVolA[i].setEnabled(true);
            }
            btnEffectorClear.setEnabled(true);
        } else {
            rotatEchoLowShelvingGain.setEnabled(false);
            rotatEchoLowShelvingFreq.setEnabled(false);
            rotatEchoHighShelvingGain.setEnabled(false);
            rotatEchoHighShelvingFreq.setEnabled(false);
            rotatEchoPreLPF.setEnabled(false);
            btnEchoSwitch.setEnabled(false);
            btnEchoReset.setEnabled(false);

            for (int i = 0; i < 8; i++) {
                btnEffectorVolBus[i].setEnabled(false);
                btnEffectorVolPushBus[i].setEnabled(false);
                vseekbarEffectorVolA[i].setEnabled(false);
            }
            btnEffectorClear.setEnabled(false);
        }

    }

    //锁定控件 输出选项
    public void LockOutputPatchControl() {
        if (viewSettingTabOutInterface == null) {
            return;
        } else if (DefData.SysData.getLock() == 0) {
            for (int i = 0; i < linearOutInterfaceAux.length; i++) {
                linearOutInterfaceAux[i].setEnabled(true);
            }

            for (int i = 0; i < btnOutInterfaceOut.length; i++) {
                btnOutInterfaceOut[i].setEnabled(true);
            }
            btnOutInterfaceDefault.setEnabled(true);
            btnOutInterfaceCustom.setEnabled(true);
            btnOutInterfaceClear.setEnabled(true);
        } else {
            for (int i = 0; i < linearOutInterfaceAux.length; i++) {
                linearOutInterfaceAux[i].setEnabled(false);
            }

            for (int i = 0; i < btnOutInterfaceOut.length; i++) {
                btnOutInterfaceOut[i].setEnabled(false);
            }
            btnOutInterfaceDefault.setEnabled(false);
            btnOutInterfaceCustom.setEnabled(false);
            btnOutInterfaceClear.setEnabled(false);
        }
    }

    //锁定控件 编组
    public void LockMuteGroupControl() {
        // This tab is detected by its All Mute button rather than by its view.
        if (btnMuteGroupAllMute == null) {
            return;
        } else if (DefData.SysData.getLock() == 0) {
            for (int i = 0; i < btnMuteGroupIn.length; i++) {
                btnMuteGroupIn[i].setEnabled(true);
            }

            for (int i = 0; i < btnMuteGroupOut.length; i++) {
                btnMuteGroupOut[i].setEnabled(true);
            }

            for (int i = 0; i < btnMuteGroupFX.length; i++) {
                btnMuteGroupFX[i].setEnabled(true);
            }

            btnMuteGroupAllMute.setEnabled(true);
            btnMuteGroupClear.setEnabled(true);
        } else {
            for (int i = 0; i < btnMuteGroupIn.length; i++) {
                btnMuteGroupIn[i].setEnabled(false);
            }

            for (int i = 0; i < btnMuteGroupOut.length; i++) {
                btnMuteGroupOut[i].setEnabled(false);
            }

            for (int i = 0; i < btnMuteGroupFX.length; i++) {
                btnMuteGroupFX[i].setEnabled(false);
            }

            btnMuteGroupAllMute.setEnabled(false);
            btnMuteGroupClear.setEnabled(false);
        }
    }

    //锁定控件 自定义层
    public void LockCustomlayerControl() {
        // The FX buttons of the custom layer are not part of the lock here; only input, output and
        // strip buttons are.
        if (viewSettingTabCustomLayer == null) {
            return;
        } else if (DefData.SysData.getLock() == 0) {
            for (int i = 0; i < btnCustomlayerIn.length; i++) {
                btnCustomlayerIn[i].setEnabled(true);
            }

            for (int i = 0; i < btnCustomlayerOut.length; i++) {
                btnCustomlayerOut[i].setEnabled(true);
            }

            for (int i = 0; i < btnCustomCH.length; i++) {
                btnCustomCH[i].setEnabled(true);
            }

            btnCustomLayer.setEnabled(true);
            btnCustomLayerClear.setEnabled(true);
        } else {
            for (int i = 0; i < btnCustomlayerIn.length; i++) {
                btnCustomlayerIn[i].setEnabled(false);
            }

            for (int i = 0; i < btnCustomlayerOut.length; i++) {
                btnCustomlayerOut[i].setEnabled(false);
            }
            for (int i = 0; i < btnCustomCH.length; i++) {
                btnCustomCH[i].setEnabled(false);
            }

            btnCustomLayer.setEnabled(false);
            btnCustomLayerClear.setEnabled(false);
        }
    }

    //锁定控件 均衡器
    public void LockGEQControl() {
        if (viewTabEffectorSetGeq == null) {
            return;
        }
        else if (DefData.SysData.getLock() == 0) {
            for (int i = 0; i < vseekbarEffectorSetGeqLevel.length; i++) {
                vseekbarEffectorSetGeqLevel[i].setEnabled(true);
            }
            btnEffectorSetGeqBypass.setEnabled(true);
            btnEffectorSetGeqReset.setEnabled(true);
            vseekbarTabEffectorSet.setEnabled(true);
        }
        else {
            for (int i = 0; i < vseekbarEffectorSetGeqLevel.length; i++) {
                vseekbarEffectorSetGeqLevel[i].setEnabled(false);
            }
            btnEffectorSetGeqBypass.setEnabled(false);
            btnEffectorSetGeqReset.setEnabled(false);
            vseekbarTabEffectorSet.setEnabled(false);
        }
    }

    //指定TAB列表
    public void SetTabModule(int nModuleSel) {
        // The selected module is stored on SystemActivity. Modules 0 and 1 pick echo channel 0 or
        // 1, and 9 and 10 pick GEQ channel 0 or 1. Any other module leaves both channels as they
        // were.
        SystemActivity.nModuleSel = nModuleSel;
        if (SystemActivity.nModuleSel == 0) {
            //回声效果器通道
            nCurEchoCH = 0;
        } else if (1 == SystemActivity.nModuleSel) {
            nCurEchoCH = 1;
        } else if (9 == SystemActivity.nModuleSel) {//Geq
            nCurGeqCh = 0;
        } else if (10 == SystemActivity.nModuleSel) {
            nCurGeqCh = 1;
        }
    }

    /**
     * Shows the page for id, marks its button with the on drawable and sets every other button to
     * off. Handled ids are 0 to 7, 9, 10 and 11. Any other id still overwrites
     * SystemActivity.nModuleSel but changes no view and sends nothing. The buttons are used
     * without null checks, so they must be bound before this is called. The page views and helpers
     * may still be null and are then skipped.
     */
    public void setTable(int id) {
        // previous module, used to decide whether the GEQ page is being left
        int tempValue=SystemActivity.nModuleSel;
        // Written before the switch, so code inside a case that reads SystemActivity.nModuleSel
        // sees the new id, not the previous one.
        SystemActivity.nModuleSel=id;
        switch (id){
            case 0:
                // Runs before the visibility block. The null checks below then skip any page view
                // or helper that is still unset.
                InitControlEffector();
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.VISIBLE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                   mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                // Exactly one button is switched on per case. Keep this list in step with any new
                // button, or its old on drawable stays visible.
                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_on);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);
                // Both effector tabs share the same page view. nCurFxCH is the only value here
                // that tells tab 0 (0x00) from tab 1 (0x01).
                nCurFxCH = 0x00;

                // Tab 0 always starts on echo channel 0. Tab 1 may switch to channel 1 below, so
                // the channel must be set before InitDataEffector reads it.
                nCurEchoCH   = 0x00;
                InitDataEffector();
                // Case 0 is the only case that sets this entry to 1. Every other case that sends
                // messages sets it to 0 first.
                DefData.BtnState[2][5] = 1;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                // Every case that reaches this test sends the same first write for each page. The
                // two writes after it go out only when the page being left was 9 or 10.
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            case 1:
                InitControlEffector();
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.VISIBLE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_on);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);
                nCurFxCH = 0x01;
                // A pending nCurFxTabEffector of 1 is used once. It moves the echo channel to 1
                // and is then cleared, so a later visit to tab 1 keeps the current nCurEchoCH.
                // When the flag is not set, nCurEchoCH keeps whatever value it had.
                if(nCurFxTabEffector==1) {
                    nCurEchoCH=1;
                    nCurFxTabEffector=0;
                }

                // Runs after nCurFxCH and nCurEchoCH are set, so the data it loads matches the
                // selected tab.
                InitDataEffector();
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            case 2: //输出界面
                InitControlOutInterface();
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.VISIBLE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_on);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);

                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);

                InitDataOutInterface();
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            case 3: //自定义界面
                InitControlCustomLayer();
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.VISIBLE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_on);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);

                InitDataCustomLayer();
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            // Cases 4 and 5 call no InitControl method, unlike 0 to 3 and 9/10. Their pages rely
            // only on InitDataMuteGroup or InitDataSensitivity.
            case 4:
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.VISIBLE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_on);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);

                InitDataMuteGroup();
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            // No button receives the on drawable in this case, so every tab button shows off while
            // this page is open.
            case 5: //灵敏度
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet != null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);

                InitDataSensitivity();
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            // Case 11 only hides every page and helper. It leaves button backgrounds, BtnState and
            // nModuleSel-dependent messages untouched, so the last tab's button stays marked on.
            case 11:

                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                break;
            // Case 6 only changes visibility and button state. It loads no data into
            // mAutoMixHelper, unlike case 7, which refreshes mFeedbackHelper.
            case 6:  //自动混音

                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.VISIBLE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }

                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_on);
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                break;
            case 7: //反馈抑制

                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.GONE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.VISIBLE);
                }
                // Reloads the helper's view data on every visit to this page, after the helper is
                // made visible. This is skipped when the helper is null.
                if(mFeedbackHelper!= null)
                {
                    mFeedbackHelper.initViewData();
                }


                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_on);
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                if((tempValue!=9)&&(tempValue!=10))
                    break;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x03);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x00);

                break;

            // Ids 9 and 10 share one page and one set of messages. The sent data differs only
            // through nCurGeqCh.
            case 9: //图示均衡
            case 10:
                InitControlEffectorSet();
                if (viewSettingTabEffector!= null) {
                    viewSettingTabEffector.setVisibility(View.GONE);
                }
                if (viewSettingTabOutInterface!= null) {
                    viewSettingTabOutInterface.setVisibility(View.GONE);
                }
                if (viewSettingTabCustomLayer!= null) {
                    viewSettingTabCustomLayer.setVisibility(View.GONE);
                }
                if (viewSettingTabMuteEditGroup!= null) {
                    viewSettingTabMuteEditGroup.setVisibility(View.GONE);
                }
                if (viewSettingTabEffectorSet!= null) {
                    viewSettingTabEffectorSet.setVisibility(View.VISIBLE);
                }
                if (mAutoMixHelper!= null) {
                    mAutoMixHelper.setVisibility(View.GONE);
                }
                if (mFeedbackHelper!= null) {
                    mFeedbackHelper.setVisibility(View.GONE);
                }
                btnSettingEffector1.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingEffector2.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingGEQ.setBackgroundResource(R.drawable.scene_load_on);
                btnSettingOutInterface.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingCustomLayer.setBackgroundResource(R.drawable.scene_load_off);
                btnSettingMuteEdit.setBackgroundResource(R.drawable.scene_load_off);
                mFeedback.setBackgroundResource(R.drawable.scene_load_off);
                mAutoMix.setBackgroundResource(R.drawable.scene_load_off);
                // Entering 9 or 10 resets the shared edit focus from its initial 16 to 0. No other
                // case here changes it.
                nCurEditFocus=0;
                InitDataEffectorSetGeq();
                DefData.BtnState[2][5] = 0;
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                // nModuleSel already equals id at this point, so for 9 and 10 this check always
                // passes and the block below always runs. The other cases test tempValue instead,
                // which holds the page being left.
                if((SystemActivity.nModuleSel!=9)&&(SystemActivity.nModuleSel!=10))
                    break;
                // Only this path clears BtnState[2][1]. No other case in this method touches that
                // entry.
                DefData.BtnState[2][1] = 0;
                // Repeats the write already sent just above, so the same message goes out twice in
                // a row before the channel-specific writes.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x01);
                // nCurGeqCh is narrowed to a byte, so only its low eight bits are sent. For
                // example, 3 goes out as 0x03, while 300 would go out as 0x2C.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa3, (byte) 0x09, (byte) 0x00, (byte) nCurGeqCh, (byte) 0x00);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);
                // getContext() returns null when the fragment is not attached to a host. In that
                // case whatever SenUpdateComACtivityMsg does with a null context applies.
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 0x04, null);
                break;
            // Unknown ids fall through to here after nModuleSel has already been changed.
            default:
                break;
        }
    }

	/**
	 * Applies one knob turn to the echo parameter picked by nCurEditFocus on echo channel
	 * nCurEchoCH. The turn amount is newIndex minus oldIndex. It stores the value, refreshes the
	 * controls and sends it.
	 */
	void SpinEchoEdit(byte oldIndex, byte newIndex) {
		byte param = 0;
		byte status = 0;
		byte module = 3;
		switch (nCurEditFocus) {
			case 0: { // LPF frequency
				// The sum is narrowed back to short before the clamp, so the clamp holds only
				// while the value plus the delta fits the type.
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqFreq(0);
				int delta = newIndex - oldIndex;
				// From 1000 upwards the frequency moves in steps of ten
				if (delta >= 0 ? n >= 1000 : n > 1000)
					n += delta * 10;
				else
					n += delta;
				// Clamped to 20..200. Example: 150 turned from index 4 to 6 gives 152, and 19 or
				// lower becomes 20.
				if (n < 20)
					n = 20;
				else if (n > 200)
					n = 200;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqFreq(0, n);

				rotatEchoLowShelvingFreq.setProgress(n);
				txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEQStrFreq(0));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterFreq(0, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(0);
				eqCtrlEchoLowShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 0);
				status = (byte)SettingFragment.nCurEchoCH;
				param = 2;
			}
			break;

			case 1: { // LPF attenuation
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqLevel(0);
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqLevel(0, n);

				rotatEchoLowShelvingGain.setProgress(n);
				txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqStrLeval(0));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterGain(0, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(0);
				eqCtrlEchoLowShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 0);

				status = (byte)SettingFragment.nCurEchoCH;
				param = 2;
			}
			break;

			case 2: { // HPF frequency
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqFreq(1);
				// Example: 2000 turned from index 5 to 7 gives 2000 - (5 - 7) * 10 = 2020. The
				// result is then kept within 1500..15000.
				if (n < 1000)
					n -= (oldIndex - newIndex);
				else
					n -= (oldIndex - newIndex) * 10;
				if (n < 1500)
					n = 1500;
				else if (n > 15000)
					n = 15000;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqFreq(1, n);

				rotatEchoHighShelvingFreq.setProgress(n);
				txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEQStrFreq(1));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterFreq(1, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 1);

				status = (byte)SettingFragment.nCurEchoCH;
				param = 3;
			}
			break;

			case 3: { // HPF attenuation
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqLevel(1);
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqLevel(1, n);

				rotatEchoHighShelvingGain.setProgress(n);
				txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqStrLeval(1));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterGain(1, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 1);

				status = (byte)SettingFragment.nCurEchoCH;
				param = 3;
			}
			break;

			case 4: { // echo level
				// Compound assignment narrows to byte, so the clamp to 0..99 works only while the
				// value plus the delta stays within -128..127.
				byte n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEcho_level();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 99)
					n = 99;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEcho_level(n);

				txtEchoLevelValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_level());

				status = (byte)SettingFragment.nCurEchoCH;
			}
			break;

			case 5: { // repeat
				byte n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEcho_repeat_l();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 99)
					n = 99;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEcho_repeat_l(n);

				txtEchoRepeatLValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_repeat_l());
				status = (byte)SettingFragment.nCurEchoCH;

				param = 1;
			}
			break;

			case 6: { // delay
				DefData.EchoMoudle[SettingFragment.nCurEchoCH].spinEcho_delay_l(newIndex - oldIndex);

				txtEchoDelayLValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_delay_l());
				status = (byte)SettingFragment.nCurEchoCH;

				param = 1;
			}
			break;

			case 7: { // pre-delay
				DefData.EchoMoudle[SettingFragment.nCurEchoCH].spinEcho_predelay_l(newIndex - oldIndex);

				txtEchoPreDelayLValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_predelay_l());
				status = (byte)SettingFragment.nCurEchoCH;

				param = 1;
			}
			break;

			case 8: { // pre-input LPF
				byte n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEcho_lpf();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if(n > 100)
					n = 100;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEcho_lpf(n);

				rotatEchoPreLPF.setProgress(n);
				txtEchoPreLPFValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_lpf());
				status = (byte)SettingFragment.nCurEchoCH;
			}
			break;

			case 80: { // effect channel gain
				// The old index is taken off and the new one added, ten units each. Example: gain
				// 500 turned from 3 to 5 gives 520. The result is kept within 0..900.
				short n = (short) (DefData.FxCh[nCurFxCH].getGain() - oldIndex * 10.0f);
				n = (short) (n + newIndex * 10.0f);
				if (n < 0)
					n = 0;
				else if (n > 900)
					n = 900;

				DefData.FxCh[nCurFxCH].setGain(n);

				// A gain change sends its own -93 message instead of the shared -95 one at the
				// end.
				DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);

				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) 0, null);
				// Returning here skips the shared -95 send below.
				return;
			}

			default:
				// An unknown focus still reaches the send below, with module 0 and status and
				// param left at 0.
				module = 0;
				break;
		}

		// status carries the echo channel. param is 2 for the low filter, 3 for the high filter, 1
		// for repeat, delay and pre-delay, and 0 for level and pre-input LPF.
		DefData.msg.WriteData(2, (byte) 0, (byte) -95, module, (byte) 0, status, param);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, module, (byte) 0, status, param);
	}

	/**
	 * Same as SpinEchoEdit but for the single reverb module 2. The focus numbers pick different
	 * parameters here, the echo views are reused, and no channel is sent.
	 */
	void SpinMixerEdit(byte oldIndex, byte newIndex) {
		byte param = 0;
		byte module = 2;
		switch (nCurEditFocus) {
			case 7: { // LPF frequency
				short n = DefData.EffMoudle.getRev_lpf_freq();
				int delta = newIndex - oldIndex;
				// From 1000 upwards the frequency moves in steps of ten
				if (delta >= 0 ? n >= 1000 : n > 1000)
					n += delta * 10;
				else
					n += delta;
				if (n < 20)
					n = 20;
				else if (n > 200)
					n = 200;

				DefData.EffMoudle.setRev_lpf_freq(n);

				rotatEchoLowShelvingFreq.setProgress(n);
				txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());

				DefData.EffFilter.setFilterFreq(0, n);
				DefData.EffFilter.UpdatePoint(0);
				// The first argument matches the module byte 2 sent below, and the channel is
				// always 0.
				eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);

				param = 1;
			}
			break;

			case 5: { // LPF attenuation
				short n = DefData.EffMoudle.getRev_lpf_gain();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EffMoudle.setRev_lpf_gain(n);

				rotatEchoLowShelvingGain.setProgress(n);
				txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());

				DefData.EffFilter.setFilterGain(0, n);
				DefData.EffFilter.UpdatePoint(0);
				eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);

				param = 1;
			}
			break;

			case 6: { // HPF frequency
				short n = DefData.EffMoudle.getRev_hpf_freq();
				if (n < 1000)
					n -= (oldIndex - newIndex);
				else
					n -= (oldIndex - newIndex) * 10;
				if (n < 1500)
					n = 1500;
				else if (n > 15000)
					n = 15000;

				DefData.EffMoudle.setRev_hpf_freq(n);

				rotatEchoHighShelvingFreq.setProgress(n);
				txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());

				DefData.EffFilter.setFilterFreq(1, n);
				DefData.EffFilter.UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);

				param = 2;
			}
			break;

			case 4: { // HPF attenuation
				short n = DefData.EffMoudle.getRev_hpf_gain();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EffMoudle.setRev_hpf_gain(n);

				rotatEchoHighShelvingGain.setProgress(n);
				txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());

				DefData.EffFilter.setFilterGain(1, n);
				DefData.EffFilter.UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);

				param = 2;
			}
			break;

			case 3: { // reverb level
				byte n = DefData.EffMoudle.getRev_level();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 99)
					n = 99;

				DefData.EffMoudle.setRev_level(n);

				txtEchoLevelValue.setText(DefData.EffMoudle.getStrRev_level());
			}
			break;

			case 2: { // dry/wet
				byte n = DefData.EffMoudle.getRev_drywet();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 100)
					n = 100;

				DefData.EffMoudle.setRev_drywet(n);

				txtEchoRepeatLValue.setText(DefData.EffMoudle.getStrRev_drywet());
			}
			break;

			case 0: { // reverb time
				byte n = DefData.EffMoudle.getRev_time();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 60)
					n = 60;

				DefData.EffMoudle.setRev_time(n);

				txtEchoDelayLValue.setText(DefData.EffMoudle.getStrRev_time());
			}
			break;

			case 1: { // pre-delay
				byte n = DefData.EffMoudle.getRev_predelay();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 100)
					n = 100;

				DefData.EffMoudle.setRev_predelay(n);

				txtEchoPreDelayLValue.setText(DefData.EffMoudle.getStrRev_predelay());
			}
			break;

			case 80: { // effect channel gain
				short n = (short) (DefData.FxCh[nCurFxCH].getGain() - oldIndex * 10.0f);
				n = (short) (n + newIndex * 10.0f);
				if (n < 0)
					n = 0;
				else if (n > 900)
					n = 900;

				DefData.FxCh[nCurFxCH].setGain(n);

				DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);

				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) 0, null);
				return;
			}

			default:
				module = 0;
				break;
		}

		// param is 1 for the low filter, 2 for the high filter and 0 for the other reverb fields.
		// status is always 0.
		DefData.msg.WriteData(2, (byte) 0, (byte) -95, module, (byte) 0, (byte) 0, param);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, module, (byte) 0, (byte) 0, param);
	}

	/**
	 * Adjusts one source's send level into effect channel nCurFxCH, or the channel gain when focus
	 * is 80.
	 */
	void SpinSourceVolEdit(byte oldIndex, byte newIndex) {
		byte param = 0;
		byte status = 0;
		byte module = 7;
		switch (nCurEditFocus) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				byte n;
				// slot indexes the eight on-screen controls. focus is the source index, which is
				// offset by 8 on page 1.
				int slot = nCurEditFocus;
				int focus = slot;

				// Page 1 shows the sources offset by 8
				if (nCurFxSourceVolPage == 1) {
					focus += 8;
					param = 6;
				}
				else {
					param = 5;
				}

				status = (byte)nCurFxCH;
				// Example: level 40 turned from 2 to 5 gives 43. The result is kept within 0..90.
				n = (byte) (DefData.FxCh[nCurFxCH].getSourceVol(focus) - oldIndex * 1.0f);
				n = (byte) (n + newIndex * 1.0f);

				if (n < 0)
					n = 0;
				else if (n > 90)
					n = 90;

				DefData.FxCh[nCurFxCH].setSourceVol(focus, n);

				// Derived bus gain is refreshed for both the edited source and the effect channel.
				DefData.UpdateCHBusGainData(1, focus);
				DefData.UpdateCHBusGainData(7, nCurFxCH);

				vseekbarEffectorVolA[slot].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(focus));
				txtEffectorVolA[slot].setText(DefData.FxCh[nCurFxCH].getStrSourceVol(focus));

				// A negative result means the source has no linked partner, so only the edited
				// control is redrawn.
				int chLink = DefData.setChLink(1, focus);
				int linkSlot;

				if(nCurFxSourceVolPage == 0)
					linkSlot = chLink;
				else
					linkSlot = chLink - 8;

				if(chLink >= 0) {
					vseekbarEffectorVolA[linkSlot].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(chLink));
					txtEffectorVolA[linkSlot].setText(DefData.FxCh[nCurFxCH].getStrSourceVol(chLink));
				}

				// param 5 or 6 tells the receiver which page of sources changed.
				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) param, null);
				break;

			case 80: { // effect channel gain
				short na = (short) (DefData.FxCh[nCurFxCH].getGain() - oldIndex * 10.0f);
				na = (short) (na + newIndex * 10.0f);
				if (na < 0)
					na = 0;
				else if (na > 900)
					na = 900;

				DefData.FxCh[nCurFxCH].setGain(na);

				DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);

				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) 0, null);
			}
			// Returning here skips the shared -95 send, as in the other handlers.
			return;

			default:
				module = 0;
				break;
		}

		// status carries the effect channel, and param is 5 or 6 for the page.
		DefData.msg.WriteData(2, (byte) 0, (byte) -95, module, (byte) 0, status, param);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, module, (byte) 0, status, param);
	}

	void SpinAutoMixerEdit(byte oldIndex, byte newIndex) {
		mAutoMixHelper.spinChange(oldIndex, newIndex);
	}

    /**
     * Applies one rotary step while the GEQ editor is active. Focus 16 adjusts the master gain of
     * output channel 8, and any other focus adjusts the focused band of channel nCurGeqCh.
     */
    void SpinEffectorSetGeqLevel(byte angle, byte sec) {
        // Focus 16 edits the master gain of output channel 8
        if (EDIT.EFIT_MasterGain == nCurEditFocus) {
            short sGain = DefData.OutCh[8].getGain();
            // Each unit of angle lowers the gain by 10 and each unit of sec raises it by 10. For
            // example, gain 450 with angle 2 and sec 0 becomes 430.
            sGain = (short) (sGain - angle * 10);
            sGain = (short) (sGain + sec * 10);
            // The clamp keeps the stored gain within 0 to 900 before it reaches the seekbar, the
            // label and the outgoing messages.
            if (sGain < 0)
                sGain = 0;
            if (sGain > 900)
                sGain = 900;
            DefData.OutCh[8].setGain(sGain);

            vseekbarTabEffectorSet.setProgress(DefData.OutCh[8].getGainPos());
            txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(1));

            // The change goes out through both WriteData and WriteDataNet with the same bytes, so
            // both paths see the new gain.
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);

            // The activity is told to refresh its own view of this gain. The return keeps the band
            // code below from running while the focus is 16.
            DefData.SenUpdateComACtivityMsg(getContext(), (byte)0xA1, (byte) 0x04, (byte) 0, (byte) 0x08, (byte) 0x01, null);
            return;
        }

        // Band index into geq. When nCurGeqEQ is 16 or more, the focus addresses the upper 16
        // bands, so focus 3 with nCurGeqEQ 20 gives band 19. The widget arrays below stay indexed
        // by the plain focus, not by this value.
        byte value = (byte) (nCurGeqEQ >= 16 ? nCurEditFocus + 16 : nCurEditFocus);
        // Band levels move by one per unit, with sec raising and angle lowering, and are clamped
        // to 0 to 400. For example, level 200 with sec 5 becomes 205, and level 3 with angle 10
        // stays at 0.
        short sLevel = (short) (DefData.geq[nCurGeqCh][value].getLevel() - (short) angle + (short) sec);
        if (sLevel < 0)
            sLevel = 0;
        if (sLevel > 400)
            sLevel = 400;
        DefData.geq[nCurGeqCh][value].setLevel(sLevel);

        // With GEQ link on, the same band on the partner channel takes the same level and gets its
        // own message. Channel 0 pairs with 1, and any other channel pairs with 0.
        if (DefData.OutCh[8].getGeqLinkState()) {
            byte nCh = (byte) (nCurGeqCh == 0 ? 1 : 0);

            DefData.geq[nCh][value].setLevel(sLevel);
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x05, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), value);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x05, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), value);
        }

        vseekbarTabEffectorSet.setProgress((float) sLevel);
        // nCurEditFocus must be a valid index into both widget arrays here. Focus 16 never reaches
        // this line because of the early return above.
        vseekbarEffectorSetGeqLevel[nCurEditFocus].setProgress((float) sLevel);
        txtEffectorSetGeqLevel[nCurEditFocus].setText(DefData.geq[nCurGeqCh][value].getStrLevel());

        // A level of 200 is treated as the neutral point. Any other value clears GEQ bypass for
        // this channel, and Reserve4 keeps that flag as 1 or 0.
        if (sLevel != (short) 200) {
            DefData.bGEQBypass[nCurGeqCh] = false;
            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1
                    : 0);
            btnEffectorSetGeqBypass
                    .setBackgroundResource(R.drawable.geq_bypass_off);
            // The linked channel's bypass flag is cleared too, so both channels stay in the same
            // bypass state.
            if (DefData.OutCh[8].getGeqLinkState()) {
                byte nCh = (byte) (nCurGeqCh == 0 ? 1 : 0);

                DefData.bGEQBypass[nCh] = false;
            }
        }

        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 0x05, (byte) 0, (byte) nCurGeqCh, value);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 0x06, (byte) 0, (byte) 0, (byte) 0x78);
    }

    /**
     * Routes a rotary step (angle, sec) to the editor for the selected module and tab. Any other
     * module, or a tab value outside 0 to 2, leaves everything unchanged.
     */
    void SpinEffectorSet(byte angle, byte sec) {
        // Modules 0/1: effects, 9/10: output GEQ, 6: auto mixer
        if (SystemActivity.nModuleSel == 0
                || SystemActivity.nModuleSel == 1) {
            if (nCurFxTabEffector == 1)
                SpinMixerEdit(angle, sec);
            else if (nCurFxTabEffector == 0)
                SpinEchoEdit(angle, sec);
            else if (nCurFxTabEffector == 2)
                SpinSourceVolEdit(angle, sec);
        } else if (SystemActivity.nModuleSel == 9
                || SystemActivity.nModuleSel == 10)
            SpinEffectorSetGeqLevel(angle, sec);
        else if (SystemActivity.nModuleSel == 6)
            SpinAutoMixerEdit(angle, sec);
    }

    /**
     * Uses the same routing as SpinEffectorSet. Both need the same module and tab checks so the
     * highlighted control is the one the knob edits.
     */
    public void setEditFocus() {
        if (SystemActivity.nModuleSel == 0
                || SystemActivity.nModuleSel == 1) {
            if (nCurFxTabEffector == 1)
                SetMixterEditFocus(nCurEditFocus);
            else if (nCurFxTabEffector == 0)
                SetEchoEditFocus(nCurEditFocus);
            else if (nCurFxTabEffector == 2)
                SetSourceVolEditFocus(nCurEditFocus);
        } else if (SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10)
            SetGEQEditFocus(nCurEditFocus);
        else if (SystemActivity.nModuleSel == 6)
            mAutoMixHelper.setEditFocus();
    }

    /**
     * Highlights the value box for the given focus with the orange border and grays the rest. A
     * knob gets setFocus(true) only in its own case. A flag with no case changes nothing.
     */
    void SetMixterEditFocus(int flag) {
        switch (flag) {
            // Focus 0x50 selects the master gain
            case 0x50:
                // mListener must be set before any focus change, or this call throws a
                // NullPointerException.
                mListener.OnUpdateMasterGain(true);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.FxCh[nCurFxCH].getGainPos();
                break;
            // Focus 0x00 to 0x03 highlight text values that have no knob, so every rotary control
            // stays unfocused.
            case 0x00:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_time();
                break;
            case 0x01:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_predelay();
                break;
            case 0x02:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_drywet();
                break;
            case 0x03:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_level();
                break;
            // From 0x04 on, the highlighted value also has a knob, which takes focus together with
            // its box.
            case 0x04:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingGain.setFocus(true);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_hpf_gain();
                break;
            case 0x05:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingGain.setFocus(true);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_lpf_gain();
                break;
            case 0x06:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingFreq.setFocus(true);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_hpf_freq();
                break;
            case 0x07:
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingFreq.setFocus(true);

                txtEchoLowShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue
                        .setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EffMoudle.getRev_lpf_freq();
                break;
        }
    }


    /**
     * The branch is chosen by the static nCurEditFocus. Codes 0x00-0x07 highlight one of eight
     * source channels, 0x50 clears the highlights for master gain, and any other code changes
     * nothing.
     */
    void SetSourceVolEditFocus(int eFocus)
    {
        switch(nCurEditFocus)
        {
            case 0x00:
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            {
                // Tells the listener master gain is not the edit target.
                mListener.OnUpdateMasterGain(false);
                int i = 0;
                // The focus code is the channel, 0..7.
                int ch = nCurEditFocus - 0x00;
                for (i = 0; i < 8; i++) {
                    if (i == ch) {
                        txtEffectorChSel[i].setVisibility(View.VISIBLE);
                        txtEffectorChSel[i].setBackgroundResource(R.drawable.select_on);
                        txtEffectorVolA[i].setBackgroundResource(R.drawable.back_black_border_orange);
                    } else {
                        // INVISIBLE rather than GONE keeps the row layout fixed while hiding the
                        // marker.
                        txtEffectorChSel[i].setVisibility(View.INVISIBLE);
                        txtEffectorVolA[i].setBackgroundResource(R.drawable.back_black);
                    }
                }

                // Page 0 covers sources 0-7 and any other page adds 8, e.g. channel 3 on page 1 is
                // source 11.
                if(0 == nCurFxSourceVolPage)
                    DefData.FxCh[nCurFxCH].getSourceVolPos(ch);
                else
                    DefData.FxCh[nCurFxCH].getSourceVolPos(ch+8);
            }
            break;
            case 0x50:
            {
                mListener.OnUpdateMasterGain(true);
                int i = 0;
                for (i = 0; i < 8; i++) {
                    txtEffectorChSel[i].setVisibility(View.INVISIBLE);
                    txtEffectorVolA[i].setBackgroundResource(R.drawable.back_black);
                }

                DefData.FxCh[nCurFxCH].getGainPos();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Codes 0x00-0x0f pick one of 16 GEQ bands, and 0x10 picks master gain. For any other code p
     * and maxp stay 0, so the seekbar is set to range 0..0 with progress 0.
     */
    void SetGEQEditFocus(int eFocus)
    {
        int p = 0;
        int maxp = 0;
        switch(eFocus)
        {
            case 0x00:
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            case 0x08:
            case 0x09:
            case 0x0a:
            case 0x0b:
            case 0x0c:
            case 0x0d:
            case 0x0e:
            case 0x0f:
            {
                for (int i = 0; i < 16; i++) {
                    if (i == eFocus) {
                        // Bands 0-7 get an orange border and bands 8-15 a white one.
                        if (i < 8) {
                            txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_black_border_orange);
                        } else {
                            txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_black_border_white);
                        }
                    } else {
                        txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_grayblack);
                    }
                }
                mListener.OnUpdateMasterGain(false);

                txtTabEffectorSetMasterGain.setBackgroundResource(R.drawable.edit_no_border);

                // Band levels use a 0..400 slider range.
                maxp = 400;
                p = DefData.geq[nCurGeqCh][nCurGeqEQ >= 16 ? eFocus + 16 : eFocus].getLevel();
            }
            break;
            case 0x10://Master gain
            {
                for (int i = 0; i < 16; i++) {
                    txtEffectorSetGeqLevel[i].setBackgroundResource(R.drawable.back_grayblack);
                }
                mListener.OnUpdateMasterGain(true);

                maxp = 100;
                // DefData.OutCh must hold at least 9 entries.
                p = DefData.OutCh[8].getGainPos();
            }
            break;
            default:
                break;
        }

        // The range is set before the progress so the position is applied against the maximum of
        // the new focus.
        vseekbarTabEffectorSet.setRange(0,maxp);
        vseekbarTabEffectorSet.setProgress(p);
    }


    /**
     * Each code 0x00-0x08 highlights exactly one echo value and gives its knob focus, graying all
     * others. 0x00/0x01 are low shelving frequency/gain, 0x02/0x03 high shelving frequency/gain,
     * then level, repeat, delay, predelay and pre-LPF. 0x50 clears every highlight for master
     * gain, and other codes change nothing. Every case resets every field, so a new field must be
     * added to all cases or an old highlight stays on screen.
     */
    void SetEchoEditFocus(int eFocus)
    {
        switch(eFocus) {
            case 0x00: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingFreq.setFocus(true);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                // EQ index 0 is the low shelving band and 1 the high shelving band, as paired by
                // cases 0x00-0x03.
                DefData.EchoMoudle[nCurEchoCH].getEqFreq(0);
            }
            break;
            case 0x01: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoLowShelvingGain.setFocus(true);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEqLevel(0);
            }
            break;
            case 0x02: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingFreq.setFocus(true);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEqFreq(1);
            }
            break;
            case 0x03: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoHighShelvingGain.setFocus(true);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEqLevel(1);
            }
            break;
            case 0x04: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEcho_level();
            }
            break;
            case 0x05: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.EchoMoudle[nCurEchoCH].getEcho_repeat_l();
            }
            break;
            case 0x06: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                // Delay and predelay come back as bytes and pass through Trans.ByteToInt.
                DefData.Trans.ByteToInt(DefData.EchoMoudle[nCurEchoCH].getEcho_delay_l());
            }
            break;
            case 0x07: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_black_border_orange);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.Trans.ByteToInt(DefData.EchoMoudle[nCurEchoCH].getEcho_predelay_l());
            }
            break;
            case 0x08: {
                mListener.OnUpdateMasterGain(false);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_black_border_orange);
                rotatEchoPreLPF.setFocus(true);

                DefData.EchoMoudle[nCurEchoCH].getEcho_lpf();
            }
            break;
            case 0x50:
            {
                mListener.OnUpdateMasterGain(true);
                txtEchoLowShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingFreq.setFocus(false);

                txtEchoLowShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoLowShelvingGain.setFocus(false);

                txtEchoHighShelvingFreqValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingFreq.setFocus(false);

                txtEchoHighShelvingGainValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoHighShelvingGain.setFocus(false);

                txtEchoLevelValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoRepeatLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreDelayLValue.setBackgroundResource(R.drawable.back_grayblack);
                txtEchoPreLPFValue.setBackgroundResource(R.drawable.back_grayblack);
                rotatEchoPreLPF.setFocus(false);

                DefData.FxCh[nCurFxCH].getGainPos();
            }
                break;
            default:
            break;
        }
    }

    /**
     * Writes slider value p into the field picked by the static nCurEditFocus, refreshes that
     * field's label, and sends the change. The codes here do not follow SetEchoEditFocus: 0x00
     * reverb time shows in the delay label, 0x01 predelay, 0x02 dry/wet shows in the repeat label,
     * 0x03 level, 0x04/0x05 high/low shelving gain, 0x06/0x07 high/low shelving frequency, and
     * 0x50 is master gain.
     */
    void SliderEffectorSetMixer(float p)
    {
        byte type = 0;
        // eq stays 2 for every matched code and is 0 only for unknown codes. level is 0 for codes
        // 0x00-0x03, 1 for low shelving and 2 for high shelving, and both go out in the message
        // after the switch.
        byte eq = 2;
        byte level = 0;

        switch(nCurEditFocus) {
            case 0x00: {
                // Float to byte goes through int, so the fraction is dropped and values above 127
                // wrap, e.g. 200.0f becomes -56.
                DefData.EffMoudle.setRev_time((byte)p);
                txtEchoDelayLValue.setText(DefData.EffMoudle.getStrRev_time());
            }
            break;
            case 0x01: {
                DefData.EffMoudle.setRev_predelay((byte)p);
                txtEchoPreDelayLValue.setText(DefData.EffMoudle.getStrRev_predelay());
            }
            break;
            case 0x02: {
                DefData.EffMoudle.setRev_drywet((byte)p);
                txtEchoRepeatLValue.setText(DefData.EffMoudle.getStrRev_drywet());
            }
            break;
            case 0x03: {
                DefData.EffMoudle.setRev_level((byte) p);
                txtEchoLevelValue.setText(DefData.EffMoudle.getStrRev_level());
            }
            break;
            case 0x04: {
                DefData.EffMoudle.setRev_hpf_gain((short) p);

                rotatEchoHighShelvingGain.setProgress(p);
                txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());

                // Filter index 1 is the high shelving band and 0 the low one, matching the
                // shelving view each case redraws. The gain is set before UpdatePoint so the point
                // is recomputed from the new value.
                DefData.EffFilter.setFilterGain(1 ,(short) p);
                DefData.EffFilter.UpdatePoint(1);

                // type is never changed from 0 in this method.
                eqCtrlEchoHighShelving.UpdatePoint(2, type, 1);
                level = 2;
            }
            break;
            case 0x05: {
                DefData.EffMoudle.setRev_lpf_gain((short) p);

                rotatEchoLowShelvingGain.setProgress(p);
                txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());

                DefData.EffFilter.setFilterGain(0 ,(short) p);
                DefData.EffFilter.UpdatePoint(0);

                eqCtrlEchoLowShelving.UpdatePoint(2, type, 0);
                level = 1;
            }
            break;
            case 0x06: {
                DefData.EffMoudle.setRev_hpf_freq((short) p);

                rotatEchoHighShelvingFreq.setProgress(p);
                txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());

                DefData.EffFilter.setFilterFreq(1, (short) p);
                DefData.EffFilter.UpdatePoint(1);

                eqCtrlEchoHighShelving.UpdatePoint(2, type, 1);
                level = 2;
            }
            break;
            case 0x07: {
                DefData.EffMoudle.setRev_lpf_freq((short) p);

                rotatEchoLowShelvingFreq.setProgress(p);
                txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());

                DefData.EffFilter.setFilterFreq(0, (short) p);
                DefData.EffFilter.UpdatePoint(0);

                eqCtrlEchoLowShelving.UpdatePoint(2, type, 0);
                level = 1;
            }
            break;
            // Master gain returns early, so the shared message after the switch is not sent for
            // it. It sends its own command to both outputs and then notifies the activity with the
            // channel.
            case 0x50:
            {
                // The channel index is narrowed to byte for the messages, which holds only for
                // values up to 127.
                byte ch = (byte) nCurFxCH;
                DefData.FxCh[ch].setGainPos((int)p);

                DefData.msg.WriteData(2, (byte) 0,
                        (byte) -93, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteDataNet(null, (byte) 0,
                        (byte) -93, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);

                //UI
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) -95, (byte) 7,
                        (byte) 0, ch, (byte) 0, null);
                return;
            }
            default:
                eq = 0;
                break;
        }

        // Sent for every code except 0x50, including unknown ones, which go out with eq 0 and
        // level 0. The same frame goes to both WriteData and WriteDataNet.
        DefData.msg.WriteData(2, (byte) 0,
                (byte) -95, eq,
                (byte) 0, (byte) 0, level);
        DefData.msg.WriteDataNet(null, (byte) 0,
                (byte) -95, eq,
                (byte) 0, (byte) 0, level);

    }

    /**
     * Applies the tab slider value to whichever echo parameter nCurEditFocus selects. It updates
     * the model, then the on-screen control, then the filter curve, and finally sends one A1
     * frame.
     */
    void SliderEffectorSetEcho(float fValue)
    {
        // focus 80 selects the FX channel gain instead of an echo parameter
        if (nCurEditFocus == 80) {
            byte byFxCh = (byte) nCurFxCH;
            DefData.FxCh[byFxCh].setGainPos((int) fValue);
            // Each change goes out through both WriteData and WriteDataNet with identical
            // arguments; keep the two in step.
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, (byte) 0, null);
            return;
        }

        // The defaults matter because cases 5, 6 and 7 leave nMode at 1 and byCmd at 3; only cases
        // 4 and 8 reset nMode to 0.
        byte nMode = 1;
        byte nCh = 0;
        byte byCmd = 3;

        switch (nCurEditFocus)
        {
            case 0:
                byCmd = 0x03;
                // The slider float is truncated toward zero into a short.
                DefData.EchoMoudle[nCurEchoCH].setEqFreq(0,(short)fValue);
                rotatEchoLowShelvingFreq.setProgress(fValue);

                txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(0));

                DefData.EchoFilter[nCurEchoCH].setFilterFreq(0,(short)fValue);
                // The filter point is recomputed before the curve view redraws so the drawn shape
                // uses the new frequency. The module is set before its string is read for the same
                // reason.
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                eqCtrlEchoLowShelving.UpdatePoint(3,nCurEchoCH,0);

                // Mode 2 tags the low-shelving band; cases 2 and 3 use mode 3 for the high band.
                nMode = 2;
                nCh = (byte) nCurEchoCH;
                break;
            case 1:
                byCmd = 0x03;
                DefData.EchoMoudle[nCurEchoCH].setEqLevel(0,(short)fValue);
                rotatEchoLowShelvingGain.setProgress(fValue);

                txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(0));

                DefData.EchoFilter[nCurEchoCH].setFilterGain(0,(short)fValue);
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(0);
                eqCtrlEchoLowShelving.UpdatePoint(3,nCurEchoCH,0);

                nMode = 2;
                nCh = (byte) nCurEchoCH;
                break;
            case 2:
                byCmd = 0x03;
                DefData.EchoMoudle[nCurEchoCH].setEqFreq(1,(short)fValue);
                rotatEchoHighShelvingFreq.setProgress(fValue);

                txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[nCurEchoCH].getEQStrFreq(1));

                DefData.EchoFilter[nCurEchoCH].setFilterFreq(1,(short)fValue);
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                eqCtrlEchoHighShelving.UpdatePoint(3,nCurEchoCH,1);

                nMode = 3;
                nCh = (byte) nCurEchoCH;
                break;
            case 3:
                byCmd = 0x03;
                DefData.EchoMoudle[nCurEchoCH].setEqLevel(1,(short)fValue);
                rotatEchoHighShelvingGain.setProgress(fValue);

                txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[nCurEchoCH].getEqStrLeval(1));

                DefData.EchoFilter[nCurEchoCH].setFilterGain(1,(short)fValue);
                DefData.EchoFilter[nCurEchoCH].UpdatePoint(1);
                eqCtrlEchoHighShelving.UpdatePoint(3,nCurEchoCH,1);

                nMode = 3;
                nCh = (byte) nCurEchoCH;
                break;
            case 4:
                DefData.EchoMoudle[nCurEchoCH].setEcho_level((byte) fValue);
                txtEchoLevelValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_level());
                nCh = (byte) nCurEchoCH;
                nMode = 0;
                break;
            case 5:
                DefData.EchoMoudle[nCurEchoCH].setEcho_repeat_l((byte) fValue);
                txtEchoRepeatLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_repeat_l());
                nCh = (byte) nCurEchoCH;
                break;
            case 6:
                DefData.EchoMoudle[nCurEchoCH].setEcho_delay_l((byte) fValue);
                txtEchoDelayLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_delay_l());
                nCh = (byte) nCurEchoCH;
                break;
            case 7:
                DefData.EchoMoudle[nCurEchoCH].setEcho_predelay_l((byte) fValue);
                txtEchoPreDelayLValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_predelay_l());
                nCh = (byte) nCurEchoCH;
                break;
            case 8:
                DefData.EchoMoudle[nCurEchoCH].setEcho_lpf((byte) fValue);
                rotatEchoPreLPF.setProgress(fValue);
                txtEchoPreLPFValue.setText(DefData.EchoMoudle[nCurEchoCH].getStrEcho_lpf());
                nCh = (byte) nCurEchoCH;
                nMode = 0;
                break;
            // Any other focus, including -1, still sends a frame, with byCmd 0, channel 0 and mode
            // 0.
            default:
                nMode = 0;
                byCmd = 0;
                break;
        }
        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, byCmd, (byte) 0x00, nCh, nMode);
        DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, byCmd, (byte) 0x00, nCh, nMode);
    }



    /**
     * Applies the tab or band slider value to GEQ band nCurEditFocus (0..15) of nCurGeqCh, or to
     * the master gain when focus is 16.
     */
    void SliderEffectorSetGeqLevel(float fValue) {
        switch (nCurEditFocus)
        {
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
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                byte FreG = 0;
                // Band paging: with nCurGeqEQ below 16 the sixteen sliders edit bands 0..15,
                // otherwise bands 16..31; for example focus 3 with nCurGeqEQ 20 writes band 19.
                if (nCurGeqEQ < 16)
                    FreG = (byte) nCurEditFocus;
                else
                    FreG = (byte) (nCurEditFocus + 16);

                DefData.geq[nCurGeqCh][FreG].setLevel((short) fValue);
                if (DefData.OutCh[8].getGeqLinkState()) //GEQ link
                {
                    int tmpCh = 0;
                    // GEQ link pairs channels 0 and 1 only: 0 maps to 1 and every other value maps
                    // to 0.
                    if (nCurGeqCh == 0)
                        tmpCh = 1;
                    else
                        tmpCh = 0;

                    DefData.geq[tmpCh][FreG].setLevel((short) fValue);

                    DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) tmpCh, (byte) FreG);
                    DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) tmpCh, (byte) FreG);
                }


                // The slider and label arrays are indexed by nCurEditFocus, not FreG, because the
                // same sixteen controls show whichever band page is active.
                vseekbarEffectorSetGeqLevel[nCurEditFocus].setProgress(fValue);

                txtEffectorSetGeqLevel[nCurEditFocus].setText(DefData.geq[nCurGeqCh][FreG].getStrLevel());
                // Any level other than 200 clears the bypass flag for this channel, and for the
                // partner channel when GEQ link is on; a value of exactly 200 leaves bypass as it
                // was.
                if (fValue != 200f) {
                    DefData.bGEQBypass[nCurGeqCh] = false;
                    DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 0x01 : 0x00);
                    btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);

                    if (DefData.OutCh[8].getGeqLinkState())
                    {

                        if (nCurGeqCh == 0)
                            DefData.bGEQBypass[1] = false;
                        else
                            DefData.bGEQBypass[0] = false;

                    }
                }
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) nCurGeqCh, (byte) FreG);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x05, (byte) 0x00, (byte) nCurGeqCh, (byte) FreG);

                break;
            // Focus 16 drives the master gain of output 8; the frame carries nCurGeqCh with
            // sub-code 4.
            case 16:
                DefData.OutCh[8].setGainPos((int) fValue);
                txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(0));

                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x04, (byte) 0x00, (byte) 0x08, (byte) 1, null);
                break;

        }
    }

    /**
     * Sets one FX source send level from slider nCH (0..7 on the current page), refreshes the
     * linked channel's slider when there is one, and then sends the frame.
     */
    void SliderEffectorSourceVol(int nCH,int nVol)
    {
        int tempCH = 0;
        // nModuleSel 0 selects FX channel 0 and any other value selects channel 1; this is
        // recomputed on every call.
        if (SystemActivity.nModuleSel == 0)
            nCurFxCH = 0;
        else
            nCurFxCH = 1;

        // channel 80 stands for the FX channel gain
        if(nCH==80) {
            DefData.FxCh[nCurFxCH].setGainPos(nVol);
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09, (byte) 0x00, (byte) 0x00, (byte) 3);
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, (byte) 0, null);
            return;
        }
        // Page 0 covers channels 0..7 and page 1 covers 8..15; for example, slider 3 on page 1
        // addresses channel 11.
        if(nCurFxSourceVolPage ==0)
            tempCH=nCH;
        else
            tempCH=nCH+8;
        // nVol indexes PusherBusGainTable directly, so it must lie within that table's bounds.
        DefData.FxCh[nCurFxCH].setSourceVol(tempCH, DefData.PusherBusGainTable[nVol]);

        String strGain = DefData.FxCh[nCurFxCH].getStrSourceVol(tempCH);
        txtEffectorVolA[nCH].setText(strGain);
        vseekbarEffectorVolA[nCH].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(tempCH));
        // These two calls must stay here, before tempCH is overwritten below, because they take the
        // edited source index rather than the linked one.
        DefData.UpdateCHBusGainData(1, tempCH);
        DefData.UpdateCHBusGainData(7, nCurFxCH);
        // update the linked channel, if any
        byte nMode = 5;
        if(nCurFxSourceVolPage ==0) {
            nMode = 5;
            // setChLink returns the linked channel number, or a negative value when there is none;
            // only a result of zero or more refreshes a second slider.
            tempCH=DefData.setChLink(1,tempCH);
            nCH=tempCH;
            }
        else {
            nMode = 6;
            tempCH=DefData.setChLink(1,tempCH);
            // On page 1 the linked channel is turned back into a slider index by subtracting 8, so
            // it must fall on the same page to stay within 0..7.
            nCH=tempCH-8;
        }
        if(tempCH>=0) {

            strGain = DefData.FxCh[nCurFxCH].getStrSourceVol(tempCH);
            txtEffectorVolA[nCH].setText(strGain);
            vseekbarEffectorVolA[nCH].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(tempCH));
        }
        DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, nMode);
        DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, nMode);
        DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07, (byte) 0x00, (byte) nCurFxCH, nMode, null);
    }

    /**
     * Routes a slider change by view id. Each slider first claims the edit focus for its own index
     * and then applies the value.
     */
    void SeekBarChangeListener(int nID,float fValue) {
        switch (nID) {
            case R.id.vseekbarEffectorVolA1:
                // Focus is moved before the value is applied, and SetSourceVolEditFocus runs only
                // when the focus actually changes.
                if (nCurEditFocus != 0) {
                    nCurEditFocus = 0;
                    SetSourceVolEditFocus(0);
                }
                // The byte cast keeps only the low 8 bits, so the value that arrives is in
                // -128..127.
                SliderEffectorSourceVol(0,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA2:
                if (nCurEditFocus != 1) {
                    nCurEditFocus = 1;
                    SetSourceVolEditFocus(1);
                }
                SliderEffectorSourceVol(1,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA3:
                if (nCurEditFocus != 2) {
                    nCurEditFocus = 2;
                    SetSourceVolEditFocus(2);
                }
                SliderEffectorSourceVol(2,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA4:
                if (nCurEditFocus != 3) {
                    nCurEditFocus = 3;
                    SetSourceVolEditFocus(3);
                }
                SliderEffectorSourceVol(3,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA5:
                if (nCurEditFocus != 4) {
                    nCurEditFocus = 4;
                    SetSourceVolEditFocus(4);
                }
                SliderEffectorSourceVol(4,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA6:
                if (nCurEditFocus != 5) {
                    nCurEditFocus = 5;
                    SetSourceVolEditFocus(5);
                }
                SliderEffectorSourceVol(5,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA7:
                if (nCurEditFocus != 6) {
                    nCurEditFocus = 6;
                    SetSourceVolEditFocus(6);
                }
                SliderEffectorSourceVol(6,(byte) fValue);
                break;
            case R.id.vseekbarEffectorVolA8:
                if (nCurEditFocus != 7) {
                    nCurEditFocus = 7;
                    SetSourceVolEditFocus(7);
                }
                SliderEffectorSourceVol(7,(byte) fValue);
                break;
            case R.id.vseekbarTabEffectorSet:
                // The tab slider feeds the GEQ handler only for modules 9 and 10; for any other
                // module it does nothing.
                if (9 == SystemActivity.nModuleSel ||
                        10 == SystemActivity.nModuleSel) {
                    SliderEffectorSetGeqLevel(fValue);
                }
                break;
            case R.id.vseekbarEffectorSetGeqLevel1:
                if (nCurEditFocus != 0) {
                    nCurEditFocus = 0;
                    SetGEQEditFocus(0);
                }
                SliderEffectorSetGeqLevel(fValue);
                // Mirror the band value onto the tab slider after the band has been updated.
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel2:
                if (nCurEditFocus != 1) {
                    nCurEditFocus = 1;
                    SetGEQEditFocus(1);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel3:
                if (nCurEditFocus != 2) {
                    nCurEditFocus = 2;
                    SetGEQEditFocus(2);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel4:
                if (nCurEditFocus != 3) {
                    nCurEditFocus = 3;
                    SetGEQEditFocus(3);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel5:
                if (nCurEditFocus != 4) {
                    nCurEditFocus = 4;
                    SetGEQEditFocus(4);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel6:
                if (nCurEditFocus != 5) {
                    nCurEditFocus = 5;
                    SetGEQEditFocus(5);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel7:
                if (nCurEditFocus != 6) {
                    nCurEditFocus = 6;
                    SetGEQEditFocus(6);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel8:
                if (nCurEditFocus != 7) {
                    nCurEditFocus = 7;
                    SetGEQEditFocus(7);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel9:
                if (nCurEditFocus != 8) {
                    nCurEditFocus = 8;
                    SetGEQEditFocus(8);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel10:
                if (nCurEditFocus != 9) {
                    nCurEditFocus = 9;
                    SetGEQEditFocus(9);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel11:
                if (nCurEditFocus != 10) {
                    nCurEditFocus = 10;
                    SetGEQEditFocus(10);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel12:
                if (nCurEditFocus != 11) {
                    nCurEditFocus = 11;
                    SetGEQEditFocus(11);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel13:
                if (nCurEditFocus != 12) {
                    nCurEditFocus = 12;
                    SetGEQEditFocus(12);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel14:
                if (nCurEditFocus != 13) {
                    nCurEditFocus = 13;
                    SetGEQEditFocus(13);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel15:
                if (nCurEditFocus != 14) {
                    nCurEditFocus = 14;
                    SetGEQEditFocus(14);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
            case R.id.vseekbarEffectorSetGeqLevel16:
                if (nCurEditFocus != 15) {
                    nCurEditFocus = 15;
                    SetGEQEditFocus(15);
                }
                SliderEffectorSetGeqLevel(fValue);
                vseekbarTabEffectorSet.setProgress(fValue);
                break;
        }
    }

    /**
     * Live movement and touch release take the same path, so the final value is sent again on
     * release.
     */
    @Override
    public void OnStateChangeListener(View v, float fValue) {
        SeekBarChangeListener(v.getId(), fValue);
    }

    @Override
    public void onStopTrackingTouch(View v, float fValue) {
        SeekBarChangeListener(v.getId(), fValue);
    }

    /**
     * bSelected is ignored; focus -1 turns the tab slider's GEQ path into a no-op. mListener must
     * be set before this is called.
     */
    @Override
    public void OnClickedEditFocus(boolean bSelected) {
        nCurEditFocus = -1;
        mListener.OnUpdateMasterGain(false);
    }


    public void UpdatePusher() {
        // Module selections 0 and 1 stop at the FX channel. The GEQ refresh below needs its view
        // to exist.
        if (SystemActivity.nModuleSel == 0 || SystemActivity.nModuleSel == 1) {
            DefData.FxCh[nCurFxCH].getStrGain(0);
        } else {
            if (viewTabEffectorSetGeq == null)
                return;

            // Pages 0 and 8 show bands 0 to 15 of the channel, and pages 16 and 24 show bands 16
            // to 31. For example, slider 3 on page 16 shows band 19. Any other page refreshes only
            // the master gain.
            switch (nCurGeqEQ) {

                case 0:
                case 8: {
                    for (int i = 0; i < 16; i++) {

                        txtEffectorSetGeqLevel[i].setText(DefData.geq[nCurGeqCh][i].getStrLevel());
                        vseekbarEffectorSetGeqLevel[i].setProgress(DefData.geq[nCurGeqCh][i].getLevel());
                        // Any band whose level differs from 200 clears this channel's bypass flag.
                        // Reserve4 keeps the same flag as 1 or 0.
                        if (DefData.geq[nCurGeqCh][i].getLevel() != 200) {
                            DefData.bGEQBypass[nCurGeqCh] = false;
                            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                            // When output 8 has GEQ link on, the paired channel is cleared as
                            // well: channel 0 pairs with 1, and any other channel pairs with 0.
                            if (DefData.OutCh[8].getGeqLinkState()) {
                                DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] = false;
                                DefData.SysData.Reserve4[nCurGeqCh == 0 ? 1 : 0] = (byte) (DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] ? 1 : 0);
                            }
                        }
                    }

                    // This method only switches the button image to off. It never switches it back
                    // on.
                    if (!DefData.bGEQBypass[nCurGeqCh]) {
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);
                    }
                }
                break;
                case 16:
                case 24: {
                    for (int i = 0; i < 16; i++) {

                        txtEffectorSetGeqLevel[i].setText(DefData.geq[nCurGeqCh][16 + i].getStrLevel());
                        vseekbarEffectorSetGeqLevel[i].setProgress(DefData.geq[nCurGeqCh][16 + i].getLevel());

                        if (DefData.geq[nCurGeqCh][16 + i].getLevel() != 200) {
                            DefData.bGEQBypass[nCurGeqCh] = false;
                            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                            if (DefData.OutCh[8].getGeqLinkState()) {
                                DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] = false;
                                DefData.SysData.Reserve4[nCurGeqCh == 0 ? 1 : 0] = (byte) (DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] ? 1 : 0);
                            }
                            // On the upper page one network write goes out for each band that
                            // differs, so a refresh can send up to 16. The lower page sends none.
                            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0x78);
                        }
                    }
                    if (!DefData.bGEQBypass[nCurGeqCh]) {
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);
                    }
                }
                break;
            }
            txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(0));
            // The slider follows master gain only while focus is 0x10, which is the initial focus
            // value.
            if (nCurEditFocus == 0x10) {
                vseekbarTabEffectorSet.setProgress(DefData.OutCh[8].getGainPos());
            }
        }
    }

    public void UpdateMasterGain() {
        // Returns early until the effector set view has been created.
        if (viewSettingTabEffectorSet == null)
            return;
        txtTabEffectorSetMasterGain.setText(DefData.OutCh[8].getStrGain(0));
        if (nCurEditFocus == 0x10) {
            vseekbarTabEffectorSet.setProgress(DefData.OutCh[8].getGainPos());
        }
    }

    /**
     * Swaps bus values in pairs: 0 and 2, 1 and 3. Any other value is returned unchanged, and
     * applying it twice gives back the input.
     */
    private byte GetBus(byte data) {
        if (0 == data) data = 2;
        else if (1 == data) data = 3;
        else if (2 == data) data = 0;
        else if (3 == data) data = 1;
        return data;
    }

    /**
     * Swaps bus values in pairs: 0 and 1, 2 and 3. Any other value is returned unchanged.
     */
    private byte GetPushBus(byte data) {
        if (0 == data) data = 1;
        else if (1 == data) data = 0;
        else if (2 == data) data = 3;
        else if (3 == data) data = 2;
        return data;
    }

    void InitDataSensitivity() {

    }

    void LockSensitivyty() {

    }

    class OnClickedSensitivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    class OnClickListenerMuteGroupClear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.cleardata));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);

            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    (dialog, which) -> {
                        // The confirm action zeroes both the live groups and the saved snapshot,
                        // so a later Edit restore also gives all zeros. The loop counts 18, 9 and
                        // 2 must match the snapshot array sizes.
                        for (int i = 0; i < 18; i++) {
                            DefData.InCh[i].setMute_Group((byte) 0);
                            InMuteGroup[i] = 0;
                        }

                        for (int i = 0; i < 9; i++) {
                            DefData.OutCh[i].setMute_Group((byte) 0);
                            OutMuteGroup[i] = 0;
                        }

                        for (int i = 0; i < 2; i++) {
                            DefData.FxCh[i].setMute_Group((byte) 0);
                            FXMuteGroup[i] = 0;
                        }

                        // The same message is sent over both the wired and network paths. The
                        // screen is then rebuilt from the channel data.
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);

                        InitDataMuteGroup();
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

            // getButton returns null until the dialog is shown, so the buttons are styled after
            // show().
            AlertDialog dlg = builder.show();
            Button btnPos = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPos.setBackgroundResource(R.drawable.selector_cancel);
            btnPos.setTextColor(Color.WHITE);
            Button btnNeg = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNeg.setBackgroundResource(R.drawable.selector_cancel);
            btnNeg.setTextColor(Color.WHITE);
        }
    }

    class OnClickListenerMuteGroupAllMute implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each group is copied into the snapshot before it is forced to 1, so the Edit
            // listener can put it back.
            for (int i = 0; i < 18; i++) {
                InMuteGroup[i] = DefData.InCh[i].getMute_Group();
                DefData.InCh[i].setMute_Group((byte) 1);
            }

            for (int i = 0; i < 9; i++) {
                OutMuteGroup[i] = DefData.OutCh[i].getMute_Group();
                DefData.OutCh[i].setMute_Group((byte) 1);
            }

            for (int i = 0; i < 2; i++) {
                FXMuteGroup[i] = DefData.FxCh[i].getMute_Group();
                DefData.FxCh[i].setMute_Group((byte) 1);
            }

            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            InitDataMuteGroup();
        }
    }

    class OnClickListenerMuteGroupEdit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Writes the snapshot from All Mute or Clear back to the channels, then sends the same
            // group message as those listeners.
            for (int i = 0; i < 18; i++) {
                DefData.InCh[i].setMute_Group(InMuteGroup[i]);
            }

            for (int i = 0; i < 9; i++) {
                DefData.OutCh[i].setMute_Group(OutMuteGroup[i]);
            }

            for (int i = 0; i < 2; i++) {
                DefData.FxCh[i].setMute_Group(FXMuteGroup[i]);
            }

            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 10, (byte) 0, (byte) 0, (byte) 0);
            InitDataMuteGroup();
        }
    }

    class OnClickListenerMuteGroupFX implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any id other than FX2 toggles FX channel 0.
            int nCH = 0;
            switch (v.getId()) {
                case R.id.btnMuteGroupFX2:
                    nCH = 1;
                    break;
            }

            if (DefData.FxCh[nCH].getMute_Group() == 0) {
                btnMuteGroupFX[nCH].setBackgroundResource(R.drawable.mute_group_on);
                DefData.FxCh[nCH].setMute_Group((byte) 1);
            } else {
                btnMuteGroupFX[nCH].setBackgroundResource(R.drawable.mute_group_off);
                DefData.FxCh[nCH].setMute_Group((byte) 0);
            }
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 7, (byte) 0, (byte) nCH, (byte) 0);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 7, (byte) 0, (byte) nCH, (byte) 0);
        }
    }

    class OnClickListenerMuteGroup implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int nCH = 0;
            // kind 1 selects an input channel and 4 selects an output. Any unlisted id, including
            // the first input button, falls to input channel 0.
            int kind = 4;
            switch (v.getId()) {
                case R.id.btnMuteGroupIn2:
                    nCH = 1;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn3:
                    nCH = 2;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn4:
                    nCH = 3;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn5:
                    nCH = 4;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn6:
                    nCH = 5;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn7:
                    nCH = 6;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn8:
                    nCH = 7;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn9:
                    nCH = 8;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn10:
                    nCH = 9;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn11:
                    nCH = 10;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn12:
                    nCH = 11;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn13:
                    nCH = 12;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn14:
                    nCH = 13;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn15:
                    nCH = 14;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn16:
                    nCH = 15;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn17:
                    nCH = 16;
                    kind = 1;
                    break;
                case R.id.btnMuteGroupIn18:
                    nCH = 17;
                    kind = 1;
                    break;

                case R.id.btnMuteGroupOut1:
                    nCH = 0;
                    break;
                case R.id.btnMuteGroupOut2:
                    nCH = 1;
                    break;
                case R.id.btnMuteGroupOut3:
                    nCH = 2;
                    break;
                case R.id.btnMuteGroupOut4:
                    nCH = 3;
                    break;
                case R.id.btnMuteGroupOut5:
                    nCH = 4;
                    break;
                case R.id.btnMuteGroupOut6:
                    nCH = 5;
                    break;
                case R.id.btnMuteGroupOut7:
                    nCH = 6;
                    break;
                case R.id.btnMuteGroupOut8:
                    nCH = 7;
                    break;
                case R.id.btnMuteGroupOut9:
                    nCH = 8;
                    break;
                default:
                    // first input channel
                    nCH = 0;
                    kind = 1;
                    break;
            }
            int nMute = 0;
            // nFlag stays 9 for inputs and becomes 1 for outputs. It is sent as the last message
            // byte.
            int nFlag = 9;
            if (1 == kind) {
                if (DefData.InCh[nCH].getMute_Group() == 0) {
                    btnMuteGroupIn[nCH].setBackgroundResource(R.drawable.mute_group_on);
                    nMute = 1;
                } else {
                    btnMuteGroupIn[nCH].setBackgroundResource(R.drawable.mute_group_off);
                }
                DefData.InCh[nCH].setMute_Group((byte) nMute);
                // A non-negative result is a linked input index. Here only that button's image is
                // updated to match.
                int nLinkCH = DefData.setChLink(1, nCH);
                if (nLinkCH >= 0) {
                    if (nMute == 0) {
                        btnMuteGroupIn[nLinkCH].setBackgroundResource(R.drawable.mute_group_off);
                    } else {
                        btnMuteGroupIn[nLinkCH].setBackgroundResource(R.drawable.mute_group_on);
                    }
                }
            } else {
                if (DefData.OutCh[nCH].getMute_Group() == 0) {
                    btnMuteGroupOut[nCH].setBackgroundResource(R.drawable.mute_group_on);
                    nMute = 1;
                } else {
                    btnMuteGroupOut[nCH].setBackgroundResource(R.drawable.mute_group_off);
                }
                DefData.OutCh[nCH].setMute_Group((byte) nMute);
                nFlag = 1;
            }
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) kind, (byte) 0, (byte) nCH, (byte) nFlag);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) kind, (byte) 0, (byte) nCH, (byte) nFlag);
        }
    }

    class OnClickListenerCustomLayerClear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every slot is set to 0, which this class also uses for an empty slot.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                DefData.AutoLayer[i] = 0;
            }

            // The two wired writes go out only while tab item 0 is current. The network write and
            // the activity update are always sent.
            if (DefData.nCurTabItem == 0) {
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
            }

            DefData.SenUpdateAllACtivityMsg(getContext(), (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0, null);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0);
            InitDataCustomLayer();
        }
    }

    class OnClickListenerCustomLayer implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Restores the default layout. byteInitAutoLayer must be at least as long as
            // AutoLayer.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                DefData.AutoLayer[i] = DefData.byteInitAutoLayer[i];
            }

            if (DefData.nCurTabItem == 0) {
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
            }

            DefData.SenUpdateAllACtivityMsg(getContext(), (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0, null);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0);
            InitDataCustomLayer();

        }
    }

    class OnClickListenerCustomLayerCH implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Nothing is assigned while custom layer editing is off or no channel is selected
            // (negative channel).
            if (!bCustomLayerEnable || nCustomLayerCH < 0) {
                return;
            }
            // Any button not listed, including the first one, maps to slot 0.
            int nID = 0;
            switch (v.getId()) {

                case R.id.btnCustomCH2:
                    nID = 1;
                    break;
                case R.id.btnCustomCH3:
                    nID = 2;
                    break;
                case R.id.btnCustomCH4:
                    nID = 3;
                    break;
                case R.id.btnCustomCH5:
                    nID = 4;
                    break;
                case R.id.btnCustomCH6:
                    nID = 5;
                    break;
                case R.id.btnCustomCH7:
                    nID = 6;
                    break;
                case R.id.btnCustomCH8:
                    nID = 7;
                    break;
            }
            // direction in the upper bits, channel in the lower five
            int nChID = (nCustomLayerDir << 5) | nCustomLayerCH;
            // Pressing a slot that already holds this code clears it; otherwise the slot takes the
            // code. Example: direction 1, channel 3 gives (1 << 5) | 3 = 35. Both sides are cast
            // to byte so the comparison matches how the value is stored.
            if (DefData.AutoLayer[nID] != ((byte) nChID)) {
                DefData.AutoLayer[nID] = (byte) nChID;
            } else {
                DefData.AutoLayer[nID] = 0;
            }
            // A code may sit in only one slot, so any other slot holding it is cleared once it has
            // been placed at nID.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                if (DefData.AutoLayer[i] == ((byte) nChID) && (i != nID)) {
                    DefData.AutoLayer[i] = 0;
                }
            }
            if (DefData.nCurTabItem == 0) {
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
            }

            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0);
            // Only this listener saves the layout; the clear and restore listeners send and
            // refresh without saving.
            DefData.SaveConfigData();
            InitDataCustomLayer();

            DefData.SenUpdateAllACtivityMsg(getContext(), (byte) 0xA3, (byte) 13, (byte) 0, (byte) 0, (byte) 0, null);
            Log.i("TAG", "操作自定义层" + DefData.AutoLayer);
        }
    }

    /**
     * Maps each Aux, Group and Master tile to 0..13, so linearOutInterfaceAux must hold 14 views
     * in this order. Aux 1-4 are 0-3, Group L/R pairs are 4-11 and Master L/R is 12-13. An id not
     * listed selects 0.
     */
    class OnClickListenerOutInterfaceAux implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int nIndex = 0;
            switch (v.getId()) {
                case R.id.linearOutInterfaceAux2:
                    nIndex = 1;
                    break;
                case R.id.linearOutInterfaceAux3:
                    nIndex = 2;
                    break;
                case R.id.linearOutInterfaceAux4:
                    nIndex = 3;
                    break;
                case R.id.linearOutInterfaceGroup1L:
                    nIndex = 4;
                    break;
                case R.id.linearOutInterfaceGroup1R:
                    nIndex = 5;
                    break;
                case R.id.linearOutInterfaceGroup2L:
                    nIndex = 6;
                    break;
                case R.id.linearOutInterfaceGroup2R:
                    nIndex = 7;
                    break;
                case R.id.linearOutInterfaceGroup3L:
                    nIndex = 8;
                    break;
                case R.id.linearOutInterfaceGroup3R:
                    nIndex = 9;
                    break;
                case R.id.linearOutInterfaceGroup4L:
                    nIndex = 10;
                    break;
                case R.id.linearOutInterfaceGroup4R:
                    nIndex = 11;
                    break;
                case R.id.linearOutInterfaceMasterL:
                    nIndex = 12;
                    break;
                case R.id.linearOutInterfaceMasterR:
                    nIndex = 13;
                    break;
                default:
                    nIndex = 0;
                    break;
            }
            for (int i = 0; i < linearOutInterfaceAux.length; i++) {
                if (i == nIndex) {
                    linearOutInterfaceAux[i].setBackgroundResource(R.drawable.outputpatch_on);
                } else {
                    linearOutInterfaceAux[i].setBackgroundResource(R.drawable.outputpatch_off);
                }
            }
            nSelOutInterfaceAux = (byte) nIndex;
        }
    }

    /**
     * Patches the currently selected source onto the clicked physical output. Clicks are ignored
     * until custom mode is enabled.
     */
    class OnClickListenerOutInterfaceOut implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!DefData.bCustomOutInterfaceEnable)
                return;

            // There is no default case, so an unlisted id falls through as Out1 (index 0).
            int nIndex = 0;
            switch (v.getId()) {
                case R.id.btnOutInterfaceOut2:
                    nIndex = 1;
                    break;
                case R.id.btnOutInterfaceOut3:
                    nIndex = 2;
                    break;
                case R.id.btnOutInterfaceOut4:
                    nIndex = 3;
                    break;
                case R.id.btnOutInterfaceOut5:
                    nIndex = 4;
                    break;
                case R.id.btnOutInterfaceOut6:
                    nIndex = 5;
                    break;
                case R.id.btnOutInterfaceOut7:
                    nIndex = 6;
                    break;
                case R.id.btnOutInterfaceOut8:
                    nIndex = 7;
                    break;
                case R.id.btnOutInterfaceDigiL:
                    nIndex = 8;
                    break;
                case R.id.btnOutInterfaceDigiR:
                    nIndex = 9;
                    break;
                case R.id.btnOutInterfaceUsbL:
                    nIndex = 10;
                    break;
                case R.id.btnOutInterfaceUsbR:
                    nIndex = 11;
                    break;
            }
            boolean bWrite = false;
            if (nIndex < 8) { //Analog Out
                byte nData = nSelOutInterfaceAux;
                // Clicking an output already fed by the selected source unpatches it by writing
                // 14, the same value Clear writes to analog slots.
                if (DefData.SysData.getOut_config(nIndex) == nData)
                    nData = 14;
                DefData.SysData.setOut_config(nIndex, nData);
                // Mirrors the live config into the custom copy, so Default can later be undone by
                // Custom without losing these edits.
                DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
                bWrite = true;
            } else if (nIndex == 8 || nIndex == 9) {             //Digi Out Left Right
                // Only Group and Master sources (index 4 and up) can feed the digital pair. Aux
                // selections change nothing and send nothing.
                if (nSelOutInterfaceAux >= 4) {
                    byte nChIndex = DefData.SysData.getOut_config(8);
                    // Collapses an L/R source pair into one value. For example, Group2R is 7, and
                    // (7-4)/2 gives 1. Master L/R (12, 13) gives 4.
                    byte nData = (byte) ((nSelOutInterfaceAux - 4) / 2);
                    // Even indexes are left sources. A left click on the pair already patched
                    // clears it to 5, the value Clear writes to slots 8 and up. A right click only
                    // ever sets it.
                    if (nSelOutInterfaceAux % 2 == 0) {     //点击为Left Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                        else
                            nChIndex = 5;
                    } else {                               //点击为Right Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                    }
                    // Both Digi L and Digi R write the single slot 8. The USB pair below uses slot
                    // 9 in the same way.
                    DefData.SysData.setOut_config(8, nChIndex);
                    DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
                    bWrite = true;
                }
            } else if (nIndex == 10 || nIndex == 11) {             //Usb Out Left Right
                if (nSelOutInterfaceAux >= 4) {
                    byte nChIndex = DefData.SysData.getOut_config(9);
                    byte nData = (byte) ((nSelOutInterfaceAux - 4) / 2);
                    if (nSelOutInterfaceAux % 2 == 0) {     //点击为Left Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                        else
                            nChIndex = 5;
                    } else {                               //点击为Right Out
                        if (nChIndex != nData)
                            nChIndex = nData;
                    }
                    DefData.SysData.setOut_config(9, nChIndex);
                    DefData.byteCustomOutInterface = DefData.SysData.getOut_config();
                    bWrite = true;
                }
            }
            if (bWrite) {
                // The config is saved before being sent, so the stored data and the device agree
                // even if the UI refresh fails.
                DefData.SaveConfigData();
                // The same frame goes to the device link and to the network. Its last argument,
                // 56, is the offset Default copies the 16 output bytes from.
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                InitDataOutInterface();
                Log.i("TAG", "操作输出配接" + DefData.SysData.getOut_config());
            }
        }
    }

    class OnClickListenerOutInterfaceClear implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing is allowed only in custom mode; otherwise a tip explains why nothing
            // happened.
            if (DefData.bCustomOutInterfaceEnable) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.cleardata));
                builder.setIcon(R.drawable.tips);
                // Not cancelable, so the dialog closes only through Confirm or Cancel.
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Slots 0-7 are analog outputs and are reset to 14; slots 8-15 are reset
                        // to 5.
                        for (int i = 0; i < 16; i++) {
                            if (i < 8)
                                DefData.SysData.setOut_config(i, (byte) 14);
                            else
                                DefData.SysData.setOut_config(i, (byte) 5);
                        }

                        DefData.byteCustomOutInterface = DefData.SysData.getOut_config();

                        DefData.SaveConfigData();
                        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 56);
                        InitDataOutInterface();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.show();
                // getButton returns the buttons only after show(), so styling has to follow it.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setBackgroundResource(R.drawable.selector_cancel);
                button.setTextColor(0xffffffff);
                button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                button.setBackgroundResource(R.drawable.selector_cancel);
                button.setTextColor(0xffffffff);
            } else
                DefData.ShowTipsDialog(getContext(), getResources().getString(R.string.cleaninvalid));
        }
    }

    class OnClickListenerEffectorSetGeqLink implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While locked, link clicks do nothing at all.
            if (DefData.SysData.getLock() == 0) {
                // The GEQ link flag for both channels is stored on OutCh[8].
                if (DefData.OutCh[8].getGeqLinkState()) {
                    // Unlinking copies nothing back, so both channels keep their current bands.
                    DefData.OutCh[8].setGeqLink(0);
                } else {
                    DefData.OutCh[8].setGeqLink(1);
                    // Linking copies every band, level and bypass state from the current channel
                    // to the other one. Only channels 0 and 1 exist here: any nonzero channel
                    // copies into 0.
                    for (int i = 0; i < DefData.geq[nCurGeqCh].length; i++) {
                        DefData.geq[nCurGeqCh == 0 ? 1 : 0][i].setByteData(DefData.geq[nCurGeqCh][i].getByteData());
                        DefData.GEQBypassGain[nCurGeqCh == 0 ? 1 : 0][i] = DefData.geq[nCurGeqCh][i].getLevel();
                    }
                    DefData.bGEQBypass[nCurGeqCh == 0 ? 1 : 0] = DefData.bGEQBypass[nCurGeqCh];
                    DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.bGEQBypass[nCurGeqCh] ? 1 : 0);
                    if (DefData.bGEQBypass[nCurGeqCh])
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_on);
                    else
                        btnEffectorSetGeqBypass.setBackgroundResource(R.drawable.geq_bypass_off);

                    // Both channels are sent on both transports, so the device matches the copy
                    // just made.
                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
                    DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 4);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) nCurGeqCh, (byte) 4);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 4);
                }
                // The link state is sent on every toggle, in either direction. The network also
                // gets an extra 0xA1/6 frame ending in 120.
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 4, (byte) 0, (byte) 8, (byte) 1);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 4, (byte) 0, (byte) 8, (byte) 1);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 120);
                InitDataEffectorSetGeq();
            }
        }
    }

    class OnClickListenerCustomLayerBtn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When the custom layer is disabled, clicks only redraw the layer from the stored
            // values. Dir 1 means inputs, 7 means FX and 4 means outputs, and CH is zero-based
            // within that group.
            if (bCustomLayerEnable) {
                switch (v.getId()) {
                    case R.id.btnCustomlayerIn1:             //In1
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 0;
                        break;
                    case R.id.btnCustomlayerIn2:             //In2
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 1;
                        break;
                    case R.id.btnCustomlayerIn3:             //In3
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 2;
                        break;
                    case R.id.btnCustomlayerIn4:             //In4
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 3;
                        break;
                    case R.id.btnCustomlayerIn5:             //In5
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 4;
                        break;
                    case R.id.btnCustomlayerIn6:             //In6
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 5;
                        break;
                    case R.id.btnCustomlayerIn7:            //In7
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 6;
                        break;
                    case R.id.btnCustomlayerIn8:            //In8
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 7;
                        break;
                    case R.id.btnCustomlayerIn9:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 8;
                        break;
                    case R.id.btnCustomlayerIn10:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 9;
                        break;
                    case R.id.btnCustomlayerIn11:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 10;
                        break;
                    case R.id.btnCustomlayerIn12:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 11;
                        break;
                    case R.id.btnCustomlayerIn13:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 12;
                        break;
                    case R.id.btnCustomlayerIn14:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 13;
                        break;
                    case R.id.btnCustomlayerIn15:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 14;
                        break;
                    case R.id.btnCustomlayerIn16:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 15;
                        break;
                    case R.id.btnCustomlayerIn17:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 16;
                        break;
                    case R.id.btnCustomlayerIn18:
                        nCustomLayerDir = 1;
                        nCustomLayerCH = 17;
                        break;
                    case R.id.btnCustomlayerFX1:
                        nCustomLayerDir = 7;
                        nCustomLayerCH = 0;
                        break;
                    case R.id.btnCustomlayerFX2:
                        nCustomLayerDir = 7;
                        nCustomLayerCH = 1;
                        break;
                    case R.id.btnCustomlayerOut1:         //Out1
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 0;
                        break;
                    case R.id.btnCustomlayerOut2:         //Out2
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 1;
                        break;
                    case R.id.btnCustomlayerOut3:         //Out3
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 2;
                        break;
                    case R.id.btnCustomlayerOut4:         //Out4
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 3;
                        break;
                    case R.id.btnCustomlayerOut5:         //Out5
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 4;
                        break;
                    case R.id.btnCustomlayerOut6:         //Out6
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 5;
                        break;
                    case R.id.btnCustomlayerOut7:         //Out7
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 6;
                        break;
                    case R.id.btnCustomlayerOut8:         //Out8
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 7;
                        break;
                    case R.id.btnCustomlayerOut9:
                        nCustomLayerDir = 4;
                        nCustomLayerCH = 8;
                        break;
                }
            }
            InitDataCustomLayer();
        }
    }

    class OnSeekBarChangeListenerEffectorSetGeqLevel implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so setProgress calls from code are forwarded the same way
            // as drags.
            SeekBarChangeListener(seekBar.getId(), progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sends the final position once more when the drag ends, even if it equals the last
            // progress value.
            SeekBarChangeListener(seekBar.getId(), seekBar.getProgress());
        }
    }

    //GEQ bypass
    class OnClickListenerEffectorSetGeqBypass implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // While the system lock is set, the bypass toggle is ignored and nothing is changed or
            // sent.
            if (0 != DefData.SysData.getLock()) {
                return;
            }
            // Reserve4[ch] holds the bypass flag as 1 or 0. bGEQBypass mirrors it as a boolean,
            // and the two must be kept equal.
            DefData.SysData.Reserve4[nCurGeqCh] = (byte) (DefData.SysData.Reserve4[nCurGeqCh] == 1 ? 0 : 1);
            DefData.bGEQBypass[nCurGeqCh] = (DefData.SysData.Reserve4[nCurGeqCh] == 1);
            // With GEQ link on, the partner channel follows. Any channel other than 0 maps to
            // partner 0, so only channels 0 and 1 pair correctly.
            if(DefData.OutCh[8].getGeqLinkState()){
                int n = nCurGeqCh == 0 ? 1 : 0;
                DefData.SysData.Reserve4[n] = DefData.SysData.Reserve4[nCurGeqCh];
                DefData.bGEQBypass[n] = DefData.bGEQBypass[nCurGeqCh];
            }

            for (int j = 0; j < 32; j++) {

                // Bypass saves each of the 32 band levels before overwriting it with 200.
                // Un-bypass restores the saved level. Swapping these two steps would overwrite the
                // backup with 200.
                if (DefData.SysData.Reserve4[nCurGeqCh] == 1) {
                    //backup geq data to GEQBypassGain
                    DefData.GEQBypassGain[nCurGeqCh][j] = DefData.geq[nCurGeqCh][j].getLevel();

                    DefData.geq[nCurGeqCh][j].setLevel((short)200);
                } else {
                    DefData.geq[nCurGeqCh][j].setLevel(DefData.GEQBypassGain[nCurGeqCh][j]);
                }
                // This runs after the current channel's band is updated, so the partner copies the
                // new level and the same backup.
                if(DefData.OutCh[8].getGeqLinkState()){
                    int n = nCurGeqCh == 0 ? 1 : 0;
                    DefData.GEQBypassGain[n][j] = DefData.GEQBypassGain[nCurGeqCh][j];
                    DefData.geq[n][j].setLevel(DefData.geq[nCurGeqCh][j].getLevel());
                }
            }
            // Views are refreshed from the model before the current channel is sent. When linked,
            // the partner channel is sent last with the same message.
            InitDataEffectorSetGeq();
            DefData.msg.WriteData(2, (byte) 0x01, (byte) 0xA3, (byte) 0x09,
                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);


            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x06,
                    (byte) 0x00, (byte) 0x00, (byte) 0x78);

            if(DefData.OutCh[8].getGeqLinkState()){
                DefData.msg.WriteData(2, (byte) 0x01, (byte) 0xA3, (byte) 0x09,
                        (byte) 0x00, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 0x04);
            }
        }
    }

    class OnClickListenerEffectorGainEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // -1 matches no GEQ or source position, so this click moves focus off the positions on
            // whichever tab is active.
            int nPosch = -1;

            if (1 == nCurFxTabEffector) {
                if (nPosch != nCurEditFocus) {
                    nCurEditFocus = nPosch;
                    SetMixterEditFocus(nCurEditFocus);
                }
            } else if (0 == nCurFxTabEffector) {
                if (nPosch != nCurEditFocus) {
                    nCurEditFocus = nPosch;
                    SetEchoEditFocus(nCurEditFocus);
                }
            } else if (2 == nCurFxTabEffector) {
                if (nPosch != nCurEditFocus) {
                    nCurEditFocus = nPosch;
                    SetSourceVolEditFocus(nCurEditFocus);
                }
            }
        }
    }


    class OnClickListenerEffectorSetEchoReset implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Restore-defaults dialog for the mixer (tab 1) or echo (tab 0) page. On any other
            // tab, confirming changes nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.restoreinitialvalue));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (1 == nCurFxTabEffector) {
                                // Reloads the effector block from its initial bytes. The filter
                                // copies below are then rebuilt from it: filter 0 from the LPF
                                // fields and filter 1 from the HPF fields.
                                DefData.EffMoudle.setByteData(DefData.byteInitEffectorData);

                                for (int i = 0; i < 2; i++) {
                                    if (0 == i) {
                                        DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_lpf_type());
                                        DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_lpf_freq());
                                        DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_lpf_gain());
                                    } else {
                                        DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_hpf_type());
                                        DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_hpf_freq());
                                        DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_hpf_gain());
                                    }
                                }

                                // Called once, after both filters are loaded, so it works from the
                                // reset values.
                                DefData.EffFilter.UpdatePoint(-1);

                                InitDataEffectorSetMixer();
                                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x02,
                                        (byte) 0x00, (byte) 0x00, (byte) 0x00);

                                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x02,
                                        (byte) 0x00, (byte) 0x00, (byte) 0x00);
                            } else if (0 == nCurFxTabEffector) {
                                // Resets only the echo channel selected by nCurEchoCH. Its two EQ
                                // filters are rebuilt from the reset module before UpdatePoint
                                // runs.
                                DefData.EchoMoudle[nCurEchoCH].setByteData(DefData.byteInitEchoData[nCurEchoCH]);

                                for (int i = 0; i < 2; i++) {
                                    DefData.EchoFilter[nCurEchoCH].setFilterType(i, DefData.EchoMoudle[nCurEchoCH].getEqType(i));
                                    DefData.EchoFilter[nCurEchoCH].setFilterFreq(i, DefData.EchoMoudle[nCurEchoCH].getEqFreq(i));
                                    DefData.EchoFilter[nCurEchoCH].setFilterGain(i, DefData.EchoMoudle[nCurEchoCH].getEqLevel(i));
                                }

                                DefData.EchoFilter[nCurEchoCH].UpdatePoint(-1);

                                InitDataEffectorSetEcho();

                                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x03,
                                        (byte) 0x00, (byte) nCurEchoCH, (byte) 0x00);

                                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x03,
                                        (byte) 0x00, (byte) nCurEchoCH, (byte) 0x00);
                            }
                        }
                    });

            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.show();
            // getButton returns the button only after show() has built the dialog, so this styling
            // has to follow builder.show().
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setBackgroundResource(R.drawable.selector_cancel);
            button.setTextColor(Color.WHITE);
            Button button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            button1.setBackgroundResource(R.drawable.selector_cancel);
            button1.setTextColor(Color.WHITE);
        }
    }

    class OnClickListenerEffectorSetGeqEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Any id not listed, including the first level field, maps to position 0. Positions
            // are the field number minus one, e.g. txtEffectorSetGeqLevel5 gives 4.
            int nPosch = 0;
            switch (id) {
                case R.id.txtEffectorSetGeqLevel2:
                    nPosch = 1;
                    break;
                case R.id.txtEffectorSetGeqLevel3:
                    nPosch = 2;
                    break;
                case R.id.txtEffectorSetGeqLevel4:
                    nPosch = 3;
                    break;
                case R.id.txtEffectorSetGeqLevel5:
                    nPosch = 4;
                    break;
                case R.id.txtEffectorSetGeqLevel6:
                    nPosch = 5;
                    break;
                case R.id.txtEffectorSetGeqLevel7:
                    nPosch = 6;
                    break;
                case R.id.txtEffectorSetGeqLevel8:
                    nPosch = 7;
                    break;
                case R.id.txtEffectorSetGeqLevel9:
                    nPosch = 8;
                    break;
                case R.id.txtEffectorSetGeqLevel10:
                    nPosch = 9;
                    break;
                case R.id.txtEffectorSetGeqLevel11:
                    nPosch = 10;
                    break;
                case R.id.txtEffectorSetGeqLevel12:
                    nPosch = 11;
                    break;
                case R.id.txtEffectorSetGeqLevel13:
                    nPosch = 12;
                    break;
                case R.id.txtEffectorSetGeqLevel14:
                    nPosch = 13;
                    break;
                case R.id.txtEffectorSetGeqLevel15:
                    nPosch = 14;
                    break;
                case R.id.txtEffectorSetGeqLevel16:
                    nPosch = 15;
                    break;
            }

            // Only a changed position re-applies the focus, so repeat taps on the same field do
            // nothing.
            if (nPosch != nCurEditFocus) {
                nCurEditFocus = nPosch;
                SetGEQEditFocus(nCurEditFocus);
            }
        }
    }

    class OnClickListenerEffectorSetGeqReset implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.restoreinitialvalue));
            builder.setIcon(R.drawable.tips);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each band is reset from the same initial bytes. Its bypass backup is
                            // set to the reset level so that a later un-bypass does not bring back
                            // the old curve.
                            for (int i = 0; i < DefData.geq[nCurGeqCh].length; i++) {
                                DefData.geq[nCurGeqCh][i].setByteData(DefData.byteInitGeqData);
                                DefData.GEQBypassGain[nCurGeqCh][i] = DefData.geq[nCurGeqCh][i].getLevel();

                                if(DefData.OutCh[8].getGeqLinkState()){
                                    DefData.geq[nCurGeqCh == 0 ? 1 : 0][i].setByteData(DefData.byteInitGeqData);
                                    // The partner's backup copies the current channel's level.
                                    // Both were loaded from byteInitGeqData, so the values are the
                                    // same.
                                    DefData.GEQBypassGain[nCurGeqCh == 0 ? 1 : 0][i] = DefData.geq[nCurGeqCh][i].getLevel();
                                }
                            }
                            // A reset also clears bypass, in both the flag byte and the boolean,
                            // and on the partner when linked.
                            DefData.bGEQBypass[nCurGeqCh] = false;
                            DefData.SysData.Reserve4[nCurGeqCh]=0;
                            if(DefData.OutCh[8].getGeqLinkState()){
                                DefData.bGEQBypass[nCurGeqCh == 0 ? 1: 0] = false;
                                DefData.SysData.Reserve4[nCurGeqCh == 0 ? 1: 0]=0;
                            }

                            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);

                            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                    (byte) 0x00, (byte) nCurGeqCh, (byte) 0x04);

                            if(DefData.OutCh[8].getGeqLinkState()){
                                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                        (byte) 0x00, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 0x04);

                                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 0x09,
                                        (byte) 0x00, (byte) (nCurGeqCh == 0 ? 1 : 0), (byte) 0x04);
                            }

                            // The views are refreshed last, after both channels' messages are
                            // queued.
                            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x06,
                                    (byte) 0x00, (byte) 0x00, (byte) 0x78);

                            InitDataEffectorSetGeq();
                        }
                    });

            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.show();
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setBackgroundResource(R.drawable.selector_cancel);
            button.setTextColor(Color.WHITE);
            Button button1 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            button1.setBackgroundResource(R.drawable.selector_cancel);
            button1.setTextColor(Color.WHITE);
        }
    }

    class OnClickListenerEffectorSouceVolEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int nPosch = 0;

            // Source focus applies only on tab 2. Clicks on other tabs are ignored.
            if (2 != nCurFxTabEffector) {
                return;
            }

            // An unlisted id, including VolA1, gives position 0. Positions are the field number
            // minus one.
            switch (id) {
                case R.id.txtEffectorVolA2:
                    nPosch = 1;
                    break;
                case R.id.txtEffectorVolA3:
                    nPosch = 2;
                    break;
                case R.id.txtEffectorVolA4:
                    nPosch = 3;
                    break;
                case R.id.txtEffectorVolA5:
                    nPosch = 4;
                    break;
                case R.id.txtEffectorVolA6:
                    nPosch = 5;
                    break;
                case R.id.txtEffectorVolA7:
                    nPosch = 6;
                    break;
                case R.id.txtEffectorVolA8:
                    nPosch = 7;
                    break;
            }

            if (nPosch != nCurEditFocus) {
                nCurEditFocus = nPosch;
                SetSourceVolEditFocus(nCurEditFocus);
            }
        }
    }

    class OnClickListenerEffectorSourceVolPushBus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // An unrecognised id falls through with nCH 0, so it acts as the first bus button of
            // the page.
            int nCH = 0;
            int nBusCH = 0;
            switch (id) {
                case R.id.btnEffectorVolPushBus2:
                    nCH = 1;
                    break;
                case R.id.btnEffectorVolPushBus3:
                    nCH = 2;
                    break;
                case R.id.btnEffectorVolPushBus4:
                    nCH = 3;
                    break;
                case R.id.btnEffectorVolPushBus5:
                    nCH = 4;
                    break;
                case R.id.btnEffectorVolPushBus6:
                    nCH = 5;
                    break;
                case R.id.btnEffectorVolPushBus7:
                    nCH = 6;
                    break;
                case R.id.btnEffectorVolPushBus8:
                    nCH = 7;
                    break;
                default:
                    break;
            }

            // On page 0, the button index is the bus index. Both names stay equal here.
            if (0 == nCurFxSourceVolPage) {
                nBusCH = nCH;
                nCH = nBusCH;

                // The stored state is toggled through GetPushBus and written back before anything
                // reads it. The views and gain tables below depend on the new value.
                byte vol = DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetPushBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH);
                // Gain data is rebuilt for the source channel (group 1) and for the current FX
                // channel (group 7).
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                // setChLink returns a linked partner channel, or a negative number for none. The
                // partner's row is redrawn from its state as stored in FxCh, not from vol.
                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {
                    nCH = nNextCh1;
                    vol = DefData.FxCh[nCurFxCH].getSouceState(nCH);
                    InitEditDataBus(vol, nCH);
                }


                // The last argument is 3 for page 0 and 4 for page 1. It is the only difference
                // between the messages the two pages send.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3, null);


            } else {
                // On page 1 the buses are offset by 8, e.g. button 3 gives nCH 2 and bus 10. The
                // displayed row is always bus minus 8.
                nBusCH = nCH + 8;
                nCH = nBusCH;

                byte vol = DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetPushBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH-8);
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {

                    // A linked partner such as bus 11 is shown on row 3. The state is still read
                    // at the full index nNextCh1.
                    nCH = nNextCh1 - 8;
                    vol = DefData.FxCh[nCurFxCH].getSouceState(nNextCh1);
                    InitEditDataBus(vol, nCH);
                }

                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4, null);
            }

        }
    }

    /**
     * Same flow as the push-bus listener, with GetBus as the toggle. Keep both listeners' paging,
     * link handling and messages in step.
     */
    class OnClickListenerEffectorSourceVolBus implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int nCH = 0;
            int nBusCH = 0;
            // An unrecognised id leaves nCH at 0, the first bus of the page.
            switch (id) {
                case R.id.btnEffectorVolBus2:
                    nCH = 1;
                    break;
                case R.id.btnEffectorVolBus3:
                    nCH = 2;
                    break;
                case R.id.btnEffectorVolBus4:
                    nCH = 3;
                    break;
                case R.id.btnEffectorVolBus5:
                    nCH = 4;
                    break;
                case R.id.btnEffectorVolBus6:
                    nCH = 5;
                    break;
                case R.id.btnEffectorVolBus7:
                    nCH = 6;
                    break;
                case R.id.btnEffectorVolBus8:
                    nCH = 7;
                    break;
                default:
                    break;
            }

            if (0 == nCurFxSourceVolPage) {
                nBusCH = nCH;
                nCH = nBusCH;

                byte vol = DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH);
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {
                    nCH = nNextCh1;
                    vol = DefData.FxCh[nCurFxCH].getSouceState(nCH);
                    InitEditDataBus(vol, nCH);
                }


                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 3, null);


            } else {
                // Page 1 offset: bus = button index + 8, and the views are given bus - 8.
                nBusCH = nCH + 8;
                nCH = nBusCH;

                byte vol = DefData.FxCh[nCurFxCH].getSouceState(nBusCH);

                vol = GetBus(vol);
                DefData.FxCh[nCurFxCH].setSouceState(nBusCH, vol);

                InitEditDataBus(vol, nCH-8);
                DefData.UpdateCHBusGainData(1, nBusCH);
                DefData.UpdateCHBusGainData(7, nCurFxCH);

                // The linked partner, if any, is redrawn on row nNextCh1 - 8 from its stored
                // state.
                int nNextCh1 = DefData.setChLink(1, nBusCH);
                if (nNextCh1 >= 0) {

                    nCH = nNextCh1 - 8;
                    vol = DefData.FxCh[nCurFxCH].getSouceState(nNextCh1);
                    InitEditDataBus(vol, nCH);
                }

                // The last argument 4 marks the page 1 bus range, matching the push-bus listener.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4);

                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA1, (byte) 0x07,
                        (byte) 0x00, (byte) nCurFxCH, (byte) 4, null);
            }

        }
    }

    class OnClickListenerEffectorEchoSwitch implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The same button toggles a different bit depending on the tab: bit 0 on the Mixer
            // tab, bit 1 on the Echo tab. A stored value outside 0..3 matches no case, so it is
            // written back and sent unchanged.
            if (TABEFF.TabEffector_Mixer == nCurFxTabEffector) {
                byte fx_state = DefData.FxCh[nCurFxCH].getFX_switch();

                // toggles bit 0 of the switch state
                switch (fx_state) {

                    case 0:
                        fx_state = 1;
                        break;
                    case 1:
                        fx_state = 0;
                        break;
                    case 2:
                        fx_state = 3;
                        break;
                    case 3:
                        fx_state = 2;
                        break;
                }

                DefData.FxCh[nCurFxCH].setFX_switch(fx_state);

                InitDataEffectorSetMixer();
                // The local state is changed and the view redrawn first, so the frame reports a
                // value the screen already shows. The same frame goes out through both WriteData
                // and WriteDataNet.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
            } else if (TABEFF.TabEffector_Echo == nCurFxTabEffector) {
                byte fx_state = DefData.FxCh[nCurFxCH].getFX_switch();

                // toggles bit 1 of the switch state
                switch (fx_state) {

                    case 0:
                        fx_state = 2;
                        break;
                    case 1:
                        fx_state = 3;
                        break;
                    case 2:
                        fx_state = 0;
                        break;
                    case 3:
                        fx_state = 1;
                        break;
                }

                DefData.FxCh[nCurFxCH].setFX_switch(fx_state);

                InitDataEffectorSetEcho();
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
                DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA1, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
            }


        }
    }


    class OnClickListenerEffectorSetEchoEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // An unmatched id leaves 0, which is EDIT_Rev_time on the Mixer tab and EDIT_LSH_Freq
            // on the Echo tab, not "no focus".
            int nFouce = 0;

            // 1 is TABEFF.TabEffector_Mixer. EDIT codes overlap between groups, so the same number
            // means a mixer field here and an echo field below.
            if (1 == nCurFxTabEffector) //Mixer
            {
                switch (id) {
                    case R.id.txtEchoPreDelayLValue:
                        nFouce = EDIT.EDIT_Rev_predelay;
                        break;
                    case R.id.txtEchoRepeatLValue:
                        nFouce = EDIT.EDIT_Rev_drywet;
                        break;
                    case R.id.txtEchoLevelValue:
                        nFouce = EDIT.EDIT_Rev_level;
                        break;
                    case R.id.txtEchoHighShelvingGainValue:
                        nFouce = EDIT.EDIT_Rev_hpf_gain;
                        break;
                    case R.id.txtEchoLowShelvingGainValue:
                        nFouce = EDIT.EDIT_Rev_lpf_gain;
                        break;
                    case R.id.txtEchoHighShelvingFreqValue:
                        nFouce = EDIT.EDIT_Rev_hpf_freq;
                        break;
                    case R.id.txtEchoLowShelvingFreqValue:
                        nFouce = EDIT.EDIT_Rev_lpf_freq;
                        break;
                    case R.id.txtTabEffectorSetMasterGain:
                        nFouce = EDIT.EFIT_MasterGain;
                        break;
                    default:
                        break;
                }

                // The focus setter runs only when the focus changes, so clicking the field that
                // already has focus does nothing.
                if (nFouce != nCurEditFocus) {
                    nCurEditFocus = nFouce;
                    SetMixterEditFocus(nCurEditFocus);
                }
            } else if (TABEFF.TabEffector_Echo == nCurFxTabEffector) {
                switch (id) {
                    case R.id.txtEchoLowShelvingGainValue:
                        nFouce = EDIT.EDIT_LSH_Gain;
                        break;
                    case R.id.txtEchoHighShelvingFreqValue:
                        nFouce = EDIT.EDIT_HSH_Freq;
                        break;
                    case R.id.txtEchoHighShelvingGainValue:
                        nFouce = EDIT.EDIT_HSH_Gain;
                        break;
                    case R.id.txtEchoLevelValue:
                        nFouce = EDIT.EDIT_Level;
                        break;
                    case R.id.txtEchoRepeatLValue:
                        nFouce = EDIT.EDIT_Repeat;
                        break;
                    case R.id.txtEchoDelayLValue:
                        nFouce = EDIT.EDIT_Delay;
                        break;
                    case R.id.txtEchoPreDelayLValue:
                        nFouce = EDIT.EDIT_PreDelay;
                        break;
                    case R.id.txtEchoPreLPFValue:
                        nFouce = EDIT.EDIT_LPF;
                        break;
                    case R.id.txtTabEffectorSetMasterGain:
                        nFouce = EDIT.EFIT_MasterGain;
                        break;
                    default:
                        break;
                }

                if (nFouce != nCurEditFocus) {
                    nCurEditFocus = nFouce;
                    SetEchoEditFocus(nCurEditFocus);
                }
            }
        }
    }

    class ClickListenerEffectorSetArrow implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int nTabValue = SystemActivity.nModuleSel;
            // Changing GEQ channel always drops the focus back to master gain.
            nCurEditFocus = EDIT.EFIT_MasterGain;

            SystemActivity.nModuleSel = nTabValue;
            if (TAB.TabEffectorGEQ1 == nTabValue) {
                nCurGeqCh = 0;
                InitDataEffectorSetGeq();

                // Two frames are sent in this order for the selected GEQ channel.
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurEchoCH, (byte) 0x00);
            } else if (TAB.TabEffectorGEQ2 == nTabValue) {
                nCurGeqCh = 1;
                InitDataEffectorSetGeq();

                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurGeqCh, (byte) 4);
                DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 9, (byte) 0x00, (byte) nCurGeqCh, (byte) 0x00);
            }

        }
    }


    class OnClickListenerEffectorClear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i;
            // All 16 sources of the current FX channel are reset: state 1 and volume 0. Each
            // source's bus gain is updated before the FX channel's own update (type 7) and before
            // the frame is sent.
            for (i = 0; i < 16; i++) {
                DefData.FxCh[nCurFxCH].setSouceState(i, (byte) 1);
                DefData.FxCh[nCurFxCH].setSourceVol(i, (byte) 0);
                DefData.UpdateCHBusGainData(1, i);
            }

            DefData.UpdateCHBusGainData(7, nCurFxCH);
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xA3, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);
            DefData.msg.WriteDataNet(null, (byte) 0x00, (byte) 0xA3, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00);

            InitDataEffector();

            // The activity is told only after the local data and view are refreshed.
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xA3, (byte) 7, (byte) 0x00, (byte) nCurFxCH, (byte) 0x00, null);
        }
    }


    class OnClickListenerTabEffMixer implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Mixer reuses the echo panel; only Source Vol shows the other view.
            viewTabEffectorSetEcho.setVisibility(View.VISIBLE);
            viewTabEffectorSetVolSource.setVisibility(View.GONE);

            nCurFxTabEffector = TABEFF.TabEffector_Mixer;
            InitDataEffector();
        }
    }

    class ClickListenerMicSensitivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each of these tabs calls OnUpdateMasterGain(true) after switching, so mListener must
            // be set before the click. The GEQ and effector tabs do not call it.
            setTable(TAB.TabMicSensitivity);
            mListener.OnUpdateMasterGain(true);
        }
    }

    /**
     * These values are compared against nCurFxTabEffector; Echo and Mixer share one panel.
     */
    public interface TABEFF {
        byte TabEffector_Echo = 0;
        byte TabEffector_Mixer = 1;
        byte TabEffector_SourceVol = 2;
    }

    /**
     * Codes restart at 0 for each group (GEQ, echo, mixer, source volume). A value only has
     * meaning together with the current tab.
     */
    public interface EDIT {
        byte EDIT_EFFECTOR_GAIN = (byte) 80;
        byte EFIT_MasterGain = 16;

        byte EFIT_GeqLevel1 = 0;
        byte EFIT_GeqLevel2 = 1;
        byte EFIT_GeqLevel3 = 2;
        byte EFIT_GeqLevel4 = 3;
        byte EFIT_GeqLevel5 = 4;
        byte EFIT_GeqLevel6 = 5;
        byte EFIT_GeqLevel7 = 6;
        byte EFIT_GeqLevel8 = 7;
        byte EFIT_GeqLevel9 = 8;
        byte EFIT_GeqLevel10 = 9;
        byte EFIT_GeqLevel11 = 10;
        byte EFIT_GeqLevel12 = 11;
        byte EFIT_GeqLevel13 = 12;
        byte EFIT_GeqLevel14 = 13;
        byte EFIT_GeqLevel15 = 14;
        byte EFIT_GeqLevel16 = 15;
        byte EDIT_LSH_Freq = 0;
        byte EDIT_LSH_Gain = 1;
        byte EDIT_HSH_Freq = 2;
        byte EDIT_HSH_Gain = 3;

        byte EDIT_Level = 4;
        byte EDIT_Repeat = 5;
        byte EDIT_Delay = 6;
        byte EDIT_PreDelay = 7;

        byte EDIT_LPF = 8;


        byte EDIT_AutoMixer_GAIN = (byte) 96;
        //MIXER
        byte EDIT_Rev_time = 0;
        byte EDIT_Rev_predelay = 1;
        byte EDIT_Rev_drywet = 2;
        byte EDIT_Rev_level = 3;
        byte EDIT_Rev_hpf_gain = 4;
        byte EDIT_Rev_lpf_gain = 5;
        byte EDIT_Rev_hpf_freq = 6;
        byte EDIT_Rev_lpf_freq = 7;

        //CHANNEL
        byte EDIT_SOURCRE_VOL1 = 0;
        byte EDIT_SOURCRE_VOL2 = 1;
        byte EDIT_SOURCRE_VOL3 = 2;
        byte EDIT_SOURCRE_VOL4 = 3;
        byte EDIT_SOURCRE_VOL5 = 4;
        byte EDIT_SOURCRE_VOL6 = 5;
        byte EDIT_SOURCRE_VOL7 = 6;
        byte EDIT_SOURCRE_VOL8 = 7;

    }

    /**
     * These codes go to setTable and SystemActivity.nModuleSel; GEQ1 and GEQ2 select channels 0
     * and 1.
     */
    public interface TAB {
        byte TabAutoMix = 6;
        byte TabBack = 0x0b;
        byte TabEffector2 = 1;
        byte TabEffectorGEQ1 = 9;
        byte TabEffectorGEQ2 = 10;
        byte TabEffector1 = 0;
        byte TabFeedback = 7;
        byte TabCustomLayer = 3;
        byte TabMicSensitivity = 5;
        byte TabMuteEditGroup = 4;
        byte TabOutInterface = 2;
    }

}
