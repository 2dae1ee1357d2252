/*
 * Binds one day's time slots: each TimeEntity's time, stored as a seconds string, is formatted as
 * HH:mm, and its booking state picks the status text, the selected look and whether a delete icon
 * can appear. Tapping the icon opens a delete dialog for that slot through UIHelper; taps on the
 * slot itself are handled by WeekAdapter.
 */
package com.torvelix.droid.module.consultant.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.TimeEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 工作人每日详细时间
 */

public class TimeAdapter extends BaseQuickAdapter<TimeEntity, BaseViewHolder> {

    public TimeAdapter(List<TimeEntity> data) {
        super(R.layout.item_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TimeEntity item) {
        //时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Seconds are scaled to milliseconds, so "3600" becomes 3600000; a non-numeric time throws
        // NumberFormatException here.
        String start_time = TimeUtils.millis2String(Long.valueOf(item.getTime())*1000, sdf);

        helper.setText(R.id.tv_make_time, start_time);

        TextView tv_make_status = helper.getView(R.id.tv_make_status);

        ImageView iv_close = helper.getView(R.id.iv_time_close);

        //删除
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showDeteleDialog((FragmentActivity)mContext, "1", item.getTime() + "");
            }
        });

        //0可选 1不可选
        if (item.getIsOrder()==1) {
            tv_make_status.setText("已约");
            tv_make_status.setSelected(false);
        } else {
            // WeekAdapter copies each day's close flag onto its slots, so the delete icon shows
            // only for free slots of closable days.
            if (item.isClose()) {
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
            tv_make_status.setText("可约");
            tv_make_status.setSelected(true);
        }
    }
}
