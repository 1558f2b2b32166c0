package api.survey

import annotations.ErrorClassified
import app.nps.model.SurveyResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import survey2.UserResponseData

/**
 * Every call sends the same VLI-Version and VLI-Localize headers; only getSurvey carries
 * ErrorClassified.
 */
interface SurveyApi {

    /**
     * Retrieve the definition of a Specific Survey
     *
     * @param surveyId name of survey
     */
    @ErrorClassified
    @GET("formsvc/surveys/{surveyId}")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun getSurvey(@Path("surveyId") surveyId: String): Single<SurveyResponse>

    /**
     * Perform an action on a Survey
     *
     * @param surveyId   name of survey
     * @param actionType action to perform
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("formsvc/surveys/{surveyId}/actions/{actionType}")
    fun performSurveyAction(@Path("surveyId") surveyId: String, @Path("actionType") actionType: String): Single<Response<ResponseBody>>

    /**
     * Same path as performSurveyAction, plus params as the request body. The result is the raw
     * Response, so callers read the status and body themselves.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("formsvc/surveys/{surveyId}/actions/{actionType}")
    fun performSurveyActionWithParams(
        @Path("surveyId") surveyId: String,
        @Path("actionType") actionType: String,
        @Body params: UserResponseData
    ): Single<Response<ResponseBody>>
}
