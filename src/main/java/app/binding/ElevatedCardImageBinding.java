/*
 * Holds the image and title of an inflated quilt_comp_elevated_card_image layout, whose root is a
 * FrameLayout returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_elevated_card_image. */
public final class ElevatedCardImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView image;

  public final TextView title;

  /**
   * Each argument is stored unchanged, once; the binding never replaces a view later, so another
   * inflated layout needs a new binding.
   */
  public ElevatedCardImageBinding(FrameLayout rootView,
      ImageView image,
      TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
