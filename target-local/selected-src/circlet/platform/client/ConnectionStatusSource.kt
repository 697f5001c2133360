package circlet.platform.client

import runtime.reactive.Property

interface ConnectionStatusSource {
    val connectionStatus: Property<ConnectionStatus>
}
