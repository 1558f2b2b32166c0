package com.alsabex.selfcare.ui.deeplink;

import app.bundle.DeeplinkRequest;

/**
 * Opens every screen in request.indices in order, always passing false as the second argument. An
 * empty array opens nothing.
 */
public final class DeeplinkDispatchLoop implements Runnable {
    public final DeeplinkRequest request;
    public final DeeplinkManager.NavigationHost navigator;

    public DeeplinkDispatchLoop(DeeplinkRequest deeplink, DeeplinkManager.NavigationHost navigator) {
        this.request = deeplink;
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        for (int i = 0; i < request.indices.length; i++) {
            int screenId = request.indices[i];
            boolean isLast = (i == request.indices.length - 1);
            // Only the last screen in the chain receives the bundle
            navigator.openScreen(screenId, false, isLast ? request.bundle : null);
        }
    }
}
