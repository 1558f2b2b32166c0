package bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of popup_consent; its creator looks the views up and hands them in.
 */
public final class ConsentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;


    public ConsentBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
