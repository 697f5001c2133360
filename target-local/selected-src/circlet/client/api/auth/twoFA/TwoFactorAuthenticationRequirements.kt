package circlet.client.api.auth.twoFA

import circlet.platform.api.Api

interface TwoFactorAuthenticationRequirements : Api {
    suspend fun get2FARequirementForRole(roleId: String): TwoFactorAuthenticationRequirement

    suspend fun set2FARequirementForRole(roleId: String, required: Boolean?)
}
