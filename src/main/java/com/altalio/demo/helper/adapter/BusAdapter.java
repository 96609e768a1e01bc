/*
 * Shows nine bus strips (four AUX, four GROUP, MAIN), each with an on/off title button, a pre/post
 * button, a 0–90 fader and a dB label, all read from and written to the shared
 * DefData.SysData.mAutoMix state. A full bind wires the listeners. Each click or fader move
 * updates that state, reports through the optional ItemCall, and asks for a partial rebind with
 * payload 1011. That rebind only reruns refreshSwitchPusher to repaint the row. mSelPosition
 * tracks the highlighted row.
 */
package com.altalio.demo.helper.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.R;
import com.altalio.struct.DefData;

import java.util.List;

public class BusAdapter extends RecyclerView.Adapter<BusAdapter.MyViewHolder> {
    /**
     * Row order fixes the bus index used everywhere else: position 0 is AUX1 and position 8 is
     * MAIN. Its length of 9 is the item count.
     */
    String[] mBusTitleList = {"AUX1","AUX2","AUX3","AUX4","GROUP1","GROUP2","GROUP3","GROUP4","MAIN"};
    /**
     * Every call site checks this for null, so the adapter works without a listener.
     */
    public ItemCall itemSel;
    /**
     * Row whose dB label gets the orange border; -1 means no row is selected.
     */
    public int mSelPosition = -1;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        VerticalColorSeekBar mSeekBar;
        TextView mSelCh;
        TextView mVolumeStr;
        Button mTitle;
        Button mPusherState;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mSeekBar = itemView.findViewById(R.id.autoMixSeekBar);
            mSelCh = itemView.findViewById(R.id.autoMixSeekBarSel1);
            mVolumeStr = itemView.findViewById(R.id.autoMixVolumeStr);
            mTitle = itemView.findViewById(R.id.autoMixChTitle);
            mPusherState = itemView.findViewById(R.id.pusherState);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_mix_bus, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            int type = (int) payloads.get(0);
            switch (type) {
                case 1011:
                    refreshSwitchPusher(holder, position);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A nonzero lock disables the title, the pre/post button and the fader, but not the dB
        // label, so selection still works while locked.
        if (DefData.SysData.getLock() == 0) {
            holder.mTitle.setEnabled(true);
            holder.mPusherState.setEnabled(true);
            holder.mSeekBar.setEnabled(true);
        } else {
            holder.mTitle.setEnabled(false);
            holder.mPusherState.setEnabled(false);
            holder.mSeekBar.setEnabled(false);
        }
        holder.mSeekBar.setBackgroundBitmap(R.drawable.back_gray, R.drawable.seekbar_channel_black, R.drawable.seekbar_thumb);
        holder.mSeekBar.setRange(0,90);
        holder.mTitle.setText(mBusTitleList[position]);
        refreshSwitchPusher(holder, position);

        // detach the listener so setProgress does not trigger callbacks
        holder.mSeekBar.setOnStateChangeListener(null);
        holder.mSeekBar.setProgress(DefData.SysData.mAutoMix.getBusVolumePos(position));
        // Clicking the dB label moves the highlight. For example, with row 2 selected, clicking
        // row 5 sets mSelPosition to 5 and repaints rows 2 and 5, so the old border is cleared.
        holder.mVolumeStr.setOnClickListener(view -> {
            int last = mSelPosition;
            mSelPosition = position;
            if (itemSel != null) {
                itemSel.onItemClick(position);
            }
            notifyItemChanged(last, 1011);
            notifyItemChanged(position, 1011);
        });
        holder.mTitle.setOnClickListener(view -> {
            // toggles the bus on/off, keeping pre/post
            switch (DefData.SysData.mAutoMix.mBuSwitch[position][0]) {
                case 0: //Off, Pre
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 2;    // To On, Pre
                    break;
                case 1: //Off, Post
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 3;    // To On, Post
                    break;
                case 2: //On, Pre
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 0;    // To Off, Pre
                    break;
                case 3: //On, Post
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 1;    // To Off, Post
                    break;
            }
            if (itemSel != null) {
                // Type 5 is reported with the bus index for both button edits and fader moves.
                itemSel.onDataChange((byte) 5, position);
            }
            notifyItemChanged(position, 1011);
        });
        holder.mPusherState.setOnClickListener(view -> {
            // toggles pre/post, keeping on/off
            switch (DefData.SysData.mAutoMix.mBuSwitch[position][0]) {
                case 0: //Off, Pre
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 1;    // To Off, Post
                    break;
                case 1: //Off, Post
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 0;    // To Off, Pre
                    break;
                case 2: //On, Pre
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 3;    // To On, Post
                    break;
                case 3: //On, Post
                    DefData.SysData.mAutoMix.mBuSwitch[position][0] = 2;    // To On, Pre
                    break;
            }
            if (itemSel != null) {
                itemSel.onDataChange((byte) 5, position);
            }
            notifyItemChanged(position, 1011);
        });
        // Both callbacks do the same work. Each stores the new fader value for this bus, makes
        // this row the selected one, passes the value and a type-5 change to itemSel, and repaints
        // the old and new selected rows.
        holder.mSeekBar.setOnStateChangeListener(new VerticalColorSeekBar.OnStateChangeListener() {
            @Override
            public void OnStateChangeListener(View v, float progress) {
                DefData.SysData.mAutoMix.setBusVolume(position, progress);
                int last = mSelPosition;
                mSelPosition = position;
                if (itemSel != null) {
                    itemSel.onChangeProgress(mSelPosition, progress);
                }
                if (itemSel != null) {
                    itemSel.onDataChange((byte) 5, position);
                }
                // 更新上一个选中的list item，否则两个seekbar都会出现选中状态
                notifyItemChanged(last, 1011);
                notifyItemChanged(position, 1011);
            }

            @Override
            public void onStopTrackingTouch(View v, float progress) {
                DefData.SysData.mAutoMix.setBusVolume(position, progress);
                int last = mSelPosition;
                mSelPosition = position;
                if (itemSel != null) {
                    itemSel.onChangeProgress(mSelPosition, progress);
                }
                if (itemSel != null) {
                    itemSel.onDataChange((byte) 5, position);
                }
                // 更新上一个选中的list item，否则两个seekbar都会出现选中状态
                notifyItemChanged(last, 1011);
                notifyItemChanged(position, 1011);
            }
        });
    }

