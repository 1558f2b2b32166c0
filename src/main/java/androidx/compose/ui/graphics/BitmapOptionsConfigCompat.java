/*
 * Resets the outConfig field of BitmapFactory options to null.
 */
package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;

public final class BitmapOptionsConfigCompat {
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
