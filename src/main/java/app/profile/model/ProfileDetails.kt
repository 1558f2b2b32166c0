/*
 * Read-only fields for a profile's name, contact details and address.
 */
package app.profile.model

interface ProfileDetails {
    val displayName: String
    val email: String
    val phone: String
    val address: String
    val city: String
    val postcode: String
}
