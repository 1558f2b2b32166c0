/*
 * Fills the discount add-on dialog from a DiscountAddonViewModel set as variable 5. setVariable
 * stores the model and invalidates. executeBindings then subscribes to the model's add-on LiveData
 * in local field slot 0 and copies the add-on's texts into the title, subtitle, description, price
 * and button views. When that LiveData emits, onFieldChange marks the binding dirty and returns
 * true, so the library schedules another pass.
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

import com.alsabex.api.model.shop.DiscountAddon;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel;


/**
 * Binding of fragment_discount_addon_dialog, the dialog of DiscountAddonDialogFragment: the offer
 * its view model loads (variable 5) fills the title, subtitle, description, price and button.
 */
public final class FragmentDiscountAddonDialogBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivCloseDialog, 1);
        sViewsWithIds.put(R.id.tvActionStatus, 2);
        sViewsWithIds.put(R.id.tvBtn, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSubtitle, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
        sViewsWithIds.put(R.id.tvPrice, 7);
    }

    public final ImageView ivCloseDialog;
    public final TextView tvActionStatus;
    public final TextView tvBtn;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvDescription;
    public final TextView tvPrice;
    private DiscountAddonViewModel mViewModel;

    public FragmentDiscountAddonDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentDiscountAddonDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the slot that updateLiveDataRegistration uses for the add-on LiveData.
        super(bindingComponent, root, 1);
        this.ivCloseDialog = (ImageView) bindings[1];
        this.tvActionStatus = (TextView) bindings[2];
        this.tvBtn = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[4];
        this.tvSubtitle = (TextView) bindings[5];
        this.tvDescription = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[7];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentDiscountAddonDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_discount_addon_dialog, parent, attachToParent);
    }

    @NonNull
    public static FragmentDiscountAddonDialogBinding bind(@NonNull View view) {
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
            // The flag is cleared before reading, so an emission during the pass marks the binding
            // dirty again and gets its own pass.
            mDirtyFlags = 0;
        }
        DiscountAddonViewModel viewModel = mViewModel;
        // With no view model yet, nothing is bound or observed, and the views keep their layout
        // text until setVariable supplies one.
        if (viewModel == null) return;
        // the offer that promotions/details sends, once loaded (a change of it rebinds)
        updateLiveDataRegistration(0, viewModel.getAddon());
        DiscountAddon addon = viewModel.getAddon().getValue();
        // A null value leaves the views showing the text they already have.
        if (addon == null) return;
        // The popup title wins when present: with popup title null and title "Gold", the view
        // shows "Gold".
        tvTitle.setText(addon.getPopupTitle() != null ? addon.getPopupTitle() : addon.getTitle());
        tvSubtitle.setText(addon.getPopupSubTitle());
        tvDescription.setText(addon.getPopupDescription());
        tvPrice.setText(addon.getPrice());
        // Button text changes only when both the button and its title are non-null; otherwise the
        // previous text stays.
        if (addon.getButton() != null && addon.getButton().getTitle() != null) tvBtn.setText(addon.getButton().getTitle());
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
        // Other ids are ignored, yet still answered with true.
        if (variableId == 5) {
            mViewModel = (DiscountAddonViewModel) variable;
            invalidateAll();
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the add-on LiveData, exists; returning true makes the library request a
        // rebind.
        if (localFieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }
}
