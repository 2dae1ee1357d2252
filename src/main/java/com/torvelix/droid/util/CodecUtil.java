/*
 * Turns a byte array into a String by decoding it as UTF-8; invalid byte sequences become
 * replacement characters instead of throwing.
 */
package com.torvelix.droid.util;

import java.nio.charset.StandardCharsets;

/**
 * 字节转 UTF-8 文本
 */
public class CodecUtil {

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
