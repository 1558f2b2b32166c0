package com.alsabex.selfcare.util

import kotlin.math.pow

object SemVerUtils {

    /**
     * Creates a number from semantic versioning string.
     *
     * Converts 2.0.1 to 2000001. Returns 0 if the string contains no version.
     *
     * @param semVerString The semantic versioning string to convert
     */
    fun parseSemVer(semVerString: String): Int {
        return """(\d+\.\d+\.\d+).*"""
            .toRegex()
            .let {
                // Text without a version gives 0.
                if (!it.containsMatchIn(semVerString)) return@let 0
                it.find(semVerString)!!.groupValues[1]
                    .split(".", limit = 3)
                    .map(String::toInt)
                    .reduceRightIndexed { index, number, carry -> carry + (10.0.pow((2 - index) * 3) * number).toInt() }
            }
    }
}
