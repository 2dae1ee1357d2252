/*
 * Shows a dialog pinned to the bottom of the screen with four wheels (month, day, hour and minute)
 * covering the time from the current moment up to six days ahead. onCreateDialog inflates the
 * layout and binds the wheel views, then calls initWheels. initWheels reads the clock once, builds
 * the four label lists and gives each wheel an adapter and a selection listener. Picking a month
 * calls updateDays, which refills the shared dayItems list and sets a new adapter on the day
 * wheel. Each listener saves its chosen label, suffix included, in the matching selected field,
 * and the select and cancel buttons both lead to onViewClicked.
 */
package com.torvelix.droid.module.become.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.OnItemSelectedListener;
import com.torvelix.droid.widget.address.WheelView;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeDialogFragment extends DialogFragment {
    /**
     * ButterKnife fills these four wheel fields during the bind in onCreateDialog, so they are
     * null until then, and initWheels must run after that bind.
     */
    @BindView(R.id.wv_time_month)
    WheelView mWvTimeMonth;
    @BindView(R.id.wv_time_day)
    WheelView mWvTimeDay;
    @BindView(R.id.wv_time_hour)
    WheelView mWvTimeHour;
    @BindView(R.id.wv_time_min)
    WheelView mWvTimeMin;
    //选中的月份
    private String selectedMonth;
    //选中的日
    private String selectedDay;
    //选中的小时
    private String selectedHour;
    //选中的分钟
    private String selectedMin;
    //当前系统时间毫秒值
    private long nowMillis;
    //六天后时间毫秒值
    private long endMillis;
    //当前月
    private String monthNow;
    //当前日
    private String dayNow;
    //当前小时
    private String hourNow;
    //当前分钟
    private String minNow;
    //六天后月份
    private String monthEnd;
    //六天后日
    private String dayEnd;
    //六天后小时
    private String hourEnd;
    //六天后分钟
    private String minEnd;
    //月份数组
    private List<String> monthItems = new ArrayList<>();
    //日期数组
    private List<String> dayItems = new ArrayList<>();
    //小时数组
    private List<String> hourItems = new ArrayList<>();
    //分钟数组
    private List<String> minItems = new ArrayList<>();
    //日历工具
    private Calendar calendar = Calendar.getInstance();
    //当前月最大日期
    private int maxDay;

    /**
     * The arguments bundle stays empty because the dialog takes no input and works out its whole
     * range from the clock when it is created.
     */
    public static TimeDialogFragment newInstance() {
        Bundle args = new Bundle();
        TimeDialogFragment fragment = new TimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_manage_time, null);
        builder.setView(view);
        // Binding has to come before initWheels, which calls methods on all four wheel fields and
        // would hit null references if they were not yet set.
        ButterKnife.bind(this, view);
        initWheels();
        return builder.create();
    }

    /**
     * Every list comes from a single clock reading, so all four wheels share one reference moment.
     * The lists are only appended to and never cleared, so calling this twice on the same instance
     * would leave duplicate entries.
     */
    private void initWheels() {
        //首先要获取当前的系统时间
        nowMillis = TimeUtils.getNowMills();
        //获取六天后的毫秒时间
        endMillis = nowMillis + 1000 * 60 * 60 * 24 * 6;
        //获取当前月，日，小时，分钟，
        monthNow = TimeUtils.millis2String(nowMillis, new SimpleDateFormat("MM", Locale.getDefault()));
        // Each value is a zero-padded two-digit string in the default time zone: 9:05 gives
        // hourNow "09" and minNow "05", and Integer.valueOf later turns "09" into 9.
        dayNow = TimeUtils.millis2String(nowMillis, new SimpleDateFormat("dd", Locale.getDefault()));
        hourNow = TimeUtils.millis2String(nowMillis, new SimpleDateFormat("HH", Locale.getDefault()));
        minNow = TimeUtils.millis2String(nowMillis, new SimpleDateFormat("mm", Locale.getDefault()));
        //获取六天后的月，日，小时，分钟
        monthEnd = TimeUtils.millis2String(endMillis, new SimpleDateFormat("MM", Locale.getDefault()));
        // endMillis is nowMillis plus 518,400,000 ms, which is six 24-hour days and fits in an
        // int. From day 28 of a 31-day month it lands on day 3 of the next month, so monthNow and
        // monthEnd differ and the cross-month branch runs.
        dayEnd = TimeUtils.millis2String(endMillis, new SimpleDateFormat("dd", Locale.getDefault()));
        hourEnd = TimeUtils.millis2String(endMillis, new SimpleDateFormat("HH", Locale.getDefault()));
        minEnd = TimeUtils.millis2String(endMillis, new SimpleDateFormat("mm", Locale.getDefault()));
        //判断是否跨月，如果跨月选择的就有两个月，跨月的情况下需要分别获取两个月，如果不跨月则只有一个月
        if (!monthNow.equals(monthEnd)) {
            //这里是跨月的情况，
            monthItems.add(monthNow + "月");
            // Month items carry a one-character "月" suffix, which the month listener strips
            // before comparing.
            monthItems.add(monthEnd + "月");
            //当前月日数最大值
            calendar.setTime(TimeUtils.string2Date(TimeUtils.getNowString(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            // getActualMaximum on a calendar set to today's date gives the length of the current
            // month. In a 30-day month with dayNow "27", the day wheel lists 27日 through 30日.
            maxDay = calendar.getActualMaximum(Calendar.DATE);
            LogUtil.log("当前日：" + dayNow + "   " + maxDay);
            //初始化日期
            for (int i = Integer.valueOf(dayNow); i < maxDay + 1; i++) {
                // In the cross-month case the day wheel first shows only the rest of the current
                // month, and the end month's days appear only after the month wheel triggers
                // updateDays.
                dayItems.add(i + "日");
            }
        } else {
            //不跨月，只有一个月: today through the sixth day ahead, with the same suffix as above
            monthItems.add(monthNow + "月");
            // Within one month, dayNow "10" and dayEnd "16" give 10日 through 16日, seven items that
            // include both ends.
            for (int i = Integer.valueOf(dayNow); i < Integer.valueOf(dayEnd) + 1; i++) {
                dayItems.add(i + "日");
            }
        }
        //初始化小时
        for (int i = Integer.valueOf(hourNow); i < 24; i++) {
            // Hours run from the current hour to 23, so hourNow "21" gives 21时, 22时 and 23时. These
            // labels are not zero-padded, unlike hourNow.
            hourItems.add(i + "时");
        }
        //初始化分钟
        for (int i = Integer.valueOf(minNow); i < 60; i++) {
            // Minutes run from the current minute to 59, so minNow "00" yields all 60 entries and
            // "59" yields only one.
            minItems.add(i + "分");
        }
        //初始化月选择器
        mWvTimeMonth.setAdapter(new ArrayWheelAdapter<>(monthItems));
        // Each wheel starts at index 0, the earliest value in its list.
        mWvTimeMonth.setCurrentItem(0);
        mWvTimeMonth.setCyclic(false);
        mWvTimeMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // selectedMonth stays null until the month wheel reports a selection, and the same
                // holds for the other three selected fields.
                selectedMonth = monthItems.get(index);
                //更新日期
                String month = selectedMonth.substring(0, selectedMonth.length() - 1);
                // updateDays changes dayItems in place, and that is the same list the day listener
                // below reads by index.
                updateDays(month);
            }
        });
        //初始化日期选择器
        mWvTimeDay.setAdapter(new ArrayWheelAdapter<>(dayItems));
        mWvTimeDay.setCurrentItem(0);
        mWvTimeDay.setCyclic(false);
        mWvTimeDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Because dayItems may have been rebuilt by updateDays, this index refers to the
                // current contents of the list. A label such as "5日" keeps its suffix.
                selectedDay = dayItems.get(index);
            }
        });
        //初始化小时选择器
        mWvTimeHour.setAdapter(new ArrayWheelAdapter<>(hourItems));
        mWvTimeHour.setCurrentItem(0);
        mWvTimeHour.setCyclic(false);
        mWvTimeHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedHour = hourItems.get(index);
            }
        });
        //初始化分钟选择器
        mWvTimeMin.setAdapter(new ArrayWheelAdapter<>(minItems));
        mWvTimeMin.setCurrentItem(0);
        mWvTimeMin.setCyclic(false);
        mWvTimeMin.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMin = minItems.get(index);
            }
        });
    }

    /**
     * Rebuilds dayItems for the chosen month: day 1 (today, when it is also the current month)
     * through dayEnd for the end month, otherwise today through the end of the current month. A
     * new adapter is then set so the wheel shows the rebuilt list.
     */
    private void updateDays(String month) {
        //切换月份需要清空日期，再按所选月份重新填充
        dayItems.clear();
        // month is the label with its suffix removed, such as "04". Since monthItems holds only
        // monthNow and monthEnd, the else branch is reached only for the current month.
        if (month.equals(monthEnd)) {
            LogUtil.log("更换月份");
            // Inclusive of dayEnd, e.g. dayEnd "03" gives 1日, 2日, 3日; within one month from today.
            for (int i = month.equals(monthNow) ? Integer.valueOf(dayNow) : 1; i < Integer.valueOf(dayEnd) + 1; i++) {
                dayItems.add(i + "日");
            }
            //将位置置为0
            mWvTimeDay.setCurrentItem(0);
            //更新日期
            mWvTimeDay.setAdapter(new ArrayWheelAdapter<>(dayItems));
        } else {
            //补齐日期当前月
            calendar.setTime(TimeUtils.string2Date(TimeUtils.getNowString(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            // This recalculates the length of today's month instead of reading the stored maxDay,
            // so the result does not depend on which branch ran earlier.
            maxDay = calendar.getActualMaximum(Calendar.DATE);
            LogUtil.log("当前日：" + dayNow + "   " + maxDay);
            for (int i = Integer.valueOf(dayNow); i < maxDay + 1; i++) {
                dayItems.add(i + "日");
            }
            //切换月可以将位置置为0
            mWvTimeDay.setCurrentItem(0);
            //刷新日期
            mWvTimeDay.setAdapter(new ArrayWheelAdapter<>(dayItems));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window attributes are changed after super.onStart has shown the dialog. Bottom
        // gravity with MATCH_PARENT width stretches it across the foot of the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Both the select and cancel buttons arrive here. With only a default branch, either click
     * returns without dismissing the dialog or reading the selected fields.
     */
    @OnClick({R.id.tv_zodic_select, R.id.tv_zodic_cancel})
    public void onViewClicked(View view) {
        //点击暂不处理
        switch (view.getId()) {
            default:
                return;
        }
    }
}
