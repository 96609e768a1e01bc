/*
 * Lists 16 inputs, IN1 to IN16, each showing its feedback type from
 * DefData.SysData.mAutoMix.mFeedback. Tapping a type opens a dropdown of the five types from
 * FeedbackTypeAdapter, unless the lock is set. A pick stores the byte, sends the change through
 * both WriteData and WriteDataNet, and closes the popup. It then repaints the row with payload
 * 1011, which refreshSwitchPusher handles.
 */
package com.altalio.demo.helper.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altalio.demo.R;
import com.altalio.struct.DefData;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.MyViewHolder> {
    public Context mContext;
    /**
     * Holds the open dropdown so its item listener can dismiss it; each tap on a type creates a
     * new one.
     */
    PopupWindow popupWindow;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mType;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.feedback_name);
            mType = itemView.findViewById(R.id.feedback_type);
        }
    }

    public FeedbackAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read and only 1011 is acted on; an empty list runs the full
        // bind.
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
        holder.mType.setOnClickListener(view -> {
            // The lock is checked at click time, so a row bound while unlocked still refuses edits
            // once the lock is set.
            if (DefData.SysData.getLock() != 0) return;
            showPopWindow(view, position);
        });
        refreshSwitchPusher(holder, position);
    }

    private void refreshSwitchPusher(@NonNull MyViewHolder holder, int position) {
        // A type value outside 0 to 4 gets an empty label from getFeedbackTypeByIndex.
        int nType = DefData.Trans.ByteToInt(DefData.SysData.mAutoMix.mFeedback[position]);
        holder.mType.setText(FeedbackTypeAdapter.getFeedbackTypeByIndex(mContext, nType));
        holder.mTitle.setText("IN" + (position + 1));
    }

    private void showPopWindow(View view, final int position) {
        View popupView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.setting_tab_feedback_dropdown, null, false);
        ListView listView = popupView.findViewById(R.id.listviewmode);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int index, long id){
                // The dropdown index equals the type number because FeedbackTypeAdapter lists
                // types 0 to 4 in order. Only the first byte of IntToByteArray(index) is stored.
                DefData.SysData.mAutoMix.mFeedback[position] = DefData.Trans.IntToByteArray(index)[0];
                DefData.msg.WriteData(2, (byte) 0, (byte) 0xb0, (byte) 0x06, (byte) 0, (byte) position, (byte) 0);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xb0, (byte) 0x06, (byte) 0, (byte) position, (byte) 0);
                popupWindow.dismiss();
                // Clearing the field after dismissing leaves no reference to the closed popup.
                popupWindow = null;
                notifyItemChanged(position, 1011);
            }
        });

        FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(mContext);
        listView.setAdapter(adapter);

        // Width is a fixed 110 pixels; height wraps the list of five entries.
        popupWindow = new PopupWindow(popupView, 110, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(mContext.getDrawable(R.color.colorblack));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at 16 inputs, matching the IN1 to IN16 labels and the mFeedback indexes used
        // above.
        return 16;
    }
}
