/*
 * Keeps the button, image, recycler, card and two texts of an inflated quilt_comp_tile_user_grid
 * layout, with getRoot returning its FrameLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsabex.commonui.views.CircleImageView;
import com.alsabex.commonui.views.InterceptTouchMaterialCardView;

/** View binding of layout quilt_comp_tile_user_grid. */
public final class TileUserGridBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button button;

  public final CircleImageView imageView;

  public final RecyclerView recycler;

  /**
   * Not what getRoot returns: an InterceptTouchMaterialCardView held beside the FrameLayout
   * rootView.
   */
  public final InterceptTouchMaterialCardView root;

  public final TextView subTitle;

  public final TextView title;

  /**
   * subTitle and title are both TextView and bind by position; the other parameters each have a
   * different declared type.
   */
  public TileUserGridBinding(FrameLayout rootView,
      Button button,
      CircleImageView imageView,
      RecyclerView recycler,
      InterceptTouchMaterialCardView root,
      TextView subTitle,
      TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.recycler = recycler;
    this.root = root;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
