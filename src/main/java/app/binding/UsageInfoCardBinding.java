/*
 * Holds the views of an inflated quilt_tile_usage_info_card layout in final fields set once, with
 * getRoot returning its ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_tile_usage_info_card. */
public final class UsageInfoCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView description;

  /**
   * Declared as a plain View, so only View methods such as visibility apply to it.
   */
  public final View divider;

  public final TextView endDescription;

  public final TextView endTitle;

  public final ImageView icon;

  public final TextView title;

  public final TextView value;

  /**
   * Five of the eight parameters are TextView (description, endDescription, endTitle, title,
   * value), so they bind strictly by position; a reordered call compiles and shows each text in
   * the wrong view.
   */
  public UsageInfoCardBinding(ConstraintLayout rootView,
      TextView description,
      View divider,
      TextView endDescription,
      TextView endTitle,
      ImageView icon,
      TextView title,
      TextView value) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.endDescription = endDescription;
    this.endTitle = endTitle;
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
