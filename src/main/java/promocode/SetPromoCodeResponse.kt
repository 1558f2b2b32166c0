/*
 * Gson-mapped result of submitting a promo code: a validity flag, optional texts and an optional
 * image list. imageUrls flattens that list into plain URL strings.
 */
package promocode

import com.google.gson.annotations.SerializedName

data class SetPromoCodeResponse(
        @SerializedName("codeValid")
        val isValid: Boolean,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("images")
        val images: List<Image>?
) {
    data class Image(
            @SerializedName("url")
            val url: String?
    )

    /**
     * The list is rebuilt on each access. A null list gives an empty result, and null urls are
     * skipped, so images [a, null, b] yields [a, b].
     */
    val imageUrls: ArrayList<String>
        get() {
            val imageUrlList: ArrayList<String> = ArrayList()
            if (images != null) {
                for (image in images) if (image.url != null) imageUrlList.add(image.url)
            }
            return imageUrlList
        }

}
