package fallback

/** Told when the server refuses a signed-in session that could not be refreshed. */
interface FallbackHandler {
    fun handle()
}
