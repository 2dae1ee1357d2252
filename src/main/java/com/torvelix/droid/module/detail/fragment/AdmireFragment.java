/*
 * Lets a reader pay a reward to an article's author. The DetailEntity and article id arrive as
 * arguments, and initView fills the author header and applies the default amount and payment
 * choices. After that, taps only update the two string states admireType and payType. Submitting
 * turns the amount choice into a money string and sends it to JieyouApi.giveReward, and a
 * successful response goes either to PayPresenter or to a web payment page. The page closes
 * through onPaySuccess or through a PayEvent of type "1", which arrives over EventBus while the
 * fragment is registered from onCreate to onDestroy.
 */
package com.torvelix.droid.module.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.PayEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.contract.PayView;
import com.torvelix.droid.presenter.PayPresenter;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.DetailEntity;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.ui.ImageLoadUtils;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.util.AppUtils;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赞赏
 */

public class AdmireFragment extends BaseFragment3 implements PayView {


    @BindView(R.id.iv_admire_head)
    ImageView mIvAdmireHead;
    @BindView(R.id.tv_admire_name)
    TextView mTvAdmireName;
    @BindView(R.id.tv_admire_title)
    TextView mTvAdmireTitle;
    @BindView(R.id.tv_admire_one)
    TextView mTvAdmireOne;
    @BindView(R.id.tv_admire_two)
    TextView mTvAdmireTwo;
    @BindView(R.id.tv_admire_three)
    TextView mTvAdmireThree;
    @BindView(R.id.tv_admire_four)
    TextView mTvAdmireFour;
    @BindView(R.id.rl_admire_five)
    RelativeLayout mRlAdmireFive;
    @BindView(R.id.tv_admire_unit)
    TextView mTvAdmireUnit;
    @BindView(R.id.et_admire_money)
    EditText mEtAdmireMoney;
    @BindView(R.id.cb_pay_ali)
    CheckBox mCbPayAli;
    @BindView(R.id.cb_pay_wechat)
    CheckBox mCbPayWechat;

    /**
     * Article data from the "content" argument; initView reads the author, avatar and title from
     * it.
     */
    private DetailEntity detail;
    private String artId;  //文章id
    /**
     * Created in initView with this fragment as its PayView, and used only when an order response
     * arrives.
     */
    private PayPresenter payHelper;

    /**
     * Value "1" is sent as pay_type "alipay"; any other value is sent as "wxpay".
     */
    private String payType = "1"; //默认是支付宝
    /**
     * Values "1" to "4" map to fixed sums in submitAdmire, and "5" means the amount typed into
     * mEtAdmireMoney.
     */
    private String admireType = "1"; //默认是1块钱


    public AdmireFragment() {
        // Required empty public constructor
    }

