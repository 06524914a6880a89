/*
 * Loads an image from a URL into an ImageView through the universal-image-loader singleton.
 */
package com.belderex.view.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * universal-image-loader，在 MyApplication.initImageLoader 中初始化
 */
public class UILUtil {

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
