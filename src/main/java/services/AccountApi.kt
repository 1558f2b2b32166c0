package services

/**
 * The Retrofit client of the account services (the "base" Retrofit); no screen calls an endpoint of
 * it yet.
 */
interface AccountApi
