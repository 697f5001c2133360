package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** The answer to EmailVerification.verifyEmailByUuid: the address the uuid was sent to and whether it is verified now. */
@ApiSerializable
data class EmailVerificationResult(val email: String, val verified: Boolean)
