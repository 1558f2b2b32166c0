/*
 * Keeps references to a grid card's inner card, category image, and title, type and value texts,
 * with a MaterialCardView root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardGridBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final MaterialCardView cardItem;

  public final ImageView imgCategory;

  public final TextView tvTitle;

  public final TextView tvType;

  public final TextView tvValue;

  /**
   * Parameter order is title, image, value and then type, which differs from the field order, so
   * positional callers must follow it.
   */
  public CardGridBinding(MaterialCardView rootView, MaterialCardView cardItem,
      TextView tvTitle, ImageView imgCategory, TextView tvValue,
      TextView tvType) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.tvTitle = tvTitle;
    this.imgCategory = imgCategory;
    this.tvValue = tvValue;
    this.tvType = tvType;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
