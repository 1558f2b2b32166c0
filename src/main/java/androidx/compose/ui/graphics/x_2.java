package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;
import android.view.View;

public final class x_2 {
    public static void e(BitmapFactory.Options options) {
        // outColorSpace is set by a decode; this resets it to null.
        options.outColorSpace = null;
    }

    public static void f(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
