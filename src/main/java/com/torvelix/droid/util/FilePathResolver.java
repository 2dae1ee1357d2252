package com.torvelix.droid.util;

import android.net.Uri;

/**
 * 把图片选择结果的路径转成文件路径（file:// 地址去掉协议头）
 */
public class FilePathResolver {

    public String resolve(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }
}
