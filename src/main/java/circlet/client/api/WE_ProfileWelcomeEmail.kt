package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A welcome mail sent to one of a profile's addresses (EmailVerification.resendWelcomeEmail sends it again). Times are epoch milliseconds. */
@ApiSerializable
data class WE_ProfileWelcomeEmail(val email: String, val sentAt: Long)
