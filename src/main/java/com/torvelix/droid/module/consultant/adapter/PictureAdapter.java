/*
 * Shows a list of consultant picture addresses, logging each address and loading it through Glide
 * into the row's image view with a rounded-corner transform.
 */
package com.torvelix.droid.module.consultant.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.util.RoundedCornersTransform;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.R;

import java.util.List;

/**
 * 顾问详情顾问图片
 */
public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PictureAdapter(List<String> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Runs on every bind, so scrolling back over a row logs its address again.
        LogUtil.log("图片地址：" + item);
        ImageView iv = helper.getView(R.id.iv_consultant_pic);
        // 加载圆角图片
        Glide.with(mContext)
                .load(item)
                .transform(new RoundedCornersTransform(mContext, 5))
                .into(iv);
    }
}
