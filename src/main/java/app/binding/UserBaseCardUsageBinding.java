/*
 * Holds the views of one inflated card layout as typed public fields, so callers reach them
 * without looking each one up by id. The constructor only stores the nine references it receives
 * and does no lookups or checks. Whatever builds the binding must therefore pass views taken from
 * the same inflated tree. getRoot hands back the ConstraintLayout that contains the other views,
 * which is the view a caller attaches to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsabex.commonui.views.BaseCardGaugeView;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout layout_quilt_component_user_base_card_usage. */
public final class UserBaseCardUsageBinding implements ViewBinding {
  /**
   * The same view is also returned by getRoot, so reading the field or calling the method gives
   * the one object.
   */
  public final ConstraintLayout rootView;

  public final ImageView backgroundImage;

  public final BaseCardGaugeView gaugeView;

  public final MaterialCardView planDetails;

  public final TextView planDetailsButton;

  public final ImageView planDetailsIcon;

  public final MaterialCardView planDetailsIconContainer;

  public final MaterialCardView planDetailsIconContainerRight;

  public final ImageView planDetailsRightIcon;

  public UserBaseCardUsageBinding(ConstraintLayout rootView,
      ImageView backgroundImage,
      BaseCardGaugeView gaugeView,
      MaterialCardView planDetails,
      TextView planDetailsButton,
      ImageView planDetailsIcon,
      MaterialCardView planDetailsIconContainer,
      MaterialCardView planDetailsIconContainerRight,
      ImageView planDetailsRightIcon) {
    // The fields are final and set only here, so a binding always points at the views it was built
    // with.
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.gaugeView = gaugeView;
    this.planDetails = planDetails;
    this.planDetailsButton = planDetailsButton;
    this.planDetailsIcon = planDetailsIcon;
    this.planDetailsIconContainer = planDetailsIconContainer;
    this.planDetailsIconContainerRight = planDetailsIconContainerRight;
    this.planDetailsRightIcon = planDetailsRightIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
