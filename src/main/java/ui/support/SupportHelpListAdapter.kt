/*
 * Shows article results inside a list row. The outer adapter inflates a row holding a RecyclerView
 * and an empty view, and a nested ArticleAdapter draws one label per article. createView builds
 * the inner adapter once and reuses it for every row, while updateArticles swaps its list and
 * toggles which view shows. Rows are recycled through their tag, so updateArticles changes the
 * holder of the row most recently created or reused.
 */
package ui.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.RewardTrackerOrHelpClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import ui.list.BaseListAdapter

class SupportHelpListAdapter(context: FragmentActivity, callback: ArticleClickListener): BaseListAdapter() {

    private val context: Context = context
    private val callback: ArticleClickListener = callback

    private lateinit var adapter: ArticleAdapter
    private val articles: List<ZDSearchArticle> = emptyList()

    /**
     * Points at the holder from the most recent createView call; updateArticles acts on this
     * holder alone.
     */
    private var itemHolder: ItemHolder? = null

    override fun getLayoutResource(): Int {
        return R.layout.support_help_list
    }

    override fun createView(view: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var row = view
        if(row == null) {
            row = inflater?.inflate(R.layout.support_help_list, parent, false)
            itemHolder = ItemHolder(row)
            row?.tag = itemHolder
        }
        else {
            // A recycled row already carries its holder in its tag, so its views are not looked up
            // again.
            itemHolder = row.tag as ItemHolder
        }
        // Runs on every createView call; the adapter is built only once, so articles passed
        // earlier are kept.
        itemHolder?.apply {
            recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            if (!this@SupportHelpListAdapter::adapter.isInitialized) adapter = ArticleAdapter(articles, callback)
            recyclerView?.adapter = adapter
            // The count check keeps a reused row from stacking another divider each time it is
            // bound.
            recyclerView?.let { if (it.itemDecorationCount == 0) it.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL)) }
        }
        return row
    }

    fun updateArticles(articles: List<ZDSearchArticle>?) {
        // Before createView has built the adapter, new articles are not stored; only the
        // visibility changes apply.
        if(::adapter.isInitialized) {
            adapter.articles = articles?: mutableListOf()
            adapter.notifyDataSetChanged()
        }
        itemHolder?.apply {
            // Only an empty non-null list shows the empty view. A null list shows the list view
            // instead, which then holds no items.
            if (articles != null && articles.isEmpty()) {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
            else {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }

    }

    override fun bindData(model: BaseDataModel?) {

    }

    class ItemHolder(view: View?) {
        /**
         * Both views are null if the row failed to inflate or lacks these ids.
         */
        val recyclerView: RecyclerView? = view?.findViewById(R.id.support_help_list_view)
        val emptyView: View? = view?.findViewById(R.id.support_help_list_empty)
    }

    interface ArticleClickListener {
        fun onArticleClick(id: Long)
    }

    class ArticleAdapter(var articles: List<ZDSearchArticle>, val callback: ArticleClickListener): RecyclerView.Adapter<ArticleViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.support_help_listitem, parent, false)
            return ArticleViewHolder(view)
        }

        override fun getItemCount(): Int {
            return articles.size
        }

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            // position comes from the range set by getItemCount, so it stays inside the current
            // list.
            val item: ZDSearchArticle = articles[position]
            holder.labelView.text = item.title
            // Clicks go through RewardTrackerOrHelpClickListener with this adapter and the article.
            holder.itemView.setOnClickListener(RewardTrackerOrHelpClickListener(this, 1, item))
        }
    }

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView = itemView.findViewById(R.id.support_help_listitem_label)
    }
}
