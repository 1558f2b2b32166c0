package preferences

import com.google.gson.annotations.SerializedName

/** The wallet preferences the country screen changes: the wallet's country. */
class SpherePreferences {
    var countryCode: String? = null
}

/** Body of a wallet preferences update: the country the wallet is set to. */
class PreferencesUpdateRequest(@SerializedName("country_code") val countryCode: String? = null)
