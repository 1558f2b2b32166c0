/*
 * Implements the help analytics contract by sending each event to the instrumentation logger (or,
 * for the search tap, the analytics logger), to the CleverTap utilities, or to both. Category,
 * section, article, need-more and contact-us events build an insertion-ordered string map and may
 * append an A/B test tag read from the injected remote-config object. The Android context is used
 * only by search-results logging to resolve strings. No state is kept between calls, so methods
 * can be called in any order.
 */
package help.analytics2

import android.content.Context
import analytics.AnalyticsLogger
import com.alsabex.fbrc.FaqChatFlowRevampRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import app.instrumentation.model.InstrumentationLogger
import strings.StringResolver

// note: all events use owner CX
class HelpTracker(
    private val context: Context,
    private val chatFlowRevampRC: FaqChatFlowRevampRC
) : HelpEventTracker {

    /**
     * Logs the help page view to both backends, with no parameter map and no A/B tag.
     */
    override fun trackHelpTelcoViewed() {
        InstrumentationLogger.logResourceEvent(
            R.string.help_page_id,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
        ClevertapUtils.logHelpTelcoViewed(Item.HelpTelco, Owner.CX, null)
    }

    /**
     * Only CleverTap records button clicks; the caller's item name sits in the properties map
     * beside a fixed "Help Page" location.
     */
    override fun trackButtonClick(itemName: String) {
        ClevertapUtils.logButtonClicked(
            Item.Button,
            Owner.CX,
            null,
            mapOf(
                "Item Location" to "Help Page",
                "Item Name" to itemName
            )
        )
    }

    /**
     * The id is sent as a decimal string, and the identifier type is idType prefixed with a fixed
     * literal, so idType "Article" yields that literal followed by "Article".
     */
    override fun trackDynamicFaqClick(id: Long, idType: String) {
        InstrumentationLogger.logResourceEvent(
            R.string.dynamic_faq_id,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf(R.string.help_page_id),
            mapOf(
                "identifier" to id.toString(),
                "identifierType" to "zendesk" + idType
            )
        )

        ClevertapUtils.logItemClick(Item.HelpDynamicFaq, Owner.CX, null, 12)
    }

    override fun trackNeedMoreClick(articleId: Long, articleName: String) {
        val params = linkedMapOf(
            "articleId" to articleId.toString(),
            "articleName" to articleName
        )
        // Passing true means this event always carries the ab_test entry.
        params.addAbTestParam(true)
        InstrumentationLogger.logResourceEvent(
            R.string.help_need_more,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf(R.string.help_article_page_html),
            params
        )
        ClevertapUtils.logItemClick(Item.HelpNeedMore, Owner.CX, null, 12)
    }

    /**
     * Resolves its strings through the context and uses sendEvent with an array of maps, one per
     * result; results ["a", "b"] give two maps, and an empty list still sends the event with an
     * empty array and still logs the CleverTap click.
     */
    override fun trackSearchResults(results: ArrayList<String>) {
        InstrumentationLogger.sendEvent(
            context.getString(R.string.help_search_results),
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            StringResolver.listOf(context.getString(R.string.help_page_id)),
            results.map {
                mapOf(
                    "identifierId" to it,
                    "identifierType" to ViewIdentifierType.helpSearchResult.name
                )

            }.toTypedArray()
        )
        ClevertapUtils.logItemClick(Item.SearchResult, Owner.CX, null, 12)
    }

    /**
     * The caller's search id is logged as identifierId, typed with the helpSearch enum name.
     */
    override fun trackSearchSubmit(searchId: String) {
        InstrumentationLogger.logResourceEvent(
            R.string.help_search_submit,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf(R.string.help_page_id),
            mapOf(
                "identifierId" to searchId,
                "identifierType" to ViewIdentifierType.helpSearch.name
            )
        )
        ClevertapUtils.logItemClick(Item.SearchSubmit, Owner.CX, null, 12)
    }

    override fun trackCategoryListViewed(isManualEntry: Boolean) {
        // Starts from an empty map, so when isManualEntry is false the event is logged with an
        // empty map rather than null.
        val params = LinkedHashMap<String, String>()
        params.addAbTestParam(isManualEntry)
        InstrumentationLogger.logResourceEvent(
            R.string.help_category_id,
            24,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            params
        )
    }

    /**
     * The help page id and the search-click id go to logNestedEvent as two separate resource ids,
     * with no parameter map.
     */
    override fun trackSearchClick() {
        AnalyticsLogger.logNestedEvent(
            R.string.help_page_id,
            R.string.help_search_click,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        ClevertapUtils.logItemClick(Item.SearchClick, Owner.CX, null, 12)
    }

    override fun trackCategoryClick(categoryId: Long, name: String, isManualEntry: Boolean) {
        // linkedMapOf returns a LinkedHashMap, which the A/B helper needs, and keeps id, then
        // name, then any ab_test entry in insertion order.
        val params = linkedMapOf(
            "categoryId" to categoryId.toString(),
            "categoryName" to name
        )
        params.addAbTestParam(isManualEntry)
        InstrumentationLogger.logResourceEvent(
            R.string.help_category_click,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf(R.string.help_category_id),
            params
        )
        ClevertapUtils.logItemClick(Item.HelpCategoryClick, Owner.CX, null, 12)
    }

    override fun trackArticleClick(articleId: Long, name: String, isManualEntry: Boolean) {
        val params = linkedMapOf(
            "articleId" to articleId.toString(),
            "articleName" to name
        )
        params.addAbTestParam(isManualEntry)
        InstrumentationLogger.logResourceEvent(
            R.string.help_article_click,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf(R.string.help_article_page_id),
            params
        )
        ClevertapUtils.logItemClick(Item.HelpArticleClick, Owner.CX, null, 12)
    }

    override fun trackSectionClick(sectionId: Long, name: String, isManualEntry: Boolean) {
        // Sections are logged under subcategory keys, so reports see subcategoryId and
        // subcategoryName.
        val params = linkedMapOf(
            "subcategoryId" to sectionId.toString(),
            "subcategoryName" to name
        )
        params.addAbTestParam(isManualEntry)
        InstrumentationLogger.logResourceEvent(
            R.string.help_section_click,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf(R.string.help_section_id),
            params
        )
        ClevertapUtils.logItemClick(Item.HelpSectionClick, Owner.CX, null, 12)
    }

    /**
     * Article views go only to the instrumentation logger with no parameters, so no A/B tag is
     * attached.
     */
    override fun trackArticlePageViewed() {
        InstrumentationLogger.logResourceEvent(
            R.string.help_article_page_id,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            null
        )
    }

    override fun trackContactUsClick() {
        // True is passed unconditionally, so contact-us clicks always carry the ab_test entry.
        val params = LinkedHashMap<String, String>()
        params.addAbTestParam(true)
        InstrumentationLogger.logResourceEvent(
            R.string.help_contact_us,
            8,
            UserAction.click,
            ViewIdentifierType.uuid,
            StringResolver.listOf((R.string.help_page_id)),
            params
        )
        ClevertapUtils.logItemClick(Item.HelpContactUs, Owner.CX, null, 12)
    }

    override fun trackSectionListViewed(isManualEntry: Boolean) {
        // Mirrors the category list view: an empty map, the A/B tag only for manual entry, and no
        // CleverTap event.
        val params = LinkedHashMap<String, String>()
        params.addAbTestParam(isManualEntry)
        InstrumentationLogger.logResourceEvent(
            R.string.help_section_id,
            24,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            params
        )
    }

    // Adds the chat revamp A/B test tag when requested
    private fun LinkedHashMap<String, String>.addAbTestParam(isManualEntry: Boolean) {
        // When false the map is left unchanged; when true the payload's abTest value is used, or
        // "chat_revamp" if it is null, and put replaces any earlier ab_test key.
        if (isManualEntry) {
            put(
                "ab_test",
                chatFlowRevampRC.faqChatFlowRevampPayload.abTest ?: "chat_revamp"
            )
        }
    }
}
