// Stand-in for Rong IM's RongIMClient (io.rong.imlib): no IM server; the connection is kept in memory.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A token names its user plainly: "rong-<uid>" connects as user <uid> (the backend stand-in
 * issues such tokens); any other token, "rong-" alone included, gets onTokenIncorrect. The
 * answer and the status change come on the main thread.
 */
public class RongIMClient {

    private static final String TOKEN_PREFIX = "rong-";

    private static RongIMClient instance;
    private static ConnectionStatusListener connectionStatusListener;

    private String currentUserId;

    public static void init(Context context) {
        instance = new RongIMClient();
    }

    public static RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()) {
                    client.currentUserId = token.substring(TOKEN_PREFIX.length());
                    if (connectionStatusListener != null) {
                        connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    }
                    if (callback != null) {
                        callback.onSuccess(client.currentUserId);
                    }
                } else {
                    if (connectionStatusListener != null) {
                        connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    }
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** The user of the last successful connect, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** No error is reported here (connect answers success or onTokenIncorrect). */
    public enum ErrorCode {
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        /**
         * This stub never calls onError, as its ErrorCode has no constants; the real client
         * reports connect failures here.
         */
        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }
}
