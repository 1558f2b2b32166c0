/*
 * Hosts PickLoginFragment in a single-pane layout and acts as ResourceProvider, handing out a
 * ScopedResource built from this activity and the configured reCAPTCHA site key. onCreate creates
 * that resource before the layout. It then reuses a fragment found by its class-name tag or adds a
 * new one with the launch intent's extras as arguments. Back is ignored while the fragment reports
 * unsaved changes. Otherwise the parent activity intent is started if there is one, else default
 * back handling runs.
 */
package com.alsabex.selfcare.v2.login

import android.content.Intent
import android.os.Bundle
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.BaseFragmentActivity
import app.config.AppConfig
import app.resource.ResourceProvider
import app.resource.ScopedResource

class LoginRegistrationActivity : BaseFragmentActivity(), ResourceProvider {

    private var pickLoginFragment: PickLoginFragment? = null

    private lateinit var recaptchaBridge: ScopedResource

    /**
     * The field is set in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun acquire() = recaptchaBridge


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recaptchaBridge = ScopedResource(this, AppConfig.recaptchaSiteKey)
        setContentView(R.layout.activity_singlepane_empty)

        // After recreation the fragment manager restores the tagged fragment, so the lookup stops
        // a second copy from being added.
        pickLoginFragment =
            supportFragmentManager.findFragmentByTag(PickLoginFragment::class.java.simpleName) as PickLoginFragment?
        if (pickLoginFragment == null) {
            val requestCode = PickLoginFragment.NO_REQUEST
            val args = intent.extras ?: Bundle.EMPTY
            val fragment = PickLoginFragment()
            fragment.arguments = args
            pickLoginFragment = fragment
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.root_container, fragment, PickLoginFragment::class.java.simpleName)
            ft.commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls see the newest intent; the existing fragment's arguments keep the
        // extras it was created with.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Comparing with true lets a null fragment fall through to normal back handling.
        if (pickLoginFragment?.hasUnsavedChanges() != true) {

            // For hierarchical navigation
            val upIntent = parentActivityIntent
            if (upIntent != null) {
                startActivity(upIntent)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }
}
