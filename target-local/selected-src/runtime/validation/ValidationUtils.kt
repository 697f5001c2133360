package runtime.validation

import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult

/**
 * Wraps the single message into a one-error result; the return type Nothing means callers need no
 * code after this call.
 */
fun validationError(message: String, parameter: String? = null): Nothing =
    validationError(validationResult(message, parameter))

fun validationError(errors: Collection<ValidationError>): Nothing =
    validationError(ValidationResult(errors.toTypedArray()))

/**
 * Every overload ends here, so all validation failures surface as ParameterValidationException.
 */
fun validationError(validationResult: ValidationResult): Nothing =
    throw ParameterValidationException(FailureInfo(validationError = validationResult))

fun validationResult(message: String, parameter: String? = null): ValidationResult =
    ValidationResult(arrayOf(ValidationError(message, parameter)))
