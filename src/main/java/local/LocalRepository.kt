package local

/** The repository of data kept on the device; no screen reads it yet. */
class LocalRepository
