/*
 * Shows two swipeable pages, the user's questions and answers, under a sliding tab strip with
 * titles from a fixed two-item array. initView rebuilds the page list, attaches a pager adapter
 * backed by the child fragment manager, links the tab strip to the pager and selects the first
 * page. The adapter reads the outer fragments list and titles array, so both must keep the same
 * length and matching order.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.R;

import java.util.ArrayList;

public class MyAdviceFragment extends BaseFragment3 {

    @BindView(R.id.stl_advice_tab)
    SlidingTabLayout mStlAdviceTab;
    @BindView(R.id.vp_advice_bottom)
    ViewPager mVpAdviceBottom;

    /**
     * Index i titles page i of fragments; adding a page without a title here makes getPageTitle
     * throw ArrayIndexOutOfBoundsException.
     */
    String[] titles = new String[]{"我的提问", "我的回答"};
    private AdvicePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static MyAdviceFragment newInstance() {

        Bundle args = new Bundle();
        MyAdviceFragment fragment = new MyAdviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_advice;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("我的咨询");
        fragments.clear(); // a view made again (the page kept) starts the list anew
        fragments.add(MyQuestionFragment.newInstance());
        fragments.add(AnswerFragment.newInstance());
        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        pagerAdapter = new AdvicePagerAdapter(getChildFragmentManager());
        mVpAdviceBottom.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        mStlAdviceTab.setViewPager(mVpAdviceBottom);
        mVpAdviceBottom.setCurrentItem(0);
    }

    private class AdvicePagerAdapter extends FragmentPagerAdapter {

        public AdvicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
