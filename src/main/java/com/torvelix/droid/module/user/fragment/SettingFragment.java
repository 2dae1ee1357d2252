/*
 * Settings menu with four rows. Feedback and about open as new pages through startFragment, while
 * cache clearing and sharing open dialogs through UIHelper. Listeners are attached in initView,
 * and a single onClick picks the action by view id.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.R;

/**
 * 设置：意见反馈、清除缓存、关于我们、分享给好友
 */
public class SettingFragment extends BaseFragment3 implements View.OnClickListener {

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("设置");
        rootView.findViewById(R.id.rl_setting_feedback).setOnClickListener(this);
        // All four rows share this fragment as their listener, so each id added here also needs a
        // case in onClick.
        rootView.findViewById(R.id.rl_setting_cache).setOnClickListener(this);
        rootView.findViewById(R.id.rl_setting_about).setOnClickListener(this);
        rootView.findViewById(R.id.rl_setting_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_feedback:
                startFragment(FeedBackFragment.newInstance());
                break;
            case R.id.rl_setting_cache:
                // Only shows the dialog; any clearing happens in that dialog, not here.
                UIHelper.showCacheDialog(getActivity());
                break;
            case R.id.rl_setting_about:
                startFragment(AboutFragment.newInstance());
                break;
            case R.id.rl_setting_share:
                // Opens the share sheet on the activity, which stays on top of this page while
                // sharing runs.
                UIHelper.showShareDialog(getActivity());
                break;
        }
    }
}
