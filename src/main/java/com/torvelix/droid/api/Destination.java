package com.torvelix.droid.api;

/**
 * Target screens; each constant's comment gives the page it stands for.
 */
public enum Destination {
    CITY, //城市选择页面
    SEARCH, //搜索
    ME,//我的
    ACCOUNT, //账号页面
    USERINFO, //个人信息
    ABOUT, //关于
    ENTER,//入驻
    COLLECT,//收藏
    ANWSER,//回答
    QUESTION,//提问
    SET,//设置
    ARTICLES,//文章
    QUESTIONS,//咨询
    HOME,//主页
    CONSULTANT,//咨询详情
    BALANCE,// 余额
    RELEASE,//发布
    BESPEAK,//预约
    DATA,//资料中心
    WITHDRAWALS, // 提现
    MESSAGE, // 消息
}
