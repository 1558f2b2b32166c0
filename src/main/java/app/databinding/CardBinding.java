/*
 * Abstract binding holding a CardView and its label, with inflate helpers for the
 * intl_help_tickets layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final CardView card;
    public final TextView label;

    static {
        DEFAULT_ID = 0;
    }

    public CardBinding(Object _bindingComponent, View _root, CardView card, TextView label) {
        super(_bindingComponent, _root, 0);
        this.card = card;
        this.label = label;
    }

    public static CardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Returns the binding the library maps to intl_help_tickets; a different binding class for
        // that layout would fail the implicit cast.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.intl_help_tickets, root, attachToRoot);
    }

    public static CardBinding inflate(android.view.LayoutInflater inflater) {
        // With no parent and attachToRoot false, the view comes back detached and its root layout
        // params aren't applied.
        return inflate(inflater, null, false);
    }
}
