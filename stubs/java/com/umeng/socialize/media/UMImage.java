// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image by URL, to go with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
