// Stand-in for Rong IM kit's RongIM (io.rong.imkit): no IM service; init, connect, user info and conversations are kept in memory.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * connect: a token names its user plainly, "rong-<uid>" connects as user <uid>; any other token
 * gets onTokenIncorrect (see RongIMClient). startPrivateChat opens the app's conversation screen
 * with the SDK's conversation intent, ACTION_VIEW on
 * rong://<package>/conversation/private?targetId=<id>&title=<title>, and puts the chat first in
 * the connected user's conversation list.
 */
public class RongIM {

    private static RongIM instance;

    /**
     * Conversations live only in memory for the process and hold no messages or unread counts,
     * unlike the SDK's stored ones.
     */
    private final Map<String, List<Conversation>> conversations = new HashMap<>();

    /**
     * No app key is read or checked here, unlike the SDK's init, which takes it from the manifest.
     */
    public static void init(Context context) {
        instance = new RongIM();
        RongIMClient.init(context);
        RongUserInfoManager.init(context);
    }

    public static RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /** No message is sent here, so there is nothing to attach the user info to. */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        List<Conversation> list = currentList();
        for (Iterator<Conversation> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getTargetId().equals(targetUserId)) {
                it.remove();
            }
        }
        Conversation conversation = Conversation.obtain(type, targetUserId, title);
        conversation.setSentTime(System.currentTimeMillis());
        list.add(0, conversation);

        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The connected user's conversations, latest first, answered on the main thread. */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback) {
        final List<Conversation> copy = new ArrayList<>(currentList());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(copy);
            }
        });
    }

    private List<Conversation> currentList() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        String key = userId != null ? userId : "";
        List<Conversation> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        return list;
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }
}
