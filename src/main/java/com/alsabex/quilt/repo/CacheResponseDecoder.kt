/*
 * Rebuilds a QuiltResponseV2 from a CacheEntry. The entry's decoder first decodes the payload
 * bytes, and then the provider's Gson parses the result as JSON.
 */
package com.alsabex.quilt.repo

import cachestore.CacheEntry
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

class CacheResponseDecoder(val provider: GsonProvider) : (CacheEntry) -> QuiltResponseV2 {
    override fun invoke(entry: CacheEntry): QuiltResponseV2 {
        return with(provider.gson) {
            // InputStreamReader has no charset argument here, so it uses the platform default, the
            // same one CacheWriteAction encodes with.
            fromJson(InputStreamReader(ByteArrayInputStream(entry.decoder.decode(entry.payload))), object : TypeToken<QuiltResponseV2>() {}.type)
        }
    }
}
