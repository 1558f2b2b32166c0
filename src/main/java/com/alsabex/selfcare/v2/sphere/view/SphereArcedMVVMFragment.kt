/*
 * Base fragment that puts each screen's content inside a shared arced layout with a coloured
 * collapsing toolbar, a title and a confetti view. onCreateView is final and always inflates the
 * shared layout, then passes it to bindView with the subclass's view model. onViewCreated finds
 * the toolbar, title and confetti views, then either inflates the subclass's layout into a stub
 * or, when getContentLayoutId returns 0, uses the built-in container. It hands the result to
 * onContentViewCreated. The arc helpers use lateinit views, so they work only after onViewCreated
 * has run.
 */
package com.alsabex.selfcare.v2.sphere.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import toast.ToastHelper as ColorResolver

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment

import androidx.transition.TransitionManager

abstract class SphereArcedMVVMFragment: MVVMBaseFragment() {

    enum class ArcColor(val color: Int) {
        BLUE(R.color.circlesPrimary),
        VIOLET(R.color.circlesSeconday_03)
    }

    lateinit var confetti : View
    lateinit var collapsingToolbar: ConstraintLayout
    lateinit var arcTitleText: TextView

    open fun setArcTitleResource(@StringRes resource: Int) {
        setArcTitleFromResource(resource)
    }

    @CallSuper
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sphere_arced_base, container, false)
        return bindView(inflater, view, container, getViewModel())

    }
    fun setConfettiVisible(visibility: Boolean) {
        this.confetti.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it animates the background change,
     * turning arcColor.color, a colour resource id, into a colour value first.
     */
    fun applyArcColor(arcColor: ArcColor) {
        context?.let {
            TransitionManager.beginDelayedTransition(collapsingToolbar, null)
            collapsingToolbar.setBackgroundColor(ColorResolver.getColor(arcColor.color, it))
        }
    }

    fun setArcTitleFromResource(@StringRes resource: Int) {
        setArcTitleText(getString(resource))
    }

    fun setArcTitleText(arcTitle: String?) {
        arcTitleText.text = arcTitle
    }

    abstract fun getContentLayoutId(): Int

    abstract fun onContentViewCreated(view: View, savedInstanceState: Bundle?)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        confetti = view.findViewById(R.id.ivConfetti)
        collapsingToolbar = view.findViewById(R.id.vCollapsingToolbar)
        arcTitleText = view.findViewById(R.id.arcTitleText)

        val contentStub = view.findViewById<ViewStub>(R.id.contentStub)
        // A layout id of 0 means no own layout: content goes into flContainer and the stub is
        // never inflated.
        var contentView = if (getContentLayoutId() == 0) {
            view.findViewById<View>(R.id.flContainer)
        } else {
            contentStub.layoutResource = getContentLayoutId()
            contentStub.inflate()
        }
        // initialLoading is cleared before the subclass gets its content view.
        getViewModel().initialLoading.value = false
        return onContentViewCreated(contentView, savedInstanceState)
    }
}
