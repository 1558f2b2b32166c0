/*
 * Gives typed references to six views of an inflated tree whose root is a LinearLayout, all found
 * in one mapBindings pass driven by the id-to-slot table. Nothing is bound from data, so the
 * dirty-flag methods only record whether a rebind was requested, and executeBindings changes no
 * view. Callers get an instance through inflate or bind, both of which reach the public
 * constructor through DataBindingUtil.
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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_sections, the FAQ sections page of SectionsFragment.
 */
public final class FragmentSectionsBinding extends ViewDataBinding {
    /**
     * Starts with all bits set. invalidateAll in the constructor lowers it to 1, and the first
     * executeBindings brings it to 0, at which point hasPendingBindings turns false.
     */
    public long mDirtyFlags = -1;
    /**
     * Maps each view id to its index in the array that mapBindings returns. Index 0 is the root,
     * so the highest index, 6, makes the array size 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search, 1);
        sViewsWithIds.put(R.id.faq_sec_list, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.flFooter, 4);
        sViewsWithIds.put(R.id.btn_cant_find, 5);
        sViewsWithIds.put(R.id.contact_us_button, 6);
    }

    public final View search;
    public final RecyclerView faqSecList;
    public final ProgressBar progressBar;
    public final LinearLayout flFooter;
    public final Button btnCantFind;
    public final Button contactUsButton;

    public FragmentSectionsBinding(DataBindingComponent bindingComponent, View root) {
        // If the layout lacks one of the mapped ids, its slot stays null and so does the matching
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentSectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.search = (View) bindings[1];
        this.faqSecList = (RecyclerView) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.flFooter = (LinearLayout) bindings[4];
        this.btnCantFind = (Button) bindings[5];
        this.contactUsButton = (Button) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with this instance lets a later bind or DataBindingUtil.getBinding on
        // the same view return it instead of building a second binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSectionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sections, parent, attachToParent);
    }

    @NonNull
    public static FragmentSectionsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
