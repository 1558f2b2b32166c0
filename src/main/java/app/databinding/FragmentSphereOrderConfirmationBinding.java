/*
 * Binds fragment_sphere_order_confirmation by pulling four views out of the tree: addButton,
 * methodList, emptyText and methodView. It passes them as Button, RecyclerView, TextView and
 * PaymentMethodView to the PaymentMethodsBinding constructor. The public constructor requests five
 * slots from mapBindings, the root plus the four ids, and the private constructor casts slots 1
 * through 4 in argument order. It then tags the root and calls invalidateAll; mDirtyFlags is the
 * only state, set to 1 there and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for fragment_sphere_order_confirmation. */
public final class FragmentSphereOrderConfirmationBinding extends PaymentMethodsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.addButton, 1);
        sViewsWithIds.put(R.id.methodList, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
        sViewsWithIds.put(R.id.methodView, 4);
    }
    /**
     * Initialised to -1 so the binding counts as pending until executeBindings first clears it.
     */
    public long mDirtyFlags = -1;

    public FragmentSphereOrderConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentSphereOrderConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (RecyclerView) bindings[2],
                (TextView) bindings[3],
                (PaymentMethodView) bindings[4]);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
