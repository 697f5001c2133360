/*
 * Publishes a per-type mute test that is derived from the workspace's notification scheme and
 * recomputed whenever the scheme changes. The provider itself is created asynchronously on the
 * lifetime, so callers await the Deferred.
 */
package circlet.m2.contacts2

import circlet.client.api.ChatNotificationLevel
import circlet.vm.async
import circlet.workspaces.Workspace
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.LoadingValue
import runtime.reactive.derived

/** Whether a channel type is muted by default: its notification group's default level is Mute. */
class ContactMuteProvider(val isChannelTypeMuted: Property<(String) -> Boolean>) {
    /**
     * The companion object holds the only factory.
     */
    companion object {
        /**
         * The result is tied to the lifetime: the async job and the derived property both end with
         * it.
         */
        fun viewModelAsync(lifetime: Lifetime, workspace: Workspace): Deferred<ContactMuteProvider> =
            lifetime.async {
                val scheme = workspace.chatVm.notificationScheme.scheme
                ContactMuteProvider(lifetime.derived {
                    // While the scheme is not in the Loaded state, the list is empty, so no type
                    // reads as muted.
                    val groups = (scheme.live as? LoadingValue.Loaded)?.value.orEmpty()
                    // Only groups whose default level is Mute count. All of their matching channel
                    // types are merged into one set.
                    val muted = groups.filter { it.notificationDefaults.defaultLevel == ChatNotificationLevel.Mute }
                        .flatMap { it.matchingChannelTypes }.toSet()
                    // A test on a type that is not in the set gives false.
                    val isMuted: (String) -> Boolean = { type -> type in muted }
                    isMuted
                })
            }
    }
}
