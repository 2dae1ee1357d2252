/*
 * Supplies items to a VerticalBannerView. The view calls getView to create item views and bind to
 * fill one with an item, and setData swaps the list and resets the attached view.
 */
package com.torvelix.droid.widget;

import android.view.View;

import java.util.List;

/**
 * 竖向轮播的数据适配器：getView 创建条目视图，bindView 填入一条数据
 */
public abstract class BaseVerticalBannerAdapter<T> {

    private List<T> data;
    private VerticalBannerView bannerView;

    public BaseVerticalBannerAdapter(List<T> data) {
        this.data = data;
    }

    public void setData(List<T> data) {
        this.data = data;
        if (bannerView != null) {
            // Without an attached view, the new list is only stored.
            bannerView.reset();
        }
    }

    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    void attach(VerticalBannerView bannerView) {
        this.bannerView = bannerView;
    }

    void bind(View view, int position) {
        // position must be below getCount.
        bindView(view, data.get(position));
    }

    public abstract View getView(VerticalBannerView verticalBannerView);

    public abstract void bindView(View view, T data);
}
