/*
 * Single id and value pair inside a survey answer; either may be null.
 */
package survey2

import com.google.gson.annotations.SerializedName

data class ValuesItem(

	@SerializedName("id")
	val id: String?,

	@SerializedName("value")
	val value: String?
)
