/*
 * Holds three text views (a description, an index and a title) for a list item. inflate creates
 * the concrete binding from the cc_offline_roaming_help_platform_list_item layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final TextView descriptionText;

  public final TextView indexText;

  public final TextView titleText;

  static {
    ZERO = 0;
  }

  public ItemDetailBaseBinding(Object _bindingComponent, View _root,
      TextView descriptionText, TextView indexText, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.descriptionText = descriptionText;
    this.indexText = indexText;
    this.titleText = titleText;
  }

    /**
     * DataBindingUtil picks the generated binding for the layout; attachToRoot has
     * LayoutInflater's meaning.
     */
    public static ItemDetailBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.cc_offline_roaming_help_platform_list_item, root, attachToRoot);
    }
}
