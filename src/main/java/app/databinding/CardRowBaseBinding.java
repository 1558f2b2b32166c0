/*
 * Abstract binding base for a row with an icon, a title and a subtitle, with a static helper that
 * inflates one specific layout. A subclass constructor passes in the three views, which stay fixed
 * for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardRowBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public CardRowBaseBinding(Object _bindingComponent, View _root,
      ImageView icon, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  /**
   * The returned binding is whatever class is registered for this layout, cast to this type, and
   * the cast fails with ClassCastException if that class does not extend it.
   */
  public static CardRowBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.intl_help_portin_status_item, root, attachToRoot);
  }
}
