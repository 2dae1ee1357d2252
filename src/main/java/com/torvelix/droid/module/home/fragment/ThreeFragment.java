/*
 * Shows the paged list of questions under four header entries: Me, search, ask and messages, where
 * the last two need a login. reload clears the shared articles list and restarts at page 1.
 * loadData appends one page and moves page ahead only when rows come back. reload runs both from a
 * pull-down and from a RefreshEvent2 on EventBus, which this fragment listens to from onCreate
 * until onDestroy.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.RefreshEvent2;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ThreeArticlesAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答首页：提问列表，顶部是我的、搜索、提问、消息入口
 */
public class ThreeFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRvThreeList;
    private SpringView mSvThreeList;

    private ThreeArticlesAdapter adapter;
    /**
     * The adapter holds this same list, so rows change on screen only after a notify.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();

    /**
     * Next page to request; reload puts it back to 1.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is not sticky, so a RefreshEvent2 posted before this registration does
        // not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so EventBus stops holding this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRvThreeList = view.findViewById(R.id.rv_three_list);
        mSvThreeList = view.findViewById(R.id.sv_three_list);
        // All four entries share this fragment as their listener, and onClick tells them apart by
        // view id.
        view.findViewById(R.id.tv_three_me).setOnClickListener(this);
        view.findViewById(R.id.tv_three_search).setOnClickListener(this);
        view.findViewById(R.id.tv_three_ask).setOnClickListener(this);
        view.findViewById(R.id.tv_three_message).setOnClickListener(this);

        adapter = new ThreeArticlesAdapter(articles);
        mRvThreeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvThreeList.setAdapter(adapter);
        mRvThreeList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Opens the same destination as the test list, with "3" as the last argument where
                // the test list passes "2".
                UIHelper.goHomePage(getActivity(), Destination.ARTICLES, articles.get(position).getId() + "", "3");
            }
        });

        mSvThreeList.setType(SpringView.Type.FOLLOW);
        mSvThreeList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down and RefreshEvent2 go through the same path, so both restart at page 1
                // with an empty list.
                reload();
            }

            @Override
            public void onLoadmore() {
                loadData();
            }
        });
        mSvThreeList.setHeader(new DefaultHeader(getActivity()));
        mSvThreeList.setFooter(new DefaultFooter(getActivity()));

        loadData();
    }

    /** The first page again: on a pull, and when a question was just published (QuestionFragment's RefreshEvent2). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent2 event) {
        reload();
    }

    /**
     * Clears and notifies before sending the request, so old rows vanish at once. page is reset
     * before loadData reads it.
     */
    private void reload() {
        articles.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    /**
     * Sends page as a string. For example, page 2 returning 10 rows appends them and leaves page
     * at 3, while an empty reply leaves page at 2 and the list unchanged.
     */
    private void loadData() {
        JieyouApi.getCounselList(page + "", new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                // The spring indicator stops on success here and also on failure, so neither pull
                // direction is left spinning.
                mSvThreeList.onFinishFreshAndLoad();
                page++;
                if (response.data.size() > 0) {
                    articles.addAll(response.data);
                } else {
                    // This undoes the increment above, so an empty page is asked for again on the
                    // next pull-up.
                    page--;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                // On failure the rows and page stay as they were, so the next pull-up retries the
                // same page.
                mSvThreeList.onFinishFreshAndLoad();
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.tv_three_me:
                // The Me entry opens without any login check.
                UIHelper.goMePage(getActivity());
                break;
            case R.id.tv_three_search:
                UIHelper.goHomePage(getActivity(), Destination.SEARCH);
                break;
            case R.id.tv_three_ask:
                // Without a login the login page opens instead; this method does not open the
                // question page afterwards, so the user must tap again.
                if (AccountModel.getInstance().isLogin()) {
                    UIHelper.goHomePage(getActivity(), Destination.QUESTIONS);
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.tv_three_message:
                // Messages use the same login gate as asking.
                if (AccountModel.getInstance().isLogin()) {
                    UIHelper.goHomePage(getActivity(), Destination.MESSAGE);
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
        }
    }
}
