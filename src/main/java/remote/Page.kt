package remote

import com.google.gson.annotations.SerializedName

/** One page of a paged list, with the cursors of the pages before and after it. */
class Page<T>(
    @SerializedName("items") val items: List<T>?,
    @SerializedName("prev") val prev: String?,
    @SerializedName("next") val next: String?
)
