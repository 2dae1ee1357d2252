// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): a share thumbnail; no share is ever sent here, so nothing is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
