/*
 * Classifies the device by Build.MANUFACTURER and switches the status bar between dark and light
 * icons. Both vendor-named setters use the same SYSTEM_UI_FLAG_LIGHT_STATUS_BAR path, so their
 * effect does not depend on which ROM type is reported.
 */
package com.torvelix.droid.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 系统 ROM 判断与状态栏深色图标
 */
public class RomUtils {

    public static String getRomType() {
        // A null manufacturer becomes the empty string and gives "sys_other", and lower-casing
        // makes the match case-insensitive.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return "sys_miui";
        }
        if (maker.contains("meizu")) {
            return "sys_flyme";
        }
        return "sys_other";
    }

    public static void setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setFlymeStatusBarDarkIcon(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    private static void setLightStatusBar(Activity activity, boolean dark) {
        // Below API 23 the light-status-bar flag does not exist, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is changed; the other visibility flags read from the
            // decor view are kept.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
