/*
 * Shows the paged list of tests and opens a tapped test on the home page under the ARTICLES
 * destination, passing its id. articles is the one list behind the adapter. Pulling down clears it
 * and asks for page 1, while pulling up asks for the current value of page. Each reply is
 * appended, and page moves forward only when the reply has rows.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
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
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.TwoArticlesAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 测试列表（FourFragment 的第二页）
 */
public class TestListFragment extends BaseFragment {

    private RecyclerView mRvTestList;
    private SpringView mSvTestList;

    private TwoArticlesAdapter adapter;
    /**
     * Shared with the adapter by reference; every change is followed by a notify call.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();

    /**
     * Next page to request, starting at 1 and reset to 1 by a pull-down.
     */
    private int page = 1;

    /**
     * The arguments are empty, since the fragment takes no parameters; FourFragment's adapter
     * calls this for position 1.
     */
    public static TestListFragment newInstance() {
        Bundle args = new Bundle();
        TestListFragment fragment = new TestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRvTestList = view.findViewById(R.id.rv_test_list);
        mSvTestList = view.findViewById(R.id.sv_test_list);

        adapter = new TwoArticlesAdapter(articles);
        mRvTestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvTestList.setAdapter(adapter);
        mRvTestList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // The id is sent as a string, and the last argument is "2". ThreeFragment makes
                // the same call with "3", and that is the only difference between the two calls.
                UIHelper.goHomePage(getActivity(), Destination.ARTICLES, articles.get(position).getId() + "", "2");
            }
        });

        mSvTestList.setType(SpringView.Type.FOLLOW);
        mSvTestList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Old rows disappear before the reply comes back, and page goes back to 1 before
                // loadData reads it.
                articles.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
            }

            @Override
            public void onLoadmore() {
                // No reset here, so the request uses whatever page the last non-empty reply left.
                loadData();
            }
        });
        mSvTestList.setHeader(new DefaultHeader(getActivity()));
        mSvTestList.setFooter(new DefaultFooter(getActivity()));

        loadData();
    }

    /**
     * Worked through: page 1 returns 10 rows, which are appended, and page becomes 2. Page 2 then
     * returns none, so page goes to 3 and back to 2, and the list stays at 10 rows.
     */
    private void loadData() {
        JieyouApi.getTestList(page + "", new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                // The spring indicator is stopped first on success, and the failure path stops it
                // too, so a pull never stays stuck spinning.
                mSvTestList.onFinishFreshAndLoad();
                page++;
                if (response.data.size() > 0) {
                    articles.addAll(response.data);
                } else {
                    page--;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                // After the shared failure handling runs, only the indicator is stopped; the rows
                // and page are left as they were.
                super.handleFailure(response, e);
                mSvTestList.onFinishFreshAndLoad();
            }
        }, this);
    }
}
