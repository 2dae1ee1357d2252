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
        ImageView mIvConsultantHear = helper.b(R.id.iv_consultant_hear);
        Glide.b(mContext).a(item.getAvatar()).a(R.mipmap.three_head_default).b(R.mipmap.three_head_default)
                .a(new CircleTransform(mContext)).a(mIvConsultantHear);
        helper.a(R.id.tv_consultant_des, item.getIntro())
                .a(R.id.tv_consultant_name, item.getNickName())
                .a(R.id.tv_consultant_money, item.getPrice() + "");
    }
}
