/*
 * Exercises the flow helpers chunked, plus and asCountingFlow on small literal flows and collects
 * each result with toList. The counting case hands asCountingFlow an AtomicLong to write into, and
 * the timeout case depends on a real delay inside the flow.
 */
package libraries.coroutines.extra

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

class FlowUtilTest {
    @Test
    fun `chunked, plus and counting flows`() = runBlocking<Unit> {
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), (1..5).asFlow().chunked(2).map { it.toList() }.toList())
        assertEquals(listOf(1, 2, 3), ((1..2).asFlow() + listOf(3).asFlow()).toList())

        // The start value of 99 is not kept: the arrays hold 3 and 4 bytes, and the counter ends
        // at 7, not 106.
        val length = AtomicLong(99)
        // Each array's flow yields one element, so the joined flow gives two elements.
        val bytes = (ByteArray(3).toFlow() + ByteArray(4).toFlow()).asCountingFlow(length).toList()
        assertEquals(2, bytes.size)
        assertEquals(7L, length.get())
    }

    @Test
    fun `chunked with a timeout emits a partial chunk once the time has passed`() = runBlocking<Unit> {
        val chunks = kotlinx.coroutines.flow.flow {
            emit(1)
            kotlinx.coroutines.delay(50)
            emit(2)
            emit(3)
        }.chunked(10, 20).map { it.toList() }.toList()
        // The chunk size is 10 and the timeout 20. Value 1 opens a chunk, and 2 arrives only after
        // the 50 delay, past the timeout, so [1, 2] is emitted although it is far from full. Value
        // 3 is left for the last chunk when the flow ends.
        assertEquals(listOf(listOf(1, 2), listOf(3)), chunks)
    }
}
