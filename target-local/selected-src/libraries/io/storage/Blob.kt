package libraries.io.storage

import java.nio.channels.ReadableByteChannel

/**
 * A stored file: where it is, what it holds and when it was made (epoch seconds).
 */
interface Blob {
    val path: String
    val name: String
    val contentType: String
    val created: Long
    val length: Long

    suspend fun copy(): Blob

    suspend fun getContent(): ReadableByteChannel
}
