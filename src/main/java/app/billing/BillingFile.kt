package app.billing

import hm.b_2

/**
 * Every field is nullable with a null default, including file and its format.
 */
data class BillingFile(
        @b_2(value = "file")
        val file: String? = null,

        @b_2(value = "file_format")
        val file_format: String? = null,

        @b_2(value = "id")
        val id: String? = null
)
