package circlet.client.api.impl

import circlet.client.api.CDomainStatus
import circlet.client.api.OrgDomainDTO
import circlet.client.api.OrganizationForUpdateDTO
import circlet.client.api.OrganizationRecord
import circlet.client.api.OrganizationService
import circlet.platform.api.Ref
import circlet.platform.api.legal.UserConsent
import circlet.platform.api.legal.UserConsentInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import platform.common.CommonFlags

import runtime.json.jsonObjectNode

/**
 * Client-side OrganizationService: each method builds a JSON payload and sends it through
 * __service by name, and each call is wrapped in __decorator.decorateApiCall.
 */
internal class OrganizationServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : OrganizationService {


    init {
        // Registers this proxy's API version hash under the service name; the string must match
        // the key used in every makeCall below, or the version and the calls will not line up.
        __service.registerVersion("OrganizationService", "0a13fb87d2e4d0d2132f372797f06a524f02cfd7")
    }

    override suspend fun checkDomain(
        domain: String
    ): CDomainStatus = __decorator.decorateApiCall {
        // The domain is sent as a plain string field with no validation on the client.
        val _payload = jsonObjectNode {
            put("domain", domain)
        }
        // makeCallNotNull is used where the declared return type is non-null; makeCall is used for
        // the String results and for String?.
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "checkDomain", _payload, true, parse = { json, ctx -> json.parse_CDomainStatus(ctx) })
    }

    override suspend fun getBootstrapInstallAppParams(): String = __decorator.decorateApiCall {
        // Feature-flag gate: the flag is checked against the service before any request is built.
        check(OrganizationService.Flags.BootstrapInstallAppParams, __service)
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getBootstrapInstallAppParams", _payload, true, parse = { json, ctx -> json.parse_String(ctx) })
    }

    override suspend fun getConsentInfo(
        consent: UserConsent
    ): UserConsentInfo = __decorator.decorateApiCall {
        check(OrganizationService.Flags.ConsentInfo, __service)
        val _payload = jsonObjectNode {
            "consent".putValue { consent.jsonify_UserConsent(this, __service.registry) }
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getConsentInfo", _payload, true, parse = { json, ctx -> json.parse_UserConsentInfo(ctx) })
    }

    override suspend fun getJetSalesURL(): String = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getJetSalesURL", _payload, true, parse = { json, ctx -> json.parse_String(ctx) })
    }

    override suspend fun getLastRealPlanLicenseId(): String? = __decorator.decorateApiCall {
        check(OrganizationService.Flags.GetLastRealPlanLicenseId, __service)
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCall("OrganizationService", "getLastRealPlanLicenseId", _payload, true, parse = { json, ctx -> json.parse_String(ctx) })
    }

    override suspend fun getLicenseActivationURL(): String = __decorator.decorateApiCall {
        // Gated by the obsolete_v2023_1 common flag instead of an OrganizationService flag.
        check(CommonFlags.obsolete_v2023_1, __service)
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getLicenseActivationURL", _payload, true, parse = { json, ctx -> json.parse_String(ctx) })
    }

    override suspend fun getOrganization(): Ref<OrganizationRecord> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getOrganization", _payload, true, parse = { json, ctx -> json.parse_Ref_OrganizationRecord(ctx) })
    }

    override suspend fun getOrganizationDomains(): List<OrgDomainDTO> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getOrganizationDomains", _payload, true, parse = { json, ctx -> json.parse_List_OrgDomainDTO(ctx) })
    }

    override suspend fun getPerformedPreloadSteps(): List<String?> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
        }
        return@decorateApiCall __service.makeCallNotNull("OrganizationService", "getPerformedPreloadSteps", _payload, true, parse = { json, ctx -> json.parse_List_StringNullable(ctx) })
    }

    override suspend fun updateOrganization(
        orgData: OrganizationForUpdateDTO
    ): Unit = __decorator.decorateApiCall {
        // Gated by KOptionCompatImplemented, so the DTO is not serialized when that check does not
        // pass.
        check(OrganizationService.Flags.KOptionCompatImplemented, __service)
        val _payload = jsonObjectNode {
            "orgData".putValue {
                value {
                    if (orgData != null) {
                        orgData.jsonify_OrganizationForUpdateDTO(this, __service.registry)
                    }
                }
            }
        }
        // No result handler is passed because the method returns Unit; check = true is still
        // passed, as on every call here.
        __service.makeCall("OrganizationService", "updateOrganization", _payload, true)
    }

    override suspend fun updateOrganizationDomain(
        domain: String
    ): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("domain", domain)
        }
        __service.makeCall("OrganizationService", "updateOrganizationDomain", _payload, true)
    }
}
