package circlet.platform.client.modifications

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source

/**
 * What a queue asks about its modifications: whether each is ready ([modificationState]), whether
 * it must wait for the ones before it ([orderDependent]), and how it is kept ([encode], [decode]).
 * [stateChanged] fires when readiness may have changed, so the queue tries to send again.
 */
class ModificationQueueFixture<in T>(
    val encode: (T) -> Any? = { it },
    val decode: (Any?) -> @UnsafeVariance T = { @Suppress("UNCHECKED_CAST") (it as T) },
    val stateChanged: Source<*> = never,
    val modificationState: (T) -> ModificationReadiness = { ModificationReadiness.Ready },
    val orderDependent: (T) -> Boolean = { true }
) {
    companion object {
        private val never = object : Source<Unit> {
            override fun forEach(lifetime: Lifetime, sink: (Unit) -> Unit) {}
        }

        /**
         * Every modification is ready and keeps its order.
         */
        val default: ModificationQueueFixture<Any?> get() = ModificationQueueFixture()
    }
}
