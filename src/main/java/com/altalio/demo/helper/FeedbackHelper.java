/*
 * Sets up the feedback grid inside a given view: the constructor finds the RecyclerView, lays it
 * out in 8 columns so the FeedbackAdapter's 16 inputs form two rows, and attaches the adapter. The
 * other methods show or hide the whole view or redraw every cell.
 */
package com.altalio.demo.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altalio.demo.R;
import com.altalio.demo.helper.adapter.FeedbackAdapter;

public class FeedbackHelper {
    Context mContext;

    RecyclerView mRecycler;
    FeedbackAdapter mAdapter;
    View parentView;

    public FeedbackHelper(Context context, View view) {
        mContext = context;
        parentView = view;
        mRecycler = view.findViewById(R.id.feedbackRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(context, 8));

        mAdapter = new FeedbackAdapter(mContext);
        mRecycler.setAdapter(mAdapter);
    }

    public void setVisibility(int val) {
        parentView.setVisibility(val);
    }

    public void initViewData() {
        if(mRecycler.getAdapter() != null) {
            // A full rebind, so every cell rereads its type from the shared data.
            mRecycler.getAdapter().notifyDataSetChanged();
        }
    }
}
