/*
 * Shows a mixed list of section headers and selectable contacts in a RecyclerView, and search
 * narrows what is shown. The full list passed in stays as items, while visibleItems holds the rows
 * on screen. The ContactFilter searches the full list and hands its result to a
 * FilterResultListener, which replaces visibleItems and redraws. The item's class sets the row
 * type: ContactType items become section rows and all others become contact rows. Each contact
 * row's checkbox shows the contact's own isSelected flag, so the selection lives in the data and
 * survives view recycling.
 */
package com.alsabex.selfcare.ui.contacts.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.ContactItem
import app.broadcast.ContactType
import app.contacts.filter.ContactFilter
import app.sections.ClickAction
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable

class ContactsBroadcastAdapter(private val context: Context,
                               originalItems: ArrayList<ContactItem>,
                               listener: ContactClickListener):RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Receives the contact behind a row when the user acts on it; only onContactClick must be
     * implemented.
     */
    interface ContactClickListener {
        fun onContactClick(contact:ContactViewable)

        /** A contact unticked from outside the list goes the same way as an unticking tap. */
        fun onContactDeselected(contact: ContactViewable) = onContactClick(contact)
    }

    /**
     * The ids double as RecyclerView view types, read by getItemViewType and matched in
     * onCreateViewHolder.
     */
    enum class RowType(private val id:Int){
        SECTION(0),
        CONTACT(1);

        fun getId():Int{
            return id
        }
    }

    val listener: ContactClickListener = listener

    private val filter:ContactFilter

    /**
     * Rows now shown, starting as a copy of every item; positions and counts index this list, and
     * FilterResultListener replaces its contents after a search.
     */
    val visibleItems = ArrayList<ContactItem>()

    /** Every row, whatever the search filter shows. */
    val items: ArrayList<ContactItem> = originalItems

    init {
        // The filter works over the same list object as items, so it searches every row, not just
        // the rows currently shown.
        filter = ContactFilter(originalItems, FilterResultListener(this))

        visibleItems.clear()
        visibleItems.addAll(originalItems)
    }

    override fun getFilter(): Filter = filter;

    override fun getItemCount() = visibleItems.size

    /**
     * A ContactType gives 0 and anything else gives 1, so onCreateViewHolder inflates a contact
     * layout for every non-section item.
     */
    override fun getItemViewType(position: Int): Int {
        if (visibleItems[position] is ContactType) {
            return RowType.SECTION.getId()
        }
        return RowType.CONTACT.getId()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The item's class, not the view type, picks the binding here; an item of neither class
        // leaves the holder as it was.
        if (visibleItems[position] is ContactViewable) {
            val contact: ContactViewable = visibleItems[position] as ContactViewable
            val viewHolder: ContactViewHolder = holder as ContactViewHolder

            // row level click
            viewHolder.rootView.setOnClickListener(
                DialogActionClickListener(2, holder)
            )

            val name: String = contact.name
            val phoneNumber:String = contact.phoneNumber

            // To Highlight the Search Text
            val nameSpannable: CharSequence? = filter.highlightMatches(name)

            viewHolder.nameText.text = nameSpannable
            // A name of only spaces, such as "  ", trims to empty and hides the line rather than
            // showing a blank gap.
            viewHolder.nameText.visibility = if (TextUtils.isEmpty(name.trim())) View.GONE else View.VISIBLE

            val phoneNumberSpannable: CharSequence? = filter.highlightMatches(phoneNumber)

            viewHolder.phoneText.text = phoneNumberSpannable
            viewHolder.phoneText.visibility =
                if (TextUtils.isEmpty(phoneNumber.trim()))
                    View.GONE
                else
                    View.VISIBLE

            // item level click
            viewHolder.selectCheckBox.setOnClickListener(null)
            // The tick comes from the contact, not the view, so a recycled checkbox shows the
            // right state for its new row.
            viewHolder.selectCheckBox.isChecked = contact.isSelected
            viewHolder.selectCheckBox.setOnClickListener(
                ClickAction(
                    1,
                    contact,
                    holder,
                    this@ContactsBroadcastAdapter
                )
            )
        } else if (visibleItems[position] is ContactType) {
            val contactSectionItem: ContactType = visibleItems[position] as ContactType
            val viewHolder: SectionViewHolder = holder as SectionViewHolder
            viewHolder.sectionNameText.text = contactSectionItem.type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == (RowType.SECTION.getId())) {
            val v = LayoutInflater.from(context).inflate(R.layout.contact_section_item, parent, false)
            SectionViewHolder(v)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.contact_broadcast_list_item, parent, false)
            ContactViewHolder(v)
        }
    }

    class ContactViewHolder(val rootView:View):RecyclerView.ViewHolder(rootView) {
        val nameText : TextView = rootView.findViewById(R.id.contact_broadcast_item_name_txt)
        val phoneText : TextView = rootView.findViewById(R.id.contact_broadcast_item_phone_txt)
        val selectCheckBox : CheckBox = rootView.findViewById(R.id.contact_broadcast_item_status)
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sectionNameText : TextView = itemView.findViewById(R.id.contact_section_name_txt)
    }

}
