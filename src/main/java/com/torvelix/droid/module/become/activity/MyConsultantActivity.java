/*
 * Shows the consultant's earnings and an editable price, and links to the balance, withdrawal,
 * release, booking and profile screens. initData attaches a text watcher to the price field and
 * then starts two independent requests. One loads the user and fills the earnings text; the other
 * loads the consultant detail and fills the price field. Every user edit to the price is sent at
 * once through updatePrice, and the showingPrice flag keeps the programmatic fill from being sent
 * back. For its lifetime the activity is registered on EventBus, and it reloads the user when a
 * RefreshEvent or CashEvent arrives on the main thread.
 */
package com.torvelix.droid.module.become.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.event.CashEvent;
import com.torvelix.droid.event.RefreshEvent;
import com.torvelix.droid.base.BaseAppActivity;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.common.SimpleTextWatcher;
import com.torvelix.droid.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConsultantActivity extends BaseAppActivity {

    /**
     * Both views are assigned by MyConsultantActivity_ViewBinding from the layout, so they stay
     * null until binding has run.
     */
    @BindView(R.id.tv_consultant_balance_money) TextView mTvConsultantBalanceMoney;
    @BindView(R.id.et_consultant_money) EditText mEtConsultantMoney;

    private UserEntity userInfo;
    /**
     * Null until loadConsultantInfo succeeds. The DATA click checks it before reading the id.
     */
    private ConsultantDetailEntity consultantDetail;
    // true while loadConsultantInfo shows the saved price: that is no edit to send
    private boolean showingPrice;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so the check keeps older
        // devices from using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Pairs with unregister in onDestroy. Without this call, the two @Subscribe methods never
        // receive events.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the default bus from keeping a reference to this destroyed activity and calling
        // it.
        EventBus.getDefault().unregister(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_my_consultant;
    }

    @Override protected void initData() {
        super.initData();
        // Fires on every text change, so each edit sends its own price request. The setText calls
        // in loadConsultantInfo fire it too, and send nothing.
        mEtConsultantMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (!showingPrice) {
                    updatePrice(s.toString());
                }
            }
        });
        // Neither request depends on the other, and each callback fills only its own view.
        loadUserInfo();
        loadConsultantInfo();
    }

    /**
     * 加载顾问信息
     */
    private void loadConsultantInfo(){
        JieyouApi.getMyCounsellorDetail(new ApiCallback<BaseResponse<ConsultantDetailEntity>>() {
            @Override public void onBusinessSuccess(BaseResponse<ConsultantDetailEntity> model) {
                consultantDetail = model.data;
                // A price of "0" is shown as an empty field.
                showingPrice = true;
                // The price is compared as text, so only exactly "0" is blanked. A value such as
                // "0.00" is shown as it is.
                if(model.data.getPrice().equals("0")){
                    mEtConsultantMoney.setText("");
                }else{
                    mEtConsultantMoney.setText(model.data.getPrice());
                    // Puts the cursor after the last character; for "150" that is index 3.
                    mEtConsultantMoney.setSelection(model.data.getPrice().length());
                }
                showingPrice = false;
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * 获取个人信息
     */
    private void loadUserInfo(){
        UserApi.getUser(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override public void onBusinessSuccess(BaseResponse<UserEntity> model) {
                userInfo = model.data;
                mTvConsultantBalanceMoney.setText(model.data.getEarnings());
            }
        }, this);
    }

    /**
     * 更新价格
     */
    private void updatePrice(String price){
        Map<String, String> params = new HashMap<>();
        // The raw field text is sent, so clearing the field sends an empty string as the price.
        params.put("price", price);
        JieyouApi.setCounsellorPrice(params, new ApiCallback<BaseResponse<Void>>() {
            @Override public void onBusinessSuccess(BaseResponse<Void> model) {

            }
        }, this, AccountModel.getInstance().isLogin());
    }

    @OnClick({R.id.rl_consultant_back, R.id.tv_consultant_balance, R.id.tv_consultant_withdrawals,
            R.id.rl_consultant_money, R.id.rl_consultant_release, R.id.rl_consultant_bespeak, R.id.rl_consultant_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_consultant_back:
                finish();
                break;
            case R.id.tv_consultant_balance:
                // Each Destination passed here matches a case in
                // ConsultantInfoActivity.createFragment.
                UIHelper.goIConsultantPage(this,Destination.BALANCE);
                break;
            case R.id.tv_consultant_withdrawals:
                UIHelper.goIConsultantPage(this,Destination.WITHDRAWALS);
                break;
            case R.id.rl_consultant_release:
                UIHelper.goIConsultantPage(this,Destination.RELEASE);
                break;
            case R.id.rl_consultant_bespeak:
                UIHelper.goIConsultantPage(this,Destination.BESPEAK);
                break;
            case R.id.rl_consultant_data:
                // 顾问信息未加载时不跳转
                if (consultantDetail != null) {
                    // Concatenating with "" turns the id into a String; an id of 42 becomes "42",
                    // the form the DATA screen reads as its "id" extra.
                    UIHelper.goIConsultantPage(this,Destination.DATA,consultantDetail.getId()+"");
                }
                break;
        }
    }

    /**
     * Reloads only the user, so the earnings text refreshes; the price is not fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(RefreshEvent event) {
        loadUserInfo();
    }

    /**
     * A withdrawal lowers the earnings shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(CashEvent event) {
        loadUserInfo();
    }
}
