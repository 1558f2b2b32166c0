/*
 * Binds one article row nested under a FAQ section, exposing its container and title. Construction
 * maps the two ids, clears the root's plain tag, stores the binding on the root and marks it dirty
 * so the framework schedules a rebind. Since nothing is bound, executing that rebind only resets
 * the dirty flag to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of row_nested_articles_layout, an article row under a FAQ section.
 */
public final class RowNestedArticlesLayoutBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.articleContainer, 1);
        sViewsWithIds.put(R.id.articleTitle, 2);
    }

    public final LinearLayout articleContainer;
    public final TextView articleTitle;

    public RowNestedArticlesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Count 3: slot 0 for the root, 1 for articleContainer, 2 for articleTitle, matching the
        // id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private RowNestedArticlesLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.articleContainer = (LinearLayout) bindings[1];
        this.articleTitle = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll runs last so the fields and the root tag are in place before a rebind is
        // requested.
        invalidateAll();
    }

    @NonNull
    public static RowNestedArticlesLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_nested_articles_layout, parent, attachToParent);
    }

    @NonNull
    public static RowNestedArticlesLayoutBinding bind(@NonNull View view) {
        // Returns the existing binding if the view already carries one on its R.id.dataBinding
        // tag.
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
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
