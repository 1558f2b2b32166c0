/*
 * One product feature read from JSON: a title, a description, and an image taken from the "images"
 * key.
 */
package app.sphere.model

import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

data class ProductFeature(@SerializedName("title")var title:String,
                          @SerializedName("description")var description:String,
                          @SerializedName("images") var image:Image)
