package contacts

/** The referral screen's event sink, as KoinLeaderboardModule binds it. */
typealias ContactLoader = dd.ContactLoader
