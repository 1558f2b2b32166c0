package app.instrumentation.model

import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.reflect.TypeToken

/**
 * Captures a list of ClickStreamInfo as the runtime type for Gson.
 */
class ClickStreamInfoListToken: TypeToken<List<ClickStreamInfo>>()
