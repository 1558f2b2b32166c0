package binders;

import android.os.IBinder;

/** Types that wrap a binder (androidx.compose.ui.graphics.b0.c). */
public final class BinderWrappers {
    private BinderWrappers() {
    }

    public interface BinderWrapper {
        IBinder getBinder();
    }
}
