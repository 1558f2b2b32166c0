package app.sections

import android.os.Bundle
import android.view.View
import app.cards.Card2
import app.support.diagnostics.ZendeskAction
import logging.AppLogger
import hm.b_2
import i5.ActionHandler

/**
 * Components default to an empty list; header and tag default to null.
 */
abstract class BaseSection {

    @b_2("type")
    private var type: String? = null

    @b_2("components")
    var components: List<Card2>? = listOf()

    @b_2("header")
    var header: SectionHeader? = null

    @b_2("tag")
    var tag: ZendeskAction? = null

    /**
     * The default draws nothing and only passes a not-supported message to AppLogger.
     */
    open fun bind(view: View, actionHandler: ActionHandler?, data: Bundle?) {
        AppLogger.b("Not supported by ${javaClass.simpleName}")
    }

    @JvmName("componentList")
    fun getComponents() = components

    /**
     * Unlike the section, the header's components default to null.
     */
    class SectionHeader {
        @b_2("title")
        var title: String? = null

        @b_2("subtitle")
        var subtitle: String? = null

        @b_2("components")
        var components: List<Card2>? = null
    }
}
