package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirements
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service and the shared
 * TwoFactorAuthenticationRequirementsApiDecorators.
 */
fun ApiService.twoFactorAuthenticationRequirements(): TwoFactorAuthenticationRequirements {
    return TwoFactorAuthenticationRequirementsProxy(this, TwoFactorAuthenticationRequirementsApiDecorators)
}
