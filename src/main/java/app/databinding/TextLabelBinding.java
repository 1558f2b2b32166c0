package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.au.R;

public final class TextLabelBinding extends RecyclerCardBaseBinding {
    public long mDirtyFlags;

    public TextLabelBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table, so only index 0 exists and it is cast to TextView. A root of
        // another class throws ClassCastException here.
        super(bindingComponent, root, (TextView) ViewDataBinding.p(bindingComponent, root, 1, null, null)[0]);
        // -1 sets all 64 bits; n() below narrows the value to 1.
        this.mDirtyFlags = -1L;
        ((TextView) this.labelView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        n();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void n() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        x();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean J(int variableId, Object variable) {
        return true;
    }
}
