/*
 * Single-field request body; as a plain class, it compares by reference.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

class ServiceInstanceRequest(
    @SerializedName("service_instance_number")
    val serviceInstanceNumber: String
)
