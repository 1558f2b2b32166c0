package androidx.compose.animation.core;

/**
 * The campaign events screen's tracker; the screen creates it and calls nothing on it.
 */
public final class CampaignEventsTracker {
}
