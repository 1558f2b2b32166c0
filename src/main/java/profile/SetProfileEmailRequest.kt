/*
 * Builds a JSON body carrying an email, a numeric uuid and an optional auth_id.
 */
package profile

import util.IdGenerator
import com.google.gson.annotations.SerializedName

/**
 * The primary constructor lets a caller supply the uuid itself.
 */
data class SetProfileEmailRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("uuid")
    val uuid: Long,
    @SerializedName("auth_id")
    val authId: String?
) {
    // Each request gets a freshly generated uuid
    constructor(email: String, authId: String?) : this(email, IdGenerator.nextId(), authId)
}
