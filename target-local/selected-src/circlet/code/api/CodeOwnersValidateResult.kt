package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** The outcome of checking a branch's CODEOWNERS file: the errors found, none when it is valid. */
@ApiSerializable
data class CodeOwnersValidateResult(val errors: List<String>)
