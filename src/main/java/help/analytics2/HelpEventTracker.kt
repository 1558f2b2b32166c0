/*
 * Declares the help-screen analytics contract, one method per user action or screen view, each
 * taking only the ids, names and flags that event records, so screens can report events without
 * touching logging backends.
 */
package help.analytics2

interface HelpEventTracker {
    fun trackHelpTelcoViewed()
    fun trackButtonClick(itemName: String)
    fun trackDynamicFaqClick(id: Long, idType: String)
    fun trackNeedMoreClick(articleId: Long, articleName: String)
    fun trackSearchResults(results: ArrayList<String>)
    fun trackSearchSubmit(searchId: String)
    fun trackCategoryListViewed(isManualEntry: Boolean)
    fun trackSearchClick()
    fun trackCategoryClick(categoryId: Long, name: String, isManualEntry: Boolean)
    fun trackArticleClick(articleId: Long, name: String, isManualEntry: Boolean)
    fun trackSectionClick(sectionId: Long, name: String, isManualEntry: Boolean)
    fun trackArticlePageViewed()
    fun trackContactUsClick()
    fun trackSectionListViewed(isManualEntry: Boolean)
}
