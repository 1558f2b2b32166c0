package com.alsabex.api.adapter;

import app.cards.ActionImageCard;
import app.cards.ActionTitleCardComponent;
import app.cards.ActionTitleComponent;
import app.cards.BadgeCard;
import app.cards.BaseCard;
import app.cards.DetailsListComponent;
import app.cards.DualButtonCard;
import app.cards.ExpandableImageCard;
import app.cards.GaugeComponent;
import app.cards.GaugeDetailComponent;
import app.cards.HelpToggleCard;
import app.cards.HyperlinkCard;
import app.cards.IconActionCard;
import app.cards.IconCard;
import app.cards.IconTitleComponent;
import app.cards.ImageActionCard;
import app.cards.ImageCard;
import app.cards.ImageIdCard;
import app.cards.ImageTextCard;
import app.cards.ImageTextComponent;
import app.cards.InfoCard;
import app.cards.LegendCard;
import app.cards.NotificationCard;
import app.cards.ProfileCard;
import app.cards.SectionCard;
import app.cards.TextCard;
import app.cards.TileElevatedCardImageComponent;
import app.cards.TileElevatedCardListComponent;
import app.cards.DescriptionCard;
import app.cards.PlanSeparatorCard;
import app.cards.TitleActionComponent;
import app.cards.TitleCard;
import app.cards.HeaderCenterCard;
import app.cards.TitleDescriptionCard;
import app.cards.TitleHelpCard;
import app.cards.TitleOnlyActionComponent;
import app.cards.TitleOnlyComponent;
import app.cards.TitleSubtitleCard;
import app.cards.HtmlTextCard;
import app.cards.ToggleWarningCard;

import app.sections.AddonItem;
import app.sections.BannerSection;
import app.sections.BaseSection;
import app.sections.BottomStickySection;
import app.sections.CarouselSection;
import app.sections.ConfigurableSection;
import app.sections.DividerSection;
import app.sections.FooterSection;
import app.sections.GridSection;
import app.sections.ImageSection;
import app.sections.ListSection;
import app.sections.ProgressSection;
import app.sections.SpacerSection;
import app.sections.TreasureSection;
import app.sections.TreasureSectionAlt;

import com.alsabex.api.gson.QuiltTypeAdapterFactory;
import com.alsabex.quilt.repo.model.components.AddonTile;
import com.alsabex.quilt.repo.model.components.ManageTile;
import com.alsabex.quilt.repo.model.components.TelcoDetail;
import com.alsabex.quilt.repo.model.components.TelcoDetailCard;
import com.alsabex.quilt.repo.model.components.TileHorizontalButtons;
import com.alsabex.quilt.repo.model.components.TileProgressTracker;
import com.alsabex.quilt.repo.model.components.TileRewardTracker;
import com.alsabex.quilt.repo.model.components.TileStatusCard;
import com.alsabex.quilt.repo.model.components.TileUsageInfoCard;
import com.alsabex.quilt.repo.model.components.TileUserGrid;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Picks a subclass from the JSON "type" value, for BaseSection and BaseCard only.
 */
