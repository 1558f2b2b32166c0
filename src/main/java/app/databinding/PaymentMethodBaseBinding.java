/*
 * Keeps references to a payment form's views, as passed in by a generated subclass: two buttons, a
 * payment method widget, a prefixed amount input and a message text. It binds no data and watches
 * no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.alsabex.selfcare.v2.widgets.PrefixedEditText;

public abstract class PaymentMethodBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final Button leftButton;

  public final Button rightButton;

  public final PaymentMethodView paymentMethodView;

  public final PrefixedEditText amountInput;

  public final TextView messageText;

  static {
    ZERO = 0;
  }

  public PaymentMethodBaseBinding(Object _bindingComponent, View _root,
      Button leftButton, Button rightButton, PaymentMethodView paymentMethodView,
      PrefixedEditText amountInput, TextView messageText) {
    // Local field count is 0.
    super(_bindingComponent, _root, 0);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.paymentMethodView = paymentMethodView;
    this.amountInput = amountInput;
    this.messageText = messageText;
  }
}
