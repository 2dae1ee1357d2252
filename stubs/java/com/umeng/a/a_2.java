// Stand-in for the Umeng class the app calls as com.umeng.a.a_2 (real name unknown): b(Context) gives a device token.
package com.umeng.a;

import android.content.Context;

import java.util.UUID;

/** The token is a random UUID, made once and kept in memory for the process. */
public class a_2 {

    private static String deviceToken;

    public static synchronized String b(Context context) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
        }
        return deviceToken;
    }
}
