/*
 * Holds the info icon, subtitle and title of an inflated quilt_tile_text_info_component_adapter
 * layout, with getRoot returning its ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_tile_text_info_component_adapter. */
public final class TileTextInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView infoIcon;

  public final TextView subtitle;

  public final TextView title;

  /**
   * subtitle and title share the TextView type and bind by position; infoIcon is the only
   * ImageView, so it cannot be mixed up with them.
   */
  public TileTextInfoBinding(ConstraintLayout rootView,
      ImageView infoIcon,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
