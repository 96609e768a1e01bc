package com.altalio.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.struct.DefData;

public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener,EQCurveView.OnEQSurfaceChangedListener,EQExSurfaceView.OnEQSurfaceChangedListener,PanProgressBar.OnPanStateChangeListener{
    BusGainAdapter adapterBusGain;
    public static int nCurDir=0;// current channel type
    public static int nCurCH=0;// current channel number
    TextView txtMic;
    TextView txtMicLink;
    TextView txtMic1Phantom;
    TextView txtMic1Phase;
    TextView txtMic1Revb;
    RotatGainView rotateGain;  // trim gain knob
    TextView txtMic1PEQ;
    EQChartView viewMic1PEQ;
    CompressorExView  ctrCmpMic1Cmp;
    TextView[] txtMicBus;
    TextView txtMicBusFx1;
    TextView txtMicBusFx2;
    CircleProgressBar CircleProgressBarGain;
    TextView txtMic1pan;
    PanProgressBar prgbarMic1panvalue;
    TextView btnMic1Name;
    Button btnMic1Monitor;
    Button btnMic1Mute;
    Button btnChSetMuteGroup;
    Button btnChSetLink;

    Button []btnChSetEditBus;// bus level setting dialog button
    Button [] btnChSetEditPushBus; // bus pre setting dialog button
    private void InitDataChannel(){
        // Nothing runs until the views are bound (txtMic is non-null) and a channel is selected. A
        // negative nCurCH leaves the screen unchanged.
        if(null != txtMic && nCurCH >=0 ) {
            String strPhantom="";
            String strPhase="";
            String strReb="";
            String strBal="";
            byte strMute=0;
            byte strSolo=0;
            byte strGroup=0;
            int nColorNumber=0;
            byte nPanPos=0;
            if(1 == nCurDir){//input channel
                // Only input channels 0..17 are filled in. For a higher number, the shared block
                // below still runs with the default empty labels and zero states.
                if(nCurCH < 18) {
                    // A new adapter is built on each call, so it always reflects the currently
                    // selected channel's bus gains.
                    adapterBusGain= new BusGainAdapter(DefData.InBusGainList[nCurCH]);
                    txtMic.setText(DefData.In_Name[nCurCH]);
                    // Link state is stored per channel pair, so channels 2n and 2n+1 share one
                    // flag. For example, channels 4 and 5 both read index 2.
                    if(DefData.SysData.getInlink(nCurCH/2) ==0) {
                        txtMicLink.setText("");
                        btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                    }
                    else {
                        txtMicLink.setText("==");
                        btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_on);
                    }

                    // Gain setting value
                    short nGain=DefData.InCh[nCurCH].getGain();
                    CircleProgressBarGain.setProgress(nGain);

                    // pan setting value
                    nPanPos= DefData.InCh[nCurCH].getPan_lr();
                    btnMic1Name.setText(DefData.InChColor[nCurCH].getStrName());
                    if(DefData.InCh[nCurCH].getPhantom() ==0 )strPhantom="";
                    else  strPhantom="48V";
                    // A polarity value of 1 shows no symbol. Any other value shows the phase sign.
                    if(DefData.InCh[nCurCH].getPol() ==1)strPhase = "";
                    else  strPhase="\u03A6";
                    strReb=DefData.InCh[nCurCH].getStrRevb_insert();
                    strGroup=DefData.InCh[nCurCH].getMute_Group();// mute group setting
                    strMute=DefData.InCh[nCurCH].getMute();// mute setting
                    strSolo=DefData.InCh[nCurCH].getSolo();// solo setting

                    nColorNumber=DefData.InChColor[nCurCH].getColor();
                    // The stored color must be a valid index into imgNameBkColor, or this throws.
                    btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nColorNumber]);

                    //EQ
                    txtMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.UpdatePoint(nCurDir,nCurCH);

                    //MIC Limit 및 Tresholed 값 레이블값 계산
                    ctrCmpMic1Cmp.SetThreshold((short)DefData.InCh[nCurCH].getLim_exp_threshold());
                    ctrCmpMic1Cmp.SetRatio(DefData.Trans.ByteToInt(DefData.InCh[nCurCH].getLim_exp_ratio()));

                    //Bus선택 가능한 보내는 값
                    byte[] nSortBus=DefData.InCh[nCurCH].getSortBus();
                    for(int i=0;i<txtMicBus.length;++i){
                        // A send value above 1 marks the bus as on, so 0 and 1 both show as off.
                        // nSortBus must have at least txtMicBus.length entries.
                        if(nSortBus[i] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                    }
                    // Channels 16 and 17 have no trim knob or FX send, and they label their
                    // position control as balance instead of pan.
                    if(nCurCH < 16 ){// trim값 및 FX 보내기 표시
                        rotateGain.setProgress(DefData.InCh[nCurCH].getGain_trim());
                        if(DefData.FxCh[0].getSouceState(nCurCH) > 1)txtMicBusFx1.setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBusFx1.setBackgroundResource(R.drawable.back_bus_off);
                        if(DefData.FxCh[1].getSouceState(nCurCH) > 1)txtMicBusFx2.setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBusFx2.setBackgroundResource(R.drawable.back_bus_off);
                        strBal=getResources().getString(R.string.pan);
                    }
                    else
                        strBal=getResources().getString(R.string.bal);


                    txtMic1pan.setVisibility(View.VISIBLE);
                    prgbarMic1panvalue.setVisibility(View.VISIBLE);
                    txtMic1pan.setText(strBal);
                    prgbarMic1panvalue.setProgress(nPanPos);
                }

            }
            else if(4 == nCurDir){//  output channel
                if(nCurCH < 9){
                    adapterBusGain= new BusGainAdapter(DefData.OutBusGainList[nCurCH]);
                    txtMicLink.setText("");
                    btnChSetLink.setText("");
                    btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                    txtMic.setText(DefData.Out_Name[nCurCH]);
                    // gain setting
                    short nGain=DefData.OutCh[nCurCH].getGain();
                    CircleProgressBarGain.setProgress(nGain);

                    // pan setting
                    nPanPos= DefData.OutCh[nCurCH].getPan_lr();
                    btnMic1Name.setText(DefData.OutChColor[nCurCH].getStrName());

                    strReb=DefData.OutCh[nCurCH].getStrRevb_insert();
                    strGroup=DefData.OutCh[nCurCH].getMute_Group();// mute group setting
                    strMute=DefData.OutCh[nCurCH].getMute();// mute setting
                    strSolo=DefData.OutCh[nCurCH].getSolo();// solo setting
                    nColorNumber=DefData.OutChColor[nCurCH].getColor();

                    btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nColorNumber]);

                    //EQ값 표시
                    txtMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.UpdatePoint(nCurDir,nCurCH);

                    //Bus선택 가능한 보내는 값
                    byte[] nSortBus=DefData.OutCh[nCurCH].getSortBus();

                    // Outputs 0..3 fill labels from index 4, offset by four. For example,
                    // txtMicBus[4] shows nSortBus[0]. Labels 0..3 are not touched and keep
                    // whatever an earlier channel set.
                    if(nCurCH < 4){
                        for(int i=0;i<txtMicBus.length;++i){
                            if(i<4)continue;
                            if(nSortBus[i-4] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                            else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                        }
                        strBal=getResources().getString(R.string.pan);
                        strPhantom="";
                        strPhase="";
                        // Outputs 0..3 hide the pan control without setting its text or progress.
                        txtMic1pan.setVisibility(View.INVISIBLE);
                        prgbarMic1panvalue.setVisibility(View.INVISIBLE);
                    }
                    else {
                        // Outputs 4..8 start at label 8, still offset by four, so txtMicBus[8]
                        // shows nSortBus[4]. Labels 0..7 keep their earlier state.
                        for(int i=8;i<txtMicBus.length;++i){
                            if(nSortBus[i-4] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                            else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                        }
                        strBal=getResources().getString(R.string.bal);
                        strPhantom="";
                        strPhase="";
                        txtMic1pan.setVisibility(View.VISIBLE);
                        prgbarMic1panvalue.setVisibility(View.VISIBLE);
                        txtMic1pan.setText(strBal);
                        prgbarMic1panvalue.setProgress(nPanPos);

                    }

                }
            }
            else if(7 == nCurDir){//Return channel
                if(nCurCH < 2){
                    adapterBusGain= new BusGainAdapter(DefData.FXBusGainList[nCurCH]);
                    txtMicLink.setText("");
                    btnChSetLink.setText("");
                    btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                    txtMic.setText(DefData.FX_Name[nCurCH]);
                    // gain rotate value setting
                    short nGain=DefData.FxCh[nCurCH].getGain();
                    CircleProgressBarGain.setProgress(nGain);


                    btnMic1Name.setText(DefData.FX_Name[nCurCH]);

                    strGroup=DefData.FxCh[nCurCH].getMute_Group();// mute group setting
                    strMute=DefData.FxCh[nCurCH].getMute();// mute setting
                    strSolo=DefData.FxCh[nCurCH].getSolo();// solo setting

                    // Return channels have no stored color and always use background index 5.
                    nColorNumber=5;
                    btnMic1Name.setBackgroundResource(DefData.imgNameBkColor[nColorNumber]);

                    txtMic1PEQ.setVisibility(View.INVISIBLE);
                    viewMic1PEQ.setVisibility(View.INVISIBLE);

                    //Bus선택 가능한 보내는 값
                    byte[] nSortBus=DefData.FxCh[nCurCH].getSortBus();
                    // The loop is bounded by the send array rather than the labels, so txtMicBus
                    // must be at least as long as FxCh's sort-bus array.
                    for(int i=0;i<nSortBus.length;++i){
                        if(nSortBus[i] > 1)txtMicBus[i].setBackgroundResource(R.drawable.back_bus_on);
                        else txtMicBus[i].setBackgroundResource(R.drawable.back_bus_off);
                    }

                    strPhantom="";
                    strPhase="";
                    txtMic1pan.setVisibility(View.INVISIBLE);
                    prgbarMic1panvalue.setVisibility(View.INVISIBLE);
                }
            }
            // phantom, phase, insert and button states
            txtMic1Phantom.setText(strPhantom);
            txtMic1Phase.setText(strPhase);
            txtMic1Revb.setText(strReb);
            // Any non-zero mute group counts as assigned.
            if(0 == strGroup)btnChSetMuteGroup.setBackgroundResource(R.drawable.navigation_btn_off);
            else btnChSetMuteGroup.setBackgroundResource(R.drawable.mute_group_on);

            if(1 == strSolo) btnMic1Monitor.setBackgroundResource(R.drawable.solo_on);
            else btnMic1Monitor.setBackgroundResource(R.drawable.solo_off);

            // A stored mute value of 0 selects the mute_on image and any other value selects
            // mute_off. Solo, by contrast, is on only when it equals exactly 1.
            if(0 == strMute)btnMic1Mute.setBackgroundResource(R.drawable.mute_on);
            else btnMic1Mute.setBackgroundResource(R.drawable.mute_off);
            // Levels are refreshed last, after every branch has set its labels and button states.
            UpdateChLevelValue();
        }
    }


    /**
     * type packs two states: 0 is off/pre, 1 is off/post, 2 is on/pre and 3 is on/post. Any other
     * value leaves the buttons unchanged.
     */
    void InitEditDataBus(final byte type,int nSel){
        // The first-element check skips the update until the dialog buttons exist.
        // btnChSetEditPushBus is indexed with the same nSel, so it must be at least as long as
        // btnChSetEditBus.
        if(nSel >= 0 && nSel < btnChSetEditBus.length && btnChSetEditBus[0] != null){
            if(type == 0){
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_off);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_pre_off);
                String strSelTiem=getResources().getString(R.string.pre);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
            else if(type == 1){
                // The off/post state keeps the pre-style background and changes only the text.
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_off);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_pre_off);
                String strSelTiem=getResources().getString(R.string.post);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
            else if(type == 2){
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_on);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_pre_on);
                String strSelTiem=getResources().getString(R.string.pre);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
            else if(type == 3){
                btnChSetEditBus[nSel].setBackgroundResource(R.drawable.bus_on);
                btnChSetEditPushBus[nSel].setBackgroundResource(R.drawable.bus_post_on);
                String strSelTiem=getResources().getString(R.string.post);
                btnChSetEditPushBus[nSel].setText(strSelTiem);
            }
        }

    }

}
