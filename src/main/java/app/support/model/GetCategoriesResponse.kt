package app.support.model

import com.google.gson.annotations.SerializedName

/**
 * Equality here ignores each Category2's sections, since that property sits outside its
 * constructor.
 */
data class GetCategoriesResponse(
        @SerializedName("categories")
        var categories: List<Category2>
)