    /**
     * The entity is stored as a Serializable under "content" and restored in onCreate with the
     * same key.
     */
    public static AdmireFragment newInstance(DetailEntity detailEntity, String artId) {
        Bundle args = new Bundle();
        args.putSerializable("content", detailEntity);
        args.putString("id", artId);
        AdmireFragment fragment = new AdmireFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            detail = (DetailEntity) getArguments().getSerializable("content");
            artId = getArguments().getString("id");
        }
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);    //注册eventbus
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_admire;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("赞赏" + detail.getAuthor());
        payHelper = new PayPresenter(getActivity(), this);
        ImageLoadUtils.loadImage(getActivity(), detail.getAvatar(), mIvAdmireHead, R.mipmap.three_head_default);
        mTvAdmireName.setText(detail.getAuthor());
        mTvAdmireTitle.setText("赞赏文章：" + detail.getTitle());

        // Focusing the custom field selects choice "5", so an amount typed without tapping its row
        // is still the one that submitAdmire reads.
        mEtAdmireMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectAdmireType("5");
                }
            }
        });

        // These calls make the views match the default states; without them no row or checkbox
        // would look selected, even though both fields already hold values.
        selectPayType(payType);
        selectAdmireType(admireType);
    }

    @OnClick({R.id.rl_admire_five, R.id.rl_pay_wechat, R.id.rl_pay_ali, R.id.tv_admire_three,
            R.id.tv_admire_four, R.id.tv_admire_one, R.id.tv_admire_two, R.id.tv_pay_submit})
    public void onViewClicked(View view) {
        // The pay rows change payType, the five amount views change admireType, and only submit
        // sends anything.
        switch (view.getId()) {
            case R.id.rl_admire_five:
                selectAdmireType("5");
                break;
            case R.id.rl_pay_ali:
                selectPayType("1");
                break;
            case R.id.rl_pay_wechat:
                selectPayType("2");
                break;
            case R.id.tv_admire_four:
                selectAdmireType("4");
                break;
            case R.id.tv_admire_one:
                selectAdmireType("1");
                break;
            case R.id.tv_admire_three:
                selectAdmireType("3");
                break;
            case R.id.tv_admire_two:
                selectAdmireType("2");
                break;
            //提交
            case R.id.tv_pay_submit:
                submitAdmire();
                break;
        }
    }

    //1,5,10,20
    private void selectAdmireType(String type) {
        // For a type from "1" to "5" exactly one amount view ends up selected; any other value
        // leaves none selected.
        admireType = type;
        mTvAdmireOne.setSelected(type.equals("1"));
        mTvAdmireTwo.setSelected(type.equals("2"));
        mTvAdmireThree.setSelected(type.equals("3"));
        mTvAdmireFour.setSelected(type.equals("4"));
        mRlAdmireFive.setSelected(type.equals("5"));
    }

    //1,2只支持这两种
    private void selectPayType(String type) {
        // Both checkboxes are set on every call, so only the chosen method stays checked.
        payType = type;
        mCbPayAli.setChecked(type.equals("1"));
        mCbPayWechat.setChecked(type.equals("2"));
    }

    //提交赞赏人民币
    private void submitAdmire() {
        // For example, admireType "3" yields "10", while "5" with an empty field yields "", which
        // shows the toast instead of sending a request.
        String money = "";
        switch (admireType) {
            case "1":
                money = "1";
                break;
            case "2":
                money = "5";
                break;
            case "3":
                money = "10";
                break;
            case "4":
                money = "20";
                break;
            case "5":
                money = mEtAdmireMoney.getText().toString();
                break;
        }
        if (EmptyUtils.isNotEmpty(money)) {
            Map<String, String> params = new HashMap<>();
            params.put("art_id", artId);    //文章id
            params.put("money", "" + money); //赞赏钱
            params.put("pay_type", payType.equals("1") ? "alipay" : "wxpay");
            requestPay(params);
        } else {
            ToastUtil.show("请选择赞赏金额");
        }
    }

    //发起支付意向
    private void requestPay(final Map<String, String> params) {
        // The order is paid the way it was made, whatever row is selected when the response
        // arrives.
        final String orderPayType = payType;
        // The fragment and the login state read at this moment are passed along with the callback.
        JieyouApi.giveReward(params, new ApiCallback<BaseResponse<PayEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<PayEntity> response) {
                //客户端去请求支付
                if (orderPayType.equals("1")) {
                    //支付宝非h5支付
                    if (AppUtils.isAlipayInstalled(AppContext.getInstance())) {
                        // Receives the order data and the pay type captured when the order was
                        // made.
                        payHelper.pay2(response.data, orderPayType);
                    } else {
                        ToastUtil.show("请先安装支付宝");
                    }
                } else {
                    //微信使用h5网页支付
                    if (AppUtils.isWeChatInstalled(getActivity())) {
                        // The page gets the order's url and id, with the current time formatted as
                        // year.month.day hour:minute.
                        UIHelper.showWxWebPage(getActivity(), new WebEntity("微信支付", response.data.getUrl(), "文章赞赏", response.data.getOrderId(), TimeUtils.millis2String(TimeUtils.getNowMills(), new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()))));
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_wachet));
                    }
                }
            }
        }, this, AccountModel.getInstance().isLogin());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent event) {
        // Only PayEvent type "1" closes the page; events of any other type are ignored.
        if (event.getType().equals("1")) {
            goBack(); //关闭当前页面
        }
    }

    //支付接口实现
    @Override
    public void onPaySuccess() {
        goBack(); //支付成功关闭当前页面
    }

    @Override
    public void onPayFailed() {

    }
}
