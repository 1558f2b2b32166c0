package com.alsabex.quilt.repo.model.etc

import android.os.Parcelable
import hm.b_2

/**
 * Subclasses must implement Parcelable, and they cannot read the private type.
 */
abstract class Reward(@b_2("type") private val type: String): Parcelable
