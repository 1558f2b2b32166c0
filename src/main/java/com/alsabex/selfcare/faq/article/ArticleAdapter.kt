/*
 * Shows help articles as a RecyclerView list, one title row each, and passes a tapped article to
 * the callback given at construction. The list is held through an observable property delegate, so
 * assigning a new list redraws every row via notifyDataSetChanged.
 */
package com.alsabex.selfcare.faq.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.zendesk.model.ZDArticle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ArticleAdapter(val onArticleClick: (ZDArticle) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listDelegate = ArticleListProperty(emptyList(), this)

    var list by listDelegate

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds LabelViewHolder, whatever the
        // view type.
        with(holder as LabelViewHolder) {
            val article = list[position]

            label.text = article.title

            // The listener is set again on each bind, so a recycled row reports the article it now
            // shows, not an earlier one.
            itemView.setOnClickListener {
                onArticleClick(article)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.support_help_listitem, parent, false)

        return LabelViewHolder(view)
    }

    inner class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // views
        val label = itemView.findViewById<TextView>(R.id.support_help_listitem_label)
    }

    class ArticleListProperty(initialValue: List<ZDArticle>,
                             private val adapter: ArticleAdapter) :
        ObservableProperty<List<ZDArticle>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<ZDArticle>, newValue: List<ZDArticle>) {
            adapter.notifyDataSetChanged()
        }
    }
}
