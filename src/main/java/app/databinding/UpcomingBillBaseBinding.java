/*
 * Holds an upcoming bill summary's views, as passed in by a generated subclass: disclaimer,
 * header, title and total texts and a help icon. It binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class UpcomingBillBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final TextView disclaimerText;

  public final ImageView helpIconView;

  public final TextView headerText;

  public final TextView billTitleText;

  public final TextView totalText;

  static {
    ZERO = 0;
  }

  public UpcomingBillBaseBinding(Object _bindingComponent, View _root,
      TextView disclaimerText, ImageView helpIconView, TextView headerText, TextView billTitleText,
      TextView totalText) {
    // Zero local fields are observed, so onFieldChange receives none.
    super(_bindingComponent, _root, 0);
    this.disclaimerText = disclaimerText;
    this.helpIconView = helpIconView;
    this.headerText = headerText;
    this.billTitleText = billTitleText;
    this.totalText = totalText;
  }
}
