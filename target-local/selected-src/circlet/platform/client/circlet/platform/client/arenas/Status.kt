package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo

import kotlinx.coroutines.channels.SendChannel

import libraries.coroutines.extra.Lifetime

/**
 * Status of the arena
 * This class manages synchronization status of an arena and calculates strategy depending on subscriptions and dropouts
 */
internal class Status(
    val arenaId: String,
    val config: ClientArenaConfig,
    val serverUpdatesChannel: SendChannel<ArenaUpdateRequestType>,
    val lifetime: Lifetime,
    val statusListener : (Boolean) -> Unit
) : ClientArenaStatus {

    /**
     * A new arena starts as Suspended until a transition calls setValue.
     */
    private var value: StatusValue = StatusValue.Suspended(this)

    override fun shouldReconnect() = value.shouldReconnect()

    override fun shouldUpdate() = value.shouldUpdate()

    override fun onSubscriptionsChanged(isEmpty: Boolean) = value.onSubscriptionsChanged(isEmpty)
    override fun devToolsStatus(): ArenaDebugInfo.ArenaStatus = value.devToolsStatus()

    fun setValue(newValue: StatusValue) {
        value = newValue
        // Listeners are told connected is true for every state except Disconnected, on each change
        // including repeats of the same state.
        statusListener(newValue !is StatusValue.Disconnected)
    }
}
