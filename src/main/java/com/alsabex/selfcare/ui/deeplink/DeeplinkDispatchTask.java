/*
 * Opens a single screen, the one at position index in request.screenIds, passing false and the
 * request's full params bundle, for a caller that schedules each screen as its own Runnable.
 */
package com.alsabex.selfcare.ui.deeplink;

import app.bundle.DeeplinkRequest;

public final class DeeplinkDispatchTask implements Runnable {
    public final DeeplinkManager.NavigationHost navigator;
    public final DeeplinkRequest request;
    public final int index;

    public DeeplinkDispatchTask(DeeplinkManager.NavigationHost navigator, DeeplinkRequest deeplink, int index) {
        this.navigator = navigator;
        this.request = deeplink;
        this.index = index;
    }

    @Override
    public final void run() {
        // index must lie within request.screenIds, or this throws ArrayIndexOutOfBoundsException.
        navigator.openScreen(request.screenIds[index], false, request.params);
    }
}
