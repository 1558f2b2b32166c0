package app.persistent

import hg.StringResolver

// Neighbours of an element in insertion order; StringResolver.UNSET marks a missing neighbour.
class LinkedPair(
    val previous: Any? = StringResolver.UNSET,
    val next: Any? = StringResolver.UNSET
)
