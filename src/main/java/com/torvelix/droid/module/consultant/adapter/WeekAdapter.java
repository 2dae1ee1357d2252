package com.torvelix.droid.module.consultant.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.torvelix.droid.event.TimeSelectEvent;
import com.torvelix.droid.model.entity.TimeEntity;
import com.torvelix.droid.model.entity.WeekEntity;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 工作人员每一天
 */

public class WeekAdapter extends a_2<WeekEntity, b_2> {
    /**
     * Must not be null. Only "1" lets taps pick a slot.
     */
    private String mode;
    public WeekAdapter(List<WeekEntity> data, String mode) {
        super(R.layout.item_week, data);
        this.mode = mode;
    }

    @Override
    protected void a(b_2 helper, final WeekEntity item) {
        final RecyclerView rv_time = (RecyclerView) helper.b(R.id.rv_time_list);
        final List<TimeEntity> times = item.getmTime();
        // Copies the day's close flag onto every slot, so TimeAdapter can decide the delete icon
        // per slot.
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setClose(item.isClose());
        }
        // A fresh TimeAdapter is built on each bind, laid out four slots per row.
        TimeAdapter timeAdapter = new TimeAdapter(times);
        rv_time.setLayoutManager(new GridLayoutManager(b, 4));
        rv_time.setAdapter(timeAdapter);

        //点击事件
        rv_time.addOnItemTouchListener(new com.chad.library.a.a.b.a() {
            @Override
            public void e(a_2 adapter, View e, int position) {

            }

            @Override
            public void a(a_2 adapter, View v, int position) {
                super.a(adapter, v, position);
                // position indexes into times, the same list given to TimeAdapter.
                if (mode.equals("1")) {
                    // Only unbooked slots (0) post TimeSelectEvent with the time as a string.
                    // Booked slots show a toast instead.
                    if (times.get(position).getIsOrder()==0) {
                        //选中时间
                        EventBus.getDefault().post(new TimeSelectEvent(times.get(position).getTime()+""));
                    } else {
                        ToastUtil.show("当前时间已被约");
                    }

                }

            }
        });
        LogUtil.log("星期：" + item.getTitle());
        helper.a(R.id.tv_make_week, item.getTitle());
    }
}
