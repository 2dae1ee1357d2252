/*
 * Takes a counsellor id from the arguments and loads that counsellor's bookable times from
 * JieyouApi.getCounsellorOrderTimes. The weeks are shown in a vertical RecyclerView through a
 * WeekAdapter. The fragment listens on EventBus between onCreate and onDestroy. Each
 * TimeSelectEvent is re-posted as an AppointmentTimeEvent with the same time, and the page then
 * goes back. The title bar hides its left button and uses a close icon on the right that also goes
 * back.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.TimeSelectEvent;
import com.torvelix.droid.event.AppointmentTimeEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.WeekEntity;
import com.torvelix.droid.module.consultant.adapter.WeekAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists a counsellor's bookable times grouped by week. A picked time is passed on as a
 * AppointmentTimeEvent and the page closes.
 */
public class TimeFragment extends BaseFragment3 {
    @BindView(R.id.rv_week_list)
    RecyclerView mRvWeekList;

    /**
     * Counsellor id from the arguments; null when none were set, and passed as-is to the request.
     */
    private String id;

    private WeekAdapter weekAdapter;

    /**
     * Starts empty so the adapter can be attached before data arrives; the server's list later
     * replaces this reference.
     */
    private List<WeekEntity> weekList = new ArrayList<>();

    public static TimeFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        TimeFragment fragment = new TimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            id = getArguments().getString("id");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("选择咨询时间").hideLeft().setRightIcon(R.mipmap.login_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The adapter is built on the empty list, so the screen shows no weeks until loadWeeks
        // succeeds.
        weekAdapter = new WeekAdapter(weekList, "1");
        mRvWeekList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvWeekList.setAdapter(weekAdapter);

        // The request starts only after the adapter is attached, since the success callback writes
        // into weekAdapter.
        loadWeeks();
    }

    private void loadWeeks() {
        JieyouApi.getCounsellorOrderTimes(id, new ApiCallback<BaseResponse<List<WeekEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<WeekEntity>> response) {
                // weekList is replaced rather than filled, so the adapter is handed the new list
                // through setData before it is told to redraw.
                weekList = response.data;
                weekAdapter.setData(weekList);
                weekAdapter.notifyDataSetChanged();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    // Forwards the picked time to the booking page and closes this one
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeSelectEvent event) {
        // The handler runs on the main thread, and the new event carries only the time taken from
        // the selection.
        EventBus.getDefault().post(new AppointmentTimeEvent(event.getTime()));
        goBack();
    }
}
