/*
 * Runs a full-screen control screen: a row of tab buttons swaps six lazily created fragments in
 * one container, while a header shows the current scene, a clock, network icons, the master gain
 * and the master level bars. Two receivers drive it. One decodes byte-array broadcasts from the
 * rest of the app and routes each to the visible fragment, to scene loading, to gain stepping or
 * to button handling. The other reacts to Wi-Fi, connectivity and Ethernet changes and turns Wi-Fi
 * off while Ethernet is up. State is shared through static fields such as nTabSel, nModuleSel and
 * CurSelEditSys and through DefData, whose msg writer sends the control frames. Views exist only
 * after the asynchronous inflation started in onCreate finishes, so most view code runs from that
 * callback or returns early while views are null.
 */
package com.altalio.demo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.AsyncLayoutInflater;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altalio.comunicate.MinaClientThread;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;
import com.altalio.struct.EthernetUtil;
import com.altalio.struct.WifiAPUtil;
import com.altalio.struct.WifiAdmin;
import com.altalio.webserver.ClientInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import me.drakeet.support.toast.ToastCompat;

public class SystemActivity extends FragmentActivity implements SystemFragment.FragmentListener, MultimediaFragment.FragmentListener , SettingFragment.FragmentListener , SceneFragment.FrameListener{
    /**
     * Named tab indices. Home_System equals the index 0 that selectTab uses for the system tab,
     * and dispatchTouchEvent compares nTabSel against it.
     */
    private interface HOME {
        byte Home_System = 0;
        byte Home_Scene = 1;
        byte Home_Multimedia = 2;
        byte Home_Setting = 3;
        byte Home_Level =4 ;
        byte Home_UserManual =5 ;
    }

    /**
     * Header views. Each stays null until InitControl runs from the inflation callback, which is
     * why several methods and both receivers test them before use.
     */
    TextView txtEthernetState = null;
    private Button     btnVersion = null;
    TextView  txtServerConnectState = null;
    private TextView   txtSysCurScene = null;  // 当前场景
    private TextView   txtSysCurTime = null;   // 当前时间
    private Button     btnCancel = null;
    private Button     btnSystem = null;
    private Button     btnScene = null;
    private Button     btnMultimedia = null;
    Button      btnSetting = null;
    Button      btnLevelMeter = null;
    Button      btnUserManual = null;
    /**
     * Tab fragments. selectTab creates each one on its first selection and afterwards only hides
     * and shows it, so a fragment keeps its state while another tab is visible. Until then the
     * field is null, and every caller checks for that.
     */
    SystemFragment frgSystem = null;
    SceneFragment frgScene = null;
    MultimediaFragment frgMultimedia = null;
    SettingFragment frgSetting = null;
    LevelMeterFragment frgLevelMeter = null;
    UserManualFragment frgUserManual = null;

    /**
     * Master gain area. layoutMasterGain is hidden only on the user-manual tab. txtMasterGain
     * shows the gain string of DefData.OutCh[8], and the two bars show the master levels written
     * by SetLevelValue.
     */
    RelativeLayout layoutMasterGain = null;
    TextView    txtMasterGain = null;
    TextView    txtSOLO = null;      // SOLO  状态
    VerticalProgressBar prgbarMasterLevelL = null;
    VerticalProgressBar prgbarMasterLevelR= null;

    /**
     * Chooses which system-tab control receives spin steps from -87 broadcasts: the value 5 sends
     * them to spinEdit for the master gain, any other value to SystemFragment.SpinEditValue.
     * Static, so the choice survives the activity being recreated.
     */
    public static byte CurSelEditSys = 5;
    private SystemSettingBroadcastReceiver br=null;
    /**
     * Selected tab (0 or 2 to 6) and selected settings module. Both are static, so a recreated
     * activity reopens the same tab in InitData and other classes can read them. Modules 9 and 10
     * get two extra frames whenever the user leaves them.
     */
    public static int nModuleSel = 0;
    public static int nTabSel = 0;
    /**
     * SSID of the Wi-Fi network last reported connected, stored without surrounding quotes. It is
     * cleared on disconnect and compared with the supplicant's report when a DISCONNECTED state
     * arrives.
     */
    public static String strSelSsid = "";
    public static String strSelBssid= "";
    /**
     * Filter for mReceiver. It is non-null only once mReceiver has been registered, and onDestroy
     * relies on that before unregistering.
     */
    private IntentFilter filter = null;
    /**
     * Counts presses of button index 3 within one 500 ms window. The runnable that reads it resets
     * it to 0. The token marks those runnables on the handler.
     */
    private static int clickNum = 0;
    private final Object clickToken = new Object();
    /**
     * Last lock value pushed to the fragments by LockControl. It starts at 0, so the first call
     * propagates only when the stored lock is nonzero.
     */
    private byte panLock = 0;
    /**
     * True only from onCreate until the next onStart.
     */
    boolean bCreate = false;
    public static WifiAdmin mWifiAdmin ; // wifi管理类
    public static Timer timer = null;
    /**
     * Points at the live instance from onCreate until onDestroy clears it.
     */
    public static SystemActivity instanceSys = null;
    /**
     * Hotspot helper that InitData queries for the access-point state; onDestroy releases it.
     */
    WifiAPUtil mWifiAp = null;

