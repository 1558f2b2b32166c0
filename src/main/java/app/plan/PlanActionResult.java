package app.plan;

import com.google.gson.annotations.SerializedName;

/** The outcome of a plan change or termination, with the title and message to show. */
public class PlanActionResult {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;

    public String title() {
        return title;
    }

    public String message() {
        return message;
    }
}
