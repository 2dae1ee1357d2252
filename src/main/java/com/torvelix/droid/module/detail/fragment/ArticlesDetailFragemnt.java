/*
 * Shows one item's page in a WebView, with bottom actions to collect, admire and reply, plus a
 * sortable comment list under it. articleType picks one of three parallel endpoint families for
 * every request: detail, comments, like, collect, comment and delete. onCreate reads the arguments
 * and registers on EventBus, initView calls loadDetail, its success runs showDetail, and
 * showDetail sets up the WebView, share action and adapter and then calls loadComments. Every
 * successful change reloads the comments with the current sort, or the whole detail after a
 * collect. Dialogs opened through UIHelper report back through the EventBus events handled by the
 * onMessageEvent methods.
 */
package com.torvelix.droid.module.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.event.ArticleActionEvent;
import com.torvelix.droid.event.AuthStateEvent;
import com.torvelix.droid.event.CommentEditEvent;
import com.torvelix.droid.event.CommentEvent;
import com.torvelix.droid.event.ReplyClickEvent;
import com.torvelix.droid.event.ShareEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.entity.CEvent;
import com.torvelix.droid.model.entity.CommentEntity;
import com.torvelix.droid.model.entity.DetailEntity;
import com.torvelix.droid.model.entity.ReplyEntity;
import com.torvelix.droid.model.entity.ReplysEntity;
import com.torvelix.droid.model.entity.ShareEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.detail.adapter.CommentAdapter;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticlesDetailFragemnt extends BaseFragment3 {

    @BindView(R.id.wv_detail_content)
    WebView mWvDetailContent;
    @BindView(R.id.iv_articles_like)
    ImageView mIvArticlesLike;
    @BindView(R.id.iv_articles_collect)
    ImageView mIvArticlesCollect;
    @BindView(R.id.iv_articles_reply)
    ImageView mIvArticlesReply;
    @BindView(R.id.rv_comments_list)
    RecyclerView mRvCommentsList;
    @BindView(R.id.tv_articles_reply)
    TextView mTvArticlesReply;
    @BindView(R.id.ll_detail_bottom)
    LinearLayout mLlDetailBottom;
    @BindView(R.id.nsv_detail_all)
    NestedScrollView mNsvDetailAll;
    @BindView(R.id.tv_detail_comment)
    TextView mTvCommentNum;
    @BindView(R.id.tv_reply_sort)
    TextView mTvReplySort;
    @BindView(R.id.ll_detail_admire)
    LinearLayout mLlDetailAdmire;
    @BindView(R.id.tv_detail_edit)
    TextView mTvDetailEdit;
    /**
     * Sent as "art_id" in every article-scoped request; read from the "id" argument in onCreate.
     */
    private String articleId;
    private String articleType;
    private ShareAction shareAction;
    /**
     * Either "like" or "time"; the tv_reply_sort click toggles it, and it is sent as the "type"
     * parameter of every comment reload.
     */
    private String sortOrder = "like";
    /**
     * A single list instance shared with every CommentAdapter and read by position in the item
     * touch listener and the ReplyClickEvent handler; showComments refills it in place so those
     * holders always see the current rows.
     */
    private List<ReplyEntity> replies = new ArrayList<>();
    /**
     * Set by the first tap on rl_articles_reply when the bottom bar takes focus; any later scroll
     * or the second tap clears it.
     */
    private boolean bottomFocused = false;
    /**
     * Null until the first detail response arrives; the collect, admire, share and page-finished
     * paths read it without a null check, so they assume the detail has loaded.
     */
    private DetailEntity detail;
    private String pageTitle;
    private CommentAdapter commentAdapter;
    private int replyPosition = -1;
    private int replyGroupPosition = -1;
    private boolean commentTouchAdded; // showDetail runs again after each collect: one touch listener on the list

    /**
     * onResult and onError toast through getResources(), so they need the fragment to still be
     * attached when the share result comes back.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.log("分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show(getResources().getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show(getResources().getString(R.string.share_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    /**
     * The "type" argument must be non-null, because initView and every request method call
     * articleType.equals on it directly.
     */
    public static ArticlesDetailFragemnt newInstance(String id, String type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        ArticlesDetailFragemnt fragment = new ArticlesDetailFragemnt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitle(true);
        // With no arguments, articleId and articleType stay null, and initView then throws on
        // articleType.equals.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            articleId = getArguments().getString("id");
            articleType = getArguments().getString("type");
        }
        // Registered from creation to onDestroy, so events are handled even while the view is not
        // visible; every subscriber below runs on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts an AuthStateEvent to other subscribers before this fragment unregisters
        // itself.
        EventBus.getDefault().post(new AuthStateEvent("2"));
        // Teardown order: the clients are detached first so that onPageFinished cannot fire on the
        // blank load. The page is then blanked and the history cleared, and the view is removed
        // from its parent before destroy(). Nulling the field is what the null checks in
        // injectImageClickScript and onPageFinished rely on.
        if (mWvDetailContent != null) {
            mWvDetailContent.setWebViewClient(null);
            mWvDetailContent.setWebChromeClient(null);
            mWvDetailContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWvDetailContent.clearHistory();
            ((ViewGroup) mWvDetailContent.getParent()).removeView(mWvDetailContent);
            mWvDetailContent.destroy();
            mWvDetailContent = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articles_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // "1" and "2" pick their own titles; any other value, null excepted, gets the third title
        // and also the third endpoint family in every request method.
        if (articleType.equals("1")) {
            pageTitle = "文章详情";
        } else if (articleType.equals("2")) {
            pageTitle = "测试详情";
        } else {
            pageTitle = "问答详情";
        }
        // The share icon only opens the share dialog; the option the user picks comes back as a
        // ShareEvent.
        setTitle(pageTitle).setRightIcon(R.mipmap.title_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showSharesDialog(getActivity());
            }
        });
        mNsvDetailAll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Compares the scroll offset with content height minus viewport height, which is
                // only equal at the bottom; the branch has no action.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //滑动到底部

                }
                // Any scroll while the bottom bar holds focus gives that focus up, undoing the
                // first tap on rl_articles_reply.
                if (bottomFocused) {
                    bottomFocused = false;
                    mLlDetailBottom.clearFocus();
                    mLlDetailBottom.setFocusable(false);
                    mLlDetailBottom.setFocusableInTouchMode(false);
                }
            }
        });
        // The first detail load; after that, loadDetail only runs again after a successful collect
        // or uncollect.
        loadDetail();
    }


    /**
     * Picks the detail endpoint by articleType and hands the response data to showDetail; no
     * failure handling is done here.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", articleId);
        if (articleType.equals("1")) {
            JieyouApi.getRecordDetail(params, new ApiCallback<BaseResponse<DetailEntity>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<DetailEntity> baseResponse) {
                    showDetail(baseResponse.data);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else if (articleType.equals("2")) {
            JieyouApi.getTestDetail(params, new ApiCallback<BaseResponse<DetailEntity>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<DetailEntity> baseResponse) {
                    showDetail(baseResponse.data);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.getIndexDetail(params, new ApiCallback<BaseResponse<DetailEntity>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<DetailEntity> baseResponse) {
                    showDetail(baseResponse.data);
                }
            }, this, AccountModel.getInstance().isLogin());
        }
    }

    /**
     * Runs on every detail response, including the reload after each collect toggle. Each time it
     * reapplies the WebView settings, reloads the page URL, rebuilds the share action and creates
     * a fresh adapter over the same replies list.
     */
    private void showDetail(final DetailEntity data) {
        // Must come before loadUrl so that the WebViewClient and the imageListener bridge are in
        // place when the page finishes.
        initWebView();
        detail = data;
        mWvDetailContent.loadUrl(detail.getUrl());
        // isCollect 1 selects the icon, and any other value clears it; the collect click reads the
        // same field to choose between collect and cancel.
        if (detail.getIsCollect() == 1) {
            mIvArticlesCollect.setSelected(true);
        } else {
            mIvArticlesCollect.setSelected(false);
        }
        // Only built when UMModel holds share settings; otherwise shareAction keeps its previous
        // value, which is null on the first load, and the ShareEvent guard ignores the platform
        // options.
        ShareEntity share = UMModel.getInstance().getShare();
        if (share != null) {
            // The image object is always created, but it is attached as the thumbnail only when
            // the share image string is non-empty.
            UMImage image = new UMImage(getActivity(), share.getImage());
            shareAction = new ShareAction(getActivity());
            UMWeb web = new UMWeb(detail.getUrl());
            web.setTitle(detail.getTitle());//标题
            if (EmptyUtils.isNotEmpty(share.getImage()))
                web.setThumb(image);//缩略图
            web.setDescription(detail.getContent());//描述
            shareAction.withMedia(web);
            shareAction.setCallback(shareListener);
        }
        // The new adapter replaces the previous one and gets the shared replies list, the article
        // type and the detail's isMe value.
        commentAdapter = new CommentAdapter(replies, articleType, detail.getIsMe());
        mRvCommentsList.setFocusable(false);
        mRvCommentsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCommentsList.setAdapter(commentAdapter);
        mRvCommentsList.setNestedScrollingEnabled(false);
        // The if guards only the addOnItemTouchListener statement; the flag is set right after.
        // The listener therefore captures the data of the first showDetail call, and later loads
        // do not replace the data it reads.
        if (!commentTouchAdded)
        mRvCommentsList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemClick(baseQuickAdapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(baseQuickAdapter, view, position);

                // position indexes the shared replies list, which is the adapter's data, so it
                // stays valid as long as showComments refills that list in place.
                ReplyEntity item = replies.get(position);
                switch (view.getId()) {
                    // Toggles the like: a reply with isLike 1 sends "0", and any other value sends
                    // "1". Success reloads the comments, which refreshes the count and state.
                    // Logged-out users go to the login page instead.
                    case R.id.tv_reply_like_num:
                        if (AccountModel.getInstance().isLogin()) {
                            if (replies.get(position).getIsLike() == 1) {
                                likeComment("0", item.getId() + "");
                            } else {
                                likeComment("1", item.getId() + "");
                            }
                        } else {
                            UIHelper.goLoginPage(getActivity());
                        }

                        break;
                    case R.id.tv_reply_trophy:
                        // Passes the comment id and the isFree value of the detail captured when
                        // this listener was added.
                        UIHelper.showUsefulDialog(getActivity(), "" + item.getId(), data.getIsFree());
                        break;
                    // ll_reply_all and iv_reply do the same thing. On your own comment (isMine 1)
                    // they open the delete dialog with a CEvent whose two id slots both hold the
                    // comment id. On anyone else's they open a reply dialog addressed to that
                    // comment's author.
                    case R.id.ll_reply_all:
                        if (AccountModel.getInstance().isLogin()) {
                            if (item.getIsMine() == 1) {
                                UIHelper.showCDelDialog(getActivity(), "1", new CEvent("2", articleId, item.getId() + "", item.getId() + "", item.getUid() + "", item.getName()));
                            } else {
                                UIHelper.showReplyDialog(getActivity(), "1", articleId, item.getId() + "", item.getUid() + "", item.getName());
                            }
                        } else {
                            UIHelper.goLoginPage(getActivity());
                        }
                        break;
                    case R.id.tv_reply_num:
                        // Opens the thread view for this comment, passing the comment entity
                        // itself.
                        startFragment(ReplyDetailFragment.newInstance(articleType, articleId, replies.get(position)));
                        break;
                    case R.id.iv_reply:

                        if (AccountModel.getInstance().isLogin()) {
                            if (item.getIsMine() == 1) {
                                UIHelper.showCDelDialog(getActivity(), "1", new CEvent("2", articleId, item.getId() + "", item.getId() + "", item.getUid() + "", item.getName()));
                            } else {
                                UIHelper.showReplyDialog(getActivity(), "1", articleId, item.getId() + "", item.getUid() + "", item.getName());
                            }
                        } else {
                            UIHelper.goLoginPage(getActivity());
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        commentTouchAdded = true;
        loadComments(sortOrder);
    }

    /**
     * Called on every showDetail, so these settings are reapplied to the same WebView each time a
     * detail arrives.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        WebSettings webSettings = mWvDetailContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Appends a fixed marker to whatever user agent string the settings currently hold.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(MDAPP|PAOTUI)");

        // Overrides the setting made just above: images load automatically on KitKat and later,
        // and are switched off on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWvDetailContent.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWvDetailContent.getSettings().setLoadsImagesAutomatically(false);
        }
        mWvDetailContent.setWebViewClient(new ArticleWebViewClient());
        // Exposes ImageBridge under the name imageListener, which is the global the injected
        // script calls.
        mWvDetailContent.addJavascriptInterface(new ImageBridge(), "imageListener");
    }

    // 为页面中的图片添加点击事件，点击后通过 imageListener 打开大图
    private void injectImageClickScript() {
        // The script gathers the src of every img wider than 80 pixels whose src contains none of
        // the filter paths into one comma-joined string. Each such image gets a click handler that
        // calls openImage. Because imgUrl is read at click time, every handler sends the full list
        // built by the loop. Example: a.png at 100 px, b.png at 50 px and c.png at 200 px give
        // "a.png,c.png,", and only a and c are clickable.
        if (mWvDetailContent != null) {
            String js = "javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "var imgUrl = \"\";" +
                    "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                    "var isShow = true;" +
                    "for(var i=0;i<objs.length;i++){" +
                    "isShow = true;" +
                    "for(var j=0;j<filter.length;j++){" +
                    "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}" +
                    "}" +
                    "if(isShow && objs[i].width>80){" +
                    "imgUrl += objs[i].src + ',';" +
                    "isShow = true;" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.imageListener.openImage(imgUrl,this.src);" +
                    "    }" +
                    "}" +
                    "}" +
                    "})()";
            // A javascript: URL runs the script in the current page; it is called from
            // onPageFinished so that the img elements already exist.
            mWvDetailContent.loadUrl(js);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share library, so share flows started through
        // shareAction can report back to shareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_articles_collect, R.id.tv_detail_admire, R.id.tv_detail_edit, R.id.tv_reply_sort, R.id.rl_articles_reply, R.id.iv_articles_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_articles_collect:
                if (AccountModel.getInstance().isLogin()) {
                    // Reads detail, so the collect icon assumes a detail response has already
                    // arrived; "0" cancels an existing collect and "1" adds one.
                    if (detail.getIsCollect() == 1) {
                        collectArticle("0");
                    } else {
                        collectArticle("1");
                    }
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.rl_articles_reply:
                // The first tap gives focus to the bottom bar; the second tap drops the flag and
                // scrolls back to the top. A scroll in between resets the flag, so the next tap
                // focuses the bar again.
                if (!bottomFocused) {
                    bottomFocused = true;
                    mLlDetailBottom.setFocusable(true);
                    mLlDetailBottom.setFocusableInTouchMode(true);
                    mLlDetailBottom.requestFocus();
                } else {
                    bottomFocused = false;
                    mNsvDetailAll.fullScroll(View.FOCUS_UP);//滚动到顶部
                }
                break;
            case R.id.tv_detail_admire:
                startFragment(AdmireFragment.newInstance(detail, articleId));
                break;
            case R.id.tv_detail_edit:
                if (AccountModel.getInstance().isLogin()) {
                    // Opens a top-level comment dialog: the comment id is "0" and the user and
                    // name fields are empty, unlike the per-comment replies opened from the list.
                    UIHelper.showReplyDialog(getActivity(), "1", articleId, "0", "", "");
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.tv_reply_sort:
                // Flips between "like" and "time", shows the new order's label and reloads the
                // list with it.
                if (sortOrder.equals("like")) {
                    sortOrder = "time";
                    mTvReplySort.setText("按时间排序");
                    loadComments(sortOrder);
                } else {
                    sortOrder = "like";
                    mTvReplySort.setText("按点赞排序");
                    loadComments(sortOrder);
                }
                break;
            default:
        }
    }

    /**
     * Sends the article id and the sort order as "type" to the endpoint chosen by articleType; the
     * result goes to showComments.
     */
    private void loadComments(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", articleId);
        params.put("type", type);
        if (articleType.equals("1")) {
            JieyouApi.getRecordComments(params, new ApiCallback<BaseResponse<CommentEntity>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<CommentEntity> baseResponse) {
                    showComments(baseResponse.data);

                }
            }, this, AccountModel.getInstance().isLogin());
        } else if (articleType.equals("2")) {
            JieyouApi.getTestComments(params, new ApiCallback<BaseResponse<CommentEntity>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<CommentEntity> baseResponse) {
                    showComments(baseResponse.data);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.getIndexComments(params, new ApiCallback<BaseResponse<CommentEntity>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<CommentEntity> baseResponse) {
                    showComments(baseResponse.data);
                }
            }, this, AccountModel.getInstance().isLogin());
        }
    }

    private void showComments(CommentEntity data) {
        // A count of 0 hides the sort toggle and the reply badge. Otherwise the header and badge
        // show the size of the returned list rather than count. For example, 3 returned comments
        // give "全部评论(3)" and a badge of "3".
        if (data.getCount() == 0) {
            mTvCommentNum.setText("全部评论");
            mTvReplySort.setVisibility(View.GONE);
            mTvArticlesReply.setVisibility(View.GONE);
        } else {
            mTvCommentNum.setText("全部评论(" + data.getList().size() + ")");
            mTvArticlesReply.setText("" + data.getList().size());
            mTvReplySort.setVisibility(View.VISIBLE);
            mTvArticlesReply.setVisibility(View.VISIBLE);
        }
        // Empties the nested reply list of each previous comment before those comments are dropped
        // from the shared list.
        for (int i = 0; i < replies.size(); i++) {
            replies.get(i).getReplyList().clear();
        }
        // Refilled in place rather than replaced, because the adapter and the item touch listener
        // hold this exact list instance.
        replies.clear();
        replies.addAll(data.getList());
        // Hands the same list back to the adapter and forces a full redraw.
        commentAdapter.setNewData(replies);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * type is "1" to like and "0" to unlike, as chosen by the list click. Success reloads the
     * comments with the current sort so that counts and like states refresh.
     */
    private void likeComment(String type, String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", articleId);
        params.put("type", type);
        params.put("comment_id", commentId);
        if (articleType.equals("1")) {
            JieyouApi.likeRecordComment(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else if (articleType.equals("2")) {
            JieyouApi.likeTestComment(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.likeIndexComment(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        }
    }

    /**
     * type "1" collects and "0" cancels. On success it toasts the matching message and reloads the
     * whole detail, which reruns showDetail, refreshes the icon from the new isCollect and reloads
     * the page.
     */
    private void collectArticle(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", articleId);
        params.put("type", type);
        if (articleType.equals("1")) {
            JieyouApi.collectRecord(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    if (type.equals("1")) {
                        ToastUtil.show("收藏成功");
                    } else {
                        ToastUtil.show("取消成功");
                    }
                    loadDetail();
                }
            }, this, AccountModel.getInstance().isLogin());
        } else if (articleType.equals("2")) {
            JieyouApi.collectTest(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    if (type.equals("1")) {
                        ToastUtil.show("收藏成功");
                    } else {
                        ToastUtil.show("取消成功");
                    }
                    loadDetail();
                }
            }, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.collectIndex(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    if (type.equals("1")) {
                        ToastUtil.show("收藏成功");
                    } else {
                        ToastUtil.show("取消成功");
                    }
                    loadDetail();
                }
            }, this, AccountModel.getInstance().isLogin());
        }
    }

    //文章页面操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleActionEvent event) {
        if (event.getAction().equals("1")) {
            //删除
            Map<String, String> params = new HashMap<>();
            // A CEvent of type "1" supplies its comment id from getcIds, and any other type from
            // getcId. Only comment_id is sent; deleteComment adds nothing else.
            if (event.getEvent().getType().equals("1")) {
                params.put("comment_id", event.getEvent().getcIds());
            } else {
                params.put("comment_id", event.getEvent().getcId());
            }
            deleteComment(params);
        } else if (event.getAction().equals("2")) {
            //回复
            UIHelper.showReplyDialog(getActivity(), "1", articleId, event.getEvent().getcId(), event.getEvent().getuId(), event.getEvent().getContent());
        }
    }

    //评论编辑事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentEditEvent replyEvent) {
        // Always sends art_id and the text. comment_id and reply_user are added only when the
        // event has a non-empty comment id, so a top-level comment posts just the first two.
        CEvent event = replyEvent.getEvent();
        Map<String, String> params = new HashMap<>();
        params.put("art_id", articleId);
        params.put("comment", event.getContent());
        if (EmptyUtils.isNotEmpty(event.getcId())) {
            params.put("comment_id", event.getcId());
            params.put("reply_user", event.getuId());
        }
        // Only type "1" edits are posted from here; other types are ignored by this fragment.
        if (replyEvent.getType().equals("1")) {
            postReply(params);
        }
    }

    //回复
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReplyClickEvent event) {
        if (AccountModel.getInstance().isLogin()) {
            // commentPosition indexes the shared replies list, and replyPosition indexes that
            // comment's nested reply list, whose element is cast to ReplysEntity.
            replyPosition = event.getReplyPosition();
            replyGroupPosition = event.getCommentPosition();
            // Resets the adapter's selectState to 0 before a dialog opens.
            commentAdapter.selectState = 0;
            ReplysEntity item = (ReplysEntity) replies.get(event.getCommentPosition()).getReplyList().get(event.getReplyPosition());
            // For your own reply, the delete dialog gets the parent comment id and the reply id.
            // Otherwise the reply dialog targets the parent comment id but is addressed to the
            // reply's author.
            if (item.getIsMine() == 1) {
                UIHelper.showCDelDialog(getActivity(), "1", new CEvent("1", articleId, replies.get(event.getCommentPosition()).getId() + "", item.getId() + "", item.getUid() + "", item.getName()));
            } else {
                UIHelper.showReplyDialog(getActivity(), "1", articleId, replies.get(event.getCommentPosition()).getId() + "", item.getUid() + "", item.getName() + "");
            }
        } else {
            UIHelper.goLoginPage(getActivity());
        }
    }

    //评论操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentEvent event) {
        // Only type "1" is acted on: the comment id goes to markUseful, and other types do nothing
        // here.
        if (event.getType().equals("1")) {
            //设为最佳评论
            Map<String, String> params = new HashMap<>();
            params.put("comment_id", event.getCommentId());
            markUseful(params);
        }
    }

    //分享操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent event) {
        // without the share config no share action was made: only the browser and copy options act
        if (shareAction == null && !event.getType().equals("9") && !event.getType().equals("10")) {
            return;
        }
        // Types "5" to "8" only pick a platform and then reach share() below. "9" and "10" return
        // early, so they work even without a share action. Any other type, when shareAction
        // exists, leaves the switch and shares with whatever platform is already set.
        switch (event.getType()) {
            case "5":
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case "6":
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "7":
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case "8":
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case "9":
                // Opens the detail URL through an ACTION_VIEW intent, which the system resolves to
                // an app that can show it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(detail.getUrl());
                intent.setData(content_url);
                startActivity(intent);
                return;
            case "10":
                // Uses the android.text ClipboardManager, whose setText puts the plain URL on the
                // clipboard.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(detail.getUrl());
                ToastUtil.show("链接复制成功");
                return;
        }
        shareAction.share();
    }

    /**
     * Uses a single endpoint for every articleType, sending only comment_id. Success reloads the
     * comments so the change shows up.
     */
    private void markUseful(Map<String, String> params) {
        JieyouApi.markUseful(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                loadComments(sortOrder);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Posts the params built in the CommentEditEvent handler to the comment endpoint for
     * articleType, then reloads the comments with the current sort.
     */
    private void postReply(Map<String, String> params) {
        if (articleType.equals("1")) {
            JieyouApi.commentRecord(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else if (articleType.equals("2")) {
            JieyouApi.commentTest(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.commentIndex(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        }
    }

    /**
     * Deletes through the endpoint for articleType, where the third family uses
     * deleteCounselAnswer. Success reloads the comments.
     */
    private void deleteComment(Map<String, String> params) {
        if (articleType.equals("1")) {
            JieyouApi.deleteRecordComment(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else if (articleType.equals("2")) {
            JieyouApi.deleteTestComment(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.deleteCounselAnswer(params, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                    loadComments(sortOrder);
                }
            }, this, AccountModel.getInstance().isLogin());
        }
    }


    /**
     * Keeps default URL loading and SSL handling; it exists so that onPageFinished can inject the
     * image script and reveal the bottom UI.
     */
    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load in this WebView; onDestroy detaches this client first, so
            // the blank teardown load never reaches here.
            injectImageClickScript();
            hideLoading();
            if (mWvDetailContent != null) {
                // An isNew of "1" shows the admire row and any other non-empty value hides it;
                // null or empty leaves its visibility unchanged.
                if (EmptyUtils.isNotEmpty(detail.getIsNew())) {
                    if (detail.getIsNew().equals("1")) {
                        mLlDetailAdmire.setVisibility(View.VISIBLE);
                    } else {
                        mLlDetailAdmire.setVisibility(View.GONE);
                    }
                }
                // The bottom action bar is only shown once a page has finished loading.
                mLlDetailBottom.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Its public method is callable from page JavaScript as window.imageListener.openImage. Like
     * any JavascriptInterface method, it runs on a WebView background thread rather than the main
     * thread.
     */
    public class ImageBridge {
        @JavascriptInterface
        public void openImage(String urls, String currentImg) {
            // String.split drops trailing empty strings, so the script's trailing comma adds no
            // blank entry; "a.png,c.png," gives two URLs.
            String[] imgs = urls.split(",");
            ArrayList<String> images = new ArrayList<>();
            for (String url : imgs) {
                images.add(url);
            }
            int position = 0;
            // The last entry that equals the clicked src wins, and the position stays 0 when none
            // matches. Clicking c.png in [a.png, c.png] opens the viewer at index 1.
            for (int i = 0; i < images.size(); i++) {
                if (currentImg.equals(images.get(i))) {
                    position = i;
                }
            }
            LogUtil.log("图片连接：" + images.toString() + "   第几个：" + position);
            // The viewer gets the whole list, starts at the clicked image, shows the position
            // number and has downloading turned off.
            PictureConfig options = new PictureConfig.Builder()
                    .setListData(images)
                    .setPosition(position)
                    .setIsShowNumber(true)
                    .needDownload(false)
                    .build();
            ImagePagerActivity.startActivity(getActivity(), options);
        }
    }
}
