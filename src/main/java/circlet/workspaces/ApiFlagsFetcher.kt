/*
 * Fetches the server version and granted API flags once, on the ui dispatcher, for as long as the
 * lifetime lasts. Both properties are set together only after the settings request returns. flags
 * turns each flag list into a set and maps a missing source or missing flags to an empty map.
 */
package circlet.workspaces

import circlet.client.api.impl.settings
import circlet.platform.api.settings.ApiFlags
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The granted API flags (container name -> flag ids) of a flag source: none when it names none.
 */
fun flags(versions: ApiFlags?): Map<String, Set<Int>> =
    versions?.flags?.mapValues { it.value.toSet() } ?: emptyMap()

/**
 * Asks the workspace's server for its version and the API flags it grants, for hosts that got no
 * settings with them; both stay null until the server answers.
 */
class ApiFlagsFetcher(lifetime: Lifetime, workspace: Workspace) {
    // Null means the server has not answered yet, while an empty map means it answered with no
    // flags.
    val flags: MutableProperty<Map<String, Set<Int>>?> = mutableProperty(null)
    val serverVersion: MutableProperty<String?> = mutableProperty(null)

    init {
        lifetime.launch(ui) {
            // The values are written only after getMobileAppSettings returns, so they are never
            // seen half set.
            backoff {
                val settings = workspace.client.api.settings().getMobileAppSettings()
                serverVersion.value = settings.serverVersion
                flags.value = flags(settings.flags)
            }
        }
    }
}
