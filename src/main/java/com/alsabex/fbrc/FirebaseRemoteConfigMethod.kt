/*
 * Resolves one annotated config accessor. create captures the helper's dependencies, the method's
 * Config and its return type. invoke then fetches the string stored under config.key, logs it and
 * converts it to that type. A Boolean comes either straight from the string or, with checkUser,
 * from a JSON payload checked against the signed-in user; a failure there is reported and gives
 * false.
 */
package com.alsabex.fbrc

import app.account.AccountStore
import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.RCPayload
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import crash.CrashReporter
import logging.AppLogger
import java.lang.reflect.Method

@Instrumented
class FirebaseRemoteConfigMethod<T> private constructor(
    private val remoteConfig: RemoteConfig,
    private val loginPreference: AccountStore,
    private val gson: Gson,
    private val config: Config,
    private val returnType: Class<*>
) : RemoteConfigMethod<T> {

    override fun invoke(args: Array<Any>): T {
        val rawConfig = remoteConfig.getString(config.key)
        val message = "${config.key} -> $rawConfig"
        AppLogger.log(message)

        var res: Any? = rawConfig
        // In Kotlin, Boolean, Int, Long, Float and Double ::class.java are the primitive classes,
        // which match non-null return types; a boxed or nullable return type falls to the Gson
        // branch.
        when (returnType) {
            String::class.java -> {
                // keep it as is
            }
            Boolean::class.java -> {
                res = if (config.checkUser) {
                    try {
                        checkIfFeatureIsEnabledForUser(rawConfig)
                    } catch (e: Exception) {
                        logRcError(config.key, rawConfig, e)
                        false
                    }
                } else {
                    // Only a case-insensitive "true" gives true; every other value gives false.
                    rawConfig.toBoolean()
                }
            }
            Int::class.java -> {
                // A non-numeric value throws NumberFormatException out of invoke; the Long, Float
                // and Double conversions behave the same way.
                res = rawConfig.toInt()
            }
            Long::class.java -> {
                res = rawConfig.toLong()
            }
            Float::class.java -> {
                res = rawConfig.toFloat()
            }
            Double::class.java -> {
                res = rawConfig.toDouble()
            }
            else -> {
                // do object deserialization |-_-|
                try {
                    // Any Gson failure is rethrown, wrapped as UnsupportedOperationException.
                    res = gson.fromJson(rawConfig,returnType)
                } catch (e: Exception) {
                    throw UnsupportedOperationException("I don't know how to handle your return type", e)
                }
            }
        }

        return res as T
    }

    @Throws(Exception::class)
    private fun checkIfFeatureIsEnabledForUser(rawConfig: String): Boolean {
        val remoteData = gson.fromJson(rawConfig, RCPayload::class.java)
        // A failing user lookup is treated the same as being signed out.
        val userId: String? = try {
            loginPreference.getUserId()
        } catch (ex: Exception) {
            null
        }
        // With no user only the enabled flag counts, and a payload that parses to null turns the
        // feature off.
        if (userId.isNullOrBlank()) {
            return remoteData?.enabled ?: false
        } else {
            if (remoteData != null) {
                // The whitelist is checked before the blacklist, so user "abc" with whitelist
                // ["ABC"] and blacklist ["abc"] gets true.
                return when {
                    remoteData.whitelist.containsIgnoreCase(userId) -> true
                    remoteData.blacklist.containsIgnoreCase(userId) -> false
                    else -> remoteData.enabled
                }
            } else {
                return false
            }
        }
    }

    /**
     * Returns at the first case-insensitive match; an empty list gives false.
     */
    private fun List<String>.containsIgnoreCase(element: String): Boolean {
        var isContain = false
        this.forEach {
            if (it.equals(element, ignoreCase = true)) {
                isContain = true
                return isContain
            }
        }
        return isContain
    }

    private fun logRcError(key: String, rawConfig: String, ex: Exception) {
        val message = "Invalid RC payload for $key: $rawConfig"
        // Reported without rethrowing, so invoke can fall back to false.
        val exception = InvalidRawconfig(message, ex)
        CrashReporter.getInstance().recordException(exception)
    }

    class InvalidRawconfig(msg: String, cause: Throwable) : Exception(msg, cause)

    companion object {
        fun <T> create(firebaseHelper: FirebaseHelper, method: Method): FirebaseRemoteConfigMethod<T> {

            val remoteConfig = firebaseHelper.remoteConfig
            val loginPreferences = firebaseHelper.loginPreference

            // Throws IllegalStateException until FirebaseHelper.init has set both dependencies.
            check(remoteConfig != null)
            check(loginPreferences != null)

            // A NullPointerException raised while reading the annotation is turned into an
            // IllegalStateException that names the missing Config.
            val config: Config = try {
                method.getAnnotation(Config::class.java)
            } catch (ex: NullPointerException) {
                throw IllegalStateException("Method not annotated with Config")
            }

            val gson = firebaseHelper.gson

            return FirebaseRemoteConfigMethod(
                remoteConfig,
                loginPreferences,
                gson,
                config,
                method.returnType
            )
        }
    }
}
