/*
 * Binds fragment_sphere_topup_status and exposes eight views as public final fields. They are an
 * icon ImageView; status, balance and last-updated TextViews; the grpPayment LinearLayout; a card
 * label TextView; a PaymentMethodView; and an action Button. The public constructor has
 * mapBindings fill nine slots from sViewsWithIds, and the private constructor casts slots 1 to 8
 * into those fields in index order. inflate and bind reach the constructor through
 * DataBindingUtil. The constructor then tags the root and invalidates; afterwards only mDirtyFlags
 * changes, and executeBindings sets none of the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_sphere_topup_status, the top-up result of SphereTopupStatusFragment.
 */
public final class FragmentSphereTopupStatusBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Indices run from 1 to 8 with the root taking 0, which is why mapBindings is asked for nine
     * slots; each index here must match its cast below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.statusLabel, 2);
        sViewsWithIds.put(R.id.balanceText, 3);
        sViewsWithIds.put(R.id.lastUpdatedText, 4);
        sViewsWithIds.put(R.id.grpPayment, 5);
        sViewsWithIds.put(R.id.cardLabelText, 6);
        sViewsWithIds.put(R.id.cardView, 7);
        sViewsWithIds.put(R.id.actionButton, 8);
    }

    public final ImageView iconView;
    public final TextView statusLabel;
    public final TextView balanceText;
    public final TextView lastUpdatedText;
    public final LinearLayout grpPayment;
    public final TextView cardLabelText;
    public final PaymentMethodView cardView;
    public final Button actionButton;

    public FragmentSphereTopupStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentSphereTopupStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.iconView = (ImageView) bindings[1];
        this.statusLabel = (TextView) bindings[2];
        this.balanceText = (TextView) bindings[3];
        this.lastUpdatedText = (TextView) bindings[4];
        this.grpPayment = (LinearLayout) bindings[5];
        this.cardLabelText = (TextView) bindings[6];
        this.cardView = (PaymentMethodView) bindings[7];
        this.actionButton = (Button) bindings[8];
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers this binding so DataBindingUtil.bind on the same root returns it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereTopupStatusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_topup_status, parent, attachToParent);
    }

    @NonNull
    public static FragmentSphereTopupStatusBinding bind(@NonNull View view) {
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
            // The whole update is this reset; balanceText, statusLabel and the other fields are
            // left as they are.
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
