package session

/** The body of a logout request. */
class LogoutRequest
