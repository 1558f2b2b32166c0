/*
 * Routes clicks from several list adapters through one listener type. The integer kind chosen at
 * construction decides which owner and payload types onClick casts to, and what it then does with
 * them. Kinds 0 and 1 pass an Action to the owner's delegate. Kind 2 pushes a navigation event
 * onto the settings view model. Any other kind reports a transaction row click.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import app.settings.items.SettingAboutItem
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.settings.view.SettingsAboutAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.TransactionsRecyclerAdapter as TransactionAdapter

/**
 * owner and payload must match the types that the kind's branch casts to; a mismatch throws
 * ClassCastException when the view is clicked, not when the handler is built.
 */
class ClickHandler(
    val owner: Any,
    val kind: Int,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val owner = owner as ManageTileDelegate
                val action: Action = payload as Action
                owner.delegate.handleAction(action)
            }
            1 -> {
                val owner = owner as TileTextCenterDelegate
                val action: Action = payload as Action
                owner.delegate.handleAction(action)
            }
            2 -> {
                val owner = owner as SettingsAboutAdapter
                val item: SettingAboutItem = payload as SettingAboutItem
                val viewModel: SettingsViewModel = owner.viewModel
                val bundle = Bundle()
                bundle.putBoolean("IS_FROM_SETTINGS", true)
                viewModel.uiEvents.onNext(SettingsViewModel.UiEvent.Navigate(item.settingsId, bundle))
            }
            else -> {
                // Every kind besides 0, 1 and 2 lands here, for example kind 3 or -1.
                val owner = owner as TransactionAdapter
                val holder: TransactionAdapter.TransactionHolder = payload as TransactionAdapter.TransactionHolder
                // The position is read at click time and can be NO_POSITION (-1) if the row is
                // being removed; the transaction is then null.
                owner.onClick.invoke(
                    owner.currentList?.getOrNull(holder.getAdapterPosition()),
                    holder.getAdapterPosition(),
                )
            }
        }
    }

}
