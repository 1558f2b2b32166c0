/*
 * Holds the images, name and subtitle of an inflated quilt_comp_tile_telco_profile layout, with
 * getRoot returning the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_comp_tile_telco_profile. */
public final class TelcoProfileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView camIcon;

  public final ImageView navArrow;

  public final ImageView profilePic;

  public final TextView name;

  public final TextView subtitle;

  /**
   * camIcon, navArrow and profilePic are all ImageView and name and subtitle both TextView, so
   * arguments bind only by position; a wrong order compiles and puts each image in another view.
   */
  public TelcoProfileBinding(ConstraintLayout rootView,
      ImageView camIcon,
      ImageView navArrow,
      ImageView profilePic,
      TextView name,
      TextView subtitle) {
    this.rootView = rootView;
    this.camIcon = camIcon;
    this.navArrow = navArrow;
    this.profilePic = profilePic;
    this.name = name;
    this.subtitle = subtitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
