/*
 * Keeps the description, subtitle and title of an inflated quilt_comp_plan_header layout; getRoot
 * returns its LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_plan_header. */
public final class PlanHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView description;

  public final TextView subtitle;

  public final TextView title;

  /**
   * All three text parameters are TextView, so they must arrive in declared order; the constructor
   * does no lookups or checks.
   */
  public PlanHeaderBinding(LinearLayout rootView,
      TextView description,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
