/*
 * Renders one appointment per row of item_my_make: nickname, two second-based timestamps as dates,
 * price, a circular avatar and a status icon. Clicks on tv_make_info are registered as child
 * clicks, so the hosting list's onItemChildClick receives them.
 */
package com.torvelix.droid.module.make.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.MyMakeEntity;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.util.ui.ImageLoadUtils;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MyMakeAdapter extends BaseQuickAdapter<MyMakeEntity, BaseViewHolder>
{
    public MyMakeAdapter(List<MyMakeEntity> data)
    {
        super(R.layout.item_my_make, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyMakeEntity item)
    {
        // Both time values are in seconds. A value of 1500000000 becomes 1500000000000 ms after
        // the multiply and is formatted as yyyy-MM-dd HH:mm in the device locale and time zone.
        // The price is turned into text by concatenation.
        viewHolder
                .setText(R.id.tv_make_name, item.getNickName())
                .setText(R.id.tv_make_zi, TimeUtils.millis2String(Long.valueOf(item.getTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())))
                .setText(R.id.tv_make_xia, TimeUtils.millis2String(Long.valueOf(item.getCreateTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())))
                .setText(R.id.tv_make_money, item.getPrice() + "")
                .addOnClickListener(R.id.tv_make_info);
        // The default head image is shown both while the avatar loads and when it fails to load.
        Glide.with(mContext)
                .load(item.getAvatar()).placeholder(R.mipmap.three_head_default)
                .error(R.mipmap.three_head_default).transform(new CircleTransform(mContext))
                .into((ImageView) viewHolder.getView(R.id.iv_make_head));

        TextView info = viewHolder.getView(R.id.tv_make_info);
        ImageView status = viewHolder.getView(R.id.iv_make_status);
        int statusIcon;
        // Status 1 selects the pay_one icon; every other value selects pay_two, which matches the
        // chat-or-pay branch in the fragment's child click.
        if (item.getStatus() == 1) {
            info.setText("");
            statusIcon = R.mipmap.pay_one;
        } else {
            info.setText("");
            statusIcon = R.mipmap.pay_two;
        }
        ImageLoadUtils.loadImageRes(mContext, statusIcon, status);
    }
}
