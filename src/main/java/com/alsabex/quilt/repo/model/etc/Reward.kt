/*
 * Abstract Parcelable base; Gson reads and writes its type under "type".
 */
package com.alsabex.quilt.repo.model.etc

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

abstract class Reward(@SerializedName("type") private val type: String): Parcelable
