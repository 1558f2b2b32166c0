package com.alsabex.selfcare.ui.widget

import android.animation.ValueAnimator

/** Moves the angle where an arc's coloured part starts along with the animator and redraws the graph. */
class GraphAngleUpdateListener(private val graph: CustomDataGraph, private val arc: CustomDataGraph.Arc) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        arc.endAngle = animation.animatedValue as Float
        graph.invalidate()
    }
}
