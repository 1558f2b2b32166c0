package survey

import json.FieldKey

/**
 * References a survey by its "id" field; null when absent.
 */
class SurveyRef {

    @FieldKey("id")
    val id: String? = null

}
