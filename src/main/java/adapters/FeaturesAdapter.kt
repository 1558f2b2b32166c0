package adapters

/** The travel pass order's feature list uses the wallet product's feature rows. */
typealias FeaturesAdapter = products.ProductAdapter
