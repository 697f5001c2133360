package runtime.validation

import runtime.FailureInfo

/** A request parameter failed validation; [failure] carries the validation result. */
class ParameterValidationException(val failure: FailureInfo) :
    RuntimeException(failure.validationResult?.errors?.joinToString("; ") { it.message } ?: "Validation failed")
