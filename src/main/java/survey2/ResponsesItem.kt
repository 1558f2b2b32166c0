/*
 * One survey answer: an optional id with its list of ValuesItem entries.
 */
package survey2

import com.google.gson.annotations.SerializedName

data class ResponsesItem(

	@SerializedName("values")
	val values: List<ValuesItem>,

	@SerializedName("id")
	val id: String?
)
