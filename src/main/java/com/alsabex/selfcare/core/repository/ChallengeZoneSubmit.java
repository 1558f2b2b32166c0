package com.alsabex.selfcare.core.repository;

import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView;
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient;

/**
 * Hands a challenge form's submitted data to the listener that Stripe's challenge view gave its web
 * view's client: the view keeps the data as its entry and tells its click listener. Java, as the
 * listener's getter is internal to Stripe's Kotlin module.
 */
final class ChallengeZoneSubmit {
    private ChallengeZoneSubmit() {
    }

    static void submit(ChallengeZoneWebView zone, String html) {
        ThreeDS2WebViewClient client = (ThreeDS2WebViewClient) zone.getWebView().getWebViewClient();
        client.getListener$3ds2sdk_release().onHtmlSubmit(html);
    }
}
