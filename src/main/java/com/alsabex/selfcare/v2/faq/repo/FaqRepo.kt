/*
 * Builds the help-center FAQ tree from the Zendesk API. Categories, sections and every page of
 * label-filtered articles are fetched in parallel, zipped together, then nested so that each
 * category keeps only sections that contain articles. Each request subscribes on the IO scheduler,
 * delivers on the Android main thread and is retried up to twice.
 */
package com.alsabex.selfcare.v2.faq.repo

import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.faq.FAQApiProvider
import com.alsabex.selfcare.faq.ZendeskApi
import app.support.model.FaqCategory
import app.support.model.GetArticlesResponse
import com.alsabex.selfcare.zendesk.model.ZDArticle
import help.api.HelpApi
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent.inject

class FaqRepo(prefs: HelpApi) {
	val contentRepository = prefs
	private val faqApi: ZendeskApi by lazy { FAQApiProvider.zendeskApi }
	/**
	 * The credentials come from Koin and resolve on the first access to value, which happens while
	 * article request parameters are built.
	 */
	private val credPrefs: Lazy<CredentialsPreferences> = inject(
		CredentialsPreferences::class.java)

	fun getCategories(): Single<List<FaqCategory>> {
		val categories = faqApi
			.getCategories()
			.subscribeOn(Schedulers.io())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.retry(2)

		///TODO: we need to come back and check the pagination as needed
		val defaultSections = mapOf(Pair("per_page", "100"))
		val sections = faqApi
			.getSections(defaultSections)
			.subscribeOn(Schedulers.io())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.retry(2)

		// Starts at page 1 with 30 articles per page. toList waits until the last page arrives, so
		// the zip receives every article in a single list.
		val aRespListSingle = getArticlesAndNextPage(1L, 30L)
			.flatMapIterable({ response -> response.articles }, 2)
			.toList()
			.subscribeOn(Schedulers.io())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.retry(2)
		// Attaches articles to their sections and sections to their categories, dropping empty ones
		return Single.zip(
			categories,
			sections,
			aRespListSingle,
			FaqDataCombiner()
		).flatMap { holder ->
			val articlesData = holder.articlesList
			val responses = holder.categoriesList
			val sectionData = holder.sectionList
			Observable.fromIterable(responses)
				.map {
					val categoryId = it.id
					// Sections are matched to categories by categoryId and articles to sections by
					// sectionId. The matched lists are written into the existing model objects,
					// mutating them in place.
					val newSections = sectionData
						.filter {
							it.categoryId == categoryId
						}
						.map {
							val id = it.id
							val articles = articlesData
								.filter {
									it.sectionId == id
								}
							it.articles = articles.toMutableList()
							it
						}
						.filter {
							val articles = it.articles
							!articles.isNullOrEmpty()
						}
					it.sections = newSections.toMutableList()
					it
				}
				.filter {
					val sections = it.sections
					// A category is dropped when all of its sections were empty. For example, a
					// category whose two sections have no articles disappears from the result.
					!sections.isNullOrEmpty()
				}
				.toList()
		}
	}

	private fun getArticlesAndNextPage(
		pageNumber: Long,
		pageSize: Long
	): Flowable<GetArticlesResponse> {
		var params: MutableMap<String, String> = mutableMapOf()
		val circlesLabel = "all_plans"
		val circlesIntlLabel = "noncircles"
		val country = "sg"
		// Non-circles or international users get only the noncircles label. Everyone else gets
		// all_plans, and a stored zendesk_label is added when that branch's conditions hold.
		if (credPrefs.value.isNonCircles || credPrefs.value.isInternational()) {
			params["label_names"] = circlesIntlLabel
		} else {
			val labels = mutableListOf<String>()
			labels.add(circlesLabel)
			if ("au".equals(country, true) && credPrefs.value.isLabelCustomer()) {
				val customerType = credPrefs.value.getString("zendesk_label")
				if (customerType.isNotEmpty()) {
					labels.add(credPrefs.value.getString("zendesk_label"))
				}
			}
			// Several labels are joined with commas into a single label_names value.
			params["label_names"] = labels.joinToString(",")
		}
		params["page"] = pageNumber.toString()
		params["per_page"] = pageSize.toString()
		
		// Emits this page, then keeps requesting the next one until the last page
		return faqApi.getArticles(params).toFlowable().flatMap {
			// With pageCount 3, page 1 is emitted and then the method recurses for pages 2 and 3.
			// concat keeps the pages in order, and each later request reuses the server's perPage
			// value.
			if (it.page < it.pageCount) {
				Flowable.concat(
					Flowable.just(it),
					getArticlesAndNextPage(it.page + 1, it.perPage)
				)
			} else {
				Flowable.just(it)
			}
		}
	}

	/** The article with the given id, in the help center's locale. */
	fun getLocaleArticle(articleId: Long): Single<ZDArticle> =
		faqApi.getArticle(articleId).map { it.article }
}
