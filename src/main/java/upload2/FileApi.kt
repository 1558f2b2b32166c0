/*
 * Retrofit declarations to upload a file as a binary body and to delete it. Each call targets a
 * full URL given per call and sends an Authorization header.
 */
package upload2

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import upload.UploadFileResponse

interface FileApi {

    @Headers("Content-Type: application/binary")
    @POST
    fun uploadFile(
        @Url uploadUrl: String,
        @Header("Authorization") token: String,
        @Query("filename") fileName: String,
        @Body file: RequestBody
    ): Single<UploadFileResponse>

    /**
     * Returning Response means non-2xx statuses arrive as values rather than as errors.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteFile(
        @Url uploadUrl: String,
        @Header("Authorization") token: String
    ): Single<Response<Any>>

}
