/*
 * Runs the screen for posting a question: the user enters a title and body, attaches up to three
 * uploaded pictures, can mark the post anonymous or urgent, and picks a preset or typed reward.
 * Publishing sends a request with these values, and the counsel id returned drives the rest. With
 * no reward set (empty or "0"), a refresh event is posted and the screen closes. Otherwise a pay
 * dialog opens, and its PayMethodEvent leads to requestPayment. The user pays through Alipay via
 * PayPresenter or through a WeChat web page, and success again posts the refresh and closes the
 * screen.
 */
package com.torvelix.droid.module.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.PayEvent;
import com.torvelix.droid.event.PayMethodEvent;
import com.torvelix.droid.event.RefreshEvent2;
import com.torvelix.droid.event.TipDialogEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.presenter.PayPresenter;
import com.torvelix.droid.contract.PayView;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.CounselEntity;
import com.torvelix.droid.model.entity.MoneyEneity;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.model.entity.VBVEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.VerticalBannerAdapter;
import com.torvelix.droid.module.question.adapter.FeedbackPicAdapter;
import com.torvelix.droid.module.question.adapter.MoneyOptionAdapter;
import com.torvelix.droid.util.AppUtils;
import com.torvelix.droid.util.FilePathResolver;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.common.SimpleTextWatcher;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.ToggleButton;
import com.torvelix.droid.widget.UndoRedoWatcher;
import com.torvelix.droid.widget.VerticalBannerView;
import com.torvelix.droid.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提问
 */
public class QuestionFragment extends BaseFragment3 implements PayView {

    @BindView(R.id.et_question_title)
    EditText mEtQuestionTitle;
    @BindView(R.id.et_question_conetnt)
    EditText mEtQuestionConetnt;
    @BindView(R.id.rl_question_add)
    RelativeLayout mRlQuestionAdd;
    @BindView(R.id.tv_three_reward)
    TextView mTvThreeReward;
    @BindView(R.id.iv_question_add_pic)
    ImageView mIvQuestionAddPic;
    @BindView(R.id.rv_question_pic)
    RecyclerView mRvQuestionPic;
    @BindView(R.id.rl_question_tip)
    RelativeLayout mRlQuestionTip;
    @BindView(R.id.rv_question_money)
    RecyclerView mRvQuestionMoney;
    @BindView(R.id.tb_question_name)
    ToggleButton mTbQuestionName;
    @BindView(R.id.vbv_quesiton_inform)
    VerticalBannerView mVbvQuestionInform;
    @BindView(R.id.tb_question_urgent)
    ToggleButton mTbQuestionUrgent;
    @BindView(R.id.tv_money_one)
    TextView mTvMoneyOne;
    @BindView(R.id.tv_money_two)
    TextView mTvMoneyTwo;
    @BindView(R.id.tv_money_three)
    TextView mTvMoneyThree;
    @BindView(R.id.tv_money_four)
    TextView mTvMoneyFour;
    @BindView(R.id.tv_money_five)
    TextView mTvMoneyFive;
    @BindView(R.id.tv_money_six)
    TextView mTvMoneySix;
    @BindView(R.id.rl_money_seven)
    RelativeLayout mRlMoneySeven;
    @BindView(R.id.et_question_money)
    EditText mEtQuestionMoney;
    @BindView(R.id.ll_qestion_money)
    LinearLayout mLlQuestionMoney;
    /**
     * Preset reward labels that fill the money grid, one MoneyEneity per entry in initView; for
     * entries after the first, the reward is the label minus its last character.
     */
    @BindArray(R.array.money_txt)
    String[] mMoneys;

    /**
     * Undo/redo history for the body and title fields; the undo and redo buttons act on whichever
     * field's focus flag is set.
     */
    private UndoRedoWatcher contentWatcher;
    private UndoRedoWatcher titleWatcher;
    /**
     * 当前选中的图片
     */
    private List<File> uploadFiles = new ArrayList<>();
    /**
     * 已上传的图片
     */
    private List<PicEntity> picEntities = new ArrayList<>();
    /**
     * Backing list for the money grid; at most one entry is checked, set in the grid's item click
     * handler.
     */
    private List<MoneyEneity> moneyEntities = new ArrayList<>();
    /**
     * Starts as four empty placeholders so the banner has items before loadInformList replaces the
     * list with server data.
     */
    private List<VBVEntity> informEntities = new ArrayList<>();

