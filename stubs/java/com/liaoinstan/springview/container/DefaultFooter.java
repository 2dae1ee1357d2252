// Stand-in for SpringView's container.DefaultFooter: a line of text below the list telling the load-more state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        this(context, null);
    }

    public DefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
        onState(SpringView.STATE_PULL);
    }

    /** state: SpringView.STATE_PULL, STATE_RELEASE or STATE_LOADING. */
    public void onState(int state) {
        setText(state == SpringView.STATE_LOADING ? "正在加载..." : state == SpringView.STATE_RELEASE ? "松开加载" : "上拉加载");
    }
}
