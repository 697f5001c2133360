package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A domain the organization is served under; an alias with expireAt stops working then.
 */
@ApiSerializable
data class OrgDomainDTO(val domain: String, val orgUrl: String, val expireAt: KotlinXDateTime?)
