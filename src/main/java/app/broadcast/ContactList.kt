/*
 * Gson model wrapping a list of contact strings under the contacts key.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class ContactList(@SerializedName("contacts") private val contacts: List<String>)
