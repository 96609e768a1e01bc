/*
 * Shows one RecyclerView row per BusGainListData entry, each with a channel name label and a level
 * bar. onCreateViewHolder inflates a row and the ViewHolder caches its two child views;
 * onBindViewHolder fills them from mBusList. setData replaces the list contents and reports a
 * removal of the old rows and an insertion of the new ones.
 */
package com.altalio.demo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altalio.struct.BusGainListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面通道列表适配器
 */
public class BusGainAdapter extends RecyclerView.Adapter<BusGainAdapter.ViewHolder>
{
    private List<BusGainListData> mBusList;    //存放通道列表数据
    /**
     * Holds the most recently inflated row. onBindViewHolder uses it only to reach resources.
     */
    private View v = null;

    /**
     * 定义viewHolder方便引用item中的所有组件，
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * 通道名称
         */
        TextView  tctBusGain       = null;
        /**
         * 通道电平
         */
        ProgressBar prgbarBusGain = null;

        public ViewHolder(View view)
        {
            super(view);
            // The views are looked up once per holder and reused each time the row is rebound.
            tctBusGain = (TextView) view.findViewById(R.id.tctBusGain);
            prgbarBusGain = (ProgressBar) view.findViewById(R.id.prgbarBusGain);
        }
    }

    public BusGainAdapter(List<BusGainListData> busList)
    {
        mBusList = busList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_channel_list_item,parent,false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        //防止数组越界
        if(position < 0 || position >= mBusList.size())
        {
            return;
        }

        //获取通道数据
        BusGainListData data = mBusList.get(position);
        //通道名称
        holder.tctBusGain.setText( data.getName().equals("MAIN") ? "M" : data.getName());
        int nColor = data.getColor();
        // A color value above 0 is used as a color resource id. With 0 or less, the label keeps
        // whatever color it already has.
        if (nColor > 0)
        {
            holder.tctBusGain.setTextColor(v.getResources().getColor(nColor));
        }

        //通道音量
        if(data.isEnable())
        {
            holder.prgbarBusGain.setVisibility(View.VISIBLE);
            holder.prgbarBusGain.setProgress(data.getProgress());

            // The bar's drawable comes from the entry's style resource id, so each channel can
            // have its own look.
            holder.prgbarBusGain.setProgressDrawable(v.getResources().getDrawable(data.getResourceStyleId()));
        }
        else
        {
            // Disabled channels hide the bar and take no space. Progress and drawable are left
            // unchanged.
            holder.prgbarBusGain.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mBusList.size();
    }

    /**
     * 更新列表数据
     * @param list 数据
     */
    public void setData(List<BusGainListData> list)
    {
        if (null != list)
        {
            // The old count is read before clearing, so the removal notice covers every previous
            // row. The new rows are copied first, since list may be mBusList itself.
            List<BusGainListData> newList = new ArrayList<>(list);
            int nOldCount = mBusList.size();
            mBusList.clear();
            notifyItemRangeRemoved(0, nOldCount);

            mBusList.addAll(newList);
            notifyItemRangeInserted(0, newList.size());
        }
    }
}
