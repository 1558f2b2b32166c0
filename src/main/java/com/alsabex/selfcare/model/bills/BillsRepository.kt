/*
 * Fetches bill data from BillingApi as RxJava Singles and turns the replies into model objects.
 * The timeline, bills and PDF calls are wrapped by RetriesAndTransactions.withRetries, subscribe
 * on the io scheduler and observe on the Android main thread. Payment goes through
 * IOWithOnErrorTransformer instead, and the two cap calls through toSingle. Bills arrive as a raw
 * body that the companion parses by hand with org.json, using defaults for absent keys.
 * billTimeline and bills are getters, so each read calls the api again and builds a new Single.
 */
package com.alsabex.selfcare.model.bills

import androidx.activity.result.RetriesAndTransactions
import androidx.compose.foundation.text.ParseHelpers
import app.account.parse.EmptyResponse
import app.billing2.BillingApi
import app.billing.BillPaymentRequest
import app.billing.BillPaymentResponse
import app.referral.CreditCapModel
import app.referral.BillsOverview
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.util.IOWithOnErrorTransformer
import common.AccountUtils
import common.toSingle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class BillsRepository(val api: BillingApi) {

    val billTimeline: Single<BillsTimelineResponse>
        get() = RetriesAndTransactions.withRetries(0L, api.getBillsTimeline()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())).run {
                    // A response that carries an error becomes an error, so subscribers only
                    // receive a timeline.
                    flatMap { it.takeIf { it.error == null } ?.let {
                        Single.just(it)
                    } ?: Single.error(Error("No timeline data found"))
                    }
                }


    /**
     * Sends a payment for invoiceId with creditCap fixed to false and uuid taken from
     * AccountUtils.getBan(). The amount string is passed through unchanged.
     */
    fun startPayment(
            amount: String,
            invoiceId: String
    ) : Single<BillPaymentResponse> {
        val request = BillPaymentRequest(
                creditCap = false,
                amount = amount,
                uuid = AccountUtils.getBan(),
                invoiceId = invoiceId
        )
        // Threading and errors here are handled by IOWithOnErrorTransformer, not by the
        // withRetries chain used by the fetch calls.
        return api.setPayment(request)
                .compose(IOWithOnErrorTransformer(0L))
    }

    /**
     * Reads the response for the account's BAN. A null body becomes an error; otherwise the body
     * text is parsed as a JSON object by parseBills. Exceptions thrown inside map, including from
     * malformed JSON, reach subscribers as onError.
     */
    val bills: Single<BillsOverview>
        get() = RetriesAndTransactions.withRetries(0L, api.getBills(AccountUtils.getBan().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .map { it.body() ?: throw Error("Bill data are missing") }
                .map { parseBills(JSONObject(it.string())) }


    /**
     * Turns the reply's billing_file into a BillFileModel of id, file_format and file. A reply
     * without billing_file becomes an error.
     */
    fun downloadBillPdf(invoiceId: String): Single<BillFileModel> {
        return RetriesAndTransactions.withRetries(0L, api.downloadBill(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .map { it.billing_file?.run { BillFileModel(id, file_format, file) } ?: throw Error("Data is unavailable") }
    }

    /**
     * A response with an error status becomes an error.
     */
    fun creditCapBillPayNowSet(capAmount: String): Single<EmptyResponse> {
        return api.setCreditCap(capAmount).toSingle()
    }

    /**
     * A response with an error status becomes an error.
     */
    fun roamingCapBillPayNowSet(capAmount: String): Single<EmptyResponse> {
        return api.setRoamingCap(capAmount).toSingle()
    }

    /**
     * The parsing relies on org.json's opt getters, so absent keys give defaults instead of
     * exceptions: optBoolean gives false, and optDouble without a fallback gives NaN.
     */
    private companion object {
        /** The bills list and the two caps; a missing cap reads as one with nothing to pay. */
        fun parseBills(json: JSONObject): BillsOverview {
            val list = json.optJSONArray("bills")
            // A missing bills array gives a count of 0, so the list is empty and list!! is never
            // evaluated. An array of 3 objects yields 3 BillHistoryModel entries in order. An
            // entry that is not an object makes getJSONObject throw and fails the whole parse.
            val bills = (0 until (list?.length() ?: 0)).map { parseBill(list!!.getJSONObject(it)) }
            // An absent cap object is swapped for an empty JSONObject, so parseCap always receives
            // a non-null object. BillsOverview takes the credit cap before the roaming cap.
            return BillsOverview(bills, parseCap(json.optJSONObject("credit_cap") ?: JSONObject()),
                    parseCap(json.optJSONObject("roaming_cap") ?: JSONObject()))
        }

        /**
         * Builds BillHistoryModel positionally, so the argument order must match its constructor.
         * Prices are null when their object is absent, the sixth argument is always null, missing
         * booleans read false, and every date goes through ParseHelpers.parseDate.
         */
        fun parseBill(bill: JSONObject) = BillHistoryModel(parsePrice(bill, "price"), ParseHelpers.parseDate(bill.optString("date")),
                bill.optString("id"), parsePrice(bill, "paid"), bill.optBoolean("view"), null, bill.optString("label"),
                parsePrice(bill, "corrected_price"), parsePrice(bill, "adjusted_from_price"),
                parsePrice(bill, "adjusted_to_price"), bill.optBoolean("show_price"), parsePrice(bill, "pay_now_price"),
                ParseHelpers.parseDate(bill.optString("start_date")), ParseHelpers.parseDate(bill.optString("end_date")))

        /**
         * Unlike bill prices, cap prices are never null: each absent one becomes a PriceModel
         * whose value and discount are 0.0.
         */
        fun parseCap(cap: JSONObject) = CreditCapModel(cap.optBoolean("payment_required"),
                parsePrice(cap, "outstanding_amount") ?: PriceModel("", 0.0, "", 0.0),
                parsePrice(cap, "payment_amount") ?: PriceModel("", 0.0, "", 0.0),
                parsePrice(cap, "paid_amount") ?: PriceModel("", 0.0, "", 0.0))

        /** A price object under key, or null when there is none. */
        fun parsePrice(json: JSONObject, key: String) = json.optJSONObject(key)?.let {
            // A present price without value gets NaN from optDouble, while a missing discount
            // falls back to 0.0. For example, {"value":12.5} yields value 12.5 and discount 0.0.
            PriceModel(it.optString("prefix"), it.optDouble("value"), it.optString("postfix"), it.optDouble("discount", 0.0))
        }
    }
}
