/*
 * Abstract binding holding a root LinearLayout, a list, a progress bar and an included toolbar
 * binding, with inflate building the concrete binding through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BillHistoryBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final LinearLayout container;
    public final RecyclerView historyList;
    public final ProgressBar progressBar;
    public final ToolbarBinding toolbarBinding;

    static {
        DEFAULT_ID = 0;
    }

    public BillHistoryBaseBinding(Object _bindingComponent, View _root, RecyclerView historyList, LinearLayout container, ProgressBar progressBar, ToolbarBinding toolbarBinding) {
        // The 1 tells the base to track one observable local field, unlike the 0 used by the
        // view-only bindings.
        super(_bindingComponent, _root, 1);
        this.historyList = historyList;
        this.container = container;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

    public static BillHistoryBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates layout_bill_history and returns the binding the library maps to it; a different
        // binding class for that layout would fail the implicit cast.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.layout_bill_history, root, attachToRoot);
    }
}
