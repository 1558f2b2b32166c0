package app.domain

/** The base of the wallet's use cases; flags is given as 0 by most of them and left out by one. */
abstract class UseCase(flags: Int = 0)
