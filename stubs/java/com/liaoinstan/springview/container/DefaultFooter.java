// Stand-in for SpringView's container.DefaultFooter: a line of text below the list; SpringView sets it to the load-more state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
    }
}
