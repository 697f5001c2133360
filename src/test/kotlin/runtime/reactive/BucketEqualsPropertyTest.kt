/*
 * Tests BucketEqualsProperty, which gives each reader a boolean property telling whether the
 * current value equals the reader's key. When the value changes, only the readers of the old and
 * the new value are notified.
 */
package runtime.reactive

import libraries.coroutines.extra.LifetimeSource
import kotlin.test.Test
import kotlin.test.assertEquals

class BucketEqualsPropertyTest {
    @Test
    fun `readers learn whether the value equals theirs, only the old and the new value's readers are told`() {
        val lifetime = LifetimeSource()
        val selected = BucketEqualsProperty.createMutable(4, "a")
        val rows = listOf("a", "b", "c", "e").associateWith { selected.equalsTo(lifetime, it) }
        val told = mutableListOf<String>()
        rows.forEach { (key, equal) -> equal.changes.forEach(lifetime) { told.add("$key=$it") } }

        selected.value = "b"
        assertEquals(mapOf("a" to false, "b" to true, "c" to false, "e" to false), rows.mapValues { it.value.value })
        // "c" and "e" were false before and after, so they get no notification.
        assertEquals(listOf("a=false", "b=true"), told.sorted())

        val row = LifetimeSource()
        // The "d" reader's lifetime ends before the value becomes "d", so its property keeps
        // false.
        val d = selected.equalsTo(row, "d")
        row.terminate()
        selected.value = "d"
        assertEquals(false, d.value)
        lifetime.terminate()
    }
}
