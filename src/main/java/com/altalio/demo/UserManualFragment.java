/*
 * Shows the user manual text in a fragment: onCreateView inflates the layout, then
 * onActivityCreated looks up the TextView through the activity and fills it from the string
 * resource. InitData and InitText can be called again later to reload the text; until the TextView
 * has been found they do nothing.
 */
package com.altalio.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * User manual tab: the manual's text from R.string.sys_user_manual in a scrolling view.
 */
public class UserManualFragment extends Fragment {
    private TextView txtUserManual = null;

    public static UserManualFragment newInstance() {
        return new UserManualFragment();
    }

    public UserManualFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_manual_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has returned, so the inflated layout is already part of the
        // activity's view tree and can be found through the activity.
        txtUserManual = (TextView) getActivity().findViewById(R.id.txtUserManual);
        InitText();
    }

    public void InitData() {
        InitText();
    }

    /**
     * Re-reads the text, so a language change reaches the manual too.
     */
    public void InitText() {
        if (txtUserManual == null) return;
        txtUserManual.setText(getResources().getString(R.string.sys_user_manual));
    }
}
