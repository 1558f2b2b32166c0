/*
 * Holds the views of one inflated quilt_comp_plan_detail layout in final fields, with getRoot
 * returning the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout quilt_comp_plan_detail. */
public final class PlanDetailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView description;

  public final TextView detail;

  public final TextView label;

  /**
   * The MaterialCardView bound as labelContainer; the label text itself goes through label, which
   * is the TextView.
   */
  public final MaterialCardView labelContainer;

  public final TextView subdetail;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Six of the eight parameters are TextView, so the constructor takes them strictly in declared
   * order; a swap compiles and shows each text in the wrong view.
   */
  public PlanDetailBinding(ConstraintLayout rootView,
      TextView description,
      TextView detail,
      TextView label,
      MaterialCardView labelContainer,
      TextView subdetail,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.detail = detail;
    this.label = label;
    this.labelContainer = labelContainer;
    this.subdetail = subdetail;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
