/*
 * Gson wrapper for the survey object in a response, which is null if missing.
 */
package survey

import com.google.gson.annotations.SerializedName

class SurveyResponse {

    @SerializedName("survey")
    val survey: SurveyRef? = null

}
