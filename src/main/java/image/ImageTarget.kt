package image

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that hands the loaded resource on as it is; subclasses say what to do with it
 * and with a cleared load.
 */
abstract class ImageTarget<T : Any> : CustomTarget<T>() {

    abstract fun onResourceReady(resource: Any)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = onResourceReady(resource as Any)
}
