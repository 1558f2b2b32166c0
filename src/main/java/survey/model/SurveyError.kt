/*
 * Holds an error's id, its message, and whether the user may dismiss it.
 */
package survey.model

class SurveyError(val id: String,
                  val errorMessage: String,
                  val dismissable: Boolean)
