/*
 * Shows a pull-to-refresh, paged list of test-question articles, either the user's collected items
 * or search results, chosen by the "type" argument. initView sets up the adapter over the articles
 * list and makes the first request through loadData. The collect and search requests share the
 * page counter and appendArticles. EventBus events registered in onCreate restart the search or
 * finish a deletion that a long-press began.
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
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.event.MainTabEvent;
import com.torvelix.droid.event.JumpRequestEvent;
import com.torvelix.droid.event.SearchEvent;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.TwoArticlesAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：题记收藏
 */
public class TestCollectFragment extends BaseFragment {
    @BindView(R.id.rv_collect_two)
    RecyclerView mRvCollectTwo;
    @BindView(R.id.sv_collect_two)
    SpringView mSvCollectTwo;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;
    @BindView(R.id.ll_search_null)
    LinearLayout mLlSearchNull;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;

    /**
     * type is read only from this argument and then checked with type.equals, so the fragment has
     * to be built here.
     */
    public static TestCollectFragment newInstance(String type){
        Bundle args = new Bundle();
        args.putString("type", type);
        TestCollectFragment fragment = new TestCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled in by a long-press in collect mode and read by deleteCollect once a
     * DeleteConfirmEvent tagged "2" arrives.
     */
    private int pendingPosition;
    private String pendingArtId;

    private TwoArticlesAdapter adapter;
    /**
     * The same list object is handed to the adapter, so adding, removing or clearing here changes
     * what it shows after notifyDataSetChanged.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();

    /**
     * Page to request next; it is 1 after a refresh or a new search and goes up by one per
     * non-empty page.
     */
    private int page = 1;

    /**
     * Cached search term, refreshed from UserModel by each SearchEvent.
     */
    private String search;

    private String type;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())){
            type = getArguments().getString("type");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_collect;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new TwoArticlesAdapter(articles);
        mRvCollectTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCollectTwo.setAdapter(adapter);
        mRvCollectTwo.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Collected entries open by their article id and search results by their own id;
                // both use the "2" tag.
                if (type.equals("collect")) {
                    UIHelper.goHomePage(getActivity(), Destination.ARTICLES, articles.get(position).getArtId() + "", "2");
                }else {
                    UIHelper.goHomePage(getActivity(), Destination.ARTICLES, articles.get(position).getId() + "", "2");
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                // Long-press only arms a delete for collected items; the answer from the "2"
                // dialog comes back as a DeleteConfirmEvent.
                if (type.equals("collect")) {
                    pendingArtId = articles.get(position).getArtId() + "";
                    pendingPosition = position;
                    UIHelper.showDeleteDialog(getActivity(), "2");
                }
            }
        });

        mSvCollectTwo.setType(SpringView.Type.FOLLOW);
        mSvCollectTwo.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reset to page 1 comes before the load, so the refreshed first page replaces
                // the old items.
                articles.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
            }

            public void a(int i) {

            }

            @Override
            public void onLoadmore() {
                // Load-more requests the current page value, which was already advanced by the
                // last success.
                loadData();
            }
        });
        mSvCollectTwo.setHeader(new DefaultHeader(getActivity()));
        mSvCollectTwo.setFooter(new DefaultFooter(getActivity()));

        loadData();

        mTvContentNull.setText("");
    }

    private void loadData() {
        if (type.equals("collect")) {
            loadCollectList(page + "");
        }else {
            loadSearchResults();
        }
    }

    /**
     * The parameter hides the page field, so the callbacks use TestCollectFragment.this.page.
     */
    private void loadCollectList(String page) {
        UserApi.getCollectedArticles("2", page, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                mSvCollectTwo.onFinishFreshAndLoad();
                mLlContentNull.setVisibility(View.GONE);
                mSvCollectTwo.setVisibility(View.VISIBLE);
                TestCollectFragment.this.page++;
                appendArticles(response.data);
            }

            @Override
            public void handleFailure(Response failureResponse, Exception e) {
                // A first-page failure shows the empty view in place of the list, while a later
                // one keeps the loaded items; either way the spring animation is stopped.
                if (TestCollectFragment.this.page == 1){
                    mLlContentNull.setVisibility(View.VISIBLE);
                    mSvCollectTwo.setVisibility(View.GONE);
                }
                mSvCollectTwo.onFinishFreshAndLoad();
            }
        }, this);
    }

    /**
     * Example: after a success on page 4, page becomes 5; with 6 items they are appended, but with
     * an empty list page drops back to 4, and the next load-more repeats page 4. newArticles must
     * not be null, because its size is read.
     */
    private void appendArticles(List<ArticlesEntity> newArticles) {
        if (page >= 2 && newArticles.size() > 0){
            for (ArticlesEntity article : newArticles) {
                articles.add(article);
            }
            adapter.notifyDataSetChanged();
        }else {
            page--;
        }
    }

    @OnClick(R.id.tv_content_null)
    public void onViewClicked() {
        // The number 1 is stored in UserModel and written to cache before the navigation event is
        // posted and the activity closes.
        UserModel.getInstance().setNum(1);
        UserModel.getInstance().writeToCache();
        if (type.equals("collect")) {
            EventBus.getDefault().post(new JumpRequestEvent(2,1));
        }else {
            EventBus.getDefault().post(new MainTabEvent(2,1));
        }
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchEvent event){
        search = UserModel.getInstance().getSearch();
        articles.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadSearchResults();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConfirmEvent event){
        // Only tag "2", the one set by this fragment's long-press, leads to a delete.
        if (event.getType().equals("2")) {
            deleteCollect();
        }
    }

    /**
     * On success, the row at the stored position is removed and the empty view is shown when the
     * list becomes empty; on failure the list is left as it was.
     */
    private void deleteCollect(){
        UserApi.deleteCollect(pendingArtId, "2", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                articles.remove(pendingPosition);
                adapter.notifyDataSetChanged();
                if (articles.size() == 0){
                    mLlContentNull.setVisibility(View.VISIBLE);
                }
            }
        }, this);
    }

    private void loadSearchResults() {
        // The term comes from UserModel only while none is held, so paging keeps the current term.
        if (EmptyUtils.isEmpty(search)){
            search = UserModel.getInstance().getSearch();
        }
        JieyouApi.searchArticles("2" , page + "", search, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                mSvCollectTwo.onFinishFreshAndLoad();
                mLlSearchNull.setVisibility(View.GONE);
                mSvCollectTwo.setVisibility(View.VISIBLE);
                page++;
                appendArticles(response.data);
            }

            @Override
            public void handleFailure(Response failureResponse, Exception e) {
                // A failure on the first search page shows the search-empty view in place of the
                // list.
                if (page == 1){
                    mLlSearchNull.setVisibility(View.VISIBLE);
                    mSvCollectTwo.setVisibility(View.GONE);
                }
                mSvCollectTwo.onFinishFreshAndLoad();
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
