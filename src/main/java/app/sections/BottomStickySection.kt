/*
 * Binds the bottom sticky area from the section's first button card, first footer card and first
 * hyperlink card. When all three are missing nothing is touched. Otherwise the stub is inflated if
 * needed, and each control is shown or hidden depending on whether its card carries data. The
 * button fires through ClickAction and the footer through ScreenClickListener.
 */
package app.sections

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import app.cards.HyperlinkCard
import app.cards.TitleActionComponent
import app.cards.TitleOnlyActionComponent
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.au.R
import i5.ActionHandler

class BottomStickySection : BaseSection() {

    override fun bind(view: View, actionHandler: ActionHandler?, data: Bundle?) {
        val buttonComponent = getComponents()?.filterIsInstance<TitleActionComponent>()?.firstOrNull()
        val footerComponent = getComponents()?.filterIsInstance<TitleOnlyActionComponent>()?.firstOrNull()
        val subtitleComponent = getComponents()?.filterIsInstance<HyperlinkCard>()?.firstOrNull()

        if (buttonComponent == null && footerComponent == null && subtitleComponent == null) return

        var stubView = view.findViewById<View>(R.id.stubBottomSticky)

        // The stub is inflated only while the id still resolves to a ViewStub; otherwise the view
        // that was found is used as it is.
        if (stubView is ViewStub) stubView = stubView.inflate()

        val button = stubView.findViewById<Button>(R.id.button)
        val footer = stubView.findViewById<TextView>(R.id.button_text)
        val subtitle = stubView.findViewById<TextView>(R.id.footer_text)

        buttonComponent?.data?.let { buttonData ->
            button.text = buttonData.title
            button.visibility = View.VISIBLE
            // Type 0 ClickAction passes the button card's action together with this bind's Bundle.
            button.setOnClickListener(ClickAction(0, actionHandler, buttonComponent, data))
        } ?: run {
            button.visibility = View.GONE
        }

        footerComponent?.data?.let { footerData ->
            footer.text = footerData.title
            footer.visibility = View.VISIBLE
            footer.setOnClickListener(ScreenClickListener(actionHandler, 2, footerComponent))
        } ?: run {
            footer.visibility = View.GONE
        }

        subtitleComponent?.data?.let { subtitleData ->
            subtitle.text = subtitleData.subtitle
            // The subtitle is made visible only when the text is not blank; otherwise its
            // visibility is left as it was.
            if (!subtitleData.subtitle.isNullOrBlank()) subtitle.visibility = View.VISIBLE
        } ?: run {
            subtitle.visibility = View.GONE
        }
    }
}
