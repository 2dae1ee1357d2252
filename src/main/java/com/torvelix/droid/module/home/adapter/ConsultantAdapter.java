/*
 * Binds each ConsultantEntity to an item_consultant row: the avatar is loaded with Glide through
 * CircleTransform, then intro, nickname and price are written as text.
 */
package com.torvelix.droid.module.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.R;

import java.util.List;

public class ConsultantAdapter extends BaseQuickAdapter<ConsultantEntity, BaseViewHolder> {
    public ConsultantAdapter(List<ConsultantEntity> data) {
        super(R.layout.item_consultant, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultantEntity item) {
        ImageView mIvConsultantHear = helper.getView(R.id.iv_consultant_hear);
        // The default head image shows while loading and stays if loading fails.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default)
                .transform(new CircleTransform(mContext)).into(mIvConsultantHear);
        // The price is concatenated into a string so it is set as text, whatever its numeric type.
        helper.setText(R.id.tv_consultant_des, item.getIntro())
                .setText(R.id.tv_consultant_name, item.getNickName())
                .setText(R.id.tv_consultant_money, item.getPrice() + "");
    }
}
