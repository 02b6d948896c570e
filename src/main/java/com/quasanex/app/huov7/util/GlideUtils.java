package com.quasanex.app.huov7.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Loads into ImageViews; the placeholder shows while loading and when the url is empty or fails. */
public class GlideUtils {
    public static void loadResource(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        loadImageWithSize(view, url, placeholder, -1, -1);
    }

    /** Like loadImage at the given size (-1, -1: the view's size; Target.SIZE_ORIGINAL: the source's). */
    public static void loadImageWithSize(ImageView view, String url, int placeholder, int width, int height) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).fallback(placeholder)
                .override(width, height).into(view);
    }

    /** Like loadImage, centre-cropped with corners rounded by {@code radiusDp}. */
    public static void loadRoundImage(ImageView view, String url, int placeholder, float radiusDp) {
        int radius = (int) (radiusDp * view.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).fallback(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }
}
