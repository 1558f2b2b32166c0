/*
 * Reads a status code and an optional popup from a response object, following result, popup,
 * button, action, data and deeplink. The parse matches PopupResponse except when result has no
 * popup object: here popup stays null instead of becoming a PopupModel whose fields are all null.
 */
package app.account.parse;

import app.support.NoOpHandler;

import com.alsabex.api.model.account.PopupModel;

import org.json.JSONObject;

public final class PopupWithStatusResponse extends NoOpHandler {
    public final PopupModel popup;
    public final int status;

    public PopupWithStatusResponse(JSONObject jsonObject) {
        PopupModel popup;
        // jsonObject must be non-null; a missing status reads as 0.
        this.status = jsonObject.optInt("status");

        JSONObject result = jsonObject.optJSONObject("result");
        if (result != null) {
            JSONObject popObj = result.optJSONObject("popup");
            if (popObj == null) {
                // A null popup can mean that result is missing, that popup is missing, or that an
                // action lacks data or deeplink; the field alone does not show which case
                // occurred.
                popup = null;
            } else {
                String title = popObj.optString("title");
                String message = popObj.optString("message");
                JSONObject btnObj = popObj.optJSONObject("button");
                if (btnObj == null) {
                    // A popup without a button keeps its title and message, with the button title
                    // and link left null.
                    popup = new PopupModel(title, message, null, null);
                } else {
                    String btnTile = btnObj.optString("title");
                    JSONObject actionObj = btnObj.optJSONObject("action");
                    if (actionObj == null) {
                        popup = new PopupModel(title, message, btnTile, null);
                    } else {
                        JSONObject dataObj = actionObj.optJSONObject("data");
                        if (dataObj == null) {
                            popup = null;
                        } else {
                            JSONObject deeplinkObj = dataObj.optJSONObject("deeplink");
                            if (deeplinkObj == null) {
                                popup = null;
                            } else {
                                // The link is the only value taken from the deeplink object.
                                // optString gives an empty string when link is absent, so an empty
                                // deeplink still yields a popup.
                                String link = deeplinkObj.optString("link");
                                popup = new PopupModel(title, message, btnTile, link);
                            }
                        }
                    }
                }
            }
        } else {
            popup = null;
        }

        this.popup = popup;
    }

}
