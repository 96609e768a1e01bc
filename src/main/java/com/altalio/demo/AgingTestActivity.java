/*
 * Runs a device aging-test screen. onCreate binds the views, starts a one-second status refresh on
 * mHandler and registers two broadcast receivers; onStart writes a fixed output-interface table,
 * saves the configuration and imports the test scene from removable storage. The parts share state
 * through static fields on DefData and through three mHandler message codes. HW_REFRESH_TIME
 * reposts itself every second, HW_AUTO_PUSHER reposts itself while the fader cycle is on, and
 * HW_SCENES_LOAD is a ten-second import timeout that the 0xA7 broadcast cancels. Buttons toggle
 * 48V phantom power, switch the language mode, copy a boot logo from a fixed storage path and
 * restore factory data on a worker thread, and onDestroy cancels all three message codes and
 * unregisters both receivers.
 */
package com.altalio.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.EthernetUtil;
import com.altalio.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets DefData.AGING_TEST to true in onCreate and back to false in onDestroy;
 * DefData.mCurrentActivity is set to 5 in onStart and to 3 when Back is pressed.
 */
public class AgingTestActivity extends Activity {

    @BindView(R.id.btnBack)
    Button mBackBt;
    @BindView(R.id.import_scenes)
    TextView mImportScenes;
    @BindView(R.id.import_scenes_bt)
    Button mImportBt;
    @BindView(R.id.pusher_count_tv)
    TextView mPusherCount;
    @BindView(R.id.pusher_switch)
    Button mPusherSwitch;
    @BindView(R.id.voltage_switch)
    Button mVoltageSwitch;
    @BindView(R.id.msg_editText)
    EditText mEdit;
    @BindView(R.id.btnLanguageSwitch)
    Button btnLanguageSwitch;
    @BindView(R.id.btnModifyLogo)
    Button btnModifyLogo;
    @BindView(R.id.tv_time_str)
    TextView mTimeStr;
    @BindView(R.id.tv_timezone)
    TextView mTimeZone;
    @BindView(R.id.btnReset)
    Button mReset;



    @BindView(R.id.mcu_state)
    TextView mMcuState;
    @BindView(R.id.fingerprint_state)
    TextView mFingerprintState;
    /**
     * addPusherGainView collects the nine gain labels in this order; refreshGain fills positions 0
     * to 7 from InCh[0..7] and position 8 from the last OutCh entry.
     */
    @BindView(R.id.ch_gain_1)
    TextView mChGain1;
    @BindView(R.id.ch_gain_2)
    TextView mChGain2;
    @BindView(R.id.ch_gain_3)
    TextView mChGain3;
    @BindView(R.id.ch_gain_4)
    TextView mChGain4;
    @BindView(R.id.ch_gain_5)
    TextView mChGain5;
    @BindView(R.id.ch_gain_6)
    TextView mChGain6;
    @BindView(R.id.ch_gain_7)
    TextView mChGain7;
    @BindView(R.id.ch_gain_8)
    TextView mChGain8;
    @BindView(R.id.ch_gain_9)
    TextView mChGain9;
    @BindView(R.id.txtIp)
    TextView txtEthIP;
    @BindView(R.id.txtEthStatue)
    TextView txtEthStatue;
    /**
     * Both level bars receive the same running Level value from the 0xA9 broadcast with value 4.
     */
    @BindView(R.id.prgbarMasterLevelL)
    VerticalProgressBar prgbarMasterLevelL;
    @BindView(R.id.prgbarMasterLevelR)
    VerticalProgressBar prgbarMasterLevelR;

    /**
     * Gain steps of the first fader cycle. autoPusher walks this array twice, for mCycleOneCount 0
     * to 7, and counts one fader pass each time it reaches index 3.
     */
    short[] mCycleOne = {0, 800, 900, 800};
    /**
     * Both cycle counters go back to 0 whenever changePusherSwitch turns the fader test on, so
     * each run starts again at the first step of mCycleOne.
     */
    int mCycleOneCount = 0;
    int mCycleTowCount = 0;
    /**
     * After the first eight steps, autoPusher alternates between these two gains without end and
     * counts one pass on each 900.
     */
    short[] mCycleTwo = {0, 900};
    /**
     * Running sum of msg[6] minus msg[5] from each 0xA9 broadcast with value 4. Example: Level 0,
     * then msg[5]=3 and msg[6]=7 makes Level 4; the bytes are signed, so 0x80 and above count as
     * negative.
     */
    int Level=0;

    /**
     * The popup, its content view, list, adapter and mode panel are built on the first
     * ShowPopupWindowList call and reused after that.
     */
    PopupWindow popupWindowList = null;
    View vCmpKeySource = null;
    LinearLayout linearEffModeSel = null;
    RecyclerView recycleviewKeySource = null;
    TypeSelectAdapter adapterKeySource = null;//设置适配器对象
    List<String> listKeySource = new ArrayList<>();
    /**
     * The item click handler applies the language choice only while listType is 0, which is its
     * starting value.
     */
    byte listType = 0;
    /**
     * Non-null once mReceiver has been registered, so broadcastReceiverSet registers the network
     * receiver only once; the local filter in that method is a separate object.
     */
    IntentFilter filter = null;
    private ATBroadcastReceiver mATBr = null;

