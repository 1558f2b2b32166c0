package analytics2

/**
 * Implements Analytics2 with no members; AnalyticsImpl holds one as common.
 */
class NoOpAnalytics: Analytics2
