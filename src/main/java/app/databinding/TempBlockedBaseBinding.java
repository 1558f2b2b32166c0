/*
 * Keeps the screen's end guideline for subclasses; the constructor takes the root first and the
 * binding component last, reordering them for ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the temporarily blocked account screen binding
 * (fragment_sphere_temp_account_blocked).
 */
public abstract class TempBlockedBaseBinding extends ViewDataBinding {
    public final Guideline glEnd;

    protected TempBlockedBaseBinding(View root, Guideline glEnd, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.glEnd = glEnd;
    }
}
