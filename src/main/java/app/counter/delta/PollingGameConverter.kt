/*
 * Turns org.json objects from the account responses into the account model classes, through static
 * companion functions that keep no state. Each nullable parser returns null when given no object.
 * Each list is built by mapObjects, so a missing array yields an empty list instead of an
 * exception. Enum fields go through enumOf and prices through parsePrice. Nested shapes call down
 * a chain: parseRateContainer calls parseRateItem, which calls parseRate, which calls parsePrice,
 * and parseAddons calls itself for sub_addons.
 */
package app.counter.delta

import androidx.compose.foundation.text.ParseHelpers
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.AppType
import com.alsabex.api.model.account.BoostAddonComboModel
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.EffectType
import com.alsabex.api.model.account.ExtraAddonModel
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.PromotionModel
import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.api.model.account.RateItemModel
import com.alsabex.api.model.account.RateModel
import com.alsabex.api.model.account.UsageDataModel
import com.alsabex.api.model.account.UsageType
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * The converter that the discovery widgets register for the polling game, and the parsers of the
 * account's JSON (prices, usage, add-ons, top-ups and rates) that the account responses share.
 * A missing object gives null and a missing array an empty list.
 */
class PollingGameConverter(val gson: Gson) {

    companion object {
        /**
         * optBoolean yields false when the key is absent, so a missing flag and an explicit false
         * read the same.
         */
        @JvmStatic
        fun readBoolean(json: JSONObject, key: String): Boolean = json.optBoolean(key)

        /**
         * value and discount fall back to 0.0 when absent or not numeric, so a price object with
         * only a prefix still yields a model with both at 0.0.
         */
        @JvmStatic
        fun parsePriceModel(json: JSONObject): PriceModel =
            PriceModel(json.optString("prefix"), json.optDouble("value", 0.0), json.optString("postfix"), json.optDouble("discount", 0.0))

        /**
         * A present object is never rejected, so even an empty object gives a PriceModel.
         */
        @JvmStatic
        fun parsePrice(json: JSONObject?): PriceModel? = json?.let { parsePriceModel(it) }

        /**
         * The type comes from the caller, not the JSON, so one response can be read under several
         * keys, once per usage type. For a sub-object with used 2.5 and no remaining field, the
         * result has used 2.5 and remaining 0.0.
         */
        @JvmStatic
        fun parseUsageData(json: JSONObject, key: String, type: UsageType): UsageDataModel? =
            json.optJSONObject(key)?.let {
                UsageDataModel(type, it.optDouble("used", 0.0), it.optDouble("remaining", 0.0), ParseHelpers.parseUnitType(it.optString("unit")))
            }

        /**
         * No field of the object is read: presence alone decides between null and a fresh
         * PromotionModel.
         */
        @JvmStatic
        fun parsePromotion(json: JSONObject?): PromotionModel? = json?.let { PromotionModel() }

        /**
         * A present object always yields a model; absent numbers and flags take the org.json
         * defaults 0.0 and false, and price is null when its key holds no object.
         */
        @JvmStatic
        fun parseExtraAddon(json: JSONObject?): ExtraAddonModel? = json?.let {
            ExtraAddonModel(
                it.optString("id"), enumOf<AddonType>(it.optString("type")), it.optDouble("value", 0.0),
                ParseHelpers.parseUnitType(it.optString("unit")), parsePrice(it.optJSONObject("price")), ParseHelpers.parseDate(it.optString("date")),
                enumOf<PaymentType>(it.optString("payment_type")), it.optBoolean("recurrent"),
            )
        }

        /** The extra add-ons on offer for one kind (data, calls or sms). */
        @JvmStatic
        fun parseRateItems(array: JSONArray?): ArrayList<ExtraAddonModel> = mapObjects(array) { parseExtraAddon(it) }

        /**
         * Each top-up also collects the free_boost entries as strings in array order and a combo
         * list of value and unit pairs; both lists are empty when their arrays are absent.
         */
        @JvmStatic
        fun parseTopUps(array: JSONArray?): ArrayList<BoostAddonModel> = mapObjects(array) {
            BoostAddonModel(
                it.optString("id"), enumOf<AddonType>(it.optString("type")), it.optDouble("value", 0.0),
                ParseHelpers.parseUnitType(it.optString("unit")), parsePrice(it.optJSONObject("price")), ParseHelpers.parseDate(it.optString("date")),
                enumOf<PaymentType>(it.optString("payment_type")), it.optInt("order_id"), it.optBoolean("recurrent"),
                enumOf<AppType>(it.optString("app_type")), it.optBoolean("auto"),
                ArrayList<String>().apply { it.optJSONArray("free_boost")?.let { a -> for (i in 0 until a.length()) add(a.optString(i)) } },
                ParseHelpers.optString("boost_image_url", null, it), ParseHelpers.optString("short_description", null, it),
                ParseHelpers.optString("title", null, it), ParseHelpers.optString("subtitle", null, it), it.optBoolean("unlimited"), it.optBoolean("disabled"),
                it.optBoolean("charged_upfront"),
                mapObjects(it.optJSONArray("combo")) { c -> BoostAddonComboModel(c.optDouble("value", 0.0), ParseHelpers.parseUnitType(c.optString("unit"))) },
            )
        }

        /** General add-ons with their sub-add-ons; [isPending] marks each of them. */
        @JvmStatic
        fun parseAddons(array: JSONArray?, isPending: Boolean): ArrayList<GeneralAddonModel> = mapObjects(array) {
            // sub_addons recurses with the same isPending, so the flag reaches every nesting
            // level; the recursion stops at an entry with no sub_addons array, which mapObjects
            // turns into an empty list.
            GeneralAddonModel(
                it.optString("id"), ParseHelpers.optString("title", null, it), ParseHelpers.optString("subtitle", null, it),
                ParseHelpers.optString("short_description", null, it), ParseHelpers.optString("full_description", null, it),
                parsePrice(it.optJSONObject("price")), enumOf<PaymentType>(it.optString("payment_type")),
                it.optInt("order_id"), it.optBoolean("action_available"), it.optBoolean("recurrent"),
                ParseHelpers.optString("disclaimer", null, it), ParseHelpers.parseDate(it.optString("date")),
                enumOf<EffectType>(it.optString("sub_effect")), enumOf<EffectType>(it.optString("unsub_effect")),
                ParseHelpers.parseDate(it.optString("expiry_date")), ParseHelpers.parseDate(it.optString("start_date")),
                it.optBoolean("future"), it.optBoolean("current"),
                parseAddons(it.optJSONArray("sub_addons"), isPending), isPending, it.optBoolean("beta"),
                it.optDouble("data_kb", 0.0), it.optBoolean("advanced_payment"),
                it.optBoolean("remind_user_non_prorated_charge"), ParseHelpers.optString("free_package_id", null, it),
                ParseHelpers.optString("blocked_by_package_id", null, it), ParseHelpers.optString("blocked_by_package_message", null, it),
                ParseHelpers.optString("unsubscribe_package_id", null, it), ParseHelpers.optString("footer", null, it),
                ParseHelpers.optString("option_description", null, it), it.optBoolean("current_charge_to_bill"),
            )
        }

        @JvmStatic
        fun parseRateContainer(json: JSONObject?): RateContainerModel? = json?.let {
            RateContainerModel(it.optString("title"), it.optString("subtitle"), mapObjects(it.optJSONArray("list")) { item -> parseRateItem(item) })
        }

        @JvmStatic
        fun parseDataRate(json: JSONObject?): RateItemModel? = json?.let { parseRateItem(it) }

        /**
         * Same body as parseDataRate: both delegate to parseRateItem and differ only in the object
         * their caller passes.
         */
        @JvmStatic
        fun parseCallRate(json: JSONObject?): RateItemModel? = json?.let { parseRateItem(it) }

        /**
         * The item's own price is read by parseRate, not parsePrice, so it carries its own title
         * and unit with a PriceModel nested one level deeper; prefix is read as an int and is 0
         * when absent.
         */
        private fun parseRateItem(json: JSONObject) = RateItemModel(
            json.optString("title"), json.optString("subtitle"), json.optInt("prefix"),
            json.optJSONObject("price")?.let { parseRate(it) }, mapObjects(json.optJSONArray("rates")) { parseRate(it) },
        )

        private fun parseRate(json: JSONObject) =
            RateModel(json.optString("title"), parsePrice(json.optJSONObject("price")), json.optString("unit"))

        /**
         * Exact, case-sensitive match on the constant name by a linear scan; a name that matches
         * no constant, as when the key is absent, gives null instead of the exception valueOf
         * would throw.
         */
        private inline fun <reified E : Enum<E>> enumOf(name: String): E? = enumValues<E>().firstOrNull { it.name == name }

        /** Each object entry of [array] mapped in order; other entries and null results are skipped. */
        private fun <T> mapObjects(array: JSONArray?, map: (JSONObject) -> T?): ArrayList<T> {
            val result = ArrayList<T>()
            // A null array counts as length 0, so the loop body, and the !! inside it, only run
            // when array is non-null.
            for (i in 0 until (array?.length() ?: 0)) {
                // Example: an array holding an object, the number 5 and another object gives two
                // results in order, since optJSONObject returns null for 5; it gives one if map
                // returns null for either object.
                array!!.optJSONObject(i)?.let(map)?.let { result.add(it) }
            }
            return result
        }
    }
}
