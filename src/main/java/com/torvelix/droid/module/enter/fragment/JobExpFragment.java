/*
 * Lists JobEntity rows in a vertical RecyclerView through JobAdapter. The add row opens
 * AddJobFragment, and the submit button opens EnterSuccessFragment.
 */
package com.torvelix.droid.module.enter.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.entity.JobEntity;
import com.torvelix.droid.module.enter.adapter.JobAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

public class JobExpFragment extends BaseFragment3 {
    @BindView(R.id.rv_job_list)
    RecyclerView mRvJobList;
    private List<JobEntity> jobs = new ArrayList<>();
    private JobAdapter jobAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_job;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("入驻咨询师");
        // Seeds two blank JobEntity objects, so the list opens with two rows.
        for (int i = 0; i < 2; i++) {
            jobs.add(new JobEntity());
        }
        // The adapter is given the jobs list object itself, so the rows it shows are the entries
        // held in jobs.
        jobAdapter = new JobAdapter(jobs);
        // The RecyclerView needs a layout manager before it can lay out any rows, and
        // LinearLayoutManager defaults to a vertical list.
        mRvJobList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvJobList.setAdapter(jobAdapter);
    }


    @OnClick({R.id.rl_job_add, R.id.tv_job_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_job_add:
                startFragment(AddJobFragment.newInstance());
                break;
            case R.id.tv_job_submit:
                startFragment(EnterSuccessFragment.newInstance());
                break;
        }
    }
}
