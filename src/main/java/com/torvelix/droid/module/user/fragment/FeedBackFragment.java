/*
 * Collects user feedback: one or more of three type toggles, a description capped at 200
 * characters, an optional contact, and up to three uploaded pictures. Pictures are picked through
 * ImagePicker with request code 1 and uploaded at once in onActivityResult. The PicEntity items
 * the server returns are appended to picList, which backs a horizontal list; tapping an item opens
 * a pager viewer, and its child view removes it. maxPicCount tracks free slots and is pushed to
 * the picker's select limit after each pick, failed upload or removal. On submit, the selected
 * labels and the picture ids are joined and sent with the text.
 */
package com.torvelix.droid.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.user.adapter.FeedbackPicAdapter;
import com.torvelix.droid.util.FilePathResolver;
import com.torvelix.droid.util.common.SimpleTextWatcher;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 简介：  意见反馈
 */

public class FeedBackFragment extends BaseFragment3 {

    @BindView(R.id.iv_feedback_one)
    ImageView mIvFeedbackOne;

    @BindView(R.id.iv_feedback_two)
    ImageView mIvFeedbackTwo;

    @BindView(R.id.iv_feedback_three)
    ImageView mIvFeedbackThree;
    @BindView(R.id.tv_pic_num)
    TextView mTvPicNum;
    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;
    @BindView(R.id.tv_feedback_num)
    TextView mTvFeedbackNum;
    @BindView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @BindView(R.id.rv_feedback_pic)
    RecyclerView mRvFeedbackPic;
    @BindView(R.id.et_feedback_contact)
    EditText mEtFeedbackContact;
    @BindView(R.id.tv_feedback_submit)
    TextView mTvFeedbackSubmit;//提交按钮
    /**
     * Holds files from the latest pick only; onAfter clears it when each upload call ends, so the
     * next pick does not resend older files.
     */
    private List<File> selectedFiles = new ArrayList<>();
    private FeedbackPicAdapter picAdapter;
    /**
     * Server-returned picture entries: their ids go into the submit request and their image URLs
     * into the viewer.
     */
    private List<PicEntity> picList = new ArrayList<>();
    /**
     * Free picture slots out of three, not the total cap; it starts at 3 and shrinks as pictures
     * are picked.
     */
    private int maxPicCount = 3;
    private String feedbackType;

