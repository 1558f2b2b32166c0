package pd

/**
 * What a shop tab reports when its purchase flow completes.
 */
class ShopEvent
