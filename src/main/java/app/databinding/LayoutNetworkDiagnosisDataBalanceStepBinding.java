/*
 * Binds the data balance step of the network diagnosis page, mapping two buttons, two plain text
 * views, a Lottie animation view, a ConstraintLayout and the data balance text. mapBindings fills
 * an eight-slot array. The constructor passes slots 1 to 7 in that fixed order to the
 * LottieStatusBinding superclass, whose parameter order they must match. After tagging the root,
 * the binding only keeps a dirty flag, set on invalidation and cleared on execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for layout_network_diagnosis_data_balance_step. */
public final class LayoutNetworkDiagnosisDataBalanceStepBinding extends LottieStatusBinding {
    /**
     * Each id's number is its position in the superclass argument list below, counting from 1
     * since the root takes 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.button2, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.lottieAnimationView, 4);
        sViewsWithIds.put(R.id.textView2, 5);
        sViewsWithIds.put(R.id.constraintLayout, 6);
        sViewsWithIds.put(R.id.dataBalanceText, 7);
    }
    public long mDirtyFlags = -1;

    public LayoutNetworkDiagnosisDataBalanceStepBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus seven mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LayoutNetworkDiagnosisDataBalanceStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (Button) bindings[2],
                (TextView) bindings[3],
                (LottieAnimationView) bindings[4],
                (TextView) bindings[5],
                (ConstraintLayout) bindings[6],
                (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again.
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
