package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** An address of a profile verified through EmailVerification.verifyEmailByUuid. Times are epoch milliseconds. */
@ApiSerializable
data class EV_ProfileVerifiedEmail(val email: String, val verifiedAt: Long)
