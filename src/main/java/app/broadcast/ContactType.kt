/*
 * Carries one contact type string as a ContactItem.
 */
package app.broadcast

data class ContactType(val type: String) : ContactItem
