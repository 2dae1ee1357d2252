// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): the QQ and WeChat app keys, kept but not used (no platform is reachable here).
package com.umeng.socialize;

public class PlatformConfig {

    private static String qqAppId;
    private static String qqAppKey;
    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
