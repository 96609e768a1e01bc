package com.altalio.demo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.comunicate.CommunicateMrg;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

/**
 * Fragment for the graphic EQ settings page: 16 band sliders with level and frequency labels, a
 * master gain slider, and buttons that pick the EQ channel and the band group shown. It gets state
 * callbacks from every slider it owns and focus callbacks from AutoMixHelper.
 */
public class SettingFragment extends Fragment
        implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {
    private final VerticalColorSeekBar[] vseekbarEffectorSetGeqLevel;
    /**
     * Edit focus index shared across instances. Values 0 to 15 match the slots of the band arrays;
     * 16 is one past the last band and is the value the master gain handler uses, so it marks the
     * master gain as focused.
     */
    public static int nCurEditFocus = 16;
    private final TextView[] txtEffectorSetGeqLevel;
    private final TextView[] txtEffectorSetGeqFreq;
    /**
     * Selected EQ channel, 0 or 1, set by the geqOne and geqTwo buttons. It is sent as a byte in
     * every request below, so it must stay within byte range.
     */
    public static int nCurGeqCh = 0;
    private Button btnEffectorSetGeqBypass;
    private Button btnEffectorSetGeqReset;
    private Button btnEffectorSetGeqLink;
    private View viewSettingTabEffectorSet;
    private View viewTabEffectorSetGeq;
    private Button mGeqOne;
    private Button mGeqTwo;
    private VerticalColorSeekBar vseekbarTabEffectorSet;
    private Button btnEffectorSetGeq1To8;
    private Button btnEffectorSetGeq9To16;
    private Button btnEffectorSetGeq17To24;
    private Button btnEffectorSetGeq25To31;
    private TextView txtTabEffectorSetMasterGain;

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
                nCurEditFocus = 16;
                SystemActivity.nModuleSel = 9;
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
                nCurEditFocus = 16;
                SystemActivity.nModuleSel = 10;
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
            // Does nothing if the master gain already has focus, so repeated clicks do not call
            // SetGEQEditFocus again.
            if (16 != nCurEditFocus) {
                nCurEditFocus = 16;
                SetGEQEditFocus(nCurEditFocus);
            }
        }

    }
}