public final class WidgetComponentAdapter implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The match is on the exact raw type. A field declared as a subclass, such as GridSection,
        // does not go through this dispatch.
        if (rawType == BaseSection.class) {
            // Each string is the wire value of "type", and this table alone ties it to a class;
            // the class name plays no part. Renaming a label stops payloads that use the old value
            // from mapping to that class. Each label here is given to exactly one subclass.
            return QuiltTypeAdapterFactory.of(BaseSection.class, "type")
                    .registerSubtype(AddonItem.class, "addon-expandable")
                    .registerSubtype(BottomStickySection.class, "bottom-sticky")
                    .registerSubtype(TreasureSection.class, "bottom-sticky-floating")
                    .registerSubtype(ImageSection.class, "carousel-medium")
                    .registerSubtype(CarouselSection.class, "grid-max-five")
                    .registerSubtype(BannerSection.class, "grid-max-four")
                    .registerSubtype(ConfigurableSection.class, "grid-max-two")
                    .registerSubtype(ProgressSection.class, "grid-max-two-expandable")
                    .registerSubtype(ListSection.class, "notification-banner")
                    .registerSubtype(GridSection.class, "page-navigation-bar")
                    .registerSubtype(SpacerSection.class, "list")
                    .registerSubtype(TreasureSectionAlt.class, "right-bottom-floating")
                    .registerSubtype(FooterSection.class, "roaming-card-base")
                    .registerSubtype(DividerSection.class, "user-base-card")
                    .create(gson, typeToken);
        }
        // BaseCard subtypes come from several packages; each label below maps to exactly one of them.
        // Keep this list in step with the "type" values the payloads carry.
        if (rawType == BaseCard.class) {
            return QuiltTypeAdapterFactory.of(BaseCard.class, "type")
                    .registerSubtype(TitleCard.class, "addon-disclaimer")
                    .registerSubtype(SectionCard.class, "addon-section")
                    .registerSubtype(AddonTile.class, "addon-tile")
                    .registerSubtype(BadgeCard.class, "floating-button")
                    .registerSubtype(LegendCard.class, "legend")
                    .registerSubtype(ManageTile.class, "manage-tile")
                    .registerSubtype(TelcoDetailCard.class, "plan-detail")
                    .registerSubtype(TextCard.class, "plan-header")
                    .registerSubtype(PlanSeparatorCard.class, "plan-separator")
                    .registerSubtype(ExpandableImageCard.class, "section-expander")
                    .registerSubtype(TelcoDetail.class, "telco-detail")
                    .registerSubtype(ImageTextCard.class, "telco-detail-v2")
                    .registerSubtype(IconCard.class, "tile-action-icon-right")
                    .registerSubtype(TitleHelpCard.class, "tile-address")
                    .registerSubtype(ImageIdCard.class, "tile-banner")
                    .registerSubtype(TitleActionComponent.class, "tile-button")
                    .registerSubtype(ActionTitleComponent.class, "tile-button-secondary")
                    .registerSubtype(ActionTitleCardComponent.class, "tile-button-secondary-destructive")
                    .registerSubtype(TitleOnlyActionComponent.class, "tile-button-text")
                    .registerSubtype(IconTitleComponent.class, "tile-credit-card")
                    .registerSubtype(TitleOnlyComponent.class, "tile-disclaimer-left")
                    .registerSubtype(DetailsListComponent.class, "tile-elevated-card-detail-list")
                    .registerSubtype(TileElevatedCardImageComponent.class, "tile-elevated-card-image")
                    .registerSubtype(TileElevatedCardListComponent.class, "tile-elevated-card-details")
                    .registerSubtype(TitleDescriptionCard.class, "tile-elevated-card-text")
                    .registerSubtype(HeaderCenterCard.class, "tile-header-center")
                    .registerSubtype(TileHorizontalButtons.class, "tile-horizontal-buttons")
                    .registerSubtype(HtmlTextCard.class, "tile-html-text")
                    .registerSubtype(ImageActionCard.class, "tile-image")
                    .registerSubtype(ImageCard.class, "tile-image-center")
                    .registerSubtype(ActionImageCard.class, "tile-image-padding")
                    .registerSubtype(InfoCard.class, "tile-nav-right")
                    .registerSubtype(NotificationCard.class, "tile-nav-right-elevated-card")
                    .registerSubtype(DualButtonCard.class, "tile-notification")
                    .registerSubtype(DescriptionCard.class, "tile-notification-banner")
                    .registerSubtype(TileProgressTracker.class, "tile-progress-tracker")
                    .registerSubtype(TileRewardTracker.class, "tile-reward-tracker")
                    .registerSubtype(TileStatusCard.class, "tile-status-card")
                    .registerSubtype(ProfileCard.class, "tile-telco-profile")
                    .registerSubtype(TitleSubtitleCard.class, "tile-text")
                    .registerSubtype(HyperlinkCard.class, "tile-text-center")
                    .registerSubtype(IconActionCard.class, "tile-text-info")
                    .registerSubtype(ToggleWarningCard.class, "tile-toggle-right")
                    .registerSubtype(HelpToggleCard.class, "tile-toggle-right-help")
                    .registerSubtype(TileUsageInfoCard.class, "tile-usage-info-card")
                    .registerSubtype(TileUserGrid.class, "tile-user-grid")
                    .registerSubtype(GaugeComponent.class, "user-base-card-usage")
                    .registerSubtype(ImageTextComponent.class, "user-roaming-card-default")
                    .registerSubtype(GaugeDetailComponent.class, "user-roaming-card-usage")
                    .create(gson, typeToken);
        }
        // Gson treats null as "not handled here" and asks the next registered factory. All other
        // types, including subclasses of the two bases, are handled that way.
        return null;
    }
}
