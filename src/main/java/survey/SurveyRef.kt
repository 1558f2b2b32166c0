/*
 * Gson model holding a survey id, which is null when absent.
 */
package survey

import com.google.gson.annotations.SerializedName

class SurveyRef {

    @SerializedName("id")
    val id: String? = null

}