    /**
     * Repaints a row from mBuSwitch[position]: index 0 packs on/off and pre/post, and index 1
     * drives the dB text.
     */
    private void refreshSwitchPusher(@NonNull MyViewHolder holder, int position) {
        holder.mSeekBar.setProgress(DefData.SysData.mAutoMix.getBusVolumePos(position));
        // Values 0 and 1 are off; any other value shows the on image.
        holder.mTitle.setBackgroundResource(
                DefData.SysData.mAutoMix.mBuSwitch[position][0] == 0 ||
                        DefData.SysData.mAutoMix.mBuSwitch[position][0] == 1 ? R.drawable.bus_off : R.drawable.bus_on);
        // 0 and 2 read Pre; any other value reads Post.
        holder.mPusherState.setText(
                DefData.SysData.mAutoMix.mBuSwitch[position][0] == 0 ||
                        DefData.SysData.mAutoMix.mBuSwitch[position][0] == 2 ? R.string.pre : R.string.post);
        // Lit only while on: 2 shows the lit pre image and 3 the lit post image. 0, 1 or any other
        // value shows the unlit pre image.
        holder.mPusherState.setBackgroundResource(
                DefData.SysData.mAutoMix.mBuSwitch[position][0] == 2 ||
                        DefData.SysData.mAutoMix.mBuSwitch[position][0] == 3 ?
                        DefData.SysData.mAutoMix.mBuSwitch[position][0] == 2 ? R.drawable.bus_pre_on : R.drawable.bus_post_on : R.drawable.bus_pre_off);
        // The stored value is offset by 80, so 80 reads "0dB" and 60 reads "-20dB". The
        // subtraction runs before the string concatenation because Java evaluates left to right.
        holder.mVolumeStr.setText(DefData.SysData.mAutoMix.mBuSwitch[position][1] - 80 + "dB");
        // The highlight follows mSelPosition, which is why a selection change repaints both the
        // old and new rows.
        holder.mVolumeStr.setBackgroundResource(mSelPosition == position ? R.drawable.back_black_border_orange : R.drawable.back_black);
    }

    @Override
    public int getItemCount() {
        return mBusTitleList.length;
    }
}