    /**
     * Handles the "com.altalio.live.AgingTestAct" broadcast. The payload is the "message" byte extra,
     * with the command in byte 0 and the value in byte 4. A missing payload or one shorter than 5
     * bytes is ignored.
     */
    class ATBroadcastReceiver extends BroadcastReceiver {
        /**
         * Bytes 1 to 3 of the payload are never read. Java bytes are signed, so each case label
         * casts its constant to byte to match msg[0].
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] msg = intent.getByteArrayExtra("message");
            if (msg == null || msg.length < 5) {
                return;
            }
            byte cmd = msg[0];
            byte value = msg[4];
            switch (cmd) {
                // Cancels the pending HW_SCENES_LOAD timeout first, so it cannot later mark the
                // import as failed, then selects the import button so that refreshScenesState
                // shows success before the loading dialog is closed.
                case (byte) 0xA7: // scene loaded
                    if (mHandler.hasMessages(HW_SCENES_LOAD)) {
                        mHandler.removeMessages(HW_SCENES_LOAD);
                    }
                    mImportBt.setSelected(true);
                    refreshCloseDialog();
                    break;
                case (byte) 0xA9:
                    // Only value 1 selects the fingerprint view, and the one-second refresh turns
                    // that flag into the white 正常 text; with value 4 the length is checked again,
                    // because that form also reads msg[5] and msg[6].
                    if (0x01 == value) {
                        mFingerprintState.setSelected(true);
                    }else if(0x04==value && msg.length >= 7) {
                        byte index = msg[5];
                        byte statemp = msg[6];
                        Level=Level+(statemp-index);
                        prgbarMasterLevelL.setProgress(Level);
                        prgbarMasterLevelR.setProgress(Level);
                    }
                    // Runs for every 0xA9 command, whatever its value, so the gain labels and
                    // fader count shown are always refreshed.
                    refreshGain();//更新Gain
                    break;
            }
        }
    }

    /**
     * Shared by the 0xA7 acknowledgment, the ten-second timeout and the import error path: it
     * redraws the result from mImportBt's selected flag, then closes DefData.LoadingDialog.
     */
    private void refreshCloseDialog() {
        refreshScenesState();
        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
    }

    /**
     * refreshGain indexes positions 0 to 8, so addPusherGainView must fill all nine labels before
     * any gain refresh runs.
     */
    List<TextView> mGainListView = new ArrayList<>();
    /**
     * Display names parsed from the time-zone XML; getTimeZoneStr clears and refills the list,
     * then picks the entry that matches the default zone.
     */
    private final ArrayList<String> mTimeZoneList = new ArrayList<>();

    /**
     * Each loop uses its own code, so removeMessages can cancel the clock, the fader cycle or the
     * import timeout without touching the other two.
     */
    final int HW_REFRESH_TIME = 1001;
    final int HW_AUTO_PUSHER = 2001;
    final int HW_SCENES_LOAD = 3001;
    /**
     * Built with no Looper argument, so the Handler binds to the looper of the thread that creates
     * the activity, and every case below runs on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Started once by onCreate; each run redraws the clock, the time zone, the
                // fingerprint status and the MCU status, then posts itself again after 1000 ms,
                // until onDestroy removes it.
                case HW_REFRESH_TIME:
                    // Formats the current time in the default zone as year年month月day日 followed by
                    // 24-hour hours, minutes and seconds. getTimeZoneStr re-parses the XML
                    // resource on every tick.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    Date currDate = new Date(System.currentTimeMillis());
                    mTimeStr.setText(formatter.format(currDate));
                    String time_zone = getTimeZoneStr();
                    mTimeZone.setText(time_zone);
                    SpannableString sp = new SpannableString("指纹检测："+ (mFingerprintState.isSelected() ? "正常" : "未知"));
                    // The span begins at 5 because 指纹检测 plus the full-width colon is five
                    // characters, so only the status word is colored: white when the flag is set,
                    // red otherwise.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(mFingerprintState.isSelected() ? "#FFFFFF" : "#FF0000")), 5, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mFingerprintState.setText(sp);
                    sp = new SpannableString("MCU通讯："+ (DefData.MCU_STATE ? "正常" : "失败"));
                    // Here the prefix MCU通讯： is six characters (M, C, U, two ideographs and the
                    // colon), so the color span starts at 6 and covers only 正常 or 失败.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(DefData.MCU_STATE ? "#FFFFFF" : "#FF0000")), 6, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mMcuState.setText(sp);
                    Message msgm = mHandler.obtainMessage(HW_REFRESH_TIME);
                    mHandler.sendMessageDelayed(msgm, 1000);
                    break;

                // One fader step: autoPusher sets the gains, refreshGain redraws the labels, a
                // command goes to DefData.msg, and the step reposts itself. autoPusher has already
                // advanced mCycleOneCount, so steps 1 to 7 are followed by 700 ms waits and every
                // step from the eighth on by 1500 ms.
                case HW_AUTO_PUSHER:
                    autoPusher();
                    refreshGain();
                    DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                    // A new Message is built because the one being handled is still in use by the
                    // Looper while it is dispatched, and sending it again would be rejected.
                    msg = new Message();
                    msg.what = HW_AUTO_PUSHER;
                    mHandler.sendMessageDelayed(msg, mCycleOneCount<8?700:1500);
                    break;

                // No 0xA7 acknowledgment arrived within ten seconds, so the import is shown as
                // failed and the dialog is closed.
                case HW_SCENES_LOAD:
                    mImportBt.setSelected(false);
                    refreshCloseDialog();
                    break;
            }
        }
    };

    /**
     * With mCycleOneCount from 0 to 7, the indices 0,1,2,3,0,1,2,3 give gains 0,800,900,800 twice
     * and add 2 to DefData.AT_PUSHER_COUNT. After that the indices alternate 0,1, giving 0 then
     * 900 and adding 1 on each 900. mCycleOneCount stops at 8, so the first branch never runs
     * again until it is reset.
     */
    private void autoPusher() {
        short value = 0;
        if (mCycleOneCount < 8) {
            int index = mCycleOneCount % 4;
            value = mCycleOne[index];
            mCycleOneCount++;
            if (index == 3) DefData.AT_PUSHER_COUNT++;
        } else {
            int index = mCycleTowCount % 2;
            value = mCycleTwo[index];
            if (index == 1) DefData.AT_PUSHER_COUNT++;
            mCycleTowCount++;
        }
        // Nine targets: loop indices 0 to 7 map to InCh[0..7] and index 8 maps to the last OutCh
        // entry, the same mapping refreshGain uses to show them.
        for (int index = 0; index < 9; index++) {
            if (index == 8) {
                DefData.OutCh[DefData.OutCh.length - 1].setGain(value);
            } else {
                DefData.InCh[index].setGain(value);
            }
        }
    }

