/*
 * Holds ready-made references to a detail card's views: two inner cards, two icons and three text
 * views under a MaterialCardView root. The constructor only stores what it is given, and getRoot
 * hands back the root card.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardDetailBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final MaterialCardView cardSubtitle;

  public final MaterialCardView cardVoulcher;

  public final ImageView imgIconItem;

  public final ImageView imgIconSubtitle;

  public final TextView tvLabel;

  public final TextView tvSubtitle;

  public final TextView tvVoucherCode;

  /**
   * Arguments do not follow the field order: the subtitle card, its text and its icon come first,
   * then the item icon, label, voucher card and code.
   */
  public CardDetailBinding(MaterialCardView rootView,
      MaterialCardView cardSubtitle, TextView tvSubtitle,
      ImageView imgIconSubtitle, ImageView imgIconItem, TextView tvLabel,
      MaterialCardView cardVoulcher, TextView tvVoucherCode) {
    this.rootView = rootView;
    this.cardSubtitle = cardSubtitle;
    this.tvSubtitle = tvSubtitle;
    this.imgIconSubtitle = imgIconSubtitle;
    this.imgIconItem = imgIconItem;
    this.tvLabel = tvLabel;
    this.cardVoulcher = cardVoulcher;
    this.tvVoucherCode = tvVoucherCode;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
