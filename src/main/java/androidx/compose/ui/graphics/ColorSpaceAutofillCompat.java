/*
 * Two separate one-call helpers: one nulls outColorSpace on BitmapFactory options, the other marks
 * a view important for autofill.
 */
package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;
import android.view.View;

public final class ColorSpaceAutofillCompat {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void setImportantForAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
