package app.sphere.model

/** An item of the wallet's paged lists (SpherePagingFactory). */
class SphereItem
