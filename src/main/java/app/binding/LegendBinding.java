/*
 * Keeps the icon and title of one inflated quilt_comp_legend layout, rooted in a ConstraintLayout
 * that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout quilt_comp_legend. */
public final class LegendBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as a MaterialCardView rather than an image view, so only card and View methods apply to
   * it.
   */
  public final MaterialCardView icon;

  public final TextView title;

  public LegendBinding(ConstraintLayout rootView,
      MaterialCardView icon,
      TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
