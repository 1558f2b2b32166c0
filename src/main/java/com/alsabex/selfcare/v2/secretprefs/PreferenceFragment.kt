/*
 * Builds a debug settings screen by reflection over a flag interface. makePrefScreen takes the
 * interface from the ARG_CLASS argument or falls back to FeatureFlags, and routes all storage
 * through a FeatureFlagDataStore for its category. It then adds a push token row and a mock
 * version editor. loadPreferences adds one switch per eligible Boolean flag and one link per
 * nested category, and the reset menu item clears the store and rebuilds the screen.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.fbrc.annotations.checkIfEnabledFor
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import app.config.AppConfig
import toast.ToastHelper
import logging.AppLogger
import org.koin.android.ext.android.inject

class PreferenceFragment : PreferenceFragmentCompat() {

    private val notificationPreferences: ApplicationLocalStore by inject()

    private fun <T> loadPreferences(context: Context, screen: PreferenceScreen, cls: Class<T>){
        val cat = PreferenceCategory(context).apply {
            val catAnn = cls.getAnnotation(Category::class.java)!!
            title = catAnn.name
            isIconSpaceReserved = false
            isOrderingAsAdded = true
            screen.addPreference(this)
        }
        // methods without annotations come first
        val rvatic = cls.methods.sortedBy {
            it.annotations.isNotEmpty() || false
        }
        rvatic.forEach { m ->
            val ffAnnotation = m.getAnnotation(FeatureFlag::class.java)
            val catAnnotation = m.returnType.getAnnotation(Category::class.java)
            // A nested category takes precedence over a @FeatureFlag on the same method.
            if (catAnnotation != null) {
                AppLogger.log("Got nested category: ${catAnnotation.name}")
                val rt = m.returnType
                // Links are added only when the nested type has at least one flag passing the au
                // check, so empty sub-screens never appear.
                if (subcatHasValidConfigs(rt)) {
                    cat.addPreference(Preference(context).apply {
                        title = catAnnotation.name
                        summary = catAnnotation.desc
                        fragment = PreferenceFragment::class.qualifiedName
                        // The link targets another PreferenceFragment and carries the nested
                        // interface's Class, which is Serializable, under ARG_CLASS.
                        intent = Intent().putExtra(ARG_CLASS, m.returnType)
                        isIconSpaceReserved = false
                    })
                }
            } else if (ffAnnotation != null && ffAnnotation.countries.checkIfEnabledFor("au")) {
                // Flags on non-Boolean methods get no row.
                if (m.returnType == Boolean::class.javaPrimitiveType) {
                    val sp = SwitchPreferenceCompat(context).apply {
                        key = ffAnnotation.key
                        title = ffAnnotation.title.ifEmpty { m.name }
                        summary = ffAnnotation.summary
                        setDefaultValue(ffAnnotation.defaultVal)
                        isIconSpaceReserved = false
                    }
                    cat.addPreference(sp)
                }
            }
        }
    }

    private fun makePrefScreen() {
        val context = preferenceManager.context
        // Without arguments this is the root screen for FeatureFlags.
        val prefCls = arguments?.getSerializable(ARG_CLASS) as Class<*>? ?: FeatureFlags::class.java
        val catAnn = prefCls.getAnnotation(Category::class.java)
        val preferenceStore = if (prefCls.isInterface && catAnn != null) {
            FeatureFlagDataStore(context, catAnn)
        } else {
            null
        } ?: throw IllegalArgumentException("Class $prefCls is not an interface or lacks @Category annotation")
        // This is set before any preference is created, so the switches and MOCK_APP_VERSION read
        // and write the category's file under its prefix rather than the default
        // SharedPreferences.
        preferenceManager.preferenceDataStore = preferenceStore
        preferenceScreen = preferenceManager.createPreferenceScreen(context).also { screen ->
            val fcmTokenPreference = Preference(context).apply {
                title = "FCM/HCM token"
                summary = notificationPreferences.getString("registration_token")
                isIconSpaceReserved = false
                // A click copies whatever the summary shows, which is the token read when the
                // screen was built.
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText("Push Token", this.summary)
                    Toast.makeText(context, "Push Token Copied!", Toast.LENGTH_LONG).show()
                    cm.setPrimaryClip(clip)
                    true
                }
            }
            val mockVersionPref = EditTextPreference(context).apply {
                title = "Mock App Version Editor"
                summary = "Set mock app version, leave blank to use default app version"
                isIconSpaceReserved = false
                key = "MOCK_APP_VERSION"
                dialogTitle = "Set mock app version"
                // Keeps the part before the first hyphen, so "1.4.0-debug" gives "1.4.0". With no
                // hyphen, the whole name is kept.
                val defVal = AppConfig().defaultVersionName.split("-")[0]
                dialogMessage = "Default: $defVal"
            }
            screen.addPreference(fcmTokenPreference)
            screen.addPreference(mockVersionPref)
            loadPreferences(context, screen, prefCls)
        }
    }

    private fun subcatHasValidConfigs(type: Class<*>): Boolean {
        return type.methods.count {
            val ann = it.getAnnotation(FeatureFlag::class.java)
            ann?.countries?.checkIfEnabledFor("au") ?: false
        } > 0
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        makePrefScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the reset item does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_preference, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_reset -> {
                // The cast holds because makePrefScreen always installs a FeatureFlagDataStore.
                // The screen is rebuilt afterwards so the switches show their defaults again.
                val ds = (preferenceManager.preferenceDataStore as FeatureFlagDataStore)
                ds.reset()
                ToastHelper.show(R.string.msg_reset_notice, requireContext())
                makePrefScreen()
                true
            }
            // Finishes the whole activity rather than returning to a parent screen.
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val ARG_CLASS = "cls"
    }
}
