/*
 * Shows the about screen: onCreateView inflates the layout and binds mAppInfoView through
 * ButterKnife, then onActivityCreated, which runs afterwards, fills that view with the formatted
 * app info string including the version name.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.Utils;

public class AboutUsFragment extends BaseFragment {
    @InjectView(R.id.app_info)
    public TextView mAppInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_about_us, container, false);
        // Binding must happen here so that mAppInfoView is non-null by the time onActivityCreated
        // sets its text.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppInfoView.setText(Res.getString(R.string.app_info, Utils.getAppVersionName()));
    }
}
