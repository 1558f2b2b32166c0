/*
 * Declares the Retrofit endpoints for the English help center. Each call returns an RxJava Single
 * that emits one parsed response, and relative paths resolve against the host set in
 * FAQApiProvider.
 */
package com.alsabex.selfcare.faq

import io.reactivex.Single
import app.support.model.GetArticleResponse
import app.support.model.GetArticlesResponse
import app.support.model.GetCategoriesResponse
import app.support.model.GetSectionsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ZendeskApi {

    @GET("api/v2/help_center/en-us/articles.json")
    fun getArticles(@QueryMap params: Map<String, String>):
            Single<GetArticlesResponse>

    @GET("api/v2/help_center/en-us/sections.json")
    fun getSections(@QueryMap params: Map<String, String>):
            Single<GetSectionsResponse>

    @GET("api/v2/help_center/en-us/categories.json")
    fun getCategories():
            Single<GetCategoriesResponse>

    /**
     * The id fills the path, so 42 requests articles/42.json.
     */
    @GET("api/v2/help_center/en-us/articles/{id}.json")
    fun getArticle(@Path("id") id: Long):
            Single<GetArticleResponse>
}
