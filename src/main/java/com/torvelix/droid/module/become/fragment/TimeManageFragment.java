/*
 * Shows the time slots that can be booked and lets the user add or delete them, all through
 * JieyouApi. loadWeeks fetches the slot list into the shared weeks list that WeekAdapter renders,
 * and it shows the empty placeholder on failure. Adding goes through the DatePickerDialog built in
 * initTimePicker: the chosen minute becomes Unix seconds, goes to addOrderTime, and the list is
 * reloaded. Deleting has two steps. The delete label toggles a close flag on every entry, and a
 * TimeDeleteEvent of type "1" then sends deleteOrderTime and reloads. initView must create the
 * adapter before loadWeeks and build the picker before any add click.
 */
package com.torvelix.droid.module.become.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.TimeDeleteEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.WeekEntity;
import com.torvelix.droid.module.consultant.adapter.WeekAdapter;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.widget.DatePickerDialog;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间管理
 */
public class TimeManageFragment extends BaseFragment {
    /**
     * The text of this label is also the delete-mode state: "删除" means normal mode and "取消" means
     * delete mode. onViewClicked reads it and deleteTime resets it.
     */
    @BindView(R.id.tv_manage_detele)
    TextView mTvManageDetele;
    @BindView(R.id.rv_manage_list)
    RecyclerView mRvManageList;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;

    /**
     * Both the adapter and this list are shared with the async callbacks. The list is replaced on
     * each successful load and passed to the adapter again with setData.
     */
    private WeekAdapter adapter;
    private List<WeekEntity> weeks = new ArrayList<>();

    public static TimeManageFragment newInstance() {
        Bundle args = new Bundle();
        TimeManageFragment fragment = new TimeManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so TimeDeleteEvents are received for the whole
        // fragment lifetime. Both calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_manage;
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        // The adapter must exist before loadWeeks runs, because both of its callbacks call
        // notifyDataSetChanged on it.
        adapter = new WeekAdapter(weeks, "2");
        mRvManageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvManageList.setAdapter(adapter);
        loadWeeks();
        // loadWeeks returns at once and its result arrives later, so the picker is ready before
        // the list is.
        initTimePicker();
    }

    private void loadWeeks() {
        JieyouApi.getOrderTimes(new ApiCallback<BaseResponse<List<WeekEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<WeekEntity>> response) {
                // From here on, weeks is the server's list, so delete toggling and the failure
                // path's clear both act on it.
                weeks = response.data;
                adapter.setData(weeks);
                adapter.notifyDataSetChanged();
                // Hides a placeholder that an earlier failed load may have shown.
                mLlContentNull.setVisibility(View.GONE);
            }

            @Override
            public void handleFailure(Response rawResponse, Exception e) {
                // Any failure shows the empty placeholder (and no slot of the last list). Its
                // tv_content_null button opens the time picker, like tv_manage_add.
                weeks.clear();
                adapter.notifyDataSetChanged();
                mTvConentText.setText("您暂时还没设置任何预约信息!");
                mTvContentNull.setText("立即添加");
                mLlContentNull.setVisibility(View.VISIBLE);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    @OnClick({R.id.rl_manage_back, R.id.tv_manage_add, R.id.tv_manage_detele, R.id.tv_content_null})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_manage_back:
                getActivity().finish();
                break;
            case R.id.tv_content_null:
            case R.id.tv_manage_add:
                showTimePicker();
                break;
            case R.id.tv_manage_detele:
                // The current label picks the branch. "删除" sets close to true on every entry and
                // switches the label to "取消"; any other text sets close to false on all entries
                // and restores "删除". An empty list only flips the label.
                if (mTvManageDetele.getText().toString().equals("删除")) {
                    for (int i = 0; i < weeks.size(); i++)
                        weeks.get(i).setClose(true);
                    mTvManageDetele.setText("取消");
                } else {
                    for (int i = 0; i < weeks.size(); i++)
                        weeks.get(i).setClose(false);
                    mTvManageDetele.setText("删除");
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void showTimePicker() {
        // The picker opens at the current minute, for example "2024-01-01 09:30" in the same
        // pattern the picker range uses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = format.format(new Date());
        timePicker.show(time);
    }

    /**
     * The picker's allowed range is fixed once, when initTimePicker runs in initView, not each
     * time the picker is shown.
     */
    private long startMillis;
    private long endMillis;
    private DatePickerDialog timePicker;

    private void initTimePicker() {
        startMillis = TimeUtils.getNowMills();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms per day, times 6 gives 518,400,000 ms, so the end is
        // six days after the start moment. The product fits in an int.
        endMillis = startMillis + 6 * (24 * 60 * 60 * 1000);
        String beginTime = TimeUtils.millis2String(startMillis, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
        String endTime = TimeUtils
                .millis2String(endMillis, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
        LogUtil.log(beginTime + "  " + endTime);
        timePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String dateText) {
                LogUtil.log("选中时间：" + dateText);
                // The picker text has minute precision, so ":00" adds the seconds that TimeUtils'
                // one-argument parse expects. Dividing by 1000 gives seconds: 1,000,060,000 ms is
                // sent as "1000060".
                long timeLong = TimeUtils.string2Millis(dateText + ":00") / 1000;
                Map<String, String> map = new HashMap<>();
                map.put("time", timeLong + "");
                addTime(map);
            }
        }, beginTime,
                endTime);
        timePicker.setLoop(false);
        timePicker.setCancelable(false);
    }


    private void addTime(Map<String, String> map) {
        JieyouApi.addOrderTime(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // A successful add reloads the whole list from the server rather than inserting
                // the slot locally.
                loadWeeks();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * This runs on the main thread because deleteTime's callback updates views. Events of any type
     * other than "1" are ignored, and the event's time string is sent unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeDeleteEvent event) {
        if (event.getType().equals("1")) {
            Map<String, String> map = new HashMap<>();
            map.put("time", event.getTime());
            deleteTime(map);
        }
    }

    private void deleteTime(Map<String, String> map) {
        JieyouApi.deleteOrderTime(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // Leaves delete mode so the next tap on the label enters it again. The reload then
                // replaces the entries.
                mTvManageDetele.setText("删除");
                loadWeeks();
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
