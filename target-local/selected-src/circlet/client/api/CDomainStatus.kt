package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether an organization domain can be taken.
 */
@ApiSerializable
data class CDomainStatus(val domain: String, val available: Boolean)
