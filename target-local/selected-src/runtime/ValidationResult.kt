package runtime

/**
 * The errors found when checking a request; [parameter] names the field that is wrong, if any.
 */
class ValidationResult(val errors: Array<ValidationError>)

data class ValidationError(val message: String, val parameter: String? = null)
