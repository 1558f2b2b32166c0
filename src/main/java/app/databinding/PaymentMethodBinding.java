/*
 * Abstract binding that holds the payment card's switch, three TextViews, icon, button and two
 * containers. A subclass constructor fills these once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentMethodBinding extends ViewDataBinding {
    public static final int noFlags = 0;
    public final SwitchCompat autoDebitSwitch;
    public final RelativeLayout autoDebitLayout;
    public final TextView autoDebitText;
    public final Button buttonAction;
    public final FrameLayout buttonLayout;
    public final ImageView paymentIcon;
    public final TextView paymentTypeButtonTitle;
    public final TextView paymentTypeText;

    /**
     * Argument order differs from field order. textView becomes paymentTypeText, textView2 becomes
     * autoDebitText, frameLayout becomes buttonLayout and textView3 becomes
     * paymentTypeButtonTitle. A subclass must therefore pass its views in this argument order, not
     * the field order.
     */
    public PaymentMethodBinding(Object obj, View view, SwitchCompat switchCompat, TextView textView, TextView textView2, FrameLayout frameLayout, ImageView imageView, RelativeLayout relativeLayout, TextView textView3, Button button) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.autoDebitSwitch = switchCompat;
        this.paymentTypeText = textView;
        this.autoDebitText = textView2;
        this.buttonLayout = frameLayout;
        this.paymentIcon = imageView;
        this.autoDebitLayout = relativeLayout;
        this.paymentTypeButtonTitle = textView3;
        this.buttonAction = button;
    }
}
