package adapters;

import android.content.Context;

/** Readers of a value off the app (androidx.compose.animation.core.AdapterHelpers). */
public final class JsonTypeAdapters {
    private JsonTypeAdapters() {
    }

    public interface JsonTypeAdapter {
        String getTargetSdkVersion(Context context);
    }
}
