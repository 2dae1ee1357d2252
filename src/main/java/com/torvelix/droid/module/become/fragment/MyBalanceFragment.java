/*
 * Shows one list of balance records with a total, choosing income or expense from the type
 * argument. Type "1" labels the total as income and calls getCounselorBill; type "2" labels it as
 * expense and calls getCounselorCharge. onCreate reads type from the arguments before initView
 * builds the adapter with it. Each success callback writes the total, replaces records with the
 * returned list, passes it to the adapter and then notifies it.
 */
package com.torvelix.droid.module.become.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.BalaneEntity;
import com.torvelix.droid.model.entity.RecordEntity;
import com.torvelix.droid.module.become.balance.BalanceAdapter;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceFragment extends BaseFragment {

    @BindView(R.id.rv_balance_list)
    RecyclerView mRvBalanceList;
    @BindView(R.id.tv_balance_unit)
    TextView mTvBalanceUnit;
    @BindView(R.id.tv_balance_money)
    TextView mTvBalanceMoney;
    private List<RecordEntity> records = new ArrayList<>();
    private BalanceAdapter adapter;
    private String type;

    /**
     * type is stored in the arguments bundle, so Android restores it if it recreates the fragment.
     */
    public static MyBalanceFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyBalanceFragment fragment = new MyBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EmptyUtils.isNotEmpty skips the read when there is no bundle, and in that case type
        // stays null.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_balance;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter first gets the empty records list. Later each response list is given to it
        // through setData, because records is reassigned rather than filled in place.
        adapter = new BalanceAdapter(records, type);
        mRvBalanceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvBalanceList.setAdapter(adapter);
        mRvBalanceList.setNestedScrollingEnabled(false);
        // A type other than "1" or "2" leaves the unit label unchanged and loads nothing.
        if (type.equals("1")) {
            mTvBalanceUnit.setText("收入金额（元）");
            loadIncome();
        } else if (type.equals("2")) {
            mTvBalanceUnit.setText("支出金额（元）");
            loadExpense();
        }

    }

    private void loadIncome() {
        JieyouApi.getCounselorBill(new ApiCallback<BaseResponse<BalaneEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<BalaneEntity> response) {
                mTvBalanceMoney.setText(response.data.getTotal());
                // Reassigning records means the list handed to the adapter in initView is no
                // longer the one being displayed, which is why setData comes before
                // notifyDataSetChanged.
                records = response.data.getmRcordList();
                adapter.setData(records);
                adapter.notifyDataSetChanged();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void loadExpense() {
        JieyouApi.getCounselorCharge(new ApiCallback<BaseResponse<BalaneEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<BalaneEntity> response) {
                mTvBalanceMoney.setText(response.data.getTotal());
                records = response.data.getmRcordList();
                adapter.setData(records);
                adapter.notifyDataSetChanged();
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
