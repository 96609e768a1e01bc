/*
 * Drives a 16-row list of auto-mix signal-source strips, each with a title button, a pre/post
 * button, a priority dropdown, a vertical volume bar and a dB label, all read from and written to
 * the shared DefData.SysData.mAutoMix state. Touch handlers change their row's mSrcState and tell
 * the optional itemSel callback. They then ask for a partial rebind with payload 1011, which goes
 * to refreshSwitchPusher instead of a full bind. mSelPosition is the one selected row for the
 * whole list, so selecting a row repaints both the old and the new row. While the system lock is
 * nonzero, the row's buttons and bar are disabled.
 */
package com.altalio.demo.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.R;
import com.altalio.struct.DefData;

import java.util.List;

public class SignalSourceAdapter extends RecyclerView.Adapter<SignalSourceAdapter.MyViewHolder>
{
    public Context mContext;
    /**
     * Row index whose dB label gets the orange border; -1 until a row is first selected, so no row
     * starts highlighted.
     */
    public int mSelPosition = -1;
    /**
     * Optional listener; every call to it is guarded by a null check, so the adapter runs without
     * one.
     */
    public ItemCall itemSel;
    /**
     * One label per row; its length also sets the item count, so every position used to index
     * mSrcState here lies between 0 and 15.
     */
    String [] mTitleList = new String[] {"MIC1","MIC2","MIC3","MIC4","MIC5","MIC6","MIC7","MIC8","MIC9","MIC10","MIC11","MIC12","MIC13","MIC14","MIC15","MIC16"};
    /**
     * Holds the priority dropdown being shown so the list click handler can dismiss it; a later
     * showPopWindow replaces the reference.
     */
    PopupWindow popupWindow;

    public SignalSourceAdapter(Context c)
    {
        mContext = c;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_mix_signal_source,parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Payload 1011 is the marker every handler here sends with notifyItemChanged; it repaints only
     * the state-driven visuals through refreshSwitchPusher and leaves listeners and the seek bar
     * setup alone. An empty payload list falls back to the full bind below, and any other payload
     * value changes nothing.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads)
    {
        if (payloads.isEmpty())
        {
            super.onBindViewHolder(holder,position, payloads);
        }
        else
        {
            // Only the first payload is read; every notifyItemChanged call in this adapter carries
            // 1011, so merged updates agree.
            int tag = (int)payloads.get(0);
            if (tag == 1011)
                refreshSwitchPusher(holder,position,false);
        }
    }

