/*
 * Static helpers that turn usage JSON into models. parseUsageList builds the calls and SMS usage
 * entries through PollingGameConverter, and parseUsageCategory reads one category total along with
 * its optional per-unit price. Neither method keeps state; given null, they return an empty list
 * and null respectively.
 */
package app.account.parse;

import app.counter.delta.PollingGameConverter;
import app.support.NoOpHandler;

import androidx.compose.foundation.text.ParseHelpers;

import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.PricePerUnit;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageCategoryModel;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.api.model.account.UsageType;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UsageResponse extends NoOpHandler {
    /**
     * For a non-null input the list always has exactly two entries in a fixed order, calls first
     * and then SMS. The raw ArrayList type leaves element type checks to callers.
     */
    public static ArrayList parseUsageList(JSONObject jsonObject) {
        ArrayList usages = new ArrayList();
        if (jsonObject != null) {
            // The calls key maps to local_calls and the sms key maps to local_sms.
            UsageDataModel usagesMinutesModel = PollingGameConverter.parseUsageData(jsonObject, "calls", UsageType.local_calls);
            UsageDataModel usagesCountModel = PollingGameConverter.parseUsageData(jsonObject, "sms", UsageType.local_sms);
            usages.add(usagesMinutesModel);
            usages.add(usagesCountModel);
        }

        return usages;
    }

    public static UsageCategoryModel parseUsageCategory(JSONObject jsonObject, UsageType type) {
        // Returns null both for a null input and for an input that has no total object.
        UsageCategoryModel usageCategoryModel = null;
        if (jsonObject != null) {
            JSONObject total = jsonObject.optJSONObject("total");
            if (total != null) {
                // value is read as a double, so a missing key yields NaN rather than 0.
                double value = total.optDouble("value");
                String unitType = total.optString("unit_type");
                JSONObject pricePerUnitJson = total.optJSONObject("price_per_unit");
                PricePerUnit pricePerUnit;
                // price_per_unit is optional and its absence gives a null PricePerUnit.
                // price_total, by contrast, is always passed to parsePrice, even when absent.
                if (pricePerUnitJson != null) {
                    PriceModel price = PollingGameConverter.parsePrice(pricePerUnitJson);
                    String pricePerUnitUnit = pricePerUnitJson.optString("unit");
                    UnitType pricePerUnitUnitType = ParseHelpers.parseUnitType(pricePerUnitUnit);
                    pricePerUnit = new PricePerUnit(price, pricePerUnitUnitType);
                } else {
                    pricePerUnit = null;
                }
                // visible is read from the category object itself, not from total, and defaults to
                // false.
                boolean visible = jsonObject.optBoolean("visible");
                PriceModel priceTotal = PollingGameConverter.parsePrice(total.optJSONObject("price_total"));
                UnitType unitTypeEnum = ParseHelpers.parseUnitType(unitType);
                usageCategoryModel = new UsageCategoryModel(type, value, unitTypeEnum, priceTotal, pricePerUnit, visible);
            }
        }

        return usageCategoryModel;
    }

}
