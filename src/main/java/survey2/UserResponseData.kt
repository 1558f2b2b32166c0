/*
 * Gson-mapped survey payload pairing a uuid string with its ResponsesItem answers.
 */
package survey2

import com.google.gson.annotations.SerializedName

data class UserResponseData(

	@SerializedName("responses")
	val responses: List<ResponsesItem>,

	@SerializedName("uuid")
	val uuid: String
)
