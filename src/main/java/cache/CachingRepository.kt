package cache

import io.reactivex.Maybe
import model.CachedItem

/**
 * Keeps its last read in memory as a Maybe; after a failed read it is set back to an empty Maybe,
 * so that the next read goes to the source again.
 */
class CachingRepository {
    var cached: Maybe<CachedItem> = Maybe.empty()
}
