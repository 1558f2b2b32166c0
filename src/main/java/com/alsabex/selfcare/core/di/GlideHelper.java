package com.alsabex.selfcare.core.di;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Helper class that obtains Glide request managers as the app's own {@link AppRequestManager}.
 */
public final class GlideHelper {

  /**
   * Returns the request manager for an Activity.
   *
   * @param activity Our Activity instance.
   * @return {@link AppRequestManager} object.
   */
  @Deprecated public static AppRequestManager withActivity(final Activity activity) {
    // Each method casts Glide's result; a RequestManager of any other type throws
    // ClassCastException here.
    return (AppRequestManager) Glide.with(activity);
  }

  /**
   * Returns the request manager for a Context.
   *
   * @param context Android Context.
   * @return {@link AppRequestManager} object.
   */
  public static AppRequestManager withContext(final Context context) {
    return (AppRequestManager) Glide.with(context);
  }

  /**
   * Returns the request manager for an ImageView.
   *
   * @param imageView ImageView instance.
   * @return {@link AppRequestManager} object.
   */
  public static AppRequestManager withView(final ImageView imageView) {
    return (AppRequestManager) Glide.with(imageView);
  }

  /**
   * Returns the request manager for a Fragment.
   *
   * @param fragment Instance of the Fragment.
   * @return {@link AppRequestManager} object.
   */
  public static AppRequestManager withFragment(final Fragment fragment) {
    return (AppRequestManager) Glide.with(fragment);
  }
}
