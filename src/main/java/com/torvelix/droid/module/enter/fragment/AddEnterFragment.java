/*
 * Runs a form for applying as a consultant or, when an id argument is given, for editing the
 * user's own profile, which is first fetched and written into the views. The avatar, ID front and
 * ID back slots hold one image each, and two grids hold up to six. A picker is launched with
 * request codes 1 to 5, onActivityResult turns the picked paths into files, and uploadImages
 * stores the returned entries in the matching list. Next validates the fields in a fixed order and
 * sends one parameter map to create or update the profile. Address options come from an asset JSON
 * file.
 */
package com.torvelix.droid.module.enter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.event.EnterSelectEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.model.entity.JsonBean;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.enter.adapter.PicAdapter;
import com.torvelix.droid.util.FilePathResolver;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.ui.ImageLoadUtils;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.address.AssetReader;
import com.torvelix.droid.widget.address.OptionsPickerView;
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
import org.json.JSONArray;

/**
 * Each image slot keeps two lists: a File list holds picks waiting for upload, and a PicEntity
 * list holds uploaded or loaded images. A single slot counts as filled when its PicEntity list is
 * non-empty, and its close icon is shown and hidden together with that list.
 */
public class AddEnterFragment extends BaseFragment3 {
    @BindView(R.id.cb_enter_men)
    CheckBox mCbEnterMen;
    @BindView(R.id.cb_enter_women)
    CheckBox mCbEnterWomen;
    @BindView(R.id.iv_enter_one_close)
    ImageView mIvEnterOneClose;
    @BindView(R.id.iv_enter_pic)
    ImageView mIvEnterPic;
    @BindView(R.id.iv_enter_two_close)
    ImageView mIvEnterTwoClose;
    @BindView(R.id.iv_enter_id_z)
    ImageView mIvEnterIdZ;
    @BindView(R.id.iv_enter_three_close)
    ImageView mIvEnterThreeClose;
    @BindView(R.id.iv_enter_id_f)
    ImageView mIvEnterIdF;
    @BindView(R.id.et_enter_name)
    EditText mEtEnterName;
    @BindView(R.id.et_enter_age)
    EditText mEtEnterAge;
    @BindView(R.id.tv_make_address)
    TextView mTvMakeAddress;
    @BindView(R.id.et_make_id)
    EditText mEtMakeId;
    @BindView(R.id.tv_enter_id)
    TextView mTvEnterId;
    @BindView(R.id.tv_enter_xl)
    TextView mTvEnterXl;
    @BindView(R.id.et_enter_des)
    EditText mEtEnterDes;
    @BindView(R.id.et_enter_tx)
    EditText mEtEnterTx;
    @BindView(R.id.et_enter_ly)
    EditText mEtEnterLy;
    @BindView(R.id.rv_enter_xl)
    RecyclerView mRvEnterXl;
    @BindView(R.id.tv_enter_xl_num)
    TextView mTvEnterXlNum;
    @BindView(R.id.rv_enter_zz)
    RecyclerView mRvEnterZz;
    @BindView(R.id.tv_enter_zz_num)
    TextView mTvEnterZzNum;

    /**
     * Set from the server response in loadConsultantDetail and read there to fill the form.
     */
    private ConsultantDetailEntity consultantDetail;
    /**
     * The grid lists hold images followed, while fewer than six are present, by one add tile
     * marked with isAdd "1". The tile is expected as the last entry, and collectImgUrls leaves it
     * out.
     */
    private List<PicEntity> xlPics = new ArrayList<>();
    private List<PicEntity> zzPics = new ArrayList<>();
    private String consultantId;
    /**
     * Sex code sent as the sex parameter; updateSex maps "1" to the men box and "2" to the women
     * box.
     */
    private String sex = "1";
    private PicAdapter xlAdapter, zzAdapter;
    /**
     * Free slots left in the education grid out of six. It drops as soon as images are picked,
     * comes back if their upload fails, and is recomputed from the list size when an image is
     * removed. It is also the ImagePicker select limit set before the grid's picker opens.
     */
    private int xlRemaining = 6;
    private int zzRemaining = 6;
    /**
     * Picked files waiting for upload. uploadImages sends each list whole and its onAfter empties
     * it, so a later pick does not resend earlier files.
     */
    private List<File> avatarFiles = new ArrayList<>();
    /**
     * Uploaded or loaded images for the single slots. The first entry's img is what gets
     * submitted, and an empty list means the slot is unset, which blocks submission.
     */
    private List<PicEntity> avatarPics = new ArrayList<>();
    private List<File> idFrontFiles = new ArrayList<>();
    private List<PicEntity> idFrontPics = new ArrayList<>();
    private List<File> idBackFiles = new ArrayList<>();
    private List<PicEntity> idBackPics = new ArrayList<>();
    private List<File> xlFiles = new ArrayList<>();
    private List<File> zzFiles = new ArrayList<>();
    /**
     * 解析省市区的json数据
     */
    private ArrayList<JsonBean> jsonBeans = new ArrayList<>();


