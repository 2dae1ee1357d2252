/*
 * Lists the signed-in user's counsel answers in pages and lets the user open or delete them.
 * loadPage fetches one page; its success callback advances the page field, and appendArticles adds
 * the items or steps page back when a page is empty. This leaves page holding the next page to
 * request. Pull-to-refresh, a deletion and an AuthStateEvent of type "2" each clear the list and
 * restart at page 1. Deletion takes two steps: a long press stores commentId and opens a dialog,
 * then a later DeleteConfirmEvent of type "4" sends the delete for that stored id.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.event.AuthStateEvent;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.event.JumpRequestEvent;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.user.adapter.MyQuestionAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFragment extends BaseFragment {

    @BindView(R.id.rv_answer_list)
    RecyclerView mRvAnswerList;
    @BindView(R.id.sv_answer_list)
    SpringView mSvAnswerList;


    private MyQuestionAdapter articlesAdapter;
    /**
     * Backing list shared with the adapter; it is only changed in place and the adapter notified,
     * never replaced.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;


    public static AnswerFragment newInstance() {
        Bundle args = new Bundle();
        AnswerFragment fragment = new AnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        articlesAdapter = new MyQuestionAdapter(articles, "2");
        mRvAnswerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvAnswerList.setAdapter(articlesAdapter);

        mRvAnswerList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                UIHelper.goHomePage(getActivity(), Destination.ARTICLES, "" +
                        articles.get(position).getArtId(), "3");
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                // The id has to be stored before the dialog opens, because the confirmation is
                // handled later in a separate method that reads this field.
                commentId = "" + articles.get(position).getCommentId();
                UIHelper.showDeleteDialog(getActivity(), "4");
            }
        });

        mSvAnswerList.setType(SpringView.Type.FOLLOW);
        mSvAnswerList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list and notifies the adapter at once, then restarts at page
                // 1.
                articles.clear();
                articlesAdapter.notifyDataSetChanged();
                page = 1;
                loadPage(page);
            }

            public void a(int i) {

            }

            @Override
            public void onLoadmore() {
                // page already points at the next unloaded page, because each successful load
                // advances it.
                loadPage(page);
            }
        });
        mSvAnswerList.setHeader(new DefaultHeader(getActivity()));
        mSvAnswerList.setFooter(new DefaultFooter(getActivity()));
        mTvConentText.setText("还没有回答过问题");
        mTvContentNull.setText("去回答");

        loadPage(page);
    }

    /**
     * Next page to request, starting at 1; loadPage's parameter shadows it, so the callbacks refer
     * to AnswerFragment.this.page.
     */
    private int page = 1;

    private void loadPage(int page) {
        UserApi.getCounselAnswers("" + page, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                mSvAnswerList.onFinishFreshAndLoad();
                mLlContentNull.setVisibility(View.GONE);
                mSvAnswerList.setVisibility(View.VISIBLE);

                // Page 1 returning 10 items moves page to 2, and appendArticles adds them. A later
                // empty page 3 raises page to 4, and appendArticles steps it back to 3, so the
                // next load-more asks for page 3 again.
                AnswerFragment.this.page++;
                appendArticles(response.data);
            }

            @Override
            public void handleFailure(Response response, Exception ex) {
                // The empty-state view replaces the list only when the first page fails; a failed
                // later page keeps the items already shown.
                if (AnswerFragment.this.page == 1) {
                    mLlContentNull.setVisibility(View.VISIBLE);
                    mSvAnswerList.setVisibility(View.GONE);
                }
                mSvAnswerList.onFinishFreshAndLoad();
            }
        }, this);
    }

    private void appendArticles(List<ArticlesEntity> newArticles) {
        // page is at least 2 right after the increment in the success callback, so in practice the
        // size check decides whether items are added or page steps back.
        if (page >= 2 && newArticles.size() > 0) {
            for (ArticlesEntity article : newArticles) {
                articles.add(article);
            }
            articlesAdapter.notifyDataSetChanged();
        } else {
            page--;
        }
    }

    @OnClick(R.id.tv_content_null)
    public void onViewClicked() {
        // The empty-state button hands navigation off through an event and then finishes the
        // hosting activity.
        EventBus.getDefault().post(new JumpRequestEvent(0, -1));
        getActivity().finish();
    }

    private String commentId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConfirmEvent event) {
        // Only type "4", the value this fragment passes to showDeleteDialog, triggers a delete.
        if (event.getType().equals("4")) {
            deleteComment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthStateEvent event) {
        // Only type "2" reloads the list; the type "1" posted when AccountInfoFragment is
        // destroyed is ignored.
        if (event.getType().equals("2")) {
            articles.clear();
            articlesAdapter.notifyDataSetChanged();
            page = 1;
            loadPage(page);
        }
    }

    private void deleteComment() {
        Map<String, String> props = new HashMap<>();
        // Sends the id stored by the most recent long press.
        props.put("comment_id", commentId);
        JieyouApi.deleteCounselAnswer(props, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                articles.clear();
                // without it the deleted last answer stays shown: an empty reload notifies nothing
                articlesAdapter.notifyDataSetChanged();
                page = 1;
                loadPage(page);
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
