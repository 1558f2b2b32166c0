package app.support.model

import hm.b_2

/**
 * All three fields are non-null vals, so an instance never changes once built.
 */
data class Department(
        @b_2("name")
        val name: String,
        @b_2("id")
        val id: String,
        @b_2("label")
        val label: String) {


}
