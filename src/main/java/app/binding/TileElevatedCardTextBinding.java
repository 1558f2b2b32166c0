/*
 * Holds the subtitle and title of an inflated quilt_component_tile_elevated_card_text layout, with
 * getRoot returning its FrameLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_component_tile_elevated_card_text. */
public final class TileElevatedCardTextBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView subtitle;

  public final TextView title;

  /**
   * subtitle and title are both TextView, so the argument order alone keeps them apart.
   */
  public TileElevatedCardTextBinding(FrameLayout rootView,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
