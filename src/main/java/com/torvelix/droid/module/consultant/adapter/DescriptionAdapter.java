/*
 * Binds each DesEntity rule to a row's text view, copying the entity's selection flag onto the
 * view's selected state and showing its content text.
 */
package com.torvelix.droid.module.consultant.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.DesEntity;
import com.torvelix.droid.R;

import java.util.List;

/**
 * 预约人规则
 */
public class DescriptionAdapter extends BaseQuickAdapter<DesEntity, BaseViewHolder> {
    public DescriptionAdapter(List<DesEntity> data) {
        super(R.layout.item_des, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DesEntity item) {
        TextView tv_des = helper.getView(R.id.tv_make_content);
        // Both branches set the flag because recycled rows otherwise keep the selected state of
        // the item they last showed.
        if (item.isSelect()) {
            tv_des.setSelected(true);
        } else {
            tv_des.setSelected(false);
        }
        tv_des.setText(item.getContent());
    }
}