    /**
     * Views must be bound before anything else touches them. HW_REFRESH_TIME is posted rather than
     * called directly, so its first run comes after onCreate has returned. The fader count is
     * reset so each visit starts at zero.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aging_test);
        ButterKnife.bind(this);
        DefData.AT_PUSHER_COUNT = 0;
        DefData.AGING_TEST = true;
        mHandler.sendEmptyMessage(HW_REFRESH_TIME);
        broadcastReceiverSet();
        addPusherGainView();
        refreshScenesState();
        sendInitData();
        onListener();

    }

    /**
     * Replaces DefData.AT_BT_STATE with a new 17-byte array of zeros, writes a command, and opens
     * the keyboard for mEdit.
     */
    private void sendInitData() {
        DefData.AT_BT_STATE = new byte[17];
        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
        DefData.ShowKeyboard(this, mEdit);
    }

    private void addPusherGainView() {
        mGainListView.clear();
        mGainListView.add(mChGain1);
        mGainListView.add(mChGain2);
        mGainListView.add(mChGain3);
        mGainListView.add(mChGain4);
        mGainListView.add(mChGain5);
        mGainListView.add(mChGain6);
        mGainListView.add(mChGain7);
        mGainListView.add(mChGain8);
        mGainListView.add(mChGain9);
    }

    /**
     * The import result lives only in mImportBt's selected flag: selected shows white 成功,
     * otherwise red 失败. getEnglishSys value 1 labels the language button as English-only; any
     * other value labels it as switchable.
     */
    void refreshScenesState() {
        mImportScenes.setText(mImportBt.isSelected() ? "成功" : "失败");
        mImportScenes.setTextColor(Color.parseColor(mImportBt.isSelected() ? "#FFFFFF" : "#FF0000"));
        if (DefData.SysData.getEnglishSys()==1){
            btnLanguageSwitch.setText("纯英文版本");
        }else{
            btnLanguageSwitch.setText("可中英文切换版本");
        }
    }

