/*
 * Builds the binding for item_sphere_transaction by mapping the root and six child views by id,
 * then passing the icon and five text views to TransactionDetailBaseBinding. It keeps its own
 * dirty flag, which the constructor and invalidateAll set and executeBindings clears.
 * setTransaction stores the given transaction in the inherited field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.v2.sphere.service.model.Transaction;

/** The binding that the data-binding mapper makes for item_sphere_transaction. */
public final class ItemSphereTransactionBinding extends TransactionDetailBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.amount, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.reference, 5);
        sViewsWithIds.put(R.id.description, 6);
    }
    public long mDirtyFlags = -1;

    public ItemSphereTransactionBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: root at 0, then icon, amount, date, status, reference and description at 1
        // to 6 in that order, which the constructor's casts rely on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemSphereTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor; a mismatch either fails at a cast or
        // fills the wrong field.
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Makes the root resolve back to this binding through DataBindingUtil.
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
            // No view is written here; resetting the flag alone ends the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setTransaction(Transaction transaction) {
        this.mTransaction = transaction;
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
