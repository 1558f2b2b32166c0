/*
 * Shows a remote image in a borderless dialog sized to the screen, loading it with Glide into a
 * custom image view. show() stores the URL and link, builds the Dialog and layout, wires the
 * close, link, retry and dismiss listeners, and starts the first load. FullImageLoadCallback then
 * switches between the progress and error views, and FullImageRetryListener calls loadImage again
 * with the same callback. The listeners read the URL, link and Dialog fields from this object, so
 * show() must run before any of them fires.
 */
package com.alsabex.selfcare.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.Glide;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.di.AppRequestManager;
import com.alsabex.selfcare.ui.widget.CustomImageView;
import com.alsabex.selfcare.util.ViewUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Deprecated
@Instrumented
public final class FullImageDialog {


    /**
     * Percentage of the screen width that the dialog takes; show() multiplies the width by this
     * value and then divides by 100.
     */
    public final float widthRatio = 97.0f;
    /**
     * Height-to-width ratio; the height is the width multiplied by this value.
     */
    public final float aspectRatio = 16.0f / 9.0f;

    public final FullImageLinkHandler linkHandler;

    public Dialog dialog;
    public String imageUrl;
    public boolean hasLoaded;
    public String linkPath;
    public String linkTitle;
    public static final int NO_LINK = 0;

    public FullImageDialog(FullImageLinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    public void loadImage(CustomImageView imageView, com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> requestListener) {
        if (imageView == null) {
            return;
        }

        // An empty URL is turned into null before the request is made.
        final String pathToLoad = !TextUtils.isEmpty(imageUrl) ? imageUrl : null;

        ((AppRequestManager) Glide.with(imageView))
                .loadString(pathToLoad)
                .listener(requestListener)
                .into(imageView);
    }

    public void show(FragmentActivity activity, String imageUrl, String linkPath, String linkTitle) {
        this.imageUrl = imageUrl;
        hasLoaded = false;

        this.linkPath = linkPath;
        this.linkTitle = linkTitle;


        dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog); // create a new instance of Dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dialog.setOnDismissListener(new FullImageDismissListener(this));

        // get the layout
        View layout = layoutInflater.inflate(R.layout.full_image_dialog_layout, null);

        ImageView closeButton = layout.findViewById(R.id.close_button);

        View progressLayout = layout.findViewById(R.id.progress_layout);
        View errorLayout = layout.findViewById(R.id.error_layout);

        CustomImageView imageView = layout.findViewById(R.id.notification_image);

        progressLayout.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new FullImageCloseListener(this));

        int width = ViewUtils.getScreenWidth(activity);
        // The usable height is the screen height minus 34 dp.
        int height = ViewUtils.getScreenHeight(activity) - ViewUtils.dpToPx(activity, 34.0f);


        // Example: a 1080 px wide screen gives 1080 * 97 / 100 = 1047 px wide and 1047 * 16 / 9 =
        // 1861 px tall.
        int calculatedWidth = (int) (width * widthRatio) / 100;
        int calculatedHeight = (int) (calculatedWidth * aspectRatio);


        // If that is taller than the usable height, the height is clamped and the width recomputed
        // from it; with 1600 px usable, the height becomes 1600 and the width 1600 * 9 / 16 = 900.
        if (height < calculatedHeight) {
            calculatedHeight = height;
            calculatedWidth = (int) (calculatedHeight / aspectRatio);
        }

        dialog.setContentView(layout);
        dialog.getWindow().setLayout(calculatedWidth, calculatedHeight);


        final FullImageLoadCallback loadCallback = new FullImageLoadCallback(this, progressLayout, errorLayout, imageView);
        final FullImageRetryListener loadErrorCallback = new FullImageRetryListener(this, imageView, progressLayout, errorLayout, loadCallback);


        // With an empty URL the dialog is never shown, yet the listeners and the image load below
        // are still set up.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!activity.isFinishing()) {
                dialog.show();
            } else {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Attempted to show from finishing Activity or showing from an invalid ctx");
            }
        }

        layout.setOnClickListener(new FullImageLinkClickListener(this));

        errorLayout.setOnClickListener(loadErrorCallback);


        // hasLoaded was reset to false above, so a failure of this load keeps the dialog open and
        // shows the error layout.
        loadImage(imageView, loadCallback);
    }

    public interface FullImageLinkHandler {
        void onLinkClick(String linkPath, String linkTitle);
    }

}
