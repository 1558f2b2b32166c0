/*
 * Opens a help article from the support search list: an article click builds an
 * ArticleHtmlFragment holding the id under "article_id" and stacks it over the search screen in
 * the host activity.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import ui.support.SupportHelpListAdapter

internal class ArticleOpenListener(val fragment: SupportSearchFragment) :
    SupportHelpListAdapter.ArticleClickListener {
    override fun onArticleClick(articleId: Long) {

        // Skips the click when the fragment has no activity or isActivityAlive is false, so no
        // transaction is started for it.
        if (fragment.getActivity() != null && fragment.isActivityAlive) {
            val args = Bundle()
            args.putLong("article_id", articleId)

            val articleFragment = ArticleHtmlFragment()
            articleFragment.setArguments(args)
            val activity = fragment.getActivity()
            if (activity != null) {
                val supportFragmentManager = activity.getSupportFragmentManager()
                if (supportFragmentManager != null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    // Using add rather than replace keeps the search fragment underneath, and the
                    // back-stack entry lets Back remove the article and show search again.
                    transaction.add(R.id.help_root_container, articleFragment, "ArticleHtmlFragment")
                    transaction.addToBackStack("ArticleHtmlFragment")
                    transaction.commit()
                }
            }
        }
    }
}
