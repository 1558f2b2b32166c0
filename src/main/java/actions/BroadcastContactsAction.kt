package actions

/** Asks the referrals view model to send the referral SMS to these phone numbers. */
class BroadcastContactsAction(val contacts: List<String>)
