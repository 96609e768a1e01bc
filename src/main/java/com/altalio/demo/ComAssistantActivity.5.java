package com.altalio.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.CircleProgressBar;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.struct.DefData;
import java.util.List;

public class ComAssistantActivity extends Activity implements EQChartView.OnEQChartSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener{

    private ViewPager vp;

    private View[][] lyoutMic;
    private RelativeLayout[][] layoutMic1CH;
    private RelativeLayout[][] layoutMic1PEQ;
    private RelativeLayout[][] layoutMic1Pan;
    private RelativeLayout[][] layoutMic1Cmp;
    private LinearLayout[][] layoutMic1Mixer;

    private Button[][] btnMic1Mute;
    private Button[][] btnMic1Monitor;

    private RotatGainView[][] rotateGain;
    TextView[][] txtMic1SOLO;
    private VerticalProgressBar[][] prgbarMic1LevelL;
    VerticalProgressBar[][] prgbarMic1LevelR;

    private TextView[][] txtMic1pan;
    private CircleProgressBar[][] CircleProgressBarGain;

    private byte panLock;

    //运行时权限
    String[] permissions;//需要权限的数组
    List<String> mPermissionList;
    /**
     * -1 means nothing selected. These are static, so the selection is shared across instances of
     * the activity.
     */
    public static int nCurSelCH = -1;
    public static int nCurSelType = -1;
    public static int nCurSelPos = -1;
    private static int clickNum = 0;

//处理CH间SOLO同步功能
private void SendsSelChange(int CurTab){

     // Tab 3 (outputs) has no SOLO/send refresh here.
     if(CurTab==0||1 == CurTab||2 == CurTab){
     //开启SENDS ON ALL功能时
    if(1 == DefData.BtnState[2][1]){
        // Only input channels 0 to 17 have send data; with no selection (-1) the buttons keep
        // their old state.
        if((nCurSelCH>=0)&&(nCurSelCH<18)){
        //更新按钮选中和滑块位置
      byte[] send_on = DefData.InCh[nCurSelCH].getSortBus();
      byte[] send_gain = DefData.InCh[nCurSelCH].getSortBus_gain();
      for (int i = 0; i < 9; ++i) {
       btnMic1Monitor[CurTab][i].setText("To-"+0);
       btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
       btnMic1Mute[CurTab][i].setText( DefData.Out_Bus_Name[i]+" " +getResources().getString(R.string.switchon));
        // Send states 0 and 1 both draw as off; any other value draws as on.
        if(send_on[i] == 0 || 1 == send_on[i]) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.send_off);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.send_on);
        }
        //更新滑块位置
        CircleProgressBarGain[CurTab][i].setRange(0, 90, 80, 1);
        CircleProgressBarGain[CurTab][i].setProgress(send_gain[i]);
            }
        }
           // When sends-on-all is active this return skips the mute/solo refresh below for every
           // tab, even when no valid input channel is selected.
           return;
        }
        if(CurTab==0){
            /////////////////Editor/////////////////////////////
            int nCH = 8;
            int nType = 0;
            for(int i=0;i<9;i++)
            {
                // Slot 8 is always the master strip, OutCh[8], whatever AutoLayer holds.
                if(i==8)
                {
                    nCH = 8;
                    nType = 4;
                }else{
                    // An AutoLayer byte packs the slot type in bits 5 to 7 and the channel in bits
                    // 0 to 4. The masks also undo sign extension: (byte)0xE1 is -31, -31>>5 is -1,
                    // and -1&0x7 gives type 7, while 0xE1&0x1F gives channel 1, which is FxCh[1].
                    nCH = (DefData.AutoLayer[i]&0x1F);
                    nType = (DefData.AutoLayer[i]>>5)&0x7;
                }
                if(nType>0){
                    //更新按钮选中和滑块位置
                    byte Mute = 0;
                    byte Solo = 0;
                    short Gain = 0;
                    // A type/channel pair outside these three ranges leaves Mute, Solo and Gain at
                    // zero, so the slot still gets drawn, showing zero values.
                    if((nType==1)&&(nCH<18))
                    {
                        Mute = DefData.InCh[nCH].getMute();
                        Solo = DefData.InCh[nCH].getSolo();
                        Gain = DefData.InCh[nCH].getGain();
                    }
                    else if((nType==4)&&(nCH<9))
                    {
                        Mute = DefData.OutCh[nCH].getMute();
                        Solo = DefData.OutCh[nCH].getSolo();
                        Gain = DefData.OutCh[nCH].getGain();
                    }else if((nType==7)&&(nCH<2))
                    {
                        Mute = DefData.FxCh[nCH].getMute();
                        Solo = DefData.FxCh[nCH].getSolo();
                        Gain = DefData.FxCh[nCH].getGain();
                    }
                        //更新按钮选中和滑块位置
        String sToStr = getResources().getString(R.string.solo);
        btnMic1Monitor[CurTab][i].setText(sToStr);
        String strMute = getResources().getString(R.string.mute);
        btnMic1Mute[CurTab][i].setText(strMute);
        //Solo
        if(Solo == 0) {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
        } else {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_on);
        }
        //Mute
        if(Mute==0) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_on);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_off);
        }
        CircleProgressBarGain[CurTab][i].setRange(0, 900, 80, 10);
        CircleProgressBarGain[CurTab][i].setProgress(Gain);
            }
            };
        } else {

        if(CurTab == 1){
        for (int i = 0; i < 9; i++) {
            //更新按钮选中和滑块位置
            byte Mute = 0;
            byte Solo = 0;
            short Gain = 0;
            if(i==8)
            {
                Mute = DefData.OutCh[8].getMute();
                Solo = DefData.OutCh[8].getSolo();
                Gain = DefData.OutCh[8].getGain();
            }else{
                Mute = DefData.InCh[i].getMute();
                Solo = DefData.InCh[i].getSolo();
                Gain = DefData.InCh[i].getGain();
            }
            //更新按钮选中和滑块位置
        String sToStr = getResources().getString(R.string.solo);
        btnMic1Monitor[CurTab][i].setText(sToStr);
        String strMute = getResources().getString(R.string.mute);
        btnMic1Mute[CurTab][i].setText(strMute);
        //Solo
        if(Solo == 0) {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
        } else {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_on);
        }
        //Mute
        if(Mute==0) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_on);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_off);
        }
        CircleProgressBarGain[CurTab][i].setRange(0, 900, 80, 10);
        CircleProgressBarGain[CurTab][i].setProgress(Gain);
        }
        }
        else if(CurTab == 2){
        for (int i = 0; i < 9; i++) {

            //更新按钮选中和滑块位置
            byte Mute = 0;
            byte Solo = 0;
            short Gain = 0;
            if(i==8)
            {
                Mute = DefData.OutCh[8].getMute();
                Solo = DefData.OutCh[8].getSolo();
                Gain = DefData.OutCh[8].getGain();
            }else{
                // The return tab shows InCh 8 to 15 in slots 0 to 7, matching the index+8 mapping
                // in getTypeAndCh.
                Mute = DefData.InCh[i+8].getMute();
                Solo = DefData.InCh[i+8].getSolo();
                Gain = DefData.InCh[i+8].getGain();
            }
        String sToStr = getResources().getString(R.string.solo);
        btnMic1Monitor[CurTab][i].setText(sToStr);
        String strMute = getResources().getString(R.string.mute);
        btnMic1Mute[CurTab][i].setText(strMute);
        //Solo
        if(Solo == 0) {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_off);
        } else {
            btnMic1Monitor[CurTab][i].setBackgroundResource(R.drawable.solo_on);
        }
        //Mute
        if(Mute==0) {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_on);
        } else {
            btnMic1Mute[CurTab][i].setBackgroundResource(R.drawable.mute_off);
        }
        CircleProgressBarGain[CurTab][i].setRange(0, 900, 80, 10);
        CircleProgressBarGain[CurTab][i].setProgress(Gain);
            };
        }
     };
    };
}

