/*
 * Keeps the products recycler and the order id, status and purchase date texts of an inflated
 * quilt_comp_tile_status_card layout; getRoot returns its MaterialCardView root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout quilt_comp_tile_status_card. */
public final class TileStatusCardBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final RecyclerView productsRecycler;

  public final TextView orderIdText;

  public final TextView orderStatusText;

  public final TextView purchaseDateText;

  /**
   * The three text parameters are all TextView, so passing them out of declared order compiles and
   * shows, for example, the status where the order id belongs; nothing is checked for null.
   */
  public TileStatusCardBinding(MaterialCardView rootView,
      RecyclerView productsRecycler,
      TextView orderIdText,
      TextView orderStatusText,
      TextView purchaseDateText) {
    this.rootView = rootView;
    this.productsRecycler = productsRecycler;
    this.orderIdText = orderIdText;
    this.orderStatusText = orderStatusText;
    this.purchaseDateText = purchaseDateText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
