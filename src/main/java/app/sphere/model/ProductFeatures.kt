/*
 * Groups product features with tutorial cards, both optional lists read from their own JSON keys.
 */
package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import com.google.gson.annotations.SerializedName

data class ProductFeatures(@SerializedName("product_features")var productFeatures:List<ProductFeature>? = null,
                           @SerializedName("tutorial_cards")var tutorialCards:List<TutorialCard>?=null)
