/*
 * Declares the Retrofit calls that fetch two quilt pages, and the Gson factory that turns their
 * polymorphic JSON into concrete component and widget classes. The companion object is a
 * TypeAdapterFactory. When Gson asks it for an adapter, it checks the requested raw type against
 * three classes. For AbsComponent and AbsWidget it returns a QuiltTypeAdapterFactory adapter that
 * maps label strings to subclasses. For LoyaltyProgress.Status it returns that enum's own adapter.
 * For every other type it returns null, which makes Gson fall back to its other factories. A
 * QuiltResponse therefore only decodes its nested components and widgets when this factory is
 * registered on the Gson instance Retrofit uses.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.api

import io.reactivex.Observable
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.QuiltResponse
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyDisclaimer
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileBottomStickyComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileDropdownComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileElevatedCardImageComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileHeaderCenterComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileHtmlText
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileOneLinerComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TilePromoComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileTextFieldComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TutorialCardComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.CarouselWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.PageWidget
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.TileBottomHorizontalSticky
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.widget.TileBottomStickyWidget
import com.alsabex.api.gson.QuiltTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The paths have no leading slash, so Retrofit resolves them against the configured base URL. Each
 * method returns a cold Observable that emits the parsed QuiltResponse.
 */
interface MultiWidgetApi {
    /**
     * Sends the two VLI headers shared with the loyalty call, and nothing more.
     */
    @GET("quilt/page/app-onboarding")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun fetchOnboardingPage(): Observable<QuiltResponse>

    /**
     * Sends the same two VLI headers as the onboarding call plus Quilt_App_Version: true. That
     * extra header is the only request difference apart from the page path.
     */
    @GET("quilt/page/app-loyalty-v2")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchLoyaltyPage(): Observable<QuiltResponse>

    /**
     * The companion object is a TypeAdapterFactory, so MultiWidgetApi itself can be passed
     * wherever Gson expects a factory.
     */
    companion object : TypeAdapterFactory {
        // This builds a new QuiltTypeAdapterFactory chain on every call. The unchecked casts to
        // TypeAdapter<T> match T only because each branch is taken just when T's raw type is
        // exactly that class.
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // Matching uses equality on the raw class, not assignability. A request for
            // AbsComponent gets the label-based adapter. A request for a concrete subclass such as
            // TileText misses every branch and falls back to Gson's other factories. So only
            // fields declared as the base types are resolved through the labels.
            return when (type.rawType) {
                // Registers 24 component subclasses, each under its own distinct label. To add a
                // component type, register its class here under a label not already used. A label
                // missing from this list has no registered subclass to decode to.
                AbsComponent::class.java -> QuiltTypeAdapterFactory.of(AbsComponent::class.java)
                    .registerSubtype(
                        LoyaltyProgress::class.java,
                        "tile-progress-tracker"
                    )
                    .registerSubtype(
                        TutorialCardComponent::class.java,
                        "tutorial-card-animated"
                    )
                    .registerSubtype(
                        LoyaltyDisclaimer::class.java,
                        "tile-disclaimer"
                    )
                    .registerSubtype(
                        TileRadioComponent::class.java,
                        "tile-image-radio-expandable"
                    )
                    .registerSubtype(
                        TileImageCheckBoxComponent::class.java,
                        "tile-image-text-checkboxed"
                    )
                    .registerSubtype(
                        TileButtonFooterComponent::class.java,
                        "tile-button-footer-deeplinked"
                    )
                    .registerSubtype(
                        TileHorizontalComponent::class.java,
                        "tile-horizontal"
                    )
                    .registerSubtype(
                        TileVerticalTitleComponent::class.java,
                        "tile-vertical-title-subtitle"
                    )
                    .registerSubtype(
                        TileHorizontalTileComponent::class.java,
                        "tile-horizontal-title-subtitle"
                    )
                    .registerSubtype(
                        TileOneLinerComponent::class.java,
                        "tile-one-liner"
                    )
                    .registerSubtype(
                        TilePromoComponent::class.java,
                        "tile-promo-code"
                    )
                    .registerSubtype(
                        TileImageComponent::class.java,
                        "tile-image"
                    )
                    .registerSubtype(
                        TileElevatedCardImageComponent::class.java,
                        "tile-elevated-card-image"
                    )
                    .registerSubtype(
                        TileElevatedCardDetailListComponent::class.java,
                        "tile-elevated-card-detail-list"
                    )
                    .registerSubtype(
                        TileButtonTextComponent::class.java,
                        "tile-button-text"
                    )
                    .registerSubtype(
                        TileActionIconRightComponent::class.java,
                        "tile-action-icon-right"
                    )
                    .registerSubtype(
                        TileButtonComponent::class.java,
                        "tile-button"
                    )
                    .registerSubtype(
                        TileBottomStickyComponent::class.java,
                        "tile-bottom-sticky"
                    )
                    .registerSubtype(
                        TileHeaderCenterComponent::class.java,
                        "tile-header-center"
                    )
                    .registerSubtype(
                        TileTextFieldComponent::class.java,
                        "tile-text-field"
                    )
                    .registerSubtype(
                        TileDropdownComponent::class.java,
                        "tile-dropdown"
                    )
                    .registerSubtype(
                        TileText::class.java,
                        "tile-text"
                    )
                    .registerSubtype(
                        TileHtmlText::class.java,
                        "tile-html-text"
                    )
                    .registerSubtype(
                        TileIconGrid::class.java,
                        "tile-icon-grid"
                    )
                    .create(
                        gson,
                        type
                    ) as TypeAdapter<T>
                // Registers 7 widget subclasses in a separate label space from the components.
                // That is why "bottom-sticky" here and "tile-bottom-sticky" for
                // TileBottomStickyComponent do not collide. Note that
                // "tile-bottom-horizontal-sticky" is a widget despite its tile prefix.
                AbsWidget::class.java -> QuiltTypeAdapterFactory.of(AbsWidget::class.java)
                    .registerSubtype(
                        BorderedListWidget::class.java,
                        "bordered-list"
                    )
                    .registerSubtype(
                        CarouselWidget::class.java,
                        "carousel"
                    )
                    .registerSubtype(
                        PageWidget::class.java,
                        "page"
                    )
                    .registerSubtype(
                        ListWidget::class.java,
                        "list"
                    )
                    .registerSubtype(
                        TileBottomStickyWidget::class.java,
                        "bottom-sticky"
                    )
                    .registerSubtype(
                        TileBottomHorizontalSticky::class.java,
                        "tile-bottom-horizontal-sticky"
                    )
                    .registerSubtype(
                        PageNavWidget::class.java,
                        "page-navigation-bar"
                    )
                    .create(
                        gson,
                        type
                    ) as TypeAdapter<T>
                // The Status enum gets the adapter from its own newTypeAdpter, which replaces the
                // default enum adapter Gson would otherwise use for it.
                LoyaltyProgress.Status::class.java -> LoyaltyProgress.Status.newTypeAdpter() as TypeAdapter<T>
                else -> null
            }
        }
    }
}
