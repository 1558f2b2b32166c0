/*
 * Parses a card-update result response as JSON and posts the outcome to the fragment's main
 * handler after 800 ms. An error is chosen when tm_error_message has real text, or when status is
 * anything other than "cancelled" or "updated_elitecore". An error posts ActionRunnable with the
 * stored message and title; success posts CardUpdateSuccessRunnable with the last four digits and
 * pay type. Parse failures and API errors post the request-error message. Nothing is posted when
 * the fragment has no listener.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;

import app.observers.BaseObserver;
import com.alsabex.api.http.exception.BaseApiException;
import com.alsabex.selfcare.au.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

final public class CreditCardUpdateObserver extends BaseObserver {
	public final CreditCardUpdateFragment fragment;

	public CreditCardUpdateObserver(CreditCardUpdateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		Response<ResponseBody> response = (Response) obj;
		CreditCardUpdateFragment fragment = this.fragment;
		try {
            int sentinel = CreditCardUpdateFragment.SENTINEL;
			// A detached activity, a non-2xx response or a missing body ends the call silently,
			// with no message set and nothing posted.
			if (fragment.isActivityDetached() || !response.isSuccessful() || response.body() == null) {
				return;
			}
			JSONObject jSONObject = new JSONObject(response.body().string());
			jSONObject.optInt("id");
			jSONObject.optString("account_number");
			jSONObject.optString("ref_num");
			jSONObject.optDouble("amount");
			String status = jSONObject.optString("status");
			jSONObject.optString("bank");
			String payType = jSONObject.optString("paytype");
			jSONObject.optString("tm_currency");
			jSONObject.optString("tm_approval_code");
			jSONObject.optString("tm_bank_response");
			jSONObject.optString("recurrent_token");
			String last4Digits = jSONObject.optString("tm_cc_last4_digit");
			String tmErrorMessage = jSONObject.optString("tm_error_message");
			jSONObject.optString("tm_error");
			jSONObject.optString("cancellation_tm_bank_response");
			jSONObject.optString("cancellation_tm_approval_code");
			jSONObject.optString("cancellation_tm_error_message");
			jSONObject.optString("cancellation_tm_error");
			jSONObject.optString("created_at");
			jSONObject.optString("updated_at");
			jSONObject.optString("mobile_number");
			// optString returns "" for a missing key and the text "null" for a JSON null, so both
			// count as no message. For example, status "updated_elitecore" with an empty message
			// counts as success, while status "pending" sets the cancel error message.
			if (!TextUtils.isEmpty(tmErrorMessage) && !"null".equals(tmErrorMessage)) {
				fragment.errorTitle = fragment.getString(R.string.credit_card_update_error_title);
				fragment.errorMessage = tmErrorMessage;
			} else if (!"cancelled".equals(status) && !"updated_elitecore".equals(status)) {
				fragment.errorTitle = fragment.getString(R.string.credit_card_update_error_title);
				fragment.errorMessage = fragment.getString(R.string.credit_card_update_cancel_error_message);
			}
			if (fragment.listener == null) {
				return;
			}
			// The choice between success and error is made from the fragment's errorMessage field,
			// not from a local variable.
			boolean empty = TextUtils.isEmpty(fragment.errorMessage);
			Handler handler = fragment.mainHandler;
			if (!empty) {
				handler.postDelayed(new ActionRunnable(0, fragment, fragment.errorMessage, fragment.errorTitle), 800);
				return;
			}
			handler.postDelayed(new CardUpdateSuccessRunnable(fragment, last4Digits, payType), 800);
		} catch (Exception e) {
			e.printStackTrace();
			fragment.errorTitle = fragment.getString(R.string.credit_card_update_request_error_title);
			fragment.errorMessage = fragment.getString(R.string.credit_card_update_request_error_message) + " ";
			if (fragment.listener != null) {
				Handler handler = fragment.mainHandler;
				handler.postDelayed(new ActionRunnable(0, fragment, fragment.errorMessage, fragment.errorTitle), 800);
			}
		}
	}

	@Override
	public void onError(Throwable th) {
        int sentinel = CreditCardUpdateFragment.SENTINEL;
		CreditCardUpdateFragment fragment = this.fragment;
		if (!fragment.isActivityDetached()) {
			BaseApiException apiException = (BaseApiException) th;
			// A null error or a missing listener posts nothing. Otherwise the same request-error
			// text as a parse failure is posted after 800 ms.
			if (apiException != null && fragment.listener != null) {
				fragment.errorTitle = fragment.getString(R.string.credit_card_update_request_error_title);
				fragment.errorMessage = fragment.getString(R.string.credit_card_update_request_error_message) + " ";
				Handler handler = fragment.mainHandler;
				handler.postDelayed(new ActionRunnable(0, fragment, fragment.errorMessage, fragment.errorTitle), 800);
			}
		}
	}
}
