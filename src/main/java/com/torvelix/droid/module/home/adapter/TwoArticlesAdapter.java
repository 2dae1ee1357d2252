package com.torvelix.droid.module.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.R;

import java.util.List;

public class TwoArticlesAdapter extends BaseQuickAdapter<ArticlesEntity, BaseViewHolder> {
    public TwoArticlesAdapter(List<ArticlesEntity> data) {
        super(R.layout.item_two, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesEntity item) {
        helper.a(R.id.tv_two_author, "" + item.getAuthor())
                .a(R.id.tv_two_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getGrabTime()) * 1000))
                .a(R.id.tv_two_title, item.getTitle())
                .a(R.id.tv_two_content, item.getArticleContent())
                .a(R.id.tv_two_watch, "" + item.getWatchNum())
                .a(R.id.tv_two_comment, "" + item.getCommentNum())
                .a(R.id.tv_two_collect, "" + item.getCollectNum());

        ImageView mIvThreeAvatar = helper.b(R.id.iv_two_img);
        if (EmptyUtils.isNotEmpty(item.getThumbnailRrl())) {
            mIvThreeAvatar.setVisibility(View.VISIBLE);
            Glide.b(mContext).a(item.getThumbnailRrl()).a(R.mipmap.img_default).b(R.mipmap.img_default).a(mIvThreeAvatar);
        }else {
            mIvThreeAvatar.setVisibility(View.GONE);
        }
    }
}
