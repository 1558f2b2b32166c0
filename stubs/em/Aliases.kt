// Library names under obfuscated spellings: Firebase Remote Config (a stand-in).
package em

typealias FirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig
typealias FirebaseConfigSource = com.google.firebase.remoteconfig.FirebaseRemoteConfig
