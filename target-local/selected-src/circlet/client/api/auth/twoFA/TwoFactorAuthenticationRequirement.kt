package circlet.client.api.auth.twoFA

/**
 * Whether members of a role must use two-factor authentication (null: the role leaves it to the organization's default).
 */
data class TwoFactorAuthenticationRequirement(val roleId: String, val required: Boolean?)
