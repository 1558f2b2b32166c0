package storage

/** The base of the data sources that read from this device's own stores rather than the network. */
abstract class LocalSource
