package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.client.api.OrgArena
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.impl.organizationService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyFetch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import kotlinx.coroutines.async
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty

/**
 * Holds organization data for one server, filled asynchronously within the given lifetime; its
 * properties stay null until loading finishes.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class OrgVmImpl(
    override val lifetime: Lifetime,
    override val server: String,
    private val settings: AppSettings?,
    override val client: KCircletClient
) : Lifetimed, OrgVm {

    override val domainStatus: MutableProperty<OrgDomainStatus?> = mutableProperty(null)
    override val primaryDomain: MutableProperty<String?> = mutableProperty(null)

    private val _licenseActivationUrl = mutableProperty<String?>(null)
    override val licenseActivationUrl: Property<String?> = _licenseActivationUrl

    private val _lastRealPlanLicenseId = mutableProperty<String?>(null)
    /**
     * On-prem installs identify the organization by the last real plan license id; otherwise by
     * the primary domain. Both sources are read so the value recomputes when either changes.
     */
    override val orgIdForJetSales: Property<String?> = derived {

        val url = primaryDomain.live
        val licenseId = _lastRealPlanLicenseId.live
        if (settings?.onPrem == true) {
            licenseId
        } else {
            url
        }
    }

    init {
        launch(lifetime, Ui) {
            val svc = client.api.organizationService()
            val aliases = svc.getOrganizationDomains()
            val expiredAliases = aliases.filter { it.expireAt != null }
            // The current server counts as expired only if its URL matches an alias that has an
            // expiry time.
            val isExpired = expiredAliases.map { it.orgUrl }.contains(server)

            if (isExpired) {
                // point to the first alias that does not expire
                val expiredAlias = aliases.first { it.expireAt == null }
                domainStatus.value = OrgDomainStatus.Expired(expiredAlias.orgUrl)
            } else {
                domainStatus.value = OrgDomainStatus.Available
            }

            // Stays null when the server returns no aliases.
            primaryDomain.value = aliases.firstOrNull()?.domain
        }
        if (settings?.onPrem == true) {
            launch(lifetime, Ui) {
                // Both requests start before either is awaited, so they run concurrently; the
                // activation URL is still assigned first.
                val activationUrl = async { activationUrl(client) }
                val licenseId = async { licenseId(client) }
                _licenseActivationUrl.value = activationUrl.await()
                _lastRealPlanLicenseId.value = licenseId.await()
            }
        }
    }

    /**
     * Uses the cached organization record from the client arena when present, otherwise fetches
     * it.
     */
    override suspend fun org(): OrganizationRecord = orgRef().resolveOrFetch()

    private fun orgRef(): Ref<OrganizationRecord> = OrgArena.getRef(client.arena)

    override suspend fun orgProperty(): Property<OrganizationRecord?> = orgRef().propertyFetch()

    override suspend fun orgContacts(): OrganizationContactsRecord? = orgContactsRef().resolveOrFetch()

    /**
     * Contacts are an extension of the organization record, so they share its reference.
     */
    private fun orgContactsRef(): Ref<OrganizationContactsRecord> =
        orgRef().toExtensionRef(OrganizationContactsRecord::class)

    override suspend fun orgContactsProperty(): Property<OrganizationContactsRecord?> = orgContactsRef().propertyFetch()
}
