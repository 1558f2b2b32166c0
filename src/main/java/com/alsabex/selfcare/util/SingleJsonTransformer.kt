/*
 * Maps each successful item to a JSONObject through SingleSuccessResponseJsonMapper; errors pass
 * through unchanged.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer
import org.json.JSONObject

class SingleJsonTransformer : SingleTransformer<Any, JSONObject> {

    override fun apply(it: Single<Any>): Single<JSONObject> =
        it
            .map(SingleSuccessResponseJsonMapper)
}
