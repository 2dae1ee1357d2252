/*
 * Drives a search screen with a keyword field, history and hot-keyword lists shown as flowing
 * tags, and a tabbed pager of four result fragments. Picking a tag or pressing the keyboard's
 * search action records the keyword on UserModel and writes it to cache. It then posts a
 * SearchEvent on EventBus and reveals the result pane. Clearing the field hides the results and,
 * for a logged-in user, reloads history. The history and hot lists come from JieyouApi callbacks
 * that replace the list fields and push them into their adapters; the click handlers read those
 * fields by position.
 */
package com.torvelix.droid.module.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.library.flowlayout.FlowLayoutManager;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.SearchEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.collect.fragment.ArticlesCollectFragment;
import com.torvelix.droid.module.collect.fragment.ConsultantFragment;
import com.torvelix.droid.module.collect.fragment.QACollectFragment;
import com.torvelix.droid.module.collect.fragment.TestCollectFragment;
import com.torvelix.droid.module.search.adapter.SearchKeywordAdapter;
import com.torvelix.droid.util.common.SimpleTextWatcher;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.et_search_name)
    EditText mEtSearchName;
    @BindView(R.id.iv_search_delete)
    ImageView mIvSearchDelete;
    @BindView(R.id.ll_search_null)
    LinearLayout mLlSearchNull;
    @BindView(R.id.stl_search_tab)
    SlidingTabLayout mStlSearchTab;
    /**
     * Tab titles, read by page position in getPageTitle; the array needs at least four entries, or
     * showing the fourth page's title throws ArrayIndexOutOfBoundsException.
     */
    @BindArray(R.array.collect_text)
    String[] mTabs;
    @BindView(R.id.vp_search_bottom)
    ViewPager mVpSearchBottom;
    @BindView(R.id.ll_search_result)
    LinearLayout mLlSearchResult;
    @BindView(R.id.rv_history_list)
    RecyclerView mRvHistoryList;
    @BindView(R.id.rl_search_delete)
    RelativeLayout mRlSearchDelete;
    @BindView(R.id.ll_search_history)
    LinearLayout mLlSearchHistory;
    @BindView(R.id.ll_search_one)
    LinearLayout mLlSearchOne;
    @BindView(R.id.rv_hot_list)
    RecyclerView mRvHotList;
    @BindView(R.id.ll_no_network)
    LinearLayout mLlNoNetwork;


    /**
     * The four result pages, rebuilt by setupTabs and served by index through SearchPagerAdapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private SearchPagerAdapter pagerAdapter;
    private SearchKeywordAdapter historyAdapter;
    /**
     * Backing list for historyAdapter. loadHistory replaces it wholesale, and the history click
     * handler reads it by position, so it has to match what the adapter shows.
     */
    private List<String> historyList = new ArrayList<>();
    private SearchKeywordAdapter hotAdapter;
    private List<String> hotList = new ArrayList<>();

    /**
     * The arguments bundle is empty and nothing here reads from it.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Tabs are set up first. Both adapters start on empty lists and are filled by the network
     * calls at the end, history only for a logged-in user.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setupTabs();
        historyAdapter = new SearchKeywordAdapter(historyList);
        mRvHistoryList.setLayoutManager(new FlowLayoutManager());
        mRvHistoryList.setAdapter(historyAdapter);
        mRvHistoryList.setNestedScrollingEnabled(false);
        mRvHistoryList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            // Setting the text also fires the text watcher below, which shows the delete icon and
            // moves the cursor to the end. Unlike the keyboard search, this path runs no network
            // check before it records and posts the keyword.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                mEtSearchName.setText(historyList.get(position));
                //添加到搜索记录
                UserModel.getInstance().setSearch(historyList.get(position));
                UserModel.getInstance().writeToCache();
                EventBus.getDefault().post(new SearchEvent(historyList.get(position)));

                mLlSearchResult.setVisibility(View.VISIBLE);
            }
        });



        hotAdapter = new SearchKeywordAdapter(hotList);
        mRvHotList.setLayoutManager(new FlowLayoutManager());
        mRvHotList.setAdapter(hotAdapter);
        mRvHotList.setNestedScrollingEnabled(false);
        mRvHotList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                mEtSearchName.setText(hotList.get(position));
                //添加到搜索记录
                UserModel.getInstance().setSearch(hotList.get(position));
                UserModel.getInstance().writeToCache();
                EventBus.getDefault().post(new SearchEvent(hotList.get(position)));

                mLlSearchResult.setVisibility(View.VISIBLE);

            }
        });

        mEtSearchName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Example: typing "a" shows the delete icon and keeps the cursor at the end;
                // deleting back to "" hides the delete icon and the result pane. setSelection does
                // not change the text, so it does not fire this watcher again.
                if (s.length() > 0) {
                    mIvSearchDelete.setVisibility(View.VISIBLE);
                    mEtSearchName.setSelection(s.length());
                } else {
                    if (AccountModel.getInstance().isLogin()) {
                        loadHistory();
                    }
                    //退去搜索结果页面
                    mLlSearchResult.setVisibility(View.GONE);
                    mIvSearchDelete.setVisibility(View.GONE);
                }
            }
        });


        mEtSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the search action is handled, and any other action returns false so the
                // editor's default behaviour runs. An empty keyword shows a toast but still counts
                // as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearchName.getText().toString();
                    if (EmptyUtils.isNotEmpty(keyword)) {
                        // Without network, nothing is recorded or posted; only the no-network pane
                        // is shown.
                        // the address to ping: the "ping_address" setting (preferences "settings"); empty keeps the library's own
                        if (NetworkUtils.isAvailableByPing(getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("ping_address", ""))) {
                            //添加到搜索记录
                            UserModel.getInstance().setSearch(keyword);
                            UserModel.getInstance().writeToCache();
                            EventBus.getDefault().post(new SearchEvent(keyword));

                            // A successful search hides the no-network pane left by an earlier
                            // failed one.
                            mLlNoNetwork.setVisibility(View.GONE);
                            mLlSearchResult.setVisibility(View.VISIBLE);
                        } else {
                            mLlNoNetwork.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.show("请输入关键词");
                    }

                    handled = true;
                }
                return handled;
            }
        });
        if (AccountModel.getInstance().isLogin()) {
            loadHistory();
        }
        loadHotSearch();

    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {

        // On success with a non-empty list, the field is replaced before setNewData so that clicks
        // index the new data. A null or empty list hides the whole history section.
        JieyouApi.getSearchHistory(new ApiCallback<BaseResponse<List<String>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<String>> response) {
                historyList = response.data;
                if (EmptyUtils.isNotEmpty(historyList)) {
                    mLlSearchHistory.setVisibility(View.VISIBLE);
                    historyAdapter.setNewData(historyList);
                    historyAdapter.notifyDataSetChanged();

                } else {
                    mLlSearchHistory.setVisibility(View.GONE);
                }


            }

            // Failures are ignored, so the list and the section's visibility stay as they were.
            @Override
            public void handleFailure(Response response, Exception e) {

            }

        }, this, AccountModel.getInstance().isLogin());

    }

    /**
     * 清空历史搜索
     */
    private void clearHistory() {
        // Success triggers a fresh loadHistory, which hides the history section once the server
        // returns nothing.
        JieyouApi.clearSearchHistory(new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {

                loadHistory();
            }
        }, this, AccountModel.getInstance().isLogin());

    }

    /**
     * 加载热门搜索
     */
    private void loadHotSearch() {
        // Unlike history there is no empty check: the hot adapter takes whatever list arrives, and
        // no visibility is toggled.
        JieyouApi.getHotSearch(new ApiCallback<BaseResponse<List<String>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<String>> response) {
                hotList = response.data;
                hotAdapter.setNewData(hotList);
                hotAdapter.notifyDataSetChanged();
            }
        }, this, AccountModel.getInstance().isLogin());

    }

    /**
     * One handler serves three ids. Cancel calls goBack(). The delete icon empties the field,
     * which also runs the watcher's empty branch, and then hides the results explicitly. The
     * history delete row asks the server to clear the history.
     */
    @OnClick({R.id.tv_search_cancel, R.id.iv_search_delete, R.id.rl_search_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                goBack();
                break;
            case R.id.iv_search_delete:
                mEtSearchName.setText("");
                mLlSearchResult.setVisibility(View.GONE);
                break;
            case R.id.rl_search_delete:
                clearHistory();
                break;

            default:
        }
    }

    private void setupTabs() {
        fragments.clear(); // a view made again (the page kept) starts the list anew
        fragments.add(ConsultantFragment.newInstance("search"));
        fragments.add(ArticlesCollectFragment.newInstance("search"));
        fragments.add(TestCollectFragment.newInstance("search"));
        fragments.add(QACollectFragment.newInstance("search"));


        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        mVpSearchBottom.setAdapter(pagerAdapter);
        mStlSearchTab.setViewPager(mVpSearchBottom);
        // Starts on the first page, the ConsultantFragment.
        mVpSearchBottom.setCurrentItem(0);

    }


    /**
     * Serves the prebuilt fragments from the list by index, with titles from mTabs. As a
     * FragmentPagerAdapter on the child fragment manager, it calls getItem only for a position
     * whose fragment that manager does not already hold.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
