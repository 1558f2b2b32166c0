package api

/**
 * The Retrofit client that ModelHolder keeps for the telco repository (the "base" Retrofit); no
 * screen calls an endpoint of it yet.
 */
interface ClientApi
