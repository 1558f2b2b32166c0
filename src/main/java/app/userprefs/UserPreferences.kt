/*
 * Keeps per-user values in a preference store named "user" and implements SpherePrefs and
 * SessionAccessor by mapping each accessor to a fixed key. Feature helpers read and write further
 * keys in the same store, and AutoBoostToggle lets a settings toggle drive the autoboost key.
 * logout() wipes this store and many others: the credential prefs (keeping the cached login
 * number), several named SharedPreferences files, the notification database and the application
 * prefs. It also resets the crash-reporter, support-chat, push and Branch identities and deletes
 * the cached files. logoutAndOpenSplash() runs logout() before restarting the app at the splash
 * screen.
 */
package app.userprefs

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.network3.DeviceIdentity
import app.sphere.SpherePrefs
import analytics2.Analytics
import androidx.core.app.ActivityCompat
import com.alsabex.api.ezkrypt.CryptoHasher
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.cache.AtomicCacheWriter
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.data.local.application.AppPreferences2
import com.alsabex.selfcare.data.local.application.ApplicationPreferences
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.google.firebase.messaging.FirebaseMessaging
import io.branch.referral.Branch
import io.branch.referral.ServerRequest
import java.util.concurrent.Executors
import org.koin.java.KoinJavaComponent
import preferences.BooleanPreference
import preferences.PreferenceStore
import crash.CrashReporter
import settings.ToggleItem
import app.zendesk.ZendeskNotifications.zendeskChat

class UserPreferences(context: Context) : PreferenceStore(context, "user", false), SpherePrefs, SessionAccessor {

    /**
     * Both flags are bound to this store by key, so logout()'s clear of the "user" store resets
     * them too.
     */
    val gaStatus = BooleanPreference(this, "ga_status")
    val roamingInfoStatus = BooleanPreference(this, "roaming_info_status")
    val autoBoostToggle = AutoBoostToggle()
    val emptyHolder = EmptyHolder()

    // ---------------------------
    // SpherePrefs / SessionAccessor
    // ---------------------------
    override fun getSphereAccessToken(): String? = getString("sphere_passport_last_order_id")
    /**
     * The key strings are what persist, and they differ from the accessor names; renaming a key
     * strands values already saved under the old one.
     */
    override fun setSphereAccessToken(value: String?) = putString("sphere_passport_last_order_id", value, false)

    override fun getSpherePin(): String = getString("sphere_pin")
    override fun setSpherePin(value: String?) = putString("sphere_pin", value, false)

    /**
     * Reads the raw preferences with a default of 0, so a count that was never stored reads as no
     * attempts.
     */
    override fun getSphereRetryCount(): Int = getPreferences().getInt("sphere_forgot_pin_attempts", 0)
    override fun setSphereRetryCount(value: Int) = putInt(value, "sphere_forgot_pin_attempts")

    /**
     * Returns 0 when no expiry has been stored.
     */
    override fun getSphereTokenExpiry(): Long = getLong("sphere_forgot_pin_attempt_time", 0)
    override fun setSphereTokenExpiry(value: Long) = putLong(value, "sphere_forgot_pin_attempt_time")

    override fun getSphereLastOrderId(): String = getString("sphere_last_order_id")
    override fun setSphereLastOrderId(value: String?) = putString("sphere_last_order_id", value, false)

    /**
     * The default of -1 lets callers tell "never stored" apart from a stored 0.
     */
    override fun getSphereVersion(): Int = getPreferences().getInt("sphere_biometric_status", -1)
    override fun setSphereVersion(value: Int) = putInt(value, "sphere_biometric_status")

    override fun getSphereLastTopupId(): String = getString("sphere_last_topup_id")
    override fun setSphereLastTopupId(value: String?) = putString("sphere_last_topup_id", value, false)

    /**
     * The session key shares storage with the setter below through the same key,
     * "formatted_credit_card_number".
     */
    override val sessionKey: String
        get() = getString("formatted_credit_card_number")

    override fun setSessionKey(sessionKey: String) = putString("formatted_credit_card_number", sessionKey, false)

    override fun getSphereLastSyncTime(): Long = getLong("sphere_forgot_pin_timeout", 0)
    override fun setSphereLastSyncTime(value: Long) = putLong(value, "sphere_forgot_pin_timeout")

    override fun getCountryCode(): String = getString("credit_card_url")
    override fun setCountryCode(value: String) = putString("credit_card_url", value, false)

    // ---------------------------
    // Feature-specific data
    // ---------------------------
    /** True once the delight rating prompt has been shown (DelightRatingDialog stores when). */
    fun isDelightShown(): Boolean = getLong("delight_dialog_last_shown_date", 0L) != 0L

    val avatarLocalPath: String
        get() = getString("avatar_local_path")

    fun setAvatarLocalPath(avatarLocalPath: String?) {
        putString("avatar_local_path", avatarLocalPath, false)
    }

    val avatarExternalId: String?
        get() = getString("avatar_external_id")

    fun setAvatarExternalId(avatarExternalId: String?) {
        putString("avatar_external_id", avatarExternalId, false)
    }

    val serviceInstanceNumber: String?
        get() = getString("service_instance_number")

