package circlet.permissions

import circlet.client.api.impl.featureFlags
import circlet.platform.client.ConnectionException
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.persistence
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.klogging.isShutdownInProgress
import runtime.featureFlags.FeatureFlag
import runtime.json.asArray
import runtime.json.jsonArrayNode
import runtime.json.asString
import runtime.json.map
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.view
import runtime.Ui
import libraries.klogging.KLoggers

private val log = KLoggers.logger("FeatureFlagsVmImpl")

class FeatureFlagsVmImpl(override val lifetime: Lifetime,
                         val client: KCircletClient) : FeatureFlagsVm, Lifetimed {
    companion object {
        const val flagsPersistenceKey = "flags"
    }

    val storage = client.persistence("FeatureFlagsVm", FeatureFlagsVmPersistenceKey)

    /**
     * Whether the server reports feature flags support.
     */
    override val hasFeatureFlags = mutableProperty(false)

    override val state = mutableProperty<FeatureFlagsVm.State?>(null)

    override val enabledFeatureFlags: Property<List<String>> = map(state) { it?.flags?.toList() ?: emptyList() }

    /**
     * Properties handed out by isEnabled stay in this map for the whole lifetime, so on every
     * state change they are updated in place rather than replaced.
     */
    private val featureFlagProps = mutableMapOf<String, MutableProperty<Boolean>>().also { map ->
        state.forEach(lifetime) { state ->
            val stateFlags = state.getFlagsSet()
            // A flag that is missing from the new state is switched off, not removed, so existing
            // subscribers keep the same property.
            map.forEach { (name, flagProperty) ->
                if (name !in stateFlags) {
                    flagProperty.value = false
                }
            }
            stateFlags.forEach { flagName ->
                val featureFlagProperty = map.getOrPut(flagName) { mutableProperty(true) }
                featureFlagProperty.value = true
            }
        }
    }

    private val ready = mutableProperty(false)

    init {
        lifetime.launch(Ui, start = CoroutineStart.UNDISPATCHED)
        {
            try {
                val flags = storage.getJson(flagsPersistenceKey)
                if (flags != null) {
                    state.value = FeatureFlagsVm.State(origin = FeatureFlagsVm.Origin.PERSISTENCE,
                        flags = flags.asArray().map { it.asString() })
                    ready.value = true
                }
                storage.get("hasFeatureFlags")?.let { hasFeatureFlags.value = it.toBoolean() }
            }
            catch (th: Throwable) {
                // Cancellation has to propagate so the launch stops with its lifetime; any other
                // failure to read storage is only logged, and the server refresh below still runs.
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isShutdownInProgress()) {
                    log.warn(th)
                } else {
                    log.error(th)
                }
            }
            // A flag list restored from storage makes the view model ready at once, so the server
            // refresh can wait 5 seconds instead of competing with startup work.
            if (ready.value) {
                delay(5000)
            }
            client.connectionStatus.view(lifetime) { lf, connectionStatus ->
                lf.launch(Ui) {
                    // Each time the client comes online the flags are fetched again, so changes
                    // made while offline are picked up.
                    if (!connectionStatus.online) {
                        return@launch
                    }
                    updateFeatureFlags()
                }
            }
            durableFlux(lifetime, client, { updateFeatureFlags() }, {
                throwable ->
                when(throwable) {
                    // log it, but do not propagate, if it's connection exception
                    is ConnectionException -> {
                        log.warn(throwable)
                    }
                    else -> {
                        throw throwable
                    }
                }
            })
        }
    }

    override fun isEnabled(featureFlag: FeatureFlag): Property<Boolean> = isEnabled(featureFlag.name)

    /**
     * An unknown flag reads as false until a state lists it, and the same property object is then
     * set to true.
     */
    override fun isEnabled(featureFlag: String): Property<Boolean> =
        featureFlagProps.getOrPut(featureFlag) { markAsLazy { mutableProperty(false) } }

    private fun FeatureFlagsVm.State?.getFlagsSet(): Set<String> {
        return this?.flags?.toSet() ?: emptySet()
    }

    private suspend fun updateFeatureFlags() {
        val flags = client.api.featureFlags().myEnabledFeatureFlagNames()
        val supported = client.api.featureFlags().hasFeatureFlagsSupport()

        // Storage is written only when the list differs, so an unchanged list is never persisted
        // again; state is still replaced so its origin becomes SERVER.
        val different = flags != state.value?.flags
        state.value = FeatureFlagsVm.State(origin = FeatureFlagsVm.Origin.SERVER, flags = flags)

        if (different) {
            storage.putJson(flagsPersistenceKey, jsonArrayNode {
                flags.forEach {
                    push(it)
                }
            })
        }
        if (supported != hasFeatureFlags.value) {
            hasFeatureFlags.value = supported
            storage.put("hasFeatureFlags", supported.toString())
        }
        // Ready is set only after a successful server call, or earlier from a stored list, and
        // awaitFirstLoad waits on it for at most 120000 ms.
        ready.value = true
    }

    override suspend fun awaitFirstLoad(lifetime: Lifetime) {
        ready.awaitTrue(lifetime, 120000)
    }

    override suspend fun forceSync() {
        updateFeatureFlags()
    }
}
