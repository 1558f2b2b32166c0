/*
 * Copies remotely supplied settings and user-profile data into local preference stores and passes
 * each listener callback on to a listener supplied by the repository. applyAttributes goes through
 * a map of settings keys and checks the runtime type of each value. It writes each matching value
 * to one of four stores: StoragePrefs, AppPreferences, the capping UserPreferences or a fresh
 * ThemePreferences. When the header icon needs refreshing, it posts a HeaderIconDownloader to the
 * handler. onProfileLoaded writes profile fields, sending names, identification, date of birth and
 * email through the lazily injected SecurePreferences and the rest to a UserPreferences instance.
 * doSyncSettings requests the same keys that applyAttributes reads, and doDeactivation starts
 * deactivation; both return the Disposable from PaymentApi.
 */
package app.settings4

import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.compose.foundation.text.StringConcat
import app.callbacks.UserProfileListener
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.data.local.application.ThemePreferences
import io.reactivex.disposables.Disposable
import identity.IdentityInfo
import transport.TransportResult
import app.listeners.SettingsListener
import app.services2.RepositoryProvider
import app.services2.ServiceProvider
import storage.StoragePrefs
import app.payment.api.PaymentApi
import app.userprefs.CredentialsPreferences
import app.userprefs.SecurePreferences
import app.userprefs.UserPreferences
import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.TimeZone
import timber.log.Timber

/**
 * Implements UserProfileListener. handler is the queue that header-icon tasks are posted to, and
 * transportManager carries the deactivation and settings-sync requests. internalController
 * supplies the avatar sync, and internalEventController supplies both the forwarded listener and
 * the accounts refresher.
 */
