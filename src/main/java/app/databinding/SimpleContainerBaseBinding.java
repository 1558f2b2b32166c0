/*
 * Holds a LinearLayout and a text view for one item view. Two inflate overloads create the binding
 * from the layout_chat_help_faq_item layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleContainerBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final LinearLayout containerLayout;

  public final TextView contentText;

  static {
    ZERO = 0;
  }

  public SimpleContainerBaseBinding(Object _bindingComponent, View _root,
      LinearLayout containerLayout, TextView contentText) {
    super(_bindingComponent, _root, 0);
    this.containerLayout = containerLayout;
    this.contentText = contentText;
  }

    public static SimpleContainerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the generated binding for that layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.layout_chat_help_faq_item, root, attachToRoot);
    }

    public static SimpleContainerBaseBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }
}
