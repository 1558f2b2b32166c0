package bottomsheet;

import android.content.Context;
import android.os.Bundle;

import bindings.PopupBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet that shows the popup layout; the subclass fills its views in bindView. Whether
 * back and outside touches close it can be read back through isCancelable.
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    private boolean cancelable = true;

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    public abstract void bindView(PopupBinding binding);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopupBinding binding = PopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindView(binding);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }
}