class AppSettingsManager(
    application: Application,
    val internalController: ServiceProvider,
    val internalEventController: RepositoryProvider,
    val transportManager: PaymentApi,
    val handler: Handler,
) : UserProfileListener {

    /**
     * Application-wide context; every store built in init takes it, so it has to be assigned
     * before them.
     */
    public val context: Context
    /**
     * Main store for the help, version, social, usage, roaming-addon and autoboost-visibility keys
     * written by applyAttributes.
     */
    public val prefs: StoragePrefs
    /**
     * UserPreferences instance that holds the numeric capping values (autoboost limit, roaming cap
     * notification amount) and whose autoBoostToggle is reset after each limit write.
     */
    public val cappingStore: UserPreferences
    /**
     * Holds the security flags (verification type, email, address, credit card, boost, plan) and
     * the identity_info values.
     */
    public val appSettings: AppPreferences
    /**
     * Resolved through Koin on the first access to value. In the code shown, that first access
     * happens only when onProfileLoaded stores a sensitive field, and later accesses reuse the
     * same resolved instance.
     */
    public val userDataLazy: Lazy<SecurePreferences> = org.koin.java.KoinJavaComponent.inject(SecurePreferences::class.java)
    /**
     * Each callback except onProfileLoaded ends by forwarding to this object. It is read from the
     * repository once at construction, so a proxy replaced later in the repository is not picked
     * up here.
     */
    public val registrationListener: SettingsListener

    init {
        this.context = application.applicationContext
        CredentialsPreferences(context)
        cappingStore = UserPreferences(context)
        this.prefs = StoragePrefs(context)
        appSettings = AppPreferences(context)
        registrationListener = internalEventController.repository.registrationListenerProxy
    }

    /**
     * Writes one settings map to local storage, handling each key on its own. A value is written
     * only when its runtime type matches the expected Kotlin type; otherwise the else branch runs.
     * Some else branches write a default and others only log, so a missing key either resets the
     * stored value or leaves the earlier one, depending on the key. Entries that no branch reads
     * are ignored here but still reach the listener at the end.
     */
    override fun applyAttributes(settings: Map<String, Any>) {

        // Prints every entry through Arrays.toString on the entry array; a map holding one FAQ
        // flag prints as [help_show_faq=true].
        Timber.tag("b").d(
            StringConcat.concatString(
                "onSettingLoadSuccess: ",
                Arrays.toString(settings.entries.toTypedArray())
            )
        )

        // A value sent as the string "true" fails this is-Boolean check and goes to the else
        // branch, which only logs, so the stored flag keeps its earlier value.
        if (settings["location_based_service_enable"] is Boolean) {
            prefs.setBoolean(
                "settings_location_based_service_enable",
                settings["location_based_service_enable"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'location_based_service_enable' settings option is not found, set default value to true")
        }

        // Stored under a settings_ prefixed key; when the key is missing, the earlier value stays.
        if (settings["latest_app_version_android"] is String) {
            prefs.setString(
                "settings_latest_app_version_android",
                settings["latest_app_version_android"] as String,
                false
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'latest_app_version_android' settings option is not found, set default value to true")
        }

        // A missing minimum version is reset to 0.0.0 rather than kept, so a value removed on the
        // server side also clears the older minimum stored here.
        if (settings["minimum_supported_app_version_android"] is String) {
            prefs.setString(
                "settings_minimum_supported_app_version_android",
                settings["minimum_supported_app_version_android"] as String,
                false
            )
        } else {
            prefs.setString(
                "settings_minimum_supported_app_version_android",
                "0.0.0",
                false
            )
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'minimum_supported_app_version_android' settings option is not found, set default value to 0.0.0")
        }

        // The help flags below map to setting_*_shown keys. Email, chat and FAQ keep their old
        // value when missing, while WhatsApp and network diagnostics are reset to false.
        if (settings["help_show_email"] is Boolean) {
            prefs.setBoolean(
                "setting_email_shown",
                settings["help_show_email"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_show_email' settings option is not found, set default value to true")
        }

        if (settings["help_show_chat"] is Boolean) {
            prefs.setBoolean(
                "setting_chat_shown",
                settings["help_show_chat"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_show_chat' settings option is not found, set default value to false")
        }

        if (settings["help_show_faq"] is Boolean) {
            prefs.setBoolean(
                "setting_faq_shown",
                settings["help_show_faq"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_show_faq' settings option is not found, set default value to false")
        }

        if (settings["help_show_whatsapp"] is Boolean) {
            prefs.setBoolean(
                "setting_whatsapp_shown",
                settings["help_show_whatsapp"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_show_whatsapp' settings option is not found, set default value to false")
            prefs.setBoolean("setting_whatsapp_shown", false)
        }

        if (settings["help_show_network_diagnostics"] is Boolean) {
            prefs.setBoolean(
                "setting_network_shown",
                settings["help_show_network_diagnostics"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_show_network_diagnostics' settings option is not found, set default value to false")
            prefs.setBoolean("setting_network_shown", false)
        }

        if (settings["social_image_url"] is String) {
            val newUrl = settings["social_image_url"] as String
            val oldUrl = prefs.getString("setting_social_image_url")
            // The changed flag is raised only when a non-empty URL was stored before and differs
            // from the new one, e.g. stored a.png and received b.png. On first use the stored
            // value is empty, so no flag is set. This method only ever sets the flag to true.
            if (!TextUtils.isEmpty(oldUrl) && oldUrl != newUrl) {
                prefs.setBoolean("setting_social_image_changed", true)
            }
            // The new URL is saved after the comparison; saving it first would make old and new
            // always equal.
            prefs.setString("setting_social_image_url", newUrl, false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'social_image_url' settings option is not found, set default value to empty")
        }

        if (settings["social_referral_image_url"] is String) {
            val newUrl = settings["social_referral_image_url"] as String
            prefs.setString("setting_social_referral_image_url", newUrl, false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'social_image_url' settings option is not found, set default value to empty")
        }

        if (settings["dff_dialog_image_url"] is String) {
            val newUrl = settings["dff_dialog_image_url"] as String
            prefs.setString("dff_dialog_image_url", newUrl, false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'dff_dialog_image_url' settings option is not found, set default value to empty")
        }

        // Reset to false when missing, so seconds are hidden unless the server turns them on.
        if (settings["usage_show_seconds"] is Boolean) {
            prefs.setBoolean(
                "usage_show_seconds",
                settings["usage_show_seconds"] as Boolean
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'usage_show_seconds' settings option is not found, set default value to false")
            prefs.setBoolean("usage_show_seconds", false)
        }

        // At most one of the two verification flags ends up true: "dob" gives dob true and
        // passcode false, "passcode" the reverse, and any other string such as "none" turns both
        // off. The comparison is case-sensitive.
        if (settings["security_verification_type"] is String) {
            val type = settings["security_verification_type"] as String
            appSettings.dobVerification.set("dob" == type)
            appSettings.passcodeVerification.set("passcode" == type)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'security_verification_type' settings option is not found, set default value")
        }

        if (settings["security_email_update_enabled"] is Boolean) {
            appSettings.emailUpdate.set(settings["security_email_update_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'security_email_update_enabled' settings option is not found, set default value to true")
        }

        // A missing addon id is written as an empty string rather than left from an earlier load.
        if (settings["settings_roaming_addon_id"] is String) {
            prefs.setString(
                "settings_roaming_addon_id",
                settings["settings_roaming_addon_id"].toString(),
                false
            )
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'settings_roaming_addon_id'  settings option is not found, set default value to empty")
            prefs.setString("settings_roaming_addon_id", "", false)
        }

        // The value must already be an IdentityInfo object. A plain map in its place fails the
        // check and goes to the else branch, which disables identity_info and stores null for both
        // letters.
        if (settings["identity_info"] is IdentityInfo) {
            val identity = settings["identity_info"] as IdentityInfo
            appSettings.setString("identity_first_letter", identity.firstLetter, false)
            appSettings.setString("identity_last_letter", identity.lastLetter, false)
            appSettings.setBoolean("identity_info", identity.enabled)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'identity_info' settings option is not found, set default value to true")
            appSettings.setBoolean("identity_info", false)
            appSettings.setString("identity_first_letter", null, false)
            appSettings.setString("identity_last_letter", null, false)
        }

        // The address, credit card, boost and plan flags, like the email flag above, keep their
        // earlier value when missing.
        if (settings["security_address_update_enabled"] is Boolean) {
            appSettings.addressUpdate.set(settings["security_address_update_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'security_address_update_enabled' settings option is not found, set default value to true")
        }

        if (settings["security_credit_card_enabled"] is Boolean) {
            appSettings.creditCardSecurity.set(settings["security_credit_card_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'security_credit_card_enabled' settings option is not found, set default value to false")
        }

        if (settings["security_boost_enabled"] is Boolean) {
            appSettings.boostSecurity.set(settings["security_boost_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'security_boost_enabled' settings option is not found, set default value to false")
        }

        if (settings["security_plan_enabled"] is Boolean) {
            appSettings.planSecurity.set(settings["security_plan_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'security_plan_enabled' settings option is not found, set default value to false")
        }

        // run only groups the help and customer-service writes, and its result is not used; every
        // key in it leaves its old value when missing.
        run {
            // Only a boxed Int passes; a Long, or a Double such as 30.0, goes to the else branch
            // and the stored timeout stays as it was. setInt takes the value first and the key
            // second.
            if (settings["help_live_chat_timeout"] is Int) {
                prefs.setInt(
                    settings["help_live_chat_timeout"] as Int,
                    "help_live_chat_timeout"
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'help_live_chat_timeout' settings option is not found, set default value to 0")
            }

            if (settings["help_live_chat_description"] is String) {
                prefs.setString(
                    "help_live_chat_description",
                    settings["help_live_chat_description"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            }

            if (settings["help_whatsapp_chat_description"] is String) {
                prefs.setString(
                    "help_whatsapp_chat_description",
                    settings["help_whatsapp_chat_description"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'help_whatsapp_chat_description' settings option is not found, set default value to empty")
            }

            if (settings["help_faq_description"] is String) {
                prefs.setString(
                    "help_faq_description",
                    settings["help_faq_description"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'help_faq_description' settings option is not found, set default value to empty")
            }

            if (settings["help_email_description"] is String) {
                prefs.setString(
                    "help_email_description",
                    settings["help_email_description"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'help_email_description' settings option is not found, set default value to empty")
            }

            // The four customer-service times are stored as the raw strings received; no parsing
            // or format check happens here.
            if (settings["customer_service_start_time"] is String) {
                prefs.setString(
                    "customer_service_start_time",
                    settings["customer_service_start_time"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'customer_service_start_time' settings option is not found, set default value to empty")
            }

            if (settings["customer_service_end_time"] is String) {
                prefs.setString(
                    "customer_service_end_time",
                    settings["customer_service_end_time"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'customer_service_end_time' settings option is not found, set default value to empty")
            }

            if (settings["customer_service_start_time_weekend"] is String) {
                prefs.setString(
                    "customer_service_start_time_weekend",
                    settings["customer_service_start_time_weekend"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'customer_service_start_time_weekend' settings option is not found, set default value to empty")
            }

            if (settings["customer_service_end_time_weekend"] is String) {
                prefs.setString(
                    "customer_service_end_time_weekend",
                    settings["customer_service_end_time_weekend"].toString(),
                    false
                )
            } else {
                Timber.tag("b")
                    .w("onSettingLoadSuccess: 'customer_service_end_time_weekend' settings option is not found, set default value to empty")
            }
        }

        // A new ThemePreferences is built from the application instance on every call rather than
        // held as a field; all theme keys below go to it.
        val themePrefs: ThemePreferences = ThemePreferences(AmApplication.instance)

        // A missing banner flag keeps its old value, unlike the theme keys below, which are each
        // reset to false or empty when absent.
        if (settings["bonus_banner_enabled"] is Boolean) {
            themePrefs.setBoolean("bonus_banner_enable", settings["bonus_banner_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'bonus_banner_enable' settings option is not found, set default value to false")
        }

        if (settings["theme_enabled"] is Boolean) {
            themePrefs.setBoolean("theme_enable", settings["theme_enabled"] as Boolean)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePrefs.setBoolean("theme_enable", false)
        }

        if (settings["theme_header_primary_color"] is String) {
            themePrefs.setString("theme_header_primary_color", settings["theme_header_primary_color"].toString(), false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePrefs.setString("theme_header_primary_color", "", false)
        }

        if (settings["theme_header_secondary_color"] is String) {
            themePrefs.setString("theme_header_secondary_color", settings["theme_header_secondary_color"].toString(), false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePrefs.setString("theme_header_secondary_color", "", false)
        }

        if (settings["theme_header_title"] is String) {
            themePrefs.setString("theme_header_title", settings["theme_header_title"].toString(), false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePrefs.setString("theme_header_title", "", false)
        }

        if (settings["theme_header_icon"] is String) {
            val themeHeaderIcon = settings["theme_header_icon"] as String
            val currentThemeHeaderIcon = themePrefs.getString("theme_header_icon")
            val bitmapPath = themePrefs.getString("theme_header_icon_file_path")

            // The icon task is posted when the URL differs from the stored one or no local file
            // path is stored. The same URL x.jpg with an empty path still posts; the same URL with
            // a stored path does not.
            if (themeHeaderIcon != currentThemeHeaderIcon || TextUtils.isEmpty(bitmapPath)) {
                val appContextFilesDir = context.filesDir
                // Target directory under the app's internal files dir, created with mkdirs when
                // absent. The file name is fixed, so every task gets the same destination file.
                val destDirFile = File(appContextFilesDir, "/Circles/Images/.temp")
                if (!destDirFile.exists()) {
                    destDirFile.mkdirs()
                }
                val destFile = File(destDirFile, "theme_header_icon.jpg")

                // The task receives this manager, the URL, the target file and the same
                // themePrefs. handler.post only queues it, so applyAttributes does not wait for it
                // to run.
                val task = HeaderIconDownloader(this, themeHeaderIcon, destFile, themePrefs)
                handler.post(task)
            }
            // The URL is saved right away, before the task has run. The empty-path check above is
            // what lets a later call repost the task for an unchanged URL.
            themePrefs.setString("theme_header_icon", themeHeaderIcon, false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            // A missing icon clears the stored URL but leaves theme_header_icon_file_path as it
            // was.
            themePrefs.setString("theme_header_icon", "", false)
        }

        if (settings["theme_image_preview"] is String) {
            // The preview goes through setImagePreview instead of setString; an empty string is
            // passed when the key is missing.
            themePrefs.setImagePreview(settings["theme_image_preview"].toString())
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePrefs.setImagePreview("")
        }

        if (settings["theme_image_full"] is String) {
            themePrefs.setString("theme_image_full", settings["theme_image_full"].toString(), false)
        } else {
            Timber.tag("b")
                .w("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            themePrefs.setString("theme_image_full", "", false)
        }

        // set autoboost limit, -1 when the option is missing
        if (settings["autoboost_limit"] is Int) {
            cappingStore.setInt(
                settings["autoboost_limit"] as Int,
                "autoboost_limit"
            )
            // autoBoostToggle.initialized is set to false after every write of the limit, in both
            // branches.
            cappingStore.autoBoostToggle.initialized = false
        } else {
            cappingStore.setInt(-1, "autoboost_limit")
            cappingStore.autoBoostToggle.initialized = false
        }

        // set whether the autoboost limit is shown
        if (settings["settings_show_autoboost_limit"] is Boolean) {
            prefs.setBoolean(
                "show_autoboost_limit",
                settings["settings_show_autoboost_limit"] as Boolean
            )
        } else {
            // Unlike most flags here, a missing value turns the limit display on.
            prefs.setBoolean("show_autoboost_limit", true)
        }

        // set roaming cap notification amount
        if (settings["roaming_cap_notification_amount"] is Int) {
            // There is no else branch: a missing or non-Int amount leaves the earlier stored
            // amount in place.
            cappingStore.setInt(settings["roaming_cap_notification_amount"] as Int, "roaming_cap_notification_amount")
        }

        // Forwarded after all the local writes above, with the same full map, so the listener is
        // called only once those writes have been issued.
        registrationListener.applyAttributes(settings)
    }

    /**
     * Passes the status straight through with no local handling.
     */
    override fun onStatusChanged(status: Int) {
        registrationListener.onStatusChanged(status)
    }

    /**
     * Unlike the other forwarding callbacks, this one also acts locally: after the listener runs,
     * logout is called on the UserPreferences from getInstance rather than on cappingStore.
     */
    override fun clearProfile() {
        Timber.tag("b").d("onDeactivationSuccess")
        registrationListener.clearProfile()
        UserPreferences.getInstance().logout()
    }

    /**
     * Plain pass-through of one value and its key.
     */
    override fun onValueSet(value: Any, key: String) {
        registrationListener.onValueSet(value, key)
    }

    /**
     * Stores the loaded profile only when the result is successful; a failed result writes
     * nothing, and this callback never forwards to the listener. With a null model each ?. chain
     * gives null: the encrypted writes are skipped, the plain setString calls receive null, the
     * avatar fields are cleared, and plan name and termination date fall back to empty strings.
     */
    override fun onProfileLoaded(
        operationResult: TransportResult,
        model: UserProfileModel?
    ) {
        if (operationResult.success) {
            // A new UserPreferences is built from the application instance for the writes below.
            val appModel: UserPreferences = UserPreferences(AmApplication.instance)

            val firstName = model?.firstName
            val lastName = model?.lastName
            // Names are written only when non-null, so a null name leaves the earlier encrypted
            // value in place.
            firstName?.let { userDataLazy.value.storeEncrypted("first_name", it) }
            lastName?.let { userDataLazy.value.storeEncrypted("last_name", it) }

            // These plain writes happen even when the value is null, unlike the encrypted ones
            // above.
            appModel.setString("nick_name", model?.nickName, false)
            appModel.setString("service_instance_number", model?.serviceInstanceNumber, false)

            val bill = model?.customerIdentification
            bill?.let { userDataLazy.value.storeEncrypted("customer_identification", it) }

            val billDob = model?.dob
            billDob?.let { userDataLazy.value.storeEncrypted("dob", it) }

            // The old id and local path are read before any avatar write below, so the comparison
            // uses the previous profile's id.
            val oldAvatarExternalId = appModel.avatarExternalId
            val newAvatarExternalId = model?.avatarExternalId
            val existingAvatarPath = appModel.avatarLocalPath

            // The model's id is written here whatever its value, then written again by whichever
            // branch runs below.
            appModel.setAvatarExternalId(model?.avatarExternalId)
            // Suppose A1 is stored with a local path. Incoming A1 does no sync, while incoming A2,
            // or A1 with no local path, calls streaming.sync(). A null or empty id clears both the
            // id and the path and asks the accounts refresher to refresh instead.
            if (!TextUtils.isEmpty(newAvatarExternalId)) {
                appModel.setAvatarExternalId(newAvatarExternalId)
                // refresh only if the avatar id changed or no local path is stored
                if (newAvatarExternalId != oldAvatarExternalId || TextUtils.isEmpty(
                        existingAvatarPath
                    )
                ) {

                    internalController.streaming.sync()

                }
            } else {
                appModel.setAvatarExternalId("")
                appModel.setAvatarLocalPath("")
                internalEventController.accounts.refresher.refresh()
            }

            // Only the wrapped value of the email is stored; a null email object or a null value
            // skips the write.
            val email = model?.email?.value

            email?.let { userDataLazy.value.storeEncrypted("user_email", it) }

            val planNameType = model?.planNameType
            appModel.setString("plan_name_type", planNameType, false)

            val appContext: Context = AmApplication.instance

            // Only the first listed plan type maps to a localized resource name. Every other type,
            // including null and the second listed type, stores an empty plan name.
            appModel.setString(
                "plan_name", when (planNameType) {
                    "CirclesSwitch" -> appContext.getString(R.string.circles_switch_plan_name)
                    "CirclesOne" -> ""
                    else -> ""
                }, false
            )

            // This flag comparison ignores case.
            appModel.setBoolean(
                "is_circles_switch_user",
                "CirclesSwitch".equals(planNameType, ignoreCase = true)
            )

            val terminationDate: Date? = model?.terminationDate

            // The termination date is first formatted as UTC with milliseconds; epoch 0 becomes
            // 1970-01-01T00:00:00.000Z.
            if (terminationDate != null) {

                var savedDate: String = ""
                try {
                    val calendarUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val requestDateFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    // Setting the calendar also sets the formatter's time zone to UTC, so the
                    // output does not depend on the device zone.
                    requestDateFormat.calendar = calendarUTC
                    savedDate = requestDateFormat.format(terminationDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The date-only fallback in the device zone runs only when the first format threw
                // and left savedDate empty; if both fail, the empty string is stored.
                if (TextUtils.isEmpty(savedDate)) {
                    try {
                        val zone = TimeZone.getDefault()
                        val calendar = Calendar.getInstance(zone)
                        val requestDateFormat =
                            SimpleDateFormat("yyyy-MM-dd")
                        requestDateFormat.calendar = calendar
                        requestDateFormat.timeZone = zone
                        savedDate = requestDateFormat.format(terminationDate)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                appModel.setString("plan_termination_date", savedDate, false)
            } else {
                // A null termination date stores an empty string, replacing any date kept from an
                // earlier profile.
                appModel.setString("plan_termination_date", "", false)
            }
        }
    }

    /**
     * Starts deactivation through PaymentApi and returns its Disposable; this class keeps no
     * reference to it, so the caller is responsible for disposing it.
     */
    fun doDeactivation(): Disposable {
        Timber.tag("b").d("doDeactivation")
        return transportManager.doDeactivation()
    }

    /**
     * Builds the set of setting keys to request and hands it to PaymentApi. Every key read by
     * applyAttributes appears here, so a new setting has to be added in both places to be fetched
     * and stored. The returned Disposable belongs to the caller.
     */
    fun doSyncSettings(): Disposable {
        Timber.tag("b").d("doSyncSettings")
        // A HashSet keeps no order and ignores a repeated add, so the request carries each key
        // once in no fixed order.
        val options: HashSet<String> = HashSet()
        options.add("help_show_email")
        options.add("help_show_chat")
        options.add("help_show_faq")
        options.add("help_show_whatsapp")
        options.add("help_show_network_diagnostics")
        options.add("help_live_chat_description")
        options.add("help_live_chat_timeout")
        options.add("help_whatsapp_chat_description")
        options.add("help_faq_description")
        options.add("help_email_description")
        options.add("customer_service_start_time")
        options.add("customer_service_end_time")
        options.add("customer_service_start_time_weekend")
        options.add("customer_service_end_time_weekend")

        options.add("social_image_url")
        options.add("social_referral_image_url")
        options.add("dff_dialog_image_url")

        options.add("usage_show_seconds")
        options.add("latest_app_version_android")
        options.add("minimum_supported_app_version_android")

        options.add("security_verification_type")

        options.add("security_email_update_enabled")
        options.add("security_address_update_enabled")
        options.add("security_boost_enabled")
        options.add("security_credit_card_enabled")
        options.add("security_plan_enabled")

        options.add("identity_info")

        options.add("theme_enabled")
        options.add("theme_header_primary_color")
        options.add("theme_header_secondary_color")
        options.add("theme_header_title")
        options.add("theme_header_icon")
        options.add("theme_image_preview")
        options.add("theme_image_full")

        options.add("autoboost_limit")
        options.add("settings_show_autoboost_limit")
        options.add("settings_roaming_addon_id")
        options.add("roaming_cap_notification_amount")
        options.add("bonus_banner_enabled")

        options.add("location_based_service_enable")

        return transportManager.doSyncSettings(options)
    }
}
