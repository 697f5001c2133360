package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.legal.UserConsent
import circlet.platform.api.legal.UserConsentInfo
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface OrganizationService : Api {
    object Flags : ApiFlags("organizationService") {
        object BootstrapInstallAppParams : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
        object ConsentInfo : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
        object GetLastRealPlanLicenseId : ApiFlag(3, Flags, SpaceOnPremiseVersions.v2023_2)
        object KOptionCompatImplemented : ApiFlag(4, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun checkDomain(domain: String): CDomainStatus

    suspend fun getBootstrapInstallAppParams(): String

    suspend fun getConsentInfo(consent: UserConsent): UserConsentInfo

    suspend fun getJetSalesURL(): String

    suspend fun getLastRealPlanLicenseId(): String?

    suspend fun getLicenseActivationURL(): String

    suspend fun getOrganization(): Ref<OrganizationRecord>

    suspend fun getOrganizationDomains(): List<OrgDomainDTO>

    suspend fun getPerformedPreloadSteps(): List<String?>

    suspend fun updateOrganization(orgData: OrganizationForUpdateDTO)

    suspend fun updateOrganizationDomain(domain: String)
}
