/*
 * Shows the about page: it sets the title, looks up three text views and fills them from a single
 * UserApi.getAboutUs request. The views are found in initView before loadAbout runs, so the
 * asynchronous callback can write the version, QQ and business texts straight into them.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.entity.AboutEntity;
import com.torvelix.droid.R;

/**
 * 关于我们：版本号、客服 QQ、商务合作
 */
public class AboutFragment extends BaseFragment3 {

    private TextView mTvAboutVersion;
    private TextView mTvAboutQq;
    private TextView mTvAboutBusiness;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("关于我们");
        mTvAboutVersion = rootView.findViewById(R.id.tv_about_version);
        mTvAboutQq = rootView.findViewById(R.id.tv_about_qq);
        mTvAboutBusiness = rootView.findViewById(R.id.tv_about_business);
        // Called last so the fields it writes are already assigned when the response arrives.
        loadAbout();
    }

    private void loadAbout() {
        UserApi.getAboutUs(new ApiCallback<BaseResponse<AboutEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<AboutEntity> response) {
                // Only business success is handled here, and response.data is read directly, so a
                // successful response must carry an AboutEntity.
                mTvAboutVersion.setText(response.data.getVersionNumber());
                mTvAboutQq.setText(response.data.getQQ());
                mTvAboutBusiness.setText(response.data.getBusiness());
            }
        }, "about");
    }
}
