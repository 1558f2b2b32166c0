package binders;

import android.os.IBinder;

/** Types that hand out a service's binder (androidx.compose.ui.graphics.JobWorkQueryBinderCompat.getBinder). */
public final class BinderProviders {
    private BinderProviders() {
    }

    public interface ServiceBinderProvider {
        IBinder getBinder();
    }
}
