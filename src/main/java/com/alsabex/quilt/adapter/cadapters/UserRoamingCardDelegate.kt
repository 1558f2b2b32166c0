/*
 * Shows an ImageTextComponent as a roaming card with a title, a description and an image loaded
 * through the repository's request manager. createBinding finds the three child views and throws,
 * naming the absent id, if any of them is missing. bind leaves the views untouched when the
 * component has no data.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import binding.UserRoamingCardBinding
import app.cards.ImageTextComponent
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class UserRoamingCardDelegate(val repository: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int get() = R.layout.quilt_comp_user_roaming_card_default

    override fun isForItem(item: Any): Boolean = item is ImageTextComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        // Returning early on null data keeps whatever text and image a recycled view last showed.
        val data = (item as ImageTextComponent).data ?: return
        (bindingHolder.binding as UserRoamingCardBinding).run {
            title.text = data.title
            repository.requestManager.load(data.imageUrl)
                    .into(image)
            description.text = data.description
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // Id of the view that is looked up last, reported if it is missing
        var missingId = R.id.description
        val description = ViewFinder.findChildViewById(R.id.description, view) as TextView?
        if (description != null) {
            // The image and title lookups use ids from the zendesk.chat R class, while description
            // uses the app's own R.
            missingId = zendesk.chat.R.id.image
            val image = ViewFinder.findChildViewById(zendesk.chat.R.id.image, view) as ImageView?
            if (image != null) {
                missingId = zendesk.chat.R.id.title
                val title = ViewFinder.findChildViewById(zendesk.chat.R.id.title, view) as TextView?
                if (title != null) {
                    // The lookup order, description then image then title, decides which id is
                    // reported when several are missing. The root is cast to ConstraintLayout.
                    return UserRoamingCardBinding(view as ConstraintLayout, description, image, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
