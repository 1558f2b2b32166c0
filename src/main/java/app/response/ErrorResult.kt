/*
 * Response whose payload is the GeneralServiceException that Gson reads from the JSON key failure;
 * getData returns it, or null when that key is absent.
 */
package app.response

import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.google.gson.annotations.SerializedName

class ErrorResult : BaseResponse<GeneralServiceException?>() {

    @SerializedName("failure")
    private var error: GeneralServiceException? = null

    override fun getData(): GeneralServiceException? {
        return error
    }

}
