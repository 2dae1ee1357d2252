package com.torvelix.droid.event;

/**
 * 刷新用户信息
 */
public class UserRefreshEvent {
}
