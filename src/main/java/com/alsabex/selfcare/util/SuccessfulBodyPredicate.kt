package com.alsabex.selfcare.util

import retrofit2.Response

/**
 * Accepts a Retrofit Response only when its status is 2xx and it has a non-null body.
 */
object SuccessfulBodyPredicate : (Any) -> Boolean {
    override fun invoke(response: Any): Boolean {
        response as Response<*>
        return response.isSuccessful && response.body() != null
    }
}
