package circlet.platform.client

/**
 * A call that could not reach the server because the connection is down.
 */
class ConnectionException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
