package feedback

/**
 * The Retrofit client of the feedback service (the "base" Retrofit); no screen calls an endpoint of
 * it yet.
 */
interface FeedbackApi
