/*
 * Retrofit service for the quilt backend, with three GET endpoints that each return an RxJava
 * Observable of the parsed response. Every endpoint sends the same three fixed headers. Only the
 * page request takes caller-supplied headers and query parameters.
 */
package com.alsabex.quilt.repo

import io.reactivex.Observable
import com.alsabex.quilt.repo.model.QuiltResponseV2
import app.support.diagnostics.NetworkDiagnosisResponse
import app.support.diagnostics.ZendeskEmailResponse
import annotations.ErrorClassified
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface QuiltApi {

    @Headers(
        "VLI-Version: v1",
        "VLI-Prefix: /api",
        "Quilt_App_Version: true"
    )
    /**
     * The page argument fills the path segment, so "home" requests quilt/page/home. Both maps are
     * added to this call on top of the fixed headers.
     */
    @GET("quilt/page/{page}")
    fun getQuiltPage(
        @Path("page") path: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>
    ): Observable<QuiltResponseV2>

    /**
     * Only this endpoint carries the ErrorClassified marker, with errorClass set to 1.
     */
    @ErrorClassified(errorClass = 1)
    @Headers(
        "VLI-Version: v1",
        "VLI-Prefix: /api",
        "Quilt_App_Version: true"
    )
    @GET("quilt/settings/network-diagnosis")
    fun getNetworkDiagnosisSettings(): Observable<NetworkDiagnosisResponse>

    @Headers(
        "VLI-Version: v1",
        "VLI-Prefix: /api",
        "Quilt_App_Version: true"
    )
    @GET("quilt/settings/zendesk-email-aggregation")
    fun getZendeskEmailAggregation(): Observable<ZendeskEmailResponse>
}
