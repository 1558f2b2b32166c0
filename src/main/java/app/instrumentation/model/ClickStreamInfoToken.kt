/*
 * Captures a single ClickStreamInfo as a Gson TypeToken for deserializing one record.
 */
package app.instrumentation.model

import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.reflect.TypeToken

class ClickStreamInfoToken: TypeToken<ClickStreamInfo>()
