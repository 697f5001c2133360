package circlet.client.api.impl

import circlet.client.api.EmailVerification
import circlet.platform.client.ApiService

/**
 * Each call returns a new proxy bound to this service and its decorators.
 */
fun ApiService.emailVerification(): EmailVerification {
    return EmailVerificationProxy(this, EmailVerificationApiDecorators)
}