//处理 Lock 时控件交互控制
private void LockControl(){
    // The lock value is cached in panLock, and every page is re-enabled or disabled on each call,
    // not only the current one.
    if(panLock != DefData.SysData.getLock()) {
        panLock = DefData.SysData.getLock();
    }
    if(panLock == 0) {
        // The button arrays must be at least [4][9].
        for (int j = 0; j < 4;j++) {
            for (int i = 0; i < 9; i++) {
                btnMic1Monitor[j][i].setEnabled(true);
                btnMic1Mute[j][i].setEnabled(true);
            }
        }
    } else {
        for (int j = 0; j < 4;j++) {
            for (int i = 0; i < 9; i++) {
                btnMic1Monitor[j][i].setEnabled(false);
                btnMic1Mute[j][i].setEnabled(false);
            }
        }
    }
}

/**
 * TypeAndChIndex must hold two ints: [0] is the type (1 input, 4 output, 7 fx, 0 empty) and [1] is
 * the channel. An unknown panel leaves the array untouched, so a caller that starts from {0,0}
 * ignores the event.
 */
public void getTypeAndCh(int panel, int index, int[] TypeAndChIndex){
    // Slot 8 maps to master output 8 on every panel.
    if(index==8) {//master
        TypeAndChIndex[0]=4;
        TypeAndChIndex[1]=8;
    } else {
        switch(panel)
        {
        case 0://editor
            TypeAndChIndex[0]=(DefData.AutoLayer[index]>>5)&0x7;
            TypeAndChIndex[1]=(DefData.AutoLayer[index]&0x1F);
            break;
        case 1://ch
            TypeAndChIndex[0]=1;
            TypeAndChIndex[1]=index;
            break;
        case 2://ret
            TypeAndChIndex[0]=1;
            TypeAndChIndex[1]=index+8;
            break;
        case 3://out
            TypeAndChIndex[0]=4;
            TypeAndChIndex[1]=index;
            break;
        default:
            break;
        }
    }
}
//单击EQ事件处理
     @Override
     public void onEQChartSurfaceChange(View view) {
int temp = vp.getCurrentItem();
   int index = 0;
               int TyIndex = 0;
               int[] TypeAndChIndex = { 0, 0 };
//找到控件所在的父控件
               int viewId = ((View) ((View) view.getParent()).getParent())
                       .getId();

               //查找当前事件作用于哪一个索引控件
               if (lyoutMic[temp][0].getId() == viewId) {
                   index = 0;
               } else if (lyoutMic[temp][1].getId() == viewId) {
                   index = 1;
                           } else if (lyoutMic[temp][2].getId() == viewId) {
                               index = 2;
                           } else if (lyoutMic[temp][3].getId() == viewId) {
                               index = 3;
                           } else if (lyoutMic[temp][4].getId() == viewId) {
                               index = 4;
                           } else if (lyoutMic[temp][5].getId() == viewId) {
                               index = 5;
                           } else if (lyoutMic[temp][6].getId() == viewId) {
                               index = 6;
                           } else if (lyoutMic[temp][7].getId() == viewId) {
                               index = 7;
                           } else if (lyoutMic[temp][8].getId() == viewId) {
                               index = 8;
                           }

               if(nCurSelCH == index)
                   clickNum++;
               else
                   clickNum = 1;

getTypeAndCh(temp,index,TypeAndChIndex);
               TyIndex = TypeAndChIndex[0];
               if (TyIndex > 0) {
                   // Highlights are cleared before the new selection is stored and the PEQ border
                   // is set, otherwise the border would be wiped.
                   UpdateUnselArea();
                   nCurSelType = TypeAndChIndex[0];
                   nCurSelCH = TypeAndChIndex[1];
                   nCurSelPos = index;
                   UpdateSelChannel(temp,index);
                   // Only input and output strips open the settings screen; an fx strip is just
                   // selected.
                   if (nCurSelType == 1 || nCurSelType == 4) {
                       ChannelSettingActivity.nTabSel = 1;
                       ChannelSettingActivity.CurEditFocus = 30;
                       layoutMic1PEQ[temp][index].setBackgroundResource(R.drawable.back_gray_border_white);
                       GotoActivity(nCurSelType, nCurSelCH);
                   }
               }

     }

     //设置面板单击事件处理
     @Override
     public void onPanStopTrackingTouch(View view, float progress) {
         int temp = vp.getCurrentItem();
         int index = 0;
               int[] TypeAndChIndex = { 0, 0 };
               int TyIndex = 0;
               int viewId_ = ((View) view.getParent().getParent().getParent())
                       .getId();
               int viewId = ((View) view.getParent().getParent())
                       .getId();
               // The page root's id must equal its page index (0 to 3). Pan events from a page
               // that is not the current one are dropped.
               if (temp != viewId_)
                   return;
               // If no slot layout matches, index stays 0 and slot 0 is treated as the target.
               if (lyoutMic[temp][0].getId() == viewId) {
                   index = 0;
               } else if (lyoutMic[temp][1].getId() == viewId) {
                   index = 1;
                           } else if (lyoutMic[temp][2].getId() == viewId) {
                               index = 2;
                           } else if (lyoutMic[temp][3].getId() == viewId) {
                               index = 3;
                           } else if (lyoutMic[temp][4].getId() == viewId) {
                               index = 4;
                           } else if (lyoutMic[temp][5].getId() == viewId) {
                               index = 5;
                           } else if (lyoutMic[temp][6].getId() == viewId) {
                               index = 6;
                           } else if (lyoutMic[temp][7].getId() == viewId) {
                               index = 7;
                           } else if (lyoutMic[temp][8].getId() == viewId) {
                               index = 8;
                           }



getTypeAndCh(temp,index,TypeAndChIndex);

               TyIndex = TypeAndChIndex[0];

               // Hidden slots hold no channel, so touches on them must not change the selection.
               if(lyoutMic[temp][index].getVisibility() == View.INVISIBLE){
                   return;
               }

               if (TyIndex > 0) {
                   // Clearing every highlight before storing the new selection leaves only this
                   // slot's pan area marked.
                   UpdateUnselArea();
                   nCurSelType = TypeAndChIndex[0];
                   nCurSelCH = TypeAndChIndex[1];
                   nCurSelPos = index;
                   UpdateSelChannel(temp,index);
                   txtMic1pan[temp][index]
                           .setBackgroundResource(R.drawable.back_pan_focus);
                   layoutMic1Pan[temp][index]
                           .setBackgroundResource(R.drawable.back_gray_border_white);

                   //调整Sends on all 功能
                   if((1==DefData.BtnState[2][1])&&((1==DefData.nCurTabItem)||(2==DefData.nCurTabItem)))
{
DefData.msg.WriteData(0x02,(byte)0x00,(byte)0xA1,(byte)0x09,(byte)0x00,(byte)nCurSelCH,(byte)0x05);
                   }

                   // The tab and focus for the settings screen are set before GotoActivity so they
                   // are in place when it runs.
                   ChannelSettingActivity.nTabSel = 0;
                   ChannelSettingActivity.CurEditFocus = 31;
                   GotoActivity(nCurSelType, nCurSelCH);
               }

     }

    void UpdateUnselArea() {
        byte iData = 0;
        int iTyIndex = 0;
        // AutoLayer indexes the page 0 slot arrays, so it must not be longer than 9.
        for (int i = 0; i < DefData.AutoLayer.length; i++) {
            iData = DefData.AutoLayer[i];
            iTyIndex = (DefData.AutoLayer[i] >> 5) & 0x7;
            if (iTyIndex > 0) {
                rotateGain[0][i].setFocus(false);
                layoutMic1CH[0][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1PEQ[0][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Cmp[0][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Mixer[0][i].setBackgroundResource(R.drawable.back_gray);
                txtMic1pan[0][i].setBackgroundResource(R.drawable.back_pan_up);
                layoutMic1Pan[0][i].setBackgroundResource(R.drawable.back_gray);
            }
        }

        // Every page is reset, not only the visible one, so a highlight never survives a page
        // switch.
        for (int j = 0; j < 4;j++) {
            for (int i = 0; i < 9; i++) {
                rotateGain[j][i].setFocus(false);
                layoutMic1CH[j][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1PEQ[j][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Cmp[j][i].setBackgroundResource(R.drawable.back_gray);
                layoutMic1Mixer[j][i].setBackgroundResource(R.drawable.back_gray);
                txtMic1pan[j][i].setBackgroundResource(R.drawable.back_pan_up);
                layoutMic1Pan[j][i].setBackgroundResource(R.drawable.back_gray);
            }
        }

    }

    /**
     * Opens the system write-settings screen for this package; the zero transitions suppress the
     * switch animation.
     */
    public void setPermissions(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true only when every permission is already granted. If any is missing, the whole
     * array is requested again, not just the missing ones.
     */
    private boolean initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The result arrives asynchronously in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 100);
            return false;
        } else {//说明权限都已经通过
            return true;
        }
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 124) {
            // Only the first grant result decides; a denial or an empty result closes the
            // activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("返回值","获取到权限了！");
            } else {
                Log.d("返回值","搞不定啊！");
                finish();
            }

        }
    }

/**
 * nLeveValue layout as read here: inputs 0 to 15 one byte each, inputs 16/17 as stereo pairs at
 * 18/19 and 16/17, outputs 0 to 3 at 20 to 23, output pairs 24/25 up to 30/31, solo 32/33, output
 * 8 at 34/35, fx from 38. For example fx channel 1 reads nLeveValue[39].
 */
void UpdateChLevelValue(int Pan,int Pos,int Cmd,int index) {
    if(1 == Cmd){
        // Index 16 reads bytes 18/19 and index 17 reads 16/17; the pairs are crossed on purpose by
        // this mapping.
        if(index == 16){
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[18]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[18+1]));
        }
        else if(index == 17){
                prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[16]));
                prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[16+1]));
        }
        else{
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[index]));
        }
    }
    else if(4 == Cmd){
        if(index<4){
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[20+index]));
        }
        else if(index==4){//MainBusL
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[24]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[25]));
        }
        else if(index==5){//MainBusR
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[26]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[27]));
        }
        else if(index==6){//MATRIXL
    prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28+1]));
        }
        else if(index==7){//MATRIXR
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30+1]));
        }
        else if(index==8){//second out
            prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34]));
            prgbarMic1LevelR[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34+1]));
        }
    }else if(7 == Cmd){
        prgbarMic1LevelL[Pan][Pos].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[38+index]));
    }
}

