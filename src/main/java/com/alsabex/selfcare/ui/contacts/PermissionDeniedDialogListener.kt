package com.alsabex.selfcare.ui.contacts

/**
 * The back button of the contacts-permission rationale dialog: the permission is not asked for
 * and the dialog only closes.
 */
class PermissionDeniedDialogListener : Runnable {
    override fun run() {}
}
