/*
 * Both overloads start a Glide load for the context, one from a URL and one from a resource id;
 * callers add options and a target.
 */
package com.ixrebex;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Starts Glide image requests.
 */
public class GlideHelp {

    public static RequestBuilder<Drawable> getGlide(Context context, String url) {
        return Glide.with(context).load(url);
    }

    public static RequestBuilder<Drawable> getGlide(Context context, int resId) {
        return Glide.with(context).load(resId);
    }
}
