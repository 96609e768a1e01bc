/*
 * Drives the auto-mix panel. It binds to views inside the given parent, shows gain, slope and
 * response time read from the shared DefData.SysData.mAutoMix, and routes one vertical seek bar to
 * whichever target is selected. mSeekBarType picks the target: 0 is gain, 1 is slope, 2 is
 * response time, and any other value is the selected row of the list on the current tab (signal
 * sources when mTabSel is 0, buses otherwise). Seek bar moves, spin steps and the switch and mute
 * buttons all write into mAutoMix and then call onDataChange, which sends an option code and index
 * through DefData.msg.
 */
package com.altalio.demo.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.R;
import com.altalio.demo.helper.adapter.BusAdapter;
import com.altalio.demo.helper.adapter.ItemCall;
import com.altalio.demo.helper.adapter.SignalSourceAdapter;
import com.altalio.struct.DefData;

import java.util.Objects;

public class AutoMixHelper implements VerticalColorSeekBar.OnStateChangeListener, ItemCall {

    Context mContext;

    View parentView;
    int mTabSel;
    RecyclerView mRecycler;
    BusAdapter mBusAdapter;
    SignalSourceAdapter mSignalAdapter;

    TextView mGainValue, mSlopeValue, mTimeValue;
    VerticalColorSeekBar mMainSeekBar;
    Button mSourceBt, mBusBt, mSwitchBt, mMuteBt;
    TextView mGainText, mSlopeText, mTimeText;

    /**
     * This field is static, so every instance shares one target selection. Row targets are stored
     * as position plus 3.
     */
    public static int mSeekBarType = 0;

    /**
     * refreshSeekBarType calls this with false each time the target changes.
     */
    public interface ClickedListenerEditFocus {
        void OnClickedEditFocus(boolean show);
    }

    public ClickedListenerEditFocus mListener = null;

    public void setClickedListenerEditFocus(ClickedListenerEditFocus listener) {
        mListener = listener;
    }

    /**
     * The order of steps matters. Both adapters must exist before refreshTopTabView, which
     * attaches one of them to the recycler, and LockAutoMix at the end calls getAdapter() on that
     * recycler.
     */
    public AutoMixHelper(Context context, View v) {
        mContext = context;
        parentView = v;
        mRecycler = v.findViewById(R.id.autoMixRecycler);
        mMainSeekBar = parentView.findViewById(R.id.mainSeekBar);
        mSourceBt = parentView.findViewById(R.id.sourceBt);
        mBusBt = parentView.findViewById(R.id.busBt);
        mGainValue = parentView.findViewById(R.id.gainValue);
        mSlopeValue = parentView.findViewById(R.id.slopeValue);
        mTimeValue = parentView.findViewById(R.id.timeValue);
        mSwitchBt = parentView.findViewById(R.id.switchBt);
        mGainText = parentView.findViewById(R.id.gainStr);
        mSlopeText = parentView.findViewById(R.id.slopeStr);
        mTimeText = parentView.findViewById(R.id.timeStr);
        mMuteBt = parentView.findViewById(R.id.muteBt);

        mMainSeekBar.setBackgroundBitmap(R.drawable.edit_no_border, R.drawable.seekbar_back_maingain, R.drawable.seekbar_thumb);
        mMainSeekBar.setOnStateChangeListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(manager);
        mBusAdapter = new BusAdapter();
        mSignalAdapter = new SignalSourceAdapter(mContext);

        mTabSel = 0;
        // refreshTopTabView below calls refreshSeekBarType, which sets the range and progress
        // again for gain.
        mMainSeekBar.setProgress(DefData.SysData.mAutoMix.getGainValue());
        initListener();
        refreshTopTabView();
        refreshData();
        LockAutoMix();
    }

    void initListener() {
        mSourceBt.setOnClickListener(v -> {
            mTabSel = 0;
            refreshTopTabView();
        });
        mBusBt.setOnClickListener(v -> {
            mTabSel = 1;
            refreshTopTabView();
        });
        mGainValue.setOnClickListener(v -> {
            mSeekBarType = 0;
            refreshSeekBarType();
        });
        mSlopeValue.setOnClickListener(v -> {
            mSeekBarType = 1;
            refreshSeekBarType();
        });
        mTimeValue.setOnClickListener(v -> {
            mSeekBarType = 2;
            refreshSeekBarType();
        });
        mSwitchBt.setOnClickListener(v -> {
            // Toggles the enable flag: 1 becomes 0, and any other value becomes 1. The change is
            // then sent as option 3 with index 0.
            DefData.SysData.mAutoMix.mEnable = (byte) (DefData.SysData.mAutoMix.mEnable == 1 ? 0 : 1);
            onDataChange((byte) 3, 0);
            refreshData();
        });
        mMuteBt.setOnClickListener(v -> {
            // Toggles mute: 0 becomes 1, and any other value becomes 0. It is sent as option 3,
            // the same code as the switch.
            DefData.SysData.mAutoMix.mMute = (byte) (DefData.SysData.mAutoMix.mMute == 0 ? 1 : 0);
            onDataChange((byte) 3, 0);
            refreshData();
        });
    }

