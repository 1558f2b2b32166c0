/*
 * Holds a processed page response: survey metadata, two section lists, any error and a status
 * code, with its analytics reachable only through provideAnalytics.
 */
package quilt.response

import analytics.AnalyticsProvider
import app.sections.BaseSection
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.alsabex.quilt.repo.model.QuiltErrorData
import survey.SurveyResponse

data class SanitizedQuiltResponse(
    val metadata: SurveyResponse?,
    val widgetList: List<BaseSection>,
    val pageWidgets: List<BaseSection>,
    val error: QuiltErrorData?,
    val code: Int,
    private val analytics: Analytics?
) : AnalyticsProvider {
    override fun provideAnalytics(): Analytics? {
        return analytics
    }
}
