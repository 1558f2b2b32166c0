package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

/**
 * checked is mutable because the switch writes the user's choice back into it.
 */
class SwitchedOption(val option: Option, var checked: Boolean) : AccountOption(Type.SWITCHED) {

    class SwitchedViewHolder(view: View) : RecyclerView.ViewHolder(view),
        AccountOptionBinder {
        val container = view

        override fun bind(
            accountOption: AccountOption,
            callback: (Option, Bundle, position: Int?) -> Unit
        ) {

            val accountSwitch = accountOption as SwitchedOption
            container.apply {
                findViewById<SwitchCompat>(R.id.swMain).run {
                    text = container.context.getString(accountSwitch.option.label)
                    setOnCheckedChangeListener(null)
                    isChecked = accountSwitch.checked
                    // The new state is stored in the option so a rebind after scrolling shows what
                    // the user chose. The toggle is then reported, the new state under the
                    // option's name, with the row's position.
                    setOnCheckedChangeListener { _, isChecked ->
                        accountOption.checked = isChecked
                        callback(
                            accountOption.option,
                            Bundle().apply { putBoolean(accountOption.option.name, isChecked) },
                            this@SwitchedViewHolder.bindingAdapterPosition
                        )
                    }
                }
            }
        }
    }
}
