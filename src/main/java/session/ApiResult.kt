package session

/** The answer to a one-time-token submission. */
class ApiResult
