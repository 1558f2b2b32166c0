package app.support

import adapter.DelegateAdapter
import android.content.Context
import android.net.http.SslError
import androidx.appcompat.app.AlertDialog
import com.alsabex.quilt.adapter.cadapters.*
import com.alsabex.quilt.adapter.wadapters.*
import maintenance.MaintenanceRepository
import zendesk.chat.Chat

/** The factory of the quilt pages' list adapters, and the app's way into the chat SDK. */
object AdapterFactory {
    @JvmStatic
    fun chat(): Chat = Chat.INSTANCE

    /** Tells the user that a page's certificate failed; the web view's load stays cancelled. */
    @JvmStatic
    fun showSslErrorDialog(context: Context, error: SslError?) {
        AlertDialog.Builder(context)
            .setMessage(error.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun handleSslError(context: Context, error: SslError?) = showSslErrorDialog(context, error)

    /** The list of a quilt page's widgets, whose cards and actions go to delegate. */
    @JvmStatic
    fun createQuiltAdapter(delegate: MaintenanceRepository): DelegateAdapter = createAdapter(delegate, null)

    /**
     * A list of quilt widgets or components: each item is bound by the first delegate that takes
     * it; a section expander tells expandListener when it is toggled.
     */
    @JvmStatic
    fun createAdapter(delegate: MaintenanceRepository, expandListener: OnToggleListener?) = DelegateAdapter(
        AddonExpandableWidgetAdapter(delegate), CarouselMediumListAdapter(delegate),
        DividerCarouselDelegate(delegate), FooterCarouselDelegate(delegate), GridMaxFiveAdapter(delegate),
        GridMaxTwoExpandableWidgetAdapter(delegate), MaxFourGridDelegate(delegate),
        MaxTwoGridDelegate(delegate), NotificationBannerDelegate(delegate), WidgetListDelegate(delegate),
        AddonSectionAdapter(delegate), AddonTileDelegate(delegate), AddressTileAdapterDelegate(delegate),
        BannerDelegate(delegate), ButtonTileAdapter(delegate), CreditCardTileDelegate(delegate),
        DisclaimerTextDelegate(delegate), ElevatedCardListDelegate(delegate),
        TileElevatedCardListDelegate(delegate), ElevatedImageCardDelegate(delegate),
        HeaderCenterDelegate(delegate), HtmlTextTileAdapter(delegate), ImageActionAdapter(delegate),
        ImageCenterTileAdapter(delegate), ImageTileAdapter(delegate), LegendDelegate(delegate),
        LoyaltyBadgeAdapter(delegate), ManageTileDelegate(delegate), NotificationBannerTileAdapter(delegate),
        PlanDetailDelegate(delegate), PlanHeaderDelegate(delegate), RewardTrackerDelegate(delegate),
        SecondaryDestructiveButtonAdapter(delegate), TelcoDetailDelegate(delegate),
        TelcoDetailsV2Delegate(delegate), TelcoProfileDelegate(delegate),
        TileButtonSecondaryComponentAdapter(delegate), TileElevatedCardTextDelegate(delegate),
        TileHorizontalButtonsAdapter(delegate), TileImageDelegate(delegate), TileNavRightAdapter(delegate),
        TileNavRightElevatedCardDelegate(delegate), TileNotificationComponentAdapter(delegate),
        TileStatusCardDelegate(delegate), TileTextCenterDelegate(delegate), TileTextDelegate(delegate),
        TileTextInfoAdapter(delegate), TileToggleRightHelpDelegate(delegate),
        TileUserGridAdapterDelegate(delegate), ToggleTileAdapter(delegate), UsageInfoCardAdapter(delegate),
        UserBaseCardUsageComponentAdapter(delegate), UserRoamingCardDelegate(delegate),
        UserRoamingCardUsageDelegate(delegate), SectionExpanderAdapter(delegate, expandListener),
        AddonDisclaimerComponentAdapter(), PlanSeparatorAdapter()
    )
}
