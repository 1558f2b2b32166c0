/*
 * Static pass-throughs to platform drawing, view and notification calls: each method makes one
 * call on the object it is given, and the methods share no state and need no call order.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public final class Api29Compat {
    /**
     * Each call builds a new filter from color and mode.
     */
    public static BlendModeColorFilter newBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Visibility comes before the view, unlike the platform call.
     */
    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void clearNotificationDelegate(NotificationManager manager) {
        // Passing null removes any notification delegate.
        manager.setNotificationDelegate(null);
    }

    /**
     * Elevation is given in pixels.
     */
    public static void setElevation(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }

    /**
     * Overlapping rendering is only ever switched on here, never off.
     */
    public static boolean setHasOverlappingRendering(RenderNode node) {
        // Returns true only if the flag actually changed.
        return node.setHasOverlappingRendering(true);
    }
}
