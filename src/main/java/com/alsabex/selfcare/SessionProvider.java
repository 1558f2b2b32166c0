package com.alsabex.selfcare;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logging.AppLogger;
import session.SessionIdProvider;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Class responsible for providing application with unique session ID.
 * A new session ID is generated when the app returns to the foreground 30 sec or more
 * after the background event happened.
 */
public final class SessionProvider implements SessionIdProvider, LifecycleObserver {
  public static AtomicReference<String> sessionId;
  public long lastActivityTime;

  public SessionProvider() {
    lastActivityTime = System.currentTimeMillis();
    sessionId = new AtomicReference<>(UUID.randomUUID().toString());
  }

  @Override
  public final String getSessionId() {
    return sessionId.get();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP) public void onMoveToBackground() {
    long ts = System.currentTimeMillis();
    // The length is truncated to whole seconds: 59 999 ms logs 59.
    AppLogger.log("onBg: session len=%ds", TimeUnit.SECONDS
        .convert(ts - lastActivityTime, TimeUnit.MILLISECONDS));
    lastActivityTime = ts;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START) public void onMoveToForeground() {
    long ts = System.currentTimeMillis();
    AppLogger.log("onFg: last=%d cur=%d, startup=%d", lastActivityTime, ts, ts - lastActivityTime);
    // A new session starts only if at least 30 000 ms passed since lastActivityTime (the last
    // ON_STOP, or construction); e.g. stop at 70 000 and start at 100 000 renews the ID, start at
    // 99 999 keeps it.
    if (ts - 30 * 1000L >= lastActivityTime) {
      AppLogger.d("Starting new session!");
      sessionId.set(UUID.randomUUID().toString());
    }
  }
}
