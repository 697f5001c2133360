package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** An address mail to the profile bounced from, so nothing more is sent to it until EmailVerification.unblockEmail. Times are epoch milliseconds. */
@ApiSerializable
data class EV_ProfileBlockedEmail(val email: String, val blockedAt: Long)
