/*
 * Retrofit endpoints for discover polls: a GET returns all polls, and a PUT sends a
 * string-to-integer map for one poll id and returns the updated poll.
 */
package app.polls.api

import io.reactivex.Single
import com.alsabex.selfcare.discover.polls.model.Poll
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface PollsApi {
    @GET("discover/polls")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPolls(): Single<List<Poll>>

    @PUT("discover/polls/{pollId}")
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    fun updatePoll(
        @Path(value = "pollId") pollId: String,
        @Body stringIntegerMap: Map<String, Int>
    ): Single<Poll>
}
