/*
 * Shows a fixed list of help articles in a RecyclerView, one row per article. Each row shows the
 * article title. Each row also gets a click listener built from the chat help view model, the
 * number 3 and that row's article.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ActionClickListener4
import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.databinding.SimpleContainerBaseBinding
import ui.binding.BoundViewHolder

class ChatHelpFaqAdapter(
    private val chatHelpViewModel: ChatHelpViewModel,
    private val context: FragmentActivity?,
    private val articles: List<ZDArticle>
) : RecyclerView.Adapter<BoundViewHolder>() {
    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: BoundViewHolder, position: Int) {
        val zdArticle = articles[position]
        with(holder) {
            with(binding)
            {
                // The listener is rebuilt on every bind, so a recycled row never keeps the click
                // target of the article it showed before.
                containerLayout.setOnClickListener(ActionClickListener4(chatHelpViewModel, 3, zdArticle))
                contentText.text = zdArticle.title

            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return BoundViewHolder(
            SimpleContainerBaseBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}
