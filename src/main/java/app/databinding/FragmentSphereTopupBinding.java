/*
 * Binds fragment_sphere_topup and exposes five views as public final fields: an amount
 * AppCompatEditText, a payment label TextView, a PaymentMethodView and two Buttons, btnTopup and
 * btnLater. The public constructor lets mapBindings fill six slots, the root at 0 and each id at
 * its sViewsWithIds index. The private constructor casts slots 1 to 5 into the fields in that
 * order, and inflate and bind reach it through DataBindingUtil. Construction ends by tagging the
 * root and calling invalidateAll. From then on only mDirtyFlags changes, and executeBindings
 * writes nothing to these views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import android.widget.Button;
import android.widget.LinearLayout;
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;


/**
 * Binding of fragment_sphere_topup, the amount form of SphereTopupStartFragment.
 */
public final class FragmentSphereTopupBinding extends ViewDataBinding {
    public long mDirtyFlags = -1;
    /**
     * Slot numbers must stay in step with the casts in the private constructor; for example, slot
     * 3 is cast to PaymentMethodView, so cPaymentCard must be that type in the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etAmount, 1);
        sViewsWithIds.put(R.id.tVPaymentLabel, 2);
        sViewsWithIds.put(R.id.cPaymentCard, 3);
        sViewsWithIds.put(R.id.btnTopup, 4);
        sViewsWithIds.put(R.id.btnLater, 5);
    }

    public final AppCompatEditText etAmount;
    public final TextView tVPaymentLabel;
    public final PaymentMethodView cPaymentCard;
    public final Button btnTopup;
    public final Button btnLater;

    public FragmentSphereTopupBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is five ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentSphereTopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.etAmount = (AppCompatEditText) bindings[1];
        this.tVPaymentLabel = (TextView) bindings[2];
        this.cPaymentCard = (PaymentMethodView) bindings[3];
        this.btnTopup = (Button) bindings[4];
        this.btnLater = (Button) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentSphereTopupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_topup, parent, attachToParent);
    }

    @NonNull
    public static FragmentSphereTopupBinding bind(@NonNull View view) {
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
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
