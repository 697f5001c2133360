package circlet.platform.client

import circlet.platform.api.ARecord
import runtime.reactive.Property

/**
 * Makes properties that follow a record as its arena changes.
 */
interface RefPropertyProvider {
    fun <T : ARecord> property(record: T): Property<T>
}
