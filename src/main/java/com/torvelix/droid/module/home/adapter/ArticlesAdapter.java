/*
 * Binds each ArticlesEntity to an item_articles row in a BaseQuickAdapter list, filling author,
 * relative publish time, title, body, category and counts, and showing a thumbnail only when the
 * entity has one.
 */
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
        // Concatenation turns each count into text whatever its type; publish time is read as
        // seconds, so 1500 becomes 1500000 milliseconds before the span to now is formatted.
        helper.setText(R.id.tv_articles_author, "" + item.getAuthor())
                .setText(R.id.tv_articles_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getPublishTime()) * 1000))
                .setText(R.id.tv_articles_title, item.getTitle())
                .setText(R.id.tv_articles_content, item.getArticleContent())
                .setText(R.id.tv_articles_type, item.getClassify())
                .setText(R.id.tv_articles_watch, "" + item.getWatchNum())
                .setText(R.id.tv_articles_comment, "" + item.getCommentNum())
                .setText(R.id.tv_articles_collect, "" + item.getCollectNum());

        ImageView mIvArticlesImg = helper.getView(R.id.iv_articles_img);
        // Visibility is set in both branches because rows are reused, so an image hidden for an
        // earlier item must be shown again.
        if (EmptyUtils.isNotEmpty(item.getThumbnailRrl())) {
            mIvArticlesImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getThumbnailRrl()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(mIvArticlesImg);
        }else {
            mIvArticlesImg.setVisibility(View.GONE);
        }
    }
}
