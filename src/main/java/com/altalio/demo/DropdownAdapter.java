/*
 * Lists MusicFileData entries for a dropdown, each row with a file icon and name, and highlights
 * the selected row. setSelectPosition stores the index and redraws, and GetSelFile returns the
 * entry at that index. The adapter also owns a MediaPlayer for playing a file path and a helper
 * that formats milliseconds with a date pattern.
 */
package com.altalio.demo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altalio.struct.MusicFileData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/*下拉框列表适配器*/
public class DropdownAdapter extends BaseAdapter
{
    private Context                   mContext;
    private ArrayList<MusicFileData> mData;
    private LayoutInflater     mInflater;

    //音乐播放器
    private MediaPlayer mPlayer;

    private AlertDialog alertDialog;

    //记录列表中选中的数据
    private int nPosition = -1;

    public DropdownAdapter(Context mContext, ArrayList<MusicFileData> mData)
    {
        this.mContext = mContext;
        this.mData = mData;

        // Each adapter creates its own player, which play() reuses for every file.
        mPlayer = new MediaPlayer();

        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every call inflates a new row, and convertView is ignored.
        View view = mInflater.inflate(R.layout.dropdown_list_item, null);

        ImageView imageIcon = view.findViewById(R.id.imgFileIcon);
        TextView txtFileName = view.findViewById(R.id.txtFileName);

        //防止数组越界
        if (!(position < 0 || position >= mData.size()))
        {
            MusicFileData musicFileData = mData.get(position);

            txtFileName.setText(musicFileData.getStrName());
            imageIcon.setBackgroundResource(musicFileData.getnResourceID());
        }

        // Only the row matching nPosition gets the selection color; every other row is set to a
        // fixed gray, which also clears any earlier highlight.
        if(position == nPosition)
        {
            view.setBackgroundResource(R.color.clrlistselect);
        }
        else
        {
            view.setBackgroundColor (Color.rgb(107, 107, 107));
        }

        return view;
    }

    /**
     * 获取当前选中的文件数据
     * @return 选中的文件数据
     */
    public MusicFileData GetSelFile()
    {
        // Returns the entry at the stored index, so it depends on setSelectPosition having chosen
        // a valid row.
        return mData.get(nPosition);
    }

    /**
     * 播放选中的音乐
     * @param strPath 音频文件路径
     */
    private void play(String strPath)
    {
        try
        {
            // reset puts the player back in its idle state, so a new source can be set even if a
            // file is already playing.
            mPlayer.reset();// 把各项参数恢复到初始状态
            mPlayer.setDataSource(strPath);
            mPlayer.prepare(); // 进行缓冲
            mPlayer.start();// 开始播放
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Log.i("TAG", "play()" + e.getMessage());
        }
    }

    public String millis2CalendarString(final long millis, final String format)
    {
        // A value of 0 or less gives an empty string without formatting.
        if (millis > 0)
        {
            final SimpleDateFormat formatter = new SimpleDateFormat(format);// 实例化格式转换类
            final Calendar calendar = Calendar.getInstance();// 实例化日历类
            calendar.setTimeInMillis(millis);/* 将毫秒数转为Calendar */
            try
            {
                // A formatting failure is logged and falls through to the empty string.
                return formatter.format(calendar.getTime());
            } catch (Exception e)
            {
                Log.i("TAG", "millis2CalendarString()" + e.getMessage());
            }
        }

        return "";
    }

    /**
     * 选择第几个数据
     * @param setSelection 数据序号
     */
    public void setSelectPosition(int setSelection)
    {
        // Only indexes inside the list are accepted. For 3 entries, 0 to 2 are taken and 3 is
        // ignored, with no redraw.
        if(setSelection >= 0 && setSelection < mData.size())
        {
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
}
