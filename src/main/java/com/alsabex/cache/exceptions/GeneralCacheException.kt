/*
 * Base cache exception, built empty, with a message, or wrapping an IOException.
 */
package com.alsabex.cache.exceptions

import java.io.IOException

open class GeneralCacheException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(ex: IOException) : super(ex)
}
