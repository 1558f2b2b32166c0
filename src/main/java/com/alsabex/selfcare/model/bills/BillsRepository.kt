package com.alsabex.selfcare.model.bills

import androidx.activity.result.d_2
import app.billing2.BillingApi
import app.billing.BillPaymentRequest
import app.billing.BillPaymentResponse
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.util.IOWithOnErrorTransformer
import common.AccountUtils
import common.toSingle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class BillsRepository(private val api: BillingApi) {

    /**
     * The getter builds a new chain on each access, so callers should keep the Single they get.
     */
    val billTimeline: Single<BillsTimelineResponse>
        get() = d_2.c(0L, api.getBillsTimeline()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())).run {
                    // Missing data becomes an error, so subscribers only receive a non-null
                    // response.
                    flatMap { it.data ?.let {
                        Single.just(it)
                    } ?: Single.error(Error("No timeline data found"))
                    }
                }


    fun startPayment(
            amount: String,
            invoiceId: String
    ) : Single<BillPaymentResponse> {
        // Always a full payment of the given amount for the current account's BAN.
        val request = BillPaymentRequest(
                creditCap = false,
                amount = amount,
                uuid = AccountUtils.getBan(),
                invoiceId = invoiceId
        )
        return api.setPayment(request)
                .compose(IOWithOnErrorTransformer(0L))
    }

    /**
     * Results are delivered on the main thread; a null body becomes an error.
     */
    val bills: Single<ResponseBody>
        get() = d_2.c(0L, api.getBills(AccountUtils.getBan().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .map { it.body() ?: throw Error("Bill data are missing") }


    fun downloadBillPdf(invoiceId: String): Single<DownloadBillResponse> {
        return d_2.c(0L, api.downloadBill(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .map { it.data ?: throw Error("Data is unavailable") }
    }

    /**
     * A response without data becomes an error instead of a null value.
     */
    fun creditCapBillPayNowSet(capAmount: String): Single<CreditCapBillPayNowSet> {
        return api.setCreditCap(capAmount).toSingle()
                .map { it.data ?: throw Error("Data is unavailable") }
    }

    /**
     * A response without data becomes an error instead of a null value.
     */
    fun roamingCapBillPayNowSet(capAmount: String): Single<RoamingCapBillPayNowSet> {
        return api.setRoamingCap(capAmount).toSingle()
                .map { it.data ?: throw Error("Data is unavailable") }
    }
}
