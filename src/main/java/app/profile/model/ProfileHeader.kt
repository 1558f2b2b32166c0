/*
 * Supplies the avatar image URL for a profile header.
 */
package app.profile.model

interface ProfileHeader {
    val avatarUrl: String
}
