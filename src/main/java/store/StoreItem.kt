package store

/** An item that an ItemStore holds as its current value. */
interface StoreItem
