/*
 * Lists the user's questions page by page from UserApi.getCounsels inside a SpringView with
 * pull-to-refresh and load-more. The adapter and the click handlers share articles, page holds the
 * next page to request, and deleteId keeps the long-pressed item until confirmation arrives.
 * Deleting takes two steps: a long press opens the delete dialog with DELETE_TYPE, then a matching
 * DeleteConfirmEvent on EventBus triggers the delete request and a full reload. The fragment stays
 * registered from onCreate to onDestroy.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.user.adapter.MyQuestionAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of the user's questions: opening one, long-press to delete it.
 */
public class MyQuestionFragment extends BaseFragment {

    /**
     * Delete dialog type of this list; the other lists use "1" to "5".
     */
    private static final String DELETE_TYPE = "6";

    private RecyclerView mRvQuestionList;
    private SpringView mSvQuestionList;
    private LinearLayout mLlContentNull;

    private MyQuestionAdapter adapter;
    /**
     * Shared with the adapter by reference, so changes to it show up after notifyDataSetChanged
     * and positions line up with click positions.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();

    /**
     * The next page number to request, counted from 1.
     */
    private int page = 1;
    /**
     * Holds only the most recent long press, so only one delete can be pending at a time.
     */
    private String deleteId;

    public static MyQuestionFragment newInstance() {
        Bundle args = new Bundle();
        MyQuestionFragment fragment = new MyQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while visible, so a confirmation
        // posted while the dialog covers the list still arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_question;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mRvQuestionList = rootView.findViewById(R.id.rv_question_list);
        mSvQuestionList = rootView.findViewById(R.id.sv_question_list);
        mLlContentNull = rootView.findViewById(R.id.ll_content_null);
        ((TextView) rootView.findViewById(R.id.tv_conent_text)).setText("还没有提过问题");
        TextView go = rootView.findViewById(R.id.tv_content_null);
        go.setText("去提问");
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goHomePage(getActivity(), Destination.QUESTIONS);
            }
        });

        adapter = new MyQuestionAdapter(articles, "1");
        mRvQuestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvQuestionList.setAdapter(adapter);
        mRvQuestionList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // position indexes the same list the adapter shows.
                UIHelper.goHomePage(getActivity(), Destination.ARTICLES, "" + articles.get(position).getId(), "3");
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemLongClick(quickAdapter, view, position);
                deleteId = "" + articles.get(position).getId();
                // The dialog reports back through DeleteConfirmEvent, handled in onMessageEvent
                // below.
                UIHelper.showDeleteDialog(getActivity(), DELETE_TYPE);
            }
        });

        mSvQuestionList.setType(SpringView.Type.FOLLOW);
        mSvQuestionList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadmore() {
                loadPage();
            }
        });
        mSvQuestionList.setHeader(new DefaultHeader(getActivity()));
        mSvQuestionList.setFooter(new DefaultFooter(getActivity()));

        loadPage();
    }

    /**
     * Clearing and notifying before the request stops the adapter from holding stale rows.
     * Resetting page to 1 makes the request fetch the first page and lets handleFailure treat it
     * as such.
     */
    private void reload() {
        articles.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadPage();
    }

    private void loadPage() {
        UserApi.getCounsels("" + page, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                // The refresh or load-more indicator is stopped first on every success, even when
                // the page is empty.
                mSvQuestionList.onFinishFreshAndLoad();
                mLlContentNull.setVisibility(View.GONE);
                mSvQuestionList.setVisibility(View.VISIBLE);
                // Example: a request for "2" that returns items advances page to 3. An empty
                // answer undoes the step, so the next load-more asks for "2" again.
                page++;
                if (response.data.size() > 0) {
                    articles.addAll(response.data);
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
            }

            @Override
            public void handleFailure(Response response, Exception ex) {
                // As the other list pages: the empty view only when the first page fails (an empty list is refused).
                if (page == 1) {
                    mLlContentNull.setVisibility(View.VISIBLE);
                    mSvQuestionList.setVisibility(View.GONE);
                }
                mSvQuestionList.onFinishFreshAndLoad();
            }
        }, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConfirmEvent event) {
        // Events of any other type are ignored, so a delete dialog opened elsewhere cannot remove
        // an item from this list.
        if (event.getType().equals(DELETE_TYPE)) {
            // The id comes from the last long press. After the delete succeeds, the whole list is
            // reloaded from page 1.
            UserApi.deleteCounsel(deleteId, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> response) {
                    reload();
                }
            }, this);
        }
    }
}
