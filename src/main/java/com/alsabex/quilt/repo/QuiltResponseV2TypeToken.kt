package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type of [QuiltResponseV2] for Gson.
 */
class QuiltResponseV2TypeToken : TypeToken<QuiltResponseV2>()
