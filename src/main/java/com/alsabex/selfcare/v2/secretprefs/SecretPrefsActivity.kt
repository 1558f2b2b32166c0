package com.alsabex.selfcare.v2.secretprefs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * Hosts the feature-flag editor ([PreferenceFragment]) on a screen of its own: the up button closes
 * it, and a category row opens that category's flags here, the category's class taken from the
 * row's intent.
 */
class SecretPrefsActivity : AppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, PreferenceFragment()).commit()
        }
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        val screen = supportFragmentManager.fragmentFactory.instantiate(classLoader, pref.fragment ?: return false)
        screen.arguments = pref.intent?.extras
        supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).addToBackStack(pref.title?.toString()).commit()
        return true
    }
}
