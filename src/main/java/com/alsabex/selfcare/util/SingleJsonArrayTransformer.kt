/*
 * Keeps only responses that SuccessfulBodyPredicate accepts and replaces errors with
 * SingleHttpApiExceptionMapper's result; the body is then mapped through JsonArrayMapper, and a
 * rejected response ends as NoSuchElementException from toSingle.
 */
package com.alsabex.selfcare.util

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import org.json.JSONArray

class SingleJsonArrayTransformer : SingleTransformer<Any, JSONArray> {

    override fun apply(it: Single<Any>): Single<JSONArray> =
        it
            .filter(SuccessfulBodyPredicate)
            .onErrorResumeNext (Function<Throwable, Maybe<Any>> { SingleHttpApiExceptionMapper(it).toMaybe() })
            .map(JsonArrayMapper)
            .toSingle()
}
