// Stand-in for Rong IM's UserInfo (io.rong.imlib.model): a user's id and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final Uri portraitUri;

    /**
     * The name is dropped, unlike the real UserInfo, which keeps it for getName.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
