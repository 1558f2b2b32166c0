/*
 * Binds one section row of the FAQ list: a container with a title and an arrow icon. The id table
 * assigns the three views to slots 1 to 3, and mapBindings fills them from the root's tree. The
 * constructor copies them into final fields before tagging the root and requesting a rebind. No
 * variables exist, so the dirty flag is the binding's only changing state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of row_sections_list_layout, a section row of the FAQ list.
 */
public final class RowSectionsListLayoutBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sectionContainer, 1);
        sViewsWithIds.put(R.id.sectionTitle, 2);
        sViewsWithIds.put(R.id.arrowIcon, 3);
    }

    public final LinearLayout sectionContainer;
    public final TextView sectionTitle;
    public final ImageView arrowIcon;

    public RowSectionsListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three mapped views; for example arrowIcon comes from
        // slot 3 because R.id.arrowIcon maps to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RowSectionsListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sectionContainer = (LinearLayout) bindings[1];
        this.sectionTitle = (TextView) bindings[2];
        // A view with a mapped id but a different type fails here with ClassCastException at
        // construction.
        this.arrowIcon = (ImageView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static RowSectionsListLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_sections_list_layout, parent, attachToParent);
    }

    @NonNull
    public static RowSectionsListLayoutBinding bind(@NonNull View view) {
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
            // Clears the flag under the lock; nothing else happens, since no variable or
            // expression is bound.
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
