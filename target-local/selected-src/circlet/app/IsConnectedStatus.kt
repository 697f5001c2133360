package circlet.app

import circlet.platform.client.ConnectionStatus

/**
 * True only for the Connected state; every other connection state counts as disconnected.
 */
private object IsConnectedStatus : (ConnectionStatus) -> Boolean {
    override fun invoke(it: ConnectionStatus): Boolean = it is ConnectionStatus.Connected
}
