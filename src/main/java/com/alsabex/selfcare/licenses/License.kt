/*
 * Each license is paired with the ID of the raw resource bundled for it, so a screen can load it
 * by enum value.
 */
package com.alsabex.selfcare.licenses

import com.alsabex.selfcare.au.R

enum class License(val licenseResId: Int) {
    APACHE_LICENSE_V2_0(R.raw.apache_license_v2_0),
    MIT_LICENSE_MOCKITO(R.raw.mit_license_mockito),
    MIT_LICENSE_YOUTUBE_PLAYER(R.raw.mit_license_youtube_player),
    BSD_LICENSE_SHIMMER(R.raw.bsd_license_shimmer),
    ADOBE_LICENSE(R.raw.adobe_license)
}
