/*
 * Combines five profile interfaces in one object, forwarding each interface's members to the
 * matching constructor argument.
 */
package app.profile.model

class ProfileDelegate(
    val header: ProfileHeader,
    val verifiable: Verifiable,
    val session: ProfileSession,
    val details: ProfileDetails,
    val actions: ProfileActions
) : ProfileHeader by header,
    Verifiable by verifiable,
    ProfileSession by session,
    ProfileDetails by details,
    ProfileActions by actions
