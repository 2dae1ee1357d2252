/*
 * Adapter that lets the image picker library show local files through Glide and clear Glide's
 * memory cache.
 */
package com.torvelix.droid.util.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.torvelix.droid.AppContext;

import java.io.File;

/**
 * 图片选择器用的 Glide 加载器
 */
public class ImagePickerLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is loaded as a File and centre-cropped into the view; the width and height
        // hints are not passed to Glide.
        Glide.with(activity).load(new File(path)).centerCrop().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so clearing the cache does not depend on a live activity.
        Glide.get(AppContext.getInstance()).clearMemory();
    }
}
