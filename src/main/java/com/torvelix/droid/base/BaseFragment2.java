package com.torvelix.droid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.torvelix.droid.R;

/**
 * Fragment base: the layout of getLayoutId below a title bar (shown by the title pages only) and
 * under a loading indicator; views bound, then initView. Pages are stacked in the host's
 * container (R.id.base_container of BaseCommonActivity).
 */
public abstract class BaseFragment2 extends Fragment {

    private boolean showTitle;
    private View titleBarView;
    private View loadingView;
    private TitleBar titleBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_fragment, container, false);
        inflater.inflate(getLayoutId(), root.findViewById(R.id.base_content), true);
        titleBarView = root.findViewById(R.id.base_title_bar);
        loadingView = root.findViewById(R.id.base_loading);
        titleBar = new TitleBar();
        setShowTitle(showTitle);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** The page's requests (tagged with the page) end with it: no answer reaches a page that is gone. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    protected abstract int getLayoutId();

    /**
     * Runs once the views are bound.
     */
    protected void initView(View view) {
    }

    /**
     * Shows or hides the title bar; may be called before the view exists.
     */
    public void setShowTitle(boolean show) {
        showTitle = show;
        if (titleBarView != null) {
            titleBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public TitleBar setTitle(String title) {
        ((TextView) titleBarView.findViewById(R.id.base_title_text)).setText(title);
        return titleBar;
    }

    /**
     * Shows the fragment in the host's container above this page; back returns here.
     */
    public void startFragment(BaseFragment2 fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        manager.beginTransaction()
                .hide(manager.findFragmentById(R.id.base_container))
                .add(R.id.base_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Leaves the top page: back to the page below it, or ends the host if it is the first.
     */
    public void goBack() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideLoading() {
        showLoading(false);
    }

    /**
     * The title bar of this page; each setter returns it for chaining.
     */
    public class TitleBar {

        private TitleBar() {
            titleBarView.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        public TitleBar setShowTitle(boolean show) {
            BaseFragment2.this.setShowTitle(show);
            return this;
        }

        public TitleBar hideLeft() {
            titleBarView.findViewById(R.id.base_title_back).setVisibility(View.GONE);
            return this;
        }

        public TitleBar showLine(boolean show) {
            titleBarView.findViewById(R.id.base_title_line).setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public TitleBar setRightIcon(int iconRes, View.OnClickListener listener) {
            ImageView icon = titleBarView.findViewById(R.id.base_title_right_icon);
            icon.setImageResource(iconRes);
            icon.setOnClickListener(listener);
            icon.setVisibility(View.VISIBLE);
            return this;
        }

        public TitleBar setRightText(String text, int colorRes, View.OnClickListener listener) {
            TextView right = titleBarView.findViewById(R.id.base_title_right_text);
            right.setText(text);
            right.setTextColor(ContextCompat.getColor(getActivity(), colorRes));
            right.setOnClickListener(listener);
            right.setVisibility(View.VISIBLE);
            return this;
        }
    }
}
