/*
 * Fetches the campaign events page through CampaignEventsApi and subscribes on the io scheduler,
 * so callers choose only where results arrive.
 */
package com.alsabex.selfcare.v2.campaignevents.repo

import android.content.Context
import io.reactivex.Single
import campaign.CampaignResponse
import io.reactivex.schedulers.Schedulers

class CampaignEventsRepo(val context: Context, val api: CampaignEventsApi) {

    fun getCampaignEvents(): Single<CampaignResponse> = api.getCampaignEvents().subscribeOn(Schedulers.io())
}
