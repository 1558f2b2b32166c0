/*
 * Page text read from or written to JSON as non-null action, faq and title strings.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName

data class PageText(@SerializedName("action") var action: String,
                    @SerializedName("faq") var faq: String,
                    @SerializedName("title") var title: String)
