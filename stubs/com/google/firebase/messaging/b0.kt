// Stand-in for Firebase Messaging's token request de-duplicator (private to the SDK's package) under
// the obfuscated name com.google.firebase.messaging.b0: b holds the pending request of each key,
// guarded by the object's lock; ReferrerCallback removes a finished one. Nothing in the app creates one.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class b0 {
    @JvmField
    val b: MutableMap<String, Task<String>> = HashMap()
}
