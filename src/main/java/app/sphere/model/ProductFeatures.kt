package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import hm.b_2

/**
 * Both lists default to null rather than empty, so callers must null-check.
 */
data class ProductFeatures(@b_2("product_features")var productFeatures:List<ProductFeature>? = null,
                           @b_2("tutorial_cards")var tutorialCards:List<TutorialCard>?=null)
