/*
 * Turns annotated config interfaces into dynamic proxies whose handler is given a lookup from a
 * Method to a cached FirebaseRemoteConfigMethod built from the shared RemoteConfig, AccountStore
 * and Gson. One of the init overloads must run before the first lookup, because building a method
 * checks that these fields are set and throws IllegalStateException while they are null. Cached
 * entries keep the dependencies they were built with, so a later init or deinit leaves them
 * unchanged.
 */
package com.alsabex.fbrc

import app.account.AccountStore
import com.alsabex.fbrc.impl.FirebaseRemoteConfigImpl
import com.google.gson.Gson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

object FirebaseHelper {
    internal var gson = Gson()

    internal var remoteConfig: RemoteConfig? = null
    internal var loginPreference: AccountStore? = null
    private val methodCache: MutableMap<Method, RemoteConfigMethod<*>> = ConcurrentHashMap()

    fun init(firebaseRemoteConfig: FirebaseRemoteConfig, _loginPreference: AccountStore) {
        remoteConfig = FirebaseRemoteConfigImpl(firebaseRemoteConfig)
        loginPreference = _loginPreference
    }

    internal fun init(_remoteConfig: RemoteConfig, _loginPreference: AccountStore) {
        remoteConfig = _remoteConfig
        loginPreference = _loginPreference
    }

    internal fun deinit() {
        remoteConfig = null
        loginPreference = null
    }

    @JvmStatic
    fun <T> create(cls: Class<T>): T {
        val isInterface = cls.isInterface

        // Only a plain interface passes; a class, or an interface extending another interface,
        // throws IllegalStateException.
        val validApi = if (isInterface) {
            cls.interfaces.isEmpty()
        } else false

        if (validApi.not()) {
            throw IllegalStateException("Class must be an interface and not extend any interface")
        }

        return Proxy.newProxyInstance(
            cls.classLoader,
            arrayOf<Class<*>>(cls),
            FirebaseInvocationHandler { loadRemoteConfigMethod(it) }
        ) as T
    }

    /** The method lookup that the proxies' handler runs, for callers outside this object. */
    @JvmStatic
    fun lookupRemoteConfigMethod(method: Method): RemoteConfigMethod<*> = loadRemoteConfigMethod(method)

    private fun loadRemoteConfigMethod(method: Method): RemoteConfigMethod<*> {
        // Hits are read from the concurrent map without locking; only a miss builds a new method
        // under the lock.
        var result = methodCache[method]
        if (result != null) return result

        synchronized(methodCache) {
            result = FirebaseRemoteConfigMethod.create<Any>(this, method)
            methodCache[method] = result!!
        }
        return result!!
    }
}
