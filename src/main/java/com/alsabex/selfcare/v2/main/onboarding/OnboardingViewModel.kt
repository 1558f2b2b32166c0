/*
 * Fetches the onboarding page on the IO scheduler, turns its tutorial-card components into slides
 * on the main thread and publishes them through a LiveData, while failures are only logged. The
 * order of the page's widgets decides which slides form the main sequence and which form the skip
 * pages. Every subscription is held until the ViewModel is cleared.
 */
package com.alsabex.selfcare.v2.main.onboarding

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.noncircles.ui.multiwidget.api.MultiWidgetApi
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.AbsWidget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.AppLogger

/**
 * Loads the "app-onboarding" quilt page for the tutorial: the first widget's tutorial cards are
 * the slides, those of the later widgets the pages shown on skip.
 */
class OnboardingViewModel(private val api: MultiWidgetApi) : ViewModel() {

    /**
     * hideOnSkip carries the load argument unchanged, and either list can be empty when the page
     * has no matching widgets or cards.
     */
    class Slides(
        val items: ArrayList<TutorialSlide>,
        val onSkip: ArrayList<TutorialSlide>,
        val hideOnSkip: Boolean
    )

    val slides = MutableLiveData<Slides>()
    /**
     * Every load call adds one subscription here, and onCleared disposes all of them together.
     */
    private val disposables = CompositeDisposable()

    /** A replay from the menu ([shouldUseOverrideData]) closes on skip instead of finishing. */
    fun load(shouldUseOverrideData: Boolean) {
        disposables.add(api.fetchOnboardingPage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                val widgets = page.widgets
                // take(1) and drop(1) never throw on short lists. With no widgets both lists are
                // empty, and with one widget only the skip list is empty.
                slides.value = Slides(
                    toSlides(widgets.take(1)),
                    toSlides(widgets.drop(1)),
                    shouldUseOverrideData
                )
            }, { AppLogger.logError(it) }))
    }

    /**
     * Components that are not tutorial cards, and cards with null data, are dropped.
     * Color.parseColor throws IllegalArgumentException on a malformed bgColor. Any button action
     * other than skip or back becomes Next, and the map keys are kept.
     */
    private fun toSlides(widgets: List<AbsWidget>) =
        ArrayList(widgets.flatMap { it.components }.filterIsInstance<TutorialCardComponent>()
            .mapNotNull { it.data }
            .map { data ->
                TutorialSlide(
                    data.title,
                    data.message,
                    data.lottieUrl,
                    Color.parseColor(data.bgColor),
                    data.buttons.orEmpty().mapValues { (_, button) ->
                        when (button.action) {
                            "skip" -> TutorialSlide.Action.Skip(button.title)
                            "back" -> TutorialSlide.Action.Back(button.title)
                            else -> TutorialSlide.Action.Next(button.title)
                        }
                    }
                )
            })

    override fun onCleared() {
        // Disposing here stops pending fetches from setting slides after the ViewModel is gone.
        disposables.dispose()
        super.onCleared()
    }
}