    /**
     * mATBr listens for the AgingTestAct action through DefData.registerAppReceiver; mReceiver
     * listens for Wi-Fi and connectivity changes, and onDestroy unregisters both.
     */
    void broadcastReceiverSet() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.altalio.live.AgingTestAct");
        mATBr = new ATBroadcastReceiver();
        DefData.registerAppReceiver(this, mATBr, filter);
        if (this.filter == null) {
            this.filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            this.filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mReceiver, this.filter);
        }
    }

    /**
     * Runs every time the activity becomes visible, so the level-index reset, the output-table
     * save and the scene import repeat when the user comes back from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DefData.mCurrentActivity = 5;
        String time_zone = getTimeZoneStr();
        mTimeZone.setText(time_zone);
        DefData.AT_LEVEL_INDEX = 0;
        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xC1, (byte) 0, (byte) 0x00, (byte) 0x00, (byte) 0); //传输电平值
        byte num = 56;
        // A 16-entry output-interface table is handed to DefData by reference, enabled, stored in
        // SysData and saved; restoreFactory installs a different table.
        byte byteOutInterfaceRear[] = new byte[]{0,1,2,3,4,6,8,10,4,4,5,5,5,5,5,5};
        DefData.byteCustomOutInterface=byteOutInterfaceRear;
        DefData.bCustomOutInterfaceEnable=true;
        DefData.SysData.setOut_config(DefData.byteCustomOutInterface);
        DefData.SaveConfigData();    //保存数据库
        DefData.msg.WriteData((byte) 0x2, (byte) 0x0, (byte) 0xA1, (byte) 0x6, (byte) 0x0, (byte) 0x0, (byte) num);
        InitDataEthernet();
        importTestScenes(this,false);
    }

    /**
     * Any touch-down hides the keyboard while the input method is active, and the event is still
     * passed on, so a tap on mEdit hides the keyboard and its click listener then shows it again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                DefData.hideKeyboard(this, mEdit);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called before an import or a factory reset, so the fader cycle stops changing gains while
     * the scene or the reset data is applied; the button label then goes back to the start text.
     */
    void checkAutoPusher() {
        if (DefData.AT_PUSHER_TEST) {
            if (mHandler.hasMessages(HW_AUTO_PUSHER)) {
                mHandler.removeMessages(HW_AUTO_PUSHER);
            }
            DefData.AT_PUSHER_TEST = false;
            mPusherSwitch.setText("启动推子老化测试");
        }
    }

    /**
     * Back opens SystemActivity with no transition animation and finishes this activity, so
     * onDestroy then cancels the loops and unregisters the receivers.
     */
    void onListener() {
        mImportBt.setOnClickListener(v -> importTestScenes(this,false));
        mEdit.setOnClickListener(v -> DefData.ShowKeyboard(this, mEdit));
        mPusherSwitch.setOnClickListener(v-> changePusherSwitch());
        mVoltageSwitch.setOnClickListener(v-> changeVoltage());
        btnLanguageSwitch.setOnClickListener(v-> OnSwitchLanguage());
        btnModifyLogo.setOnClickListener(v-> OnClickedModifyLogo());
        mReset.setOnClickListener(v-> restoreFactory(this));
        mBackBt.setOnClickListener(v -> {
            Intent it = new Intent();
            it.setClass(this, SystemActivity.class);
            startActivity(it);
            DefData.mCurrentActivity = 3;
            /* 设置窗口进入和退出动画 */
            AgingTestActivity.this.overridePendingTransition(0, 0);
            finish();
        });
    }

    /**
     * Flips the button state, then gives every InCh entry except the last two the same phantom
     * flag, writing one command per channel with the channel index as the sixth argument. Example:
     * with 18 input channels, channels 0 to 15 are switched.
     */
    private void changeVoltage() {
        mVoltageSwitch.setSelected(!mVoltageSwitch.isSelected());
        mVoltageSwitch.setText(mVoltageSwitch.isSelected()?"48V开":"48V关");
        mVoltageSwitch.setBackgroundResource(mVoltageSwitch.isSelected()? R.drawable.switch_red_on:R.drawable.switch_off);
        for(int i=0;i<DefData.InCh.length-2;i++){
            DefData.InCh[i].setPhantom((byte) (mVoltageSwitch.isSelected()?1:0));
            DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA1, (byte) 1, (byte) 0, (byte) i, (byte) 1);
        }
        //发送更新数据
        DefData.SenUpdateAllACtivityMsg(this,(byte)0xA7,(byte)0,(byte)0,(byte)0,(byte)0xFF,null);
    }

    private void OnSwitchLanguage() {
        ShowPopupWindowList((byte)0);
    }

    /**
     * The first block runs only once and wires the item handler. The popup is first sized at 3/12
     * of the screen width and 4/12 of its height, but type 0 resizes it to 4/25 of the width and
     * 3/12 of the height; on a 1920x1080 screen that gives 307x270. Any other type builds nothing
     * and shows nothing.
     */
    void ShowPopupWindowList(byte type){
        if (vCmpKeySource == null) {
            vCmpKeySource = getLayoutInflater().inflate(R.layout.channel_setting_cmp_keysource, null);
            recycleviewKeySource = vCmpKeySource.findViewById(R.id.recycleviewKeySource);
            linearEffModeSel = vCmpKeySource.findViewById(R.id.linearEffModeSel);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
            recycleviewKeySource.setLayoutManager(gridLayoutManager);
            adapterKeySource= new TypeSelectAdapter(this,listKeySource);
            recycleviewKeySource.setAdapter(adapterKeySource);
            adapterKeySource.setOnItemClickListener(new TypeSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int posion) {
                    // Position 0 selects the switchable mode with Chinese as the language, and
                    // position 1 selects English-only with English. The choice is saved before the
                    // UI is relabelled, and the popup closes after any click, whatever listType
                    // is.
                    if(listType==0) {
                        adapterKeySource.setCurSel(posion);
                        DefData.SysData.setEnglishSys((byte) posion);
                        if (posion==0){
                            btnLanguageSwitch.setText("可中英文切换版本");
                            DefData.SysData.setLanguage((byte) 0);
                            DefData.SaveSystemData();
                            UpdateLanguage((byte) 0);
                        }else{
                            btnLanguageSwitch.setText("纯英文版本");
                            DefData.SysData.setLanguage((byte) 1);
                            DefData.SaveSystemData();
                            UpdateLanguage((byte) 1);
                        }
                    }
                    popupWindowList.dismiss();
                }
            });
        }

        if (popupWindowList == null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int hight = getResources().getDisplayMetrics().heightPixels;
            popupWindowList = new PopupWindow(vCmpKeySource, width*3/12, hight*4/12);
            ColorDrawable dw = new ColorDrawable(0xF1F2EC);
            popupWindowList.setBackgroundDrawable(dw);
            popupWindowList.setOutsideTouchable(true);
            popupWindowList.setFocusable(true);
        }
        if (type==0) {
            listKeySource.clear();
            listKeySource.add("可中英文切换版本");
            listKeySource.add("纯英文版本");
            if (DefData.SysData.getEnglishSys()==0){
                adapterKeySource.setCurSel(0);
            }else{
                adapterKeySource.setCurSel(1);
            }
            int[]  location=new int[2];
            linearEffModeSel.setBackgroundResource(R.drawable.system_ipmode_back);
            linearEffModeSel.setPadding(10, DataTypeTransform.dp2px(this,25), DataTypeTransform.dp2px(this,10), DataTypeTransform.dp2px(this,10));
            int width =getResources().getDisplayMetrics().widthPixels* 4 / 25;
            int hight = getResources().getDisplayMetrics().heightPixels * 3 / 12;
            btnLanguageSwitch.getLocationOnScreen(location);
            int marginleftworkspace = btnLanguageSwitch.getLeft();
            int x = location[0];
            int y = location[1];
            popupWindowList.setWidth(width);
            popupWindowList.setHeight(hight);
            popupWindowList.showAsDropDown(btnLanguageSwitch);
        }
    }
    /**
     * Switches the app's resource locale, relabels the lock button, then renames the bus gain
     * entries in 18 input, 9 output and 2 effect lists: BUS and IN become 输出 and 输入 for Chinese,
     * and the reverse for English. Names that match neither pair are left alone, so a second call
     * with the same argument changes nothing.
     */
    void UpdateLanguage(byte english) {
        if(english==0){
            Resources resources = this.getResources();//获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();//获得设备的dpi等等
            Configuration config = resources.getConfiguration();//获得配置信息
            config.locale = Locale.SIMPLIFIED_CHINESE;//简体中文
            resources.updateConfiguration(config, dm);
            //锁界面
            if(DefData.SysData.getLock()==1)DefData.btnLock.setText(getResources().getString(R.string.firstlock));
            else if(DefData.SysData.getLock()==2)DefData.btnLock.setText(getResources().getString(R.string.secondlock));
            //输入通道
            for(int MIndex=0;MIndex<18;MIndex++){
                for(int Index=0;Index<DefData.InBusGainList[MIndex].size();Index++){
                    String name= DefData.InBusGainList[MIndex].get(Index).getName();
                    if(name.equals("BUS"))    name="输出";
                    else if(name.equals("IN"))    name="输入";
                    DefData.InBusGainList[MIndex].get(Index).setName(name);
                }
            }
            //混响通道
            for(int MIndex=0;MIndex<9;MIndex++){
                for(int Index=0;Index<DefData.OutBusGainList[MIndex].size();Index++){
                    String name= DefData.OutBusGainList[MIndex].get(Index).getName();
                    if(name.equals("BUS"))    name="输出";
                    else if(name.equals("IN"))    name="输入";
                    DefData.OutBusGainList[MIndex].get(Index).setName(name);
                }
            }
            //效果器通道
            for(int MIndex=0;MIndex<2;MIndex++){
                for(int Index=0;Index<DefData.FXBusGainList[MIndex].size();Index++){
                    String name= DefData.FXBusGainList[MIndex].get(Index).getName();
                    if(name.equals("BUS"))    name="输出";
                    else if(name.equals("IN"))    name="输入";
                    DefData.FXBusGainList[MIndex].get(Index).setName(name);
                }
            }
        }
        else{
            Resources resources = this.getResources();//获得res资源对象
            DisplayMetrics dm = resources.getDisplayMetrics();//获得设备的dpi等等
            Configuration config = resources.getConfiguration();//获得配置信息
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config, dm);
            //锁界面
            if(DefData.SysData.getLock()==1) DefData.btnLock.setText(getResources().getString(R.string.firstlock));
            if(DefData.SysData.getLock()==2)DefData.btnLock.setText(getResources().getString(R.string.secondlock));
            //输入通道
            for(int MIndex=0;MIndex<18;MIndex++){
                for(int Index=0;Index<DefData.InBusGainList[MIndex].size();Index++){
                    String name= DefData.InBusGainList[MIndex].get(Index).getName();
                    if(name.equals("输出"))    name="BUS";
                    else if(name.equals("输入"))    name="IN";
                    DefData.InBusGainList[MIndex].get(Index).setName(name);
                }
            }
            //混响通道
            for(int MIndex=0;MIndex<9;MIndex++){
                for(int Index=0;Index<DefData.OutBusGainList[MIndex].size();Index++){
                    String name= DefData.OutBusGainList[MIndex].get(Index).getName();
                    if(name.equals("输出"))    name="BUS";
                    else if(name.equals("输入"))    name="IN";
                    DefData.OutBusGainList[MIndex].get(Index).setName(name);
                }
            }
            //效果器通道
            for(int MIndex=0;MIndex<2;MIndex++){
                for(int Index=0;Index<DefData.FXBusGainList[MIndex].size();Index++){
                    String name= DefData.FXBusGainList[MIndex].get(Index).getName();
                    if(name.equals("输出"))    name="BUS";
                    else if(name.equals("输入"))    name="IN";
                    DefData.FXBusGainList[MIndex].get(Index).setName(name);
                }
            }
        }
        //发送更新数据
        DefData.SenUpdateAllACtivityMsg(this, (byte)0xA1, (byte)6, (byte)0, (byte)0, (byte)7, null);
    }
    /**
     * Both branches read the address from EthernetUtil.getStaticIps and differ only in the mode
     * label. An empty map or an empty ipAddress shows 0.0.0.0.
     */
    void InitDataEthernet() {
        String IpMode= EthernetUtil.getEthernetConnectMode(this);
        String strIp="0.0.0.0";
        if(IpMode=="DHCP") {
            txtEthStatue.setText("以太网IP模式："+getResources().getString(R.string.dhcp));
            Map<String,String> ips=EthernetUtil.getStaticIps(this);
            if(ips.size()>0) strIp=ips.get("ipAddress");
            if(strIp.isEmpty()) strIp="0.0.0.0";
            txtEthIP.setText("IP:"+strIp);
        }
        else {
            txtEthStatue.setText("以太网IP模式："+getResources().getString(R.string.staticip));
            Map<String,String> ips=EthernetUtil.getStaticIps(this);
            if(ips.size()>0) strIp=ips.get("ipAddress");
            if(strIp.isEmpty()) strIp="0.0.0.0";
            txtEthIP.setText("IP:"+strIp);
        }
    }

    /**
     * import test scenes
     *
     * @param mode true: silent; false: shows a LoadingDialog
     */
    private void importTestScenes(Context context,boolean mode) {
        // Stops the fader cycle and, when mode is false, opens the loading dialog. It then looks
        // for gm16test.hm on each storage volume except the primary one and applies each file
        // found. Success is confirmed only by the later 0xA7 broadcast; in silent mode no timeout
        // is posted, and every caller here passes false.
        checkAutoPusher();
        if (mode == false) {
            String hint = getResources().getString(R.string.loadingscene);
            DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(context, hint);
        }
        StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up by name through reflection; if the lookup or the call
            // throws, the catch block marks the import as failed and closes the dialog.
            Method method = StorageManager.class.getMethod("getVolumePaths");
            method.setAccessible(true);
            String[] paths = (String[]) method.invoke(sm);
            String main = Environment.getExternalStorageDirectory().getPath();
            for (int index = 0; index < paths.length; index++) {
                // Every non-primary volume that holds the file is imported in turn, so two such
                // volumes cause two imports.
                if (!main.equals(paths[index])) {
                    String sdCard = paths[index];
                    File file = new File(sdCard + File.separator + "gm16test.hm");
                    if (file.exists()) {
                        DefData.ImportScene(file.getPath());
                        int count = 0;
                        byte scenesIndex = 0;
                        // Finds the first scene named gm16test and keeps its id and its list
                        // position. If none matches, both stay 0, so scene id 0 is loaded and key
                        // light 0 is lit.
                        for (int i = 0; i < DefData.arrScene.size(); i++) {
                            String name = DefData.arrScene.get(i).getStrName();
                            if (name.equals("gm16test")) {
                                scenesIndex = DefData.arrScene.get(i).getId();
                                count = i;
                                break;
                            }
                        }
                        DefData.UpdateLoadSceneData(scenesIndex);
                        //更新按键灯数据
                        for (int btnIndex = 0; btnIndex < 8; ++btnIndex) {
                            if (count == btnIndex) DefData.BtnState[2][9 + btnIndex] = 1;
                            else DefData.BtnState[2][9 + btnIndex] = 0;
                        }
                        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                        // The same connection timeout and beat values are set again after a
                        // factory reset.
                        DefData.nConnTimeOut = 150;
                        DefData.nBeatTime = 50;
                        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA7, (byte) 0, (byte) (scenesIndex & 0xff), (byte) 0, (byte) 0);
                        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0x0, (byte) 0x0, (byte) 40);
                        DefData.SenUpdateAllACtivityMsg(context, (byte) 0xA7, (byte) 0, (byte) (scenesIndex & 0xff), (byte) 0, (byte) 0xff, null);
                    }
                }
            }
            // The timeout is posted even when no volume held the file, so without an
            // acknowledgment the screen shows failure after ten seconds.
            if (mode == false) mHandler.sendEmptyMessageDelayed(HW_SCENES_LOAD, 10 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            mImportBt.setSelected(false);
            refreshCloseDialog();
        }
    }

    /**
     * Opens the loading dialog, then does the whole reset on a new thread: it rebuilds the config
     * file, resets every channel, effect, echo and graphic EQ block to its init data, writes the
     * device commands, and finally waits for the dialog to close.
     */
    private void restoreFactory(Context context) {
        checkAutoPusher();
        String hint = getResources().getString(R.string.factorysetting);
        DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(context, hint);
        new Thread(new Runnable() {
            // Counts the 100 ms polls of the wait loop at the end of run.
            int nCount = 0;

            public void run() {
                int i;
                DefData.byteCustomOutInterface=new byte[]{0,1,4,5,6,7,12,13,0,4,5,5,5,5,5,5};
                DefData.DeleteFile(DefData.strConfigPath);
                DefData.InitFile(DefData.strConfigPath);
                System.arraycopy(DefData.byteInitAutoLayer, 0, DefData.AutoLayer, 0, DefData.AutoLayer.length);
                DefData.LoadConfigData();
                // The language is read before LoadSystemData and written back afterwards, so a
                // factory reset keeps the current language.
                byte english = DefData.SysData.getLanguage();
                DefData.LoadSystemData();
                DefData.SysData.setLanguage(english);
                DefData.SaveConfigData();
                DefData.SaveSystemData();
                DefData.bSoloState=false;

                //初始化Library数据(暂定)
                SharedPreferencesUtil.getInstance(context).putSP("EFFECTOR_LIB", DefData.effLibList);
                //各路输入
                for (int Index = 0; Index < 18; Index++) {
                    DefData.InChColor[Index].setByteData(DefData.byteInitChName);//输入数据
                    DefData.InChColor[Index].setStrName(DefData.In_Name[Index]);
                    DefData.InCh[Index].setByteData(DefData.byteInitInData);//输入数据
                    for (i = 0; i < 4; i++) {
                        DefData.InFilter[Index].setFilterFreq(i, DefData.InCh[Index].getEQFreq(i));
                        DefData.InFilter[Index].setFilterGain(i, DefData.InCh[Index].getEQGain(i)); //EQ GAIN
                        DefData.InFilter[Index].setFilterQ(i, DefData.InCh[Index].getEQQ(i));
                        DefData.InEQBypassGain[Index][i] = DefData.InCh[Index].getEQGain(i); //EQ GAIN
                    }
                    DefData.bInBypass[Index]=false;
                    DefData.InCh[Index].setEqByPass((byte)(DefData.bInBypass[Index]==true?1:0));
                    if(Index<16) DefData.InFilter[Index].setFilterFreq(i, DefData.InCh[Index].getXoverFreq());
                    DefData.InFilter[Index].UpdatePoint(-1);
                }
                //混响路数
                for (int Index = 0; Index < 9; Index++) {
                    DefData.OutChColor[Index].setByteData(DefData.byteInitChName);//输出数据
                    DefData.OutChColor[Index].setStrName(DefData.Out_Name[Index]);
                    DefData.OutCh[Index].setByteData(DefData.byteInitOutData);//输出数据
                    for (i = 0; i < 4; i++) {
                        DefData.OutFilter[Index].setFilterFreq(i, DefData.OutCh[Index].getEQFreq(i));
                        DefData.OutFilter[Index].setFilterGain(i, DefData.OutCh[Index].getEQGain(i)); //EQ GAIN
                        DefData.OutFilter[Index].setFilterQ(i, DefData.OutCh[Index].getEQQ(i));
                        DefData.OutEQBypassGain[Index][i] = DefData.OutCh[Index].getEQGain(i); //EQ GAIN
                    }
                    // i is again 4 after the band loop, so point 4 of each of the nine output
                    // filters gets the crossover frequency.
                    DefData.OutFilter[Index].setFilterFreq(i,DefData.OutCh[Index].getXoverFreq());
                    DefData.bOutBypass[Index]=false;
                    DefData.OutCh[Index].eq_reset=(byte)(DefData.bOutBypass[Index]==true?1:0);
                    DefData.OutFilter[Index].UpdatePoint(-1);
                }

                //Effector
                DefData.EffMoudle.setByteData(DefData.byteInitEffectorData);
                // Filter point 0 takes the getRev_lpf values and point 1 the getRev_hpf values
                // from the freshly loaded effector data.
                for (i = 0; i < 2; i++) {
                    if (i == 0) {
                        DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_lpf_type());
                        DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_lpf_freq());
                        DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_lpf_gain());
                    } else {
                        DefData.EffFilter.setFilterType(i, DefData.EffMoudle.getRev_hpf_type());
                        DefData.EffFilter.setFilterFreq(i, DefData.EffMoudle.getRev_hpf_freq());
                        DefData.EffFilter.setFilterGain(i, DefData.EffMoudle.getRev_hpf_gain());
                    }
                }
                DefData.EffFilter.UpdatePoint(-1);

                //Echo
                for (int j = 0; j < DefData.EchoMoudle.length; j++) {
                    DefData.EchoMoudle[j].setByteData(DefData.byteInitEchoData[j]);
                    for (int k = 0; k < 2; k++) {
                        DefData.EchoFilter[j].setFilterType(k, DefData.EchoMoudle[j].getEqType(k));
                        DefData.EchoFilter[j].setFilterFreq(k, DefData.EchoMoudle[j].getEqFreq(k));
                        DefData.EchoFilter[j].setFilterGain(k, DefData.EchoMoudle[j].getEqLevel(k));
                    }
                    DefData.EchoFilter[j].UpdatePoint(-1);
                }
                for (int j = 0; j < DefData.geq.length; j++) {
                    for (int k = 0; k < DefData.geq[j].length; k++) {
                        DefData.geq[j][k].setByteData(DefData.byteInitGeqData);
                    }
                }
                //效果器
                for (int Index = 0; Index < DefData.FxCh.length; Index++) {
                    DefData.FxCh[Index].setByteData(DefData.byteInitBusFXData);
                    DefData.UpdateCHBusGainData(7,Index);
                }
                for (int Index = 0; Index < 18; Index++) {
                    DefData.UpdateCHBusGainData(1,Index);
                }
                for (int Index = 0; Index < 9; Index++) {
                    DefData.UpdateCHBusGainData(4,Index);
                }
                //按键灯
                DefData.BtnState[2][8] = 0;
                for (i = 0; i < 8; ++i) DefData.BtnState[2][9 + i] = 0;

                DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0);
                DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xB0, (byte) 0xFF, (byte) 0, (byte) 0, (byte) 0);
                DefData.nConnTimeOut = 150;
                DefData.nBeatTime = 50;
                DefData.msg.WriteData((byte) 0x2, (byte) 0x0, (byte) 0xA7, (byte) 0, (byte) 0xFF, (byte) 0x0, (byte) 0);

                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA6, (byte) 0, (byte) 0xFF, (byte) 0, (byte) 0);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 0x0C, (byte) 0, (byte) 0, (byte) 0);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA3, (byte) 0x0D, (byte) 0, (byte) 0, (byte) 0);
                DefData.SenUpdateAllACtivityMsg(context, (byte) 0xA7, (byte) 0, (byte) 0xff, (byte) 0, (byte) 0xff, null);

                DefData.resetLib(context, () -> {
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA2, (byte) 0xef, (byte) 0, (byte) 0, (byte) 0);//同步Lib给客户端
                });

                // Polls every 100 ms while the dialog is still showing. If it is still open after
                // 201 polls, about 20 seconds, this thread closes it and shows the restore-failed
                // tip.
                while (true) {
                    if (false == WeiboDialogUtils.isDlgShowing()) break;
                    if (nCount++ <= 200) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
                        String hint = getResources().getString(R.string.restorefailed);
                        DefData.ShowTipsDialog(context, hint);
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Before a new chain starts, any pending HW_AUTO_PUSHER is removed, because two chains at once
     * would double the step rate and skip steps. Turning the test off removes the pending step,
     * and the counters then keep their values until the next start.
     */
    private void changePusherSwitch() {
        DefData.AT_PUSHER_TEST = !DefData.AT_PUSHER_TEST;
        if (DefData.AT_PUSHER_TEST) {
            mPusherSwitch.setText("关闭推子老化测试");
            mCycleOneCount = 0;
            mCycleTowCount = 0;
            if (mHandler.hasMessages(HW_AUTO_PUSHER)) {
                mHandler.removeMessages(HW_AUTO_PUSHER);
            }
            mHandler.sendEmptyMessage(HW_AUTO_PUSHER);
        } else {
            mPusherSwitch.setText("启动推子老化测试");
            mHandler.removeMessages(HW_AUTO_PUSHER);
        }
    }

    /**
     * Picks the Chinese or the English time-zone XML from the SysData language. The two next calls
     * step past the document start and the root start tag; event types 1, 2 and 3 are the
     * XmlPullParser END_DOCUMENT, START_TAG and END_TAG values.
     */
    String getTimeZoneStr() {
        String time_zone = "";
        int myZone = -1;
        String myID = TimeZone.getDefault().getID();
        // the list is rebuilt on every call
        mTimeZoneList.clear();
        try {
            Resources r = getResources();
            XmlResourceParser xml;
            if (DefData.SysData.getLanguage()==0) {
                xml = r.getXml(R.xml.timezones);
            }else{
                xml = r.getXml(R.xml.timezones_en);
            }
            xml.next();
            xml.next();
            int xmlEventType;
            // Each pass looks for the next element. For a timezone element, attribute 0 is the id
            // and nextText reads the display name and leaves the parser on its end tag. The loop
            // then moves past that end tag and stops at the root's end tag. It returns an empty
            // string if the document ends early or no id matches the default zone.
            while ((xmlEventType = xml.getEventType()) != 3) {
                while (xmlEventType != 2) {
                    if (xmlEventType == 1) {
                        return "";
                    }
                    xml.next();
                    xmlEventType = xml.getEventType();
                }
                if (xml.getName().equals("timezone")) {
                    String timeZoneId = xml.getAttributeValue(0);
                    String displayName = xml.nextText();
                    mTimeZoneList.add(displayName);
                    if (myID.equals(timeZoneId)) {
                        myZone = mTimeZoneList.size() - 1;
                    }
                }
                while (xml.getEventType() != 3) {
                    xml.next();
                }
                xml.next();
            }
            xml.close();
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        if (myZone != -1) {
            time_zone = mTimeZoneList.get(myZone);
        }
        return time_zone;
    }

    /**
     * Cancels all three message loops so none runs after the views are gone, unregisters both
     * receivers, writes the closing commands and sends the update broadcast, then calls super.
     */
    @Override
    protected void onDestroy() {
        DefData.AGING_TEST = false;
        if (mHandler.hasMessages(HW_REFRESH_TIME)) {
            mHandler.removeMessages(HW_REFRESH_TIME);
        }
        if (mHandler.hasMessages(HW_AUTO_PUSHER)) {
            mHandler.removeMessages(HW_AUTO_PUSHER);
        }
        if (mHandler.hasMessages(HW_SCENES_LOAD)) {
            mHandler.removeMessages(HW_SCENES_LOAD);
        }
        unregisterReceiver(mATBr);
        unregisterReceiver(mReceiver);
        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xC1, (byte) 0, (byte) 0, (byte) 0, (byte) 1);
        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
        DefData.msg.WriteData((byte) 2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
        DefData.SenUpdateAllACtivityMsg(this,(byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0x3, null);
        super.onDestroy();
    }

    /**
     * Each label shows gain/10 - 80 in dB; the arithmetic is done before the string is joined. For
     * the cycle values, 0 shows -80 dB, 800 shows 0 dB and 900 shows 10 dB.
     */
    private void refreshGain() {
        for (int i = 0; i < 9; i++) {
            if (i == 8) {
                mGainListView.get(i).setText(DefData.OutCh[DefData.OutCh.length - 1].getGain() / 10 - 80 + " dB");
            } else {
                mGainListView.get(i).setText(DefData.InCh[i].getGain() / 10 - 80 + " dB");
            }
        }
        String hint = "推子老化次数：" + DefData.AT_PUSHER_COUNT;
        mPusherCount.setText(hint);
    }

    /**
     * Maps CopyLogo's codes to a dialog title: 0 success, 1 no source file, 2 the old file could
     * not be deleted, 3 the copy failed, anything else an empty title. The dialog cannot be
     * cancelled and closes only through its confirm button.
     */
    private void OnClickedModifyLogo(){
        String strTip;
        int result = CopyLogo();
        if (0 == result) {
            strTip = "修改开机LOGO成功，重启设备生效" ;
        } else if (1 == result) {
            strTip = "U盘的bootlogo.bmp文件不存在";
        } else if (2 == result) {
            strTip = "删除bootlogo.bmp文件失败";
        } else if (3 == result) {
            strTip = "修改开机LOGO失败";
        } else {
            strTip = "";
        }

        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle(strTip)
                .setIcon(R.drawable.tips)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.confirm),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0,int arg1)
                    {
                    }
                }).create().show();
    }


    /**
     * Returns 1 if the source is missing, not a regular file or unreadable, 2 if the existing
     * target cannot be deleted, and 0 after copying in 1024-byte chunks. Any exception, including
     * one thrown while the streams are being closed, falls through to 3.
     */
    public int  CopyLogo() {
        try {
            File oldFile = new File("/storage/udiskh/bootlogo.bmp");
            if (!oldFile.exists() || !oldFile.isFile() || !oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return 1;
            } else {
                File newFile = new File("/bootloader/bootlogo.bmp");
                if (newFile.exists()) {
                    Log.e("--Method--", "copyFile:  newFile exist,delete");
                    if (newFile.delete()==false) return 2;
                }
                try (FileInputStream fosfrom = new FileInputStream("/storage/udiskh/bootlogo.bmp");
                     FileOutputStream fosto = new FileOutputStream("/bootloader/bootlogo.bmp")) {
                    byte bt[] = new byte[1024];
                    int c;
                    while ((c = fosfrom.read(bt)) != -1) {
                        fosto.write(bt, 0, c);
                    }
                    fosto.flush();
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 3;
    }
    /**
     * Same copy pattern for the boot animation but with a boolean result: true after a full copy,
     * false if the source check fails or any exception is thrown; the result of the delete call is
     * not checked.
     */
    public boolean CopyBootAnimation() {
        try {
            File oldFile = new File("/storage/udiskh/bootanimation.zip");
            if (!oldFile.exists() || !oldFile.isFile() || !oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else {
                File newFile = new File("/system/media/bootanimation.zip");
                if (newFile.exists()) {
                    Log.e("--Method--", "copyFile:  newFile exist,delete");
                    newFile.delete();
                }
                try (FileInputStream fosfrom = new FileInputStream("/storage/udiskh/bootanimation.zip");
                     FileOutputStream fosto = new FileOutputStream("/system/media/bootanimation.zip")) {
                    byte bt[] = new byte[1024];
                    int c;
                    while ((c = fosfrom.read(bt)) != -1) {
                        fosto.write(bt, 0, c);
                    }
                    fosto.flush();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mobile and Wi-Fi changes are only logged. An Ethernet connect redraws the mode label and the
     * address the same way InitDataEthernet does; a disconnect redraws the mode label and shows
     * 0.0.0.0.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                int nType = networkInfo.getType();
                NetworkInfo.State state = networkInfo.getState();
                Log.i("TAG", "以太网 type=" + nType);
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    Log.i("TAG", "TYPE_MOBILE ");
                    if (state == NetworkInfo.State.CONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.CONNECTED");
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.DISCONNECTED");
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    Log.i("TAG", "TYPE_WIFI ");
                    if (state == NetworkInfo.State.CONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.CONNECTED");
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.DISCONNECTED");
                    }
                } else if (nType == ConnectivityManager.TYPE_ETHERNET) {
                    Log.i("TAG", "TYPE_ETHERNET ");
                    if (state == NetworkInfo.State.CONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.CONNECTED");
                        //显示连接信息
                        if (txtEthStatue != null) {
                            String IpMode = EthernetUtil.getEthernetConnectMode(AgingTestActivity.this);
                            String strIp = "0.0.0.0";
                            if (IpMode == "DHCP") {
                                txtEthStatue.setText("以太网IP模式："+getResources().getString(R.string.dhcp));
                                Map<String,String> ips=EthernetUtil.getStaticIps(AgingTestActivity.this);
                                if(ips.size()>0) strIp=ips.get("ipAddress");
                                if(strIp.isEmpty()) strIp="0.0.0.0";
                            }
                            else {
                                txtEthStatue.setText("以太网IP模式："+getResources().getString(R.string.staticip));
                                Map<String,String> ips=EthernetUtil.getStaticIps(AgingTestActivity.this);
                                if(ips.size()>0) strIp=ips.get("ipAddress");
                                if(strIp.isEmpty()) strIp="0.0.0.0";
                            }
                            if (txtEthIP != null) txtEthIP.setText("IP:"+strIp);
                        }
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        //显示连接信息
                        if (EthernetUtil.getEthernetConnectMode(AgingTestActivity.this) == "DHCP") {
                            txtEthStatue.setText("以太网IP模式："+getResources().getString(R.string.dhcp));
                        }else{
                            txtEthStatue.setText("以太网IP模式："+getResources().getString(R.string.staticip));
                        }
                        Log.i("TAG", "android.net.NetworkInfo.State.DISCONNECTED");
                        //显示连接信息
                        if (txtEthIP != null) {
                            txtEthIP.setText("IP:0.0.0.0");
                        }
                    }
                }

            }
        }
    };
}
