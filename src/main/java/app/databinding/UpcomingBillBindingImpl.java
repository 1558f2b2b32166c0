/*
 * Looks up the bill summary's views once with mapBindings, passes five of them to the base class
 * and registers itself on the root. It binds no variables, so invalidateAll sets a dirty flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

public final class UpcomingBillBindingImpl extends UpcomingBillBaseBinding {

    public UpcomingBillBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 for the root LinearLayout, 1 to 8 from VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_ID_MAP));
    }

    // Views are mapped once and then handed to the super constructor
    private UpcomingBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: disclaimer slot 7, help icon 8, header 2, title 3,
        // total 4.
        super(bindingComponent, root
                , (TextView) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        // DataBindingUtil reads this tag to return the existing binding for the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    /**
     * -1 makes the binding count as pending until executeBindings first runs.
     */
    public long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled; nothing is stored.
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
                // Any nonzero value, including the initial -1, means pending.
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
     * Maps view ids to slot indexes in the array mapBindings returns.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.upcoming_item, 1);
        VIEW_ID_MAP.put(R.id.tv_upcoming_bill_header, 2);
        VIEW_ID_MAP.put(R.id.tv_upcoming_bill_title, 3);
        VIEW_ID_MAP.put(R.id.upcoming_bill_total, 4);
        VIEW_ID_MAP.put(R.id.upcoming_show_breakdown, 5);
        VIEW_ID_MAP.put(R.id.upcoming_charges_list, 6);
        VIEW_ID_MAP.put(R.id.disclaimer_title, 7);
        VIEW_ID_MAP.put(R.id.help_icon, 8);
    }
}
