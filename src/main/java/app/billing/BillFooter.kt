package app.billing

/**
 * The current bill's "footer" section: the texts, amount and ids of the pay-now popup that its
 * card button opens (CurrentBillPayDialog), read under the holder's own field names.
 */
typealias BillFooter = com.alsabex.selfcare.model.bills.BillsCurrentFooterItem.FooterDataHolder
