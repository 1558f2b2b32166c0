/*
 * Abstract binding that keeps a single TextView as titleText, used by subclasses such as
 * BillSummaryTitleBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {
    public static final int noFlags = 0;

    public final TextView titleText;

    public TextOnlyBinding(Object obj, View view, TextView textView) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.titleText = textView;
    }
}
