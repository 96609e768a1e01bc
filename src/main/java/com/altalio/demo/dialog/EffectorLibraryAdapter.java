/*
 * RecyclerView adapter that lists EffectorLibBean rows, each showing a number, a name and a date.
 * It keeps two kinds of selection side by side: one highlighted row (mSelPosition) and a set of
 * toggled positions (mImageSelList). Clicking a row moves the highlight and rebinds every row.
 * Clicking a row's image bar flips that position in the set and then reports to the listener
 * whether all rows are toggled. refreshDataAll replaces the data and the highlight, and
 * refreshSetImage toggles all rows or none.
 */
package com.altalio.demo.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altalio.demo.R;
import com.altalio.demo.bean.EffectorLibBean;

import java.util.ArrayList;
import java.util.List;

class EffectorLibraryAdapter extends RecyclerView.Adapter<EffectorLibraryAdapter.MyViewHolder> {
    private List<EffectorLibBean> mBeanList = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0 and is overwritten by row clicks and by
     * refreshDataAll.
     */
    public int mSelPosition = 0;
    /**
     * Holds adapter positions, not beans, so a toggled entry is tied to an index rather than to a
     * particular bean.
     */
    public ArrayList<Integer> mImageSelList = new ArrayList<>();
    EffectorLibListener mListener;

    public EffectorLibraryAdapter(EffectorLibListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effector_library, parent, false);
        return new MyViewHolder(mView);
    }

    public void refreshDataAll(List<EffectorLibBean> data, int position) {
        mBeanList.clear();
        mBeanList.addAll(data);
        mSelPosition = position;
        notifyDataSetChanged();
    }

    /**
     * With true, every index from 0 to size-1 is added; with false, the set is left empty.
     */
    public void refreshSetImage(boolean selAll) {
        mImageSelList.clear();
        if (selAll) {
            for (int i = 0; i < mBeanList.size(); i++)
                mImageSelList.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The highlight takes priority over the striping. Unselected even rows get one color and
        // odd rows the other, so unselected row 0 uses clrlistunselect1.
        if (mSelPosition == position)
            holder.itemView.setBackgroundResource(R.color.clrlistselect);
        else if (position % 2 == 0)
            holder.itemView.setBackgroundResource(R.color.clrlistunselect1);
        else
            holder.itemView.setBackgroundResource(R.color.clrlistunselect2);
        // Numbers are one-based, so position 0 shows "1".
        holder.mNum.setText(position + 1 + "");
        holder.mImage.setSelected(mImageSelList.contains(position));
        holder.mName.setText(mBeanList.get(position).getNameStr());
        holder.mDate.setText(mBeanList.get(position).getDateStr());

        // The lambda keeps the position from bind time. The full notify rebinds all rows, which
        // clears the old highlight and draws the new one.
        holder.itemView.setOnClickListener(v -> {
            mSelPosition = position;
            notifyDataSetChanged();
        });

        holder.mImageBar.setOnClickListener(v -> {
            if (mImageSelList.contains(position)) {
                // The Integer cast picks remove(Object). Without it, remove(int) would delete the
                // element stored at that index instead of the value.
                mImageSelList.remove((Integer) position);
                holder.mImage.setSelected(false);
            } else {
                mImageSelList.add(position);
                holder.mImage.setSelected(true);
            }
            // True only when the counts match. For example, 3 toggled out of 3 rows reports true,
            // and 2 out of 3 reports false.
            mListener.exportImageChange(mImageSelList.size() == mBeanList.size());
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mImageBar;
        TextView mNum, mName, mDate, mImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mNum = itemView.findViewById(R.id.list_num);
            mName = itemView.findViewById(R.id.list_name);
            mDate = itemView.findViewById(R.id.list_date);
            mImage = itemView.findViewById(R.id.image_sel);
            mImageBar = itemView.findViewById(R.id.image_bar);
        }
    }

}
