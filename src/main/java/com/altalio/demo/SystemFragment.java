/*
 * InitControl binds the views once. The Init methods then fill them from DefData.SysData, the
 * Ethernet keys in Settings.Global, the Wi-Fi service and the saved hotspot preferences. User
 * changes go back to those stores and to the DSP through DefData.msg: phone and signal blocks as
 * A1/6, fingerprint enrolment and deletion as A1/8, and the start of a firmware update as FA. DSP
 * answers come back through the Update methods, and encoder turns come back through SpinEditValue.
 * DefData.nFingerprintID and SystemActivity's static fields carry state between a request and its
 * answer.
 */
package com.altalio.demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.EthernetUtil;
import com.altalio.struct.Fingerprint;
import com.altalio.struct.WifiAPUtil;
import com.altalio.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * System tab: network (Ethernet, Wi-Fi, hotspot), fingerprints, firmware progress, time setting,
 * phones and signal generator. SystemActivity forwards its broadcasts to the public methods, which
 * all return early until InitControl has bound the views.
 */
public class SystemFragment extends Fragment {

    /**
     * Current IP shown on this tab. SystemActivity sets it on a Wi-Fi connection and clears it when
     * neither Wi-Fi nor Ethernet is connected.
     */
    public static String strCurIP = "";
    /**
     * Hotspot security: WPA2 with a password, open without one (same rule as
     * ComAssistantActivity.refreshWifiHot).
     */
    public static WifiAPUtil.WifiSecurityType mWifiType = WifiAPUtil.WifiSecurityType.WIFICIPHER_WPA2;

    private TextView txtSysEthernet = null;
    private TextView txtSysIP = null;
    private Button btnSysDhcp = null;
    private Button btnSysStaticIp = null;
    private EditText edtSysIP = null;
    private EditText edtSysMask = null;
    private EditText edtSysGateway = null;
    private EditText edtSysDns = null;
    private TextView txtSysWifi = null;
    private Button btnSysWifiSwitch = null;
    private EditText edtSysWifiPwd = null;
    private ListView listSysWifi = null;
    private TextView txtSysHotspot = null;
    private Button btnSysHotspotSwitch = null;
    private EditText edtSysHotspotName = null;
    private EditText edtSysHotspotPwd = null;
    private TextView txtSysFingerprint = null;
    private ListView listSysFingerprint = null;
    private EditText edtSysFingerprintName = null;
    private Button btnSysFingerprintAdd = null;
    private Button btnSysFingerprintDelete = null;
    private TextView txtSysFingerprintState = null;
    private TextView txtSysFirmware = null;
    private ProgressBar prgSysFirmware = null;
    private TextView txtSysFirmwareProgress = null;
    private Button btnSysFirmwareUpdate = null;
    private TextView txtSysVersion = null;
    private Button btnSysTimeSetting = null;
    private Button btnSysAndroidSetting = null;
    private TextView txtSysPhones = null;
    private TextView txtSysPhoneGain = null;
    private Button btnSysPhoneMute = null;
    private Button btnSysPhonePre = null;
    private Button btnSysPhonePost = null;
    private TextView txtSysSignal = null;
    private Button btnSysSignalSwitch = null;
    private Button btnSysSignalSource = null;
    private Button btnSysSignalType = null;
    private TextView txtSysSignalLevel = null;
    private TextView txtSysSignalFreq = null;
    /**
     * One button per output; bit i of the signal's Bus selects output i.
     */
    private Button[] btnSysSignalBus = new Button[DefData.Out_Bus_Name.length];

    /**
     * Every control LockControl disables while the panel is locked.
     */
    private ArrayList<View> arrCtrl = new ArrayList<View>();
    /**
     * Rows of adapterWifi are in the same order as this list, so a tapped position indexes
     * straight into it; WifiRefresh replaces both together.
     */
    private ArrayList<ScanResult> arrWifi = new ArrayList<ScanResult>();
    private ArrayAdapter<String> adapterWifi = null;
    private ArrayAdapter<String> adapterFingerprint = null;
    /**
     * Taken from the application context, so the manager is not tied to the activity instance.
     */
    private WifiManager mWifiManager = null;
    private WifiAPUtil mWifiAp = null;          // Wifi热点类
    private boolean bApOpen = false;            // 热点开关按钮当前显示的状态
    /**
     * Floating back button shown while Android's settings are open; RemoveBackButton drops it.
     */
    private WindowManagerSp mBackButton = null;

    // 固件文件：U盘根目录下的这个文件
    public static final String FIRMWARE_FILE = "firmware.bin";

    // 信号类型 1白噪声、2粉噪声、3扫频
    private static final int[] SIGNAL_TYPE = {R.string.sys_whitenoise, R.string.sys_pinknoise, R.string.sys_sweep};

    /**
     * Callbacks to the host. OnUpdateAPStatue receives the hotspot state after each press of the
     * hotspot switch. OnUpdateMasterGain receives true only when the encoder focus is
     * EDIT_Master_Gain.
     */
    public interface FragmentListener {
        void OnUpdateAPStatue(boolean bOpen);
        void OnUpdateMasterGain(boolean bsel);
    }

    /**
     * May stay null; each call through it is guarded.
     */
    FragmentListener mListener = null;

