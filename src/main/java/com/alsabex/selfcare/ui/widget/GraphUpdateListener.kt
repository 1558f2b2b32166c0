package com.alsabex.selfcare.ui.widget

import android.animation.ValueAnimator

/** Moves an arc's drawn sweep along with the animator and redraws the graph. */
class GraphUpdateListener(private val graph: CustomDataGraph, private val arc: CustomDataGraph.Arc) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        arc.progressSweep = animation.animatedValue as Float
        graph.invalidate()
    }
}
