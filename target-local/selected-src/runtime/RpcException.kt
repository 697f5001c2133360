package runtime

/**
 * A server call failed with [failure].
 */
open class RpcException(val failure: FailureInfo, val path: String? = null) :
    RuntimeException(failure.message() + (path?.let { " ($it)" } ?: ""))

/** A failed call that may succeed when sent again. */
class RetryableRpcException(failure: FailureInfo, path: String? = null) : RpcException(failure, path)

class RpcTimeoutException(message: String) : RuntimeException(message)

class RpcServerCancellationException(message: String) : RuntimeException(message)

class RpcServerRateLimitedException(message: String) : RuntimeException(message)

open class SignInException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class SignInTimedOutException(message: String) : SignInException(message)
