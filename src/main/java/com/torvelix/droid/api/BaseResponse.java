package com.torvelix.droid.api;

/**
 * 接口返回：{"code":0,"msg":"...","data":...}
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
