package app.referral

import com.alsabex.api.model.account.BillHistoryModel

/** The account's bills overview: its bills, and its credit and roaming caps. */
class BillsOverview(
    @JvmField val bills: List<BillHistoryModel>,
    @JvmField val creditCap: CreditCapModel,
    @JvmField val roamingCap: CreditCapModel
)
