package runtime

/**
 * Why a server call failed; each kind is optional.
 */
data class FailureInfo(
    val authenticationError: String? = null,
    val securityError: String? = null,
    val validationError: ValidationResult? = null,
    val requestError: String? = null,
    val transportError: String? = null,
    val notFoundError: String? = null
)

/**
 * The text of the failure: the first kind that is set.
 */
fun FailureInfo.message(): String =
    authenticationError
        ?: securityError
        ?: validationError?.errors?.joinToString("; ") { it.message }
        ?: requestError
        ?: transportError
        ?: notFoundError
        ?: "Unknown failure"

/**
 * A message for the user: the failure of a server call, or the exception's own message.
 */
fun Throwable.getFailureMessage(): String =
    (this as? RpcException)?.failure?.message() ?: message ?: this::class.simpleName ?: "Unknown error"
