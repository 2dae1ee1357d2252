// Stand-in for SpringView's container.DefaultHeader: a line of text above the list telling the pull state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
        onState(SpringView.STATE_PULL);
    }

    /** state: SpringView.STATE_PULL, STATE_RELEASE or STATE_LOADING. */
    public void onState(int state) {
        setText(state == SpringView.STATE_LOADING ? "正在刷新..." : state == SpringView.STATE_RELEASE ? "松开刷新" : "下拉刷新");
    }
}
