/*
 * Abstract binding base for an error panel that holds an icon, a container layout and three text
 * views. A subclass constructor supplies them, and unlike its siblings this base declares no
 * DEFAULT_VALUE.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorLayoutBaseBinding extends ViewDataBinding {
  public ErrorLayoutBaseBinding(Object _bindingComponent, View _root,
      ImageView icon, RelativeLayout container, TextView title, TextView body, TextView footer) {
    // Zero observable local fields, so no change notifications reach this binding.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.body = body;
    this.footer = footer;
  }

  public final TextView body;

  public final RelativeLayout container;

  public final ImageView icon;

  public final TextView footer;

  public final TextView title;
}
