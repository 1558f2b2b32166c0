package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public final class g_2 {
    public static BlendModeColorFilter b(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static WindowInsets.Builder c() {
        return new WindowInsets.Builder();
    }

    /**
     * Visibility comes before the view, unlike the platform call.
     */
    public static void d(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void e(NotificationManager manager) {
        // Passing null removes any notification delegate.
        manager.setNotificationDelegate(null);
    }

    public static void f(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }

    public static boolean g(RenderNode node) {
        // Returns true only if the flag actually changed.
        return node.setHasOverlappingRendering(true);
    }
}
