/*
 * Shows a paged list of consultants fetched from the server and opens a consultant's page on a row
 * tap. Pulling down reloads from page one, and pulling up fetches the next page. consultants is
 * the single list that the loader appends to and the adapter draws, so each change to it is
 * followed by a notify. page holds the number of the next page to request.
 */
package com.torvelix.droid.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ConsultantAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 咨询师列表
 */
public class OneFragment extends BaseFragment {

    private RecyclerView mRvOneList;
    private SpringView mSvOneList;

    private ConsultantAdapter adapter;
    /**
     * The adapter was given this same list, so changes here appear after a notify call.
     */
    private List<ConsultantEntity> consultants = new ArrayList<>();

    /**
     * Next page number to request; numbering starts at 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRvOneList = view.findViewById(R.id.rv_one_list);
        mSvOneList = view.findViewById(R.id.sv_one_list);

        adapter = new ConsultantAdapter(consultants);
        mRvOneList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOneList.setAdapter(adapter);
        mRvOneList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // position indexes consultants directly, which works because the adapter draws the
                // same list in the same order. The id is turned into a string by concatenation.
                UIHelper.goConsultantPage(getActivity(), "" + consultants.get(position).getId());
            }
        });

        mSvOneList.setType(SpringView.Type.FOLLOW);
        mSvOneList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the screen at once. Resetting
                // page to 1 makes loadData fetch the first page.
                consultants.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
            }

            @Override
            public void onLoadmore() {
                // This uses the page left by the last success, so after a failed request the same
                // page is asked for again.
                loadData();
            }
        });
        mSvOneList.setHeader(new DefaultHeader(getActivity()));
        mSvOneList.setFooter(new DefaultFooter(getActivity()));

        loadData();
    }

    /**
     * Sends page as a string. On success it appends the rows and moves page ahead only when rows
     * arrived. On failure it only stops the refresh indicator.
     */
    private void loadData() {
        JieyouApi.getCounselors(page + "", new ApiCallback<BaseResponse<List<ConsultantEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ConsultantEntity>> response) {
                // The indicator is stopped on both paths, whether the request came from a pull or
                // from initView.
                mSvOneList.onFinishFreshAndLoad();
                // page is raised first and lowered again on an empty reply. For example, page 3
                // with no rows stays 3, so the next pull-up asks for page 3 again.
                page++;
                if (response.data.size() > 0) {
                    consultants.addAll(response.data);
                } else {
                    page--;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                mSvOneList.onFinishFreshAndLoad();
            }
        }, this);
    }
}
