/*
 * Supplies the five feedback type names, off and then FBX1 to FBX4. They serve both as a static
 * lookup for labels and as rows of a dropdown list, where the row at nPosition is drawn with a
 * blue background.
 */
package com.altalio.demo.helper.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altalio.demo.R;

public class FeedbackTypeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private AlertDialog alertDialog;
    private int nPosition = -1;

    /**
     * Maps a stored type to its label: 0 gives the localized off string, 1 to 4 give FBX1 to FBX4,
     * and any other value returns the empty string.
     */
    public static String getFeedbackTypeByIndex(Context context, int nType) {
        String str = "";
        switch (nType) {
            case 0:
                str = context.getString(R.string.switchoff);
                break;
            case 1:
                str = "FBX1";
                break;
            case 2:
                str = "FBX2";
                break;
            case 3:
                str = "FBX3";
                break;
            case 4:
                str = "FBX4";
                break;
        }

        return str;
    }

    public FeedbackTypeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Five rows, so a list position is the same number as the type it names.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = mInflater.inflate(R.layout.dropdown_list_item, null);
        ImageView imageView = view.findViewById(R.id.imgFileIcon);
        imageView.setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.txtFileName);
        String strTxt = getFeedbackTypeByIndex(mContext, position);
        textView.setText(strTxt);
        // nPosition starts at -1, which matches no row until setPosition changes it.
        if (position == nPosition) {
            view.setBackgroundResource(R.color.colorblue);
        }
        return view;
    }

    void setPosition(int _nPostion) {
        nPosition = _nPostion;
    }
}
