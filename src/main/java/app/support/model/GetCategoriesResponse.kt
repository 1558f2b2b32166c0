package app.support.model

import com.google.gson.annotations.SerializedName

/**
 * Equality here ignores each FaqCategory's sections, since that property sits outside its
 * constructor.
 */
data class GetCategoriesResponse(
        @SerializedName("categories")
        var categories: List<FaqCategory>
)
