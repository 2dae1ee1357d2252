/*
 * Lists the articles the signed-in user has published, and is the entry point for writing, editing
 * and deleting them. The list loads in initView and reloads on any RefreshEvent, such as the one
 * ReleaseArticleFragment posts after saving, and again after a delete succeeds. Long-pressing an
 * item remembers its id and opens a dialog. The choice comes back as a DeleteConfirmEvent that
 * either opens ReleaseArticleFragment for editing or asks for confirmation, and a TimeDeleteEvent
 * of type "2" then deletes the remembered article. A failed load shows the empty-state panel,
 * whose button opens a blank article.
 */
package com.torvelix.droid.module.become.fragment;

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
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.DeleteConfirmEvent;
import com.torvelix.droid.event.RefreshEvent;
import com.torvelix.droid.event.TimeDeleteEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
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

public class ReleaseFragment extends BaseFragment3 {

    @BindView(R.id.rv_release_list)
    RecyclerView mRvReleaseList;
    @BindView(R.id.sv_release_list)
    SpringView mSvReleaseList;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;
    private ArticlesAdapter adapter;
    private int clickedPosition;
    /**
     * The long-pressed item is remembered here, because the edit or delete choice arrives later as
     * an event.
     */
    private String articleId;
    /**
     * Replaced by each successful load. Long-press reads ids from it by position, so it has to be
     * the same list last handed to the adapter.
     */
    private List<ArticlesEntity> articles = new ArrayList<>();

    public static ReleaseFragment newInstance() {
        Bundle args = new Bundle();
        ReleaseFragment fragment = new ReleaseFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so events from the dialogs and from
        // ReleaseArticleFragment are received while other screens sit on top of this one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("我的发布").setRightText("+ 发布", R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id makes ReleaseArticleFragment start a new article.
                startFragment(ReleaseArticleFragment.newInstance(""));
            }
        });
        adapter = new ArticlesAdapter(articles);
        mRvReleaseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvReleaseList.setAdapter(adapter);
        mRvReleaseList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemLongClick(quickAdapter, view, position);
                // The id is stored as a string, e.g. id 42 becomes "42", ready for newInstance and
                // deleteMyPublish.
                articleId = "" + articles.get(position).getId();
                LogUtil.log("文章ID:"+articleId);
                clickedPosition = position;
                UIHelper.showDeleteDialog(getActivity(), "5");
            }
        });
        loadArticles();
    }

    /**
     * Success hides the empty-state panel and swaps the adapter's data for the new list; failure
     * shows the panel and fills its two labels.
     */
    private void loadArticles() {
        JieyouApi.getMyPublishes(new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> response) {
                mLlContentNull.setVisibility(View.GONE);
                articles = response.data;
                adapter.setNewData(articles);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                mLlContentNull.setVisibility(View.VISIBLE);
                mTvConentText.setText("您暂时还没发布任何信息!");
                mTvContentNull.setText("立即发布");
            }
        }, this, AccountModel.getInstance().isLogin());
    }


    @OnClick(R.id.tv_content_null)
    public void onViewClicked() {
        startFragment(ReleaseArticleFragment.newInstance(""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        loadArticles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConfirmEvent event) {
        // A "del" type opens the delete confirmation with "2", the value onMessageEvent for
        // TimeDeleteEvent waits for; any other type opens the remembered article for editing.
        if (event.getType().equals("del")) {
            UIHelper.showDeteleDialog(getActivity(), "2", "");
        } else {
            startFragment(ReleaseArticleFragment.newInstance(articleId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeDeleteEvent event) {
        // Only type "2" deletes, and other types are ignored here.
        if (event.getType().equals("2")) {
            deleteArticle();
        }
    }

    /**
     * Deletes the article remembered from the last long press, then reloads the list on success so
     * the removed row disappears.
     */
    private void deleteArticle() {
        JieyouApi.deleteMyPublish(articleId, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                loadArticles();
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
