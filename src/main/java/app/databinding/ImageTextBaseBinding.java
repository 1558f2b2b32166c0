/*
 * Stores an icon ImageView and two text views handed in by a generated subclass; it watches no
 * observable fields and binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView titleText;

  public final TextView valueText;

  public ImageTextBaseBinding(Object _bindingComponent, View _root,
      ImageView iconImage, TextView titleText, TextView valueText) {
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