    /**
     * 各省的城市列表，以及各城市的地区列表
     */
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    /**
     * Third address level: for each province, one list of area names per city, built in step with
     * cityItems.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

    /**
     * Stores the consultant id under "id". A null or empty id puts the fragment in new-application
     * mode, and any other value puts it in edit mode.
     */
    public static AddEnterFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        AddEnterFragment fragment = new AddEnterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, which leaves consultantId null and the form in new-application
        // mode.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            consultantId = getArguments().getString("id");
        }
        // Registered for the fragment's lifetime so that onMessageEvent can receive
        // EnterSelectEvent messages whose types match the keys passed to showEnterDialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_enter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // New application: EnterWebFragment is pushed on top, and each grid is seeded with only
        // its add tile, which matches the starting count of six free slots. Edit mode leaves both
        // grid lists empty until loadConsultantDetail fills them.
        if (EmptyUtils.isEmpty(consultantId)) {
            setTitle("入驻咨询师");
            startFragment(EnterWebFragment.newInstance());
            for (int i = 0; i < 1; i++) {
                PicEntity picEntity = new PicEntity();
                picEntity.setIsAdd("1");
                xlPics.add(picEntity);
            }
            for (int i = 0; i < 1; i++) {
                PicEntity picEntity = new PicEntity();
                picEntity.setIsAdd("1");
                zzPics.add(picEntity);
            }
            // Applies the default "1" to the checkboxes; in edit mode the loaded value is applied
            // instead.
            updateSex(sex);
        } else {
            setTitle("管理资料");
            loadConsultantDetail();
        }
        // The adapters wrap the same list objects that the handlers and callbacks below change, so
        // calling notifyDataSetChanged refreshes them.
        xlAdapter = new PicAdapter(xlPics);
        mRvEnterXl.setLayoutManager(new GridLayoutManager(getActivity(), 4));//4列，纵向
        mRvEnterXl.setAdapter(xlAdapter);
        // Only child clicks are handled. The close icon removes an image, and the picture either
        // opens the viewer or, on the add tile, opens the picker.
        mRvEnterXl.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Removing from a full grid (remaining 0, no tile) appends the add tile back,
                    // and the free count is then rebuilt from the list size minus that tile.
                    // Example: with six images, removing one leaves five plus the tile, so
                    // remaining is 6 - 5 = 1 and the label reads 5/6. With four images plus the
                    // tile, removing one gives 6 - 3 = 3 and 3/6.
                    case R.id.iv_enter_close:
                        xlPics.remove(position);
                        if (xlRemaining == 0) {
                            PicEntity picEntity = new PicEntity();
                            picEntity.setIsAdd("1");
                            xlPics.add(picEntity);
                        }
                        xlRemaining = 6 - (xlPics.size() - 1);
                        LogUtil.d("数量：" + xlPics.size() + "  " + xlRemaining);
                        mTvEnterXlNum.setText(xlPics.size() - 1 + "/6");
                        // ImagePicker.getInstance() returns one shared picker, so its limit is
                        // reset to this grid's free slots.
                        ImagePicker.getInstance().setSelectLimit(xlRemaining);
                        xlAdapter.notifyDataSetChanged();
                        break;
                    // A real image opens the viewer over all of the grid's images at the tapped
                    // position. The add tile instead opens the picker with request code 4, limited
                    // to the free slots.
                    case R.id.iv_enter_pic:
                        if (EmptyUtils.isEmpty(xlPics.get(position).getIsAdd())) {
                            // The add tile is always last, so the adapter position also indexes
                            // the filtered list from collectImgUrls.
                            PictureConfig options = new PictureConfig.Builder().setListData(collectImgUrls(xlPics)).setPosition(position).setIsShowNumber(true).needDownload(false).build();
                            ImagePagerActivity.startActivity(getActivity(), options);
                        } else {
                            // The limit is set right before launching because the single-image
                            // slots set the same shared limit to 1.
                            ImagePicker.getInstance().setSelectLimit(xlRemaining);
                            UIHelper.addImgQuestions(getActivity(), 4);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        zzAdapter = new PicAdapter(zzPics);
        mRvEnterZz.setLayoutManager(new GridLayoutManager(getActivity(), 4));//4列，纵向
        mRvEnterZz.setAdapter(zzAdapter);
        // Same behaviour as the education grid, applied to the qualification grid with its own
        // list, counter, label and request code 5.
        mRvEnterZz.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.iv_enter_close:
                        // Same recount as the education grid: remaining becomes 6 minus the images
                        // left, not counting the add tile.
                        zzPics.remove(position);
                        if (zzRemaining == 0) {
                            PicEntity picEntity = new PicEntity();
                            picEntity.setIsAdd("1");
                            zzPics.add(picEntity);
                        }
                        zzRemaining = 6 - (zzPics.size() - 1);
                        LogUtil.d("数量：" + zzPics.size() + "  " + zzRemaining);
                        mTvEnterZzNum.setText(zzPics.size() - 1 + "/6");
                        ImagePicker.getInstance().setSelectLimit(zzRemaining);
                        zzAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_enter_pic:
                        if (EmptyUtils.isEmpty(zzPics.get(position).getIsAdd())) {
                            PictureConfig options = new PictureConfig.Builder().setListData(collectImgUrls(zzPics)).setPosition(position).setIsShowNumber(true).needDownload(false).build();
                            ImagePagerActivity.startActivity(getActivity(), options);
                        } else {
                            ImagePicker.getInstance().setSelectLimit(zzRemaining);
                            UIHelper.addImgQuestions(getActivity(), 5);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //初始化数据
        initAddressData();
    }

    /**
     * Fetches the logged-in user's own consultant profile and writes it into the form;
     * consultantId is not passed here and only selects this mode. Each single slot gets one entry
     * holding the server image and shows its close icon. Each grid gets its images, followed by
     * the add tile when there are fewer than six.
     */
    private void loadConsultantDetail() {
        JieyouApi.getMyCounsellorDetail(new ApiCallback<BaseResponse<ConsultantDetailEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<ConsultantDetailEntity> response) {
                consultantDetail = response.data;
                mEtEnterName.setText(consultantDetail.getNickName());
                // The numeric sex is turned into a string so updateSex can compare it with "1" and
                // "2".
                updateSex(consultantDetail.getSex() + "");
                mEtEnterAge.setText(consultantDetail.getAge() + "");
                mTvMakeAddress.setText(consultantDetail.getAddress());
                mTvEnterId.setText(consultantDetail.getIdType());
                mEtMakeId.setText(consultantDetail.getIdNumber());
                mTvEnterXl.setText(consultantDetail.getEdu());
                mEtEnterDes.setText(consultantDetail.getIntro());
                mEtEnterTx.setText(consultantDetail.getJobTitle());
                mEtEnterLy.setText(consultantDetail.getGoodAt());
                //头像
                PicEntity avatarPic = new PicEntity();
                avatarPic.setImg(consultantDetail.getAvatar());
                avatarPics.add(avatarPic);
                ImageLoadUtils.loadImage(getActivity(), avatarPics.get(0).getImg(), mIvEnterPic);
                mIvEnterOneClose.setVisibility(View.VISIBLE);

                //身份证正面照
                PicEntity idFrontPic = new PicEntity();
                idFrontPic.setImg(consultantDetail.getIdImgF());
                idFrontPics.add(idFrontPic);
                ImageLoadUtils.loadImage(getActivity(), idFrontPics.get(0).getImg(), mIvEnterIdZ);
                mIvEnterTwoClose.setVisibility(View.VISIBLE);

                //身份证反面照
                PicEntity idBackPic = new PicEntity();
                idBackPic.setImg(consultantDetail.getIdImgB());
                idBackPics.add(idBackPic);
                ImageLoadUtils.loadImage(getActivity(), idBackPics.get(0).getImg(), mIvEnterIdF);
                mIvEnterThreeClose.setVisibility(View.VISIBLE);

                //学历
                String eduPapers[] = consultantDetail.getEduPapers().split(",");//学历证明
                for (int i = 0; i < consultantDetail.getEduList().size(); i++) {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setImg(consultantDetail.getEduList().get(i));
                    picEntity.setId(eduPapers[i]);
                    xlPics.add(picEntity);
                }

                // The grid list is empty before this in edit mode, so remaining becomes six minus
                // the loaded count. Example: four images leave 2 free, the tile is appended and
                // the label stays 4/6. Six images leave 0 free, get no tile, and the label reads
                // 6/6.
                xlRemaining -= xlPics.size();
                mTvEnterXlNum.setText(xlPics.size() + "/6");
                if (xlPics.size() < 6) {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setIsAdd("1");
                    xlPics.add(picEntity);
                    mTvEnterXlNum.setText(xlPics.size() - 1 + "/6");
                }
                xlAdapter.setNewData(xlPics);
                xlAdapter.notifyDataSetChanged();

                //资质证书
                String qualifyPapers[] = consultantDetail.getQualifyPapers().split(",");//资质证明
                for (int i = 0; i < consultantDetail.getQualifyList().size(); i++) {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setImg(consultantDetail.getQualifyList().get(i));
                    picEntity.setId(qualifyPapers[i]);
                    zzPics.add(picEntity);
                }

                // Same count, label and add-tile rule as the education grid.
                zzRemaining -= zzPics.size();
                mTvEnterZzNum.setText(zzPics.size() + "/6");
                if (zzPics.size() < 6) {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setIsAdd("1");
                    zzPics.add(picEntity);
                    mTvEnterZzNum.setText(zzPics.size() - 1 + "/6");
                }
                zzAdapter.setNewData(zzPics);
                zzAdapter.notifyDataSetChanged();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Handles taps on the single-image slots, their close icons, the sex boxes, the education,
     * ID-type and address rows, and the Next button. Request codes 1, 2 and 3 passed to the picker
     * identify the avatar, ID front and ID back slots in onActivityResult.
     */
    @OnClick({R.id.cb_enter_men, R.id.cb_enter_women, R.id.iv_enter_id_f, R.id.iv_enter_id_z, R.id.iv_enter_one_close, R.id.iv_enter_two_close, R.id.rl_enter_xl, R.id.rl_enter_id, R.id.tv_enter_next, R.id.iv_enter_pic, R.id.rl_enter_address, R.id.iv_enter_three_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_enter_address:
                showAddressPicker();
                break;
            case R.id.iv_enter_pic:
                // A visible close icon marks a filled slot, so a tap shows its image. An empty
                // slot opens the picker for one image with request code 1.
                if (mIvEnterOneClose.getVisibility() == View.VISIBLE) {
                    PictureConfig options = new PictureConfig.Builder().setListData(collectImgUrls(avatarPics)).setPosition(0).setIsShowNumber(true).needDownload(false).build();
                    ImagePagerActivity.startActivity(getActivity(), options);
                } else {
                    ImagePicker.getInstance().setSelectLimit(1);
                    UIHelper.addImgQuestions(getActivity(), 1);
                }
                break;
            case R.id.iv_enter_one_close:
                // Clears the slot's uploaded image, so it is no longer submitted, and shows the add
                // drawable again.
                avatarPics.clear();
                mIvEnterOneClose.setVisibility(View.GONE);
                ImageLoadUtils.loadImageRes(getActivity(), R.mipmap.enter_add_pic, mIvEnterPic);
                break;
            case R.id.iv_enter_id_z:
                // mIvEnterIdZ is tied to idFrontPics and request code 2, and is sent as id_img_f.
                if (mIvEnterTwoClose.getVisibility() == View.VISIBLE) {
                    PictureConfig options = new PictureConfig.Builder().setListData(collectImgUrls(idFrontPics)).setPosition(0).setIsShowNumber(true).needDownload(false).build();
                    ImagePagerActivity.startActivity(getActivity(), options);
                } else {
                    ImagePicker.getInstance().setSelectLimit(1);
                    UIHelper.addImgQuestions(getActivity(), 2);
                }
                break;
            // Emptying idFrontPics makes the Next check for the front image fail until a new
            // upload succeeds.
            case R.id.iv_enter_two_close:
                idFrontPics.clear();
                mIvEnterTwoClose.setVisibility(View.GONE);
                ImageLoadUtils.loadImageRes(getActivity(), R.mipmap.enter_add_pic, mIvEnterIdZ);
                break;
            case R.id.iv_enter_id_f:
                // mIvEnterIdF is tied to idBackPics and request code 3, and is sent as id_img_b.
                if (mIvEnterThreeClose.getVisibility() == View.VISIBLE) {
                    PictureConfig options = new PictureConfig.Builder().setListData(collectImgUrls(idBackPics)).setPosition(0).setIsShowNumber(true).needDownload(false).build();
                    ImagePagerActivity.startActivity(getActivity(), options);
                } else {
                    ImagePicker.getInstance().setSelectLimit(1);
                    UIHelper.addImgQuestions(getActivity(), 3);
                }
                break;
            case R.id.iv_enter_three_close:
                idBackPics.clear();
                mIvEnterThreeClose.setVisibility(View.GONE);
                ImageLoadUtils.loadImageRes(getActivity(), R.mipmap.enter_add_pic, mIvEnterIdF);
                break;
            case R.id.cb_enter_women:
                updateSex("2");
                break;
            case R.id.cb_enter_men:
                updateSex("1");
                break;
            // Passes the row key and current text; onMessageEvent applies events of type "xl" to
            // this row and "id" to the ID-type row below.
            case R.id.rl_enter_xl:
                UIHelper.showEnterDialog(getActivity(), "xl", mTvEnterXl.getText().toString());
                break;
            case R.id.rl_enter_id:
                UIHelper.showEnterDialog(getActivity(), "id", mTvEnterId.getText().toString());
                break;
            case R.id.tv_enter_next:
                // All fields are read as raw text. Age and address are sent as they are and are
                // not checked below.
                String name = mEtEnterName.getText().toString();
                String age = mEtEnterAge.getText().toString();
                String address = mTvMakeAddress.getText().toString();
                String idType = mTvEnterId.getText().toString();
                String idNumber = mEtMakeId.getText().toString();
                String edu = mTvEnterXl.getText().toString();
                String intro = mEtEnterDes.getText().toString();
                String jobTitle = mEtEnterTx.getText().toString();
                String goodAt = mEtEnterLy.getText().toString();

                List<String> eduImgIds = new ArrayList<>();
                List<String> zzImgIds = new ArrayList<>();
                StringBuffer eduPapers = new StringBuffer();
                StringBuffer qualifyPapers = new StringBuffer();

                // Only entries with a non-empty id are gathered, so an image without one adds
                // nothing to the id string.
                for (PicEntity item : xlPics) {
                    if (EmptyUtils.isNotEmpty(item.getId())) {
                        eduImgIds.add(item.getId() + "");
                    }
                }
                // Joins the ids with commas, none after the last: ids 11, 12 and 13 give
                // "11,12,13", and an empty list gives an empty string.
                for (int i = 0; i < eduImgIds.size(); i++) {
                    eduPapers.append(eduImgIds.get(i));
                    if (i != eduImgIds.size() - 1) {
                        eduPapers.append(",");
                    }
                }

                for (PicEntity item : zzPics) {
                    if (EmptyUtils.isNotEmpty(item.getId())) {
                        zzImgIds.add(item.getId() + "");
                    }
                }
                for (int i = 0; i < zzImgIds.size(); i++) {
                    qualifyPapers.append(zzImgIds.get(i));
                    if (i != zzImgIds.size() - 1) {
                        qualifyPapers.append(",");
                    }
                }


                // Checks run in this order, and the first failure shows its toast and stops: name,
                // avatar, ID type, ID number, ID front, ID back, education, intro, title, at least
                // one qualification id, then field of expertise. Education images are not
                // required.
                if (EmptyUtils.isNotEmpty(name)) {
                    if (avatarPics.size() > 0) {
                        if (EmptyUtils.isNotEmpty(idType)) {
                            if (EmptyUtils.isNotEmpty(idNumber)) {
                                if (idFrontPics.size() > 0) {
                                    if (idBackPics.size() > 0) {
                                        if (EmptyUtils.isNotEmpty(edu)) {
                                            if (EmptyUtils.isNotEmpty(intro)) {
                                                if (EmptyUtils.isNotEmpty(jobTitle)) {
                                                    if (zzImgIds.size() > 0) {
                                                        if (EmptyUtils.isNotEmpty(goodAt)) {
                                                            // Single slots are sent as the img of their first
                                                            // entry; the grids are sent as the joined id
                                                            // strings.
                                                            Map<String, String> params = new HashMap<>();
                                                            params.put("nick_name", name);
                                                            params.put("sex", sex);
                                                            params.put("avatar", avatarPics.get(0).getImg());
                                                            params.put("age", age);
                                                            params.put("address", address);
                                                            params.put("id_type", idType);
                                                            params.put("id_number", idNumber);
                                                            params.put("id_img_f", idFrontPics.get(0).getImg());
                                                            params.put("id_img_b", idBackPics.get(0).getImg());
                                                            params.put("edu", edu);
                                                            params.put("edu_papers", eduPapers.toString());
                                                            params.put("intro", intro);
                                                            params.put("job_title", jobTitle);
                                                            params.put("qualify_papers", qualifyPapers.toString());
                                                            params.put("good_at", goodAt);
                                                            // Without an id the profile is registered as new;
                                                            // otherwise the existing one is updated.
                                                            if (EmptyUtils.isEmpty(consultantId)) {
                                                                submitAddConsultant(params);
                                                            } else {
                                                                submitUpdateConsultant(params);
                                                            }
                                                        } else {
                                                            ToastUtil.show("请输入擅长领域");
                                                        }
                                                    } else {
                                                        ToastUtil.show("请上传资质证书");
                                                    }
                                                } else {
                                                    ToastUtil.show("请输入头衔");
                                                }
                                            } else {
                                                ToastUtil.show("请输入个人简介");
                                            }
                                        } else {
                                            ToastUtil.show("请选择学历");
                                        }
                                    } else {
                                        ToastUtil.show("请上传反面证件照");
                                    }
                                } else {
                                    ToastUtil.show("请上传正面证件照");
                                }
                            } else {
                                ToastUtil.show("请输入证件号");
                            }
                        } else {
                            ToastUtil.show("请选择证件类型");
                        }
                    } else {
                        ToastUtil.show("请上传头像");
                    }
                } else {
                    ToastUtil.show("请输入姓名");
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the success page is opened on top of this fragment.
     */
    private void submitAddConsultant(Map<String, String> params) {
        JieyouApi.registerCounselor(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                startFragment(EnterSuccessFragment.newInstance());
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void submitUpdateConsultant(Map<String, String> params) {
        JieyouApi.setCounsellorInfo(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                goBack();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Returns the img of each entry that is not the add tile, in list order, for the picture
     * viewer. An empty list gives an empty result.
     */
    private ArrayList<String> collectImgUrls(List<PicEntity> pics) {
        ArrayList<String> urls = new ArrayList<>();
        for (PicEntity item : pics) {
            if (EmptyUtils.isEmpty(item.getIsAdd())) {
                urls.add(item.getImg());
            }
        }
        return urls;
    }

    /**
     * Stores the code and sets both boxes from it, so only one is checked. A value other than "1"
     * or "2" clears both boxes but is still stored and sent.
     */
    private void updateSex(String sex) {
        this.sex = sex;
        mCbEnterMen.setChecked(sex.equals("1"));
        mCbEnterWomen.setChecked(sex.equals("2"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying picked items are handled; any other result code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Each request code maps to one slot: 1 avatar, 2 ID front, 3 ID back, 4 education
            // grid, 5 qualification grid. Picked paths are resolved to files, added to that slot's
            // pending list, and uploaded as one batch.
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < images.size(); i++) {
                    String path = new FilePathResolver().resolve(images.get(i).path);
                    avatarFiles.add(new File(path));
                }
                uploadImages(avatarFiles, 1);
            } else if (requestCode == 2) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < images.size(); i++) {
                    String path = new FilePathResolver().resolve(images.get(i).path);
                    idFrontFiles.add(new File(path));
                }
                uploadImages(idFrontFiles, 2);
            } else if (requestCode == 3) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i = 0; i < images.size(); i++) {
                    String path = new FilePathResolver().resolve(images.get(i).path);
                    idBackFiles.add(new File(path));
                }
                uploadImages(idBackFiles, 3);
            } else if (requestCode == 4) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Free slots drop as soon as the pick arrives, before the upload, and
                // handleFailure adds them back. Example: 4 free and 3 picked leaves 1 and sets the
                // picker limit to 1; if the upload then fails, remaining returns to 4.
                xlRemaining -= images.size();
                ImagePicker.getInstance().setSelectLimit(xlRemaining);
                for (int i = 0; i < images.size(); i++) {
                    String path = new FilePathResolver().resolve(images.get(i).path);
                    xlFiles.add(new File(path));
                }
                uploadImages(xlFiles, 4);
            } else if (requestCode == 5) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                zzRemaining -= images.size();
                ImagePicker.getInstance().setSelectLimit(zzRemaining);
                for (int i = 0; i < images.size(); i++) {
                    String path = new FilePathResolver().resolve(images.get(i).path);
                    zzFiles.add(new File(path));
                }
                uploadImages(zzFiles, 5);
            } else {
                ToastUtil.show("没有选中图片");
            }
        }
    }

    /**
     * Uploads one batch and routes the returned entries by type, using the same codes as the
     * picker request codes. Loading is shown while the request runs and is hidden on success and
     * again in onAfter.
     */
    private void uploadImages(final List<File> files, final int type) {
        showLoading(true);
        JieyouApi.uploadQuestionImages(files, new ApiCallback<BaseResponse<List<PicEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<PicEntity>> response) {
                hideLoading();
                // Single slots take the whole response list as their new value, replacing any
                // earlier image, and show its first entry.
                if (type == 1) {
                    avatarPics = response.data;
                    ImageLoadUtils.loadImage(getActivity(), response.data.get(0).getImg(), mIvEnterPic);
                    mIvEnterOneClose.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    idFrontPics = response.data;
                    ImageLoadUtils.loadImage(getActivity(), response.data.get(0).getImg(), mIvEnterIdZ);
                    mIvEnterTwoClose.setVisibility(View.VISIBLE);
                } else if (type == 3) {
                    idBackPics = response.data;
                    ImageLoadUtils.loadImage(getActivity(), response.data.get(0).getImg(), mIvEnterIdF);
                    mIvEnterThreeClose.setVisibility(View.VISIBLE);
                } else if (type == 4) {
                    // Drops the add tile, appends the new entries after the existing ones, and
                    // adds the tile back only while there are fewer than six images. Example: two
                    // images plus the tile with three uploaded gives five, label 5/6 and a new
                    // tile. Four images plus the tile with two uploaded gives six, label 6/6 and
                    // no tile. Remaining is not changed here because it was already lowered when
                    // the pick arrived.
                    for (int i = 0; i < xlPics.size(); i++) {
                        if (EmptyUtils.isNotEmpty(xlPics.get(i).getIsAdd())) {
                            xlPics.remove(i);
                        }
                    }
                    for (PicEntity item : response.data) {
                        xlPics.add(item);
                    }
                    mTvEnterXlNum.setText(xlPics.size() + "/6");
                    if (xlPics.size() < 6) {
                        PicEntity picEntity = new PicEntity();
                        picEntity.setIsAdd("1");
                        xlPics.add(picEntity);
                        mTvEnterXlNum.setText(xlPics.size() - 1 + "/6");
                    }
                    xlAdapter.notifyDataSetChanged();
                } else if (type == 5) {
                    // Same rebuild as the education grid, applied to the qualification grid.
                    for (int i = 0; i < zzPics.size(); i++) {
                        if (EmptyUtils.isNotEmpty(zzPics.get(i).getIsAdd())) {
                            zzPics.remove(i);
                        }
                    }
                    for (PicEntity item : response.data) {
                        zzPics.add(item);
                    }
                    mTvEnterZzNum.setText(zzPics.size() + "/6");
                    if (zzPics.size() < 6) {
                        PicEntity picEntity = new PicEntity();
                        picEntity.setIsAdd("1");
                        zzPics.add(picEntity);
                        mTvEnterZzNum.setText(zzPics.size() - 1 + "/6");
                    }
                    zzAdapter.notifyDataSetChanged();
                }
            }

            // Nothing was added to a grid: its picked count goes back to the free slots (the files
            // are cleared after this, in onAfter).
            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                if (type == 4) {
                    xlRemaining += files.size();
                } else if (type == 5) {
                    zzRemaining += files.size();
                }
            }

            @Override
            public void onAfter(BaseResponse<List<PicEntity>> t, Exception e) {
                super.onAfter(t, e);
                hideLoading();
                if (type == 1) {
                    avatarFiles.clear();
                } else if (type == 2) {
                    idFrontFiles.clear();
                } else if (type == 3) {
                    idBackFiles.clear();
                } else if (type == 4) {
                    xlFiles.clear();
                } else if (type == 5) {
                    zzFiles.clear();
                }
            }

        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * 显示选择器
     */
    private void showAddressPicker() {
        // Shows a two-level picker of provinces and cities and writes only the chosen city name
        // into the address field. Example: options1 2 and options2 0 pick the first city of the
        // third province.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String cityName = cityItems.get(options1).get(options2);
                mTvMakeAddress.setText(cityName);
            }
        })
                .setContentTextSize(18)
                .setTextColorOut(getActivity().getResources().getColor(R.color.color_8e9095))
                .setTextColorCenter(getActivity().getResources().getColor(R.color.color_5fa0d8))
                .build();
        // jsonBeans and cityItems must share indices, since options1 indexes both.
        pvOptions.setPicker(jsonBeans, cityItems, null);
        pvOptions.show();
    }


    /**
     * 将解析的数据添加到自定义类中
     */
    private void initAddressData() {
        //获取assets目录下的json文件数据
        String JsonData = new AssetReader().read(getActivity(), "province.json");

        //用Gson转成实体
        jsonBeans = parseJsonBeans(JsonData);
        //遍历省份
        for (int i = 0; i < jsonBeans.size(); i++) {
            //该省的城市列表（第二级）
            ArrayList<String> CityList = new ArrayList<>();
            //该省的所有地区列表（第三极）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            // cityItems and areaItems each gain one entry per province in jsonBeans order, so a
            // province index from the picker selects the matching city list and area lists.
            for (int c = 0; c < jsonBeans.get(i).getCityList().size(); c++) {
                //添加城市
                CityList.add(jsonBeans.get(i).getCityList().get(c).getName());

                //该城市的所有地区列表
                ArrayList<String> City_AreaList = new ArrayList<>();
                //如果无地区数据，建议添加空字符串，防止三级联动数据不匹配
                if (jsonBeans.get(i).getCityList().get(c).getArea() == null
                        || jsonBeans.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBeans.get(i).getCityList().get(c).getArea().size(); d++) {
                        //添加该城市所有地区数据
                        City_AreaList.add(jsonBeans.get(i).getCityList().get(c).getArea().get(d));
                    }
                }
                //添加该省所有地区数据
                Province_AreaList.add(City_AreaList);
            }
            //添加城市数据
            cityItems.add(CityList);
            //添加地区数据
            areaItems.add(Province_AreaList);
        }
    }


    /**
     * Parses a JSON array of provinces with Gson, one element at a time. On any exception the
     * stack trace is printed and the provinces parsed before the failure are returned, so input
     * that is not a JSON array gives an empty list.
     */
    public ArrayList<JsonBean> parseJsonBeans(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Delivered on the main thread, so the text views can be set directly. Type "xl" sets the
     * education text, "id" sets the ID type, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnterSelectEvent message) {
        if (message.getType().equals("xl")) {
            mTvEnterXl.setText(message.getValue());
        } else if (message.getType().equals("id")) {
            mTvEnterId.setText(message.getValue());
        }
    }

}
