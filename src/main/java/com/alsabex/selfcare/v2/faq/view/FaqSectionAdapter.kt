/*
 * Shows FAQ sections and their articles as one flat list, where each SectionListData's resId
 * chooses its row layout. Section rows show the expanded state through their background colour and
 * arrow rotation. A tap on a section goes to a SectionClickListener, which receives this adapter,
 * the bound position and the item. Article rows hand their click to the dispatching listener with
 * the item, the constant 5 and this adapter. The public items list is read directly for the item
 * count, the view type and binding.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ActionClickListener4 as DispatchingActionClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import app.databinding.RowNestedArticlesLayoutBinding as RowNestedArticlesBinding
import app.databinding.RowSectionsListLayoutBinding as RowSectionsListBinding
import ui.binding.BindingHolder
import app.support.model2.SectionListData

class FaqSectionAdapter constructor(
  val items: ArrayList<SectionListData>,
  val viewModel: FaqViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    private const val VIEW_TYPE = 0
  }

  inner class NestedArticleHolder constructor(
    binding: RowNestedArticlesBinding
  ) :
    BindingHolder<RowNestedArticlesBinding, SectionListData>(binding) {

    override fun bind(
      position: Int,
      value: SectionListData
    ) {
      val sectionValue = value
      binding.articleTitle.text = sectionValue.text

      binding.articleContainer.setOnClickListener(
        DispatchingActionClickListener(
          sectionValue,
          5,
          this@FaqSectionAdapter
        )
      )

    }
  }
  inner class SectionHolder constructor(
    binding: RowSectionsListBinding
  ) :
    BindingHolder<RowSectionsListBinding, SectionListData>(binding) {

    override fun bind(
      position: Int,
      value: SectionListData
    ) {

      // Expanded sections get the tinted colour and collapsed ones white; the colour resource is
      // loaded as a drawable.
      binding.sectionContainer.background = if (value.expanded) {
        ResourcesCompat.getDrawable(binding.sectionContainer.resources,
            R.color.circlesPrimary_t20, null)
      } else {
        ResourcesCompat.getDrawable(binding.sectionContainer.resources, R.color.white,
            null)
      }
      // The arrow turns to 270 degrees when expanded and 90 degrees when collapsed.
      binding.arrowIcon.rotation = if (value.expanded) {
        270f
      } else {
        90f
      }
      binding.sectionTitle.text = value.text
      // The position is captured at bind time, so moving items without rebinding leaves the
      // listener holding the old index.
      binding.sectionContainer.setOnClickListener(SectionClickListener(
          this@FaqSectionAdapter,
          position,
          value
      ))
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // viewType is the layout id returned by getItemViewType; any other value throws
    // IllegalStateException.
    return when (viewType) {
      R.layout.row_sections_list_layout -> SectionHolder(
          RowSectionsListBinding.inflate(
              inflater,
              parent, false
          )
      )
      R.layout.row_nested_articles_layout -> NestedArticleHolder(
          RowNestedArticlesBinding.inflate(
              inflater,
              parent, false
          )
      )
      else -> throw IllegalStateException("")
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    (holder as BindingHolder<*, SectionListData>).bind(position, items[position])
  }

  override fun getItemViewType(position: Int): Int {
    // Each item's resId doubles as its view type, so it must be one of the two row layouts above.
    return items[position].resId
  }

  override fun getItemCount(): Int {
    return items.size
  }
}
