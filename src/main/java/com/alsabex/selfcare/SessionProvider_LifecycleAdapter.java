package com.alsabex.selfcare;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Calls the lifecycle-annotated methods of {@link SessionProvider}.
 */
public class SessionProvider_LifecycleAdapter implements GeneratedAdapter {
  public final SessionProvider provider;

  public SessionProvider_LifecycleAdapter(final SessionProvider provider) {
    this.provider = provider;
  }

  @Override public final void callMethods(final LifecycleOwner source,
      final androidx.lifecycle.Lifecycle.Event event, final boolean onAny,
      final MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // ON_ANY calls are ignored; this adapter serves only ON_START and ON_STOP.
    if (onAny) {
      return;
    }

    if (event == Lifecycle.Event.ON_START) {
      // Without a logger the provider is always called; with one, only when logger.approveCall returns true
      // for the method name.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        provider.onMoveToForeground();
      }
    } else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        provider.onMoveToBackground();
      }
    }
  }
}
