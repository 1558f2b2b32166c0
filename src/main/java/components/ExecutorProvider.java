package components;

import com.google.firebase.components.ComponentContainer;

/** Hands out a scheduled executor from a component container (androidx.compose.animation.core.g_2). */
public interface ExecutorProvider {
    Object provideScheduledExecutor(ComponentContainer container);
}
