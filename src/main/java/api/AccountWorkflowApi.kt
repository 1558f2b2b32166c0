/*
 * Posts plan-change workflows and maps each reply into GenericResponse; both calls send
 * VLI-Version v1. updatePlan puts actionId into the path, so one method serves any action the
 * server names, e.g. "upgrade" gives account-workflows/plan/upgrade.
 */
package api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import app.settings3.GenericResponse
import app.settings3.PlanSwitchDetails
import app.settings3.PlanSwitchRequest

interface AccountWorkflowApi {
    @POST("account-workflows/plan/{actionId}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun updatePlan(@Path("actionId")actionId: String, @Body obj: PlanSwitchRequest?): Single<GenericResponse>

    @POST("account-workflows/plan/addon_switch")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun switchAddon(@Body obj: PlanSwitchDetails?): Single<GenericResponse>
}
