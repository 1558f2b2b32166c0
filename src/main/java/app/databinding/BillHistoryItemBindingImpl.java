/*
 * Finds the row's views once through ViewDataBinding.mapBindings, passes them to the base class
 * and registers itself on the root view. No variables or expressions are bound, so its binding
 * cycle only moves a dirty flag: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

public final class BillHistoryItemBindingImpl extends BillHistoryItemBaseBinding {

    public BillHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 is the tagged root and slots 1 to 6 take the views whose ids appear
        // in VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
    }

    // Views are mapped once and then handed to the super constructor
    private BillHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order is PDF container slot 3, root 0, date 1, email button 6, subtitle 2.
        super(bindingComponent, root
            , (RelativeLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (Button) bindings[6]
            , (TextView) bindings[2]
            );
        // Clears the tag mapBindings used to find the root layout, leaving the view's tag free.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    /**
     * Starts as -1 so hasPendingBindings is true even before the constructor's invalidateAll sets
     * it to 1.
     */
    public long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.date_text, 1);
        VIEW_ID_MAP.put(R.id.txt_subtitle, 2);
        VIEW_ID_MAP.put(R.id.bill_history_list_item_bill_pdf_button_view, 3);
        VIEW_ID_MAP.put(R.id.bill_history_list_item_bill_pdf_button, 4);
        VIEW_ID_MAP.put(R.id.bill_history_list_item_bill_pdf_button_text, 5);
        VIEW_ID_MAP.put(R.id.email_bills_button, 6);
    }
}
