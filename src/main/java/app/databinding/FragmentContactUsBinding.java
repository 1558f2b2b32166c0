/*
 * Exposes the five views of fragment_contact_us as typed fields: header text, swipe container,
 * contact list, progress bar and return button. mapBindings fills a six-slot array, and the
 * private constructor copies slots 1 to 5 into the fields. The binding then stores itself on the
 * root view and schedules its first pass. inflate and bind delegate to DataBindingUtil; the pass
 * sets no view values and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_contact_us, the page of ContactUsFragment.
 */
public final class FragmentContactUsBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers are positions in the mapped array, with 0 taken by the root LinearLayout.
        sViewsWithIds.put(R.id.header_text, 1);
        sViewsWithIds.put(R.id.swipe_container, 2);
        sViewsWithIds.put(R.id.contact_us_list, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.btn_return, 5);
    }

    public final TextView headerText;
    public final SwipeRefreshLayout swipeContainer;
    public final RecyclerView contactUsList;
    public final ProgressBar progressBar;
    public final Button btnReturn;

    public FragmentContactUsBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids. A view missing from the inflated tree leaves its slot
        // null, and so its field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentContactUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerText = (TextView) bindings[1];
        this.swipeContainer = (SwipeRefreshLayout) bindings[2];
        this.contactUsList = (RecyclerView) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        this.btnReturn = (Button) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, parent, attachToParent);
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass runs, because the flag starts at -1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules a pass that ends in executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notice is refused.
        return false;
    }
}
