/*
 * Holds one row's card and its three text views exactly as the caller passes them in; no lookup
 * happens here, so the caller decides which view fills which field.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of bottom_sheet_boost_bundle_item, a bundle row of BoostBundleAdapter.
 */
public final class BottomSheetBoostBundleItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bundleDescription;

  @NonNull
  public final TextView bundleProductValue;

  @NonNull
  public final TextView bundleTitle;

  public BottomSheetBoostBundleItemBinding(@NonNull CardView rootView,
      @NonNull TextView bundleDescription, @NonNull TextView bundleProductValue,
      @NonNull TextView bundleTitle) {
    this.rootView = rootView;
    this.bundleDescription = bundleDescription;
    this.bundleProductValue = bundleProductValue;
    this.bundleTitle = bundleTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The card is the root view that contains the three text fields.
    return rootView;
  }
}
