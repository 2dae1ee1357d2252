/*
 * Wires QuestionFragment to its inflated layout. The constructor looks up each required view under
 * the given root and casts and stores twenty of them into the fragment's fields. It routes the
 * clicks of seventeen views to the fragment's single onViewClicked(View), which must tell them
 * apart by id, and it fills mMoneys from a string array resource. The binder keeps its own
 * reference to each clickable view so that unbind() can detach the listeners later. unbind() must
 * run exactly once, after the constructor, and clears both the fragment's view fields and the
 * binder's own references.
 */
package com.torvelix.droid.module.question.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvelix.droid.widget.ToggleButton;
import com.torvelix.droid.widget.VerticalBannerView;
import com.torvelix.droid.R;

/**
 * Generic in T so that a subclass of QuestionFragment is bound by the same code; every access goes
 * straight to non-private fields and the onViewClicked method of T.
 */
public class QuestionFragment_ViewBinding<T extends QuestionFragment> implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and nulled at the end of unbind(), so
     * a null value marks a binder that has already been cleared.
     */
    protected T target;

    /**
     * References to the seventeen click-bound views, kept only so unbind() can remove their
     * listeners; five of them (the undo, bottom, the-undo, shou and close views) have no matching
     * field on the fragment.
     */
    private View etQuestionTitleView;
    private View rvQuestionMoneyView;
    private View rlQuestionAddView;
    private View ivQuestionAddPicView;
    private View tvThreeRewardView;
    private View tvMoneyOneView;
    private View tvMoneyTwoView;
    private View tvMoneyThreeView;
    private View tvMoneyFourView;
    private View tvMoneyFiveView;
    private View tvMoneySixView;
    private View etQuestionMoneyView;
    private View rlQuestionUndoView;
    private View llQuestionBottomView;
    private View rlQuestionTheUndoView;
    private View ivQuestionShouView;
    private View tvQuestionCloseView;


    /**
     * Must run on the main thread after the layout holding every listed id is inflated under
     * source. Each lookup throws IllegalStateException, with the field or method named in the
     * message, if the id is absent or the view is not of the expected class. The steps run in
     * order, so one failure leaves all later fields unset.
     */
    @UiThread
    public QuestionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is fetched once as a plain View so that the same instance is both cast into the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.et_question_title, "field 'mEtQuestionTitle' and method 'onViewClicked'");
        target.mEtQuestionTitle = Utils.castView(view, R.id.et_question_title, "field 'mEtQuestionTitle'", EditText.class);
        etQuestionTitleView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables
        // clicking, so a quick double tap reaches onViewClicked once. The listener captures
        // target, which is why unbind() detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that are only stored, never clicked, go through findRequiredViewAsType, which
        // finds and casts in one step and keeps no binder reference.
        target.mEtQuestionConetnt = Utils.findRequiredViewAsType(source, R.id.et_question_conetnt, "field 'mEtQuestionConetnt'", EditText.class);
        target.mRvQuestionPic = Utils.findRequiredViewAsType(source, R.id.rv_question_pic, "field 'mRvQuestionPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rv_question_money, "field 'mRvQuestionMoney' and method 'onViewClicked'");
        target.mRvQuestionMoney = Utils.castView(view, R.id.rv_question_money, "field 'mRvQuestionMoney'", RecyclerView.class);
        rvQuestionMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlQuestionMoney = Utils.findRequiredViewAsType(source, R.id.ll_qestion_money, "field 'mLlQuestionMoney'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_question_add, "field 'mRlQuestionAdd' and method 'onViewClicked'");
        target.mRlQuestionAdd = Utils.castView(view, R.id.rl_question_add, "field 'mRlQuestionAdd'", RelativeLayout.class);
        rlQuestionAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlQuestionTip = Utils.findRequiredViewAsType(source, R.id.rl_question_tip, "field 'mRlQuestionTip'", RelativeLayout.class);
        target.mTbQuestionName = Utils.findRequiredViewAsType(source, R.id.tb_question_name, "field 'mTbQuestionName'", ToggleButton.class);
        target.mTbQuestionUrgent = Utils.findRequiredViewAsType(source, R.id.tb_question_urgent, "field 'mTbQuestionUrgent'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.iv_question_add_pic, "field 'mIvQuestionAddPic' and method 'onViewClicked'");
        target.mIvQuestionAddPic = Utils.castView(view, R.id.iv_question_add_pic, "field 'mIvQuestionAddPic'", ImageView.class);
        ivQuestionAddPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_three_reward, "field 'mTvThreeReward' and method 'onViewClicked'");
        target.mTvThreeReward = Utils.castView(view, R.id.tv_three_reward, "field 'mTvThreeReward'", TextView.class);
        tvThreeRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVbvQuestionInform = Utils.findRequiredViewAsType(source, R.id.vbv_quesiton_inform, "field 'mVbvQuestionInform'", VerticalBannerView.class);
        // Each of the six preset amount labels gets its own listener, and all of them land in
        // onViewClicked, where v.getId() distinguishes tv_money_one through tv_money_six.
        view = Utils.findRequiredView(source, R.id.tv_money_one, "field 'mTvMoneyOne' and method 'onViewClicked'");
        target.mTvMoneyOne = Utils.castView(view, R.id.tv_money_one, "field 'mTvMoneyOne'", TextView.class);
        tvMoneyOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_two, "field 'mTvMoneyTwo' and method 'onViewClicked'");
        target.mTvMoneyTwo = Utils.castView(view, R.id.tv_money_two, "field 'mTvMoneyTwo'", TextView.class);
        tvMoneyTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_three, "field 'mTvMoneyThree' and method 'onViewClicked'");
        target.mTvMoneyThree = Utils.castView(view, R.id.tv_money_three, "field 'mTvMoneyThree'", TextView.class);
        tvMoneyThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_four, "field 'mTvMoneyFour' and method 'onViewClicked'");
        target.mTvMoneyFour = Utils.castView(view, R.id.tv_money_four, "field 'mTvMoneyFour'", TextView.class);
        tvMoneyFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_five, "field 'mTvMoneyFive' and method 'onViewClicked'");
        target.mTvMoneyFive = Utils.castView(view, R.id.tv_money_five, "field 'mTvMoneyFive'", TextView.class);
        tvMoneyFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_six, "field 'mTvMoneySix' and method 'onViewClicked'");
        target.mTvMoneySix = Utils.castView(view, R.id.tv_money_six, "field 'mTvMoneySix'", TextView.class);
        tvMoneySixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mRlMoneySeven is stored without a listener, unlike the six amount labels above it.
        target.mRlMoneySeven = Utils.findRequiredViewAsType(source, R.id.rl_money_seven, "field 'mRlMoneySeven'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.et_question_money, "field 'mEtQuestionMoney' and method 'onViewClicked'");
        target.mEtQuestionMoney = Utils.castView(view, R.id.et_question_money, "field 'mEtQuestionMoney'", EditText.class);
        etQuestionMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, views are bound only for clicks: the description names just the method,
        // and the view is held only in this binder's own field.
        view = Utils.findRequiredView(source, R.id.rl_question_undo, "method 'onViewClicked'");
        rlQuestionUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_question_bottom, "method 'onViewClicked'");
        llQuestionBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_question_the_undo, "method 'onViewClicked'");
        rlQuestionTheUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question_shou, "method 'onViewClicked'");
        ivQuestionShouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_question_close, "method 'onViewClicked'");
        tvQuestionCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The amount texts come from the money_txt array resource, resolved through the root
        // view's Resources; unbind() leaves this field as it is.
        target.mMoneys = source.getResources().getStringArray(R.array.money_txt);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so that the guard and every clear below use a single read of the
        // field.
        T target = this.target;
        // A second call finds target already null and throws, so unbind() cannot be called twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the fragment's view fields lets the views of a discarded layout be collected
        // while the fragment instance itself lives on.
        target.mEtQuestionTitle = null;
        target.mEtQuestionConetnt = null;
        target.mRvQuestionPic = null;
        target.mRvQuestionMoney = null;
        target.mLlQuestionMoney = null;
        target.mRlQuestionAdd = null;
        target.mRlQuestionTip = null;
        target.mTbQuestionName = null;
        target.mTbQuestionUrgent = null;
        target.mIvQuestionAddPic = null;
        target.mTvThreeReward = null;
        target.mVbvQuestionInform = null;
        target.mTvMoneyOne = null;
        target.mTvMoneyTwo = null;
        target.mTvMoneyThree = null;
        target.mTvMoneyFour = null;
        target.mTvMoneyFive = null;
        target.mTvMoneySix = null;
        target.mRlMoneySeven = null;
        target.mEtQuestionMoney = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners hold
        // target, so a view left attached elsewhere would otherwise keep the fragment reachable
        // and could still call onViewClicked.
        etQuestionTitleView.setOnClickListener(null);
        etQuestionTitleView = null;
        rvQuestionMoneyView.setOnClickListener(null);
        rvQuestionMoneyView = null;
        rlQuestionAddView.setOnClickListener(null);
        rlQuestionAddView = null;
        ivQuestionAddPicView.setOnClickListener(null);
        ivQuestionAddPicView = null;
        tvThreeRewardView.setOnClickListener(null);
        tvThreeRewardView = null;
        tvMoneyOneView.setOnClickListener(null);
        tvMoneyOneView = null;
        tvMoneyTwoView.setOnClickListener(null);
        tvMoneyTwoView = null;
        tvMoneyThreeView.setOnClickListener(null);
        tvMoneyThreeView = null;
        tvMoneyFourView.setOnClickListener(null);
        tvMoneyFourView = null;
        tvMoneyFiveView.setOnClickListener(null);
        tvMoneyFiveView = null;
        tvMoneySixView.setOnClickListener(null);
        tvMoneySixView = null;
        etQuestionMoneyView.setOnClickListener(null);
        etQuestionMoneyView = null;
        rlQuestionUndoView.setOnClickListener(null);
        rlQuestionUndoView = null;
        llQuestionBottomView.setOnClickListener(null);
        llQuestionBottomView = null;
        rlQuestionTheUndoView.setOnClickListener(null);
        rlQuestionTheUndoView = null;
        ivQuestionShouView.setOnClickListener(null);
        ivQuestionShouView = null;
        tvQuestionCloseView.setOnClickListener(null);
        tvQuestionCloseView = null;


        // Nulled last so that the guard above trips on any later call.
        this.target = null;
    }
}
