/*
 * Holds only the integer status of a response object, which reads as 0 when the key is absent.
 */
package app.account.parse;

import app.support.NoOpHandler;

import org.json.JSONObject;

public final class StatusResponse extends NoOpHandler {
    public final int status;

    public StatusResponse(JSONObject jsonObject) {
        this.status = jsonObject.optInt("status");
    }

}
