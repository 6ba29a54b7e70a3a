/*
 * Starts Glide loads of an image URL into an ImageView and attaches the caller's listener for
 * success or failure callbacks. loadRoundedImage adds a centre crop, a grey placeholder and a
 * RoundedTransformation built from progress. loadImage uses Glide's defaults.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void loadRoundedImage(Context context, ImageView imageView, String imageURL, RequestListener<Drawable> requestListener, float progress) {
        RoundedTransformation roundedTransformation = new RoundedTransformation(context, progress);
        // The grey fill shows in the view while the image is loading.
        ColorDrawable placeholderDrawable = new ColorDrawable(Color.GRAY);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderDrawable)
                .transform(roundedTransformation);
        // Glide.with(context) ties the request to that context's lifecycle, so the load stops when
        // the context is destroyed.
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageURL).apply(options);
        builder.listener(requestListener);
        // into starts the load and replaces any earlier request on the same view.
        builder.into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String imageURL, RequestListener<Drawable> requestListener) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageURL);
        builder.listener(requestListener);
        builder.into(imageView);
    }
}
