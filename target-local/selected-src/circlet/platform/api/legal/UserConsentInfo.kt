package circlet.platform.api.legal

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether and when the current user gave a consent.
 */
@ApiSerializable
data class UserConsentInfo(val consent: UserConsent, val given: Boolean, val givenAt: Long?)