    /**
     * Full bind: sets enablement from the lock, configures the seek bar, paints the row's state,
     * then attaches handlers that capture this bind's position.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Lock value 0 means unlocked; any other value disables these four controls, but
        // mVolumeStr stays clickable, so a row can still be selected while locked.
        if(DefData.SysData.getLock() == 0)
        {
            holder.mTitle.setEnabled(true);
            holder.mPusherState.setEnabled(true);
            holder.mSeekBar.setEnabled(true);
            holder.mPriority.setEnabled(true);
        }
        else
        {
            holder.mTitle.setEnabled(false);
            holder.mPusherState.setEnabled(false);
            holder.mSeekBar.setEnabled(false);
            holder.mPriority.setEnabled(false);
        }

        holder.mSeekBar.setBackgroundBitmap(R.drawable.edit_no_border,R.drawable.seekbar_channel_black,R.drawable.seekbar_thumb);
        holder.mSeekBar.setRange(0,90);
        holder.mTitle.setText(mTitleList[position]);
        // This sets progress from mSrcState[position][2], but on a full bind the setProgress
        // below, using getSignalVolumePos, overrides it.
        refreshSwitchPusher(holder,position,true);
        holder.mSeekBar.setClickCenter();
        // The listener is cleared before setProgress and set again further down, so the listener
        // from an earlier bind, which captured a possibly different recycled position, is not
        // attached while this row's value is applied.
        holder.mSeekBar.setOnStateChangeListener(null);
        holder.mSeekBar.setProgress(DefData.SysData.mAutoMix.getSignalVolumePos(position));
        holder.mPriority.setOnClickListener(v ->
        {
            showPopWindow(v,position);
        });
        holder.mVolumeStr.setOnClickListener(v ->
        {
            // The previous selection is kept so both rows can be repainted; onItemClick fires only
            // when the selection really moves, e.g. tapping row 3 twice reports once.
            int oldTag = mSelPosition;
            mSelPosition = position;
            if (itemSel != null && oldTag != position)
                itemSel.onItemClick(position);
            notifyItemChanged(oldTag,1011);
            notifyItemChanged(position,1011);
        });
        holder.mTitle.setOnClickListener(v ->
        {

            // State packs two flags: 0 and 1 show the title off, 2 and 3 show it on, while 0 and 2
            // mean pre and 1 and 3 mean post. The title toggles on/off and keeps pre/post, e.g. 1
            // becomes 3; a value outside 0 to 3 is left as it is but still reported.
            switch (DefData.SysData.mAutoMix.mSrcState[position][0])
            {
                case 2:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 0;
                }
                break;
                case 3:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 1;
                }
                break;
                case 0:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 2;
                }
                break;
                case 1:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 3;
                }
                break;
            }
            if (itemSel != null)
                itemSel.onDataChange((byte) 0,position);
            notifyItemChanged(position,1011);
        });
        holder.mPusherState.setOnClickListener(v ->
        {
            // Checked here as well as by disabling the button, so this handler changes nothing
            // while the system is locked.
            if(DefData.SysData.getLock() != 0)
                return;

            // Toggles pre/post and keeps the on/off flag, e.g. 2 (on, pre) becomes 3 (on, post).
            switch (DefData.SysData.mAutoMix.mSrcState[position][0])
            {
                case 2:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 3;
                }
                break;
                case 3:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 2;
                }
                break;
                case 0:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 1;
                }
                break;
                case 1:
                {
                    DefData.SysData.mAutoMix.mSrcState[position][0] = 0;
                }
                break;
            }
            if (itemSel != null)
                itemSel.onDataChange((byte) 0,position);
            notifyItemChanged(position,1011);
        });

        // Tapping the bar selects the row the same way as tapping its dB label.
        holder.mSeekBar.setOnClickListener(v ->
        {
            int oldTag = mSelPosition;
            mSelPosition = position;
            if (itemSel != null && oldTag != position)
                itemSel.onItemClick(position);
            notifyItemChanged(oldTag,1011);
            notifyItemChanged(position,1011);
        });
        holder.mSeekBar.setOnStateChangeListener(new VerticalColorSeekBar.OnStateChangeListener ()
        {
            @Override
            public void OnStateChangeListener(View v, float progress)
            {
                // Dragging stores the volume, makes this row the selection and reports both the
                // new progress and a data change; unlike a tap, onChangeProgress fires even when
                // the row was already selected.
                DefData.SysData.mAutoMix.setSignalVolume(position,progress);
                int oldTag = mSelPosition;
                mSelPosition = position;
                if(itemSel != null)
                    itemSel.onChangeProgress(mSelPosition,progress);

                if (itemSel != null)
                    itemSel.onDataChange((byte) 0,position);
                notifyItemChanged(oldTag,1011);
                notifyItemChanged(position,1011);
            }

            @Override
            public void onStopTrackingTouch(View v, float progress)
            {
                // Repeats the drag steps when the touch ends, so the final value is written and
                // reported once more.
                DefData.SysData.mAutoMix.setSignalVolume(position,progress);
                int oldTag = mSelPosition;
                mSelPosition = position;
                if(itemSel != null)
                    itemSel.onChangeProgress(mSelPosition,progress);
                if (itemSel != null)
                    itemSel.onDataChange((byte) 0,position);
                notifyItemChanged(oldTag,1011);
                notifyItemChanged(position,1011);
            }
        });
    }

    /**
     * Repaints a row from mSrcState[position] alone: index 0 drives the title and pre/post
     * visuals, index 1 the priority text, and index 2 the bar position and the dB label. The init
     * flag is not read, so partial and full binds paint the same way here.
     */
    private void refreshSwitchPusher(final MyViewHolder holder,final int position,boolean init)
    {
        byte state = DefData.SysData.mAutoMix.mSrcState[position][0];

        holder.mPriority.setBackgroundResource(R.drawable.combobox_btn_off);
        holder.mPriority.setText(mContext.getString(R.string.priorityStr)+ DefData.Trans.ByteToInt(DefData.SysData.mAutoMix.mSrcState[position][1]));
        holder.mPusherState.setText(((state == 0)|| (state == 2)) ? R.string.pre : R.string.post);

        holder.mSeekBar.setProgress(DefData.SysData.mAutoMix.mSrcState[position][2]);
        if ((state == 0)||(state == 1))
            holder.mTitle.setBackgroundResource(R.drawable.bus_off);
        else
            holder.mTitle.setBackgroundResource(R.drawable.bus_on);

        // States 0 and 1 (off) share the pre-off image whatever their pre/post flag; 2 shows
        // pre-on and 3 shows post-on.
        if ((state != 2)&&(state != 3))
            holder.mPusherState.setBackgroundResource(R.drawable.bus_pre_off);
        else if (state == 2)
            holder.mPusherState.setBackgroundResource(R.drawable.bus_pre_on);
        else
            holder.mPusherState.setBackgroundResource(R.drawable.bus_post_on);

        // The stored byte is shown with an offset of 80, e.g. 80 reads 0dB and 70 reads -10dB.
        holder.mVolumeStr.setText((int)DefData.SysData.mAutoMix.mSrcState[position][2]-80 + "dB");
        // Only the row equal to mSelPosition gets the orange border, which is why a selection
        // change repaints the old row too.
        holder.mVolumeStr.setBackgroundResource(mSelPosition == position ? R.drawable.back_black_border_orange : R.drawable.back_black);
    }

