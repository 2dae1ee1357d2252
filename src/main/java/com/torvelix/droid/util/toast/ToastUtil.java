/*
 * Shows a short toast with the application context, so it can be called from anywhere without an
 * activity.
 */
package com.torvelix.droid.util.toast;

import android.widget.Toast;

import com.torvelix.droid.AppContext;

/**
 * 全局短提示
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
