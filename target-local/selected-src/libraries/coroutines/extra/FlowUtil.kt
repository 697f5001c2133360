package libraries.coroutines.extra

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

fun Flow<ByteBuffer>.asCountingFlow(length: AtomicLong): Flow<ByteBuffer> = flow {
    // Reset on each collection, so length counts only the latest run.
    length.set(0L)
    collect {
        length.addAndGet(it.remaining().toLong())
        emit(it)
    }
}

fun ByteArray.toFlow() = flow { emit(ByteBuffer.wrap(this@toFlow)) }

fun <T> Flow<T>.chunked(size: Int): Flow<List<T>> = flow {
    val buffer = ArrayList<T>(size)

    collect {
        buffer.add(it)
        if (buffer.size >= size) {
            // The same list is emitted each time and cleared after emit returns, so collectors
            // must copy it to keep it.
            emit(buffer)
            buffer.clear()
        }
    }

    if (buffer.isNotEmpty())
        emit(buffer)
}

// Emits a chunk when it is full or when timeoutMillis have passed since the last emission.
fun <T> Flow<T>.chunked(size: Int, timeoutMillis: Int): Flow<List<T>> = flow {
    val buffer = ArrayList<T>(size)
    var lastEmit = System.currentTimeMillis()

    collect {
        buffer.add(it)
        val now = System.currentTimeMillis()
        // Time is checked only when an item arrives, so a quiet upstream holds a partial chunk.
        if (buffer.size >= size || now - lastEmit >= timeoutMillis) {
            emit(buffer)
            buffer.clear()
            lastEmit = now
        }
    }

    if (buffer.isNotEmpty())
        emit(buffer)
}

operator fun <T> Flow<T>.plus(otherFlow: Flow<T>): Flow<T> = flow {
    emitAll(this@plus)
    emitAll(otherFlow)
}
