/*
 * Loads the help center FAQ as a tree of categories, sections and articles. fetchData starts three
 * requests in parallel and waits for all of them with zip. It then attaches articles to sections
 * and sections to categories, and drops empty branches. The result is stored in cachedArticles and
 * handed to the success callback on the main thread. Articles arrive through
 * getArticlesAndNextPage, which chains paged requests until the last page.
 */
package com.alsabex.selfcare.faq

import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.zendesk.model.ZDArticle

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.internal.observers.ConsumerSingleObserver

import app.support.model.FaqCategory
import app.support.model.GetArticlesResponse
import app.support.model.GetCategoriesResponse
import app.support.model.GetSectionsResponse
import app.userprefs.CredentialsPreferences

import logging.AppLogger
import io.reactivex.schedulers.Schedulers

object FAQProvider {

    /**
     * Replaced only after a successful load; a failed load keeps the previous value.
     */
    var cachedArticles: List<FaqCategory> = mutableListOf()

    fun fetchData(
        onSuccessCallback: (List<FaqCategory>) -> Unit,
        onErrorCallback: (e: Throwable) -> Unit
    ): ConsumerSingleObserver<Triple<List<FaqCategory>, List<Section>, List<ZDArticle>>> {
        val categoriesObs = FAQApiProvider.zendeskApi.getCategories()
                .subscribeOn(Schedulers.newThread())
        val sectionsObs = FAQApiProvider.zendeskApi.getSections(mapOf("per_page" to 100.toString()))
                .subscribeOn(Schedulers.newThread())
        // All article pages are flattened into one list in page order, starting at page 1 with 30
        // per page.
        val ZDArticleListObs = getArticlesAndNextPage(1, 30)
                .concatMapIterable({ it.articles }, 2)
                .toList()
                .subscribeOn(Schedulers.newThread())

        // Captured by the logging callbacks and set when the zip is subscribed, so both finish
        // logs report the time elapsed since the start.
        var startTime = 0L
        val single = Single
                .zip(
                        categoriesObs,
                        sectionsObs,
                        ZDArticleListObs,
                        Function3<GetCategoriesResponse, GetSectionsResponse, List<ZDArticle>, Triple<List<FaqCategory>, List<Section>, List<ZDArticle>>> { categoriesResponse, sectionsResponse, articles ->
                            Triple(categoriesResponse.categories, sectionsResponse.sections, articles)
                        }
                )
                .doOnSubscribe {
                    AppLogger.tag("Articles").log("Started")
                    startTime = System.currentTimeMillis()
                }.doOnSuccess {
                    AppLogger.tag("Articles").log("Finished: ${System.currentTimeMillis() - startTime} ms")
                }.doOnError {
                    AppLogger.tag("Articles").log("Finished (error): ${System.currentTimeMillis() - startTime} ms")
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // If any of the three requests fails, zip fails and only the error consumer runs.
        val observer = ConsumerSingleObserver<Triple<List<FaqCategory>, List<Section>, List<ZDArticle>>>(
                Consumer { triple ->
                    val categories = triple.first
                    val sections = triple.second
                    val articles = triple.third

                    for (section in sections) {
                        // Matching is by id: a section with id 7 receives every article whose
                        // sectionId is 7, and articles matching no section are dropped.
                        section.articles = articles.filter { it.sectionId == section.id }.toList()
                    }

                    // Keep only sections that contain at least one article
                    val sectionsWithArticles = sections.filter { (it.articles?.size ?: 0) > 0 }

                    for (category in categories) {
                        category.sections = sectionsWithArticles.filter { it.categoryId == category.id }.toList()
                    }

                    // Keep only categories that contain at least one section
                    val categoriesWithSections = categories.filter { (it.sections?.size ?: 0) > 0 }

                    // Stores a copy of the filtered list.
                    cachedArticles = categoriesWithSections.toList()

                    onSuccessCallback(categoriesWithSections)
                },
                Consumer { onError -> onErrorCallback(onError) }
        )
        // Subscribing starts the requests immediately; the caller can dispose the returned
        // observer to stop the callbacks from being delivered.
        single.subscribe(observer)
        return observer
    }

    // Loads one page of articles and appends the following pages until the last one
    private fun getArticlesAndNextPage(page: Long, perPage: Long): Flowable<GetArticlesResponse> =
            FAQApiProvider.zendeskApi.getArticles(mutableMapOf<String, String>().also { params ->
                if (CredentialsPreferences.getInstance().isNonCircles || CredentialsPreferences.getInstance().isGuest) {
                    // Guest and non-circles users see articles labelled "noncircles"; everyone
                    // else sees "all_plans". The preferences are read each time a page request is
                    // built.
                    params["label_names"] = "noncircles"
                } else {
                    params["label_names"] = "all_plans"
                }
                params["page"] = page.toString()
                params["per_page"] = perPage.toString()
            }).toFlowable().concatMap {
                // A response with page 1 and pageCount 3 emits page 1, then requests page 2, which
                // in turn requests page 3. Pages after the first use the perPage value reported by
                // the server.
                if (it.page < it.pageCount) {
                    Flowable.concat(Flowable.just(it), getArticlesAndNextPage(it.page + 1L, it.perPage))
                } else {
                    Flowable.just(it)
                }
            }

}
