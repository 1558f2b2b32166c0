/*
 * Runs a contact sync behind the READ_CONTACTS runtime permission. When context is null nothing
 * happens. Without the permission it either shows a rationale dialog or asks for the permission
 * through the fragment with request code 7005. With the permission it shows a progress dialog if
 * the fragment is added, then launches importContacts() in a new coroutine scope on the Default
 * dispatcher. progressDialog is the only state kept between calls. It stops a repeated sync from
 * stacking a second progress dialog.
 */
package com.alsabex.selfcare.ui.contacts

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.compose.ui.platform.PostedTask
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.support.PolynomialFitter
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.model.sync.Contact
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Holds the screen objects a sync needs. Permission requests go through fragment, so Android
 * delivers the answer to that fragment's onRequestPermissionsResult under request code 7005.
 */
class ContactSyncHelper(
    activity: FragmentActivity?,
    val context: Context?,
    val fragment: Fragment,
    callback: ContactsCallback?
) {

    val activity: Activity? = activity
    val callback: ContactsCallback? = callback

    /**
     * Kept between calls so that a second sync started while the dialog is still showing reuses it
     * instead of opening another.
     */
    var progressDialog: ProgressDialog? = null

    fun syncContacts() {
        if (context != null) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // activity must be non-null here, or the !! throws. The activity's rationale check
                // runs first. Only when it is true is the fragment's own check asked, and a false
                // answer from the fragment falls through to a plain permission request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity!!,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    // Rationale
                    AppLogger.tag("ContactSyncUtil")
                        .log("prompt rationale explanation")

                    if (fragment.shouldShowRequestPermissionRationale(
                            Manifest.permission.READ_CONTACTS
                        )
                    ) {
                        // The hosting activity supplies the fallback strings and the dialog's
                        // window. Because of the !! below, the fragment must be attached.
                        val fragmentActivity = fragment.activity

                        /* displaying the permission rational to user */
                        var title =
                            context.getString(R.string.sync_contact_title)
                        var message =
                            context.getString(R.string.sync_contact_title_description)
                        // An empty sync_contact_title or description resource falls back to the
                        // generic contacts-permission title and message.
                        if (TextUtils.isEmpty(title)) {
                            title = fragmentActivity!!.getString(R.string.dialog_title_contacts_permission)
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = fragmentActivity!!.getString(R.string.dialog_message_contacts_permission)
                        }
                        // The dialog gets two callbacks, PostedTask(2, this) and
                        // PermissionDeniedDialogListener, followed by the continue and back
                        // labels. It is shown at once, and no reference to it is kept.
                        val cancelDialog = DialogUtils.createDialogWithCallbacks(
                            fragmentActivity!!,
                            title,
                            message,
                            PostedTask(2, this),
                            PermissionDeniedDialogListener(),
                            fragmentActivity.getString(R.string.continue_),
                            fragmentActivity.getString(R.string.back)
                        )
                        cancelDialog.show()
                    } else {
                        // Same request as the first-time branch, using the same code 7005, so one
                        // result handler covers both.
                        fragment.requestPermissions(
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            7005
                        )
                    }
                } else {
                    // Might be the first attempt to access contacts, or the user
                    // selected "never ask for this again"
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.READ_CONTACTS),
                        7005
                    )
                    AppLogger.tag("ContactSyncUtil")
                        .log("first time, prompt for permission")
                }
            } else {
                // Permission has already been granted
                val job = com.facebook.litho.SharedHelpers.newJob()
                val dispatcher = kotlinx.coroutines.Dispatchers.Default
                // A new job on each call gives every sync its own scope, combining the Default
                // dispatcher with that job, so the import runs off the main thread.
                val scope = PolynomialFitter.createScope(dispatcher + job)
                // The progress dialog appears only while the fragment is added, but the import
                // below is launched either way.
                if (fragment.isAdded) {
                    if (progressDialog == null || !progressDialog!!.isShowing) {
                        progressDialog = DialogUtils.createProgressDialog(
                            R.string.progress_contacts_sync_title,
                            context,
                            R.string.progress_contacts_sync_msg
                        )
                        progressDialog!!.show()
                    }
                }
                // The import starts after the dialog is shown. Nothing in this method dismisses
                // progressDialog.
                scope.launch(
                    block = { importContacts() }
                )
            }
        }
    }


    /**
     * Receiver for the synced contacts. The list type allows null entries.
     */
    interface ContactsCallback {
        fun onContactsReady(contacts: List<Contact?>)
    }
}
