/*
 * Tests that ObservableMap.mutable reports edits both as batches and as single changes. A bulk
 * block gives one batch, and a plain edit gives a batch of one. The change stream carries the same
 * items in the same order.
 */
package runtime.reactive

import libraries.coroutines.extra.LifetimeSource
import kotlin.test.Test
import kotlin.test.assertEquals

class ObservableMutableMapTest {
    @Test
    fun `a bulk tells its changes as one batch, a single change as a batch of one`() {
        val lifetime = LifetimeSource()
        val map = ObservableMap.mutable(mapOf("a" to 1))
        val batches = mutableListOf<List<ObservableMap.Change<String, Int>>>()
        val changes = mutableListOf<ObservableMap.Change<String, Int>>()
        map.batchChange.forEach(lifetime) { batches.add(it) }
        map.change.forEach(lifetime) { changes.add(it) }

        // One bulk gives one batch. The remove of a key that is not there adds no change to it.
        map.bulk {
            put("a", 2)
            put("b", 3)
            remove("missing")
        }
        // Removing outside bulk gives a batch of one, with null as the new value.
        map.remove("a")

        assertEquals(
            listOf(
                listOf(ObservableMap.Change("a", 1, 2), ObservableMap.Change("b", null, 3)),
                listOf(ObservableMap.Change("a", 2, null))
            ),
            batches
        )
        // The change stream is the batches flattened, in the same order.
        assertEquals(batches.flatten(), changes)
        lifetime.terminate()
    }
}
