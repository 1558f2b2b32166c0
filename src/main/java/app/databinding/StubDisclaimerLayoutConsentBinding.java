/*
 * View binding for one disclaimer row: the caller supplies the card root, image and text directly,
 * with no id lookup or dirty tracking, and getRoot returns the card.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of stub_disclaimer_layout_consent, a disclaimer row of DisclaimerAdapter.
 */
public final class StubDisclaimerLayoutConsentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView disclaimerImage;

  @NonNull
  public final TextView tv1;

  public StubDisclaimerLayoutConsentBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView disclaimerImage, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.disclaimerImage = disclaimerImage;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
