/*
 * Groups the start, exit and finish popups of a survey with a maximum supported version and its
 * NPS cards. Both the list reference and its contents can change.
 */
package survey.model

import app.nps.card.NpsCard
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection

/**
 * Being a data class, copy() reuses the same surveyList instance, so a change to the list in a
 * copy also shows in the original.
 */
data class SurveyHolder(val startPopup: PopUpSection,
                        val exitPopup: PopUpSection,
                        val finishPopup: PopUpSection,
                        val maxSupportedVersion : Int,
                        // the survey list is mutable.
                        var surveyList: MutableList<NpsCard>
)
