/*
 * Shows each ProfileEntity as a titled text view with an icon drawn above the text, the icon taken
 * from the entity's resource id.
 */
package com.torvelix.droid.module.home.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ProfileEntity;
import com.torvelix.droid.R;

import java.util.List;

public class ProfileAdapter extends BaseQuickAdapter<ProfileEntity, BaseViewHolder> {
    public ProfileAdapter(List<ProfileEntity> data) {
        super(R.layout.item_four, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfileEntity item) {
        TextView textView = helper.getView(R.id.tv_four_item_name);
        Drawable top = mContext.getResources().getDrawable(item.getmResId());
        // 这一步必须要做,否则不会显示.
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

        textView.setText(item.getTitle());
        // setCompoundDrawables draws with the bounds the drawable already has, which is why they
        // are set from its minimum size first.
        textView.setCompoundDrawables(null, top, null, null);
    }
}
