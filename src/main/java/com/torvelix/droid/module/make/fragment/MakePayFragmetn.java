/*
 * Shows a paged, pull-to-refresh list of the user's appointments, filtered by a type passed in
 * through the fragment arguments. loadMakeList, appendItems and the refresh listener share
 * pageIndex and the items list that the adapter displays. A refresh clears both and reloads page
 * 1, load-more requests the current page, and only a non-empty successful page leaves pageIndex
 * advanced. Tapping a row's info view opens either a chat or a payment screen depending on status,
 * and a failed first page reveals an empty-state layout.
 */
package com.torvelix.droid.module.make.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.JumpRequestEvent;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.MyMakeEntity;
import com.torvelix.droid.module.consultant.fragment.MakePayFragment;
import com.torvelix.droid.module.make.adapter.MyMakeAdapter;
import com.torvelix.droid.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MakePayFragmetn extends BaseFragment {

    @BindView(R.id.rv_make_list)
    RecyclerView mRvMakeList;
    @BindView(R.id.sv_make_list)
    SpringView mSvMakeList;
    @BindView(R.id.tv_conent_text)
    TextView mTvConentText;
    @BindView(R.id.tv_content_null)
    TextView mTvContentNull;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNull;

    /**
     * The page number the next request will ask for; starts at 1.
     */
    private int pageIndex = 1;
    private MyMakeAdapter adapter;
    private List<MyMakeEntity> items = new ArrayList<>();

    /**
     * 类型
     */
    private String type;

    /**
     * Stores type in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static MakePayFragmetn newInstance(String type) {
        MakePayFragmetn fragment = new MakePayFragmetn();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_make;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // The adapter is built over items, which later loads change before calling
        // notifyDataSetChanged.
        adapter = new MyMakeAdapter(items);

        mRvMakeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMakeList.setAdapter(adapter);
        mRvMakeList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(baseQuickAdapter, view, position);
                final MyMakeEntity makeEntity = items.get(position);

                // Status 1 opens a RongIM private chat with the uid as target id and the nickname
                // as title. Any other status opens MakePayFragment with the nickname, the price as
                // text and the appointment id.
                if (makeEntity.getStatus() == 1) {
                    RongIM.getInstance().startPrivateChat(getActivity(), "" + makeEntity.getUid(),
                            makeEntity.getNickName());
                } else {
                    startFragment(MakePayFragment.newInstance(makeEntity.getNickName(),
                            makeEntity.getPrice() + "", makeEntity.getId()));
                }
            }
        });

        mSvMakeList.setType(SpringView.Type.FOLLOW);
        mSvMakeList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the reload empties the list at once, and resetting
                // pageIndex makes the request fetch page 1.
                items.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadMakeList();
            }

            public void a(int i) {

            }

            @Override
            public void onLoadmore() {
                // Load-more sends pageIndex as it stands, which already points past the last page
                // that returned rows.
                loadMakeList();
            }
        });
        mSvMakeList.setHeader(new DefaultHeader(getActivity()));
        mSvMakeList.setFooter(new DefaultFooter(getActivity()));

        loadMakeList();
    }

    private void loadMakeList() {
        JieyouApi.getMyAppointments("" + pageIndex, type, new ApiCallback<BaseResponse<List<MyMakeEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<MyMakeEntity>> baseResponse) {
                // Stops the header or footer animation on both success and failure.
                mSvMakeList.onFinishFreshAndLoad();

                mLlContentNull.setVisibility(View.GONE);

                // Incremented before appendItems, which undoes it for an empty page. Page 3 with
                // rows leaves pageIndex at 4, while page 3 with no rows goes to 4 and back to 3,
                // so the next load-more asks for page 3 again.
                pageIndex++;
                appendItems(baseResponse.data);
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                mSvMakeList.onFinishFreshAndLoad();

                // A failure switches to the empty-state layout only when nothing has loaded since
                // the last refresh; a failed later page keeps the rows already shown.
                if (pageIndex == 1) {
                    mLlContentNull.setVisibility(View.VISIBLE);

                    mTvConentText.setText("您还没有预约");
                    mTvContentNull.setText("");
                }
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void appendItems(List<MyMakeEntity> data) {
        // After the increment in onBusinessSuccess, pageIndex is at least 2. An empty page reverts
        // it and leaves items untouched.
        if (pageIndex < 2 || data.size() <= 0) {
            pageIndex--;
            return;
        }

        for (MyMakeEntity item : data) {
            items.add(item);
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_content_null)
    public void onViewClicked() {
        EventBus.getDefault().post(new JumpRequestEvent(1, -1));
        getActivity().finish();
    }
}
