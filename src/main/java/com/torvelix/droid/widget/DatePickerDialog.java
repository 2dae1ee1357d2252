/*
 * Dialog with five wheels for year, month, day, hour and minute, limited to the range from
 * startTime to endTime. The year index counts from the start year, the month index is the Calendar
 * month 0..11, the day index is the day minus 1, and the hour and minute indexes are the values
 * themselves. The day wheel is rebuilt whenever year or month changes. On confirm, the chosen
 * moment is clamped to the range, formatted as "yyyy-MM-dd HH:mm" and passed to the listener after
 * the dialog is dismissed.
 */
package com.torvelix.droid.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.OnItemSelectedListener;
import com.torvelix.droid.widget.address.OptionsPickerView;
import com.torvelix.droid.widget.address.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 年月日时分选择对话框，范围为 start 到 end（"yyyy-MM-dd HH:mm"），选中结果也是这个格式
 */
public class DatePickerDialog extends Dialog {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final OnDateSelectedListener listener;
    /**
     * start and end hold the parsed range. Only their years bound the year wheel, while the full
     * moments are used to clamp the result.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;

    public DatePickerDialog(Context context, OnDateSelectedListener listener, String startTime, String endTime) {
        super(context);
        this.listener = listener;
        // A time that cannot be parsed falls back to the current moment.
        start.setTime(parse(startTime));
        end.setTime(parse(endTime));

        year = new WheelView(context);
        month = new WheelView(context);
        day = new WheelView(context);
        hour = new WheelView(context);
        minute = new WheelView(context);
        // For example, 2020-01-01 to 2022-06-30 gives 2020年, 2021年 and 2022年, so index 1 means
        // 2021.
        year.setAdapter(new ArrayWheelAdapter<>(numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR), "年")));
        month.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12, "月")));
        hour.setAdapter(new ArrayWheelAdapter<>(numbers(0, 23, "时")));
        minute.setAdapter(new ArrayWheelAdapter<>(numbers(0, 59, "分")));
        // One listener serves both year and month, because either can change how many days the
        // month has.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        year.setOnItemSelectedListener(monthChanged);
        month.setOnItemSelectedListener(monthChanged);
        // Builds the day wheel for the initial year and month before layout, since the day wheel
        // has no adapter until then.
        updateDays();
        setLoop(true);

        // layOut builds the dialog's view from the five wheels and returns the confirm button.
        TextView confirm = OptionsPickerView.layOut(this, context, year, month, day, hour, minute);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = Calendar.getInstance();
                // clear zeroes seconds and milliseconds, so comparing with start and end, which
                // were parsed at minute precision, is exact.
                selected.clear();
                // With start year 2020, year index 1, month index 4 and day index 9 give
                // 2021-05-10.
                selected.set(start.get(Calendar.YEAR) + year.getCurrentItem(), month.getCurrentItem(),
                        day.getCurrentItem() + 1, hour.getCurrentItem(), minute.getCurrentItem());
                // A choice outside the range is replaced by the nearer end of the range, so the
                // listener always receives a time between start and end inclusive.
                Calendar result = selected.before(start) ? start : selected.after(end) ? end : selected;
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog does so after this one has closed.
                dismiss();
                DatePickerDialog.this.listener.onDateSelected(
                        new SimpleDateFormat(PATTERN, Locale.getDefault()).format(result.getTime()));
            }
        });
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Pads to two digits and adds the unit: 5 with "月" gives "05月".
            items.add(String.format(Locale.getDefault(), "%02d", i) + unit);
        }
        return items;
    }

    private static Date parse(String text) {
        // The full pattern is tried first, and a date-only string parses as midnight of that day.
        for (String pattern : new String[]{PATTERN, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return new Date();
    }

    private void updateDays() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(start.get(Calendar.YEAR) + year.getCurrentItem(), month.getCurrentItem(), 1);
        // getActualMaximum on the first of the month gives 28 or 29 for February and 30 or 31 for
        // other months, so 2024-02 gives 29 items.
        day.setAdapter(new ArrayWheelAdapter<>(numbers(1, first.getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
    }

    /**
     * 滚轮是否循环
     */
    public void setLoop(boolean loop) {
        year.setCyclic(loop);
        month.setCyclic(loop);
        day.setCyclic(loop);
        hour.setCyclic(loop);
        minute.setCyclic(loop);
    }

    /**
     * 以 time（"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"）为初始选中项显示，超出范围时取范围的端点
     */
    public void show(String time) {
        Calendar initial = Calendar.getInstance();
        initial.setTime(parse(time));
        // An initial time outside the range is replaced by the nearer end of the range.
        if (initial.before(start)) {
            initial = start;
        } else if (initial.after(end)) {
            initial = end;
        }
        year.setCurrentItem(initial.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        month.setCurrentItem(initial.get(Calendar.MONTH));
        // The day wheel is rebuilt for the initial month before its index is set; otherwise it
        // would still list the days of the previously shown month.
        updateDays();
        day.setCurrentItem(initial.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(initial.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(initial.get(Calendar.MINUTE));
        // Dialog.show() is called last, after every wheel points at the initial value.
        show();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String time);
    }
}
