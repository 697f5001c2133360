package circlet.client.api.auth.login

import circlet.platform.api.KotlinXDateTime

/**
 * Whether sign-ins to the whole organization are slowed down (after too many failed attempts overall), and until when.
 */
data class OrgThrottlingStatus(val throttled: Boolean, val throttledTill: KotlinXDateTime?)
