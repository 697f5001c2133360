package circlet.client.api.auth.login

import circlet.platform.api.KotlinXDateTime

/**
 * A login whose sign-ins are slowed down after failed attempts, until [throttledTill].
 */
data class ThrottledLogin(val login: String, val failedAttempts: Int, val throttledTill: KotlinXDateTime)
