package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.demo.helper.FeedbackHelper;
import com.altalio.struct.DefData;

/**
 * Settings screen that switches between tab pages via setTable and keeps shared tab state in
 * static fields. Those fields are static, so every instance of this fragment reads and writes the
 * same values.
 */
public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {
    /**
     * Initial edit focus is 16. setTable resets it to 0 on entering 9 or 10.
     */
    public  static int nCurEditFocus = 16;
    /**
     * Set to 0 by tab 0. Tab 1 may set it to 1 through nCurFxTabEffector. Read by
     * InitDataEffector.
     */
    public  static int nCurEchoCH = 0;
    /**
     * One-shot flag consumed by tab 1. A value of 1 is turned into nCurEchoCH = 1 and the flag is
     * reset to 0.
     */
    public  static int nCurFxTabEffector = 0;
    /**
     * Sent as the fifth and sixth byte arguments of the GEQ writes in setTable, after narrowing to
     * a byte.
     */
    public  static int nCurGeqCh = 0;

    /**
     * Selected effector tab. 0x00 for tab 0 and 0x01 for tab 1. It is instance state, unlike the
     * static fields above.
     */
    private int nCurFxCH = 0;
    private Button btnSettingEffector1,btnSettingEffector2,btnSettingGEQ,btnSettingOutInterface;
    private Button btnSettingCustomLayer,btnSettingMuteEdit;
    private Button  mAutoMix,mFeedback;
    private View viewSettingTabEffector;
    private View  viewSettingTabEffectorSet;
    private View viewSettingTabOutInterface;
    private View viewSettingTabCustomLayer;
    private View viewSettingTabMuteEditGroup;
    public AutoMixHelper   mAutoMixHelper;
    public FeedbackHelper  mFeedbackHelper;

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
}