    /**
     * Free picture slots out of a cap of three, passed to ImagePicker as its select limit. It
     * drops by the picked count when a selection returns, and is reset to 3 minus the uploaded
     * count when an upload fails or a picture is removed.
     */
    private int picLimit = 3;
    private FeedbackPicAdapter picAdapter;
    private MoneyOptionAdapter moneyAdapter;
    private VerticalBannerAdapter informAdapter;
    private String anonymousFlag = "0"; //0 非匿名， 1 匿名
    private String title;
    private String content;
    /**
     * Set by the focus listeners so undo and redo target only the field that has focus; if neither
     * flag is set, both buttons do nothing.
     */
    private boolean titleFocused = false;
    private boolean contentFocused = false;
    private String urgentFlag = "0"; //加急标识
    /**
     * Empty means no reward chosen, which makes publishing open the tip dialog instead of
     * submitting; "0" comes from the first grid entry, and both values skip payment in
     * postQuestion.
     */
    private String reward = ""; //悬赏金额
    //支付
    private PayPresenter payHelper;
    /**
     * Filled from the publish response and needed by the PayMethodEvent handler to build the order
     * request, so payment can only follow a successful post.
     */
    private String counselId;

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments in the code shown.
     */
    public static QuestionFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while its view exists, so pay and
        // tip-dialog events are handled as long as the fragment is alive; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is started in both onStart and initView, and stopped when the view is
        // destroyed.
        mVbvQuestionInform.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any open keyboard before the view goes, and stops the banner that onStart and
        // initView started.
        KeyboardUtils.hideSoftInput(getActivity());
        mVbvQuestionInform.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The publish action reads both fields at click time. An empty title only shows a toast. A
        // title with no reward opens the tip dialog, whose TipDialogEvent either reopens the money
        // panel or submits anyway.
        setTitle("提问").setRightText("发布", R.color.color_1bd29c,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        title = mEtQuestionTitle.getText().toString();
                        content = mEtQuestionConetnt.getText().toString();
                        if (EmptyUtils.isNotEmpty(title)) {
                            if (EmptyUtils.isNotEmpty(reward)) {
                                submitQuestion();
                            } else {
                                UIHelper.showTipDialog(getActivity());
                            }
                        }else {
                            ToastUtil.show("请输入标题");
                        }

                    }
                });
        // Receives onPaySuccess and onPayFailed callbacks for the Alipay path through this
        // fragment's PayView methods.
        payHelper = new PayPresenter(getActivity(), this);
        // Both anonymous watchers only call through to the base onEdit, so the history behavior is
        // wholly UndoRedoWatcher's.
        contentWatcher = new UndoRedoWatcher(mEtQuestionConetnt) {
            @Override
            protected void onEdit(Editable s) {
                super.onEdit(s);
            }
        };
        titleWatcher = new UndoRedoWatcher(mEtQuestionTitle) {
            @Override
            protected void onEdit(Editable s) {
                super.onEdit(s);
            }
        };
        //初始化图片添加列表
        picAdapter = new FeedbackPicAdapter(picEntities);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQuestionPic.setLayoutManager(linearLayoutManager);
        mRvQuestionPic.setAdapter(picAdapter);
        // Tapping a picture opens a pager over all uploaded picture URLs, starting at the tapped
        // one; tapping a child view removes that picture.
        mRvQuestionPic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                //图片浏览
                PictureConfig options = new PictureConfig.Builder()
                        .setListData(getPicUrls())
                        .setPosition(position)
                        .setIsShowNumber(true)
                        .needDownload(false)
                        .build();
                // The add button stays only while a slot is free (hidden at the cap of three).
                mIvQuestionAddPic.setVisibility(picEntities.size() >= 3 ? View.GONE : View.VISIBLE);
                // The pager gets URLs from getPicUrls, so it shows the uploaded server images
                // rather than local files.
                ImagePagerActivity.startActivity(getActivity(), options);

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Removing a picture frees a slot, so the limit is recomputed from the remaining
                // count. For example, two pictures minus one gives a limit of 3 - 1 = 2, and the
                // add button is shown again.
                picEntities.remove(position);
                picLimit = 3 - picEntities.size();
                mIvQuestionAddPic.setVisibility(View.VISIBLE);
                ImagePicker.getInstance().setSelectLimit(picLimit);
                picAdapter.notifyDataSetChanged();
            }
        });
        // Every preset starts unchecked, so no reward is selected until the user taps one.
        for (int i = 0; i < mMoneys.length; i++) {
            MoneyEneity eneity = new MoneyEneity();
            eneity.setMoney(mMoneys[i]);
            eneity.setCheck(false);
            moneyEntities.add(eneity);
        }
        moneyAdapter = new MoneyOptionAdapter(moneyEntities);
        // Four columns, so a list of eight presets fills two rows.
        mRvQuestionMoney.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvQuestionMoney.setAdapter(moneyAdapter);
        mRvQuestionMoney.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Checks only the tapped entry and unchecks all others, keeping a single
                // selection.
                for (int i = 0; i < moneyEntities.size(); i++) {
                    if (i == position) {
                        moneyEntities.get(position).setCheck(true);
                    } else {
                        moneyEntities.get(i).setCheck(false);
                    }
                }
                // The first entry always means a reward of "0", whatever its label text is.
                if (position == 0) {
                    reward = "0";
                } else {
                    // Drops the label's last character, so a label such as "20X" gives a reward of
                    // "20".
                    reward = moneyEntities.get(position).getMoney().substring(0, moneyEntities.get(position).getMoney().length() - 1);
                }
                // The reward button shows the amount, or the plain "悬赏" text when the reward is
                // "0".
                mTvThreeReward.setText(reward.equals("0") ? "悬赏" : reward);
                moneyAdapter.notifyDataSetChanged();
            }
        });
        // The flags are sent as the strings "1" or "0", matching the toggle state.
        mTbQuestionName.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isChange) {
                if (isChange) {
                    anonymousFlag = "1";
                } else
                    anonymousFlag = "0";
            }
        });
        mTbQuestionUrgent.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isChange) {
                if (isChange) {
                    urgentFlag = "1";
                } else {
                    urgentFlag = "0";
                }
            }
        });
        // Focusing a text field hides the money panel so the keyboard and panel are never shown
        // together; the flag records which field undo and redo should act on.
        mEtQuestionTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtil.d("获取焦点：");
                    mLlQuestionMoney.setVisibility(View.GONE);
                    titleFocused = true;
                } else {
                    titleFocused = false;
                }
            }
        });
        mEtQuestionConetnt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLlQuestionMoney.setVisibility(View.GONE);
                    contentFocused = true;
                } else {
                    contentFocused = false;
                }
            }
        });
        // Four empty banner items let the banner start at once; the server list replaces them when
        // it arrives.
        for (int i = 0; i < 4; i++) {
            informEntities.add(new VBVEntity());
        }
        informAdapter = new VerticalBannerAdapter(informEntities);
        mVbvQuestionInform.setAdapter(informAdapter);
        mVbvQuestionInform.start();
        loadInformList();
        mEtQuestionMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the typed-amount box marks the seventh tab, the manual entry row,
                    // as selected.
                    selectMoneyTab("7");
                }
            }
        });

        //监听输入变化
        mEtQuestionMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any typed text becomes the reward directly, including an empty string, which
                // again counts as no reward at publish time.
                reward = s.toString();
                if (EmptyUtils.isNotEmpty(s.toString())) {
                    // A value equal to zero, such as "0" or "0.0", is replaced with "1", so a
                    // typed reward is never zero. The setText call runs this watcher again with
                    // "1", and the cursor is then moved to the end of the new text.
                    if (Double.valueOf(s.toString()) == 0) {
                        mEtQuestionMoney.setText("1");
                        mEtQuestionMoney.setSelection(s.length());
                    }

                }
                // Typed amounts use an empty-string check for the label, while grid taps check for
                // "0".
                mTvThreeReward.setText(reward.equals("") ? "悬赏" : reward);
            }
        });
        // The filters run before the watcher: the first shapes what may be typed, and the second
        // caps the box at ten characters.
        mEtQuestionMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A dot typed into an empty box is replaced with "1", so the amount never begins
                // with a dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "1";
                }
                // Once the dot already has two digits after it (for example "12.34", where ".34"
                // has length 3), every further insertion is replaced with nothing. This limits the
                // amount to two decimal places.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(10)});
    }

    /**
     * Builds the post request from the fields read at click time and the current flags and reward.
     */
    private void submitQuestion() {
        List<String> ids = new ArrayList<>();
        for (PicEntity entity : picEntities) {
            ids.add(entity.getId() + "");
        }
        //ids拼接
        StringBuffer idsBff = new StringBuffer();
        // Joins the uploaded picture ids with commas and no trailing comma, e.g. ids 7 and 9
        // become "7,9"; with no pictures the img value is an empty string.
        for (int i = 0; i < ids.size(); i++) {
            idsBff.append(ids.get(i));
            if (i != ids.size() - 1) {
                idsBff.append(",");
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("is_niming", anonymousFlag);
        params.put("title", title);
        params.put("content", content);
        params.put("img", idsBff.toString());
        params.put("is_urgent", urgentFlag);
        // The reward field, not the label: with no reward the label shows "悬赏", which the
        // server refused as an amount.
        params.put("reward", reward);
        postQuestion(params);
    }

    private void loadInformList() {
        // The fetch result replaces the placeholder list, and the adapter gets the new list; on
        // failure the four placeholders stay.
        JieyouApi.getSolvedList(new ApiCallback<BaseResponse<List<VBVEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<VBVEntity>> response) {
                informEntities = response.data;
                informAdapter.setData(informEntities);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Collects each uploaded picture's img value, in list order, so positions match the picture
     * list when opening the pager.
     */
    private ArrayList<String> getPicUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (PicEntity entity : picEntities) {
            urls.add(entity.getImg());
        }
        return urls;
    }

    @OnClick({R.id.et_question_title, R.id.rl_question_add, R.id.tv_three_reward, R.id.rv_question_money, R.id.tv_question_close,
            R.id.iv_question_add_pic, R.id.rl_question_the_undo, R.id.rl_question_undo, R.id.iv_question_shou,
            R.id.tv_money_one, R.id.tv_money_two, R.id.tv_money_three, R.id.tv_money_four, R.id.tv_money_five,
            R.id.tv_money_six, R.id.rl_money_seven, R.id.et_question_money,})
    public void onViewClicked(View view) {
        // Ids 1 to 7 passed to selectMoneyTab stand for the six preset tabs and the manual-entry
        // row.
        switch (view.getId()) {
            case R.id.et_question_title:
                KeyboardUtils.showSoftInput(mEtQuestionTitle);
                break;
            case R.id.iv_question_add_pic:
                mLlQuestionMoney.setVisibility(View.GONE);
                ImagePicker.getInstance().setSelectLimit(picLimit);
                UIHelper.addImgQuestions(getActivity(), 1);
                break;
            case R.id.rl_question_the_undo:
                // Redo and undo each act on the focused field's watcher; this relies on the focus
                // listeners keeping the flags current.
                if (titleFocused) {
                    titleWatcher.redo();
                }
                if (contentFocused) {
                    contentWatcher.redo();
                }

                break;
            case R.id.rl_question_undo:
                if (titleFocused) {
                    titleWatcher.undo();
                }
                if (contentFocused) {
                    contentWatcher.undo();
                }

                break;
            case R.id.rl_question_add:
                ImagePicker.getInstance().setSelectLimit(picLimit);
                UIHelper.addImgQuestions(getActivity(), 1);
                break;
            // The first tab clears the reward to empty rather than "0", so publishing afterwards
            // opens the tip dialog.
            case R.id.tv_money_one:
                selectMoneyTab("1");
                reward = "";



                mTvThreeReward.setText(reward.equals("") ? "悬赏" : reward);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.tv_money_two:
                selectMoneyTab("2");
                // Tabs two to six take the tab text minus its last character, in the same way as
                // the grid labels.
                reward = mTvMoneyTwo.getText().toString().substring(0, mTvMoneyTwo.getText().toString().length() - 1);
                mTvThreeReward.setText(reward.equals("0") ? "悬赏" : reward);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.tv_money_three:
                selectMoneyTab("3");
                reward = mTvMoneyThree.getText().toString().substring(0, mTvMoneyThree.getText().toString().length() - 1);
                mTvThreeReward.setText(reward.equals("0") ? "悬赏" : reward);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.tv_money_four:
                selectMoneyTab("4");
                reward = mTvMoneyFour.getText().toString().substring(0, mTvMoneyFour.getText().toString().length() - 1);
                mTvThreeReward.setText(reward.equals("0") ? "悬赏" : reward);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.tv_money_five:
                selectMoneyTab("5");
                reward = mTvMoneyFive.getText().toString().substring(0, mTvMoneyFive.getText().toString().length() - 1);
                mTvThreeReward.setText(reward.equals("0") ? "悬赏" : reward);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.tv_money_six:
                selectMoneyTab("6");
                reward = mTvMoneySix.getText().toString().substring(0, mTvMoneySix.getText().toString().length() - 1);
                mTvThreeReward.setText(reward.equals("0") ? "悬赏" : reward);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.et_question_money://手动输入
                selectMoneyTab("7");
                break;
            case R.id.tv_three_reward:
                // The reward button toggles between the money panel and the keyboard, so that only
                // one of them is up.
                if (mLlQuestionMoney.getVisibility() == View.GONE) {
                    mLlQuestionMoney.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(getActivity());
                } else {
                    mLlQuestionMoney.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput(getActivity());
                }

                break;
            case R.id.iv_question_shou:
                mLlQuestionMoney.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            // A tap on the money list area selects the manual-entry row and shows the panel with
            // the keyboard on the amount box.
            case R.id.rv_question_money:
                selectMoneyTab("7");
                mLlQuestionMoney.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(mEtQuestionMoney);

                break;
            case R.id.tv_question_close:
                mRlQuestionTip.setVisibility(View.GONE);
                break;
            case R.id.rl_money_seven:

                break;
        }
    }

    /**
     * Selects the tab whose id matches and deselects every other one; an id outside "1" to "7"
     * clears them all.
     */
    private void selectMoneyTab(String type) {
        mTvMoneyOne.setSelected(type.equals("1"));
        mTvMoneyTwo.setSelected(type.equals("2"));
        mTvMoneyThree.setSelected(type.equals("3"));
        mTvMoneyFour.setSelected(type.equals("4"));
        mTvMoneyFive.setSelected(type.equals("5"));
        mTvMoneySix.setSelected(type.equals("6"));
        mRlMoneySeven.setSelected(type.equals("7"));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加反馈的图片，补充问题描述图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only results from picker request code 1 are handled, matching the calls to
            // addImgQuestions with 1.
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The limit is lowered before the upload result is known; it is restored from the
                // real count only if the upload fails.
                picLimit = picLimit - images.size();
                ImagePicker.getInstance().setSelectLimit(picLimit);
                for (int i = 0; i < images.size(); i++) {
                    // Each picked path is resolved through FilePathResolver before the File is
                    // built for upload.
                    String path = new FilePathResolver().resolve(images.get(i).path);
                    uploadFiles.add(new File(path));
                }
                // Sends every file picked in this batch; onAfter clears the list so the next batch
                // starts empty.
                uploadPics(uploadFiles);
            } else {
                ToastUtil.show("没有选中图片");
            }
        }
    }

    /**
     * 上传帖子图片
     */
    private void uploadPics(final List<File> files) {
        // Shows loading before the request; onAfter hides it again whether the upload succeeds or
        // fails.
        showLoading(true);
        JieyouApi.uploadQuestionImages(files, new ApiCallback<BaseResponse<List<PicEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<PicEntity>> response) {
                hideLoading();
                // Adds the returned pictures to the shown list; the limit was already lowered when
                // the picker returned.
                for (PicEntity entity : response.data) {
                    picEntities.add(entity);
                }
                // At three pictures the add button is hidden, because no slots remain.
                if (picEntities.size()>=3){
                    mIvQuestionAddPic.setVisibility(View.GONE);
                }
                picAdapter.notifyDataSetChanged();
            }

            // Nothing was added: the picked count goes back to the free slots.
            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                picLimit = 3 - picEntities.size();
                ImagePicker.getInstance().setSelectLimit(picLimit);
            }

            @Override
            public void onAfter(BaseResponse<List<PicEntity>> response, Exception e) {
                super.onAfter(response, e);
                hideLoading();
                // Clearing here runs after success and failure alike, so files are never resent
                // with a later batch.
                uploadFiles.clear();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * 发布帖子
     *
     * @param params
     */
    private void postQuestion(Map<String, String> params) {
        // The counsel id is saved before the branch, because the pay flow that starts from the
        // dialog needs it.
        JieyouApi.requestCounsel(params, new ApiCallback<BaseResponse<CounselEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<CounselEntity> response) {
                counselId = response.data.getCounselId();
                // Without a reward, the post is already complete, so the list refresh is signaled
                // and the screen closes; otherwise the pay dialog receives the reward and urgent
                // flag.
                if (reward.equals("") || reward.equals("0")) { //未设置悬赏金额
                    EventBus.getDefault().post(new RefreshEvent2("1")); //通知刷新
                    goBack();
                } else
                    UIHelper.showQuestionPayDialog(getActivity(), reward, urgentFlag);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    //弹窗返回的支付方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayMethodEvent event) {
        // Type "1" maps to "alipay" and any other type maps to "wxpay"; the same type string then
        // picks the payment path in requestPayment.
        String payType = event.getType();
        Map<String, String> params = new HashMap<>();
        params.put("counsel_id", counselId);
        params.put("pay_type", payType.equals("1") ? "alipay" : "wxpay");
        requestPayment(params, payType);
    }

    /**
     * 申请支付
     *
     * @param params
     * @param payType 支付方式
     */
    private void requestPayment(Map<String, String> params, String payType) {
        JieyouApi.createCounselOrder(params, new ApiCallback<BaseResponse<PayEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<PayEntity> response) {
                // For Alipay, the order data goes to PayPresenter, which reports the result
                // through onPaySuccess or onPayFailed. If Alipay is not installed, only a toast is
                // shown.
                if (payType.equals("1")) {
                    if (AppUtils.isAlipayInstalled(AppContext.getInstance()))
                        payHelper.pay2(response.data, payType);
                    else
                        ToastUtil.show("请先安装支付宝");
                } else {
                    // The WeChat path opens a web page with the order URL and id and the current
                    // time formatted as "yyyy.MM.dd HH:mm"; if WeChat is not installed, only a
                    // toast is shown.
                    if (AppUtils.isWeChatInstalled(getActivity())) //微信
                        UIHelper.showWxWebPage(getActivity(), new WebEntity("微信支付",
                                response.data.getUrl(),
                                "提问",
                                response.data.getOrderId(),
                                TimeUtils.millis2String(TimeUtils.getNowMills(), new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()))));
                    else
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_wachet));
                }
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    //支付成功后的操作
    @Override
    public void onPaySuccess() {
        // Same end as a post without a reward: signal a list refresh, then leave the screen.
        EventBus.getDefault().post(new RefreshEvent2("1"));
        goBack();
    }

    @Override
    public void onPayFailed() {

    }

    //支付成功后的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent payEvent) {
        // A PayEvent of type "1" closes the screen without posting the refresh event.
        if (payEvent.getType().equals("1")) {
            goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TipDialogEvent tipDialogEvent) {
        // Type "1" from the tip dialog opens the money panel so a reward can be chosen. Any other
        // type submits the question as it stands, with the reward still empty.
        if (tipDialogEvent.getType().equals("1")) {
            mLlQuestionMoney.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(getActivity());
        } else
            submitQuestion();
    }

}