    @Override
    public int getItemCount()
    {
        return mTitleList.length;
    }

    /**
     * Caches a row's views once per inflated item, so binds don't search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView mSelCh;
        TextView mVolumeStr;
        Button mTitle;
        Button mPusherState;
        VerticalColorSeekBar mSeekBar;
        TextView mPriority;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            mSeekBar = itemView.findViewById(R.id.autoMixSeekBar);
            mSelCh = itemView.findViewById(R.id.autoMixSeekBarSel1);
            mVolumeStr = itemView.findViewById(R.id.autoMixVolumeStr);
            mTitle = itemView.findViewById(R.id.autoMixChTitle);
            mPriority= itemView.findViewById(R.id.priority);
            mPusherState= itemView.findViewById(R.id.pusherState);
        }
    }

    /**
     * Shows a priority list under the tapped button; picking an entry stores its index as the
     * row's priority byte, reports the change, closes the popup and repaints the row. The width is
     * fixed at 110 pixels and the height follows the list.
     */
    private void showPopWindow(final View anchorView,int position)
    {
        final View contentView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.setting_tab_feedback_dropdown, null, false);

        ListView listViewContent = (contentView.findViewById(R.id.listviewmode));
        listViewContent.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long arg3)
            {
                // The first byte of IntToByteArray(index) is what gets stored in
                // mSrcState[position][1], and refreshSwitchPusher reads it back through ByteToInt
                // for the label.
                DefData.SysData.mAutoMix.mSrcState[position][1] = DefData.Trans.IntToByteArray(index)[0];
                if (itemSel != null)
                    itemSel.onDataChange((byte) 0,position);

                // Dismissed through the field, so it acts on the most recently shown popup.
                popupWindow.dismiss();
                popupWindow = null  ;
                notifyItemChanged(position,1011);
            }
        });
        listViewContent.setAdapter(new PriorityAdapter(mContext));

        popupWindow = new PopupWindow(contentView, 110, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(mContext.getDrawable(R.color.colorblack));
        // A touch outside the window lets it close without a choice, and in that case no state
        // changes.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchorView);
    }
}
