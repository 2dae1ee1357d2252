/*
 * Shows the enter-success layout, announces an authentication state change over the default
 * EventBus when its view is built, and closes its hosting activity once that view is torn down.
 */
package com.torvelix.droid.module.enter.fragment;

import android.os.Bundle;
import android.view.View;

import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.event.AuthStateEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

public class EnterSuccessFragment extends BaseFragment3 {


    public static EnterSuccessFragment newInstance() {
        Bundle args = new Bundle();
        EnterSuccessFragment fragment = new EnterSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_success;
    }


    @Override
    protected void initView(View viewRoot) {
        super.initView(viewRoot);
        setTitle("");
        EventBus.getDefault().post(new AuthStateEvent(""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity returns null once the fragment is detached, so this needs the fragment still
        // attached here.
        getActivity().finish();
    }
}
