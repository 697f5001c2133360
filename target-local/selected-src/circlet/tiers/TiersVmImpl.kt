package circlet.tiers

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeature
import circlet.client.api.TierFeatureLimits
import circlet.client.api.hasFeature
import circlet.client.api.isUnlimited
import circlet.client.api.tier
import circlet.client.api.tierName
import circlet.client.api.impl.billingAdmin
import circlet.m2.ChatPlanLimitByTime
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.persistence
import kotlinx.coroutines.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.net.urlEncode
import runtime.persistence.Persistence
import runtime.reactive.LoadingValue
import runtime.reactive.XTrackable
import runtime.reactive.awaitValue
import runtime.reactive.live
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.view
import runtime.ui
import libraries.klogging.KLoggers

private val log = KLoggers.logger("TiersVmImpl")

@Suppress("EXPERIMENTAL_API_USAGE")
class TiersVmImpl(
    override val lifetime: Lifetime,
    override val client: KCircletClient,
    override val onPrem: Boolean,
) : TiersVm {
    private val storage = LimitsStorage(client.persistence("TiersVm", TiersVmPersistenceKey))

    private val state = mutableProperty<LoadingValue<TierFeatureLimits>>(LoadingValue.Loading)

    private val chatPlanLimitByTime = ChatPlanLimitByTime(lifetime, client)

    /**
     * Until limits load, usage is reported as 0 of 0.
     */
    override val applicationsUsage = map(state) {
        (it as? LoadingValue.Loaded)?.value?.applications ?: TierEntityUsage(0, 0)
    }

    override val searchHistoryLimit = map(state) { (it as? LoadingValue.Loaded)?.value?.searchHistoryLimit }

    override val searchHistoryTimeLimit = chatPlanLimitByTime.limit

    override val tier = map(state) { (it as? LoadingValue.Loaded)?.value?.tier }

    override val storageLimit = map(state) { (it as? LoadingValue.Loaded)?.value?.storageLimit }

    override val trueTier = map(state) {
        (it as? LoadingValue.Loaded)?.value?.let { limits -> limits.trueTier ?: limits.tier }
    }

    /**
     * A trial is inferred whenever the effective tier differs from trueTier; trueTier falls back
     * to tier, so both match when no trueTier is sent.
     */
    override val isTrial = map(tier, trueTier) { current, actual -> current != actual }

    override val ready = map(state) { it is LoadingValue.Loaded }

    override val availableTrials = map(state) { (it as? LoadingValue.Loaded)?.value?.availableTrials.orEmpty() }

    override fun getLearnMoreLink(domain: String?, feature: TierFeature?): String = buildString {
        append("https://www.jetbrains.com/space/buy")
        // oldPlan is taken from trueTier, not the effective tier, so a trial is not reported as
        // the current plan.
        val oldPlanCode = tierName(trueTier.value, onPrem)
        append("?oldPlan=${urlEncode(oldPlanCode)}")
        domain?.let {
            // On-premises links carry the value as licenseId, cloud links as domain.
            val paramName = if (onPrem) "licenseId" else "domain"
            append("&$paramName=${urlEncode(domain)}")
        }
        feature?.let {
            // newPlan names the tier required for the requested feature.
            val tier = it.tier(onPrem)
            val newPlanCode = tierName(tier, onPrem)
            append("&newPlan=${urlEncode(newPlanCode)}")
            append("&feature=${urlEncode(it.name)}")
        }
        if (onPrem) {
            append("&billing=yearly")
            append("#on-premises")
        }
    }


    override fun getTopUpLink(domain: String?): String = buildString {
        append("https://jetbrains.com/shop/buy")
        append("?item=C:U:SPGC")
        domain?.let { append("&domain=${urlEncode(it)}") }
    }

    init {
        launch(lifetime, ui) {
            // A cache read that throws yields Failure rather than Loading, which still releases
            // awaitFirstLoad; an empty cache keeps Loading until update() succeeds.
            state.value = try {
                storage.read()?.let { LoadingValue.Loaded(it) } ?: LoadingValue.Loading
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                log.warn(e)
                LoadingValue.Failure(e)
            }
            if (state.value is LoadingValue.Loaded) {
                // Cached limits are already shown, so the first server fetch can wait; without a
                // cache the subscription starts at once so Loading ends as soon as possible.
                delay(5000) // cached limits are available, wait before subscribing to updates
            }

            client.connectionStatus.view(lifetime) { _, _ -> }
            // update() is passed for both callbacks, so the limits are fetched again on every
            // (re)subscription as well as on each change.
            durableFlux(lifetime, client, { update() }, { update() })
        }
    }

    override suspend fun update() {
        val admin = client.api.billingAdmin()
        val features = admin.features()
        // The limits are persisted before being published, so the next start can show them from
        // the cache.
        storage.write(features)
        state.value = LoadingValue.Loaded(features)
    }

    override fun hasFeatureLive(feature: TierFeature): (XTrackable) -> Boolean = live {
        val tier = tier.live
        tier?.hasFeature(feature) ?: false
    }

    override suspend fun awaitFirstLoad(lifetime: Lifetime) {
        // Waits up to 120000 ms (two minutes) for either Loaded or Failure.
        state.awaitValue(lifetime, 120000L) { it !is LoadingValue.Loading }
    }

    override suspend fun forceSync() {
        update()
    }

    // Caches the feature limits as "key:value" pairs separated by ';'
    private class LimitsStorage(val storage: Persistence) {

        suspend fun write(tierFeatureLimits: TierFeatureLimits) {
            storage.put("features", encode(tierFeatureLimits))
        }

        suspend fun read(): TierFeatureLimits? {
            val featureLimitsAsString = storage.get("features")
            return featureLimitsAsString?.let { decode(it) }
        }

        private fun encode(tierFeatureLimits: TierFeatureLimits): String {
            return listOfNotNull(
                "applicationsCount:${tierFeatureLimits.applications.usage}",
                "applicationsLimit:${tierFeatureLimits.applications.limit}",
                "chatLimit:${tierFeatureLimits.searchHistoryLimit}",
                "tier:${tierFeatureLimits.tier.tierName}",
                tierFeatureLimits.storageLimit?.let { "storageLimit:$it" },
                "trueTier:${tierFeatureLimits.trueTier?.tierName ?: tierFeatureLimits.tier.tierName}",
                "hasCardVerifiedAdmin:${tierFeatureLimits.hasCardVerifiedAdmin ?: false}",
                "availableTrials:${tierFeatureLimits.availableTrials.orEmpty().joinToString(",") { encode(it) }}"
            ).joinToString(";")
        }

        private fun decode(featureLimitsAsString: String): TierFeatureLimits {
            // Decoding assumes keys and values never contain ':' or ';'; a pair without ':' makes
            // parts[1] throw, and a repeated key keeps its last value.
            val data = featureLimitsAsString.split(";").associate {
                val parts = it.split(":")
                parts[0] to parts[1]
            }
            // A missing or unknown tier throws, so read() fails and the vm starts in Failure.
            val tierName = data.getValue("tier")
            val tier = Tier.findTier(tierName) ?: error("Unknown tier $tierName")
            val storageLimit = data["storageLimit"]?.toLong()
            // A missing or unknown trueTier falls back to tier, matching encode, which writes tier
            // when trueTier is null.
            val trueTier = data["trueTier"]?.let { Tier.findTier(it) } ?: tier
            val hasCardVerifiedAdmin = data["hasCardVerifiedAdmin"]?.toBoolean()
            val usage = TierEntityUsage(
                usage = data.getValue("applicationsCount").toInt(),
                limit = data.getValue("applicationsLimit").toInt()
            )
            val chatLimit = data.getValue("chatLimit").toInt()

            // An empty trial list encodes as "availableTrials:", which splits into one empty
            // string; decodeTrial drops it because findTier of an unknown name gives null.
            val availableTrials = data["availableTrials"]
                ?.split(",")
                ?.mapNotNull(::decodeTrial)
                .orEmpty()

            return TierFeatureLimits(
                tier = tier,
                storageLimit = storageLimit,
                trueTier = trueTier,
                hasCardVerifiedAdmin = hasCardVerifiedAdmin,
                applications = usage,
                searchHistoryLimit = chatLimit,
                availableTrials = availableTrials,
            )
        }

        /**
         * Example: a trial of some tier for 30 days is stored as "<tierName>|30", and several
         * trials are joined with ','.
         */
        private fun encode(trial: AvailableTrial): String = "${trial.tier.tierName}|${trial.durationDays}"

        /**
         * Trials of unknown tiers are skipped instead of failing the whole cache.
         */
        private fun decodeTrial(encoded: String): AvailableTrial? {
            val parts = encoded.split("|")
            return Tier.findTier(parts[0])?.let {
                AvailableTrial(it, parts[1].toInt())
            }
        }
    }

    override val canAddNewApplications: (XTrackable) -> Boolean = live {
        val applicationsLive = applicationsUsage.live
        // Usage must stay strictly below the limit unless the limit is unlimited; with the 0 of 0
        // placeholder this is false unless isUnlimited accepts it.
        applicationsLive.isUnlimited() || applicationsLive.usage < applicationsLive.limit
    }
}
