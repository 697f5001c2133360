package circlet.platform.client.arenas

/**
 * Only the first connection flips connected to true; reconnects leave the flag untouched.
 */
private class MarkConnectedOnFirstConnect(private val firstConnect: Boolean, private val arena: ClientArenaImpl) : () -> Unit {
    override fun invoke() {
        if (firstConnect) {
            arena.connected.value = true
        }
    }
}
