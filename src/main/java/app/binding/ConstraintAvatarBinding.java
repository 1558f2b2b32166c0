/*
 * Pairs a ConstraintLayout root with a single CircleImageView avatar and returns the root from
 * getRoot. The constructor stores both references without any lookup.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsabex.commonui.views.CircleImageView;

public final class ConstraintAvatarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CircleImageView imgAvatar;

  public ConstraintAvatarBinding(ConstraintLayout rootView,
      CircleImageView imgAvatar) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
