// Stand-in for Firebase Remote Config's fetch handler (see FirebaseRemoteConfig), which no registry
// here serves: the app names only its result type.
package com.google.firebase.remoteconfig.internal

class ConfigFetchHandler {
    /** What one fetch brought: the fetched values, if any. */
    class FetchResponse(val fetchedConfigs: ConfigContainer?)
}