    /**
     * Clears the row selection in the current list and sets the target to 96, which none of the
     * fixed cases handle. Until a new target is chosen, updateSeekBar finds no selected row and
     * returns without writing anything.
     */
    public void setEditFocus() {
        if (mTabSel == 0) {
            mSignalAdapter.mSelPosition = -1;
            mSignalAdapter.notifyDataSetChanged();
        } else {
            mBusAdapter.mSelPosition = -1;
            mBusAdapter.notifyDataSetChanged();
        }
        mSeekBarType = 96;

        // Because mSeekBarType is 96 here, all three value boxes get the no-border background.
        mGainValue.setBackgroundResource(R.drawable.edit_no_border);
        mSlopeValue.setBackgroundResource(mSeekBarType == 1 ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
        mTimeValue.setBackgroundResource(mSeekBarType == 2 ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
    }

    /**
     * Switching tabs always resets the target to gain and clears the row selection in both
     * adapters. It then attaches the adapter for the current tab and makes this helper its itemSel
     * callback, so row clicks reach onItemClick.
     */
    void refreshTopTabView() {
        mSeekBarType = 0;
        mSignalAdapter.mSelPosition = -1;
        mBusAdapter.mSelPosition = -1;
        mSourceBt.setBackgroundResource(mTabSel == 0 ? R.drawable.navigation_btn_on : R.drawable.navigation_btn_off);
        mBusBt.setBackgroundResource(mTabSel == 1 ? R.drawable.navigation_btn_on : R.drawable.navigation_btn_off);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mTabSel == 0 ? mSignalAdapter : mBusAdapter);
        if (mTabSel == 0){
            mSignalAdapter.itemSel = this;
            mSignalAdapter.notifyDataSetChanged();
        } else {
            mBusAdapter.itemSel = this;
            mBusAdapter.notifyDataSetChanged();
        }

        refreshSeekBarType();
    }

    void refreshData() {
        // The raw gain is shown as raw/10 - 80 dB. For example, raw 900 shows 10dB and raw 0 shows
        // -80dB.
        mGainValue.setText(DefData.Trans.ByteArrayToShort(DefData.SysData.mAutoMix.mGain) / 10 - 80 + "dB");
        // The raw slope is shown as (raw+100)/100 with two decimals: 0 shows 1.00 and 200 shows
        // 3.00.
        mSlopeValue.setText(String.format("%.2f", (DefData.Trans.ByteToInt(DefData.SysData.mAutoMix.mSlope) + 100) / 100.0));
        // Response time is shown in milliseconds as stored.
        mTimeValue.setText(DefData.Trans.ByteArrayToShort(DefData.SysData.mAutoMix.mRespondTime) + "ms");

        mSwitchBt.setBackgroundResource(DefData.SysData.mAutoMix.mEnable == 1 ? R.drawable.switch_orange_on : R.drawable.switch_off);
        mSwitchBt.setText(DefData.SysData.mAutoMix.mEnable == 1 ? mContext.getText(R.string.switchon) : mContext.getText(R.string.switchoff));
        mMuteBt.setBackgroundResource(DefData.SysData.mAutoMix.mMute == 0 ? R.drawable.switch_red_on : R.drawable.switch_off);
        mMuteBt.setText(mContext.getString(R.string.mute));
    }

    /**
     * Highlights the chosen value box and sets the seek bar's range and progress to match the
     * target: gain 0–900, slope 0–200, time 5–5000, rows 0–90. The three fixed targets clear the
     * row selection. For a row target, progress comes from the selected row's volume, or stays 0
     * if no row is selected.
     */
    void refreshSeekBarType() {
        if (mListener != null)
            mListener.OnClickedEditFocus(false);

        mGainValue.setBackgroundResource(mSeekBarType == 0 ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
        mSlopeValue.setBackgroundResource(mSeekBarType == 1 ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);
        mTimeValue.setBackgroundResource(mSeekBarType == 2 ? R.drawable.back_black_border_orange : R.drawable.edit_no_border);

        float min = 0;
        float max = 90;
        float progress = 0;

        switch (mSeekBarType) {
            case 0:
                max = 900;
                progress = DefData.Trans.ByteArrayToShort(DefData.SysData.mAutoMix.mGain);
                if (mTabSel == 0)
                    mSignalAdapter.mSelPosition = -1;
                else
                    mBusAdapter.mSelPosition = -1;
                break;
            case 1:
                max = 200;
                progress = DefData.Trans.ByteToInt(DefData.SysData.mAutoMix.mSlope);
                if (mTabSel == 0)
                    mSignalAdapter.mSelPosition = -1;
                else
                    mBusAdapter.mSelPosition = -1;
                break;
            case 2:
                min = 5;
                max = 5000;
                progress = DefData.Trans.ByteArrayToShort(DefData.SysData.mAutoMix.mRespondTime);
                if (mTabSel == 0)
                    mSignalAdapter.mSelPosition = -1;
                else
                    mBusAdapter.mSelPosition = -1;
                break;
            default:
                if (mTabSel == 0) {
                    if (mSignalAdapter.mSelPosition != -1) {
                        progress = DefData.SysData.mAutoMix.getSignalVolumePos(mSignalAdapter.mSelPosition);
                    }
                } else {
                    if (mBusAdapter.mSelPosition != -1) {
                        progress = DefData.SysData.mAutoMix.getBusVolumePos(mBusAdapter.mSelPosition);
                    }
                }
                break;
        }

        mMainSeekBar.setRange(min, max);
        mMainSeekBar.setProgress(progress);

        // The 1011 payload asks for a partial rebind of every row rather than a full one.
        if (mTabSel == 0)
            mSignalAdapter.notifyItemRangeChanged(0, mSignalAdapter.getItemCount(), 1011);
        else
            mBusAdapter.notifyItemRangeChanged(0, mBusAdapter.getItemCount(), 1011);
    }

    public void setVisibility(int visible) {
        // Making the panel visible reapplies all texts and rebinds the whole list.
        if (visible == View.VISIBLE)
            initText(-1);
        parentView.setVisibility(visible);
    }


    @Override
    public void OnStateChangeListener(View v, float progress) {
        // Both live dragging and release apply the value at once, truncated to int.
        updateSeekBar((int) progress);
    }

    @Override
    public void onStopTrackingTouch(View v, float progress) {
        updateSeekBar((int) progress);
    }

    /**
     * Writes the value to the current target. Each target has its own option code: gain 1, slope
     * 2, time 4, signal volume 0, bus volume 5. The three fixed targets return early; otherwise
     * the value goes to the selected row, if there is one.
     */
    void updateSeekBar(int progress) {

        switch (mSeekBarType) {
            case 0:
                DefData.SysData.mAutoMix.mGain = DefData.Trans.ShortToByteArray((short) progress);
                onDataChange((byte) 1, 0);
                refreshData();
                return;
            case 1:
                // Only the low 8 bits are kept, and the slope range of 0–200 fits within them.
                DefData.SysData.mAutoMix.mSlope = (byte) (progress & 0xff);
                onDataChange((byte) 2, 0);
                refreshData();
                return;
            case 2:
                DefData.SysData.mAutoMix.mRespondTime = DefData.Trans.ShortToByteArray((short) progress);
                onDataChange((byte) 4, 0);
                refreshData();
                return;
        }

        if (mTabSel == 0) {
            if (mSignalAdapter.mSelPosition == -1)
                return;
            DefData.SysData.mAutoMix.setSignalVolume(mSignalAdapter.mSelPosition, progress);
            onDataChange((byte) 0, mSignalAdapter.mSelPosition);
            mSignalAdapter.notifyItemChanged(mSignalAdapter.mSelPosition, 1011);
        } else {
            if (mBusAdapter.mSelPosition == -1)
                return;
            DefData.SysData.mAutoMix.setBusVolume(mBusAdapter.mSelPosition, progress);
            onDataChange((byte) 5, mBusAdapter.mSelPosition);
            mBusAdapter.notifyItemChanged(mBusAdapter.mSelPosition, 1011);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Row position 0 maps to type 3. The refresh runs only when the target actually changes,
        // so clicking the same row again does not reset the range.
        if (mSeekBarType != position + 3) {
            mSeekBarType = position + 3;
            refreshSeekBarType();
        }
    }

    @Override
    public void onChangeProgress(int position, float progress) {

        // Retargets as in onItemClick, then only moves the seek bar here.
        if (mSeekBarType != position + 3) {
            mSeekBarType = position + 3;
            refreshSeekBarType();
        }

        mMainSeekBar.setProgress(progress);
    }

    @Override
    public void onDataChange(byte option, int data) {

        // The same frame is sent on both channels. data is cast to byte, so an index keeps only
        // its low 8 bits; for example, 300 becomes 44.
        DefData.msg.WriteData(2, (byte) 0, (byte) 0xB0, option, (byte) 0, (byte) data, (byte) 0);
        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xB0, option, (byte) 0, (byte) data, (byte) 0);
    }

    /**
     * Steps the current target by -i and +j, then clamps the result. Gain steps are scaled by 10,
     * which is one displayed dB each. For example, raw 895 with j=1 becomes 905 and is clamped to
     * 900. Slope is clamped to 0–200, time to 5–5000 and row volumes to 0–90.
     */
    public void spinChange(byte i, byte j) {
        float progress = 0;
        switch (mSeekBarType) {
            case 0:
                short value = (short) (DefData.Trans.ByteArrayToShort(DefData.SysData.mAutoMix.mGain) - i * 10);
                value += j * 10;
                if (value < 0)
                    value = 0;
                if (value > 900)
                    value = 900;
                progress = value;
                DefData.SysData.mAutoMix.mGain = DefData.Trans.ShortToByteArray(value);
                onDataChange((byte) 1, 0);
                refreshData();
                break;
            case 1:
                int value0 = (DefData.Trans.ByteToInt(DefData.SysData.mAutoMix.mSlope) - i);
                value0 += j;
                if (value0 < 0)
                    value0 = 0;
                if (value0 > 200)
                    value0 = 200;
                progress = value0;
                DefData.SysData.mAutoMix.mSlope = DefData.Trans.IntToByteArray(value0)[0];
                onDataChange((byte) 2, 0);
                refreshData();
                break;
            case 2:
                int value1 = (DefData.Trans.ByteArrayToShort(DefData.SysData.mAutoMix.mRespondTime) - i);
                value1 += j;
                if (value1 < 5)
                    value1 = 5;
                if (value1 > 5000)
                    value1 = 5000;
                progress = value1;
                DefData.SysData.mAutoMix.mRespondTime = DefData.Trans.ShortToByteArray(value1);
                onDataChange((byte) 4, 0);
                refreshData();
                break;
            default:

                if (mTabSel == 0) {
                    if (mSignalAdapter.mSelPosition != -1) {
                        int pos = mSignalAdapter.mSelPosition;
                        // The row volume is truncated to int before stepping.
                        int prog = (int) DefData.SysData.mAutoMix.getSignalVolumePos(pos) - i;
                        prog += j;
                        prog = Math.min(90, Math.max(0, prog));
                        DefData.SysData.mAutoMix.setSignalVolume(pos, prog);
                        mSignalAdapter.notifyItemChanged(pos, 1011);
                        onDataChange((byte) 0, mSignalAdapter.mSelPosition);
                        progress = prog;
                    }
                } else {
                    if (mBusAdapter.mSelPosition != -1) {
                        int pos = mBusAdapter.mSelPosition;
                        int prog = (int) DefData.SysData.mAutoMix.getBusVolumePos(pos) - i;
                        prog += j;
                        prog = Math.min(90, Math.max(0, prog));
                        DefData.SysData.mAutoMix.setBusVolume(pos, prog);
                        mBusAdapter.notifyItemChanged(pos, 1011);
                        onDataChange((byte) 5, mBusAdapter.mSelPosition);
                        progress = prog;
                    }
                }
                break;
        }

        // For a row target with nothing selected, progress stays 0, so the seek bar is moved to 0.
        mMainSeekBar.setProgress(progress);
    }

    /**
     * An index of -1 rebinds the whole list; any other index rebinds only that row with payload
     * 1011. requireNonNull throws if no adapter is attached.
     */
    public void initText(int index) {
        mSourceBt.setText(mContext.getString(R.string.signalSourceStr));
        mBusBt.setText(mContext.getString(R.string.busStr));
        mGainText.setText(mContext.getString(R.string.gain));
        mSlopeText.setText(mContext.getString(R.string.slopeStr));
        mTimeText.setText(mContext.getString(R.string.responseTimeStr));
        refreshData();

        if (index == -1)
            Objects.requireNonNull(mRecycler.getAdapter()).notifyDataSetChanged();
        else
            Objects.requireNonNull(mRecycler.getAdapter()).notifyItemChanged(index, 1011);
    }

    public void LockAutoMix() {
        // A lock value of 0 enables the seek bar, switch and mute buttons, and any non-zero value
        // disables them. The list is then rebound.
        if (DefData.SysData.getLock() == 0) {
            mMainSeekBar.setEnabled(true);
            mSwitchBt.setEnabled(true);
            mMuteBt.setEnabled(true);
        } else {
            mMainSeekBar.setEnabled(false);
            mSwitchBt.setEnabled(false);
            mMuteBt.setEnabled(false);
        }
        mRecycler.getAdapter().notifyDataSetChanged();
    }
}
