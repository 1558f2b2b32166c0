/*
 * Bundles FAQ categories, sections and articles into one value so the three lists travel together.
 */
package app.support.model2

import app.support.model.FaqCategory
import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.zendesk.model.ZDArticle

data class ResponseZipHolder(val categoriesList: List<FaqCategory>, val sectionList: List<Section>, val articlesList: List<ZDArticle>)
