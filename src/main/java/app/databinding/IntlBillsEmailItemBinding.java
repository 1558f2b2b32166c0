/*
 * Binding for the bill e-mail row. The constructor pulls the title, the description and the e-mail
 * button out of the root through an ID table and stores them in final fields. It then tags the
 * root with this binding before queuing a first bind. The binding carries no variables, so the
 * text and button handling are left to the code that holds the fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of intl_bills_email_item, the bill e-mail row.
 */
public final class IntlBillsEmailItemBinding extends ViewDataBinding {
    /**
     * -1 is non-zero, so a fresh binding counts as having pending bindings.
     */
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.emailTitle, 1);
        sViewsWithIds.put(R.id.emailDescription, 2);
        sViewsWithIds.put(R.id.emailButton, 3);
    }

    public final TextView emailTitle;
    public final TextView emailDescription;
    public final Button emailButton;

    public IntlBillsEmailItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then emailTitle, emailDescription and emailButton at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IntlBillsEmailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.emailTitle = (TextView) bindings[1];
        this.emailDescription = (TextView) bindings[2];
        // Throws a ClassCastException if the emailButton view is not a Button.
        this.emailButton = (Button) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static IntlBillsEmailItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent; with false, parent only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.intl_bills_email_item, parent, attachToParent);
    }

    @NonNull
    public static IntlBillsEmailItemBinding bind(@NonNull View view) {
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
        // Ignores both arguments and always reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
