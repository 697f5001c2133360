package libraries.io.channels

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.file.Files
import java.nio.file.Path

/**
 * Reads a temporary file and deletes it when closed.
 */
class TemporaryFileReadableChannel(private val path: Path) : ReadableByteChannel {
    private val channel = path.readableChannel()

    override fun read(dst: ByteBuffer): Int = channel.read(dst)

    override fun isOpen(): Boolean = channel.isOpen

    override fun close() {
        try {
            channel.close()
        } finally {
            Files.deleteIfExists(path)
        }
    }
}
