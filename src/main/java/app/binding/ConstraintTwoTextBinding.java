/*
 * Holds a ConstraintLayout root plus title and subtitle TextViews, and returns the root from
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTwoTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  /**
   * Subtitle is the second argument and title the third, so swapping them would put each text in
   * the other view.
   */
  public ConstraintTwoTextBinding(ConstraintLayout rootView,
      TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
