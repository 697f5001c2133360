package runtime.validation

import runtime.FailureInfo
import runtime.RpcException

/** A request parameter failed validation; [failure] carries the validation result. */
class ParameterValidationException(failure: FailureInfo) : RpcException(failure)
