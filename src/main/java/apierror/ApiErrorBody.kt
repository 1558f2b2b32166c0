package apierror

import model.IndexedFunctionAdapter
import org.json.JSONObject

/**
 * An HTTP error's body. A JSON object, or the "result" or "error" object it wraps (as
 * ErrorMapper.parseHttpError reads them), is read for the error's code, texts, timers, data and
 * actions; any other body leaves them empty, and message then holds the body as it came.
 */
class ApiErrorBody(body: String?) {
    private val json = body?.let { runCatching { JSONObject(it) }.getOrNull() }
        ?.let { it.optJSONObject("result") ?: it.optJSONObject("error") ?: it } ?: JSONObject()

    @JvmField val errorCode: Int = json.optInt("error_code", json.optInt("code"))
    @JvmField val errorTitle: String = json.optString("error_title", json.optString("title"))
    @JvmField val errorMessage: String = json.optString("error_message", json.optString("message"))
    @JvmField val errorDetails: String = json.optString("error_details")
    @JvmField val errorImg: String = json.optString("error_img")
    @JvmField val blockUntil: Long = json.optLong("block_until")
    @JvmField val updateForbiddenCountdown: Long = json.optLong("update_forbidden_countdown")
    @JvmField val errorData: IndexedFunctionAdapter.ErrorData? = json.optJSONObject("error_data")?.let { IndexedFunctionAdapter.ErrorData(it) }
    @JvmField val actionsData: List<IndexedFunctionAdapter.Action> = json.optJSONArray("actions")?.let { actions ->
        (0 until actions.length()).mapNotNull { actions.optJSONObject(it) }
            .map { IndexedFunctionAdapter.Action(it.optString("label"), it.optString("deep_link")) }
    } ?: emptyList()
    @JvmField val message: String? = errorMessage.ifEmpty { body }
}
