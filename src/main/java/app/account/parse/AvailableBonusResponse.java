/*
 * Turns a JSON array of available bonus entries into AvailableBonusModel objects, reading each
 * field with lenient opt accessors so that missing keys fall back to defaults instead of throwing,
 * and skipping array slots that are not JSON objects.
 */
package app.account.parse;

import app.support.NoOpHandler;

import androidx.compose.foundation.text.ParseHelpers;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.UnitType;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AvailableBonusResponse extends NoOpHandler {
    public static ArrayList<AvailableBonusModel> parseBonusList(JSONArray bonusesArray) {
        ArrayList<AvailableBonusModel> bonuses = new ArrayList<>();
        // A null array yields an empty list, never null, so callers can iterate the result
        // directly.
        if (bonusesArray != null) {
            for (int i = 0; i < bonusesArray.length(); ++i) {
                AvailableBonusModel bonus;
                JSONObject bonusJson = bonusesArray.optJSONObject(i);
                if (bonusJson != null) {
                    String id = bonusJson.optString("id");
                    String productId = bonusJson.optString("product_id");
                    String productName = bonusJson.optString("product_name");
                    String validUntilStr = bonusJson.optString("valid_until");
                    Date validUntil = ParseHelpers.parseDate(validUntilStr);
                    String addedDateStr = bonusJson.optString("added_date");
                    Date addedDate = ParseHelpers.parseDate(addedDateStr);
                    // product_kb is read as an int, defaulting to 0, and is always paired with the
                    // kilobyte unit; for example 1024 becomes a data amount of 1024 KB.
                    int productKb = bonusJson.optInt("product_kb");
                    BasicDataModel data = new BasicDataModel(productKb, UnitType.kilobyte);
                    bonus = new AvailableBonusModel(id, productId, productName, validUntil, data, addedDate);
                } else {
                    bonus = null;
                }
                // Null entries come only from slots that are not objects, so the returned list
                // holds no nulls and may be shorter than the input array.
                if (bonus == null) continue;
                bonuses.add(bonus);
            }
        }
        return bonuses;
    }

}
