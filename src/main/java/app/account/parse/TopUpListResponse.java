/*
 * Wraps a JSON array of top-ups, which PollingGameConverter.parseTopUps converts into
 * BoostAddonModel entries once at construction.
 */
package app.account.parse;

import app.counter.delta.PollingGameConverter;
import app.support.NoOpHandler;

import com.alsabex.api.model.account.BoostAddonModel;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TopUpListResponse extends NoOpHandler {
    public final ArrayList<BoostAddonModel> topUps;

    public TopUpListResponse(JSONArray topup) {
        // The list is produced only here and is held in a final field.
        this.topUps = PollingGameConverter.parseTopUps(topup);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append("");
        return sb.toString();
    }

}
