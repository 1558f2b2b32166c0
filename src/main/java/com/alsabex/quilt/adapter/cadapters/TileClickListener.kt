/*
 * Routes clicks by type: 0 and 1 pass an action to a tile or profile delegate's handler, and any
 * other type reports the FAQ category to the adapter's callback.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.ProfileCard
import app.support.model.FaqCategory
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.faq.category.CategoryAdapter

class TileClickListener(
    val target: Any,
    val type: Int,
    val data: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            0 -> (target as AddonTileDelegate)
                .delegate.handleAction(data as Action)

            1 -> (target as TelcoProfileDelegate)
                .delegate.handleAction((data as ProfileCard).data?.helpIcon?.action)

            else -> (target as CategoryAdapter)
                .onCategoryClick.invoke(data as FaqCategory)
        }
    }
}
