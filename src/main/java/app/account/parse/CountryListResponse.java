/*
 * Builds two country lists from a response object, the top countries and the full list, where each
 * entry carries a numeric dialling prefix, a name and a two-letter code. Both lists start empty,
 * so a null response or a missing array leaves a list empty rather than null.
 */
package app.account.parse;

import app.referral.CountryInfo;
import app.support.NoOpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CountryListResponse extends NoOpHandler {

    public final ArrayList<CountryInfo> topCountries;
    public final ArrayList<CountryInfo> countries = new ArrayList<>();

    public CountryListResponse(JSONObject responseObject) {
        this.topCountries = new ArrayList<>();
        // A null response returns early here, after both final list fields have been assigned.
        if (responseObject == null) {
            return;
        }
        responseObject.optInt("code");
        JSONArray topCountries = responseObject.optJSONArray("topCountries");
        if (topCountries != null) {
            for (int i = 0; i < topCountries.length(); i++) {
                JSONObject item = topCountries.optJSONObject(i);
                // countryprefix is read as an int, so a prefix such as 61 stays numeric and a
                // missing key becomes 0.
                int countryPrefix = item.optInt("countryprefix");
                String countryName = item.optString("countryname");
                String alpha2Code = item.optString("alpha2code");

                CountryInfo countryInfo = new CountryInfo(countryPrefix, countryName, alpha2Code);
                this.topCountries.add(countryInfo);
            }
        }
        // Entries keep their array order, and duplicates are not merged.
        JSONArray countryList = responseObject.optJSONArray("list");
        if (countryList != null) {
            for (int i = 0; i < countryList.length(); i++) {
                JSONObject item = countryList.optJSONObject(i);
                int countryPrefix = item.optInt("countryprefix");
                String countryName = item.optString("countryname");
                String alpha2Code = item.optString("alpha2code");

                CountryInfo countryInfo = new CountryInfo(countryPrefix, countryName, alpha2Code);
                countries.add(countryInfo);
            }
        }

    }

    @Override
    public final String toString() {
        return "";
    }

}
