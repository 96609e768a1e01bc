package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Settings page for effects, GEQ, output patching, custom layer and mute groups. Each tab's view
 * may not be built yet, so every refresh and lock method returns early when its view is null.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener,
        AutoMixHelper.ClickedListenerEditFocus {
    /**
     * The selected channels are static, so they are shared by every instance and survive
     * re-creating the fragment.
     */
    public static int nCurEchoCH = 0;
    public static int nCurGeqCh = 0;
    //=======================================================MFS列表===========================================================================
    //------------MFS效果器------------
    private View viewTabEffectorSetGeq;//3.MFS 均衡器视图
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel;//3.均衡器频点
    private Button btnEffectorSetGeqBypass;//MFS效果器：均衡器Bypass控件
    private Button btnEffectorSetGeqReset;//MFS效果器：均衡器Reset控件
    private VerticalColorSeekBar vseekbarTabEffectorSet;//3.MFS 增益
    //-------------回声功能-------------
    private View viewSettingTabEffector;//3.MFS 效果器列表视图
    private RotatView rotatEchoLowShelvingFreq;//3.提升低频率
    private RotatView rotatEchoLowShelvingGain;//3.低频平台
    private RotatView rotatEchoHighShelvingFreq;//3.突出频率
    private RotatView rotatEchoHighShelvingGain;//3.高频衰减
    private Button btnEchoReset;//效果器Reset按钮控件
    private Button btnEchoSwitch;//效果器BYPASS按钮控件
    private RotatView rotatEchoPreLPF;
    //--------------效果器--------------
    private final Button[] btnEffectorVolBus;
    private final Button[] btnEffectorVolPushBus;
    private final VerticalColorSeekBar[] vseekbarEffectorVolA;
    private Button btnEffectorClear;//效果器清除按钮控件
    //-----------------------------------------------------------------------------------------------------------------------------------------
    private View viewSettingTabOutInterface;//输出接口
    private final LinearLayout[] linearOutInterfaceAux;
    private final TextView[] txtOutInterfaceAuxValue;
    private final Button[] btnOutInterfaceOut;
    private Button btnOutInterfaceDefault;//默认按钮
    private Button btnOutInterfaceCustom;//自定义按钮
    private Button btnOutInterfaceClear;//清除按钮
    /**
     * Row index of the highlighted aux entry. Only values below the number of aux rows can match a
     * row.
     */
    private byte nSelOutInterfaceAux = 0;
    private View viewSettingTabCustomLayer;//自定义层列表视图
    //----------------------------In----------------------------
    private final Button[] btnCustomlayerIn;//自定义层输入通道
    //----------------------------Out----------------------------
    private final Button[] btnCustomlayerOut;//自定义层输出通道
    private final Button[] btnCustomlayerFX;//自定义层效果器通道
    //-----------------------------------------------------------
    private final Button[] btnCustomCH;
    private Button btnCustomLayer;//自定义通道
    private Button btnCustomLayerClear;//自定义层清除按钮控件
    /**
     * Uses the same 0x01 input, 0x04 output, 0x07 FX codes as the type bits in AutoLayer.
     */
    private int nCustomLayerDir = 0;
    private int nCustomLayerCH = 0;
    private View viewSettingTabMuteEditGroup;//自定义编组列表视图
    private final Button[] btnMuteGroupIn;
    private final Button[] btnMuteGroupOut;
    private final Button[] btnMuteGroupFX;
    private Button btnMuteGroupAllMute;
    private Button btnMuteGroupClear;
    //--------------------------------------------------------------
    public AutoMixHelper mAutoMixHelper;//AutoMix辅助类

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
}
