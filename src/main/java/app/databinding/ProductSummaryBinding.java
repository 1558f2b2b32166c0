/*
 * Abstract binding for a product summary card. It holds eighteen view references, from the
 * CardView and content ConstraintLayout down to text rows, a loading text, an icon and a unit
 * counter. A subclass constructor assigns every view once, and the final fields never change
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alsabex.commonui.views.LoadingTextView;
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView;

public abstract class ProductSummaryBinding extends ViewDataBinding {
    public static final int noFlags = 0;
    public final TextView amountText;
    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final TextView dateText;
    public final LinearLayout detailRow;
    public final TextView footerText;
    public final TextView hintText;
    public final ImageView iconView;
    public final TextView labelText;
    public final LoadingTextView loadingText;
    public final TextView statusText;
    public final TextView subtitle;
    public final TextView title;
    public final ProductUnitCounterView unitCounter;
    public final TextView unitText;
    public final TextView usageText;
    public final LinearLayout usageRow;
    public final TextView valueText;

    /**
     * Most arguments share the TextView type, so swapping two of them still compiles but shows
     * text in the wrong view. The TextViews go in this order: title, then subtitle (textView3),
     * amountText, usageText, labelText, valueText, unitText, dateText, statusText and footerText,
     * with hintText last before the ConstraintLayout. There is no textView2 parameter.
     */
    public ProductSummaryBinding(Object obj, View view, TextView textView, CardView cardView, LoadingTextView loadingTextView, TextView textView3, TextView textView4, TextView textView5, LinearLayout linearLayout, TextView textView6, LinearLayout linearLayout2, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, ImageView imageView, ProductUnitCounterView productUnitCounterView, TextView textView12, ConstraintLayout constraintLayout) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.title = textView;
        this.cardView = cardView;
        this.loadingText = loadingTextView;
        this.subtitle = textView3;
        this.amountText = textView4;
        this.usageText = textView5;
        this.usageRow = linearLayout;
        this.labelText = textView6;
        this.detailRow = linearLayout2;
        this.valueText = textView7;
        this.unitText = textView8;
        this.dateText = textView9;
        this.statusText = textView10;
        this.footerText = textView11;
        this.iconView = imageView;
        this.unitCounter = productUnitCounterView;
        this.hintText = textView12;
        this.contentLayout = constraintLayout;
    }
}
