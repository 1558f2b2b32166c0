package graph

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.alsabex.selfcare.ui.widget.CustomDataGraph

/**
 * Marks the graph idle again once its arc animation ends, so the next update can animate.
 */
class GraphAnimatorListener(private val graph: CustomDataGraph) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        graph.animationIdle = true
    }
}
