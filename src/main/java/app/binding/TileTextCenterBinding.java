/*
 * Keeps the inner layout, subtitle and title of an inflated quilt_component_tile_text_center
 * layout; getRoot returns rootView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout quilt_component_tile_text_center. */
public final class TileTextCenterBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * A second LinearLayout besides rootView; getRoot never returns it, and swapping the two in the
   * constructor compiles.
   */
  public final LinearLayout layout;

  public final TextView subtitle;

  public final TextView title;

  public TileTextCenterBinding(LinearLayout rootView,
      LinearLayout layout,
      TextView subtitle,
      TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
