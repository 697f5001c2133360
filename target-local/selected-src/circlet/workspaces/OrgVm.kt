package circlet.workspaces

import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.impl.organizationService
import circlet.platform.client.KCircletClient
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * Organization domain, license and record data for one server.
 */
interface OrgVm {
    val server: String
    val client: KCircletClient
    val domainStatus: MutableProperty<OrgDomainStatus?>
    val primaryDomain: MutableProperty<String?>
    val licenseActivationUrl: Property<String?>
    val orgIdForJetSales: Property<String?>

    suspend fun org(): OrganizationRecord
    suspend fun orgProperty(): Property<OrganizationRecord?>
    suspend fun orgContacts(): OrganizationContactsRecord?
    suspend fun orgContactsProperty(): Property<OrganizationContactsRecord?>
}

/**
 * Whether the server's domain is still served; an expired one names the alias to go to.
 */
sealed class OrgDomainStatus {
    object Available : OrgDomainStatus()
    data class Expired(val redirectTo: String) : OrgDomainStatus()
}

internal suspend fun activationUrl(client: KCircletClient): String = client.api.organizationService().getLicenseActivationURL()

internal suspend fun licenseId(client: KCircletClient): String? = client.api.organizationService().getLastRealPlanLicenseId()