    public void setFragmentListener(FragmentListener listener) {
        mListener = listener;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public SystemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.system_fragment, container, false);
    }

    /**
     * Views are found through getActivity(), so binding waits until the fragment's view is in the
     * activity's hierarchy. InitText and LockControl need the bound views. Data is loaded here
     * only when SystemActivity.nTabSel is 0.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitControl();
        InitText();
        LockControl();
        if (SystemActivity.nTabSel == 0) {
            InitData();
        }
    }

    /**
     * Looks the views up through the activity, like the other tabs.
     */
    public void InitControl() {
        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The hotspot helper is created once per fragment and kept across later InitControl calls;
        // finalize releases it.
        if (mWifiAp == null) mWifiAp = new WifiAPUtil(getActivity());

        txtSysEthernet = (TextView) getActivity().findViewById(R.id.txtSysEthernet);
        txtSysIP = (TextView) getActivity().findViewById(R.id.txtSysIP);
        btnSysDhcp = (Button) getActivity().findViewById(R.id.btnSysDhcp);
        // DHCP and static IP share one listener class, which tells them apart by view id.
        btnSysDhcp.setOnClickListener(new OnClickListenerEthernet());
        btnSysStaticIp = (Button) getActivity().findViewById(R.id.btnSysStaticIp);
        btnSysStaticIp.setOnClickListener(new OnClickListenerEthernet());
        edtSysIP = (EditText) getActivity().findViewById(R.id.edtSysIP);
        edtSysMask = (EditText) getActivity().findViewById(R.id.edtSysMask);
        edtSysGateway = (EditText) getActivity().findViewById(R.id.edtSysGateway);
        edtSysDns = (EditText) getActivity().findViewById(R.id.edtSysDns);

        txtSysWifi = (TextView) getActivity().findViewById(R.id.txtSysWifi);
        btnSysWifiSwitch = (Button) getActivity().findViewById(R.id.btnSysWifiSwitch);
        btnSysWifiSwitch.setOnClickListener(new OnClickListenerWifiSwitch());
        edtSysWifiPwd = (EditText) getActivity().findViewById(R.id.edtSysWifiPwd);
        listSysWifi = (ListView) getActivity().findViewById(R.id.listSysWifi);
        adapterWifi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listSysWifi.setAdapter(adapterWifi);
        listSysWifi.setOnItemClickListener(new OnItemClickListenerWifi());

        txtSysHotspot = (TextView) getActivity().findViewById(R.id.txtSysHotspot);
        btnSysHotspotSwitch = (Button) getActivity().findViewById(R.id.btnSysHotspotSwitch);
        btnSysHotspotSwitch.setOnClickListener(new OnClickListenerHotspot());
        edtSysHotspotName = (EditText) getActivity().findViewById(R.id.edtSysHotspotName);
        edtSysHotspotPwd = (EditText) getActivity().findViewById(R.id.edtSysHotspotPwd);

        txtSysFingerprint = (TextView) getActivity().findViewById(R.id.txtSysFingerprint);
        listSysFingerprint = (ListView) getActivity().findViewById(R.id.listSysFingerprint);
        // Rows carry a check mark; the Delete button reads the list's checked position.
        adapterFingerprint = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice);
        listSysFingerprint.setAdapter(adapterFingerprint);
        edtSysFingerprintName = (EditText) getActivity().findViewById(R.id.edtSysFingerprintName);
        btnSysFingerprintAdd = (Button) getActivity().findViewById(R.id.btnSysFingerprintAdd);
        btnSysFingerprintAdd.setOnClickListener(new OnClickListenerFingerprintAdd());
        btnSysFingerprintDelete = (Button) getActivity().findViewById(R.id.btnSysFingerprintDelete);
        btnSysFingerprintDelete.setOnClickListener(new OnClickListenerFingerprintDelete());
        txtSysFingerprintState = (TextView) getActivity().findViewById(R.id.txtSysFingerprintState);

        txtSysFirmware = (TextView) getActivity().findViewById(R.id.txtSysFirmware);
        prgSysFirmware = (ProgressBar) getActivity().findViewById(R.id.prgSysFirmware);
        txtSysFirmwareProgress = (TextView) getActivity().findViewById(R.id.txtSysFirmwareProgress);
        btnSysFirmwareUpdate = (Button) getActivity().findViewById(R.id.btnSysFirmwareUpdate);
        btnSysFirmwareUpdate.setOnClickListener(new OnClickListenerFirmwareUpdate());
        txtSysVersion = (TextView) getActivity().findViewById(R.id.txtSysVersion);

        btnSysTimeSetting = (Button) getActivity().findViewById(R.id.btnSysTimeSetting);
        btnSysTimeSetting.setOnClickListener(new OnClickListenerTimeSetting());
        btnSysAndroidSetting = (Button) getActivity().findViewById(R.id.btnSysAndroidSetting);
        btnSysAndroidSetting.setOnClickListener(new OnClickListenerAndroidSetting());

        txtSysPhones = (TextView) getActivity().findViewById(R.id.txtSysPhones);
        txtSysPhoneGain = (TextView) getActivity().findViewById(R.id.txtSysPhoneGain);
        // Tapping the gain gives it the encoder instead of opening an editor.
        txtSysPhoneGain.setOnClickListener(new OnClickListenerSetEditFocus());
        btnSysPhoneMute = (Button) getActivity().findViewById(R.id.btnSysPhoneMute);
        btnSysPhoneMute.setOnClickListener(new OnClickListenerPhones());
        btnSysPhonePre = (Button) getActivity().findViewById(R.id.btnSysPhonePre);
        btnSysPhonePre.setOnClickListener(new OnClickListenerPhones());
        btnSysPhonePost = (Button) getActivity().findViewById(R.id.btnSysPhonePost);
        btnSysPhonePost.setOnClickListener(new OnClickListenerPhones());

        txtSysSignal = (TextView) getActivity().findViewById(R.id.txtSysSignal);
        btnSysSignalSwitch = (Button) getActivity().findViewById(R.id.btnSysSignalSwitch);
        btnSysSignalSwitch.setOnClickListener(new OnClickListenerSignal());
        btnSysSignalSource = (Button) getActivity().findViewById(R.id.btnSysSignalSource);
        btnSysSignalSource.setOnClickListener(new OnClickListenerSignal());
        btnSysSignalType = (Button) getActivity().findViewById(R.id.btnSysSignalType);
        btnSysSignalType.setOnClickListener(new OnClickListenerSignal());
        txtSysSignalLevel = (TextView) getActivity().findViewById(R.id.txtSysSignalLevel);
        txtSysSignalLevel.setOnClickListener(new OnClickListenerSetEditFocus());
        txtSysSignalFreq = (TextView) getActivity().findViewById(R.id.txtSysSignalFreq);
        txtSysSignalFreq.setOnClickListener(new OnClickListenerSetEditFocus());
        LinearLayout linearSysSignalBus = (LinearLayout) getActivity().findViewById(R.id.linearSysSignalBus);
        for (int i = 0; i < btnSysSignalBus.length; i++) {
            // Buttons are made in code, one per entry of Out_Bus_Name; the tag holds the output
            // index that OnClickListenerSignal reads back.
            btnSysSignalBus[i] = new Button(getActivity());
            btnSysSignalBus[i].setText(DefData.Out_Bus_Name[i]);
            btnSysSignalBus[i].setTag(i);
            btnSysSignalBus[i].setOnClickListener(new OnClickListenerSignal());
            // A width of 0 with weight 1 splits the row equally among the outputs.
            linearSysSignalBus.addView(btnSysSignalBus[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            arrCtrl.add(btnSysSignalBus[i]);
        }

        // Together with the bus buttons above, this is the set LockControl toggles; a control not
        // put in arrCtrl stays usable while the panel is locked.
        View[] ctrl = {btnSysDhcp, btnSysStaticIp, edtSysIP, edtSysMask, edtSysGateway, edtSysDns,
                btnSysWifiSwitch, edtSysWifiPwd, listSysWifi, btnSysHotspotSwitch, edtSysHotspotName,
                edtSysHotspotPwd, listSysFingerprint, edtSysFingerprintName, btnSysFingerprintAdd,
                btnSysFingerprintDelete, btnSysFirmwareUpdate, btnSysTimeSetting, btnSysAndroidSetting, txtSysPhoneGain,
                btnSysPhoneMute, btnSysPhonePre, btnSysPhonePost, btnSysSignalSwitch, btnSysSignalSource,
                btnSysSignalType, txtSysSignalLevel, txtSysSignalFreq};
        for (View v : ctrl) arrCtrl.add(v);
    }

    /**
     * Refreshes every part of the tab from DefData, the network services and the saved hotspot.
     */
    public void InitData() {
        if (txtSysIP == null) return;
        // Without a cable, the IP shown is whatever SystemActivity last stored in strCurIP.
        if (EthernetUtil.isEthernetState(getActivity()) == 2) {   // 网口已连接
            EthernetConnected();
        } else {
            updateIP();
        }
        // 静态IP设置，与 EthernetUtil 保存、ComAssistantActivity.refreshEthernet 读取的相同
        edtSysIP.setText(Settings.Global.getString(getActivity().getContentResolver(), "ethernet_static_ip"));
        edtSysMask.setText(Settings.Global.getString(getActivity().getContentResolver(), "ethernet_static_mask"));
        edtSysGateway.setText(Settings.Global.getString(getActivity().getContentResolver(), "ethernet_static_gateway"));
        edtSysDns.setText(Settings.Global.getString(getActivity().getContentResolver(), "ethernet_static_dns1"));
        // Paints the mode buttons from the stored ethernet_use_static_ip flag, not from the fields
        // just filled.
        UpdateEthernetMode();

        // The same preference file the hotspot switch writes; on first use both fields come back
        // empty.
        SharedPreferences sp = getActivity().getSharedPreferences("aphost_password", Context.MODE_PRIVATE);
        edtSysHotspotName.setText(sp.getString("ssid", ""));
        edtSysHotspotPwd.setText(sp.getString("password", ""));
        UpdateWifiSwitch();
        // Scans only with Wi-Fi on; the results reach the list later through WifiRefresh.
        if (mWifiManager.isWifiEnabled()) mWifiManager.startScan();

        UpdateFingerprintList();
        InitDataPhones();
        InitDataSignal();
        // Restores the highlight of whichever field held the encoder before the tab was rebuilt.
        setEditCtrlFocus(SystemActivity.CurSelEditSys);
    }

    /**
     * Sets the fixed labels and hints first, then repaints the texts that depend on state (IP,
     * version, signal buttons, switches), so it can be rerun to relabel the whole tab.
     */
    public void InitText() {
        if (txtSysEthernet == null) return;
        txtSysEthernet.setText(getResources().getString(R.string.sys_ethernet));
        btnSysDhcp.setText(getResources().getString(R.string.dhcp));
        btnSysStaticIp.setText(getResources().getString(R.string.staticip));
        edtSysIP.setHint(getResources().getString(R.string.sys_ipaddress));
        edtSysMask.setHint(getResources().getString(R.string.sys_mask));
        edtSysGateway.setHint(getResources().getString(R.string.sys_gateway));
        edtSysDns.setHint(getResources().getString(R.string.sys_dns));
        txtSysWifi.setText(getResources().getString(R.string.sys_wifi));
        edtSysWifiPwd.setHint(getResources().getString(R.string.sys_password));
        txtSysHotspot.setText(getResources().getString(R.string.sys_hotspot));
        edtSysHotspotName.setHint(getResources().getString(R.string.sys_ssid));
        edtSysHotspotPwd.setHint(getResources().getString(R.string.sys_password));
        txtSysFingerprint.setText(getResources().getString(R.string.sys_fingerprint));
        edtSysFingerprintName.setHint(getResources().getString(R.string.sys_fingerprintname));
        btnSysFingerprintAdd.setText(getResources().getString(R.string.sys_add));
        btnSysFingerprintDelete.setText(getResources().getString(R.string.delete));
        txtSysFirmware.setText(getResources().getString(R.string.sys_firmware));
        btnSysFirmwareUpdate.setText(getResources().getString(R.string.sys_update));
        UpdateVersion();
        btnSysTimeSetting.setText(getResources().getString(R.string.dataandtime));
        btnSysAndroidSetting.setText(getResources().getString(R.string.sys_androidsetting));
        txtSysPhones.setText(getResources().getString(R.string.sys_phones));
        btnSysPhoneMute.setText(getResources().getString(R.string.mute));
        btnSysPhonePre.setText(getResources().getString(R.string.pre));
        btnSysPhonePost.setText(getResources().getString(R.string.post));
        txtSysSignal.setText(getResources().getString(R.string.sys_signal));
        updateIP();
        InitDataSignal();   // 开关、信号源、类型按钮的文字
        UpdateWifiSwitch();
    }

    /**
     * Any nonzero lock value disables every control of the tab; 0 enables them.
     */
    public void LockControl() {
        if (txtSysIP == null) return;
        boolean bEnable = 0 == DefData.SysData.getLock();
        for (View v : arrCtrl) {
            v.setEnabled(bEnable);
        }
    }

    /**
     * Drops the floating back button left from a visit to Android's settings.
     */
    public void RemoveBackButton() {
        // Only one floating button exists at a time; clearing the field makes a second call do
        // nothing.
        if (mBackButton != null) {
            mBackButton.RemoveBackButton();
            mBackButton = null;
        }
    }

    //region 网络
    public void updateIP() {
        if (txtSysIP == null) return;
        // With strCurIP empty, the label still shows the caption followed by ": ".
        txtSysIP.setText(getResources().getString(R.string.sys_ipaddress) + ": " + strCurIP);
    }

    /**
     * The Ethernet address is read the way ComAssistantActivity and AgingTestActivity read it.
     */
    public void EthernetConnected() {
        if (getActivity() == null) return;
        // The address comes from the map under "ipAddress"; a missing key leaves strCurIP empty
        // instead of null.
        String ip = EthernetUtil.getStaticIps(getActivity()).get("ipAddress");
        strCurIP = ip == null ? "" : ip;
        updateIP();
    }

    public void EthernetDisconnected() {
        // Clears the shared IP even though Wi-Fi may still hold one; SystemActivity sets it again
        // on a Wi-Fi connection.
        strCurIP = "";
        updateIP();
    }

    // 以太网模式：ethernet_use_static_ip 为 1 是静态IP
    void UpdateEthernetMode() {
        // An absent setting reads as 0, so the tab shows DHCP until a static address has been
        // saved.
        boolean bStatic = 1 == Settings.Global.getInt(getActivity().getContentResolver(), "ethernet_use_static_ip", 0);
        // Exactly one of the two mode buttons is lit at a time.
        btnSysDhcp.setBackgroundResource(bStatic ? R.drawable.system_middle_off : R.drawable.system_middle_on);
        btnSysStaticIp.setBackgroundResource(bStatic ? R.drawable.system_middle_on : R.drawable.system_middle_off);
    }

    /**
     * Paints the Wi-Fi and hotspot switches from the current state. With Wi-Fi off the network list
     * is emptied.
     */
    public void UpdateWifiSwitch() {
        // Both objects are set in InitControl; before that the switches cannot be painted.
        if (btnSysWifiSwitch == null || mWifiAp == null) return;
        // Only the ENABLED state counts as on, so Wi-Fi that is still enabling or disabling is
        // shown as off.
        UpdateWifiSwitchBtn(mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
        UpdateHotspotBtn(mWifiAp.getWifiAPState() == WifiAPUtil.WIFI_AP_STATE_ENABLED);
    }

    public void UpdateWifiSwitchBtn(boolean bOpen) {
        if (btnSysWifiSwitch == null) return;
        btnSysWifiSwitch.setText(getResources().getString(bOpen ? R.string.switchon : R.string.switchoff));
        btnSysWifiSwitch.setBackgroundResource(bOpen ? R.drawable.system_middle_on : R.drawable.system_middle_off);
        // An empty list clears the rows and arrWifi together, so a tap on a stale row is ignored.
        if (!bOpen) WifiRefresh(new ArrayList<ScanResult>());
    }

    void UpdateHotspotBtn(boolean bOpen) {
        // The hotspot listener toggles from this flag, so it must always match what the button
        // shows.
        bApOpen = bOpen;
        btnSysHotspotSwitch.setText(getResources().getString(bOpen ? R.string.switchon : R.string.switchoff));
        btnSysHotspotSwitch.setBackgroundResource(bOpen ? R.drawable.system_middle_on : R.drawable.system_middle_off);
    }

    /**
     * Shows the scan results SystemActivity has filtered (one entry per SSID).
     */
    public void WifiRefresh(ArrayList<ScanResult> list) {
        if (adapterWifi == null) return;
        arrWifi = list;
        adapterWifi.clear();
        for (ScanResult result : list) {
            adapterWifi.add(result.SSID);
        }
    }

    class OnClickListenerEthernet implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean bSucc;
            if (v.getId() == R.id.btnSysDhcp) {
                // On success or failure, the tip afterwards reports what EthernetUtil returned.
                bSucc = EthernetUtil.setDynamicIp(getActivity());
            } else {
                // The four fields go over as typed; EthernetUtil decides whether they are valid.
                bSucc = EthernetUtil.setEthernetStaticIp(getActivity(), edtSysIP.getText().toString(),
                        edtSysMask.getText().toString(), edtSysGateway.getText().toString(),
                        edtSysDns.getText().toString());
            }
            // Repaints from the stored flag after either outcome, so the lit button shows the mode
            // actually saved.
            UpdateEthernetMode();
            DefData.ShowTipsDialog(getActivity(), getResources().getString(bSucc ? R.string.setupsuccess : R.string.parametererror));
        }
    }

    class OnClickListenerWifiSwitch implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The new state comes from the service rather than the button, so a button out of step
            // with the service still flips Wi-Fi correctly.
            boolean bOpen = !mWifiManager.isWifiEnabled();
            mWifiManager.setWifiEnabled(bOpen);
            // The button shows the requested state at once; later calls to UpdateWifiSwitch
            // repaint it from the service.
            UpdateWifiSwitchBtn(bOpen);
        }
    }

    /**
     * Connects to the tapped network with the password typed above the list (none: open network).
     * The selection is kept in SystemActivity, whose receiver matches it on disconnect.
     */
    class OnItemClickListenerWifi implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list may have been replaced since it was drawn, so out-of-range positions are
            // dropped.
            if (position < 0 || position >= arrWifi.size()) return;
            ScanResult result = arrWifi.get(position);
            // SystemActivity keeps the SSID and BSSID to recognise this network in later
            // broadcasts.
            SystemActivity.strSelSsid = result.SSID;
            SystemActivity.strSelBssid = result.BSSID;
            String pwd = edtSysWifiPwd.getText().toString();
            WifiConfiguration config = new WifiConfiguration();
            // WifiConfiguration expects the SSID in double quotes.
            config.SSID = "\"" + result.SSID + "\"";
            if (pwd.isEmpty()) {
                // No password typed means an open network with no key management.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                // A quoted preSharedKey is taken as a text passphrase.
                config.preSharedKey = "\"" + pwd + "\"";
            }
            int netId = mWifiManager.addNetwork(config);
            // true disables the other saved networks so that the device moves to this one.
            mWifiManager.enableNetwork(netId, true);
        }
    }

    /**
     * Switches the hotspot and keeps name, password and state where
     * ComAssistantActivity.refreshWifiHot reads them at start-up.
     */
    class OnClickListenerHotspot implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The target state is the opposite of what the button shows.
            boolean bOpen = !bApOpen;
            String name = edtSysHotspotName.getText().toString();
            String password = edtSysHotspotPwd.getText().toString();
            if (name.isEmpty()) {
                // An empty name falls back to a fixed default, which is then saved as the name.
                name = "M168";
            }
            mWifiType = password.isEmpty() ? WifiAPUtil.WifiSecurityType.WIFICIPHER_NOPASS
                    : WifiAPUtil.WifiSecurityType.WIFICIPHER_WPA2;
            // setWifiApEnabled reports failure as false; the state is flipped back so that
            // everything below records the hotspot as it still is.
            if (!mWifiAp.setWifiApEnabled(bOpen, name, password, mWifiType)) {
                bOpen = !bOpen;     // 没有开关成功：热点仍是原来的状态
            }
            // Name and password are saved even when switching failed, so the typed values survive
            // a restart.
            getActivity().getSharedPreferences("aphost_password", Context.MODE_PRIVATE).edit()
                    .putString("ssid", name).putString("password", password).apply();
            // Stored as the string "true" or "false" under WIFI_HOT_SPOT.
            SharedPreferencesUtil.getInstance(getActivity()).putSP("WIFI_HOT_SPOT", String.valueOf(bOpen));
            UpdateHotspotBtn(bOpen);
            if (mListener != null) mListener.OnUpdateAPStatue(bOpen);
        }
    }

    /**
     * 触屏点在输入框外时隐藏软键盘
     */
    public boolean isShouldHideInput(MotionEvent event) {
        // Only a focused EditText is considered; any other focus leaves the keyboard alone.
        View v = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Compares the touch with the field's rectangle in window coordinates: a touch at x
            // 500 on a field spanning 100..400 hides the keyboard and returns true.
            if (event.getX() < l[0] || event.getX() > l[0] + v.getWidth()
                    || event.getY() < l[1] || event.getY() > l[1] + v.getHeight()) {
                DefData.hideKeyboard(getActivity(), (EditText) v);
                return true;
            }
        }
        return false;
    }
    //endregion

    //region 指纹
    /**
     * Index of the fingerprint with this id in DefData.arrFingerprint, or -1.
     */
    int FindFingerprint(int id) {
        // Linear search by id. The position found matches the list row, because
        // UpdateFingerprintList adds rows in the same order.
        for (int i = 0; i < DefData.arrFingerprint.size(); i++) {
            if (DefData.arrFingerprint.get(i).getId() == id) return i;
        }
        return -1;
    }

    void UpdateFingerprintList() {
        if (adapterFingerprint == null) return;
        adapterFingerprint.clear();
        for (Fingerprint fp : DefData.arrFingerprint) {
            // Each row reads "id  name", for example "3  Left thumb".
            adapterFingerprint.add(fp.getId() + "  " + fp.getStrName());
        }
        // Clears the tick so it does not stay on a row that now holds another fingerprint.
        listSysFingerprint.clearChoices();
    }

    /**
     * Result byte of the sensor (DefData.FINGERPRINT_RET): 0 is success, anything else is shown as
     * an error code.
     */
    void ShowFingerprintResult(byte nRet) {
        if (txtSysFingerprintState == null) return;
        if (DefData.FINGERPRINT_RET.FP_RET_OK == nRet) {
            txtSysFingerprintState.setText(getResources().getString(R.string.sys_fingerprintok));
        } else {
            // nRet & 0xFF shows the byte unsigned, so -1 is shown as 255.
            txtSysFingerprintState.setText(String.format(getResources().getString(R.string.sys_fingerprintfailed), nRet & 0xFF));
        }
    }

    /**
     * A2/8 answer to an enrolment started by the Add button (operation 1). The result byte is the
     * second one, at the place where the A9 id 1 frame carries it (ScreenProtectActivity reads it
     * there); on success the new fingerprint is stored under DefData.nFingerprintID.
     */
    public void UpdateFingerprintAdd(byte b1, byte nRet, byte b3) {
        // Adds only on success and only if the id is not already stored, so a repeated answer does
        // not create a duplicate entry.
        if (DefData.FINGERPRINT_RET.FP_RET_OK == nRet && FindFingerprint(DefData.nFingerprintID) < 0) {
            String name = edtSysFingerprintName == null ? "" : edtSysFingerprintName.getText().toString();
            // With no name typed, the id itself becomes the name, for example "3".
            if (name.isEmpty()) name = String.valueOf(DefData.nFingerprintID);
            Fingerprint fp = new Fingerprint((byte) DefData.nFingerprintID, name);
            fp.setnEnable((short) 1);
            DefData.arrFingerprint.add(fp);
            // Saved before the list is redrawn, so the stored configuration and the list agree.
            DefData.SaveConfigData();
            UpdateFingerprintList();
        }
        ShowFingerprintResult(nRet);
    }

    /**
     * A2/8 answer to a deletion (operation 2); the entry itself was removed by DeleteFingrtprint.
     */
    public void UpdateFingerprintDelete(byte b1, byte nRet, byte b3) {
        ShowFingerprintResult(nRet);
    }

    /**
     * A finger checked on the sensor (A9 id 1); a match unlocks the panel through DefData.
     */
    public void UpdateFingerprintUnlock(byte nRet) {
        if (getActivity() == null) return;
        ShowFingerprintResult(nRet);
        // 工作锁（5）只由解锁对话框里的工作密码解开
        if (DefData.SysData.getLock() != 5) {
            // DefData decides from the result byte whether the panel unlocks.
            DefData.UpdateFingerprint(getActivity(), nRet);
        }
    }

    /**
     * The DSP confirmed A1/8 id 1: removes fingerprint DefData.nFingerprintID and saves the list.
     */
    public void DeleteFingrtprint() {
        // The id comes from the delete button press that preceded the DSP's confirmation.
        int nIdx = FindFingerprint(DefData.nFingerprintID);
        if (nIdx >= 0) {
            DefData.arrFingerprint.remove(nIdx);
            DefData.SaveConfigData();
        }
        // Redrawn even when the id was not found, which also clears the tick.
        UpdateFingerprintList();
    }

    /**
     * Takes the first free id (1..FINGERPRINT_MAX) and asks the DSP to enrol it: A1/8 id 0.
     */
    class OnClickListenerFingerprintAdd implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the lowest unused id: with 1, 2 and 4 taken it picks 3.
            int id = 1;
            while (id <= DefData.FINGERPRINT_MAX && FindFingerprint(id) >= 0) id++;
            // With every id up to FINGERPRINT_MAX in use, nothing is sent and the list-full text
            // is shown.
            if (id > DefData.FINGERPRINT_MAX) {
                txtSysFingerprintState.setText(getResources().getString(R.string.sys_fingerprintfull));
                return;
            }
            // The frame below carries no id, so the answer handler finds the new id only here, in
            // DefData.nFingerprintID.
            DefData.nFingerprintID = id;
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 8, (byte) 0, (byte) 0, (byte) 0);
            txtSysFingerprintState.setText(getResources().getString(R.string.sys_fingerprintpress));
        }
    }

    /**
     * Asks the DSP to delete the ticked fingerprint: A1/8 id 1.
     */
    class OnClickListenerFingerprintDelete implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // -1 when nothing is ticked.
            int nPos = listSysFingerprint.getCheckedItemPosition();
            if (nPos < 0 || nPos >= DefData.arrFingerprint.size()) return;
            // Kept in DefData.nFingerprintID so that DeleteFingrtprint removes the right entry
            // once the DSP confirms.
            DefData.nFingerprintID = DefData.arrFingerprint.get(nPos).getId();
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 8, (byte) 0, (byte) 0, (byte) 1);
        }
    }
    //endregion

    /**
     * nState is the firmware frame type (FD -3, FE -2, FF -1 = finished); the percentage is the
     * part of the file DefData.SendFileHex has sent.
     */
    public void UpdateFirmwareProgress(byte nState) {
        if (prgSysFirmware == null) return;
        // 100 is shown for the finished frame and whenever the file size is 0, which also avoids
        // dividing by zero.
        int nPer = 100;
        if (-1 != nState && DefData.nFirmwareFileSize > 0) {
            // For example, 51200 bytes sent of 204800 gives 25.
            nPer = (int) (DefData.nFirmwareOffset * 100 / DefData.nFirmwareFileSize);
        }
        prgSysFirmware.setProgress(nPer);
        txtSysFirmwareProgress.setText(nPer + "%");
    }

    /**
     * DSP version (A2/06 answer, DefData.byteMachineVersion) and the app's version name.
     */
    public void UpdateVersion() {
        if (txtSysVersion == null || getActivity() == null) return;
        // The DSP version bytes are turned into text, and the app's version name is added next to
        // them.
        txtSysVersion.setText(String.format(getResources().getString(R.string.sys_version),
                DataTypeTransform.ByteArraytoString(DefData.byteMachineVersion, DefData.byteMachineVersion.length),
                DefData.getVersionName(getActivity())));
    }

    /**
     * Takes FIRMWARE_FILE from the USB stick's root and queues FA; ProccesRcvMCU takes the update on
     * from the DSP's answer (FD, FE chunks, FF).
     */
    class OnClickListenerFirmwareUpdate implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The USB stick must be present before its root is searched for the file.
            if (!DefData.mrgRecord.isSdCardExist(getActivity())) {
                DefData.ShowTipsDialog(getActivity(), getResources().getString(R.string.insertusb));
                return;
            }
            File file = new File(DefData.mrgRecord.strUsbPath, FIRMWARE_FILE);
            if (!file.isFile()) {
                DefData.ShowTipsDialog(getActivity(), String.format(getResources().getString(R.string.sys_nofirmware), FIRMWARE_FILE));
                return;
            }
            // Only the path is kept here; the file is read later as the DSP asks for chunks.
            DefData.FirmwarePath = file.getPath();
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xFA, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        }
    }

    class OnClickListenerTimeSetting implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TimeSettingActivity.class);
            startActivity(intent);
            DefData.mCurrentActivity = 4;    // DefData.ACT.TimeSetAct
            // Passing 0 for both animations switches screens with no transition.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Opens Android's settings with the floating back button, which brings this screen back.
     */
    class OnClickListenerAndroidSetting implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any earlier floating button is removed first, so only one is ever shown.
            RemoveBackButton();
            mBackButton = new WindowManagerSp(getActivity());
            mBackButton.AddBackButton();
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    //region 耳机、信号发生器
    public void InitDataPhones() {
        if (txtSysPhoneGain == null) return;
        txtSysPhoneGain.setText(DefData.SysData.getStrPhoneGain());
        // A mute value of 1 lights the button; any other value shows it off.
        btnSysPhoneMute.setBackgroundResource(1 == DefData.SysData.getPhoneMute() ? R.drawable.system_middle_on : R.drawable.system_middle_off);
        // 0前置, 1后置
        boolean bPost = 1 == DefData.SysData.getPhoneFaderPrePost();
        btnSysPhonePre.setBackgroundResource(bPost ? R.drawable.system_middle_off : R.drawable.system_middle_on);
        btnSysPhonePost.setBackgroundResource(bPost ? R.drawable.system_middle_on : R.drawable.system_middle_off);
    }

    public void InitDataSignal() {
        if (btnSysSignalSwitch == null) return;
        boolean bOn = 1 == DefData.SysData.getSignalEnable();
        btnSysSignalSwitch.setText(getResources().getString(bOn ? R.string.switchon : R.string.switchoff));
        btnSysSignalSwitch.setBackgroundResource(bOn ? R.drawable.system_middle_on : R.drawable.system_middle_off);
        btnSysSignalSource.setText(getResources().getString(R.string.signalSourceStr) + " " + DefData.SysData.getSignalSource());
        int nType = DefData.SysData.getSignalType();
        // Types outside 1..3 leave the button text empty; type 2 shows the second entry of
        // SIGNAL_TYPE.
        btnSysSignalType.setText(nType >= 1 && nType <= SIGNAL_TYPE.length ? getResources().getString(SIGNAL_TYPE[nType - 1]) : "");
        txtSysSignalLevel.setText(DefData.SysData.getStrSignaldBFS());
        txtSysSignalFreq.setText(DefData.SysData.getStrSignalFreq());
        for (int i = 0; i < btnSysSignalBus.length; i++) {
            // Bit test per output: a Bus value of 5 (binary 101) lights outputs 0 and 2.
            boolean bSel = ((DefData.SysData.getSignalBus() >> i) & 1) != 0;
            btnSysSignalBus[i].setBackgroundResource(bSel ? R.drawable.system_middle_on : R.drawable.system_middle_off);
        }
    }

    /**
     * 发送系统数据 A1/6，id 为 SystemData 中的字节偏移 (104 耳机, 112 信号)
     */
    void SendSysData(byte id) {
        // The same frame goes out through both WriteData and WriteDataNet.
        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, id);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, id);
    }

    class OnClickListenerPhones implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnSysPhoneMute) {
                // 1 - value flips 0 and 1; the stored value is expected to be 0 or 1.
                DefData.SysData.setPhoneMute((byte) (1 - DefData.SysData.getPhoneMute()));
            } else {
                // Any button other than Post selects Pre (0).
                DefData.SysData.setPhoneFaderPrePost((byte) (v.getId() == R.id.btnSysPhonePost ? 1 : 0));
            }
            // The buttons are repainted before the block is sent, so the screen follows the value
            // even if sending fails.
            InitDataPhones();
            SendSysData((byte) 104);
        }
    }

    class OnClickListenerSignal implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnSysSignalSwitch) {
                DefData.SysData.setSignalEnable((byte) (1 - DefData.SysData.getSignalEnable()));
            } else if (v.getId() == R.id.btnSysSignalSource) {  // 信号源 1..2
                // Cycles 1 to 2 to 1; a stored 0 becomes 1.
                DefData.SysData.setSignalSource((byte) (DefData.SysData.getSignalSource() % 2 + 1));
            } else if (v.getId() == R.id.btnSysSignalType) {    // 信号类型 1..3
                // Cycles 1, 2, 3, 1; a stored 0 becomes 1.
                DefData.SysData.setSignalType((byte) (DefData.SysData.getSignalType() % SIGNAL_TYPE.length + 1));
            } else {                                            // 输出线路
                int i = (Integer) v.getTag();
                // XOR flips one output: Bus 5 with i = 1 becomes 7.
                DefData.SysData.setSignalBus((short) (DefData.SysData.getSignalBus() ^ (1 << i)));
            }
            InitDataSignal();
            // Every signal change, including a bus toggle, resends the whole signal block at
            // offset 112.
            SendSysData((byte) 112);
        }
    }

    /**
     * Tapping the phone gain, signal level or frequency gives it the encoder
     * (SystemActivity.CurSelEditSys, values of DefData.EDIT_SYSTYPE).
     */
    class OnClickListenerSetEditFocus implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any view other than the two checked here is taken to be the frequency field.
            if (v.getId() == R.id.txtSysPhoneGain) {
                SystemActivity.CurSelEditSys = DefData.EDIT_SYSTYPE.EDIT_Earphone_Gain;
            } else if (v.getId() == R.id.txtSysSignalLevel) {
                SystemActivity.CurSelEditSys = DefData.EDIT_SYSTYPE.EDIT_Signal_dBFS;
            } else {
                SystemActivity.CurSelEditSys = DefData.EDIT_SYSTYPE.EDIT_Signal_Freq;
            }
            setEditCtrlFocus(SystemActivity.CurSelEditSys);
        }
    }

    /**
     * Highlights the field that owns the encoder; focus 5 (EDIT_Master_Gain) is the activity's
     * master gain.
     */
    public void setEditCtrlFocus(byte nFocus) {
        if (txtSysPhoneGain == null) return;
        txtSysPhoneGain.setBackgroundResource(DefData.EDIT_SYSTYPE.EDIT_Earphone_Gain == nFocus ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
        txtSysSignalLevel.setBackgroundResource(DefData.EDIT_SYSTYPE.EDIT_Signal_dBFS == nFocus ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
        txtSysSignalFreq.setBackgroundResource(DefData.EDIT_SYSTYPE.EDIT_Signal_Freq == nFocus ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
        // The host lights its master gain only when that focus is selected and clears it
        // otherwise.
        if (mListener != null) mListener.OnUpdateMasterGain(DefData.EDIT_SYSTYPE.EDIT_Master_Gain == nFocus);
    }

    /**
     * Encoder steps (nDec down, nInc up) for the focused field: level 0..72 (dB = v - 72), frequency
     * 20..20000 Hz through DefData.spinFreq, phone gain 0..76 (dB = v - 76).
     */
    public void SpinEditValue(byte nDec, byte nInc) {
        // Net step: nDec 1 with nInc 4 moves the value up by 3.
        int nStep = nInc - nDec;
        switch (SystemActivity.CurSelEditSys) {
            case DefData.EDIT_SYSTYPE.EDIT_Signal_dBFS: {
                // Clamped after stepping: a level of 70 plus 5 stays at 72, and 2 minus 5 stays at
                // 0.
                int nValue = Math.max(0, Math.min(72, DefData.SysData.getSignaldBFS() + nStep));
                DefData.SysData.setSignaldBFS((byte) nValue);
                InitDataSignal();
                SendSysData((byte) 112);
                break;
            }
            case DefData.EDIT_SYSTYPE.EDIT_Signal_Freq: {
                // DefData.spinFreq turns the step into the next frequency, and the result is then
                // held within 20..20000 Hz.
                int nValue = Math.max(20, Math.min(20000, DefData.spinFreq(DefData.SysData.getSignalFreq(), nStep)));
                DefData.SysData.setSignalFreq((short) nValue);
                InitDataSignal();
                SendSysData((byte) 112);
                break;
            }
            case DefData.EDIT_SYSTYPE.EDIT_Earphone_Gain: {
                // Clamped to 0..76; for example 75 plus 3 stays at 76.
                int nValue = Math.max(0, Math.min(76, DefData.SysData.getPhoneGain() + nStep));
                DefData.SysData.setPhoneGain((byte) nValue);
                InitDataPhones();
                SendSysData((byte) 104);
                break;
            }
            // Other focus values, such as the master gain, are handled by the activity and ignored
            // here.
            default:
                break;
        }
    }
    //endregion

    /**
     * Called by SystemActivity.onDestroy: releases the hotspot helper.
     */
    @Override
    public void finalize() {
        // After the first call mWifiAp is null, so a later call by the garbage collector does
        // nothing.
        if (mWifiAp != null) {
            mWifiAp.finalize();
            mWifiAp = null;
        }
    }
}