/**
 * Only slots 0 to 7 are driven per tab; slot 8 is always fed by the solo/master block at the end.
 */
void UpdateLevelValue() {
    if (DefData.nCurTabItem == 0) {
        int index = 0;
        int iCmd = 0;
        // The editor tab decodes AutoLayer the same way as SendsSelChange; type 0 slots keep their
        // last meter value.
        for (int i = 0; i < 8; i++) {
            index = (DefData.AutoLayer[i])&0x1F;
            iCmd = (DefData.AutoLayer[i]>>5)&0x7;
                if(iCmd>0){
                    UpdateChLevelValue(DefData.nCurTabItem,i,iCmd,index);
                }
        }
    }
    else if(1 == DefData.nCurTabItem){
        for (int i = 0; i < 8; i++) {
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[i]));
        }
    }
    else if(2 == DefData.nCurTabItem){
        for (int i = 0; i < 8; i++) {
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[8+i]));
        }
    }
    else {
        for (int i = 0; i < 8; i++) {
            if(i<4){
                prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[20+i]));
            }
            else if(i==4){//MainBusL
                prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[24]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[25]));
            }
            else if(i==5){//MainBusR
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[26]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[27]));
            }
            else if(i==6){//MATRIXL
            prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[28+1]));
            }
            else if(i==7){//MATRIXR
                prgbarMic1LevelL[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30]));
                prgbarMic1LevelR[DefData.nCurTabItem][i].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[30+1]));
            }
        }
    }
    //处理SOLO MODE
    if(DefData.bSoloState) {
        txtMic1SOLO[DefData.nCurTabItem][8].setVisibility(View.VISIBLE);
        prgbarMic1LevelL[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[32]));
        prgbarMic1LevelR[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[32+1]));
    }
    else {
        txtMic1SOLO[DefData.nCurTabItem][8].setVisibility(View.INVISIBLE);
        prgbarMic1LevelL[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34]));
        prgbarMic1LevelR[DefData.nCurTabItem][8].setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[34+1]));
    }
}

}
