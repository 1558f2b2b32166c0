package app.sphere.model

import hm.b_2

/**
 * All three fields are non-null Strings with no defaults, so each must be given.
 */
data class PageText(@b_2("action") var action: String,
                    @b_2("faq") var faq: String,
                    @b_2("title") var title: String)
