// CleverTap's preference store under the name the app's settings code uses: StorageHelper of the
// served clevertap-android-sdk reads CleverTap's own SharedPreferences file.
package app.analytics.clevertap

typealias PreferenceStore = com.clevertap.android.sdk.StorageHelper
