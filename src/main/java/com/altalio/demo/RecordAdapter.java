/*
 * Backs a list view with MusicFileData rows, each showing a name and an icon resource, and
 * highlights one selected row. The selection index starts at -1 and changes through
 * setSelectPosition, which redraws the list; GetSelFile returns the row at that index. Unselected
 * rows alternate between two background colours by even and odd position. The adapter also holds a
 * MediaPlayer playback helper and a helper that formats a millisecond timestamp with a date
 * pattern.
 */
package com.altalio.demo;

import android.app.AlertDialog;
import android.content.Context;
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

public class RecordAdapter extends BaseAdapter {
    private ArrayList<MusicFileData> mData            = new ArrayList<MusicFileData>();
    private Context                  mContext         = null;
    private LayoutInflater           mInflater        = null;
    private MediaPlayer              mPlayer          = null;
    /**
     * -1 means no row is selected; GetSelFile needs a real selection first, since
     * ArrayList.get(-1) throws.
     */
    private int                      nPosition        = -1;
    private AlertDialog              alertDialog;

    public RecordAdapter(Context context, ArrayList<MusicFileData> data) {
        mContext = context;
        // The caller's list is kept by reference and replaces the initial empty list, so later
        // changes to it show after notifyDataSetChanged.
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout defaults.
        convertView = mInflater.inflate(R.layout.list_item, null);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgFileIcon);
        TextView txtFileName = (TextView) convertView.findViewById(R.id.txtFileName);

        // Text and icon are set only for a position inside the data; otherwise the row keeps its
        // layout defaults.
        if (position >= 0 && position < mData.size()) {
            MusicFileData mData1 = mData.get(position);
            txtFileName.setText(mData1.getStrName());
            imgIcon.setBackgroundResource(mData1.getnResourceID());
        }

        // The selected row takes priority over the striping. For example, with nPosition 3, row 3
        // gets clrlistselect, rows 0 and 2 get clrlistunselect1 and row 1 gets clrlistunselect2.
        if (position == nPosition) {
            convertView.setBackgroundResource(R.color.clrlistselect);
        } else {
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.color.clrlistunselect1);
            } else {
                convertView.setBackgroundResource(R.color.clrlistunselect2);
            }
        }

        return convertView;
    }

    public MusicFileData GetSelFile() {
        return mData.get(nPosition);
    }

    private void play(String path) {
        try {
            // The player is created lazily and released when playback completes. The listener
            // clears the field only if it still points at the finished player, so a newer player
            // stored there is kept.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        if (mPlayer == mp) {
                            mPlayer = null;
                        }
                    }
                });
            }
            // 重置。
            mPlayer.reset();
            // 设置要播放的文件的路径。
            mPlayer.setDataSource(path);
            // 准备播放。
            mPlayer.prepare();
            // 开始播放。
            mPlayer.start();
        } catch (Exception e) {
            // On any failure the player is released and cleared, so the next call builds a new
            // one.
            e.printStackTrace();
            Log.i("TAG", "play" + e.getMessage());
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    /**
     * 时间戳转日历字符串
     *
     * @param millis
     *            时间戳(ms)
     * @param pattern
     *            格式--例:yyyy-MM-dd HH:mm:ss
     */
    public String millis2CalendarString(long millis, String pattern) {
        // Returns this empty string for zero or negative millis, or when format throws.
        String cldStr = "";

        if (millis > 0) {
            // Uses the default locale and time zone; an invalid pattern throws
            // IllegalArgumentException from this constructor, which sits outside the try below.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Calendar cld = Calendar.getInstance();
            cld.setTimeInMillis(millis);

            try {
                cldStr = sdf.format(cld.getTime());
            } catch (Exception e) {
                Log.i("TAG", "millis2CalendarString" + e.getMessage());
            }
        }

        return cldStr;
    }

    public void setSelectPosition(int Position) {
        // Setting the index redraws all rows so the highlight moves at once.
        nPosition = Position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return nPosition;
    }
}
