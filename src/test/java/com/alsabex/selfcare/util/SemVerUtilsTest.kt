/*
 * Checks how parseSemVer ranks version strings against this build's "7.11.0-AU", and that it gives
 * 0 for text without a version.
 */
package com.alsabex.selfcare.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app-update prompt compares the server's version settings with this build's "7.11.0-AU". */
class SemVerUtilsTest {

    @Test
    fun newerServerVersionRanksAboveThisBuild() {
        val thisBuild = SemVerUtils.parseSemVer("7.11.0-AU")
        // 7 × 1,000,000 + 11 × 1,000 + 0, with the "-AU" suffix not counted; by the same rule,
        // 7.10.99 gives 7,010,099.
        assertEquals(7011000, thisBuild)
        assertTrue(SemVerUtils.parseSemVer("7.12.0") > thisBuild)
        assertTrue(SemVerUtils.parseSemVer("7.10.99") < thisBuild)
    }

    @Test
    fun textWithoutVersionIsZero() {
        assertEquals(0, SemVerUtils.parseSemVer("latest"))
    }
}
