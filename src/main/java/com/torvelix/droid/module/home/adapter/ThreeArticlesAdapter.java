package com.torvelix.droid.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.R;

import java.util.List;

public class ThreeArticlesAdapter extends BaseQuickAdapter<ArticlesEntity, BaseViewHolder> {
    public ThreeArticlesAdapter(List<ArticlesEntity> data) {
        super(R.layout.item_three, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesEntity item) {
        helper.a(R.id.tv_three_author, item.getAuthor())
                .a(R.id.tv_three_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getPublishTime()) * 1000))
                .a(R.id.tv_three_title, item.getTitle())
                .a(R.id.tv_three_content, item.getContent())
                .a(R.id.tv_three_watch, "" + item.getWatchNum())
                .a(R.id.tv_three_comment, "" + item.getCommentNum())
                .a(R.id.tv_three_collect, "" + item.getCollectNum());

        ImageView mIvThreeAvatar = helper.b(R.id.iv_three_head);
        Glide.b(mContext).a(item.getAvatar()).a(R.mipmap.three_head_default).b(R.mipmap.three_head_default)
                .a(new CircleTransform(mContext)).a(mIvThreeAvatar);

        ImageView mIvThreeImg = helper.b(R.id.iv_three_img);
        if (EmptyUtils.isNotEmpty(item.getThumbnailRrl())) {
            mIvThreeImg.setVisibility(View.VISIBLE);
            Glide.b(mContext).a(item.getThumbnailRrl()).a(R.mipmap.img_default).b(R.mipmap.img_default).a(mIvThreeImg);
        }else {
            mIvThreeImg.setVisibility(View.GONE);
        }

        TextView mTvThreeItemType1 = helper.b(R.id.tv_three_urgent);
        TextView mTvThreeItemType2 = helper.b(R.id.tv_three_reward);

        if(item.getIsUrgent().equals("1")){
            mTvThreeItemType1.setVisibility(View.VISIBLE);
        }else {
            mTvThreeItemType1.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(item.getReward())){
            if("0".equals(item.getReward())){
                mTvThreeItemType2.setSelected(false);
                mTvThreeItemType2.setText("");
            }else {
                mTvThreeItemType2.setSelected(true);
                mTvThreeItemType2.setText(item.getReward());
            }
        }else {
            mTvThreeItemType2.setSelected(false);
            mTvThreeItemType2.setText("");
        }
    }
}
