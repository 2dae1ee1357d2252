package com.torvelix.droid.module.consultant.adapter;

import android.widget.TextView;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.torvelix.droid.model.entity.DesEntity;
import com.torvelix.droid.R;

import java.util.List;

/**
 * 预约人规则
 */
public class DescriptionAdapter extends a_2<DesEntity, b_2> {
    public DescriptionAdapter(List<DesEntity> data) {
        super(R.layout.item_des, data);
    }

    @Override
    protected void a(b_2 helper, DesEntity item) {
        TextView tv_des = (TextView) helper.b(R.id.tv_make_content);
        // Both branches set the state, so no earlier selection survives a rebind of this row.
        if (item.isSelect()) {
            tv_des.setSelected(true);
        } else {
            tv_des.setSelected(false);
        }
        tv_des.setText(item.getContent());
    }
}
