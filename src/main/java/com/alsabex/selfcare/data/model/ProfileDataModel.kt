package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.UserProfileModel
import java.io.Serializable

/** The profile screen's data: the user's profile, or null when the response had none. */
class ProfileDataModel(@JvmField val userProfileModel: UserProfileModel?) : Serializable
