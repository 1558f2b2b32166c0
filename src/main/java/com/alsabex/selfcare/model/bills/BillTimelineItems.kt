package com.alsabex.selfcare.model.bills

import android.text.SpannableString
import bills.suspension.SuspensionBillItem
import com.alsabex.selfcare.model.bills.BillsPayNowItem.CreditCapType
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

/**
 * The bill screen's rows, top to bottom, from the timeline's sections; a missing section gives no
 * row. The outstanding bill is paid as LimitedCap, the credit cap as UnlimitedCap and the roaming
 * cap as ExceededCap, the three cases the pay-now button tells apart.
 */
fun BillsTimelineResponse.toBillItems(): List<BillItem> = buildList {
    banner?.let { add(BillsBannerItem(it)) }
    outstandingBill?.let { add(BillsPayNowItem(it.action, it.title, it.message, it.bill, CreditCapType.LimitedCap, it.button?.title.orEmpty())) }
    creditCapBill?.let { add(BillsPayNowItem(it.action, it.title, it.message, it.bill, CreditCapType.UnlimitedCap, it.button?.title.orEmpty())) }
    roamingCapBill?.let { add(BillsPayNowItem(it.action, it.title, it.message, it.bill, CreditCapType.ExceededCap, it.button?.title.orEmpty())) }
    pendingBill?.let {
        val options = it.paymentOptions
        add(PendingBillItem(it.header, it.billDetails?.amount, it.message, options?.creditCard?.title,
            options?.addCreditCard?.title, options?.cvs?.title, it.helpButton?.action))
    }
    currentBill?.let { current ->
        if (current.header != null && current.amount != null) add(BillsCurrentHeaderItem(current.header, current.amount))
        current.bills?.forEach { add(CurrentBillDetailItem(it.title, it.subtitle, it.billId)) }
        current.footer?.let { add(BillsCurrentFooterItem(it)) }
    }
    upcomingBill?.let { add(BillsUpComingBillItem(it)) }
    suspension?.let { add(SuspensionBillItem(SpannableString(listOfNotNull(it.title, it.subTitle).joinToString("\n")))) }
    instantCharges?.let { add(BillsInstantChargeItem(it)) }
    firstBillInfographic?.let { add(BillsFirstBillItem(it)) }
    pastBills?.let { past ->
        past.header?.let { add(BillsHeaderItem(it)) }
        past.list?.takeIf { it.isNotEmpty() }?.let { add(BillsHistoryItem(it)) }
    }
    paymentMethod?.let { add(BillsPaymentItem(it)) }
    email?.let { add(BillsEmailItem(it)) }
    usageLogs?.let { add(BillsUsageLogsItem(it)) }
    auServicesStatus?.let { add(BillsAUServiceItem(it)) }
}
