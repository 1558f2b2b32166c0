package components;

import com.google.firebase.components.ComponentContainer;

/** Hands out a scheduled executor from a component container (androidx.compose.animation.core.AdapterHelpers). */
public interface ExecutorProvider {
    Object provideScheduledExecutor(ComponentContainer container);
}