    public static FeedBackFragment newInstance() {
        Bundle bundle = new Bundle();
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("意见反馈");
        // Set at view creation so the first pick can take all three slots.
        ImagePicker.getInstance().setSelectLimit(maxPicCount);
        mEtFeedbackContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // At 200 characters or fewer only the counter updates. Above that, the text is cut
                // to its first 200 characters and the cursor is moved to the end; that setText
                // fires this watcher again at length 200, which shows "200/200". For example,
                // pasting 250 characters leaves 200.
                if (s.length() <= 200) {
                    mTvFeedbackNum.setText(s.length() + "/200");
                }else {
                    mEtFeedbackContent.setText(String.valueOf(s).substring(0,200));
                    mEtFeedbackContent.setSelection(200);
                }
            }
        });



        picAdapter = new FeedbackPicAdapter(picList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFeedbackPic.setLayoutManager(manager);
        mRvFeedbackPic.setAdapter(picAdapter);
        mRvFeedbackPic.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            // 打开图片浏览，从点击的图片开始
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                PictureConfig options = new PictureConfig.Builder()
                .setListData(getPicUrls())
                .setPosition(position)
                .setIsShowNumber(true)
                .needDownload(false)
                .build();
                ImagePagerActivity.startActivity(getActivity(), options);
            }

            // 删除点击的图片
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Removing one picture frees a slot, so the add button comes back and the limit
                // becomes 3 minus the remaining count; for example, 2 pictures left gives a limit
                // of 1.
                picList.remove(position);
                maxPicCount = 3 - picList.size();
                ImagePicker.getInstance().setSelectLimit(maxPicCount);
                mIvAddPic.setVisibility(View.VISIBLE);
                mTvPicNum.setText(picList.size() + "/" + 3);
                picAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * Builds the URLs in picList order, so the tapped position in the viewer opens the same
     * picture.
     */
    private ArrayList<String> getPicUrls() {
        ArrayList<String> picUrls = new ArrayList<>();
        for(PicEntity info:picList) {
            picUrls.add(info.getImg());
        }
        return picUrls;
    }

    @OnClick({R.id.rl_feedbac_one, R.id.rl_feedbac_two, R.id.rl_feedbac_three, R.id.tv_feedback_submit,R.id.iv_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_feedbac_one:
                // Each type row toggles its check mark, and that visibility is the only selected
                // state that submit reads.
                if (mIvFeedbackOne.getVisibility() == View.VISIBLE) {
                    mIvFeedbackOne.setVisibility(View.GONE);
                } else {
                    mIvFeedbackOne.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_feedbac_two:
                if (mIvFeedbackTwo.getVisibility() == View.VISIBLE) {
                    mIvFeedbackTwo.setVisibility(View.GONE);
                } else {
                    mIvFeedbackTwo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_feedbac_three:
                if (mIvFeedbackThree.getVisibility() == View.VISIBLE) {
                    mIvFeedbackThree.setVisibility(View.GONE);
                } else {
                    mIvFeedbackThree.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_feedback_submit:
                String content = mEtFeedbackContent.getText().toString();
                String contact = mEtFeedbackContact.getText().toString();

                List<String> ids = new ArrayList<>();
                // Ids are joined with commas and no trailing comma; for example, ids 7 and 9 give
                // "7,9", and with no pictures the string is empty.
                for ( PicEntity info : picList ) {
                    ids.add(info.getId() + "");
                }
                StringBuffer idBuf = new StringBuffer();
                for (  int i = 0; i < ids.size(); i++ ) {
                    idBuf.append(ids.get(i));
                    if ( i != ids.size() - 1 ) {
                        idBuf.append(",");
                    }
                }

                // Rebuilt from the toggles on each submit. Labels are appended with no separator
                // in the fixed order one, two, three; for example, the first and third toggles
                // give "功能异常其他问题".
                if(mIvFeedbackOne.getVisibility()==View.VISIBLE){
                    feedbackType="功能异常";

                }else {
                    feedbackType="";
                }

                if(mIvFeedbackTwo.getVisibility()==View.VISIBLE){
                    if(EmptyUtils.isNotEmpty(feedbackType)){
                        feedbackType=feedbackType+"产品建议";
                    }else {
                        feedbackType="产品建议";
                    }

                }else {
                    if(feedbackType.contains("产品建议")){
                        feedbackType=  feedbackType.replace("产品建议","");
                    }
                }
                if(mIvFeedbackThree.getVisibility()==View.VISIBLE){
                    if(EmptyUtils.isNotEmpty(feedbackType)){
                        feedbackType=feedbackType+"其他问题";
                    }else {
                        feedbackType="其他问题";
                    }

                }else {
                    if(feedbackType.contains("其他问题")){
                        feedbackType=  feedbackType.replace("其他问题","");
                    }
                }

                // A type and a non-empty description are required; contact and pictures may be
                // empty.
                if(EmptyUtils.isNotEmpty(feedbackType)){
                    if(EmptyUtils.isNotEmpty(content)){
                        submitFeedback(feedbackType,contact,content,idBuf.toString());
                    }else {
                        ToastUtil.show("请输入问题描述");
                    }
                }else {
                    ToastUtil.show("请选择要反馈的类型");
                }
                break;
            case R.id.iv_add_pic:
                // Request code 1 here matches the check in onActivityResult.
                UIHelper.addImgQuestions(getActivity(),1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004：图片选择器返回了选中的图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS){
            // With the items result code but a null intent or another request code, only the
            // no-picture message is shown.
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Picks are subtracted from the free slots before the upload. For example, with 1
                // picture held (2 free) and 2 picked, the limit drops to 0 until a removal or a
                // failed upload resets it.
                maxPicCount = maxPicCount - images.size();
                ImagePicker.getInstance().setSelectLimit(maxPicCount);
                for (int i = 0; i < images.size(); ++i) {
                    // Each picked path is resolved through FilePathResolver before it is wrapped
                    // in a File.
                    String imagePath = new FilePathResolver().resolve(images.get(i).path);
                    File file = new File(imagePath);
                    selectedFiles.add(file);
                }
                uploadImages(selectedFiles);

             } else {
                ToastUtil.show("没有选中图片");
            }
        }

    }


    /**
     * 上传图片
     */
    private void uploadImages(final List<File> selectedFiles) {
        showLoading(true);
        UserApi.uploadFiles(selectedFiles, new ApiCallback<BaseResponse<List<PicEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<PicEntity>> listBaseResponse) {
                hideLoading();
                // Items are appended in response order. From three pictures on, the add button
                // hides; below that it stays visible, and the counter shows the count out of 3.
                for ( PicEntity info : listBaseResponse.data ) {
                    picList.add(info);
                }
                if(picList.size()>2){
                    mIvAddPic.setVisibility(View.GONE);
                    mTvPicNum.setText(picList.size() + "/" + 3);
                }else {
                    mIvAddPic.setVisibility(View.VISIBLE);
                    mTvPicNum.setText(picList.size() + "/" + 3);
                }

                picAdapter.notifyDataSetChanged();

            }

            // Nothing was added: the picked count goes back to the free slots.
            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                maxPicCount = 3 - picList.size();
                ImagePicker.getInstance().setSelectLimit(maxPicCount);
            }

            @Override
            public void onAfter(BaseResponse<List<PicEntity>> listBaseResponse, Exception e) {
                super.onAfter(listBaseResponse, e);
                hideLoading();
                // Empties selectedFiles so the next pick starts a fresh upload list.
                selectedFiles.clear();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * 提交意见反馈
     * @param type 反馈类型
     * @param contact 联系方式
     * @param content  反馈内容
     * @param img  图片
     *
     */
    private void submitFeedback(String type, String contact, String content, String img) {
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings: type holds the joined labels, and img holds the
        // comma-joined ids, which may be empty.
        params.put("type", type);
        params.put("contact", contact);
        params.put("content", content);
        params.put("img", img);
        // On business success it shows a confirmation toast and leaves the screen; the current
        // login flag is passed along with the call.
        UserApi.submitFeedback(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                ToastUtil.show("提交成功");
                goBack();
            }
        },this,AccountModel.getInstance().isLogin());

    }


}
