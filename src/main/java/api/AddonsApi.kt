package api

/**
 * Retrofit service that Koin builds on the base client. No screen calls it, so it declares no
 * endpoint.
 */
interface AddonsApi
