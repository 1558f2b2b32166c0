// Library names under obfuscated spellings: Firebase Crashlytics.
package kk

typealias f_2 = com.google.firebase.crashlytics.FirebaseCrashlytics
