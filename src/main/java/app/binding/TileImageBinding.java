/*
 * Keeps the container and image of an inflated layout_quilt_component_tile_image_padding layout;
 * getRoot returns rootView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout layout_quilt_component_tile_image_padding. */
public final class TileImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Shares the ConstraintLayout type with rootView, yet getRoot returns rootView and never this
   * one; swapping the first two arguments compiles.
   */
  public final ConstraintLayout container;

  public final ImageView tileImage;

  public TileImageBinding(ConstraintLayout rootView,
      ConstraintLayout container,
      ImageView tileImage) {
    this.rootView = rootView;
    this.container = container;
    this.tileImage = tileImage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
