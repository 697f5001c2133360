package libraries.io.storage

import java.nio.channels.ReadableByteChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import libraries.io.channels.TemporaryFileReadableChannel
import libraries.io.channels.readableChannel

/**
 * Blob backed by a file; when temporary is true the file is treated as owned by this blob and read
 * through TemporaryFileReadableChannel.
 */
class FileBlob(
    val filePath: Path,
    override val path: String,
    private val createDate: Long? = null,
    override val contentType: String = "application/octet-stream",
    private val temporary: Boolean = false
) : Blob {
    override val name: String
        get() = filePath.fileName.toString()

    /**
     * Falls back to the file's last-modified time, in whole epoch seconds, only when no createDate
     * was given.
     */
    override val created: Long
        get() = createDate ?: Files.getLastModifiedTime(filePath).toInstant().epochSecond

    override val length: Long
        get() = Files.size(filePath)

    override suspend fun copy(): Blob {
        // Copies into a fresh temp file so the copy does not share the source file; the copy is
        // always marked temporary.
        val filePathCopy = Files.createTempFile("FileBlob-", "-copy")
        Files.copy(filePath, filePathCopy, StandardCopyOption.REPLACE_EXISTING)

        return FileBlob(filePathCopy, path, createDate, contentType, true)
    }

    override suspend fun getContent(): ReadableByteChannel =
        if (temporary) TemporaryFileReadableChannel(filePath) else filePath.readableChannel()
}
