package cache

/** A value that a repository hands on, from its cache or from the network. */
interface RepositoryResult
