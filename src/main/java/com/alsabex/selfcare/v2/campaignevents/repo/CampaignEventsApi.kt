package com.alsabex.selfcare.v2.campaignevents.repo

import io.reactivex.Single
import campaign.CampaignResponse
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The campaign events page, a quilt page of widgets. No file names its path; it follows the
 * tree's other quilt pages.
 */
interface CampaignEventsApi {
    @GET("quilt/page/campaign-events")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun getCampaignEvents(): Single<CampaignResponse>
}
