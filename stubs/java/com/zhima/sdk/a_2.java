// Stand-in for the SDK class the app calls as com.zhima.sdk.a_2 (real name and purpose unknown): a(Context, String) is its init, a no-op here.
package com.zhima.sdk;

import android.content.Context;

public class a_2 {

    public static void a(Context context, String packageName) {
    }
}
