package circlet.platform.api.services

/**
 * Why an arena or a record could not be had.
 */
abstract class ArenasFailureReason {
    open fun print(): String = this::class.simpleName ?: "ArenasFailureReason"

    override fun toString(): String = print()

    object NotFound : ArenasFailureReason()

    class AccessDenied(val message: String? = null) : ArenasFailureReason() {
        override fun print(): String = "AccessDenied" + (message?.let { ": $it" } ?: "")
    }
}
