package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

/** A role of the profile and whether it requires two-factor authentication (TwoFactorAuthentications). */
@ApiSerializable
data class Profile2FARequirement(val roleId: String, val roleName: String, val required: Boolean)
