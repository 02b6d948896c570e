package com.quasanex.app.huov7.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Image loading into ImageViews through Glide, with a placeholder for empty or failed loads. */
public class GlideUtils {

    private GlideUtils() {
    }

    /** Shows a drawable/mipmap resource. */
    public static void loadResource(ImageView view, int resId) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(resId).into(view);
    }

    /** Loads {@code url}; the placeholder shows while loading and when the url is empty or fails. */
    public static void loadImage(ImageView view, String url, int placeholderRes) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes)
                .fallback(placeholderRes).into(view);
    }

    /** Like {@link #loadImage} at the given size (Target.SIZE_ORIGINAL keeps the source size). */
    public static void loadImageWithSize(ImageView view, String url, int placeholderRes, int width, int height) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes)
                .fallback(placeholderRes).override(width, height).into(view);
    }

    /** Like {@link #loadImage}, centre-cropped with corners rounded by {@code radiusDp} dp. */
    @SuppressWarnings("unchecked")
    public static void loadRoundImage(ImageView view, String url, int placeholderRes, float radiusDp) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        int radiusPx = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f));
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes)
                .fallback(placeholderRes).transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(view);
    }
}
