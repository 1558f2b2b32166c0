package com.alsabex.selfcare.v2.sphere.view.pin

import android.content.ComponentName
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.AccountStore
import app.sphere.SpherePrefs
import app.zendesk.ZendeskNotifications
import org.koin.java.KoinJavaComponent

/** The signed-in customer as the PIN screens read it: signed in, and whether biometrics open the wallet. */
class CustomerProfileManager(private val accountStore: AccountStore, private val prefs: SpherePrefs) {

    val isLoggedIn: Boolean get() = accountStore.isLoggedIn()

    /** Kept as the wallet's biometric status: 1 on, 0 off. */
    var biometricEnabled: Boolean
        get() = prefs.getSphereVersion() == 1
        set(value) = prefs.setSphereVersion(if (value) 1 else 0)

    companion object {
        val instance: CustomerProfileManager
            get() = CustomerProfileManager(KoinJavaComponent.get(AccountStore::class.java), KoinJavaComponent.get(SpherePrefs::class.java))
    }
}

/** Where a support chat starts from, and the problem it is about. */
object LinkConstants {
    const val REPORT_A_PROBLEM_CODE = "report_a_problem"
}

object SalesForceConstants {
    const val PROBLEM_CATEGORY_KEY = "problem_category"
    const val PIN_LOCKED_VALUE = "pin_locked"
}

/**
 * Opens the support chat about a problem in the app's chat (the Zendesk chat set up at start), in
 * its default department; that chat takes no topic, so [source] and [fields] name the request only.
 */
object SalesForceClient {
    fun startChat(activity: FragmentActivity?, source: String, fields: Map<String, String>) {
        val host = activity as? AppCompatActivity ?: return
        ZendeskNotifications.zendeskChat.startChat(host, null, null)
    }
}

/** A guest is sent to sign in first (the registration screen, started by its alias). */
fun Fragment.showDelightLogin() {
    startActivity(Intent().setComponent(ComponentName(requireContext().packageName, "com.alsabex.selfcare.RegistrationScreen")))
}
