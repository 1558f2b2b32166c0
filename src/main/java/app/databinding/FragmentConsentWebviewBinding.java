/*
 * Builds the fragment_consent_webview binding by mapping a four-slot array and passing the accept
 * button, divider and ConsentWebView to the ConsentBinding constructor in slot order 1 to 3. After
 * tagging the root with itself it marks all bindings dirty. With no variables or observed fields,
 * a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View;
import android.widget.Button;
import com.alsabex.selfcare.v2.consent.ConsentWebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for fragment_consent_webview. */
public final class FragmentConsentWebviewBinding extends ConsentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These numbers are the array slots the views end up in; slot 0 is kept for the root view.
        sViewsWithIds.put(R.id.acceptButton, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    /**
     * Set to -1, with all bits on, so the binding counts as pending until its first pass.
     */
    public long mDirtyFlags = -1;

    public FragmentConsentWebviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentConsentWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (View) bindings[2],
                (ConsentWebView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
