/*
 * Holds three untyped values set through two public constructors; the Lottie form keeps the mask
 * list plus its animations.
 */
package masks

import com.airbnb.lottie.model.content.Mask
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters

class MaskData private constructor(
    val maskList: Any?,
    val pathData: List<*>,
    val opacityData: Any?
) {

    /**
     * Creates one path animation and one opacity animation per mask, in mask order, so index i of
     * each list belongs to mask i.
     */
    constructor(maskList: List<Mask>) : this(
        maskList,
        maskList.map { it.maskPath.createAnimation() },
        maskList.map { it.opacity.createAnimation() }
    )

    // Holds a classifier descriptor, its type arguments and an optional outer instance
    constructor(classifierDescriptor: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outer: MaskData?) : this(
        outer,
        arguments,
        classifierDescriptor
    )

}
