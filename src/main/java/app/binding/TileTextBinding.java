/*
 * Holds the subtitle and title of an inflated layout_quilt_component_tile_text layout, whose
 * LinearLayout root getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout layout_quilt_component_tile_text. */
public final class TileTextBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Both texts are TextView, so their order in the call is what tells them apart.
   */
  public TileTextBinding(LinearLayout rootView,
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
