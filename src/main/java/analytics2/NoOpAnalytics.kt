package analytics2

/**
 * Implements Analytics with no members; AnalyticsImpl holds one as common.
 */
class NoOpAnalytics: Analytics
