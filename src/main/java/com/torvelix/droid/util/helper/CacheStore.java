/*
 * Persists objects by key using Java serialization, with one file per key, named after the key, in
 * the app's files directory. put overwrites that file. get returns null both when the file is
 * missing and when reading or deserializing fails, so a caller cannot tell an absent entry from a
 * failed read. A value that cannot be serialized only prints an error.
 */
package com.torvelix.droid.util.helper;

import com.torvelix.droid.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 功能：对象缓存，每个 key 一个 Java 序列化文件，存于应用 files 目录
 */
public class CacheStore {

    public static Object get(String key) {
        File file = new File(AppContext.getInstance().getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        // try-with-resources closes the stream on both success and failure.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void put(String key, Object value) {
        File file = new File(AppContext.getInstance().getFilesDir(), key);
        // FileOutputStream truncates any earlier file for this key before writing.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
