package com.altalio.demo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.demo.dialog.EffectorLibraryDialog;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Settings screen with the effector tabs (echo, reverb mixer, source volume), the graphic EQ page,
 * the custom layer and the mute group. The static fields below are shared with other screens, so
 * every instance sees the same selection.
 */
public class SettingFragment extends Fragment implements  VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus{

    private final String[] strFreq;
    private LinearLayout liearSettingNavigation;
    private View viewSettingTabEffector;

    private View viewSettingTabEffectorSet;
    private Button  btnEffectorSetGeqBypass, btnEffectorSetGeqReset, btnEffectorSetGeqLink;
    private final TextView[] txtEffectorSetGeqLevel, txtEffectorSetGeqFreq;
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel;
    private Button mGeqOne,mGeqTwo,  btnEffectorSetGeq1To8, btnEffectorSetGeq9To16, btnEffectorSetGeq17To24, btnEffectorSetGeq25To31;
    private TextView txtTabEffectorSetMasterGain;
    private View viewTabEffectorSetGeq;


    public static int nCurFxTabEffector;
    public static int nCurEchoCH = 0;
    public static int nCurGeqCh = 0;
    public static int  nCurGeqEQ = 0;
    private int nCurFxCH = 0;

    private int nCurFxSourceVolPage = 0;

    /**
     * Starts at 16. The effector tabs overwrite it with 5, 1 or 0 when they are drawn.
     */
    public static int nCurEditFocus =  16;

    private Button btnTabEffMixer, btnTabEffEcho, btnTabEffVolSource;
    private View viewTabEffectorSetEcho;
    private EffEQSurfaceView eqCtrlEchoLowShelving, eqCtrlEchoHighShelving;
    private RotatView rotatEchoLowShelvingFreq, rotatEchoLowShelvingGain, rotatEchoHighShelvingFreq, rotatEchoHighShelvingGain;
    private TextView txtEchoLowShelvingFreqValue, txtEchoLowShelvingGainValue, txtEchoHighShelvingFreqValue, txtEchoHighShelvingGainValue, txtEchoLevel, txtEchoLevelValue,
            txtEchoRepeatL, txtEchoRepeatLValue, txtEchoDelayL, txtEchoDelayLValue, txtEchoPreDelayL, txtEchoPreDelayLValue;
    private Button btnEchoSwitch;
    private LinearLayout linearEchoPreLPF;
    private RotatView rotatEchoPreLPF;
    private TextView txtEchoPreLPFValue;

    private View viewTabEffectorSetVolSource;
    private final TextView[] txtEffectorVolA;
    private final Button[] btnEffectorVolBus, btnEffectorVolPushBus;
    private final VerticalColorSeekBar[] vseekbarEffectorVolA;
    private Button btnEffectorSourceVolPage1, btnEffectorSourceVolPage2;

    private View viewSettingTabCustomLayer;
    final private Button[] btnCustomCH;
    private Button btnCustomLayer, btnCustomLayerClear;

    private Button btnMuteGroupAllMute, btnMuteGroupClear;

    EffectorLibraryDialog mEffectorLibDialog;
    private TextView libName;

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

}
