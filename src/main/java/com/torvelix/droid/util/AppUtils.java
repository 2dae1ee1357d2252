/*
 * Reports whether certain apps are installed by asking PackageManager for a fixed package name. A
 * package that is found means installed, and NameNotFoundException means not installed.
 */
package com.torvelix.droid.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方应用安装检查
 */
public class AppUtils {

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info; the returned value is unused, and only
            // whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; any other exception reaches the caller.
            return false;
        }
    }
}
