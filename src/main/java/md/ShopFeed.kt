package md

/** The second shop view model's source: the shop repository, as ShopViewModel takes it. */
typealias ShopFeed = shop.ShopRepository
