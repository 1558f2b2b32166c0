package app.referral

import com.alsabex.api.model.account.BillModel

/** The account overview that the plan details show, with the account's bills. */
class Status2(@JvmField val bills: List<BillModel>)
