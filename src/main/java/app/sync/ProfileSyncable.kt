package app.sync

/**
 * Brings the locally kept profile (the avatar picture) up to date with the account.
 */
interface ProfileSyncable {
    fun sync()
}
