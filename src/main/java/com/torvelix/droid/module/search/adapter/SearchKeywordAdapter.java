/*
 * Shows search keywords as tags: each String is written into tv_search_name of an item_search_one
 * row, and the list passed in becomes the adapter's data.
 */
package com.torvelix.droid.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.R;

import java.util.List;

public class SearchKeywordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchKeywordAdapter(List<String> datas) {
        super(R.layout.item_search_one, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_name, item);

    }
}
