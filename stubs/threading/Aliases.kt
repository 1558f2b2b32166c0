// Library names under other spellings: Play services' Looper-backed executor.
package threading

typealias HandlerExecutor = com.google.android.gms.common.util.concurrent.HandlerExecutor
