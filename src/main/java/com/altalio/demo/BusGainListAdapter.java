/*
 * Builds ListView rows for BusGainListData entries, each with a name label and a level bar that is
 * hidden for disabled channels. getView inflates a new row on every call. updateList refills the
 * list the ArrayAdapter was constructed with and redraws. A selected index is stored and exposed,
 * starting at -1.
 */
package com.altalio.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altalio.struct.BusGainListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面通道列表适配器
 */
public class BusGainListAdapter extends ArrayAdapter
{
    private final int resourceId;
    /**
     * These hold the views of the last row built, and every getView call overwrites them.
     */
    TextView tctBusGain = null;
    ProgressBar prgbarBusGain = null;

    private int nPosition = -1; //记录列表中选中的数据

    //存放通道列表数据
    List<BusGainListData> list;

    public BusGainListAdapter(Context context, int textViewResourceId, List<BusGainListData> objects)
    {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        //防止数组越界
        if(position < 0 || position >= getCount())
        {
            // A position out of range returns the recycled view unchanged, which may be null.
            return convertView;
        }

        //获取通道数据
        BusGainListData busGainListData = (BusGainListData)getItem(position);
        View view;
        // A new row is inflated without a parent on each call, and convertView is not reused.
        view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        //通道名称
        tctBusGain = (TextView) view.findViewById(R.id.tctBusGain);
        tctBusGain.setText(busGainListData.getName());
        int nColor = busGainListData.getColor();
        if (nColor > 0)
        {
            // A color value above 0 is treated as a color resource id. Otherwise the layout's
            // default text color stays.
            tctBusGain.setTextColor(view.getResources().getColor(nColor));
        }
        //通道音量
        prgbarBusGain = (ProgressBar)view.findViewById(R.id.prgbarBusGain);
        if(busGainListData.isEnable())
        {
            prgbarBusGain.setVisibility(View.VISIBLE);
            prgbarBusGain.setProgress(busGainListData.getProgress());

            prgbarBusGain.setProgressDrawable(view.getResources().getDrawable(busGainListData.getResourceStyleId()));
        }
        else
        {
            prgbarBusGain.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 选择第几个数据
     * @param setSelection 数据序号
     */
    public void setSelectPosition(int setSelection)
    {
        if(setSelection >= 0 && setSelection <= list.size())
        {
            // Setting the selection redraws every row.
            nPosition = setSelection;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选择数据的序号
     * @return 数据序号
     */
    public int getSelectPosition()
    {
        return nPosition;
    }

    /**
     * 更新列表数据
     * @param data 数据
     */
    public void updateList(List<BusGainListData> data)
    {
        // ArrayAdapter reads the list it was given, so that list is refilled. The copy keeps the
        // rows when data is that same list.
        List<BusGainListData> newList = new ArrayList<>(data);
        // The list is cleared before refilling, so with the copy in place, passing the adapter's
        // own list keeps its rows.
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }
}
