/*
 * Binds a list of JobEntity rows to RecyclerView items inflated from the item_job layout; the
 * caller supplies the list when it builds the adapter.
 */
package com.torvelix.droid.module.enter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.JobEntity;
import com.torvelix.droid.R;

import java.util.List;

public class JobAdapter extends BaseQuickAdapter<JobEntity, BaseViewHolder> {

    public JobAdapter(List<JobEntity> data) {
        super(R.layout.item_job, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, JobEntity item) {

    }
}
