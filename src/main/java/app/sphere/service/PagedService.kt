package app.sphere.service

/** A service that serves [T] items page by page (the transactions' paging data sources hold one). */
interface PagedService<T>
