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

public class ArticlesAdapter extends BaseQuickAdapter<ArticlesEntity, BaseViewHolder> {
    public ArticlesAdapter(List<ArticlesEntity> data) {
        super(R.layout.item_articles, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesEntity item) {
        helper.a(R.id.tv_articles_author, "" + item.getAuthor())
                .a(R.id.tv_articles_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getPublishTime()) * 1000))
                .a(R.id.tv_articles_title, item.getTitle())
                .a(R.id.tv_articles_content, item.getArticleContent())
                .a(R.id.tv_articles_type, item.getClassify())
                .a(R.id.tv_articles_watch, "" + item.getWatchNum())
                .a(R.id.tv_articles_comment, "" + item.getCommentNum())
                .a(R.id.tv_articles_collect, "" + item.getCollectNum());

        ImageView mIvThreeAvatar = helper.b(R.id.iv_articles_img);
        if (EmptyUtils.isNotEmpty(item.getThumbnailRrl())) {
            mIvThreeAvatar.setVisibility(View.VISIBLE);
            Glide.b(mContext).a(item.getThumbnailRrl()).a(R.mipmap.img_default).b(R.mipmap.img_default).a(mIvThreeAvatar);
        }else {
            mIvThreeAvatar.setVisibility(View.GONE);
        }
    }
}
