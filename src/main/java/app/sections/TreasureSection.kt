/*
 * Binds the treasure area from the section's first BadgeCard and its first button card, and does
 * nothing when both are absent. The layout comes from a stub that is inflated on the first bind.
 * The badge drives a floating button with an icon loaded by Glide, a colour tint, a multi-action
 * click and a count label. The button card supplies a title and a type 0 ClickAction, or the
 * button is hidden when the card has no data.
 */
package app.sections

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import app.cards.BadgeCard
import app.cards.TitleActionComponent
import com.bumptech.glide.Glide
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.selfcare.au.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import i5.ActionHandler

class TreasureSection : BaseSection() {

    override fun bind(view: View, actionHandler: ActionHandler?, data: Bundle?) {

        val badgeCard = getComponents()?.filterIsInstance<BadgeCard>()?.firstOrNull()
        val buttonComponent = getComponents()?.filterIsInstance<TitleActionComponent>()?.firstOrNull()
        if (badgeCard == null && buttonComponent == null) return

        val stub: ViewStub? = view.findViewById(R.id.stubTreasure)
        // A null stub means it was inflated on an earlier bind, so the layout is looked up by its
        // inflated id instead.
        val stubView: View = stub?.inflate() ?: view.findViewById(R.id.stubTreasureInflated)

        badgeCard?.let { card ->
            run {
                val button = stubView.findViewById<FloatingActionButton>(R.id.listen_button)
                val text = stubView.findViewById<TextView>(R.id.textOne)

                button.visibility = View.VISIBLE
                text.visibility = View.VISIBLE

                Glide.with(stubView)
                    .load(card.data.iconUrl)
                    .placeholder(R.drawable.ic_treasure)
                    .into(button)

                button.setOnClickListener(MultiActionClickListener(actionHandler, 1, card))
                // Any exception from parsing the hex string, such as a malformed value, falls back
                // to the resource colour.
                val color = try {
                    Color.parseColor(card.data.colorHex)
                } catch (ignored: Exception) {
                    stubView.context.resources.getColor(R.color.circlesSeconday_03)
                }
                button.backgroundTintList = ColorStateList.valueOf(color)
                val count = card.data.count
                text.text = count.toString()
                // This overrides the VISIBLE set earlier, so the label shows only for positive
                // counts: 0 hides it, and 3 shows "3".
                text.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
        buttonComponent?.let { c ->
            run {
                val button = stubView.findViewById<Button>(R.id.button)

                // The button is hidden when the card has no data, even though the card exists.
                c.data?.let { buttonData ->
                    button.text = buttonData.title
                    button.visibility = View.VISIBLE
                    button.setOnClickListener(ClickAction(0, actionHandler, c, data))
                } ?: run {
                    button.visibility = View.GONE
                }
            }
        }
    }
}
