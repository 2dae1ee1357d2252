/*
 * Reads a whole asset into a string, copying 4 KB at a time and decoding the bytes as UTF-8.
 */
package com.torvelix.droid.widget.address;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的文本文件
 */
public class AssetReader {

    public String read(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // If the asset is missing or unreadable, the trace is printed and the bytes read so
            // far, possibly none, are returned as the text.
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
