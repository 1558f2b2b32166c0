/*
 * Abstract binding base for a card with two text views and a static helper that inflates one
 * specific layout resource. A subclass constructor supplies the card and the text views once they
 * are found in the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Unlike its sibling bases, this constructor takes the view root first and the binding component
   * last, so subclass calls must pass arguments in this order.
   */
  public CardBaseBinding(View _root, TextView primaryText, TextView secondaryText,
      CardView card, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.card = card;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public final CardView card;

  public final TextView primaryText;

  public final TextView secondaryText;

    /**
     * DataBindingUtil returns whatever binding class is registered for the layout, and the
     * implicit cast to this type throws ClassCastException if that class does not extend it. When
     * attachToRoot is true, the inflated view is also added to root.
     */
    public static CardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.intl_help_settings_item, root, attachToRoot);
    }
}
