package survey

import json.FieldKey

/**
 * Holds the "survey" field; it stays null when the payload omits it.
 */
class SurveyResponse {

    @FieldKey("survey")
    val survey: SurveyRef? = null

}
