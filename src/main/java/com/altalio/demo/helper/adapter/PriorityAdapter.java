/*
 * Fills a dropdown list with eleven rows labelled 0 to 10, using the same row layout as the
 * feedback type list with its icon hidden. The row equal to nPosition gets a blue background.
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

public class PriorityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private AlertDialog alertDialog;
    private int nPosition = -1;

    public PriorityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 11;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are the position itself, so a pick yields the shown number directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dropdown_list_item, null);
        ImageView imageView = view.findViewById(R.id.imgFileIcon);
        imageView.setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.txtFileName);
        textView.setText(String.valueOf(position));
        // nPosition starts at -1, so no row matches it by default.
        if (position == nPosition) {
            view.setBackgroundResource(R.color.colorblue);
        }
        return view;
    }
}
