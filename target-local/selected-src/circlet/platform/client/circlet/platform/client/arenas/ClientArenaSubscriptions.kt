package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.UpdateKind
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.mutableProperty

/**
 * The listeners of an arena's changes; [isEmpty] tells whether anyone listens.
 */
class ClientArenaSubscriptions {
    private var count = 0
    val isEmpty: MutableProperty<Boolean> = mutableProperty(true)

    private val updatesSignal = SignalImpl<ARecord>()
    private val batchSignal = SignalImpl<BatchArenaUpdate>()

    val updates: Source<ARecord> = counted(updatesSignal)
    val batchUpdates: Source<BatchArenaUpdate> = counted(batchSignal)

    fun fire(records: Collection<ARecord>, kind: UpdateKind) {
        if (records.isEmpty()) return
        records.forEach { updatesSignal.fire(it) }
        batchSignal.fire(BatchArenaUpdate(records.toList(), kind))
    }

    private fun <T> counted(signal: SignalImpl<T>): Source<T> = object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            if (lifetime.isTerminated) return
            changeCount(1)
            lifetime.add { changeCount(-1) }
            signal.forEach(lifetime, sink)
        }
    }

    private fun changeCount(delta: Int) {
        val empty = synchronized(this) {
            count += delta
            count == 0
        }
        if (isEmpty.value != empty) isEmpty.value = empty
    }
}
