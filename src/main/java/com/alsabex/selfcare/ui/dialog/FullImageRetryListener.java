/*
 * Retries the image load when the error layout is tapped. It hides the image and error views,
 * shows the progress view, and calls FullImageDialog.loadImage with the same load callback. The
 * result is therefore handled exactly like the first load, and a retry can follow each failure.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.selfcare.ui.widget.CustomImageView;

public final class FullImageRetryListener implements View.OnClickListener {

    public final FullImageDialog dialog;
    public final CustomImageView imageView;
    public final View progressLayout;
    public final View errorLayout;
    public final com.bumptech.glide.request.RequestListener loadCallback;

    public FullImageRetryListener(FullImageDialog dialog, CustomImageView imageView, View progressLayout, View errorLayout, FullImageLoadCallback loadCallback) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.progressLayout = progressLayout;
        this.errorLayout = errorLayout;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View view) {

        imageView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        dialog.loadImage(imageView, loadCallback);
    }
}
