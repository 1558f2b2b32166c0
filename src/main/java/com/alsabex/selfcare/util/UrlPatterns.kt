package com.alsabex.selfcare.util

import android.util.Patterns
import java.util.regex.Pattern

object UrlPatterns {
    /** Matches web addresses, with or without a scheme. */
    val urlPattern: Pattern = Patterns.WEB_URL
}
