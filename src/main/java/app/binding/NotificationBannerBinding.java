/*
 * Keeps nextButton, prevButton and the recycler of an inflated
 * layout_quilt_widget_notification_banner layout, whose root is a MaterialCardView returned by
 * getRoot.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout layout_quilt_widget_notification_banner. */
public final class NotificationBannerBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final MaterialCardView nextButton;

  public final MaterialCardView prevButton;

  public final RecyclerView recycler;

  /**
   * rootView, nextButton and prevButton are all MaterialCardView, so the argument order alone
   * decides which card is which; a swap compiles silently.
   */
  public NotificationBannerBinding(MaterialCardView rootView,
      MaterialCardView nextButton,
      MaterialCardView prevButton,
      RecyclerView recycler) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.recycler = recycler;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
