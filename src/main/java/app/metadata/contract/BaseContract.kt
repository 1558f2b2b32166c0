package app.metadata.contract

/** Root of the metadata contracts. */
interface BaseContract
