/*
 * Shows a paged list of articles for one category inside a pull-to-refresh container. newInstance
 * stores the category in the arguments, onCreate reads it back, and initView sets up the adapter,
 * click handling and refresh listener before requesting the first page. loadArticles sends the
 * current page number; on success the callback advances page and hands the results to addArticles,
 * which either appends them or undoes the advance. The articles list is shared with the adapter,
 * so each change to it is followed by notifyDataSetChanged.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ArticlesAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ArticlesFragment extends BaseFragment3 {
    private static final String CATEGORY_PARAM = "";
    @BindView(R.id.rv_articles_list)
    RecyclerView mRvArticlesList;
    @BindView(R.id.sv_articles_list)
    SpringView mSvArticlesList;
    private String category;
    private List<ArticlesEntity> articles = new ArrayList<>();
    private ArticlesAdapter adapter;
    private int page = 1;

    public static ArticlesFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_PARAM, category);

        ArticlesFragment fragment = new ArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, category stays null, and that null is then passed to both setTitle
        // and the record request.
        if (EmptyUtils.isNotEmpty(getArguments()))
            category = getArguments().getString(CATEGORY_PARAM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articles;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        setTitle(category);
        // The adapter holds this same list object, so the fragment edits articles in place and
        // never assigns a new list to it.
        adapter = new ArticlesAdapter(articles);
        mRvArticlesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvArticlesList.setAdapter(adapter);
        mRvArticlesList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);

                // position indexes the shared articles list, whose entries match the adapter's
                // rows. The article id is sent as a string together with a fixed "1".
                UIHelper.goHomePage(getActivity(), Destination.ARTICLES, "" + articles.get(position).getId(),
                        "1");
            }
        });

        mSvArticlesList.setType(SpringView.Type.FOLLOW);
        mSvArticlesList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the list and resets page to 1 before loading, so the next
                // success turns page into 2 and passes the check in addArticles.
                articles.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadArticles();
            }

            public void a(int direction) {

            }

            @Override
            public void onLoadmore() {
                loadArticles();
            }
        });
        mSvArticlesList.setHeader(new DefaultHeader(getActivity()));
        mSvArticlesList.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getActivity()));

        loadArticles();
    }

    private void loadArticles() {
        JieyouApi.getRecordList(category, "" + page, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> entity) {
                // Both callbacks stop the header or footer animation, so any finished request,
                // whether it succeeded or failed, ends the loading state.
                mSvArticlesList.onFinishFreshAndLoad();
                page++;
                addArticles(entity.data);
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                mSvArticlesList.onFinishFreshAndLoad();
            }
        }, this);
    }

    /**
     * page has already been advanced when this runs. Example: after the first success page is 2
     * and ten items are appended, so the next load asks for page 2; if that reply is empty, page
     * drops from 3 back to 2, and the next load-more asks for page 2 again.
     */
    private void addArticles(List<ArticlesEntity> data) {
        if (page >= 2 && data.size() > 0) {
            for (ArticlesEntity entity : data) {
                articles.add(entity);
            }

            adapter.notifyDataSetChanged();
        } else
            // nothing new was loaded, so the page counter is rolled back
            page--;
    }
}
