/*
 * An appointment form for one consultant. It reads the consultant id from its arguments, then
 * loads the consultant's price and the counsel agreement. The user picks a sex, one or more
 * question types from a three-column grid, a description, and a time; the time is chosen in
 * TimeFragment and comes back as an EventBus AppointmentTimeEvent. Submit checks the question
 * types, the description and the time in that order, then posts the form. On success it finishes
 * the activity when the price is "0" and opens MakePayFragment otherwise. The fragment is
 * registered with EventBus from onCreate until onDestroy, and it also reacts to a
 * DialogResultEvent.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.AppointmentEvent;
import com.torvelix.droid.event.AppointmentTimeEvent;
import com.torvelix.droid.event.DialogResultEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.AppointmentEntity;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.model.entity.CounselAgreEntity;
import com.torvelix.droid.model.entity.DesEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.consultant.adapter.DescriptionAdapter;
import com.torvelix.droid.util.common.SimpleTextWatcher;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeFragment extends BaseFragment3 {
    @BindView(R.id.tv_make_money)
    TextView mTvMakeMoney;
    @BindView(R.id.tv_make_time)
    TextView mTvMakeTime;
    @BindView(R.id.tv_make_submit)
    TextView mTvMakeSubmit;
    @BindView(R.id.et_make_name)
    EditText mEtMakeName;
    @BindView(R.id.cb_make_men)
    CheckBox mCbMakeMen;
    @BindView(R.id.cb_make_women)
    CheckBox mCbMakeWomen;
    @BindView(R.id.et_make_age)
    EditText mEtMakeAge;
    @BindView(R.id.rv_make_des)
    RecyclerView mRvMakeDes;
    @BindView(R.id.et_make_des)
    EditText mEtMakeDes;
    @BindView(R.id.tv_make_des_num)
    TextView mTvMakeDesNum;
    @BindView(R.id.tv_make_agree)
    TextView mTvMakeAgree;
    /**
     * Each string here becomes one selectable DesEntity in initView.
     */
    @BindArray(R.array.des_text)
    String[] mDeses;

    /**
     * Comes from the "id" argument and stays null when there are no arguments. It is sent as
     * coun_id and passed to both loads and to TimeFragment.
     */
    private String consultantId;
    /**
     * Null until the detail response arrives; submitAppointment reads its price.
     */
    private ConsultantDetailEntity consultantDetail;
    /**
     * A seconds string from AppointmentTimeEvent. While it is null or empty, submit stops with a
     * toast.
     */
    private String appointmentTime;
    /**
     * Either "1" or "2", with "1" as the default; it is sent as the "sex" parameter.
     */
    private String sex = "1";
    /**
     * The adapter is given this same list, so the select flags toggled on it are what submit reads
     * back as the question types.
     */
    private List<DesEntity> desList = new ArrayList<>();
    private DescriptionAdapter desAdapter;
    /**
     * Null until loaded, and the agreement link does nothing while it is null.
     */
    private CounselAgreEntity agreement;

    /**
     * Stores the id under "id", the key that onCreate reads back.
     */
    public static MakeFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        MakeFragment fragment = new MakeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The emptiness check skips the read when the fragment was created without arguments.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            consultantId = getArguments().getString("id");
        }

        // Needed for the two @Subscribe methods below, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("预约");

        for (int i = 0; i < mDeses.length; i++) {
            DesEntity des = new DesEntity();
            des.setContent(mDeses[i]);
            desList.add(des);
        }
        desAdapter = new DescriptionAdapter(desList);
        // Three columns, so seven strings would fill three rows: 3, 3 and 1.
        mRvMakeDes.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRvMakeDes.setAdapter(desAdapter);
        // onSimpleItemClick is left empty; the selection work is done in the onItemClick override.
        mRvMakeDes.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // toggle the tapped question type
                if (desList.get(position).isSelect()) {
                    desList.get(position).setSelect(false);
                } else {
                    desList.get(position).setSelect(true);
                }
                // Redraws every item so the changed select state becomes visible.
                desAdapter.notifyDataSetChanged();
            }
        });

        mEtMakeDes.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = String.valueOf(s);
                // Only the counter is capped. For example, 250 characters shows "200/200" and 37
                // shows "37/200".
                if (text.length() > 200) {
                    mTvMakeDesNum.setText("200/200");
                } else {
                    mTvMakeDesNum.setText(text.length() + "/200");
                }
            }
        });

        // Both requests start after the views exist, because their callbacks write to the views or
        // show a dialog. setSex brings the checkboxes in line with the default "1".
        loadConsultantDetail();
        loadCounselAgreement(consultantId);
        setSex(sex);
    }

    private void loadConsultantDetail() {
        // On success it keeps the whole detail for submit and shows the price with a currency
        // suffix.
        JieyouApi.getCounselorDetail(consultantId, new ApiCallback<BaseResponse<ConsultantDetailEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<ConsultantDetailEntity> response) {
                consultantDetail = response.data;
                mTvMakeMoney.setText(response.data.getPrice() + "元");
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * A single handler serves five views and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_make_agree, R.id.tv_make_submit, R.id.cb_make_men, R.id.cb_make_women, R.id.rl_make_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_make_agree:
                // the link opens once the agreement has come
                if (agreement != null) {
                    UIHelper.showWebPage(getActivity(), new WebEntity("咨询协议", agreement.getUrl()));
                }
                break;
            case R.id.tv_make_submit:
                // Name and age are sent exactly as typed; neither one is checked, so either can be
                // empty.
                String name = mEtMakeName.getText().toString();
                String age = mEtMakeAge.getText().toString();
                String content = mEtMakeDes.getText().toString();
                List<String> types = new ArrayList<>();
                // Collects the contents of the selected entries in list order.
                for (DesEntity des : desList) {
                    if (des.isSelect()) {
                        types.add("" + des.getContent());
                    }
                }
                // The checks run in order: types, then description, then time. The first one that
                // is missing shows its toast and nothing is sent.
                if (EmptyUtils.isNotEmpty(types)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Joins the types with commas and no trailing one, so the list A, B, C becomes
                    // "A,B,C".
                    for (int i = 0; i < types.size(); i++) {
                        stringBuffer.append(types.get(i));
                        if (i != types.size() - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    if (EmptyUtils.isNotEmpty(content)) {
                        if (EmptyUtils.isNotEmpty(appointmentTime)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("true_name", name);
                            params.put("age", age);
                            params.put("coun_id", consultantId);
                            params.put("des", content);
                            params.put("question", stringBuffer.toString());
                            params.put("sex", sex);
                            params.put("time", appointmentTime);

                            submitAppointment(params);
                        } else {
                            ToastUtil.show("请选择预约时间");
                        }
                    } else {
                        ToastUtil.show("请输入问题描述");
                    }
                } else {
                    ToastUtil.show("请选择问题类型");
                }
                break;
            case R.id.cb_make_men:
                // Routing checkbox taps through setSex keeps the two boxes exclusive. Tapping the
                // box that is already checked leaves it checked.
                setSex("1");
                break;
            case R.id.cb_make_women:
                setSex("2");
                break;
            case R.id.rl_make_time:
                // The chosen time comes back through the AppointmentTimeEvent handler below.
                startFragment(TimeFragment.newInstance(consultantId));
                break;
        }
    }

    /**
     * Checks exactly one box for "1" or "2"; any other value unchecks both.
     */
    private void setSex(String sex) {
        this.sex = sex;
        mCbMakeMen.setChecked(sex.equals("1"));
        mCbMakeWomen.setChecked(sex.equals("2"));
    }

    private void submitAppointment(Map<String, String> params) {
        JieyouApi.createAppointment(params, new ApiCallback<BaseResponse<AppointmentEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<AppointmentEntity> response) {
                // The price string is compared with "0" exactly, so a free appointment ends the
                // screen and any other price goes on to payment.
                if (consultantDetail.getPrice().equals("0")) {
                    // 预约免费
                    getActivity().finish();
                } else {
                    // Hands over the typed name, the price and the appointment id from the
                    // response.
                    startFragment(MakePayFragment.newInstance(mEtMakeName.getText().toString(), consultantDetail.getPrice(), response.data.getAppointmentId()));
                }
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Stores the agreement for the link. When getHasTime() is 0 it also shows a dialog, whose
     * outcome returns as a DialogResultEvent.
     */
    private void loadCounselAgreement(String id) {
        JieyouApi.getCounselAgreement(id, new ApiCallback<BaseResponse<CounselAgreEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<CounselAgreEntity> response) {
                agreement = response.data;
                if (agreement.getHasTime() == 0) {
                    UIHelper.showMakeDialog(getActivity());
                }
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * The MAIN thread mode is what allows this handler to touch the time view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppointmentTimeEvent event) {
        appointmentTime = event.getTime();
        // the time arrives in seconds
        mTvMakeTime.setText(TimeUtils.millis2String(Long.valueOf(event.getTime()) * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DialogResultEvent event) {
        // Result "1" tells other subscribers through AppointmentEvent("1") and then closes the
        // activity; any other result only goes back one step.
        if (event.getResult().equals("1")) {
            EventBus.getDefault().post(new AppointmentEvent("1"));

            getActivity().finish();
        } else {
            goBack();
        }
    }
}
