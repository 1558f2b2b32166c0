package binders;

import android.os.IBinder;

/** Types that wrap a binder (androidx.compose.ui.graphics.NotificationTimeoutBinderCompat.getBinder). */
public final class BinderWrappers {
    private BinderWrappers() {
    }

    public interface BinderWrapper {
        IBinder getBinder();
    }
}
