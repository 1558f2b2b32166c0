/*
 * A no-argument callback that passes the gauge's tooltip action, which may be null, to the roaming
 * delegate repository's handleAction.
 */
package com.alsabex.quilt.adapter.cadapters

import app.cards.GaugeComponent

internal class UserRoamingCardUsageTooltipAction(
    private val delegate: UserRoamingCardUsageDelegate,
    private val item: GaugeComponent.Data.Gauge,
) : () -> Unit {
    override fun invoke() {
        delegate.repository.handleAction(
            item.tooltip?.action
        )
    }
}
