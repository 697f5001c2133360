package circlet.platform.client

/**
 * An answer came but could not be parsed.
 */
class RpcDeserializerException(cause: Throwable, path: String) : RuntimeException("Failed to parse the answer of $path: ${cause.message}", cause)
