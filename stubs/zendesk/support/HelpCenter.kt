// Stand-in for the Zendesk Support SDK's help center, which no registry here serves. The help
// center is a remote service that this build cannot reach, so every request reports an error, on the
// main thread, where the SDK delivers its callbacks.
package zendesk.support

import android.os.Handler
import android.os.Looper
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

class ProviderStore {
    private val helpCenter = HelpCenterProvider()

    fun helpCenterProvider(): HelpCenterProvider = helpCenter
}

class HelpCenterProvider {
    private val unreachable = object : ErrorResponse {}
    private val mainThread = Handler(Looper.getMainLooper())

    fun getArticle(articleId: Long, callback: ZendeskCallback<Article>) { mainThread.post { callback.onError(unreachable) } }

    fun searchArticles(search: HelpCenterSearch, callback: ZendeskCallback<List<SearchArticle>>) {
        mainThread.post { callback.onError(unreachable) }
    }
}

class Article(
    val id: Long,
    val title: String?,
    val body: String?,
    val sectionId: Long?,
    val labelNames: List<String>
)

class SearchArticle(val article: Article)

class HelpCenterSearch private constructor(val query: String?, val labelNames: List<String>) {
    class Builder {
        private var query: String? = null
        private var labelNames: List<String> = emptyList()

        fun withQuery(query: String): Builder = apply { this.query = query }

        fun withLabelNames(vararg labelNames: String): Builder = apply { this.labelNames = labelNames.toList() }

        fun build(): HelpCenterSearch = HelpCenterSearch(query, labelNames)
    }
}
