/*
 * Groups the views of an inflated quilt_comp_addon_tile layout, whose root is a MaterialCardView,
 * into final fields assigned once; getRoot gives back that card.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout quilt_comp_addon_tile. */
public final class AddonTileBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final ImageView ctaImage;

  public final TextView description;

  public final ImageView infoIcon;

  /**
   * Typed as a card, not as text: text for the label goes through labelText.
   */
  public final MaterialCardView label;

  public final TextView labelText;

  public final TextView subtitle;

  public final TextView title;

  public final MaterialCardView typeCard;

  public final MaterialCardView card;

  /**
   * Four parameters share the MaterialCardView type (rootView, label, typeCard, card), so a
   * swapped argument compiles and silently binds the wrong card; pass them in declaration order.
   */
  public AddonTileBinding(MaterialCardView rootView,
      ImageView ctaImage,
      TextView description,
      ImageView infoIcon,
      MaterialCardView label,
      TextView labelText,
      TextView subtitle,
      TextView title,
      MaterialCardView typeCard,
      MaterialCardView card) {
    this.rootView = rootView;
    this.ctaImage = ctaImage;
    this.description = description;
    this.infoIcon = infoIcon;
    this.label = label;
    this.labelText = labelText;
    this.subtitle = subtitle;
    this.title = title;
    this.typeCard = typeCard;
    this.card = card;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
