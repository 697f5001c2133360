/*
 * Exposes server API flags as a map from container name to the set of enabled flag ids; the map
 * may be null until it is known. Checks read it in one of two ways: by suspending until it is
 * non-null, or live through a derived property. Granted actions run inside apiFlagContext with an
 * ApiFlagGrant for the feature. The companion builds an instance from stored settings, or from an
 * ApiFlagsFetcher for the workspace when the settings are null.
 */
package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import platform.common.ApiFlag
import platform.common.ApiFlagGrant
import platform.common.apiFlagContext
import runtime.reactive.Property
import runtime.reactive.awaitNotNull
import runtime.reactive.derived
import runtime.reactive.property
import runtime.ui

class ApiVersionsVm(
    private val lifetime: Lifetime,
    flags: Property<Map<String, Set<Int>>?>,
    val serverVersion: Property<String?>
) {
    private val flags: Property<Map<String, Set<Int>>?> = flags

    /**
     * A ui coroutine records how long the flags take to become non-null, timed under the
     * "ApiVersionsVm.init" event.
     */
    init {
        lifetime.launch(ui) {
            UserTiming.event("ApiVersionsVm.init") {
                flags.awaitNotNull(lifetime)
            }
        }
    }

    /**
     * Suspends until the flags load, then checks whether the container name maps to a set holding
     * the id; for example, {"A" to {1, 2}} enables id 2 in A, and a missing container gives false.
     */
    suspend fun isFeatureEnabled(feature: ApiFlag): Boolean {
        val allFlags = flags.awaitNotNull(lifetime)
        val tag = feature.container.name
        return allFlags[tag]?.contains(feature.id) ?: false
    }

    /**
     * Never waits: reads false while the flags are null and recomputes when they change.
     */
    fun flagProperty(feature: ApiFlag): Property<Boolean> {
        return lifetime.derived {
            flags.live?.get(feature.container.name)?.contains(feature.id) ?: false
        }
    }

    suspend fun <TFeature : ApiFlag, TResult> ifApiFlagGranted(
        feature: TFeature,
        action: suspend () -> TResult,
        elseAction: suspend () -> TResult
    ): TResult = if (isFeatureEnabled(feature)) {
        apiFlagContext(ApiFlagGrant(feature)) {
            action()
        }
    } else {
        elseAction()
    }

    /**
     * A null result means either that the flag is off or that action itself returned null.
     */
    suspend fun <TFeature : ApiFlag, TResult> ifApiFlagGranted(feature: TFeature, action: suspend () -> TResult): TResult? = if (isFeatureEnabled(feature)) {
        apiFlagContext(ApiFlagGrant(feature)) {
            action()
        }
    } else {
        null
    }

    /**
     * The action runs inside the grant context only when it is passed true.
     */
    suspend fun <TFeature : ApiFlag, TResult> withApiFlag(feature: TFeature, action: suspend (enabled: Boolean) -> TResult): TResult {
        return if (!isFeatureEnabled(feature)) {
            action(false)
        } else {
            apiFlagContext(ApiFlagGrant(feature)) {
                action(true)
            }
        }
    }

    companion object {
        fun fromSettingsOrFetch(lifetime: Lifetime, settings: AppSettings?, workspace: Workspace): ApiVersionsVm {
            val flags: Property<Map<String, Set<Int>>?>
            val serverVersion: Property<String?>
            if (settings != null) {
                flags = property(flags(settings.versions))
                serverVersion = property(settings.serverVersion)
            } else {
                val fetcher = ApiFlagsFetcher(lifetime, workspace)
                flags = fetcher.flags
                serverVersion = fetcher.serverVersion
            }
            return ApiVersionsVm(lifetime, flags, serverVersion)
        }

        fun fromFlag(lifetime: Lifetime, apiFlag: ApiFlag): ApiVersionsVm {
            // Only the one given flag is enabled, and the server version stays null.
            return ApiVersionsVm(lifetime, property(mapOf(apiFlag.container.name to setOf(apiFlag.id))), property(null))
        }
    }
}
