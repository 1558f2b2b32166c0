/*
 * Pairs a ConstraintLayout root with one ImageView icon. The constructor just stores the two
 * references, and getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imgIcon;

  public ConstraintImageBinding(ConstraintLayout rootView, ImageView imgIcon) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
