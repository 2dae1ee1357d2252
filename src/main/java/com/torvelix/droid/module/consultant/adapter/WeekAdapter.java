/*
 * Builds one row per day: each row gets a fresh four-column TimeAdapter over that day's slots,
 * after the day's close flag is copied onto every slot. A single touch listener per row turns slot
 * taps into a TimeSelectEvent on EventBus when mode is "1" and the slot is free, or a toast when
 * it is booked.
 */
package com.torvelix.droid.module.consultant.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class WeekAdapter extends BaseQuickAdapter<WeekEntity, BaseViewHolder> {
    private String mode;
    public WeekAdapter(List<WeekEntity> data, String mode) {
        super(R.layout.item_week, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeekEntity item) {
        final RecyclerView rv_time = helper.getView(R.id.rv_time_list);
        final List<TimeEntity> times = item.getmTime();
        // Must run before the TimeAdapter binds, since its delete icon reads each slot's close
        // flag.
        for (int i = 0; i < times.size(); i++) {
            times.get(i).setClose(item.isClose());
        }
        TimeAdapter timeAdapter = new TimeAdapter(times);
        rv_time.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_time.setAdapter(timeAdapter);
        LogUtil.log("星期：" + item.getTitle());
        helper.setText(R.id.tv_make_week, item.getTitle());

        //点击事件: one listener per row, reading the tapped slot from the row's current adapter
        if (rv_time.getTag() != null) {
            // The tag stays on the view through recycling, so a rebound row skips adding a second
            // listener that would fire twice per tap.
            return;
        }
        rv_time.setTag(true);
        rv_time.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                super.onItemClick(adapter, v, position);
                // Reads the adapter from the view at tap time because each bind installs a new
                // TimeAdapter; a captured one would hold the first day's slots.
                TimeEntity time = ((TimeAdapter) rv_time.getAdapter()).getItem(position);
                // Any mode other than "1" ignores slot taps.
                if (mode.equals("1")) {
                    if (time.getIsOrder()==0) {
                        //选中时间
                        EventBus.getDefault().post(new TimeSelectEvent(time.getTime()+""));
                    } else {
                        ToastUtil.show("当前时间已被约");
                    }

                }

            }
        });
    }

    /** Takes the caller's new list; the caller refreshes the view. */
    public void setData(List<WeekEntity> data) {
        mData = data;
    }
}
