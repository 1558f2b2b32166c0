package com.alsabex.selfcare.v2.campaignevents.repo

import android.content.Context
import bp.w_2
import campaign.CampaignResponse
import io.reactivex.schedulers.Schedulers

class CampaignEventsRepo(val context: Context, val api: CampaignEventsApi) {

    fun getCampaignEvents(): w_2<CampaignResponse> = api.getCampaignEvents().subscribeOn(Schedulers.io())
}
