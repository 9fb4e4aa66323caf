package com.nd.sdp.star.starmodule.image;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Replacement for the star module's image loader: hands on to Universal Image Loader.
 */
public class GlideImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader with(Fragment fragment) {
        return INSTANCE;
    }

    public void loadImage(String url, int sizePx, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, new ImageSize(sizePx, sizePx));
    }
}
