// Stand-in for Firebase In-App Messaging's display hooks (not served by any registry here): the app's
// code hands a message and its callbacks to whatever display component is set; no message is ever
// fetched, since the campaign service is not rebuilt.
package com.google.firebase.inappmessaging

import ul.h_2

/** Shows a message; the callbacks report its impression, clicks and dismissal. */
fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(message: h_2, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

/** What a display reports back about a message it shows. */
interface FirebaseInAppMessagingDisplayCallbacks

/** Told when a message has been shown. */
fun interface FirebaseInAppMessagingImpressionListener {
    fun impressionDetected(message: ul.h_2)
}
