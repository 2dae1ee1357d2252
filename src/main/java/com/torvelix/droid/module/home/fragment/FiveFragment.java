/*
 * Works only as a redirect: on creation it starts the Me page and finishes the activity that hosts
 * it, so its own layout leaves along with the host.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.R;

/**
 * 我的：the Me page is MeActivity (it also turns JumpRequestEvent into a tab switch), so this only
 * opens it in place of its host.
 */
public class FiveFragment extends BaseFragment {

    public static FiveFragment newInstance() {
        Bundle args = new Bundle();
        FiveFragment fragment = new FiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.goMePage(getActivity());
        // The Me page is started first, while getActivity() still refers to a running activity,
        // and only then is the host finished.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_five_host;
    }
}
