// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): the QQ and WeChat app keys, not used (no platform is reachable here).
package com.umeng.socialize;

public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
