/*
 * Shows a paged, pull-to-refresh list of consultants in one of two modes chosen by the "type"
 * argument. In "collect" mode it pages through followed consultants; in any other mode it pages
 * through search results for the text held in UserModel. Both loaders share the page counter and
 * the consultants list, and both feed appendConsultants. EventBus registration, from onCreate to
 * onDestroy, lets SearchEvent restart the search at page 1 and lets DeleteConfirmEvent drop the
 * long-pressed consultant after setAttention succeeds.
 */
package com.torvelix.droid.module.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.event.JumpRequestEvent;
import com.torvelix.droid.event.MainTabEvent;
import com.torvelix.droid.event.SearchEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ConsultantAdapter;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultantFragment extends BaseFragment {


    @BindView(R.id.rv_collect_four)
    RecyclerView mRvCollectFour;
    @BindView(R.id.sv_collect_four)
    SpringView mSvCollectFour;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;
    @BindView(R.id.ll_search_null)
    LinearLayout mLlSearchNull;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;
    private ConsultantAdapter adapter;
    /**
     * Handed to the adapter in initView; every change here is followed by notifyDataSetChanged.
     */
    private List<ConsultantEntity> consultants = new ArrayList<>();
    private String type;
    private String search;
    /**
     * Next page to request, starting at 1. Successful loads increment it, and appendConsultants
     * steps it back after an empty response, so load-more retries that page.
     */
    private int page = 1;
    /**
     * Filled together on a long press in collect mode and read by deleteConsultant when the
     * confirmation event arrives.
     */
    private String deleteId;
    private int deletePosition;

    /**
     * Stores the mode under "type"; onCreate reads it back, and every mode check compares it with
     * "collect".
     */
    public static ConsultantFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ConsultantFragment fragment = new ConsultantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())){
            type = getArguments().getString("type");
        }
        // Paired with the unregister in onDestroy; the two subscriber methods depend on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultant;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new ConsultantAdapter(consultants);
        mRvCollectFour.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCollectFour.setAdapter(adapter);
        mRvCollectFour.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // Unlike the article list, a tap opens the consultant page by getId in both modes.
                UIHelper.goConsultantPage(getActivity(), ""+consultants.get(position).getId());
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemLongClick(quickAdapter, view, position);
                // Only followed consultants can be removed; the id and position wait for the
                // confirmation event.
                if (type.equals("collect")) {
                    deleteId = "" + consultants.get(position).getId();
                    deletePosition = position;
                    // "4" matches the only DeleteConfirmEvent type that this fragment's handler
                    // acts on.
                    UIHelper.showDeleteDialog(getActivity(), "4");
                }
            }
        });
        // Nested scrolling is turned off for this list.
        mRvCollectFour.setNestedScrollingEnabled(false);
        mSvCollectFour.setType(SpringView.Type.FOLLOW);
        mSvCollectFour.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and restarts at page 1 so that stale rows are not kept.
                consultants.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
            }

            public void a(int offset) {
            }

            @Override
            public void onLoadmore() {
                // Load-more requests the current page value, which already points past the last
                // page that returned data.
                loadData();
            }
        });
        mSvCollectFour.setHeader(new DefaultHeader(getActivity()));
        mSvCollectFour.setFooter(new DefaultFooter(getActivity()));
        loadData();
        mTvContentNull.setText("");
    }

    // Collect mode pages through the followed consultants; otherwise the current search is run
    private void loadData() {
        if (type.equals("collect")) {
            loadCollectPage("" + page);
        } else {
            loadSearchPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event) {
        search = UserModel.getInstance().getSearch();
        LogUtil.log("" + search);
        consultants.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadSearchPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConfirmEvent event) {
        if (event.getType().equals("4")){
            // Passes "-1" as the operate value for setAttention.
            deleteConsultant("-1");
        }
    }

    private void loadCollectPage(String pageIndex) {
        UserApi.getCollectedConsultants("4", pageIndex, new ApiCallback<BaseResponse<List<ConsultantEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ConsultantEntity>> response) {
                mSvCollectFour.onFinishFreshAndLoad();
                mLlContentNull.setVisibility(View.GONE);
                mSvCollectFour.setVisibility(View.VISIBLE);
                // Incremented before appendConsultants, which reverts it on an empty page.
                // Example: page 1 brings 8 consultants, so page becomes 2; an empty page 2 moves
                // it from 2 to 3 and back to 2.
                page++;
                appendConsultants(response.data);
            }

            @Override
            public void handleFailure(Response httpResp, Exception e) {
                // Only a failed first page hides the list behind the empty layout; a failed
                // load-more keeps the rows already shown.
                if (page == 1) {
                    mLlContentNull.setVisibility(View.VISIBLE);
                    mSvCollectFour.setVisibility(View.GONE);
                }
                mSvCollectFour.onFinishFreshAndLoad();
            }
        }, this);
    }

    // Undoes the page increment when the response brought nothing new
    private void appendConsultants(List<ConsultantEntity> data) {
        // page is already at least 2 after the caller's increment, so the branch depends on
        // whether any data arrived.
        if (page >= 2 && data.size() > 0) {
            for (ConsultantEntity entity : data) {
                consultants.add(entity);
            }
            adapter.notifyDataSetChanged();
        }else{
            page--;
        }
    }

    @OnClick(R.id.tv_content_null)
    public void onViewClicked() {
        // Collect mode posts a JumpRequestEvent and search mode a MainTabEvent, both with the
        // arguments shown; the activity is then finished.
        if (type.equals("collect")) {
            EventBus.getDefault().post(new JumpRequestEvent(1, -1));
        }else{
            EventBus.getDefault().post(new MainTabEvent(1,-1));
        }
        getActivity().finish();
    }

    private void loadSearchPage() {
        // Falls back to UserModel's stored search text before any SearchEvent has set one.
        if (EmptyUtils.isEmpty(search)) {
            search = UserModel.getInstance().getSearch();
        }
        JieyouApi.searchConsultants("4", "" + page, search, new ApiCallback<BaseResponse<List<ConsultantEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ConsultantEntity>> response) {
                mSvCollectFour.onFinishFreshAndLoad();
                mLlSearchNull.setVisibility(View.GONE);
                mSvCollectFour.setVisibility(View.VISIBLE);
                page++;
                appendConsultants(response.data);
            }

            @Override
            public void handleFailure(Response httpResp, Exception e) {
                // Only a failed first page switches to the search-empty layout.
                if (page == 1) {
                    mLlSearchNull.setVisibility(View.VISIBLE);
                    mSvCollectFour.setVisibility(View.GONE);
                }
                mSvCollectFour.onFinishFreshAndLoad();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void deleteConsultant(String operate) {
        JieyouApi.setAttention(deleteId, operate, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // The saved deletePosition indexes the list as it was at the long press.
                consultants.remove(deletePosition);
                adapter.notifyDataSetChanged();
                LogUtil.log(""+consultants.size());
                // When the last consultant is removed, the empty layout is shown and the refresh
                // container is hidden.
                if (consultants.size() == 0){
                    mLlContentNull.setVisibility(View.VISIBLE);
                    mSvCollectFour.setVisibility(View.GONE);
                }
            }
        },this,AccountModel.getInstance().isLogin());
    }
}
