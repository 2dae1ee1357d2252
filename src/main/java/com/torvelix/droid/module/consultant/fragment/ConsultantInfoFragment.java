/*
 * Shows one consultant's profile, fetched by the id passed in the fragment arguments: avatar,
 * name, fan count, price, intro, job title, a grid of qualification pictures and a good-at text.
 * initView hooks the collapsing app bar to the title color and back icon, and hooks the scroll
 * view to a four-tab indicator, then calls loadDetail, whose success callback fills the views
 * through showDetail. Tapping a tab collapses the app bar, highlights that tab and scrolls to its
 * section. The follow, message and booking taps need a logged-in user and a loaded consultant. A
 * follow change goes through the API and then reloads the detail, so showDetail can run many
 * times. The fragment stays on the EventBus from onCreate to onDestroy, and any DialogResultEvent
 * finishes the host activity.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.event.DialogResultEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.consultant.adapter.PictureAdapter;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultantInfoFragment extends BaseFragment {
    @BindView(R.id.iv_consultant_back)
    ImageView mIvConsultantBack;
    @BindView(R.id.tv_consultant_title)
    TextView mTvConsultantTitle;
    @BindView(R.id.abl_consultant_layout)
    AppBarLayout mAblConsultantLayout;
    @BindView(R.id.ctl_consultant_layout)
    CollapsingToolbarLayout mCtlConsultantLayout;
    @BindView(R.id.iv_consultant_head)
    ImageView mIvConsultantHead;
    @BindView(R.id.tv_consultant_name)
    TextView mTvConsultantName;
    @BindView(R.id.tv_consultant_fans)
    TextView mTvConsultantFans;
    @BindView(R.id.iv_consultant_intro)
    ImageView mIvConsultantIntro;
    @BindView(R.id.iv_consultant_tx)
    ImageView mIvConsultantTx;
    @BindView(R.id.iv_consultant_zz)
    ImageView mIvConsultantZz;
    @BindView(R.id.iv_consultant_ly)
    ImageView mIvConsultantLy;
    @BindView(R.id.tv_consultant_intro)
    TextView mTvConsultantIntro;
    @BindView(R.id.tv_consultant_tx)
    TextView mTvConsultantTx;
    @BindView(R.id.tv_consultant_zz)
    TextView mTvConsultantZz;
    @BindView(R.id.tv_consultant_ly)
    TextView mTvConsultantLy;
    @BindView(R.id.appbar_layout_toolbar)
    Toolbar mAppbarLayoutToolbar;
    @BindView(R.id.nsv_consultant)
    NestedScrollView mNsvConsultant;
    @BindView(R.id.tv_consultant_colloect)
    TextView mTvConsultantColloect;
    @BindView(R.id.rl_consultant_zero)
    RelativeLayout mRlConsultantZero;
    @BindView(R.id.rl_consultant_one)
    RelativeLayout mRlConsultantOne;
    @BindView(R.id.rl_consultant_two)
    RelativeLayout mRlConsultantTwo;
    @BindView(R.id.rl_consultant_three)
    RelativeLayout mRlConsultantThree;
    @BindView(R.id.ll_consultant_bottom)
    LinearLayout mLlConsultantBottom;
    @BindView(R.id.tv_consultant_zero)
    TextView mTvConsultantZero;
    @BindView(R.id.tv_consultant_introc)
    TextView mTvConsultantIntroc;
    @BindView(R.id.tv_consultant_txc)
    TextView mTvConsultantTxc;
    @BindView(R.id.tv_consultant_lyc)
    TextView mTvConsultantLyc;
    @BindView(R.id.tv_consultant_money)
    TextView mTvConsultantMoney;
    @BindView(R.id.rv_consultant_jobtitle)
    RecyclerView mRvConsultantJob;


    /**
     * Read from the "id" argument in onCreate and null when there are no arguments. It is passed
     * unchanged to both API calls and to the booking page.
     */
    private String consultantId;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. It is used to defer the tab check and the scrollTo calls until the current
     * callback returns.
     */
    private Handler handler = new Handler();
    /**
     * Null until the first successful load. The follow, message and booking branches check it with
     * EmptyUtils before using it.
     */
    private ConsultantDetailEntity consultant;
    /**
     * Replaced by each load. The picture tap reads this field when it fires, so after a reload it
     * opens the newest list.
     */
    private List<String> papers = new ArrayList<>();

    /**
     * Stores the id under the key "id", the same key onCreate reads back.
     */
    public static ConsultantInfoFragment newInstance(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);

        ConsultantInfoFragment f = new ConsultantInfoFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            consultantId = getArguments().getString("id");
        }
        // Paired with the unregister in onDestroy, so events still arrive while only the view is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultant_info;
    }

    /**
     * Stays null until the first showDetail, and that null is what marks the first run there.
     */
    private PictureAdapter jobAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Starts in the expanded-state color. The offset listener below switches it as the app bar
        // moves.
        mTvConsultantTitle.setTextColor(getActivity().getResources().getColor(R.color.reveal));
        Glide.with(getActivity()).load(R.mipmap.consultant_back)
                .into(mIvConsultantBack);
        // Hides the toolbar's own title, so only mTvConsultantTitle shows text.
        mAppbarLayoutToolbar.setTitleTextColor(Color.TRANSPARENT);
        mAblConsultantLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //如果偏移量的绝对值大于或者等于总的滑动范围
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Example: with a scroll range of 300, an offset of -300 gives 300 >= 300,
                    // which means the bar is fully collapsed, so the title turns black and the
                    // dark back icon is shown. Any smaller offset takes the else branch.
                    mTvConsultantTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
                    // Set directly: this runs on every layout pass, and a Glide load here asks for
                    // another layout each time, so the page never came to rest.
                    mIvConsultantBack.setImageResource(R.mipmap.consultant_back_b);
                } else {


                    mTvConsultantTitle.setTextColor(getActivity().getResources().getColor(R.color.reveal));
                    mIvConsultantBack.setImageResource(R.mipmap.consultant_back);
                }
            }
        });
        mNsvConsultant.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs the check after the scroll callback returns and reads the section tops at
                // that moment.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each section counts as active from 100 px above its top. Example: zero
                        // top 0 and one top 800 with scrollY 500 gives 700 >= 500 and 500 >= -100,
                        // so tab 1 is chosen. At shared edges the first matching branch wins. A
                        // scrollY that matches no branch leaves the current tab as it is.
                        if (mRlConsultantOne.getTop() - 100 >= scrollY && scrollY >= mRlConsultantZero.getTop() - 100) {
                            selectTab(1);
                        } else if (mRlConsultantTwo.getTop() - 100 >= scrollY && scrollY >= mRlConsultantOne.getTop() - 100) {
                            selectTab(2);
                        } else if (scrollY >= mRlConsultantTwo.getTop() - 100 && scrollY <= mRlConsultantThree.getTop() - 100) {
                            selectTab(3);
                        } else if (scrollY >= mRlConsultantThree.getTop() - 100) {
                            selectTab(4);
                        }
                    }
                });


            }
        });
        // Highlights the first tab before any data or scrolling has happened.
        selectTab(1);


        // Starts the request only after both listeners are attached.
        loadDetail();
    }

    /**
     * Passes the login state along with the id. Views change only on business success, so on
     * failure consultant stays null and the layout defaults remain.
     */
    private void loadDetail() {
        JieyouApi.getCounselorDetail(consultantId, new ApiCallback<BaseResponse<ConsultantDetailEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<ConsultantDetailEntity> response) {
                showDetail(response.data);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void showDetail(ConsultantDetailEntity data) {
        consultant = data;

        // With an empty avatar nothing is loaded, so the image from the layout stays. With a set
        // avatar, both the placeholder and the error image are three_head_default.
        if (EmptyUtils.isNotEmpty(data.getAvatar())) {
            Glide.with(getActivity()).load(data.getAvatar()).placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default).transform(new CircleTransform(getActivity())).into(mIvConsultantHead);
        }

        mTvConsultantTitle.setText(data.getNickName());

        mTvConsultantName.setText(data.getNickName());
        mTvConsultantFans.setText(data.getAttentionNum()+"个粉丝关注");
        mTvConsultantMoney.setText(data.getPrice()+"元/次");
        mTvConsultantIntroc.setText(data.getIntro());
        mTvConsultantTxc.setText(data.getJobTitle());
        LogUtil.log("资质："+data.getPapersList().size());
        papers=data.getPapersList();
        // showDetail runs again after each follow toggle: the tap listener is added on the first
        // run only, or one tap opened the viewer once per run.
        boolean firstShow = jobAdapter == null;
        // A new adapter replaces the old one on every run, while the touch listener stays on the
        // RecyclerView, which is why it is only added on the first run.
        jobAdapter=new PictureAdapter(papers);
        mRvConsultantJob.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRvConsultantJob.setAdapter(jobAdapter);
        // The three-column grid then scrolls with the NestedScrollView instead of by itself.
        mRvConsultantJob.setNestedScrollingEnabled(false);
        if (firstShow) mRvConsultantJob.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // Opens the viewer at the tapped position over the current papers list, with the
                // page counter shown and downloading off.
                PictureConfig viewer=new PictureConfig.Builder().setListData((ArrayList<String>) papers).setPosition(position).setIsShowNumber(true).needDownload(false).build();
                ImagePagerActivity.startActivity(getActivity(),viewer);
            }
        });

        // The bottom bar is hidden only when the flag equals "1". Any other value shows it.
        if (consultant.getIsMine().equals("1")) {
            mLlConsultantBottom.setVisibility(View.GONE);
        } else {
            mLlConsultantBottom.setVisibility(View.VISIBLE);
        }
        mTvConsultantLyc.setText(data.getGoodAt());
        // An attention value of 1 shows "已收藏" and sets the selected state. Any other value shows
        // "收藏" and clears it.
        mTvConsultantColloect.setText(data.getIsAttention() == 1 ? "已收藏" : "收藏");
        mTvConsultantColloect.setSelected(data.getIsAttention() == 1);
    }

    @OnClick({R.id.rl_consultant_intro, R.id.rl_consultant_tx, R.id.rl_consultant_zz, R.id.rl_consultant_ly, R.id.rl_consultant_collect, R.id.rl_consultant_dm, R.id.tv_consultant_make,R.id.rl_consultant_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_consultant_back:
                goBack();
                break;
            case R.id.rl_consultant_intro:
                // Each tab case collapses the app bar and sets the tab directly, so the indicator
                // changes at once. The scroll listener may pick a tab again once the scroll
                // settles.
                mAblConsultantLayout.setExpanded(false);
                selectTab(1);
                scrollToSection(1);
                break;
            case R.id.rl_consultant_tx:
                mAblConsultantLayout.setExpanded(false);
                selectTab(2);
                scrollToSection(2);
                break;
            case R.id.rl_consultant_zz:
                mAblConsultantLayout.setExpanded(false);
                selectTab(3);
                scrollToSection(3);
                break;
            case R.id.rl_consultant_ly:
                mAblConsultantLayout.setExpanded(false);
                selectTab(4);
                scrollToSection(4);
                break;
            case R.id.rl_consultant_collect:
                if (AccountModel.getInstance().isLogin()) {
                    if (EmptyUtils.isNotEmpty(consultant)) {
                        if (consultant.getIsAttention() == 1) {
                            // The flag comes from the last loaded state: "-1" removes a follow and
                            // "1" adds one. If the detail has not loaded yet, the tap does
                            // nothing.
                            toggleCollect("-1");
                        } else {
                            toggleCollect("1");
                        }
                    }
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.rl_consultant_dm:
                if (AccountModel.getInstance().isLogin()) {
                    if (EmptyUtils.isNotEmpty(consultant)) {
                        // The uid is turned into a String by concatenating it with "".
                        RongIM.getInstance().startPrivateChat(getActivity(), consultant.getUid() + "", consultant.getNickName());
                    }
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
            case R.id.tv_consultant_make:
                if (AccountModel.getInstance().isLogin()) {
                    if (EmptyUtils.isNotEmpty(consultant)) {
                        // The booking page gets the id from the arguments, not from the loaded
                        // entity.
                        UIHelper.goMakePage(getActivity(), consultantId + "");
                    }
                } else {
                    UIHelper.goLoginPage(getActivity());
                }
                break;
        }
    }

    /**
     * For pos 1 to 4, exactly one label is selected and only its indicator image is visible. Any
     * other pos clears all four.
     */
    private void selectTab(int pos) {
        mTvConsultantIntro.setSelected(pos == 1);
        mTvConsultantTx.setSelected(pos == 2);
        mTvConsultantZz.setSelected(pos == 3);
        mTvConsultantLy.setSelected(pos == 4);
        mIvConsultantIntro.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        mIvConsultantTx.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
        mIvConsultantZz.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
        mIvConsultantLy.setVisibility(pos == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls so the bottom of the block before the chosen section lands 110 px below the top. The
     * bottoms are read when the posted runnable runs, not at tap time.
     */
    private void scrollToSection(int pos) {
        if (pos == 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: if mRlConsultantZero's bottom is 600, this calls scrollTo(0, 490).
                    mNsvConsultant.scrollTo(0, mRlConsultantZero.getBottom() - 110);
                }
            });

        } else if (pos == 2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mNsvConsultant.scrollTo(0, mRlConsultantOne.getBottom() - 110);
                }
            });
        } else if (pos == 3) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mNsvConsultant.scrollTo(0, mRlConsultantTwo.getBottom() - 110);
                }
            });
        } else if (pos == 4) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mNsvConsultant.scrollTo(0, mRlConsultantThree.getBottom() - 110);
                }
            });
        }
    }

    /**
     * On success, shows a toast for the flag and then reloads the detail, so the label and the
     * stored attention value come from the server, not from a local flip.
     */
    private void toggleCollect(final String flag) {
        JieyouApi.setAttention(consultantId, flag, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                if (flag.equals("1")) {
                    ToastUtil.show("收藏成功");
                } else {
                    ToastUtil.show("取消成功");
                }
                loadDetail();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Delivered on the main thread. Any DialogResultEvent finishes the host activity whatever it
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogResultEvent dialogResultEvent) {
        getActivity().finish();
    }
}
