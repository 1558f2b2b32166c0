/*
 * Glide listener that switches the full-image dialog between its progress, image and error views
 * when a load ends. Both methods return false, which leaves Glide to handle the result itself, so
 * on success the drawable is still set into the image view.
 */
package com.alsabex.selfcare.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alsabex.selfcare.ui.widget.CustomImageView;

public final class FullImageLoadCallback implements RequestListener<Drawable> {

    public final FullImageDialog dialog;
    public final View progressLayout;
    public final View errorLayout;
    public final CustomImageView imageView;

    public FullImageLoadCallback(FullImageDialog dialog, View progressLayout, View errorLayout, CustomImageView imageView) {
        this.dialog = dialog;
        this.progressLayout = progressLayout;
        this.errorLayout = errorLayout;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setAlpha(1.0f);
        imageView.setVisibility(View.VISIBLE);

        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // When hasLoaded is true, a failure closes the whole dialog; show() resets it to false, so
        // a failed first load shows the error layout instead.
        if (dialog.hasLoaded) {
            dialog.dialog.dismiss();
        }

        progressLayout.setVisibility(View.GONE);

        // The error layout fades in from fully transparent over 600 ms.
        errorLayout.setAlpha(0.0f);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.animate().setDuration(600).alpha(1.0f);
        return false;
    }
}
