/*
 * Keeps selected strings in secure_prefs as Base64 of DataCipher output, under one key derived
 * from the device uuid. storeEncrypted and getDecrypted are the write and read pair.
 * LegacyMigration moves five profile keys out of UserPreferences once, deleting each old copy only
 * after it reads back unchanged.
 */
package app.userprefs

import android.content.Context
import android.util.Base64
import com.alsabex.api.ezkrypt.CryptoHasher
import com.alsabex.api.ezkrypt.DigestAlgorithm
import crypto.DataCipher
import org.koin.java.KoinJavaComponent
import preferences.PreferenceStore
import app.network3.DeviceIdentity
import logging.AppLogger

/**
 * Secure PreferenceStore for storing local data
 * those data will be encrypted.
 */
class SecurePreferences(context: Context) : PreferenceStore(context, "secure_prefs", false) {

    /**
     * Computed once at construction from the SHA-256 hex of the device uuid, so every value in
     * this store shares one key.
     */
    val encryptionKey: String = CryptoHasher.hashToHex(
        DeviceIdentity.getDeviceUuid(this.context).toByteArray(),
        DigestAlgorithm.SHA256
    )

    val fullName: String
        get() {
            val fname = firstName
            val lname = getDecrypted("last_name")
            var fullName = ""
            // Blank parts are skipped: Ann and Lee give Ann Lee, Ann alone gives Ann, Lee alone
            // gives Lee, and neither gives an empty string.
            if (fname.isNotBlank()) {
                fullName = if (lname.isNotBlank()) "$fname $lname" else fname
            } else {
                if (lname.isNotBlank()) fullName = lname
            }
            return fullName
        }

    val firstName: String
        get() = getDecrypted("first_name")

    fun storeEncrypted(key: String, value: String) {
        // A blank value is not written, so it cannot overwrite an earlier one; a null cipher
        // result also writes nothing.
        if (value.isBlank()) return
        DataCipher.encrypt(value.toByteArray(), encryptionKey)
            ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
            ?.let {
                putString(key, it, false)
            }
    }

    fun getDecrypted(key: String): String {
        val stored = getString(key)
        // A blank stored value is returned as stored, and a null decrypt result becomes an empty
        // string.
        if (stored.isBlank()) return stored
        return Base64.decode(stored, Base64.NO_WRAP)
            .let { DataCipher.decrypt(it, encryptionKey) }
            ?.let { String(it) } ?: ""
    }

    /**
     * Helper class for migrate from old shared preferences to secure prefs
     * This should only need to run once
     */
    inner class LegacyMigration {

        val preferencesLazy: Lazy<UserPreferences> = KoinJavaComponent.inject(UserPreferences::class.java)

        //Add key that required to be migrated
        val keysToMigrate = arrayListOf(
            "user_email",
            "first_name",
            "last_name",
            "customer_identification",
            "dob"
        )

        fun migrate() {
            val migrationStatus = getInt("migration_status")

            // Runs only while migration_status reads 0. Keys that are null or blank in
            // UserPreferences are skipped.
            if (migrationStatus == 0) {
                val preferences = preferencesLazy.value
                val pairs = HashMap<String, String?>()
                for (key in keysToMigrate) {
                    pairs[key] = preferences.getString(key)
                }
                pairs.filterValues { !it.isNullOrBlank() }
                    .onEach { (key, value) ->
                        storeEncrypted(key, value!!)
                        // Removes the old key only when the encrypted copy decrypts back to the
                        // same text.
                        if (getDecrypted(key) != value) return@onEach
                        val store = preferencesLazy.value
                        val editor = store.getPreferences().edit()
                        editor.remove(key)
                        PreferenceStore.save(editor, false)
                        AppLogger.tag("LocalSharedPreferences")
                            .verbose("removeValue: mPrefName=" + store.prefName + ", key=" + key)
                    }

                // Runs after every key whatever its outcome, so keys that failed the read-back
                // check stay in UserPreferences.
                putInt(1, "migration_status")
            }
        }
    }
}