    // ---------------------------
    // Business logic
    // ---------------------------
    fun logout() {
        val context = this.context
        context.filesDir.delete()

        // Track logout
        Analytics.instance.trackUserUiEvent("settingsLogout", "Settings", "Logout")
        val appContext = context.applicationContext

        // Clear the credentials but keep the cached login number
        val credentialsPrefs = CredentialsPreferences(appContext)
        // The cached login number is read before clear() and written back afterwards, so it is the
        // only credential value that survives logout.
        val cachedNumber = CredentialsPreferences.getInstance().getString("login_cached_number")
        val wasRegistered = credentialsPrefs.isRegistered
        val registeredNumber = credentialsPrefs.formattedPhoneNumber
        credentialsPrefs.clear()
        CredentialsPreferences.getInstance().putString("login_cached_number", cachedNumber, false)

        // Clear other prefs
        UserPreferences(appContext).clear()
        val applicationContext = appContext.getApplicationContext()
        val input = DeviceIdentity.getDeviceUuid(applicationContext).toByteArray(Charsets.UTF_8)
        CryptoHasher.hashToHex(input, DigestAlgorithm.SHA256)
        // Each named SharedPreferences file is emptied with apply(), which commits in memory at
        // once and writes to disk asynchronously.
        appContext.applicationContext.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).edit().clear()
            .apply()

        appContext.applicationContext.getSharedPreferences("system", Context.MODE_PRIVATE).edit().clear()
            .apply()
        appContext.applicationContext.getSharedPreferences("support_details", Context.MODE_PRIVATE).edit().clear()
            .apply()

        // Removes every stored notification row from the database that Koin provides.
        KoinJavaComponent.get<NotificationDatabase>(NotificationDatabase::class.java, null, null)
            .notificationDao()
            .deleteAll()
        appContext.applicationContext.getSharedPreferences("notification_preference", Context.MODE_PRIVATE).edit()
            .clear().apply()

        // Only these four AppPreferences2 keys are reset to defaults; its other keys survive
        // logout.
        val appPreferences2 = AppPreferences2(appContext)
        appPreferences2.putInt(0, "bill_resend_tip")
        appPreferences2.putBoolean("referral_code_edit_available_tip", false)
        appPreferences2.putString("plus_phone_error", null as String?, false)
        appPreferences2.putString("plus_phone_web_url", null as String?, false)
        ApplicationPreferences.getInstance().clear()
        AppPreferences(appContext).clear()
        appContext.applicationContext.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit().clear()
            .apply()
        AmApplication.context.applicationContext.getSharedPreferences("spacial_event_details", Context.MODE_PRIVATE).edit().clear().apply()
        AmApplication.instance.appSettings.accountApi.preferences.clear()

        // The user is unregistered from crash reporting only if the credentials showed a
        // registration before they were cleared.
        if (wasRegistered) {
            CrashReporter.getInstance().unregisterUser(registeredNumber)
        }

        // The support chat has to be set up before its identity is reset
        zendeskChat
        zendesk.chat.Chat.INSTANCE.resetIdentity()

        // Drop the push token
        val messaging = FirebaseMessaging.getInstance()
        // Deleting the push token stops messages addressed to the old token.
        messaging.deleteToken()

        // Log the user out of Branch
        val branch = Branch.getInstance(appContext)
        branch.logout()

        // Delete the cached files
        val files = AtomicCacheWriter.filesystem.dir.listFiles()
        if (files != null) {
            for (file in files) {
                file.delete()
            }
        }
    }

    /**
     * True only for a non-empty type other than NONE, compared case-insensitively: null or ""
     * gives false, "none" gives false, any other value gives true.
     */
    fun hasCreditCardType(): Boolean {
        val creditCardType = getString("credit_card_type")
        return !TextUtils.isEmpty(creditCardType) && !creditCardType!!.equals(CreditCardType.NONE.toString(), ignoreCase = true)
    }

    fun clearPlanUpgraded() {
        putBoolean("is_plan_upgraded", false)
    }

    /**
     * logout() finishes first; finishAffinity then closes this activity and those below it in the
     * task, so Back cannot return to screens from before logout.
     */
    fun logoutAndOpenSplash(activity: FragmentActivity) {
        logout()
        activity.startActivity(Intent(activity, SplashAnimationActivity::class.java))
        ActivityCompat.finishAffinity(activity)
    }

    /**
     * The avatar values and sync and status flags are read from the store at call time.
     */
    override fun toString(): String {
        return "UserPreferences{" +
               ", getAvatarLocalPath=" + avatarLocalPath +
               ", getAvatarExternalId=" + avatarExternalId +
               ", isNeedSyncAvatar=" + getBoolean("need_sync_avatar") +
               ", isNeedSyncDetails=" + getBoolean("need_sync_details") +
               ", status=" + getInt("user_status_flags") +
               '}'
    }

    inner class EmptyHolder

    /**
     * Stores -1 for enabled and 0 for disabled under "autoboost_limit"; the initialized flag lives
     * only in this object and becomes true after the first setAutoBoost call.
     */
    inner class AutoBoostToggle : ToggleItem.Delegate {
        var initialized = false

        override fun isInitialized(): Boolean {
            return initialized
        }

        override fun setAutoBoost(enabled: Boolean) {
            val value = if (enabled) -1 else 0
            initialized = true
            put(value, "autoboost_limit")
        }

        /**
         * Any non-zero stored value counts as checked: -1 and 5 both give true, while a missing
         * key reads as 0 and gives false.
         */
        override fun isChecked(): Boolean {
            val value = getPreferences().getInt("autoboost_limit", 0)
            if (value == -1) return true
            return value != 0
        }
    }

    companion object {
        /**
         * Resolves the single instance registered with Koin instead of building a new store.
         */
        @Deprecated("Use dependency injection")
        @JvmStatic
        fun getInstance(): UserPreferences =
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java) as UserPreferences
    }
}
