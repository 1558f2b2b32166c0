// Library names under other spellings: Firebase Remote Config (a stand-in).
package remoteconfig

typealias RemoteConfigClient = com.google.firebase.remoteconfig.FirebaseRemoteConfig
