/*
 * Declares the two views every binding of the FAQ row exposes, a container layout and a title, and
 * inflates that row through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/**
 * Base of one row of the dynamic FAQ list (layout_dynamic_faq_item).
 */
public abstract class ItemDynamicFaqBinding extends ViewDataBinding {
    public final LinearLayout faqLayout;

    public final TextView title;

    protected ItemDynamicFaqBinding(Object bindingComponent, View root, LinearLayout faqLayout, TextView title) {
        // Zero local observable fields, so no observables are watched through this base.
        super(bindingComponent, root, 0);
        this.faqLayout = faqLayout;
        this.title = title;
    }

    public static ItemDynamicFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the concrete binding from the layout id; the result is returned as
        // this base type.
        return DataBindingUtil.inflate(inflater, R.layout.layout_dynamic_faq_item, parent, attachToParent);
    }
}
