/*
 * Provides a fragment for the add-job screen: the base class inflates the layout named by
 * getLayoutId, and initView then fills the title bar through chained setters.
 */
package com.torvelix.droid.module.enter.fragment;

import android.os.Bundle;
import android.view.View;

import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.R;

public class AddJobFragment extends BaseFragment3  {

    /**
     * Attaching an empty Bundle means getArguments later returns a Bundle rather than null.
     */
    public static AddJobFragment newInstance() {
        Bundle args = new Bundle();
        AddJobFragment fragment = new AddJobFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_job;
    }


    @Override
    protected void initView(View viewRoot) {
        super.initView(viewRoot);

        setTitle("").setRightText("", R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
