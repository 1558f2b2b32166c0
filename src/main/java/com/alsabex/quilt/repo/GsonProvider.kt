/*
 * Wraps one Gson instance so it can be passed as a value.
 */
package com.alsabex.quilt.repo

import com.google.gson.Gson

class GsonProvider(
    val gson: Gson
)
