/*
 * Shows a list of AccountOption items in a RecyclerView, with one row layout per option type.
 * getItemViewType turns each option's type enum into its ordinal, onCreateViewHolder maps that
 * ordinal back to a layout and holder, and onBindViewHolder hands the option and the
 * onOptionAction callback to the holder's bind. The options list is replaced from outside the
 * adapter. setBiometricEnabled changes the matching switch option in place and refreshes only that
 * row.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.ActionsOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SectionOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchedOption
import app.sphere.SpherePrefs

/**
 * onOptionAction is never called here; it is passed to every holder on bind, so each row decides
 * when to report an option, a Bundle and an optional extra value.
 */
class AccountOptionsAdapter(
    val spherePreferences: SpherePrefs,
    val onOptionAction: (option: AccountOption.Option, bundle: Bundle, extra: Int?) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
    
    /**
     * List of current options.
     */
     var options: List<AccountOption> = emptyList()

    /** The wallet store, read for the biometric switch's state. */
    val biometricSettings get() = spherePreferences
     
     /**
      * Finds the first SwitchedOption whose option is BIOMETRIC_ENABLED. If the list has none,
      * nothing changes and no notification is sent. Otherwise its checked flag is set in place and
      * only that row's index is notified, so the other rows are not rebound.
      */
     fun setBiometricEnabled(enabled: Boolean) {
        val option = options
            .find { it is SwitchedOption && it.option == AccountOption.Option.BIOMETRIC_ENABLED } as SwitchedOption?
        if(option != null) {
            option.checked = enabled
            notifyItemChanged(options.indexOf(option))
        }
     }
    
    override fun getItemCount() = options.size
    
    override fun getItemViewType(position: Int): Int {
        // Both this method and onCreateViewHolder use the enum ordinal, so reordering the Type
        // constants changes the numbers but keeps the two sides in step.
        return options[position].type.ordinal
    }
    
    /**
     * The cast relies on every holder built in onCreateViewHolder being an AccountOptionBinder; a
     * holder that is not one fails here with a ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as AccountOption.AccountOptionBinder).bind(options[position], onOptionAction)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Matches the view type back to its Type constant. For example, a SECTION option yields
        // SECTION.ordinal and gets the section layout and holder. Inflating with attachToRoot
        // false leaves it to the RecyclerView to attach the row.
        return when {
            viewType == AccountOption.Type.CARD.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_card, parent, false)
                CardOption.CardViewHolder(view)
            }
            viewType == AccountOption.Type.ACTIONS.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_actions, parent, false)
                ActionsOption.ActionsViewHolder(view)
            }
            viewType == AccountOption.Type.SECTION.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_section, parent, false)
                SectionOption.SectionViewHolder(view)
            }
            viewType == AccountOption.Type.BASIC.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_simple, parent, false)
                BasicOption.BasicViewHolder(view)
            }
            viewType == AccountOption.Type.SWITCHED.ordinal -> {
                val view = inflater.inflate(R.layout.item_sphere_mngacct_switched, parent, false)
                SwitchedOption.SwitchedViewHolder(view)
            }
            else -> {
                // Any Type constant without a branch above ends up here, so adding a type to the
                // enum needs a matching branch.
                throw RuntimeException("Invalid viewType passed, have you used the enum?")
            }
        }
    }
    
}
