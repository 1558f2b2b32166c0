/*
 * Builds a UserPlanModel from a plan response object by combining the basic plan, bill, billing
 * cycle, subscribed add-ons, the monkey value and the autoboost settings. Nested pieces are parsed
 * by the static helpers parseBasicData and parseBonusList here, and by PollingGameConverter for
 * prices, extras, top-ups and general add-ons. The optional sections bill, billing_cycle,
 * unlimited_data_boost, extra, bonus and autoboost become null models when absent. basic_plan and
 * addons_subscribed are dereferenced directly, so they must be present.
 */
package app.account.parse;

import app.counter.delta.PollingGameConverter;
import app.support.NoOpHandler;

import androidx.compose.foundation.text.ParseHelpers;

import com.alsabex.api.model.account.AutoBoostModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BillModel;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.BonusDataModel;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.BoostUnlimitedModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.api.model.account.UserPlanModel;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserPlanResponse extends NoOpHandler {
    /**
     * The single result of parsing, assigned once in the constructor.
     */
    public final UserPlanModel userPlan;

    public UserPlanResponse(JSONObject jsonObject) {
        BillModel bill;
        ExtraAddonModel calls;
        ExtraAddonModel sms2;
        ExtraAddonModel data;
        // monkey is read as a long, defaults to 0 when missing, and is passed to the model
        // unchanged.
        long monkey = jsonObject.optLong("monkey");
        JSONObject basicPlanJson = jsonObject.optJSONObject("basic_plan");
        BasicPlanModel basicPlan = null;
        // Any of the three basic components can be null, because parseBasicData returns null when
        // its key is missing.
        BasicDataModel calls2 = parseBasicData(basicPlanJson.optJSONObject("calls"));
        BasicDataModel sms = parseBasicData(basicPlanJson.optJSONObject("sms"));
        BasicDataModel data2 = parseBasicData(basicPlanJson.optJSONObject("data"));
        boolean componentsChanged = basicPlanJson.optBoolean("components_changed");
        boolean unlimitedData = basicPlanJson.optBoolean("unlimited_data");
        boolean unlimitedIncomingCalls = basicPlanJson.optBoolean("unlimited_calls_incoming");
        boolean unlimitedOutgoingCalls = basicPlanJson.optBoolean("unlimited_calls_outgoing");
        PriceModel price = PollingGameConverter.parsePrice(basicPlanJson.optJSONObject("price"));
        JSONObject unlimitedDataBoost = basicPlanJson.optJSONObject("unlimited_data_boost");
        BoostUnlimitedModel boostUnlimitedModel = null;
        if (unlimitedDataBoost != null) {
            // Both boost dates go through ParseHelpers.parseDate on optString values, so a missing
            // date is parsed from an empty string.
            Date startDate = ParseHelpers.parseDate(unlimitedDataBoost.optString("start_date"));
            Date expiryDate = ParseHelpers.parseDate(unlimitedDataBoost.optString("expiry_date"));
            boostUnlimitedModel = new BoostUnlimitedModel(startDate, expiryDate);
        }
        // The components are passed in the order data, sms, calls, which differs from the order in
        // which they were parsed above.
        basicPlan = new BasicPlanModel(data2, sms, calls2, price, componentsChanged, unlimitedData, unlimitedIncomingCalls, unlimitedOutgoingCalls, boostUnlimitedModel);
        JSONObject billDetails = jsonObject.optJSONObject("bill");
        if (billDetails != null) {
            PriceModel price1 = PollingGameConverter.parsePrice(billDetails.optJSONObject("price"));
            String dueByDateStr = billDetails.optString("due_by_date");
            Date dueByDate = ParseHelpers.parseDate(dueByDateStr);
            bill = new BillModel(price1, dueByDate);
        } else {
            bill = null;
        }
        JSONObject billingCycleJson = jsonObject.optJSONObject("billing_cycle");
        BillingCycle billingCycle = null;
        // Each cycle date is read as a string and converted separately, so a cycle object with
        // missing dates still yields a BillingCycle.
        if (billingCycleJson != null) {
            String startDateStr = billingCycleJson.optString("start_date");
            String endDateStr = billingCycleJson.optString("end_date");
            String currentDateStr = billingCycleJson.optString("current_date");
            Date startDate1 = ParseHelpers.parseDate(startDateStr);
            Date endDate = ParseHelpers.parseDate(endDateStr);
            Date currentDate = ParseHelpers.parseDate(currentDateStr);
            billingCycle = new BillingCycle(startDate1, endDate, currentDate);
        }
        JSONObject addonsSubscribed = jsonObject.optJSONObject("addons_subscribed");
        JSONObject extra = addonsSubscribed.optJSONObject("extra");
        // Without an extra object, all three extra add-ons are null. With one, each add-on is
        // handed to parseExtraAddon individually.
        if (extra != null) {
            calls = PollingGameConverter.parseExtraAddon(extra.optJSONObject("calls"));
            sms2 = PollingGameConverter.parseExtraAddon(extra.optJSONObject("sms"));
            data = PollingGameConverter.parseExtraAddon(extra.optJSONObject("data"));
        } else {
            calls = null;
            data = null;
            sms2 = null;
        }
        ArrayList topUps = PollingGameConverter.parseTopUps(addonsSubscribed.optJSONArray("topup"));
        // General add-ons are parsed with false as the second argument to parseAddons.
        ArrayList general = PollingGameConverter.parseAddons(addonsSubscribed.optJSONArray("general"), false);
        JSONObject bonus = addonsSubscribed.optJSONObject("bonus");
        BonusModel bonusModel = null;
        if (bonus != null) {
            // Bonus entries are grouped by the key they sit under (calls, data, sms). Each entry's
            // own type field is parsed separately inside parseBonusList.
            ArrayList bonusCalls = parseBonusList(bonus.optJSONArray("calls"));
            ArrayList bonusData = parseBonusList(bonus.optJSONArray("data"));
            ArrayList bonusSms = parseBonusList(bonus.optJSONArray("sms"));
            // BonusModel takes its lists in the order data, calls, sms.
            bonusModel = new BonusModel(bonusData, bonusCalls, bonusSms);
        }
        SubscribedAddon addonsSubscribedModel = new SubscribedAddon(calls, data, sms2, general, topUps, bonusModel);
        JSONObject autoboostJson = jsonObject.optJSONObject("autoboost");
        AutoBoostModel autoBoostModel = null;
        if (autoboostJson != null) {
            boolean enabled = autoboostJson.optBoolean("enabled");
            // Autoboost reuses parseBasicData for its data amount, and enabled defaults to false.
            autoBoostModel = new AutoBoostModel(enabled, PollingGameConverter.parsePrice(autoboostJson.optJSONObject("price")), parseBasicData(autoboostJson.optJSONObject("data")));
        }

        userPlan = new UserPlanModel(basicPlan, bill, billingCycle, addonsSubscribedModel, monkey, autoBoostModel);
    }

    /**
     * Parses bonus entries and skips slots that are not objects; a null array gives an empty list.
     */
    public static ArrayList parseBonusList(JSONArray jsonArray) {
        ArrayList bonusModels = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                BonusDataModel bonusDataModel;
                JSONObject bonus = jsonArray.optJSONObject(i);
                if (bonus != null) {
                    String date = bonus.optString("date");
                    String orderId = bonus.optString("order_id");
                    long value = bonus.optLong("value");
                    String bonusType = bonus.optString("type");
                    String bonusUnit = bonus.optString("unit");
                    // title falls back to an explicit empty string, while the other strings rely
                    // on optString's own default.
                    String title = bonus.optString("title", "");
                    PriceModel price2 = PollingGameConverter.parsePrice(bonus.optJSONObject("price"));
                    Date dStartDate = ParseHelpers.parseDate(date);
                    UsageType type = ParseHelpers.parseUsageType(bonusType);
                    UnitType unitType = ParseHelpers.parseUnitType(bonusUnit);
                    bonusDataModel = new BonusDataModel(dStartDate, orderId, value, type, price2, unitType, title);
                } else {
                    bonusDataModel = null;
                }
                if (bonusDataModel == null) continue;
                bonusModels.add(bonusDataModel);
            }
        }
        return bonusModels;
    }

    /**
     * Reads a unit string and an integer value from a component object; for example, a value of 5
     * keeps 5, and its unit string goes through parseUnitType. A missing value gives 0, and a null
     * input returns null.
     */
    public static BasicDataModel parseBasicData(JSONObject callsJson) {
        BasicDataModel basicDataModel = null;
        if (callsJson != null) {
            String unit = callsJson.optString("unit");
            int value = callsJson.optInt("value");
            UnitType unitType = ParseHelpers.parseUnitType(unit);
            basicDataModel = new BasicDataModel(value, unitType);
        }
        return basicDataModel;
    }

    @Override
    public final String toString() {
        return "";
    }
}
