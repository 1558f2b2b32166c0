/*
 * Reads every phone number from the device contacts on the IO dispatcher and turns each usable one
 * into a Contact. The query asks for four columns sorted by display name. The loop keeps only rows
 * that have a number, a non-blank name and a non-empty number. A missing resolver, a null cursor
 * or an empty result gives an empty list rather than an error.
 */
package com.alsabex.selfcare.ui.contacts.task

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import com.alsabex.selfcare.model.sync.Contact
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContactImporter {

    suspend fun importFromPhone(contentResolver: ContentResolver?): ArrayList<Contact> = withContext(Dispatchers.IO) {
        val contactList = ArrayList<Contact>()
        if (contentResolver == null) return@withContext contactList

        // querying contact data store
        val phones: Cursor? = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NAME_RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
            ),
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )

        if (phones == null) {
            AppLogger.forTag("SyncContact").log("cursor null")
            return@withContext contactList
        } else {
            // An empty cursor is closed here because the try block that closes it later is never
            // reached.
            if (phones.count <= 0) {
               AppLogger.forTag("SyncContact").log("No contacts available!")
               phones.close()
               return@withContext contactList
            }
        }
        try {
            while (phones.moveToNext()) {
                // Each row of this table is one number, so a contact with two numbers yields two
                // Contacts.
                if (phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)) > 0) {
                    // Null columns become "", which the check below then rejects for the name and
                    // the number.
                    val contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NAME_RAW_CONTACT_ID)) ?: ""
                    val name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) ?: ""
                    val phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: ""

                    val contact = Contact(contactId, name, phoneNumber)

                    if (name.isNotBlank() && phoneNumber.isNotEmpty()) {
                        contactList.add(contact)
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            phones.close()
        }

        contactList
    }

}
