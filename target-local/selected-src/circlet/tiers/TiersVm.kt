package circlet.tiers

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeature
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.persistence.PersistenceKey
import runtime.reactive.Property
import runtime.reactive.XTrackable

/**
 * The organization's plan: tier, limits and usage, trials, and links to the plan pages.
 */
interface TiersVm : Lifetimed {
    val client: KCircletClient
    val onPrem: Boolean
    val applicationsUsage: Property<TierEntityUsage>
    val searchHistoryLimit: Property<Int?>
    val searchHistoryTimeLimit: Property<KotlinXDateTime?>
    val tier: Property<Tier?>
    val storageLimit: Property<Long?>
    val trueTier: Property<Tier?>
    val isTrial: Property<Boolean>
    val ready: Property<Boolean>
    val availableTrials: Property<List<AvailableTrial>>
    val canAddNewApplications: (XTrackable) -> Boolean

    fun getLearnMoreLink(domain: String?, feature: TierFeature?): String
    fun getTopUpLink(domain: String?): String
    fun hasFeatureLive(feature: TierFeature): (XTrackable) -> Boolean
    suspend fun update()
    suspend fun awaitFirstLoad(lifetime: Lifetime)
    suspend fun forceSync()
}

internal val TiersVmPersistenceKey = PersistenceKey.ViewModel("TiersVm")
