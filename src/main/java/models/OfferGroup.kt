package models

/**
 * One section of a quilt shop page: its title and the offers listed under it.
 */
data class OfferGroup(val id: String?, val header: String?, val items: List<Offer>, val type: String?)
