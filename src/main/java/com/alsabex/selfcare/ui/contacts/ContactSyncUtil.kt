/*
 * Reads phone contacts through ContactImporter on the caller's dispatcher. Then, on the main
 * thread, it dismisses and clears progressDialog and hands the list to callback.
 */
package com.alsabex.selfcare.ui.contacts

import com.alsabex.selfcare.ui.contacts.task.ContactImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactSyncHelper.importContacts() {
    val contacts = ContactImporter.importFromPhone(activity?.contentResolver)
    withContext(Dispatchers.Main) {
        for (contact in contacts) {
            println("The element is $contact")
        }
        progressDialog?.dismiss()
        progressDialog = null
        callback?.onContactsReady(contacts)
    }
}
