package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class OrganizationRecord(
    override val id: String,
    val name: String,
    val slogan: String,
    val logoSmall: String?,
    val logo: String?,
    val logoId: String?,
    val timezone: String?,
    override val arenaId: String,
    val allowDomainsEmails: Boolean?,
    val domains: List<String>?,
    val onboardingRequired: Boolean?,
    val createdAt: Long?,
    val license: String?,
    val userAgreementAccepted: Boolean?,
    val orgSlug: String?
) : ARecord {
    override val temporaryId: String? get() = null
}
