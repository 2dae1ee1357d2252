/*
 * Shows a paged, pull-to-refresh list of articles in one of two modes chosen by the "type"
 * argument. In "collect" mode it pages through collected articles; in any other mode it pages
 * through results for the search text held in UserModel. Both loaders share the page counter and
 * the articles list, and both feed appendArticles. EventBus registration in onCreate, undone in
 * onDestroy, lets SearchEvent restart the search from page 1 and lets DeleteConfirmEvent remove
 * the long-pressed article once the server accepts the deletion.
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
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.event.JumpRequestEvent;
import com.torvelix.droid.event.MainTabEvent;
import com.torvelix.droid.event.SearchEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ArticlesAdapter;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticlesCollectFragment extends BaseFragment {

    @BindView(R.id.rv_collect_one)
    RecyclerView mRvCollectOne;
    @BindView(R.id.sv_collect_one)
    SpringView mSvCollectOne;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;
    @BindView(R.id.ll_search_null)
    LinearLayout mLlSearchNull;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;
    private ArticlesAdapter adapter;
    /**
     * Handed to the adapter in initView; the code changes this list directly and then calls
     * notifyDataSetChanged so the rows follow.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();
    private String type;
    /**
     * Next page to request, starting at 1. Each successful load increments it, and appendArticles
     * steps it back when the response is empty, so the next load-more retries the same page.
     */
    private int page = 1;
    private String search;
    /**
     * deleteId and deletePosition are set together on a long press in collect mode and are read
     * later by cancelCollect when the delete confirmation arrives.
     */
    private String deleteId;
    private int deletePosition;

    /**
     * Stores the mode under "type"; onCreate reads it back, and every mode check compares it with
     * "collect".
     */
    public static ArticlesCollectFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ArticlesCollectFragment fragment = new ArticlesCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
        }
        // Paired with the unregister in onDestroy; both @Subscribe handlers below depend on this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_articles;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new ArticlesAdapter(articles);
        mRvCollectOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCollectOne.setAdapter(adapter);
        mRvCollectOne.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // Collected entries are opened by their getArtId value and search results by
                // getId, both with the ARTICLES destination and "1".
                if (type.equals("collect")) {
                    UIHelper.goHomePage(getActivity(), Destination.ARTICLES, "" + articles.get(position).getArtId(), "1");
                } else {
                    UIHelper.goHomePage(getActivity(), Destination.ARTICLES, "" + articles.get(position).getId(), "1");
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemLongClick(quickAdapter, view, position);
                // Only collected articles can be deleted. The id and position are kept because the
                // deletion runs later, when the confirmation event arrives.
                if (type.equals("collect")) {
                    deleteId = "" + articles.get(position).getArtId();
                    deletePosition = position;
                    // "1" matches the only DeleteConfirmEvent type that this fragment's handler
                    // acts on.
                    UIHelper.showDeleteDialog(getActivity(), "1");
                }
            }
        });
        mSvCollectOne.setType(SpringView.Type.FOLLOW);
        mSvCollectOne.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and resets page to 1 before loading, so old rows are
                // not mixed with the new first page.
                articles.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
            }

            public void a(int offset) {
            }

            @Override
            public void onLoadmore() {
                // Load-more requests the current page value, which already points past the last
                // page that returned items.
                loadData();
            }
        });
        mSvCollectOne.setHeader(new DefaultHeader(getActivity()));
        mSvCollectOne.setFooter(new DefaultFooter(getActivity()));
        // The first load starts as soon as the views are set up, in whichever mode type selects.
        loadData();
        mTvContentNull.setText("");
    }

    // Collect mode pages through the saved articles; otherwise the current search is run
    private void loadData() {
        if (type.equals("collect")) {
            loadCollectPage("" + page);
        } else {
            loadSearchPage();
        }
    }

    private void loadCollectPage(String pageIndex) {
        UserApi.getCollectedArticles("1", pageIndex, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                // The refresh indicator is stopped and the list made visible before appending,
                // even when the page turns out to be empty.
                mSvCollectOne.onFinishFreshAndLoad();
                mLlContentNull.setVisibility(View.GONE);
                mSvCollectOne.setVisibility(View.VISIBLE);
                // Incremented before appendArticles, which undoes it when nothing came back.
                // Example: page 1 returns 10 items, so page becomes 2 and the items are appended;
                // if page 2 then returns none, page goes from 2 to 3 and back to 2, and the next
                // load-more asks for page 2 again.
                page++;
                appendArticles(response.data);
            }

            @Override
            public void handleFailure(Response httpResp, Exception e) {
                // The empty layout replaces the list only when the first page fails; a failed
                // load-more keeps the rows already shown.
                if (page == 1) {
                    mLlContentNull.setVisibility(View.VISIBLE);
                    mSvCollectOne.setVisibility(View.GONE);
                }
                mSvCollectOne.onFinishFreshAndLoad();
            }
        }, this);
    }

    // Undoes the page increment when the response brought nothing new
    private void appendArticles(List<ArticlesEntity> data) {
        // The callers increment page before calling this method, so page >= 2 holds here, and the
        // empty-data test decides the branch.
        if (page >= 2 && data.size() > 0) {
            for (ArticlesEntity entity : data) {
                articles.add(entity);
            }
            adapter.notifyDataSetChanged();
        }else{
            page--;
        }
    }

    @OnClick(R.id.tv_content_null)
    public void onViewClicked() {
        // Collect mode posts a JumpRequestEvent and search mode a MainTabEvent, both with the
        // arguments shown; the host activity is then finished.
        if (type.equals("collect")) {
            EventBus.getDefault().post(new JumpRequestEvent(2, 0));
        }else{
            EventBus.getDefault().post(new MainTabEvent(2,0));
        }
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event) {
        search = UserModel.getInstance().getSearch();
        LogUtil.log("" + search);
        articles.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadSearchPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConfirmEvent event) {
        // Acts only on type "1", the code this fragment passes to showDeleteDialog.
        if (event.getType().equals("1")){
            cancelCollect();
        }
    }

    private void cancelCollect() {
        // On success the row at the saved deletePosition is removed, and the empty layout is shown
        // once no articles remain.
        UserApi.deleteCollect(deleteId, "1", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                articles.remove(deletePosition);
                adapter.notifyDataSetChanged();
                if (articles.size() == 0){
                    mLlContentNull.setVisibility(View.VISIBLE);
                }
            }
        },this);
    }

    private void loadSearchPage() {
        // Falls back to UserModel's stored search text when no SearchEvent has set one yet, as on
        // the first load in search mode.
        if (EmptyUtils.isEmpty(search)) {
            search = UserModel.getInstance().getSearch();
        }
        // Unlike the collect request, this call also passes the current login state.
        JieyouApi.searchArticles("1", "" + page, search, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                mSvCollectOne.onFinishFreshAndLoad();
                mLlSearchNull.setVisibility(View.GONE);
                mSvCollectOne.setVisibility(View.VISIBLE);
                page++;
                appendArticles(response.data);
            }

            @Override
            public void handleFailure(Response httpResp, Exception e) {
                // As in the collect loader, only a failed first page swaps the list for the
                // search-empty layout.
                if (page == 1) {
                    mLlSearchNull.setVisibility(View.VISIBLE);
                    mSvCollectOne.setVisibility(View.GONE);
                }
                mSvCollectOne.onFinishFreshAndLoad();
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
