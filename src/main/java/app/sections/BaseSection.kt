/*
 * Base for screen sections that Gson fills from JSON keys: a type, child cards, an optional header
 * and a tag. Subclasses override bind to draw their cards into a view, and the default bind only
 * logs that binding is unsupported.
 */
package app.sections

import android.os.Bundle
import android.view.View
import app.cards.BaseCard
import app.support.diagnostics.ZendeskAction
import logging.AppLogger
import com.google.gson.annotations.SerializedName
import i5.ActionHandler

abstract class BaseSection {

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("components")
    var components: List<BaseCard>? = listOf()

    @SerializedName("header")
    var header: SectionHeader? = null

    @SerializedName("tag")
    var tag: ZendeskAction? = null

    open fun bind(view: View, actionHandler: ActionHandler?, data: Bundle?) {
        AppLogger.b("Not supported by ${javaClass.simpleName}")
    }

    /**
     * Renamed on the JVM because the components property already produces a getComponents getter.
     */
    @JvmName("componentList")
    fun getComponents() = components

    class SectionHeader {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        @SerializedName("components")
        var components: List<BaseCard>? = null
    }
}
