/*
 * Data binding for bottom_sheet_telco_shop, with no variables or includes. sViewsWithIds gives
 * each id its slot, mapBindings fills a 19-slot array from the inflated tree, and the private
 * constructor casts slots 1 to 18 into fields, with slot 0 as the root. The whole binding state is
 * mDirtyFlags: it starts at -1, invalidateAll sets it to 1 and executeBindings clears it to 0. So
 * hasPendingBindings is true from construction until the first execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.alsabex.commonui.views.LoadingTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of bottom_sheet_telco_shop, the purchase sheet of QPurchaseDialog.
 */
public final class BottomSheetTelcoShopBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Slot numbers here must match the casts in the constructor; moving an id to another slot
     * without changing its cast puts the wrong view in a field or throws ClassCastException.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.statusText, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.unitText, 4);
        sViewsWithIds.put(R.id.unitCounter, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.detailRow, 9);
        sViewsWithIds.put(R.id.dateText, 10);
        sViewsWithIds.put(R.id.labelText, 11);
        sViewsWithIds.put(R.id.usageRow, 12);
        sViewsWithIds.put(R.id.usageText, 13);
        sViewsWithIds.put(R.id.valueText, 14);
        sViewsWithIds.put(R.id.hintText, 15);
        sViewsWithIds.put(R.id.footerText, 16);
        sViewsWithIds.put(R.id.amountText, 17);
        sViewsWithIds.put(R.id.loadingText, 18);
    }

    public final ImageView iconView;
    public final TextView statusText;
    public final TextView subtitle;
    public final TextView unitText;
    public final ProductUnitCounterView unitCounter;
    public final LinearLayout cardView;
    public final TextView title;
    public final LinearLayout contentLayout;
    public final LinearLayout detailRow;
    public final TextView dateText;
    public final TextView labelText;
    public final LinearLayout usageRow;
    public final TextView usageText;
    public final TextView valueText;
    public final TextView hintText;
    public final TextView footerText;
    public final TextView amountText;
    public final LoadingTextView loadingText;

    public BottomSheetTelcoShopBinding(DataBindingComponent bindingComponent, View root) {
        // No include table is passed, and 19 is the root plus the 18 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private BottomSheetTelcoShopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.iconView = (ImageView) bindings[1];
        this.statusText = (TextView) bindings[2];
        this.subtitle = (TextView) bindings[3];
        this.unitText = (TextView) bindings[4];
        this.unitCounter = (ProductUnitCounterView) bindings[5];
        // Slots 6, 8, 9 and 12 are cast to LinearLayout, so the views with those ids must be
        // LinearLayouts in the layout for the casts to succeed.
        this.cardView = (LinearLayout) bindings[6];
        this.title = (TextView) bindings[7];
        this.contentLayout = (LinearLayout) bindings[8];
        this.detailRow = (LinearLayout) bindings[9];
        this.dateText = (TextView) bindings[10];
        this.labelText = (TextView) bindings[11];
        this.usageRow = (LinearLayout) bindings[12];
        this.usageText = (TextView) bindings[13];
        this.valueText = (TextView) bindings[14];
        this.hintText = (TextView) bindings[15];
        this.footerText = (TextView) bindings[16];
        this.amountText = (TextView) bindings[17];
        this.loadingText = (LoadingTextView) bindings[18];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings,
        // which here only clears the flag.
        invalidateAll();
    }

    @NonNull
    public static BottomSheetTelcoShopBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_telco_shop, parent, attachToParent);
    }

    @NonNull
    public static BottomSheetTelcoShopBinding bind(@NonNull View view) {
        // Binds a view that was already inflated elsewhere, instead of inflating a new one as
        // inflate does.
        return DataBindingUtil.bind(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings hold when they write
            // the flag.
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
        // Any id is reported as accepted; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never marks this binding dirty.
        return false;
    }
}
