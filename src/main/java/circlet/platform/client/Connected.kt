package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * Whether the client is connected to the server, while [lifetime] lives.
 */
fun connected(client: ConnectionStatusSource, lifetime: Lifetime): Property<Boolean> =
    lifetime.map(client.connectionStatus) { it is ConnectionStatus.Connected }
