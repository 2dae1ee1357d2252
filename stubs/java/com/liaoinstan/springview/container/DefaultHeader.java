// Stand-in for SpringView's container.DefaultHeader: a line of text above the list; SpringView sets it to the pull state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
    }
}
