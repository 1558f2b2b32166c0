/*
 * Binds the pending card bills layout onto the shared buttons base: the id table assigns seven
 * views to slots 1 to 7, mapBindings fills those slots from the root's view tree, and the private
 * constructor hands them to the base in slot order. There are no variables, so after construction
 * the binding tracks only whether a rebind is pending. invalidateAll marks it and requests one,
 * and executeBindings clears the mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for pending_card_bills_layout. */
public final class PendingCardBillsLayoutBinding extends ButtonsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.firstButton, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.secondButton, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
        sViewsWithIds.put(R.id.detailText, 6);
        sViewsWithIds.put(R.id.actionButton, 7);
    }
    /**
     * -1 marks everything dirty until the first executeBindings, so a fresh binding reports
     * pending work.
     */
    public long mDirtyFlags = -1;

    public PendingCardBillsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 8 covers the root at slot 0 plus the seven mapped slots; a slot whose id is absent from
        // the layout stays null, and the casts in the base call pass that null through.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private PendingCardBillsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (ImageView) bindings[2],
                (Button) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (Button) bindings[7]);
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
