/*
 * Lets the user write a new article or edit an existing one, with a title, body, type and
 * pictures, then sends it to the server. An article id in the arguments switches the screen into
 * edit mode: initView loads the stored article, and the publish action sends an update that
 * carries art_id instead of a new post. Picked images go from the picker result into selectedFiles
 * and are uploaded in one request. The PicEntity items that come back join picList, which the
 * strip shows and whose ids are joined into the img parameter. imageLimit tracks free picture
 * slots against a total of three and is pushed into the ImagePicker singleton whenever it changes.
 * The type arrives through an ArticleTypeEvent after the type dialog, and a successful save posts
 * a RefreshEvent before going back.
 */
package com.torvelix.droid.module.become.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.ArticleTypeEvent;
import com.torvelix.droid.event.RefreshEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.model.entity.PublishEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.question.adapter.FeedbackPicAdapter;
import com.torvelix.droid.util.FilePathResolver;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseArticleFragment extends BaseFragment3 {

    @BindView(R.id.et_articles_title)
    EditText mEtArticlesTitle;
    @BindView(R.id.et_articles_conetnt)
    EditText mEtArticlesConetnt;
    @BindView(R.id.rv_articles_pic)
    RecyclerView mRvArticlesPic;
    @BindView(R.id.iv_articles_add_pic)
    ImageView mIvArticlesAddPic;
    @BindView(R.id.tv_articles_type)
    TextView mTvArticlesType;

    /**
     * 还可选择的图片数量
     */
    private int imageLimit = 3;
    /**
     * 本次选中的图片
     */
    private List<File> selectedFiles = new ArrayList<>();
    /**
     * Shows picList in the horizontal strip; tapping an item opens the full-screen viewer, and
     * tapping a child view removes that picture.
     */
    private FeedbackPicAdapter adapter;
    /**
     * Pictures already on the server for this article. Each id goes into the img parameter and
     * each img path goes to the viewer.
     */
    private List<PicEntity> picList = new ArrayList<>();
    /**
     * Null or empty means a new article; otherwise it is the server id of the article being
     * edited, read once in onCreate.
     */
    private String articlesId;


    /**
     * Pass an empty id for a new article. Both initView and the publish handler treat an empty
     * articlesId as new.
     */
    public static ReleaseArticleFragment newInstance(String articlesId) {
        Bundle args = new Bundle();
        // Stored under articles_id, the key onCreate reads back.
        args.putString("articles_id", articlesId);
        ReleaseArticleFragment fragment = new ReleaseArticleFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, and articlesId then stays null, so initView and the publish
        // action take the new-article path.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            articlesId = getArguments().getString("articles_id");
        }
        // Registered here and unregistered in onDestroy, so the type chosen in the dialog reaches
        // onMessageEvent while this fragment is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release_article;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The publish action checks title, body and type in that order and shows a toast for the
        // first empty one, so nothing is sent until all three are filled.
        setTitle("写文章").setRightText("发布", R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mEtArticlesTitle.getText().toString();
                String content = mEtArticlesConetnt.getText().toString();
                String type = mTvArticlesType.getText().toString();
                if (EmptyUtils.isNotEmpty(title)) {
                    if (EmptyUtils.isNotEmpty(content)) {
                        if (EmptyUtils.isNotEmpty(type)) {
                            // Joins picture ids with commas, e.g. ids 12, 7 and 30 give "12,7,30";
                            // with no pictures img is sent as an empty string.
                            List<String> ids = new ArrayList<>();
                            for (PicEntity picEntity : picList) {
                                ids.add(picEntity.getId() + "");
                            }
                            StringBuffer joinedIds = new StringBuffer();
                            for (int i = 0; i < ids.size(); i++) {
                                joinedIds.append(ids.get(i));
                                if (i != ids.size() - 1) {
                                    joinedIds.append(",");
                                }
                            }
                            // A non-empty articlesId sends an edit that names the article through
                            // art_id; otherwise the same four fields go out as a new post.
                            if (EmptyUtils.isNotEmpty(articlesId)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("art_id", articlesId);
                                params.put("content", content);
                                params.put("img", joinedIds.toString());
                                params.put("title", title);
                                params.put("type", type);
                                updateArticle(params);
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("content", content);
                                params.put("img", joinedIds.toString());
                                params.put("title", title);
                                params.put("type", type);
                                publishArticle(params);
                            }
                        } else {
                            ToastUtil.show("请选择类型");
                        }
                    } else {
                        ToastUtil.show("请输入正文");
                    }
                } else {
                    ToastUtil.show("请输入标题");
                }
            }
        });
        adapter = new FeedbackPicAdapter(picList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvArticlesPic.setLayoutManager(layoutManager);
        mRvArticlesPic.setAdapter(adapter);
        mRvArticlesPic.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(getPicPaths())
                        .setPosition(position)
                        .setIsShowNumber(true).needDownload(false).build();
                ImagePagerActivity.startActivity(getActivity(), config);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemChildClick(quickAdapter, view, position);
                picList.remove(position);
                imageLimit =3 - picList.size();
                mIvArticlesAddPic.setVisibility(View.VISIBLE);
                ImagePicker.getInstance().setSelectLimit(imageLimit);
                adapter.notifyDataSetChanged();
            }
        });
        // Only edit mode fetches the stored article.
        if (EmptyUtils.isNotEmpty(articlesId)) {
            loadArticle();
        }
    }

    /**
     * Fills the form from the server copy of the article. Picture urls and ids come as two
     * parallel lists that are paired by index into PicEntity items, so imgId must hold at least as
     * many entries as imgList.
     */
    private void loadArticle() {
        JieyouApi.getPublishDetail(articlesId, new ApiCallback<BaseResponse<PublishEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<PublishEntity> response) {
                PublishEntity data = response.data;
                mTvArticlesType.setHint("");
                mTvArticlesType.setText(data.getClassify());
                mEtArticlesConetnt.setText(data.getArticleContent());
                mEtArticlesTitle.setText(data.getTitle());
                for (int i = 0; i < data.getImgList().size(); i++) {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setImg(data.getImgList().get(i));
                    picEntity.setId(data.getImgId().get(i));
                    picList.add(picEntity);
                }
                // Subtracts from the current limit instead of resetting it, which relies on it
                // still being 3 here. Two loaded images leave 1; three leave none and hide the add
                // button.
                imageLimit -= picList.size();
                mIvArticlesAddPic.setVisibility(imageLimit > 0 ? View.VISIBLE : View.GONE);
                ImagePicker.getInstance().setSelectLimit(imageLimit);
                adapter.setNewData(picList);
                adapter.notifyDataSetChanged();
            }
        }, this, AccountModel.getInstance().isLogin());
    }


    /**
     * Collects the img of each picture in picList order, so the index lines up with the tapped
     * adapter position handed to the viewer.
     */
    private ArrayList<String> getPicPaths() {
        ArrayList<String> image = new ArrayList<>();
        for (PicEntity entity : picList) {
            image.add(entity.getImg());
        }
        return image;
    }

    @OnClick({R.id.rl_articles_type, R.id.iv_articles_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_articles_type:
                UIHelper.showArticleDialog(getActivity(), mTvArticlesType.getText().toString());
                break;
            case R.id.iv_articles_add_pic:
                ImagePicker.getInstance().setSelectLimit(imageLimit);
                UIHelper.addImgQuestions(getActivity(), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                imageLimit = imageLimit - images.size();
                ImagePicker.getInstance().setSelectLimit(imageLimit);
                for (int i = 0; i < images.size(); i++) {
                    // Each picked path is resolved to a file path and queued in selectedFiles, and
                    // the whole batch then goes up in a single request.
                    FilePathResolver resolver = new FilePathResolver();
                    String filePath = resolver.resolve(images.get(i).path);
                    File file = new File(filePath);
                    selectedFiles.add(file);
                }
                uploadImages(selectedFiles);
            } else {
                ToastUtil.show("没有选中图片");
            }
        }

    }

    /**
     * 图片上传
     */
    private void uploadImages(List<File> images) {
        showLoading(true);
        JieyouApi.uploadQuestionImages(images, new ApiCallback<BaseResponse<List<PicEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<PicEntity>> response) {
                onUploadSuccess(response);
            }

            @Override
            public void onAfter(BaseResponse<List<PicEntity>> response, Exception e) {
                onUploadFinished(response, e);
            }

            // Nothing was attached: the picked count goes back to the free slots.
            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                imageLimit = 3 - picList.size();
                ImagePicker.getInstance().setSelectLimit(imageLimit);
            }

            public void onUploadSuccess(BaseResponse<List<PicEntity>> response) {
                hideLoading();
                List<PicEntity> picEntities = response.data;
                for (PicEntity entity : picEntities) {
                    picList.add(entity);
                }
                if (picList.size() >= 3) {
                    mIvArticlesAddPic.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            // Runs from onAfter. Clearing selectedFiles here stops files from this batch from
            // being sent again with the next pick, since onActivityResult only ever adds to the
            // list.
            public void onUploadFinished(BaseResponse<List<PicEntity>> response, Exception e) {
                super.onAfter(response, e);
                hideLoading();
                selectedFiles.clear();
            }
        }, this, AccountModel.getInstance().isLogin());
    }


    /**
     * On success posts a RefreshEvent, which ReleaseFragment answers by reloading its list, then
     * leaves this screen.
     */
    private void publishArticle(Map<String, String> params) {
        JieyouApi.publishArticle(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                EventBus.getDefault().post(new RefreshEvent("1"));
                goBack();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Follows the same success path as publishArticle, but goes through the edit endpoint, with
     * art_id in params.
     */
    private void updateArticle(Map<String, String> params) {
        JieyouApi.editPublish(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                EventBus.getDefault().post(new RefreshEvent("1"));
                goBack();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Receives the type chosen in the dialog opened from the type row, on the main thread because
     * it writes to a view; the hint is cleared first, as loadArticle does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleTypeEvent event) {
        mTvArticlesType.setHint("");
        mTvArticlesType.setText(event.getType());
    }

}
