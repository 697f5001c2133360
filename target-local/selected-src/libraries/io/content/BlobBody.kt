package libraries.io.content

import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow

/**
 * Bytes that can be read as a flow of buffers, with their total length.
 */
interface BlobBody {
    val payload: Flow<ByteBuffer>
    val length: Long
}
