package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.support.model.GetCategoriesResponse
import app.support.model.GetSectionsResponse
import io.reactivex.functions.Function3
import app.support.model2.SupportContentBundle

/**
 * This is the zip function for getCategories. It unwraps the category and section lists and bundles
 * them with the flattened articles, with no filtering.
 */
class FaqDataCombiner : Function3<GetCategoriesResponse, GetSectionsResponse, List<ZDArticle>, SupportContentBundle> {
	override fun apply(
		categoriesResponse: GetCategoriesResponse,
		sectionsResponse: GetSectionsResponse,
		articles: List<ZDArticle>
	): SupportContentBundle {
		return SupportContentBundle(categoriesResponse.categories, sectionsResponse.sections, articles)
	}
}
