/*
 * Abstract holder for an add button, a RecyclerView, a text view and a PaymentMethodView passed in
 * by a subclass; with 0 local fields it observes nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

public abstract class PaymentMethodsBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final Button addButton;
    public final TextView emptyText;
    public final RecyclerView methodList;
    public final PaymentMethodView methodView;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Parameter order sets how subclasses pass views: the list comes before the text view, unlike
     * the field order.
     */
    public PaymentMethodsBinding(Object _bindingComponent, View _root, Button addButton, RecyclerView methodList, TextView emptyText, PaymentMethodView methodView) {
        super(_bindingComponent, _root, 0);
        this.addButton = addButton;
        this.methodList = methodList;
        this.emptyText = emptyText;
        this.methodView = methodView;
    }
}
