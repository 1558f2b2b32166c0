/*
 * Writes page models into an android.os.Parcel and reads them back through their CREATOR. It
 * checks that a page's widget list keeps each widget's concrete class, and that a navigation
 * widget keeps its header title.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.model

import android.app.Application
import android.os.Parcel
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.header.Header
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.CarouselWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.PageWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A page kept in a Parcel (saved state, an intent's extra) comes back with its widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuiltResponseTest {
    @Test
    fun aPageReadBackFromAParcelKeepsItsWidgets() {
        val parcel = Parcel.obtain()
        QuiltResponse().apply { widgets = listOf(PageWidget(), CarouselWidget()) }.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is rewound to 0 for CREATOR to read from
        // the first byte.
        parcel.setDataPosition(0)
        val widgets = QuiltResponse.CREATOR.createFromParcel(parcel).widgets
        // Comparing classes checks that each widget is rebuilt as its own subtype, in the order
        // written.
        assertEquals(listOf(PageWidget::class.java, CarouselWidget::class.java), widgets.map { it.javaClass })
    }

    @Test
    fun aNavigationBarReadBackFromAParcelKeepsItsTitle() {
        val parcel = Parcel.obtain()
        PageNavWidget().apply { header = Header().apply { title = "Quests" } }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals("Quests", PageNavWidget.CREATOR.createFromParcel(parcel)?.header?.title)
    }
}
