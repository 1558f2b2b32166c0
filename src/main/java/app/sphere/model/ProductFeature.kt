package app.sphere.model

import com.alsabex.api.model.common.Image
import hm.b_2

/**
 * All three fields are required and non-null, with no defaults.
 */
data class ProductFeature(@b_2("title")var title:String,
                          @b_2("description")var description:String,
                          @b_2("images") var image:Image)
