package com.alsabex.selfcare.ui.deeplink;

import app.bundle.DeeplinkRequest;

/**
 * Opens every screen in request.screenIds in order, always passing false as the second argument. An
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
        for (int i = 0; i < request.screenIds.length; i++) {
            int screenId = request.screenIds[i];
            boolean isLast = (i == request.screenIds.length - 1);
            // Only the last screen in the chain receives the bundle
            navigator.openScreen(screenId, false, isLast ? request.params : null);
        }
    }
}
