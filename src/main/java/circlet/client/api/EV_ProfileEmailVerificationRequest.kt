package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A verification mail sent to one of a profile's addresses, answered by EmailVerification.verifyEmailByUuid with its [uuid]. Times are epoch milliseconds. */
@ApiSerializable
data class EV_ProfileEmailVerificationRequest(val email: String, val uuid: String, val sentAt: Long)
