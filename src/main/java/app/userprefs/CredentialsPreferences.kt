/*
 * Persists account and session values in the credentials store and serves them to AccountStore
 * callers. The session JWT is stored with its middle claims part encrypted under a key derived
 * from the device uuid. sessionKey decrypts that part and keeps the result in a process-wide
 * cache, while setSessionKey encrypts a new token and drops the cache, both under one shared lock.
 * Other members read or write single string, int or boolean keys, and the AccountStore overrides
 * route the interface's names to keys with different names. Each user-type check compares the
 * stored user_type case-insensitively.
 */
package app.userprefs

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64
import app.account.AccountStore
import com.auth0.android.jwt.JWT
import com.alsabex.api.ezkrypt.CryptoHasher
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.network3.DeviceIdentity
import logging.AppLogger
import crypto.DataCipher
import org.koin.java.KoinJavaComponent
import preferences.PreferenceStore
import errors.ErrorHandler
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import app.config.AppConfig

class CredentialsPreferences(context: Context) :
    PreferenceStore(context, "credentials", false), AccountStore {
    /**
     * Joins +, the country code and the stored number with no parsing, so country 61 and phone
     * 412345678 give +61412345678.
     */
    val normalizedPhoneNumber: String
        get() = "+" + this.countryCode + this.phoneNumber

    val phoneNumber: String
        get() = this.getString("phone_number")

    val formattedPhoneNumber: String
        get() {
            val phone = this.phoneNumber
            val country = this.countryCode
            val instance = PhoneNumberUtil.getInstance()
            // Parses the number as Australian and formats it as E.164, so 0412345678 becomes
            // +61412345678. If parsing throws, for example on an empty number, it falls back to +
            // country code + number, unformatted.
            return try {
                val code = "au".uppercase()
                instance.format(
                    instance.parse(
                        phone,
                        code
                    ), PhoneNumberUtil.PhoneNumberFormat.E164
                )
            } catch (e: Exception) {
                "+$country$phone"
            }
        }

    val countryCode: String
        get() = this.getString("country_code")

    val countryISO: String
        get() = this.getString("country_iso")

    val userType: String
        get() = this.getString("user_type")

    val sessionKey: String
        get() {
            // Caching, decrypting and the plain-token upgrade all run under the companion lock, so
            // they cannot interleave with setSessionKey or clear.
            synchronized(
                lock
            ) {

                // check mem cache
                val cachedSession = sessionCache
                if (cachedSession != null) {
                    // accessCount is shared and never reset. Cached reads 1 to 4 return the cache,
                    // and the 5th empties it and decrypts from storage again. If that decrypt
                    // fails, the empty string stays cached and is served until the next fifth
                    // read.
                    if (accessCount.incrementAndGet() % 5 != 0) {
                        return cachedSession
                    } else {
                        AppLogger.tag("SessionCrypt")
                            .debug("memcache flushed! accessCount: %d", accessCount.get())
                        sessionCache = ""
                    }
                }

                // not found in cache, decrypt
                val rawSessionKey = this.getString("session_key")
                val jwtParts = rawSessionKey.split("\\.".toRegex()).toTypedArray()

                // invalid token, return default
                if (jwtParts.size != 3) {
                    // A stored value that does not split into exactly three dot-separated parts
                    // yields an empty key.
                    return ""
                }

                // plain text token
                if (jwtParts[1].startsWith("ey")) {
                    // A claims part starting with ey is an unencrypted Base64 JSON segment. It is
                    // returned as is after being stored again in encrypted form, so the next
                    // uncached read takes the decrypt path.
                    AppLogger.tag("SessionCrypt").debug("plain session")
                    this.setSessionKey(rawSessionKey)
                    return rawSessionKey
                }

                // decrypt token
                val encryptedToken = Base64.decode(
                    jwtParts[1],
                    Base64.NO_WRAP
                )
                // The key must be derived the same way as in setSessionKey (SHA-256 hex of the
                // device uuid), or stored tokens will not round-trip.
                val deviceUuid = DeviceIdentity.getDeviceUuid(context).toByteArray()
                val key = CryptoHasher.hashToHex(
                    deviceUuid,
                    DigestAlgorithm.SHA256
                )
                val sessionKeyPayload = DataCipher.decrypt(encryptedToken, key)

                // couldn't get payload, return default
                if (sessionKeyPayload == null || sessionKeyPayload.isEmpty()) {
                    AppLogger.warn("Unable to decrypt session")
                    return ""
                }

                // Parse the prefix(JWT header) and postfix(JWT signature) of
                // session key and concatenate with the sessionKeyPayload(JWT claims) at the mid.
                val sessionKey =  jwtParts[0] + '.' + String(sessionKeyPayload) + '.' + jwtParts[2]
                AppLogger.tag("SessionCrypt").info("successful session decrypt")
                // The decrypted payload is the original Base64 claims text, so header, claims and
                // signature rejoin into the token exactly as it was passed to setSessionKey.
                sessionCache = sessionKey
                return sessionKey
            }
        }

    /**
     * Reads the same telco_user flag that setBiometricEnabled writes.
     */
    override fun isLoggedIn(): Boolean {
        return this.getBoolean("telco_user")
    }

    override fun getUserId(): String {
        try {
            // Parses the decrypted session as a JWT and returns its user_id claim as a string. A
            // missing or non-string claim gives an empty id.
            val jwt = JWT(this.sessionKey)
            val userKey = jwt.getClaim("user_id")
            val userKeyString = userKey.asString()
            return userKeyString ?: ""
        } catch (e: Exception) {

            // let the context handle the failure if it can
            AppLogger.error("Unable to extract userId from JWT")
            // Any parse failure is logged and, when the store's context is an ErrorHandler,
            // reported to it before the empty id is returned.
            if (context is ErrorHandler) {
                val handler = context as ErrorHandler?
                handler!!.handleError()
            }
        }
        return ""
    }

    /**
     * Stores the user name under user_type, so it drives the user-type checks and getRefreshToken.
     */
    override fun setUserName(userName: String?) {
        this.putString("user_type", userName, false)
    }

    /**
     * Writes phone_number, which the AccountStore accessToken getter reads back.
     */
    override fun setPhoneNumber(phoneNumber: String) {
        this.putString("phone_number", phoneNumber, false)
    }

    fun setCountryCode(countryCode: String) {
        this.putString("country_code", countryCode, false)
    }

    override fun setCountryIso(countryIso: String) {
        this.putString("country_iso", countryIso, false)
    }

    fun setSessionKey(token: String) {
        // synchronized is reentrant, so the plain-token path in sessionKey can call this while it
        // already holds the lock.
        synchronized(
            lock
        ) {
            val jwtParts = token.split("\\.".toRegex()).toTypedArray()

            // invalid token
            if (jwtParts.size != 3) {
                // Accepts only three-part tokens. Anything else, including the empty string that
                // setSessionToken passes for null, is ignored and the stored session is kept.
                return
            }

            // encrypt token
            val payloadBase64 = jwtParts[1]
            // Encrypts the Base64 claims text itself, not its decoded bytes, which is why
            // sessionKey turns the decrypted bytes straight back into a String.
            val payloadUnencrypted = payloadBase64.toByteArray()
            val deviceUuid = DeviceIdentity.getDeviceUuid(context).toByteArray()
            val key = CryptoHasher.hashToHex(
                deviceUuid,
                DigestAlgorithm.SHA256
            )
            val encryptedBytes = DataCipher.encrypt(
                payloadUnencrypted,
                key
            )

            // couldn't encrypt
            if (encryptedBytes == null || encryptedBytes.isEmpty()) {
                // If encryption yields nothing, the old session and the cache stay as they are.
                return
            }

            // store as base64 string
            val tokenEncrypted =
                Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
            val sessionKey =
                jwtParts[0] + '.' + tokenEncrypted + '.' + jwtParts[2]
            AppLogger.tag("SessionCrypt").info("successful session encrypt")
            // Drops the cache before writing, so the next sessionKey read decrypts the new value
            // instead of returning the old token.
            sessionCache = null
            this.putString("session_key", sessionKey, true)
        }
    }

    override fun setRememberMe(remember: Boolean) {
        this.putBoolean("first_register", remember)
    }

    override fun clear() {
        // Guests keep their stored credentials: clear returns without touching anything, and so
        // does invalidate, which calls it.
        if (this.isGuest) {
            return
        }
        synchronized(lock) {
            // The cache is emptied under the lock so that a concurrent sessionKey read cannot
            // serve the token again after the store is wiped.
            sessionCache = null
            super.clear()
        }
    }

    override fun clearLocalData() {
        // Blanks only registration_hash; the session, phone and flags remain.
        this.putString("registration_hash", "", false)
    }

    fun setRegistered() {
        this.putBoolean("registered", true)
    }

    fun setTelcoStatus(telcoStatus: String) {
        this.putString("telco_status", telcoStatus, false)
    }

    override fun setBiometricEnabled(telcoEnabled: Boolean) {
        this.putBoolean("telco_user", telcoEnabled)
    }

    // AccountStore's names for the stored values above.
    override val accessToken: String
        get() = this.phoneNumber

    /**
     * Reads country_code, the same key that setEmail writes.
     */
    override val sessionId: String
        get() = this.countryCode

    override fun getRefreshToken(): String {
        // Returns the stored user_type, which setUserName writes.
        return this.userType
    }

    override fun getMsisdn(): String {
        // Returns the decrypted session token, so each call advances the shared access counter.
        return this.sessionKey
    }

    override fun setEmail(mail: String?) {
        // Writes country_code, which is read back through sessionId and countryCode.
        this.putString("country_code", mail, false)
    }

    override fun setSessionToken(sessionToken: String?) {
        // A null token becomes empty and is then dropped by setSessionKey's three-part check.
        this.setSessionKey(sessionToken.orEmpty())
    }

    override fun setAvatarId(avatarId: String) {
        // Stores into telco_status, the value isTelcoEligible checks.
        this.setTelcoStatus(avatarId)
    }

    override fun clearSession() {
        // Under AccountStore this only sets the registered flag; no session value is removed.
        this.setRegistered()
    }

    override fun invalidate() {
        this.clear()
    }

    val gcmRegId: String
        get() {
            var userRegId = this.getString("gcm_reg_id")
            // Empty when no id is stored, or when the app_version saved with it differs from the
            // installed versionCode (for example, saved 41 and installed 42). In both cases the
            // stored id is left in place.
            if (userRegId.isEmpty()) {
                AppLogger.tag("CredentialsPreferences").info("Registration not found.")
                return ""
            }
            if (this.getInt("app_version") != appVersionCode) {
                AppLogger.tag("CredentialsPreferences").info("App version changed.")
                return ""
            }
            return userRegId
        }

    @Deprecated("")
    val appVersionCode: Int
        get() = try {
            // Reads the int versionCode. A missing own package becomes an unchecked
            // RuntimeException, which also propagates out of gcmRegId and toString.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Could not get package name: $e")
        }

    fun getHaptikGcmRegId(): String {
        return getString("gcm_reg_id_haptik")
    }

    val isRegistered: Boolean
        get() = getBoolean("registered")

    val pinCallerPrefix: String
        get() = getString("registration_pin_caller_prefix")

    val registrationHash: String
        get() = getString("registration_hash")

    val userKey: String
        get() = getString("user_key")

    val pass: String
        get() = getString("pass")

    val verifiedEmail: String
        get() = getString("verified_email")

    fun setVerifiedEmail(verifiedEmail: String?) {
        putString("verified_email", verifiedEmail, false)
    }

    override fun toString(): String {
        // Builds the string from live reads: sessionKey advances the shared counter and may
        // decrypt or store the session again, and gcmRegId queries the package manager.
        return "CredentialsPreferences{getCountryCode=" + this.countryCode +
            ", getCountryIso=" + this.countryISO +
            ", getNormalizedPhoneNumber=" + this.normalizedPhoneNumber +
            ", getRegistrationHash=" + this.registrationHash +
            ", getUserKey=" + this.userKey +
            ", getPass=" + this.pass +
            ", getSessionKey=" + this.sessionKey +
            ", isRegistered=" + this.isRegistered +
            ", getPinCallerPrefix=" + this.pinCallerPrefix +
            ", getGcmRegId=" + this.gcmRegId +
            ", getHaptikGcmRegId=" + this.getHaptikGcmRegId() +
            ", getAppVersion=" + this.appVersionCode +
            ", getRegisterAppVersion=" + this.getInt("app_version") +
            ", isFirstRegister=" + this.isFirstRegister +
            ", getUserType=" + this.userType +
            ", getVerifiedEmail=" + this.verifiedEmail +
            '}'
    }

    val isCirclesOne: Boolean
        get() {
            val userType = this.userType
            return !TextUtils.isEmpty(userType) && userType.equals("CirclesOne", ignoreCase = true)
        }

    val isCirclesParent: Boolean
        get() {
            val userType = this.userType
            return !TextUtils.isEmpty(userType) && userType.equals(
                "CirclesParent",
                ignoreCase = true
            )
        }

    val isCirclesChild: Boolean
        get() {
            val userType = this.userType
            return !TextUtils.isEmpty(userType) && userType.equals("CirclesChild", ignoreCase = true)
        }

    val isCirclesLarpu: Boolean
        get() {
            val userType = this.userType
            return !TextUtils.isEmpty(userType) && userType.equals("CirclesLarpu", ignoreCase = true)
        }

    val isGuest: Boolean
        get() {
            val userType = this.userType
            return !TextUtils.isEmpty(userType) && userType.equals("Guest", ignoreCase = true)
        }
    /**
     * True for every user type except parent, child and Larpu, so CirclesOne, Guest, NonCircles
     * and an empty type all count as plain.
     */
    val isPlainUser: Boolean
        get() = !this.isCirclesParent && !this.isCirclesChild && !this.isCirclesLarpu

    val isFirstRegister: Boolean
        get() = getBoolean("first_register")

    /**
     * A user whose stored country is not the app's own (au); an empty country is not international.
     */
    fun isInternational(): Boolean = countryISO.isNotEmpty() && !countryISO.equals("au", ignoreCase = true)

    /**
     * A customer that the help centre gave its own zendesk_label.
     */
    fun isLabelCustomer(): Boolean = getString("zendesk_label").isNotEmpty()

    val isNonCircles: Boolean
        get() {
            val userType = this.userType
            return !TextUtils.isEmpty(userType) && userType.equals("NonCircles", ignoreCase = true)
        }

    /**
     * && binds tighter than ||, so the user is eligible when telco_status is one of
     * AppConfig.statusNames, or when it is empty and the user is not NonCircles. For example, an
     * empty status with a Guest user is eligible.
     */
    val isTelcoEligible: Boolean
        get() = Arrays.asList(*AppConfig.statusNames).contains(
            this.getString(
                "telco_status"
            )
        ) || this.getString("telco_status").isEmpty() && !isNonCircles

    /**
     * Because these live in the companion, the lock, cache and counter are shared by every
     * instance in the process; clearing one instance drops the cached session for all of them.
     */
    companion object {
        //region SessionKey handling (Caching and Encryption/Decryption of token payload/claims)
        @JvmField
        val lock = Any()
        /**
         * Null means nothing is cached. An empty string left by a flush or a failed decrypt still
         * counts as cached in sessionKey.
         */
        @JvmField
        var sessionCache: String? = null
        @JvmField
        val accessCount = AtomicInteger(0)

        //region Singleton
        @Deprecated("")
        @JvmStatic
        fun getInstance(): CredentialsPreferences = KoinJavaComponent.get(
                CredentialsPreferences::class.java
            )
    }
}
