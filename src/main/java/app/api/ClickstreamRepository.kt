package app.api

/** The clickstream service's Retrofit interface; the badges screen holds one and calls none of its endpoints. */
interface ClickstreamRepository
