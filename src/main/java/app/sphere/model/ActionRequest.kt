/*
 * Request body naming an operation and a resource, defaulting to resetting user.pin.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName

data class ActionRequest(@SerializedName("operation") val operation: String = "reset",
                         @SerializedName("resource") val resource: String = "user.pin")
