package app.support.model

import hm.b_2

/**
 * Equality here ignores each Category2's sections, since that property sits outside its
 * constructor.
 */
data class GetCategoriesResponse(
        @b_2("categories")
        var categories: List<Category2>
)
