// Stand-in for Rong IM kit's RongUserInfoManager (io.rong.imkit.userInfoCache): the user info cache, filled from the app's provider.
package io.rong.imkit.userInfoCache;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A user not in the cache is asked of the provider; what it returns is cached when caching was
 * asked for. A provider that answers later puts the user in with RongIM.refreshUserInfoCache.
 */
public class RongUserInfoManager {

    private static RongUserInfoManager instance;

    private final Map<String, UserInfo> cache = new HashMap<>();
    private RongIM.UserInfoProvider provider;
    private boolean cacheProvided;

    public static RongUserInfoManager getInstance() {
        if (instance == null) {
            instance = new RongUserInfoManager();
        }
        return instance;
    }

    /** Called by RongIM.init: an empty cache and no provider. */
    public static void init(Context context) {
        instance = new RongUserInfoManager();
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = cache.get(userId);
        if (info == null && provider != null) {
            info = provider.getUserInfo(userId);
            if (info != null && cacheProvided) {
                cache.put(userId, info);
            }
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            cache.put(info.getUserId(), info);
        }
    }
}
