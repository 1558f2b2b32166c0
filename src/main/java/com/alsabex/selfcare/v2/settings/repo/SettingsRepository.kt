/*
 * Turns SettingsApi and AccountApi calls into RxJava Singles that map raw responses into values
 * the settings screens use: a marketing settings object, a roaming cap result code, a map of
 * option values by id, or a success flag. userSession supplies the user id for the marketing
 * calls, and preferences supplies a temporary token when the validate feature flag is on.
 * Arguments, the user id and feature flags are read when a method is called, not when its Single
 * is subscribed.
 */
package com.alsabex.selfcare.v2.settings.repo

import app.account.AccountStore
import androidx.activity.result.RetriesAndTransactions
import api.AccountApi
import api.AccountWorkflowApi
import io.reactivex.Single
import com.alsabex.selfcare.core.repository.VerificationTokenRepo
import com.alsabex.selfcare.util.SingleIoRetryTransformer
import com.alsabex.selfcare.util.SingleJsonArrayTransformer
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import util.IdGenerator
import common.wrap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import app.counter.delta.PollingGameConverter.Companion.readBoolean as getBoolean
import org.json.JSONObject
import identity.IdentityInfo
import app.api.SettingsApi
import app.settings3.MarketingSettings
import app.settings3.SettingsOptionsSetRequest
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingsRepository(val api: SettingsApi,
                         val roamingApi: AccountApi,
                         val settingsStore: AccountWorkflowApi,
                         private val preferences: VerificationTokenRepo,
                         private val userSession: AccountStore) {

    /**
     * Subscribers receive the value of the lambda's last expression, the result of withPopUpValue.
     */
    fun getMarketingSettings(isPollVisible: Boolean): SingleMap<*, MarketingSettings> {
        return SingleMap(api
                .getMarketingPreferences(userSession.getUserId())) {
            // initialSettings is taken before withPopUpValue runs. Swapping these two lines
            // changes what the snapshot holds.
            it.initialSettings = it.buildSettingsMap()
            it.withPopUpValue(isPollVisible)
        }
    }

    fun setRoamingCapAmount(amount: Float): SingleMap<*, Int> {
        // The flag is checked once per call. When it is on, preferences.tempToken is sent with the
        // amount. Both branches emit the response's "code", which optInt turns into 0 when it is
        // missing or not a number.
        return if (FeatureFlags.getInstance().validateApiEnabled()) {
            SingleMap(roamingApi
                    .setRoamingCapWithToken(amount, preferences.tempToken)
                    .wrap()) { json -> json.optInt("code") }
        } else {
            SingleMap(roamingApi
                    .setRoamingCap(amount)
                    .wrap()) { json -> json.optInt("code") }
        }
    }

    fun postEcosystemValue(value: Any, optionId: String): Single<JSONObject> {
        // Each call builds a request for "ecosystem" with a fresh id from IdGenerator, so two
        // posts of the same value carry different ids.
        return SettingsOptionsSetRequest("ecosystem", optionId, value, IdGenerator.newId().toString())
                .let {
                    api
                            .setSettingOptionJson(it)
                            .subscribeOn(Schedulers.io())
                }
                .let { RetriesAndTransactions.withRetries(0L, SingleObserveOn(it, AndroidSchedulers.mainThread())) }
                .wrap()
    }

    fun settingsOptionListGet(type: String): SingleMap<*, HashMap<String, Any?>> {
        // Builds a map from each element's "option_id" to its value, parsed by "value_type". For
        // example, {"option_id":"a","value_type":"Integer","value":"7"} puts 7 under "a", because
        // optInt also parses numeric text.
        return SingleMap(api.listSettingOptions(type, "ecosystem")
                .compose(SingleJsonArrayTransformer())) { setData ->
                    val map = HashMap<String, Any?>()
                    for (i in 0 until setData.length()) {
                        val categoryItem = setData.optJSONObject(i)
                        // From here on, type means the option id and hides the method's type
                        // parameter.
                        val type = categoryItem.optString("option_id")
                        val valueType = categoryItem.optString("value_type")
                        // An unknown value_type still adds its key, with a null value.
                        val value = when {
                            "Boolean" == valueType -> getBoolean(categoryItem, "value")
                            "String" == valueType -> categoryItem.optString("value")
                            "Integer" == valueType -> categoryItem.optInt("value")
                            "JSON" == valueType -> {
                                val valueJson = categoryItem.optJSONObject("value")
                                if (valueJson != null) {
                                    // optBoolean yields false when the key is missing.
                                    val validityFirstInput = valueJson.optBoolean("validForVerification")
                                    var firstLetter = valueJson.optString("firstLetter")
                                    // optString returns a JSON null as the text "null", so this
                                    // case-insensitive check turns it, and any literal "null"
                                    // text, into a real null.
                                    if (firstLetter.equals("null", ignoreCase = true)) {
                                        firstLetter = null
                                    }
                                    // The JSON key "lastLetter" feeds the second argument of
                                    // IdentityInfo.
                                    var secondLetter = valueJson.optString("lastLetter")
                                    if (secondLetter.equals("null", ignoreCase = true)) {
                                        secondLetter = null
                                    }
                                    IdentityInfo(firstLetter, secondLetter, validityFirstInput)

                                } else {
                                    null
                                }

                            }
                            "Time" == valueType -> categoryItem.optString("value")
                            else -> null
                        }
                        // If an option_id appears twice, the later element overwrites the earlier
                        // one.
                        map[type] = value
                    }
                    map
                }
    }

    fun settingsOptionSet(map: HashMap<String, Any>): SingleMap<*, Boolean> {
        // Emits the response's isSuccessful value rather than its body.
        return SingleMap(api.setSettingOption(map)) { it.isSuccessful }
    }

    /**
     * Unlike postEcosystemValue, sends the request exactly as given, with no new id. Threading and
     * retries come from SingleIoRetryTransformer(0L).
     */
    fun postRequest(obj: SettingsOptionsSetRequest): Single<JSONObject> {
        return api.setSettingOptionJson(obj)
                .compose(SingleIoRetryTransformer(0L))
                .wrap()
    }

    fun updateMarketingSettings(settings: HashMap<String, Boolean>): SingleMap<*, Boolean> {
        // The mapping always returns true, so a failure can only arrive as a stream error and
        // never as false.
        return SingleMap(api.updateMarketingPreferences(userSession.getUserId(), settings)) {
                    true
                }
    }
}