    /**
     * The platform calls this two-argument form only for activities declared to persist across
     * reboots. All real setup lives in the one-argument onCreate below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content is set. Here content is set later,
        // inside the inflation callback.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Language 0 selects Simplified Chinese; any other value, or a null SysData, selects
        // English. updateConfiguration applies the choice to this Resources, so the strings loaded
        // later by InitText follow it.
        if(DefData.SysData != null && DefData.SysData.getLanguage() == 0){  // 中文
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }else{
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
        // mWifiAdmin is static and shared across activity instances, so only the first onCreate
        // builds it.
        if(mWifiAdmin == null){
            mWifiAdmin = new WifiAdmin(this); // wifi管理类
        }
        if(mWifiAp == null)mWifiAp = new WifiAPUtil(this);  // Wifi热点类
        // The layout is inflated off the main thread. setContentView, view lookup, data filling
        // and receiver registration all wait for this callback, so lifecycle code that runs before
        // it may still find null views.
        new AsyncLayoutInflater(this).inflate(R.layout.system_activity, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                setContentView(view);
                InitControl();
                InitData();
                // The br == null test keeps a second callback from registering the app receiver
                // twice. The filter declared here is a local that names only the app's own action.
                if(br == null) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.altalio.live.SystemAct");
                    br = new SystemSettingBroadcastReceiver();
                    // 注册Receiver
                    DefData.registerAppReceiver(SystemActivity.this, br, filter);
                }

                // This is the field, not the local declared above. Setting it marks mReceiver as
                // registered, which onDestroy checks.
                if(filter == null){
                    filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// WIFI开关
                    filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);// WIFI扫描结果
                    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
                    filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
                    registerReceiver(mReceiver, filter);
                }
            }
        });
        // Set synchronously, before the inflated views exist.
        bCreate = true;
        instanceSys =SystemActivity.this;
        Log.i("TAG","可见界面 ----设置界面onCreate");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as the current one in DefData. Every path that starts
        // ComAssistantActivity sets the same field to 1.
        DefData.mCurrentActivity = 3;
        Log.i("TAG","可见界面  onResume");
    }


    @Override
    protected void onStart() {
        super.onStart();
        bCreate = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fills the header from shared state and reopens the saved tab. It returns early until the
     * views exist, because both the inflation callback and handler message 5 reach it.
     */
    void InitData(){
        if(txtSysCurScene == null)return;
        String scene = "";
        // Linear search by scene id. If no scene matches, the label is set to the empty string.
        byte id = DefData.SysData.getLoadid() ;// 当前场景号
        for(int i = 0; i < DefData.arrScene.size(); i++ ) {
            if (id == DefData.arrScene.get(i).getId()) {
                scene = DefData.arrScene.get(i).getStrName();
                break;
            }
        }

        txtSysCurScene.setText(scene);  // 当前场景

        // An EthernetUtil state of 2 is treated as Ethernet up, both here and throughout
        // mReceiver.
        if(EthernetUtil.isEthernetState(SystemActivity.this) == 2 ){    // 网口打开
            txtEthernetState.setBackgroundResource(R.drawable.ethernet_on);
        }else{
            txtEthernetState.setBackgroundResource(R.drawable.ethernet_off);
        }

        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The rack icon has three states. _0 means Wi-Fi and hotspot are both off. _1 means Wi-Fi
        // is on without an available active network, or the hotspot is on. _2 means Wi-Fi is on
        // with an available active network. The active network is whatever the system reports as
        // default, so Ethernet counts too.
        if(WifiManager.WIFI_STATE_ENABLED == mWifiManager.getWifiState()) {
            btnVersion.setBackgroundResource(R.drawable.mx16rack_1);
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getActiveNetworkInfo();
            boolean bConnect = wifiInfo != null ? wifiInfo.isAvailable() : false ;
            if(bConnect){
                btnVersion.setBackgroundResource(R.drawable.mx16rack_2);
            }
        }else {
            if(mWifiAp != null && WifiAPUtil.WIFI_AP_STATE_ENABLED == mWifiAp.getWifiAPState() ){    //  开热点
                btnVersion.setBackgroundResource(R.drawable.mx16rack_1);
            }else {
                btnVersion.setBackgroundResource(R.drawable.mx16rack_0);	//  关闭热点
            }
        }

        // Shows the localized connect label, two spaces and the web-socket client count, for
        // example the label followed by "  3" for three clients. With no clients the text is
        // cleared.
        if(DefData.manageWebSocket.getWebSocketSize() > 0) {
            txtServerConnectState.setText(getResources().getString(R.string.connect) + "  " + DefData.manageWebSocket.getWebSocketSize() );
        }else{
            txtServerConnectState.setText("");
        }
        txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));
        // ResetBtnImag and selectTab read the static nTabSel, so a recreated activity reopens the
        // last tab instead of tab 0.
        ResetBtnImag(nTabSel);
        selectTab(nTabSel);
        // Runs after selectTab so that a fragment created just now is locked as well, but only if
        // the stored lock differs from panLock.
        LockControl();
        if(frgSystem != null)frgSystem.RemoveBackButton();
    }

    /**
     * Propagates DefData.SysData's lock value to each existing fragment, but only when it differs
     * from the cached panLock. For example, with panLock 0 and a stored lock of 2, the five
     * fragments lock and panLock becomes 2; a repeat call then does nothing. The user-manual
     * fragment is not included.
     */
    void LockControl(){ // 锁住控件
        if(DefData.SysData != null  ){
            if(panLock != DefData.SysData.getLock()){
                panLock = DefData.SysData.getLock();
                if(frgSystem != null)frgSystem.LockControl();
                if(frgScene != null)frgScene.LockControl();
                if(frgMultimedia != null)frgMultimedia.LockControl();
                if(frgSetting != null)frgSetting.LockControl();
                if(frgLevelMeter != null)frgLevelMeter.LockControl();
            }
        }
    }

    /**
     * Looks up the views once; the btnSystem null check turns repeat calls into no-ops. It must
     * run after setContentView, which the inflation callback guarantees.
     */
    private void InitControl(){
        if(btnSystem == null ){
            txtEthernetState =(TextView) findViewById(R.id.txtEthernetState);
            btnVersion =(Button) findViewById(R.id.btnVersion);
            txtServerConnectState =(TextView) findViewById(R.id.txtServerConnectState);
            txtSysCurScene =(TextView) findViewById(R.id.txtSysCurScene);  // 当前场景
            txtSysCurTime =(TextView) findViewById(R.id.txtSysCurTime);  // 当前时间

            btnCancel = (Button)findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new ClickListenerSysCancel());
            btnSystem = (Button)findViewById(R.id.btnSystem);
            btnSystem.setOnClickListener(new ClickListenerSystem());
            btnScene = (Button)findViewById(R.id.btnScene);
            btnScene.setOnClickListener(new ClickListenerScene());
            btnMultimedia = (Button)findViewById(R.id.btnMultimedia);
            btnMultimedia.setOnClickListener(new ClickListenerMultimedia());
            btnSetting = (Button)findViewById(R.id.btnSetting);
            btnSetting.setOnClickListener(new ClickListenerSetting());
            btnLevelMeter = (Button)findViewById(R.id.btnLevelMeter);
            btnLevelMeter.setOnClickListener(new ClickListenerLevelMeter());
            btnUserManual= (Button)findViewById(R.id.btnUserManual);
            btnUserManual.setOnClickListener(new ClickListenerUserManual());
            layoutMasterGain = (RelativeLayout) findViewById(R.id.layoutMasterGain);
            txtMasterGain= (TextView) findViewById(R.id.txtMasterGain); // 全局GAIN
            // Tapping the master gain moves spin focus to it on the current tab.
            txtMasterGain.setOnClickListener(new OnClickListenerSetEditFocus());
            txtSOLO = (TextView) findViewById(R.id.txtSOLO); // SOLO 状态

            prgbarMasterLevelL = (VerticalProgressBar) findViewById(R.id.prgbarMasterLevelL);
            prgbarMasterLevelR = (VerticalProgressBar) findViewById(R.id.prgbarMasterLevelR);
            InitText();
        }

    }

    /**
     * Moves the spin target to the master gain on the current tab. The values written here are the
     * ones the receiver's -87 branch with b5 4 tests to route steps to spinEdit: 5 on tabs 0 and
     * 3, and 16, 80 or 96 on tab 4.
     */
    class OnClickListenerSetEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.txtMasterGain){
                if(nTabSel == 0){
                    if(frgSystem != null) {
                        CurSelEditSys = 5;
                        frgSystem.setEditCtrlFocus(CurSelEditSys );
                    }
                }else if(nTabSel == 3){ // 多媒体
                    if(frgMultimedia != null) {
                        MultimediaFragment.CurSelEdit = 5;
                        frgMultimedia.setCurSelEdit();
                    }
                }else if(nTabSel == 4){ // 设置
                    // Modules 9 and 10 use focus 16, modules 0 and 1 use 80, and module 6 uses 96.
                    // Other modules keep their current focus, yet the highlight below is still
                    // drawn.
                    if(nModuleSel == 9 || nModuleSel == 10) {
                        SettingFragment.nCurEditFocus = 16;
                    } else if(nModuleSel == 0 || nModuleSel == 1) {
                        SettingFragment.nCurEditFocus = 80;
                    } else if(nModuleSel ==6) {
                        SettingFragment.nCurEditFocus = 96;
                    }
                    OnUpdateMasterGain(true);
                    if(frgSetting != null)frgSetting.setEditFocus();
                }
            }
        }
    }

    /**
     * Both accessors return null until their tab has been opened once.
     */
    public Fragment getMultimediaFragment() {
        return frgMultimedia;
    }
    public Fragment getSettingFragment() {
        return frgSetting;
    }

    /**
     * Reloads every label from resources, then asks each existing fragment to do the same. The
     * receiver calls it for a -95 frame with b2 6 and b5 7. Button labels are skipped until the
     * views exist, but the fragments are still refreshed.
     */
    public void InitText(){

        if(btnSystem != null){

            // Unlike InitData, a count of zero leaves the previous text in place.
            if(DefData.manageWebSocket.getWebSocketSize() > 0) {
                txtServerConnectState.setText(getResources().getString(R.string.connect) + "  " + DefData.manageWebSocket.getWebSocketSize() );
            }

            String lpszText = getResources().getString(R.string.system); // 系统
            btnSystem.setText(lpszText);

            lpszText = getResources().getString(R.string.scenes); // 场景
            btnScene.setText(lpszText);

            lpszText = getResources().getString(R.string.player); // 多媒体
            btnMultimedia.setText(lpszText);

            lpszText = getResources().getString(R.string.setup); // 设置
            btnSetting.setText(lpszText);

            lpszText = getResources().getString(R.string.meter); // 电平
            btnLevelMeter.setText(lpszText);

            lpszText = getResources().getString(R.string.manual); // 手册
            btnUserManual.setText(lpszText);

        }
        if(frgSystem != null)frgSystem.InitText();
        if(frgScene != null)frgScene.InitText();
        if(frgMultimedia != null)frgMultimedia.InitText();
        if(frgSetting != null)frgSetting.InitText();
        if(frgLevelMeter != null)frgLevelMeter.InitText();  // 电平
        if(frgUserManual != null)frgUserManual.InitText();

    }


    @Override
    public void OnUpdateAPStatue(boolean curSel ){
        if(curSel ){    //  开热点
            btnVersion.setBackgroundResource(R.drawable.mx16rack_1);
        }else {
            btnVersion.setBackgroundResource(R.drawable.mx16rack_0);	//  关闭热点
        }
    }

    @Override
    public void OnUpdateMasterGain(boolean curSel ){
        if(curSel ){
            txtMasterGain.setBackgroundResource(R.drawable.back_black_border_orange);
        }else {
            txtMasterGain.setBackgroundResource(R.drawable.edit_no_border );
        }
    }

    @Override
    public void OnUpdateSceneName( ){
        if(txtSysCurScene == null)return;
        String scene = "";
        byte id = DefData.SysData.getLoadid() ;// 当前场景号
        for(int i = 0; i < DefData.arrScene.size(); i++ ) {
            if (id == DefData.arrScene.get(i).getId()) {
                scene = DefData.arrScene.get(i).getStrName();
                break;
            }
        }

        txtSysCurScene.setText(scene);  // 当前场景
    }

    /**
     * Highlights the button for tab nCur and dims the other five. Tab 6 also hides the master gain
     * area, and each other listed tab shows it. Any other value, such as 1, leaves all backgrounds
     * unchanged.
     */
    private void ResetBtnImag(int nCur) {
        if (btnSystem == null ) return;
        switch (nCur) {
            case 0:
                btnSystem.setBackgroundResource(R.drawable.system_middle_on);
                btnScene.setBackgroundResource(R.drawable.system_middle_off);
                btnMultimedia.setBackgroundResource(R.drawable.system_middle_off);
                btnSetting.setBackgroundResource(R.drawable.system_middle_off);
                btnLevelMeter.setBackgroundResource(R.drawable.system_middle_off);
                btnUserManual.setBackgroundResource(R.drawable.system_middle_off);
                layoutMasterGain.setVisibility(View.VISIBLE);

                break;
            case 2:
                btnSystem.setBackgroundResource(R.drawable.system_middle_off);
                btnScene.setBackgroundResource(R.drawable.system_middle_on);
                btnMultimedia.setBackgroundResource(R.drawable.system_middle_off);
                btnSetting.setBackgroundResource(R.drawable.system_middle_off);
                btnLevelMeter.setBackgroundResource(R.drawable.system_middle_off);
                btnUserManual.setBackgroundResource(R.drawable.system_middle_off);
                layoutMasterGain.setVisibility(View.VISIBLE);
                break;
            case 3:
                btnSystem.setBackgroundResource(R.drawable.system_middle_off);
                btnScene.setBackgroundResource(R.drawable.system_middle_off);
                btnMultimedia.setBackgroundResource(R.drawable.system_middle_on);
                btnSetting.setBackgroundResource(R.drawable.system_middle_off);
                btnLevelMeter.setBackgroundResource(R.drawable.system_middle_off);
                btnUserManual.setBackgroundResource(R.drawable.system_middle_off);
                layoutMasterGain.setVisibility(View.VISIBLE);

                break;
            case 4:
                btnSystem.setBackgroundResource(R.drawable.system_middle_off);
                btnScene.setBackgroundResource(R.drawable.system_middle_off);
                btnMultimedia.setBackgroundResource(R.drawable.system_middle_off);
                btnSetting.setBackgroundResource(R.drawable.system_middle_on);
                btnLevelMeter.setBackgroundResource(R.drawable.system_middle_off);
                btnUserManual.setBackgroundResource(R.drawable.system_middle_off);
                layoutMasterGain.setVisibility(View.VISIBLE);
                break;
            case 5:
                btnSystem.setBackgroundResource(R.drawable.system_middle_off);
                btnScene.setBackgroundResource(R.drawable.system_middle_off);
                btnMultimedia.setBackgroundResource(R.drawable.system_middle_off);
                btnSetting.setBackgroundResource(R.drawable.system_middle_off);
                btnLevelMeter.setBackgroundResource(R.drawable.system_middle_on);
                btnUserManual.setBackgroundResource(R.drawable.system_middle_off);
                layoutMasterGain.setVisibility(View.VISIBLE);
                break;
            case 6:
                btnSystem.setBackgroundResource(R.drawable.system_middle_off);
                btnScene.setBackgroundResource(R.drawable.system_middle_off);
                btnMultimedia.setBackgroundResource(R.drawable.system_middle_off);
                btnSetting.setBackgroundResource(R.drawable.system_middle_off);
                btnLevelMeter.setBackgroundResource(R.drawable.system_middle_off);
                btnUserManual.setBackgroundResource(R.drawable.system_middle_on);
                layoutMasterGain.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }



    /**
     * Only queues hide operations in the caller's transaction; nothing is committed here.
     * Fragments that were never created are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (frgSystem != null)
            transaction.hide(frgSystem);
        if (frgScene != null)
            transaction.hide(frgScene);
        if (frgMultimedia != null)
            transaction.hide(frgMultimedia);
        if(frgSetting != null)
            transaction.hide(frgSetting);
        if(frgLevelMeter != null)
            transaction.hide(frgLevelMeter);
        if(frgUserManual != null)
            transaction.hide(frgUserManual);


    }

    /**
     * 选择一个页卡
     * @param nCur 目标页卡
     */
    private synchronized void selectTab(int nCur ) {
        // Before switching, if the system tab is current while nModuleSel still holds 9 or 10, two
        // frames carrying SettingFragment.nCurGeqCh are sent. nModuleSel is static and not every
        // path resets it, so it can still hold those values here.
        if(nTabSel == 0 ){ // 当前是系统界面
            if(nModuleSel ==9 || nModuleSel==10){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) SettingFragment.nCurGeqCh, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) SettingFragment.nCurGeqCh, (byte) 0);

            }
        }
        // nTabSel is updated before the fragment work, so callers that run ResetBtnImag(nTabSel)
        // afterwards get the new tab.
        nTabSel = nCur;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Everything is hidden first, and the chosen fragment is then added or shown in the same
        // transaction. For a known index only that fragment ends up visible; for any other index
        // all stay hidden.
        hideFragments(transaction);
        switch (nCur) {
            case 0:
                if (null == frgSystem) {
                    frgSystem = new SystemFragment();
                    frgSystem.setFragmentListener(this);
                }
                // The fragment is added under its tab number as tag only when neither the instance
                // nor that tag is already in the manager; otherwise it is just shown. InitData is
                // called before the transaction commits, so on first selection it runs before the
                // fragment's views are created.
                if(!frgSystem.isAdded() && fragmentManager.findFragmentByTag("0")==null) {
                    transaction.add(R.id.id_content,frgSystem,"0");
                }else{
                    transaction.show(frgSystem);
                }
                frgSystem.InitData();
                break;
            case 2:

                if (null == frgScene) {
                    frgScene = new SceneFragment();
                    frgScene.setFrameListener(this);
                }

                if(!frgScene.isAdded() && fragmentManager.findFragmentByTag("2")==null) {
                    transaction.add(R.id.id_content,frgScene,"2");
                }else{
                    transaction.show(frgScene);
                }

                frgScene.InitData();
                break;
            case 3:
                if (null == frgMultimedia) {
                    frgMultimedia = new MultimediaFragment();
                    frgMultimedia.setFragmentListener(this);
                }

                if(!frgMultimedia.isAdded() && fragmentManager.findFragmentByTag("3")==null) {
                    transaction.add(R.id.id_content,frgMultimedia,"3");
                }else{
                    transaction.show(frgMultimedia);
                }
                Log.i("TAG","多媒体   展示");
                frgMultimedia.InitData();

                break;
            case 4:
                if (null == frgSetting) {
                    frgSetting = new SettingFragment();
                    frgSetting.setFragmentListener(this);
                    System.out.println("添加Settings 1");
                }
                if(!frgSetting.isAdded()  && fragmentManager.findFragmentByTag("4")==null) {
                    transaction.add(R.id.id_content,frgSetting,"4");
                    System.out.println("添加Settings 2");
                }else{
                    System.out.println("添加Settings 2");
                    transaction.show(frgSetting);
                }
                // The settings fragment is told which module to open before its data is loaded.
                frgSetting.SetTabModule(nModuleSel);
                frgSetting.InitData();
                break;
            case 5:
                if (null == frgLevelMeter) {
                    frgLevelMeter = new LevelMeterFragment();
                }
                if(!frgLevelMeter.isAdded() && fragmentManager.findFragmentByTag("5")==null) {
                    transaction.add(R.id.id_content,frgLevelMeter,"5");
                }else{
                    transaction.show(frgLevelMeter);
                }
                frgLevelMeter.InitData();
                break;
            case 6:
                if (null == frgUserManual) {
                    frgUserManual = UserManualFragment.newInstance();
                }
                if(!frgUserManual.isAdded() && fragmentManager.findFragmentByTag("6")==null) {
                    transaction.add(R.id.id_content,frgUserManual,"6");
                }else{
                    transaction.show(frgUserManual);
                }
                frgUserManual.InitData();
                break;

            default:
                break;

        }
        // executePendingTransactions first flushes earlier queued transactions.
        // commitAllowingStateLoss lets the switch happen even after state has been saved, at the
        // cost of that change not being restored. A failure is only logged.
        try {
            fragmentManager.executePendingTransactions();
            transaction.commitAllowingStateLoss();

        }catch (Exception e){
            e.printStackTrace();
            Log.e("sss","transaction.commit-ERROR");
        }
    }

    /**
     * 隐藏全部页卡
     */
    public synchronized void  selectTabBack() {
        // nTabSel is left unchanged, so the next InitData reopens the same tab.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);


        try {
            fragmentManager.executePendingTransactions();
            transaction.commitAllowingStateLoss();

        }catch (Exception e){
            e.printStackTrace();
            Log.e("sss","transaction.commit-ERROR");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触屏点击时软键盘响应
        if (ev.getAction() == MotionEvent.ACTION_DOWN && nTabSel == HOME.Home_System) {
            // On a touch-down while the system tab is showing, SystemFragment decides whether to
            // hide the soft keyboard. The event always goes on to normal dispatch afterwards.
            if(frgSystem != null)frgSystem.isShouldHideInput(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hands an APK file to the system package installer as a new task, without a transition
     * animation.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, getPackageName() + ".android7.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Leaves this screen for ComAssistantActivity after resetting the shared mode flags.
     */
    class ClickListenerSysCancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears flag [2][5] and sends the frame the code comments call leaving the mode. The
            // same frame is sent once more below, after the effector selection is reset.
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                    (byte) 0, (byte)0, (byte) 1);	//解除模式
            // Leaving settings modules 9 or 10 resets nModuleSel to 0 and sends the same extra
            // pair of frames that the tab listeners send.
            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                SystemActivity.nModuleSel=0;
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);

            }
            // -1 marks that no effector channel and no direction are selected.
            SettingFragment.nCurSelEffectorCH = -1;
            SettingFragment.nCurSelEffectorDir = -1;

            DefData.BtnState[0][6] = 0;
            DefData.BtnState[2][6] = 0;
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                    (byte) 0, (byte)0, (byte) 1);	//解除模式
            // Starts ComAssistantActivity without animation and records 1 as the current activity
            // in DefData. This activity is not finished here.
            Intent intent = new Intent(SystemActivity.this,
                    ComAssistantActivity.class);
            startActivity(intent);
            DefData.mCurrentActivity = 1;
            overridePendingTransition(0, 0);
        }
    }
    /**
     * Unlike the other tab listeners it has no early return, so tapping it while already on tab 0
     * reloads the system fragment's data.
     */
    class ClickListenerSystem implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.v("设置界面点击", "系统");
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                    (byte) 0, (byte)0, (byte) 1);	//解除模式

            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) 0, (byte) 0);

            }
            nTabSel = 0;
            ResetBtnImag(nTabSel);
            selectTab( nTabSel);
        }
    }
    /**
     * Ignored when the scene tab is already open. Otherwise it clears flag [2][5], sends the leave
     * frame, adds the extra pair when leaving modules 9 or 10, switches to tab 2 and highlights
     * the master gain.
     */
    class ClickListenerScene implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.v("设置界面点击", "场景");
            if(nTabSel == 2)return;
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                    (byte) 0, (byte)0, (byte) 1);	//解除模式
            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) 0, (byte) 0);

            }
            nTabSel = 2;
            ResetBtnImag(nTabSel);
            selectTab( 2);
            OnUpdateMasterGain(true );
        }
    }
    /**
     * Same sequence for tab 3, except that the master gain highlight is left as it is.
     */
    class ClickListenerMultimedia implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.v("设置界面点击", "多媒体");

            if(nTabSel == 3)return;
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                    (byte) 0, (byte)0, (byte) 1);	//解除模式
            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) 0, (byte) 0);

            }
            nTabSel = 3;
            ResetBtnImag(nTabSel);
            selectTab( 3);
        }
    }
    /**
     * Flag [2][5] becomes 1 only if nModuleSel was already 0 before this tap. The module is then
     * forced to 0, so settings always opens on its first module.
     */
    class ClickListenerSetting implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.v("设置界面点击", "设置");
            if(nTabSel == 4)return;
            if(SystemActivity.nModuleSel == 0 ) DefData.BtnState[2][5] = 1;
            else DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);	//解除模式

            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) 0, (byte) 0);
            }
            nTabSel = 4;
            nModuleSel = 0;
            ResetBtnImag(nTabSel);
            selectTab( 4);
        }
    }

    /**
     * Same sequence for the level-meter tab 5, ending with the master gain highlighted.
     */
    class ClickListenerLevelMeter implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.v("设置界面点击", "电平");
            if(nTabSel == 5)return;
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);	//解除模式

            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) 0, (byte) 0);
            }
            nTabSel = 5;
            ResetBtnImag(nTabSel);
            selectTab( 5);
            OnUpdateMasterGain(true );
        }
    }

    /**
     * Before opening the manual tab, closes and removes every web-socket client, resetting its
     * heartbeat count and queued messages.
     */
    class ClickListenerUserManual implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Walks from the last index down, so removing an entry does not shift the clients
            // still to be visited. With three clients it visits 2, 1, then 0.
            for (int i = DefData.manageWebSocket.getWebSocketSize() - 1; i >= 0; i--) {
                ClientInfo clientInfo = DefData.manageWebSocket.getWebSocket(i);
                if (clientInfo != null) {
                    Log.i("TAG","网络主动断开"+clientInfo.getSocket());
                    clientInfo.closeWebSocket();
                    clientInfo.setCountHeartServer(0);
                    clientInfo.clearMsgList();
                    DefData.manageWebSocket.removeWebSocket(clientInfo);
                }

            }

            Log.v("设置界面点击", "用户手册");
            DefData.BtnState[2][5] = 0;
            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);	//解除模式

            if(4 == nTabSel && (SystemActivity.nModuleSel ==9 || SystemActivity.nModuleSel==10)){
                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                        (byte) 0, (byte) 0, (byte) 3);
                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                        (byte) 0, (byte) 0);
            }
            nTabSel = 6;
            ResetBtnImag(nTabSel);
            selectTab( 6);
            OnUpdateMasterGain(true );
        }
    }

    /**
     * Fills the master level bars from DefData.nLeveValue. While solo is active it uses indices 32
     * and 33 and shows the SOLO label; otherwise it uses 34 and 35 and hides the label. It does
     * nothing until the bars are inflated.
     */
    public void SetLevelValue(){
        if(prgbarMasterLevelL != null){
            if(DefData.bSoloState ){
                txtSOLO.setVisibility(View.VISIBLE);
                prgbarMasterLevelL.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[32]));
                prgbarMasterLevelR.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[33]));
            }else {
                txtSOLO.setVisibility(View.INVISIBLE);
                prgbarMasterLevelL.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34]));
                prgbarMasterLevelR.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[35]));
            }

        }
    }

    /**
     * Refreshes the clock and, on the multimedia tab, the playback and recording progress, then
     * the client count.
     */
    void UpdateSysTime(){
        if(txtSysCurTime == null)return;
        // The pattern puts the time first, then the date, followed by a trailing space. The
        // formatter uses the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd "); // 格式化系统时间
        Date date = new Date();
        String  lpszShowTime =  formatter.format(date) ;
        txtSysCurTime.setText(lpszShowTime);

        // 获取播放进度
        if(nTabSel == 3 && frgMultimedia != null ){
            frgMultimedia.UpdatePlayProgress();
        }

        // While the record status is 1 the recording progress updates. Any other status polls the
        // save progress instead, so only one of the two updates per call.
        if(1 == DefData.mrgRecord.getRecordStatue()  ){ // 录音中
            // 获取录音进度
            if(nTabSel == 3 && frgMultimedia != null ){
                frgMultimedia.UpdateRecordProgress();
            }
        }else{  // 录音结束
            // 获取是否处于存储状态
            if(nTabSel == 3 && frgMultimedia != null ){
                frgMultimedia.UpdateSaveRecordProgress(  );
            }
        }

        if(DefData.manageWebSocket.getWebSocketSize() > 0){
            txtServerConnectState.setText(getResources().getString(R.string.connect) + "  " + DefData.manageWebSocket.getWebSocketSize() );
        }else{
            txtServerConnectState.setText("");
        }

    }

    /**
     * Steps the gain of OutCh[8] by 10 units per count: it subtracts nDec*10, adds nInc*10 and
     * clamps the result to 0..900. For example, 450 with nDec 0 and nInc 2 becomes 470, and 895
     * with nInc 1 is clamped to 900.
     */
    void spinEdit( int nDec , int nInc ){
        if(txtMasterGain == null)return;
        short nValue =  DefData.OutCh[8].getGain() ;
        nValue-=(nDec *10 );
        nValue+=(nInc *10 );
        if(nValue < 0)nValue = 0;
        else if(nValue > 900)nValue = 900;
        DefData.OutCh[8].setGain(nValue  );
        byte nCh = 8 ;
        int nPro = 3 ;
        // In settings modules 9 and 10, the displayed gain and the frames refer to
        // SettingFragment.nCurGeqCh with a last byte of 4; otherwise they refer to channel 8 with
        // 3. The stored change is always made on OutCh[8].
        if(SystemActivity.nModuleSel==9 || SystemActivity.nModuleSel == 10){
            nCh = (byte) SettingFragment.nCurGeqCh;
            nPro = 4;
        }
        txtMasterGain.setText( DefData.OutCh[nCh].getStrGain(0));
        // Other activities are told about the change, then the same frame goes to the device
        // through WriteData and to network clients through WriteDataNet.
        DefData.SenUpdateComACtivityMsg(this, (byte) -95, (byte) 4, (byte) 0, (byte) 8, (byte)1,null);	// 发送更新控制消息广播
        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, nCh, (byte) nPro);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, nCh, (byte) nPro);
    }

    /**
     * Acts on every nonzero entry of DefData.BtnState[1], treating its index as a pressed button.
     * Index 8 refreshes the multimedia channel, 5 opens settings or returns, 6 returns to
     * ComAssistantActivity, 9 to 16 offer to load scene positions 0 to 7, and 3 plays, pauses or
     * returns depending on the click count. Several entries can act in one call. The result is
     * true on every path.
     */
    boolean UpdateBtnStatue( ){

        for(int i = 0 ; i <  DefData.BtnState[1].length;i++){
            if(DefData.BtnState[1][i] != 0 ){

                switch (i) {
                    case 8:
                        if(nTabSel == 3 && frgMultimedia != null )
                            frgMultimedia.InitDataChannel();
                        break;
                    case 5:
                        // On the settings tab in modules 0 or 1 this press means going back: it
                        // clears the flags, closes dialogs and starts ComAssistantActivity. The
                        // break leaves the switch, not the loop, so later indices are still
                        // checked.
                        if(4 == nTabSel ){
                            if(0 == nModuleSel || 1 == nModuleSel){
                                DefData.BtnState[2][6] = 0;
                                DefData.BtnState[2][5] = 0;
                                DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);	//解除模式

                                DefData.CloseTipsDialog();
                                if(mAlertDialog != null && mAlertDialog.isShowing()){
                                    mAlertDialog.dismiss();
                                }

                                Intent intent = new Intent();
                                intent.setClass(this, ComAssistantActivity.class);
                                startActivity(intent);
                                DefData.mCurrentActivity = 1;
                                overridePendingTransition(0, 0);
                                break;  // 返回
                            }
                        }

                        // In every other case the press opens settings at module 0 with flag
                        // [2][5] set to 1, sending the same frames as ClickListenerSetting.
                        DefData.BtnState[2][5] = 1;
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);	//解除模式
                        if(4 == nTabSel && ( 9 == nModuleSel || 10 == nModuleSel)){
                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                    (byte) 0, (byte) 0, (byte) 3);
                            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                                    (byte) 0, (byte) 0);

                        }
                        nTabSel = 4;
                        nModuleSel = 0;
                        ResetBtnImag(nTabSel);
                        selectTab( 4);

                        break;
                    case 6:
                        // Always returns to ComAssistantActivity, first resetting modules 9 or 10
                        // and then closing any tip or scene dialog.
                        if(4 == nTabSel && ( 9 == nModuleSel || 10 == nModuleSel)){
                            nModuleSel=0;
                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                    (byte) 0, (byte) 0, (byte) 3);
                            DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                                    (byte) 0, (byte) 0);

                        }
                        DefData.BtnState[2][6] = 0;
                        DefData.BtnState[2][5] = 0;
                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);	//解除模式
                        DefData.CloseTipsDialog();
                        if(mAlertDialog != null && mAlertDialog.isShowing()){
                            mAlertDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(this, ComAssistantActivity.class);
                        startActivity(intent);
                        DefData.mCurrentActivity = 1;
                        overridePendingTransition(0, 0);
                        break;
                    case 9: // 场景1
                    case 10: // 场景2
                    case 11: // 场景3
                    case 12: // 场景4
                    case 13: // 场景5
                    case 14: // 场景6
                    case 15: // 场景7
                    case 16: // 场景8
                        // 正在加载时忽略
                        if( WeiboDialogUtils.isDlgShowing())break;
                        DefData.CloseTipsDialog();
                        // Index 9 maps to list position 0 and 16 to position 7. The position
                        // indexes DefData.arrScene; it is not the scene id.
                        final int nIdx = i - 9 ;
                        if(mAlertDialog != null && mAlertDialog.isShowing()){
                            mAlertDialog.dismiss();
                        }
                        if(nIdx >=0 && nIdx < DefData.arrScene.size()){
                            String str = DefData.arrScene.get(nIdx).getStrName();
                            String lpszText = String.format(getResources().getString(R.string.whetherlaodscene) , str);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this );
                            builder.setTitle(lpszText);
                            builder.setIcon(R.drawable.tips);
                            builder.setCancelable(false);
                            // The confirm action sits on the negative button and cancel on the
                            // positive one. Both buttons get the same white-on-selector styling
                            // once the dialog is shown.
                            builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    String lpszText = getResources().getString(R.string.sceneloding);
                                    //创建状态加载对话框
                                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(SystemActivity.this, lpszText);
                                    Log.i("TAG","=========显示等待框1==============");
                                    // Watchdog thread. It polls every 100 ms while the loading
                                    // dialog shows. nCount++ <= 200 allows 201 sleeps, about 20.1
                                    // s; on the next pass it closes the dialog and sends message
                                    // 4, so the failure tip appears on the main thread. If the
                                    // dialog closes earlier, the loop simply ends.
                                    new Thread(new Runnable() {
                                        int nCount = 0;
                                        @Override
                                        public void run() {
                                            while(WeiboDialogUtils.isDlgShowing() ){
                                                //延时显示
                                                if(nCount++ <= 200){
                                                    try {
                                                        Thread.sleep(100);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }else{
                                                    closeLoading();
                                                    Message msg = new Message();
                                                    msg.what = 4 ;
                                                    handler.sendMessage(msg);
                                                    return;
                                                }
                                            }
                                            Log.i("TAG","=========退出延時等待1==============");
                                        }
                                    }).start();
                                    // Checked again because arrScene may have changed while the
                                    // dialog was open.
                                    if(nIdx >=0 && nIdx < DefData.arrScene.size()){

                                        // The frames and DefData.UpdateLoadSceneData receive the
                                        // id stored in the entry, not its list position.
                                        byte id = DefData.arrScene.get(nIdx).getId();
                                        DefData.UpdateLoadSceneData(id);
                                        // Marks exactly the chosen scene among the eight flags
                                        // [2][9] to [2][16]. For example, nIdx 2 sets [2][11] to 1
                                        // and the other seven to 0.
                                        for(int j =0 ; j < 8 ;j++){
                                            if(j == nIdx)DefData.BtnState[2][9+j] = 1;
                                            else DefData.BtnState[2][9+j] = 0 ;
                                        }
                                        DefData.BtnState[2][1] = 0;
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                                                (byte) 0, (byte) 0, (byte) 1);
                                        // The connection timeout and heartbeat counters are set to
                                        // 150 and 50 before the load frames go out. The id then
                                        // goes to the device through WriteData and to network
                                        // clients through WriteDataNet.
                                        DefData.nConnTimeOut = 150 ;
                                        DefData.nBeatTime = 50;
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -89, (byte) 0, (byte) id, (byte) 0, (byte) 0);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 6, (byte) 0, (byte) 0, (byte) 40);
                                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 166, (byte) 0, id, (byte) 0, (byte) 0);
                                        // The follow-up frame depends on the screen. Settings
                                        // modules 9 and 10 get a last byte of 4. When flag [2][1]
                                        // is 1 and DefData.nCurTabItem is 1 or 2, the frame
                                        // carries ComAssistantActivity.nCurSelCH with a last byte
                                        // of 5. Anything else gets 3.
                                        if(nTabSel ==4 &&(nModuleSel==9 || nModuleSel==10)  ){
                                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                                    (byte) 0,(byte) 0, (byte) 4);
                                        }else {
                                            if (DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2) ) {
                                                int nCH = ComAssistantActivity.nCurSelCH;
                                                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                                        (byte) 0, (byte) nCH, (byte) 5);
                                            } else {
                                                DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                                        (byte) 0, (byte) 0, (byte) 3);
                                            }
                                        }
                                        // Other activities are notified last, after all frames are
                                        // queued.
                                        DefData.SenUpdateAllACtivityMsg(SystemActivity.this, (byte) -89, (byte) 0, (byte) id, (byte) 0, (byte) -1, null);

                                    }

                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // builder.show() creates and shows the dialog, and its buttons exist
                            // only after that, so styling is applied here. The dialog is kept in
                            // mAlertDialog so that later presses and navigation can dismiss it.
                            AlertDialog alertDialog = builder.show();
                            mAlertDialog = alertDialog;
                            Button btnOK = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            btnOK.setBackgroundResource(R.drawable.selector_cancel);
                            btnOK.setTextColor(Color.WHITE);
                            Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            btnNegative.setBackgroundResource(R.drawable.selector_cancel);
                            btnNegative.setTextColor(Color.WHITE);

                        }else{
                            // A position past the end of arrScene shows the empty-scene tip
                            // instead of a dialog.
                            DefData.ShowTipsDialog(this, getResources().getString(R.string.scenenull));
                        }
                        break;
                    case 3: {	// 单击播放/暂停，双击返回

                        // Each press increments the shared count and posts its own runnable 500 ms
                        // later under clickToken. The first runnable to run sees the total: one
                        // press toggles playback, two or more return to ComAssistantActivity. For
                        // example, presses at 0 ms and 200 ms give clickNum 2 when the first
                        // runnable fires at 500 ms, and that runnable removes the second.
                        clickNum++ ;
                        Runnable runnableSyn = new Runnable() {
                            @Override
                            public void run() {
                                if(clickNum == 1){
                                    //单击事件
                                    if(DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 1 ){
                                        DefData.mPlayer.pause();
                                        int cur = DefData.mPlayer.getCurrentPosition();
                                        DefData.playerinfo.setPlaySeek(cur);
                                        DefData.playerinfo.setPlayStatue((byte) 2);
                                        DefData.BtnState[2][3] = 0;

                                    }else if(DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 2 ){
                                        DefData.mPlayer.seekTo( DefData.playerinfo.getPlaySeek());
                                        DefData.mPlayer.start();
                                        DefData.playerinfo.setPlayStatue((byte) 1);
                                        DefData.BtnState[2][3] = 1;
                                    }else {
                                        DefData.Play(SystemActivity.this.getApplicationContext(),false);
                                    }
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);
                                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 11, (byte) 0, (byte)0, (byte)2);
                                    // Outside the multimedia tab the press also switches there.
                                    // selectTab sets nTabSel to 3 before ResetBtnImag reads it.
                                    if(nTabSel ==3 && frgMultimedia != null ){
                                        frgMultimedia.UpdateBtnStatePlay();
                                    }else{
                                        selectTab(3);
                                        ResetBtnImag(nTabSel);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 3);
                                    }
                                }else if(clickNum >= 2){
                                    //双击事件
                                    if(4 == nTabSel && ( 9 == nModuleSel || 10 == nModuleSel)){
                                        nModuleSel=0;
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                                (byte) 0, (byte) 0, (byte) 3);
                                        DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0,
                                                (byte) 0, (byte) 0);
                                    }
                                    DefData.BtnState[2][6] = 0;
                                    DefData.BtnState[2][5] = 0;
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte)0, (byte) 1);
                                    DefData.CloseTipsDialog();
                                    if(mAlertDialog != null && mAlertDialog.isShowing()){
                                        mAlertDialog.dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(SystemActivity.this, ComAssistantActivity.class);
                                    startActivity(intent);
                                    DefData.mCurrentActivity = 1;
                                    overridePendingTransition(0, 0);
                                }
                                // Drops the runnables posted by the other presses in this window
                                // before the count is reset.
                                handler.removeCallbacksAndMessages(clickToken);
                                clickNum = 0 ;
                            }
                        };
                        // Posting with a token lets removeCallbacksAndMessages(clickToken) drop
                        // the pending click runnables without touching the handler's other
                        // messages. onDestroy's removeCallbacksAndMessages(null) drops them as
                        // well.
                        handler.postAtTime(runnableSyn, clickToken, SystemClock.uptimeMillis() + 500);
                    }
                        break;

                    default:
                        break;
                }

            }
        }
        return true;
    }

    /**
     * Handles control requests by proto. 2 loads the scene whose id is b1, 4 refreshes the
     * multimedia channel view, and 6 to 8 refresh the master gain and its related views; b2 is
     * never read. The receiver calls it for -21 frames, and for -90 frames with proto forced to 2
     * and b3 as the id.
     */
    void UpdateControlProtol( byte proto , byte b1 , byte b2 ){

        switch (proto) {
            case 2:
                // A scene load already in progress makes the request do nothing.
                if(WeiboDialogUtils.isDlgShowing())break;
                int sel = 0 ;
                // Finds the list position of scene id b1. When nothing matches, sel ends equal to
                // the size, and the next test turns that into the empty-scene tip.
                for(sel = 0 ; sel < DefData.arrScene.size();sel++){
                    if(b1 == DefData.arrScene.get(sel).getId())break;
                }
                if(sel < DefData.arrScene.size()){
                    DefData.CloseTipsDialog();// 关闭窗口
                    String lpszText = getResources().getString(R.string.sceneloding);
                    //创建状态加载对话框
                    DefData.LoadingDialog = WeiboDialogUtils.createLoadingDialog(SystemActivity.this, lpszText);
                    // Same 100 ms watchdog as the confirm path: about 20.1 s before it closes the
                    // dialog and reports failure through message 4. Here it leaves the loop with
                    // break instead of return.
                    new Thread(new Runnable() {
                        int nCount = 0 ;
                        @Override
                        public void run() {

                            while(WeiboDialogUtils.isDlgShowing()){
                                if(nCount++ <= 200){
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    closeLoading();
                                    Message msg = new Message();
                                    msg.what = 4 ;
                                    handler.sendMessage(msg);
                                    break;
                                }
                            }
                        }
                    }).start();

                    DefData.UpdateLoadSceneData(b1);
                    // Only positions 0 to 7 have button flags, so a scene found at position 8 or
                    // later clears all eight.
                    for(int j =0 ; j < 8 ;j++){
                        if(j == sel)DefData.BtnState[2][9+j] = 1;
                        else DefData.BtnState[2][9+j] = 0 ;
                    }
                    // Sends the same frames as the confirm handler in UpdateBtnStatue, but in a
                    // different order: the screen-dependent frame comes before the timeout change
                    // and the load frames.
                    DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9,
                            (byte) 0, (byte) 0, (byte) 1);
                    if(nTabSel ==4 &&(nModuleSel==9 || nModuleSel==10)  ){
                        DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                (byte) 0,(byte) 0, (byte) 4);
                    }else {
                        if ( DefData.BtnState[2][1] == 1 && (DefData.nCurTabItem == 1 || DefData.nCurTabItem == 2) ) {
                            int nCH = ComAssistantActivity.nCurSelCH;
                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                    (byte) 0, (byte) nCH, (byte) 5);
                        } else {
                            DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 9,
                                    (byte) 0, (byte) 0, (byte) 3);
                        }
                    }
                    DefData.nConnTimeOut = 150 ;
                    DefData.nBeatTime = 50;
                    DefData.msg.WriteData(2, (byte) 0, (byte) -89, (byte) 0, (byte) b1, (byte) 0, (byte) 0);
                    DefData.msg.WriteData(2, (byte) 0, (byte) -95, (byte) 6, (byte) 0, (byte) 0, (byte) 40);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 166, (byte) 0, b1, (byte) 0, (byte) 0);
                    DefData.SenUpdateAllACtivityMsg(SystemActivity.this, (byte) -89, (byte) 0, (byte) b1, (byte) 0, (byte) -1, null);
                }else  DefData.ShowTipsDialog(SystemActivity.this, getResources().getString(R.string.scenenull));
                break;
            case 4:
                if(nTabSel ==3  && frgMultimedia != null ){
                    frgMultimedia.InitDataChannel();
                }
                break;
            case 6:
            case 7:
            case 8: // 多媒体功能更新，包含推音
                // The header text is refreshed on every tab. On the multimedia tab the pusher view
                // also refreshes, and on settings the master gain view does.
                if(txtMasterGain != null) txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));
                if(nTabSel ==3  && frgMultimedia != null ){
                    frgMultimedia.UpdatePusher();
                }else if(nTabSel ==4   && frgSetting != null ){
                    frgSetting.UpdateMasterGain();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the app's own "com.altalio.live.SystemAct" broadcasts. The payload is a byte array
     * under "message"; b1 picks the group, and the meaning of b2..b9 depends on it. Runs on the
     * main thread, so view updates are made directly.
     */
    public class SystemSettingBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 取出传过来的数据
            byte[] msgRev = intent.getByteArrayExtra("message");
            // Missing or short payloads are dropped, because the lines below read the first nine
            // bytes unconditionally.
            if (msgRev == null || msgRev.length < 9) return;
            byte b1 = msgRev[0] ;
            byte b2 = msgRev[1];
            byte b3 = msgRev[2];
            byte b4 = msgRev[3];
            byte b5 = msgRev[4];
            byte b6 = msgRev[5];
            byte b7 = msgRev[6];
            byte b8 = msgRev[7];
            byte b9 = msgRev[8];
            String lpszText = "", str = "";
            // Whatever b5 holds, this branch ends by refreshing the master bars, the open tab's
            // level view and the clock, so every -87 frame also updates levels and time.
            if(-87 == b1){
                if(b5 == 1 ){
                    if(nTabSel ==0){    // 系统
                        // On the system tab, b6 values 1 and 2 skip the lock refresh entirely.
                        // Other values refresh the locks and pass b8 to the fingerprint-unlock
                        // view.
                        if(b6 != 1 && b6 != 2 ){
                            // 解锁
                            LockControl();
                            if(frgSystem != null)frgSystem.UpdateFingerprintUnlock(b8);
                        }
                    }else{
                        // 解锁
                        LockControl();
                    }
                }else if(b5 == 2){
                    // A stored lock of 2 asks for unlocking instead of acting on the
                    // pressed-button flags.
                    if(DefData.SysData.getLock() == 2 ){ // 解锁
                        DefData.showUnlockDialog(SystemActivity.this);
                    }else{
                        UpdateBtnStatue();
                    }
                }else if(b5 == 3){  // 音量更新
                    txtMasterGain.setText( DefData.OutCh[8].getStrGain(0));  // 全局音量
                    if(nTabSel == 3){
                        if(frgMultimedia != null)frgMultimedia.UpdatePusher();
                    }else if(nTabSel == 4 && frgSetting != null){
                        frgSetting.UpdatePusher();
                    }
                }else if(b5 == 4){
                    // Spin steps (b6 down, b7 up) go to the master gain when the tab's focus value
                    // says so, as set by OnClickListenerSetEditFocus; otherwise they go to the
                    // fragment's focused control. Tabs 2, 5 and 6 always step the master gain.
                    if(nTabSel == 0){
                        if(CurSelEditSys == 5){
                            spinEdit( b6, b7);
                        }else if(frgSystem != null){
                            frgSystem.SpinEditValue(b6, b7);
                        }
                    }else if(nTabSel == 3){
                        if(MultimediaFragment.CurSelEdit == 5){
                            spinEdit( b6, b7);
                        }else if(frgMultimedia != null){
                            frgMultimedia.SpinEditFocus(b6, b7);
                        }
                    }else if(nTabSel == 4){
                        if(SettingFragment.nCurEditFocus != 16 && SettingFragment.nCurEditFocus != 80
                                && SettingFragment.nCurEditFocus != 96){
                            if(frgSetting != null)frgSetting.SpinEffectorSet(b6, b7);
                        }else{
                            spinEdit( b6, b7);
                        }
                    }else{
                        spinEdit( b6, b7);
                    }
                }
                SetLevelValue();
                if(nTabSel==3){ // 更新多媒体
                    if(frgMultimedia != null)frgMultimedia.SetLevelValue();
                }else if(nTabSel==5){ // 更新电平
                    if(frgLevelMeter != null)frgLevelMeter.SetLevelValue();
                }
                UpdateSysTime();
            }else if(-80 == b1){
                // Reaches the settings helpers only in module 6, which receives b4, or module 7.
                // Any other tab or module ignores the frame.
                if(nTabSel == 4){
                    if(nModuleSel == 6 && frgSetting != null){
                        frgSetting.mAutoMixHelper.initText(b4);
                    }else if(nModuleSel == 7 && frgSetting != null){
                        frgSetting.mFeedbackHelper.initViewData();
                    }
                }
            }else if(-21 == b1){
                UpdateControlProtol(b2, b3 , b4 );
            }else if(80 == b1){ // 解锁
                DefData.showUnlockDialog(SystemActivity.this);
            }else if(90 == b1){  // 获取播放进度
                // Does the same work as UpdateSysTime inline, building a new formatter for each
                // frame.
                lpszText = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd ").format(new Date());
                txtSysCurTime.setText(lpszText);

                // 获取播放进度
                if(nTabSel == 3 && frgMultimedia != null  ){
                    frgMultimedia.UpdatePlayProgress();
                }

                if(1 == DefData.mrgRecord.getRecordStatue()   ){ // 录音中
                    // 获取录音进度
                    if(nTabSel == 3 && frgMultimedia != null  ){
                        frgMultimedia.UpdateRecordProgress();
                    }
                }else{  // 录音结束
                    // 获取是否处于存储状态
                    if(nTabSel == 3 && frgMultimedia != null  ){
                        frgMultimedia.UpdateSaveRecordProgress(  );
                    }

                }
                if(DefData.manageWebSocket.getWebSocketSize() > 0){
                    txtServerConnectState.setText(getResources().getString(R.string.connect) + "  " + DefData.manageWebSocket.getWebSocketSize() );
                }else{
                    txtServerConnectState.setText("");
                }
            }else if(-6 == b1 || -3 == b1 || -2 == b1 || -1 == b1){ // 升级进度
                if(nTabSel == 0 && frgSystem != null  ){
                    frgSystem.UpdateFirmwareProgress(b1);
                }
            }else if(-95 == b1){ // 控制系统控制
                // For -95 frames, b2 -17 reloads the effectors; otherwise b2 selects a group, and
                // within group 6 b5 picks which view reloads. Each reload happens only when its
                // tab and settings module are open.
                if(b2 == -17){
                    if(nTabSel == 4 && (nModuleSel == 0 || nModuleSel == 1)  && frgSetting != null )frgSetting.InitDataEffector();
                }else{
                    switch (b2) {
                        case 1:
                            if(nTabSel == 3){
                                if((b4 == 16 || b4 == 17) && frgMultimedia != null)frgMultimedia.InitDataChannel();
                            }else if(nTabSel == 4){
                                if(nModuleSel == 4){
                                    if(frgSetting != null)frgSetting.InitDataMuteGroup();
                                }else if((nModuleSel == 0 || nModuleSel == 1) && frgSetting != null){
                                    frgSetting.InitDataEffector();
                                }
                            }
                            break;
                        case 2:
                            if(nTabSel == 4 && nModuleSel == 0 && SettingFragment.nCurFxTabEffector == 1 && frgSetting != null){
                                frgSetting.InitDataEffectorSetMixer();
                            }
                            break;
                        case 3:
                            if(nTabSel == 4 && (nModuleSel == 0 || nModuleSel == 1)
                                    && SettingFragment.nCurFxTabEffector == 0 && frgSetting != null){
                                frgSetting.InitDataEffectorSetEcho();
                            }
                            break;
                        case 4:
                            txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));
                            if(nTabSel == 3){
                                if(b4 == 8 && frgMultimedia != null)frgMultimedia.InitDataChannel();
                            }else if(nTabSel == 4 && nModuleSel == 4 && frgSetting != null){
                                frgSetting.InitDataMuteGroup();
                            }
                            break;
                        case 5:
                            if(nTabSel == 4 && (nModuleSel == 9 || nModuleSel == 10) && frgSetting != null){
                                frgSetting.InitDataEffectorSetGeq();
                            }
                            break;
                        case 6:
                            if(b5 == 3){
                                LockControl();
                            }else if(b5 == 4 || b5 == 13){
                                if(nTabSel == 3 && frgMultimedia != null)frgMultimedia.InitDataChannel();
                            }else if(b5 == 7){
                                InitText();
                            }else if(b5 == 56){
                                if(nTabSel == 4 && nModuleSel == 2 && frgSetting != null)frgSetting.InitDataOutInterface();
                            }else if(b5 == 72){
                                if(nTabSel == 4 && nModuleSel == 5 && frgSetting != null)frgSetting.InitDataSensitivity();
                            }else if(b5 == 104){
                                if(nTabSel == 0 && frgSystem != null){
                                    frgSystem.InitDataPhones();
                                    frgSystem.setEditCtrlFocus(CurSelEditSys);
                                }
                            }else if(b5 == 108){
                                if(nTabSel == 5 && frgLevelMeter != null)frgLevelMeter.InitBtnStatue();
                            }else if(b5 == 112){
                                if(nTabSel == 0 && frgSystem != null)frgSystem.InitDataSignal();
                            }
                            break;
                        case 7:
                            if(nTabSel == 4 && (nModuleSel == 0 || nModuleSel == 1) && frgSetting != null){
                                frgSetting.InitDataEffector();
                            }
                            break;
                        // Group 8 on the system tab: b5 0 only sends the reply frame, while b5 1
                        // first calls DeleteFingrtprint on the fragment and then sends the same
                        // frame.
                        case 8:
                            if(b5 == 0){
                                if(nTabSel == 0){
                                    DefData.msg.WriteData(2, (byte) 0, (byte) -94, (byte) 8, (byte) 0, (byte) 0, (byte) 0);
                                }
                            }else if(1 == b5 && nTabSel == 0){
                                if(frgSystem != null)frgSystem.DeleteFingrtprint();
                                DefData.msg.WriteData(2, (byte) 0, (byte) -94, (byte) 8, (byte) 0, (byte) 0, (byte) 0);
                            }
                            break;
                        case 9:
                            if(b5 == 4 && nTabSel == 4 && (9 == nModuleSel || 10 == nModuleSel) && frgSetting != null){
                                frgSetting.InitDataEffectorSetGeq();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }else if(-94 == b1){// 击打指纹传感器
                // b2 6 refreshes the version text on the system tab. b2 8 forwards fingerprint add
                // (b6 1) or delete (b6 2) results with b7 to b9.
                if(b2 == 6 && nTabSel == 0 && frgSystem != null){ // DSP 版本（A2/06 应答）
                    frgSystem.UpdateVersion();
                }else if(b2 == 8 && nTabSel == 0){
                    if(1 == b6){// 添加
                        if(frgSystem != null)frgSystem.UpdateFingerprintAdd(b7,b8,b9);
                    }else if(2 == b6){// 删除
                        if(frgSystem != null)frgSystem.UpdateFingerprintDelete(b7,b8,b9);
                    }
                }
            }else if(-93 == b1){
                // For -93 frames, b2 picks the area, mostly mirroring the -95 groups, while group
                // 11 drives the multimedia player view.
                switch (b2) {
                    case 1:
                        if(b5 == 1){
                            if(nTabSel == 4){
                                if(nModuleSel == 4){
                                    if(frgSetting != null)frgSetting.InitDataMuteGroup();
                                }else if((nModuleSel == 9 || nModuleSel == 10) && frgSetting != null){
                                    frgSetting.InitDataEffectorSetGeq();
                                }
                            }
                        }else if(nTabSel == 3){
                            if((b4 == 16 || b4 == 17) && frgMultimedia != null)frgMultimedia.InitDataChannel();
                        }else if(nTabSel == 4){
                            if(nModuleSel == 4){
                                if(frgSetting != null)frgSetting.InitDataMuteGroup();
                            }else if((nModuleSel == 0 || nModuleSel == 1) && frgSetting != null){
                                frgSetting.InitDataEffector();
                            }
                        }
                        break;
                    case 2:
                        if(nTabSel == 4 && nModuleSel == 0 && SettingFragment.nCurFxTabEffector == 1 && frgSetting != null){
                            frgSetting.InitDataEffectorSetMixer();
                        }
                        break;
                    case 3:
                    case 7:
                        if(nTabSel == 4 && (nModuleSel == 0 || nModuleSel == 1) && frgSetting != null){
                            frgSetting.InitDataEffector();
                        }
                        break;
                    case 4:
                        if(b5 == 1){
                            if(nTabSel == 4 && nModuleSel == 4 && frgSetting != null)frgSetting.InitDataMuteGroup();
                        }else{
                            if(txtMasterGain != null)txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));
                            if(nTabSel == 3){
                                if(b4 == 8 && frgMultimedia != null)frgMultimedia.InitDataChannel();
                            }else if(nTabSel == 4 && nModuleSel == 4 && frgSetting != null){
                                frgSetting.InitDataMuteGroup();
                            }
                        }
                        break;
                    case 5:
                        if(nTabSel == 4 && (nModuleSel == 9 || nModuleSel == 10) && frgSetting != null){
                            frgSetting.InitDataEffectorSetGeq();
                        }
                        break;
                    case 9:
                        // b5 values 3, 5, 7 and 16 refresh the master gain on any settings module.
                        // Values 4 and 6 do so only in modules 9 and 10, where the GEQ data is
                        // reloaded as well.
                        if(b5 == 3 || b5 == 5 || b5 == 7 || b5 == 16){
                            if(txtMasterGain != null)txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));
                            if(nTabSel == 3){
                                if(frgMultimedia != null)frgMultimedia.UpdatePusher();
                            }else if(nTabSel == 4 && frgSetting != null){
                                frgSetting.UpdateMasterGain();
                            }
                        }else if(b5 == 4 || b5 == 6){
                            if(txtMasterGain != null)txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));
                            if(nTabSel == 3){
                                if(frgMultimedia != null)frgMultimedia.UpdatePusher();
                            }else if(nTabSel == 4 && (9 == nModuleSel || 10 == nModuleSel) && frgSetting != null){
                                frgSetting.UpdateMasterGain();
                                frgSetting.InitDataEffectorSetGeq();
                            }
                        }
                        break;
                    case 10:
                        if(b5 == 0 && nTabSel == 4 && nModuleSel == 4 && frgSetting != null){
                            frgSetting.InitDataMuteGroup();
                        }
                        break;
                    case 11:
                        if(nTabSel == 3){
                            if(b5 == 0){    // 更新播放进度
                                // Positions are read locally. Status 2 reports the saved seek
                                // point, status 1 the live position, and any other status sends 0
                                // and 0.
                                int nDuration = 0 , nCurrentPosition = 0 ;
                                if( DefData.playerinfo.getPlayStatue() == 2  ){
                                    nDuration = DefData.mPlayer.getDuration();
                                    nCurrentPosition = DefData.playerinfo.getPlaySeek();
                                }else if(DefData.playerinfo.getPlayStatue() == 1  ){
                                    nDuration = DefData.mPlayer.getDuration();
                                    nCurrentPosition = DefData.mPlayer.getCurrentPosition();
                                }
                                if(frgMultimedia != null )frgMultimedia.updatePlaySeek(nCurrentPosition , nDuration );
                            }else if(b5 == 1){
                                if(frgMultimedia != null)frgMultimedia.updateMscFileList();
                            }else if(b5 == 2){
                                if(frgMultimedia != null){
                                    frgMultimedia.UpdateBtnStatePlay();
                                    frgMultimedia.updateMscFileList();
                                }
                            }else if(b5 == 3){
                                if(frgMultimedia != null)frgMultimedia.UpdateBtnPlayMode();
                            }else if(b5 == 4){
                                if(frgMultimedia != null){
                                    frgMultimedia.UpdateBtnStateRecord();
                                    // Once recording has stopped (status 0), the browser moves to
                                    // the current show path and the multimedia view is refreshed.
                                    if(DefData.mrgRecord.getRecordStatue() == 0){
                                        DefData.gotoPath(context, DefData.playerinfo.getStrCurShowPath());
                                        frgMultimedia.refreshMultimedia();
                                    }
                                }
                            }else if(b5 == 5){
                                if(frgMultimedia != null)frgMultimedia.updateMscFileList();
                            }
                        }
                        break;
                    case 12:
                        if(nTabSel == 2 && frgScene != null)frgScene.UpdateListData();
                        break;
                    case 13:
                        if(nTabSel == 4 && 3 == nModuleSel && frgSetting != null)frgSetting.InitDataCustomLayer();
                        break;
                    default:
                        break;
                }
            }else if( -91 == b1 ){ // 场景信息存储结果
                // The scene list reloads only while the scene tab is open, but the saved tip is
                // shown on any tab.
                if(nTabSel == 2 && frgScene != null )frgScene.UpdateListData();        // 更新场景ListView 数据
                str = getResources().getString(R.string.scenesaved);
                DefData.ShowTipsDialog(SystemActivity.this, str);
            }else if(-90 == b1){ // 场景处理
                // The scene id sits in b3 here and becomes UpdateControlProtol's b1.
                UpdateControlProtol((byte) 2, b3 , b4 );
            }else if(-89 == b1){ // 更新场景名称
                lpszText = "";
                // The scene id is b3; an unknown id blanks the label. The master gain text is
                // refreshed with it, then the multimedia channel or the open settings module
                // reloads.
                for(int i = 0; i < DefData.arrScene.size(); i++ ) {
                    if (b3 == DefData.arrScene.get(i).getId()) {
                        lpszText = DefData.arrScene.get(i).getStrName();
                        break;
                    }
                }
                if(txtSysCurScene != null){
                    txtSysCurScene.setText( lpszText);
                    txtMasterGain.setText(DefData.OutCh[8].getStrGain(0));    //多媒体音量更新
                }
                if(nTabSel ==3 ){
                    if(frgMultimedia != null )frgMultimedia.InitDataChannel();
                }else if(nTabSel ==4){
                    if(nModuleSel == 0 || nModuleSel == 1 ) {
                        if(frgSetting != null )frgSetting.InitDataEffector();
                    }else if(nModuleSel == 9 || nModuleSel==10){
                        if(frgSetting != null )frgSetting.InitDataEffectorSetGeq();
                    }else if(nModuleSel == 4){
                        if(frgSetting != null )frgSetting.InitDataMuteGroup();
                    }
                }
            }else if(-30 == b1){    // 录音成功保存
                // Recording is stopped and the file list reloaded only while the multimedia tab is
                // open.
                if(3 == nTabSel && frgMultimedia != null ){
                    frgMultimedia.stopRecording(  );
                    frgMultimedia.updateMscFileList(); // 更新多媒体ListView 数据
                }
            }else if(-29 == b1){    // 挂载
                // USB mount and unmount notices only show a short toast.
                toastText(getResources().getString(R.string.mountedusb) );
            }else if(-28 == b1){    // 取消挂载
                toastText(getResources().getString(R.string.unmountedusb));
            }
        }
    }

    /**
     * Closes whatever DefData.LoadingDialog holds. The watchdog threads call it when their wait
     * runs out.
     */
    public void closeLoading() {
        WeiboDialogUtils.closeDialog(DefData.LoadingDialog);
    }

    /**
     * Toast 常用
     */
    void toastText(String lpszText){
        // Short toast via ToastCompat, used for the USB notices.
        ToastCompat.makeText(this, lpszText, Toast.LENGTH_SHORT).show();
    }
    /**
     * The last scene-confirm dialog. It is dismissed before a new one is shown and before
     * navigating away.
     */
    AlertDialog mAlertDialog = null;
    /**
     * Created in a field initializer on the main thread, so it uses the main looper. The watchdog
     * threads send message 4 here so the failure tip is shown on the UI thread, and the click
     * runnables run here too.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 3 calls InitFragment, 4 shows the scene-load failure tip and 5 reruns InitData;
            // other codes are ignored.
            switch (msg.what){
                case 3:	// 初始化
                    InitFragment();
                    break;
                case 4:	// 场景加载失败
                    String str = getResources().getString(R.string.loadscenefailed);
                    DefData.ShowTipsDialog(SystemActivity.this, str);
                    break;
                case 5:	// 场景加载初始化
                    InitData();
                    break;
            }
        }
    };
    void InitFragment(){

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //region wifi管理
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Handles Wi-Fi state, scan results, network state, supplicant state and connectivity
        // broadcasts. While Ethernet reports state 2, several branches switch Wi-Fi off so
        // Ethernet takes precedence.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取WiFi管理类
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            String action = intent.getAction();
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {//  Wifi opened or closed
                //获取当前wifi打开状态
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN);
                switch (wifiState) {
                    // Wi-Fi off sets the icon to _0 and drops every Mina client connection. The
                    // shown IP is cleared only when Ethernet is not up.
                    case WifiManager.WIFI_STATE_DISABLED://wifi关闭
                        Log.i("TAG", "WIFI 已关闭");
                        if(btnVersion != null)btnVersion.setBackgroundResource(R.drawable.mx16rack_0);
                        MinaClientThread.DisconnectAll();
                        if(EthernetUtil.isEthernetState(SystemActivity.this) != 2){	// 无连接网口
                            SystemFragment.strCurIP = "";
                        }
                        if(nTabSel == 0){
                            if(frgSystem!= null){
                                frgSystem.UpdateWifiSwitch();
                                frgSystem.updateIP();
                            }
                        }

                        break;
                    case WifiManager.WIFI_STATE_DISABLING:// wifi正在关闭
                        // No toast is shown while the activity is finishing or destroyed, and a
                        // missing string resource is logged instead of thrown.
                        if (!isFinishing() && !SystemActivity.this.isDestroyed()) {
                            try {
                                ToastCompat.makeText(SystemActivity.this,getResources().getString(R.string.turnoffwifi), Toast.LENGTH_SHORT).show();
                            }catch (Resources.NotFoundException e){
                                ByteArrayOutputStream b = new ByteArrayOutputStream();
                                e.printStackTrace(new PrintStream(b));
                                Log.i("TAG", b.toString());
                            }
                        }
                        Log.i("TAG", "正在关闭WIFI...");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i("TAG", "WIFI 已打开");
                        if(btnVersion != null)btnVersion.setBackgroundResource(R.drawable.mx16rack_1);
                        if (nTabSel == 0) {
                            if (frgSystem != null)frgSystem.UpdateWifiSwitch();
                            // A scan is started only when the system tab is there to show its
                            // results.
                            mWifiManager.startScan();
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        // With Ethernet up, Wi-Fi that is being enabled is closed again when
                        // WifiAdmin.checkState returns 3, and the system tab's switch is turned
                        // off.
                        if (EthernetUtil.isEthernetState(SystemActivity.this) == 2) {//有网口则优先网口，不开Wifi
                            Log.i("TAG", "以太网已经打开，关闭WIFI");
                            if (3 == mWifiAdmin.checkState(SystemActivity.this)) {
                                mWifiAdmin.closeWifi(SystemActivity.this);
                                if (nTabSel == 0) {
                                    if (frgSystem != null)
                                        frgSystem.UpdateWifiSwitchBtn(false);  // 系统界面，更新Wifi开关
                                }
                            }
                        } else {
                            Log.i("TAG", "正在打开WIFI...");
                            // Returns before touching WifiAdmin or showing a toast once the
                            // activity is going away.
                            if (isFinishing() || isDestroyed()) {
                                Log.i("TAG", "错误------1111...");
                                return ;
                            }
                            if (3 == mWifiAdmin.checkState(getApplicationContext())) {
                                mWifiAdmin.closeWifi(getApplicationContext());
                                if (nTabSel == 0) {
                                    if (frgSystem != null)
                                        frgSystem.UpdateWifiSwitchBtn(false);  // 系统界面，更新Wifi开关
                                }
                            }
                            try {
                                ToastCompat.makeText(SystemActivity.this,getResources().getString(R.string.turnonwifi), Toast.LENGTH_SHORT).show();
                            }catch (Resources.NotFoundException e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.i("TAG", "WIFI状态未知!");
                        break;
                    default:
                        break;
                }
            } else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {//  网络列表扫描
                Log.i("TAG", "onReceive: WIFI扫描  结果");

                // While Ethernet is up, scan results are ignored and Wi-Fi is closed when
                // checkState returns 3.
                if(EthernetUtil.isEthernetState(SystemActivity.this) == 2){     // 网口已连接
                    if (3 == mWifiAdmin.checkState(SystemActivity.this)) {
                        mWifiAdmin.closeWifi(SystemActivity.this);
                        if(nTabSel== 0){
                            if(frgSystem!= null)frgSystem.UpdateWifiSwitchBtn(false);  // Wifi 开关
                        }
                    }
                }else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        boolean bSucc = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);// 是否完成
                        Log.i("TAG", "onReceive: WIFI扫描  " + (bSucc ? "完成" : "未完成"));
                    } else {
                        Log.i("TAG", "WIFI完成扫描");
                    }
                    List<ScanResult> scanResultA = mWifiManager.getScanResults();// 获取扫描结果
                    if (scanResultA == null) { // 当前区域无无线网络
                        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            Log.i("TAG", "当前区域没有无线网络");
                        } else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                            Log.i("TAG", "wifi正在开启，请稍后扫描");
                        } else {
                            Log.i("TAG", "WiFi没有开启");
                        }
                    } else {
                        ArrayList<ScanResult> newScanResultList = new ArrayList<>();
                        for (ScanResult result : scanResultA) {
                            // Keeps networks in bucket 2, 3 or 4 of calculateSignalLevel's five
                            // buckets that have a non-empty SSID and no [IBSS] ad-hoc capability.
                            // Duplicates by SSID keep the first one seen. The list goes to the
                            // system fragment whichever tab is showing.
                            if (WifiManager.calculateSignalLevel(result.level, 5) > 1
                                    && !(result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]"))) {
                                boolean found = false;
                                for (ScanResult item : newScanResultList) {
                                    if (item.SSID.equals(result.SSID)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    newScanResultList.add(result);
                                }
                            }
                        }
                        if (frgSystem != null)
                            frgSystem.WifiRefresh(newScanResultList); // 更新列表数据
                    }
                }
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    Log.i("TAG", "连接已断开");
                    // A disconnect drops the icon to _1, since Wi-Fi itself is still on, and
                    // clears the selected SSID and BSSID.
                    if(btnVersion != null)btnVersion.setBackgroundResource(R.drawable.mx16rack_1);
                    strSelSsid = "";
                    strSelBssid = "" ;
                    if(EthernetUtil.isEthernetState(SystemActivity.this) != 2){
                        SystemFragment.strCurIP = "";
                    }
                    if(frgSystem != null) frgSystem.updateIP();
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {

                    // With Ethernet up, the Wi-Fi connection is closed and nothing else is
                    // updated.
                    if(EthernetUtil.isEthernetState(SystemActivity.this) == 2){     // 网口已连接
                        if (3 == mWifiAdmin.checkState(SystemActivity.this)) {
                            mWifiAdmin.closeWifi(SystemActivity.this);
                            if(nTabSel== 0){
                                if(frgSystem!= null)frgSystem.UpdateWifiSwitchBtn(false);  // Wifi 开关
                            }
                        }
                        return ;
                    }else {

                        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                        String ssid = wifiInfo.getSSID();
                        // From API 17, getSSID returns UTF-8 names wrapped in double quotes, and
                        // the quotes are stripped here. For example, a five-character value of
                        // quote, lab, quote becomes the three characters lab.
                        if (Build.VERSION.SDK_INT >= 17 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        strSelSsid = ssid ;
                        // The IP is derived from WifiInfo's integer address by DefData.IntToIp and
                        // shown on the system tab.
                        SystemFragment.strCurIP =  DefData.IntToIp(wifiInfo.getIpAddress());
                        if(nTabSel== 0){
                            if(frgSystem != null) frgSystem.updateIP();  // 更新IP 、MASK
                        }
                        if(btnVersion != null)btnVersion.setBackgroundResource(R.drawable.mx16rack_2);
                        Log.i("TAG", "onReceive: 网络连接成功 ssid = " + ssid);
                    }
                } else {
                    NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
                    if (detailedState == NetworkInfo.DetailedState.CONNECTING) {
                        WifiInfo connectInfo = mWifiManager.getConnectionInfo();
                        String ssid = connectInfo.getSSID();
                        String bssid = connectInfo.getBSSID();
                        // "<unknown ssid>" is what WifiInfo reports when no SSID is known, so no
                        // toast is shown for it.
                        if (!ssid.equals("<unknown ssid>")){
                            try {
                                ToastCompat.makeText(SystemActivity.this,ssid + getResources().getString(R.string.connecting), Toast.LENGTH_SHORT).show();
                            }catch (Resources.NotFoundException e){
                                ByteArrayOutputStream b = new ByteArrayOutputStream();
                                e.printStackTrace(new PrintStream(b));
                                Log.i("TAG", b.toString());
                            }
                            Log.i("TAG", "ssid=" + ssid + "bssid=" + bssid + "连接中...");
                        }
                        Log.i("TAG", "连接中...");
                    } else if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
                        Log.i("TAG", "正在验证身份信息...");
                    } else if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        Log.i("TAG", "正在获取IP地址...");
                    } else if (detailedState == NetworkInfo.DetailedState.FAILED) {
                        Log.i("TAG", "连接失败");

                    }
                }
            } else if (action.equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {// 连接状态
                boolean isConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
                Log.i("TAG", "WIFI连接状态变化的时候onReceive: SUPPLICANT_CONNECTION_CHANGE_ACTION  isConnected = " + isConnected);
            } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {// 配置状态变化
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                switch (state) {
                    case INTERFACE_DISABLED:
                        Log.i("TAG", "onReceive: INTERFACE_DISABLED 接口禁用");
                        break;
                    case DISCONNECTED:
                        WifiInfo connectedInfo = mWifiManager.getConnectionInfo();
                        Log.i("TAG", "onReceive: DISCONNECTED: 断开连接" + connectedInfo.getSSID() + connectedInfo.getNetworkId());
                        String ssid = connectedInfo.getSSID();
                        String bssid = connectedInfo.getBSSID();
                        if (Build.VERSION.SDK_INT >= 17 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        // Only a disconnect of the network recorded as selected resets the icon
                        // and the IP. Other networks dropping only produce a log line.
                        if(strSelSsid.equals(ssid) && strSelBssid.equals(bssid)){
                            if(btnVersion != null)btnVersion.setBackgroundResource(R.drawable.mx16rack_1);
                            strSelSsid = "";
                            strSelBssid = "" ;
                            if(EthernetUtil.isEthernetState(SystemActivity.this) != 2){
                                SystemFragment.strCurIP = "";
                            }
                            if(frgSystem != null) frgSystem.updateIP();
                        }

                        break;
                    case INACTIVE:
                        WifiInfo connectFailureInfo = mWifiManager.getConnectionInfo();
                        Log.i("TAG", "onReceive: INACTIVE 不活跃的  connectFailureInfo = " + connectFailureInfo.getSSID() + connectFailureInfo);
                        if (connectFailureInfo != null) {
                            // Disables the reported network id and disconnects; the combined
                            // result is only logged.
                            boolean flagDisableNetwork = mWifiManager.disableNetwork(connectFailureInfo.getNetworkId());
                            boolean flagDisconnect = mWifiManager.disconnect();
                            boolean flag = flagDisableNetwork && flagDisconnect;
                            Log.i("TAG", "onReceive: 不活跃的  =  " + flag + connectFailureInfo.getSSID());
                        }
                        break;
                    case SCANNING:
                        Log.i("TAG", "onReceive: SCANNING 正在扫描");
                        break;
                    case AUTHENTICATING:
                        Log.i("TAG", "onReceive: AUTHENTICATING: // 正在验证");
                        break;
                    case ASSOCIATING:
                        Log.i("TAG", "onReceive: ASSOCIATING: // 正在关联");
                        break;
                    case ASSOCIATED:
                        Log.i("TAG", "onReceive: ASSOCIATED: // 已经关联");
                        break;
                    case FOUR_WAY_HANDSHAKE:
                        Log.i("TAG", "onReceive: FOUR_WAY_HANDSHAKE:// 四次握手");
                        break;
                    case GROUP_HANDSHAKE:
                        Log.i("TAG", "onReceive: GROUP_HANDSHAKE:// 组握手");
                        break;
                    case COMPLETED:
                        Log.i("TAG", "onReceive: WIFI_CONNECT_SUCCESS: // 完成");
                        mWifiManager.getConnectionInfo();
                        break;
                    case DORMANT:
                        Log.i("TAG", "onReceive: DORMANT:");
                        break;

                    case UNINITIALIZED:
                        Log.i("TAG", "onReceive: UNINITIALIZED: // 未初始化");
                        break;
                    case INVALID:
                        Log.i("TAG", "onReceive: INVALID: // 无效的");
                        break;
                    default:
                        break;
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 网络连接类型及状态变化
                NetworkInfo mNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only Ethernet changes touch the UI: the header icon and, on the system tab, the
                // fragment's connected or disconnected handler. Mobile and Wi-Fi types are only
                // logged.
                int type = mNetworkInfo.getType();
                android.net.NetworkInfo.State state = mNetworkInfo.getState();
                Log.i("TAG", "以太网 type="+type);
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    Log.i("TAG", "TYPE_MOBILE ");
                    if (state == android.net.NetworkInfo.State.CONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.CONNECTED");
                    } else if (state == android.net.NetworkInfo.State.DISCONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.DISCONNECTED");
                    }
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    Log.i("TAG", "TYPE_WIFI ");
                    if (state == android.net.NetworkInfo.State.CONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.CONNECTED");
                    } else if (state == android.net.NetworkInfo.State.DISCONNECTED) {
                        Log.i("TAG", "android.net.NetworkInfo.State.DISCONNECTED");
                    }
                }else if(type == ConnectivityManager.TYPE_ETHERNET){
                    Log.i("TAG", "TYPE_ETHERNET ");
                    if (state == android.net.NetworkInfo.State.CONNECTED) {
                        if(txtEthernetState != null)txtEthernetState.setBackgroundResource(R.drawable.ethernet_on);
                        if(nTabSel== 0){
                            if(frgSystem!= null)frgSystem.EthernetConnected();
                        }
                    } else if (state == android.net.NetworkInfo.State.DISCONNECTED) {
                        if(txtEthernetState != null)txtEthernetState.setBackgroundResource(R.drawable.ethernet_off);
                        if(nTabSel== 0){
                            if(frgSystem!= null)frgSystem.EthernetDisconnected();
                        }
                    }

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // br is non-null only if the inflation callback ran and registered it.
        if(br != null) {
            unregisterReceiver(br);
            br = null ;
        }
        // filter is set only after mReceiver was registered. If the activity dies before inflation
        // finishes, unregistering would throw IllegalArgumentException, and this test avoids that.
        if(mReceiver != null && filter != null){
            unregisterReceiver(mReceiver);
            mReceiver = null ;
        }

        if(frgSystem != null)frgSystem.finalize();
        if(mWifiAp != null){
            mWifiAp.finalize();
            mWifiAp = null;
        }

        if(instanceSys != null){
            instanceSys= null;
        }
        // Drops pending click runnables and queued messages so none of them run after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    //endregion
}
