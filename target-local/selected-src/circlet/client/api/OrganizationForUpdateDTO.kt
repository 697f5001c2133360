package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The organization fields an update changes; null leaves one as it is.
 */
@ApiSerializable
data class OrganizationForUpdateDTO(
    val name: String? = null,
    val slogan: String? = null,
    val logoId: String? = null,
    val timezone: String? = null,
    val allowDomainsEmails: Boolean? = null,
    val domains: List<String>? = null
)
