package app.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

/**
 * Static view and lifecycle helpers: finds a view among the children of a root view, shows or
 * hides a view, compares two orders, and tells whether an activity or fragment can still be used.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static View findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static View findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findLy(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findService(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** Shows the view, or removes it from the layout; a missing view is left alone. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Ascending order. */
    public static int v(int first, int second) {
        return Integer.compare(first, second);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when there is no activity, or it is finishing or destroyed. */
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityGone(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isFinishingOrDestroyed(activity);
    }

    /** True while the activity is usable and the fragment is added to it. */
    public static boolean isFragmentAlive(Activity activity, Fragment fragment) {
        return !isFinishingOrDestroyed(activity) && fragment.isAdded();
    }
}
