// Library names under obfuscated spellings: Firebase Remote Config's value store (a stand-in).
package fm

typealias ConfigStore = com.google.firebase.remoteconfig.internal.ConfigStore
typealias e = com.google.firebase.remoteconfig.internal.ConfigContainer
