/*
 * Checks Content built from bytes and from a file, the Path channel helpers that take a start
 * position, and FileBlob with its copy. Payloads come back as lists of ByteBuffer and are joined
 * by bytesOf before they are compared as text.
 */
package libraries.io

import java.nio.ByteBuffer
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import libraries.io.channels.readableChannel
import libraries.io.channels.writableChannel
import libraries.io.content.Content
import libraries.io.storage.FileBlob

class ContentTest {
    /**
     * Reads each buffer from its position to its limit, which moves the position forward, so a
     * list of buffers can be drained only once.
     */
    private fun bytesOf(buffers: List<ByteBuffer>) = buffers.flatMap { b -> ByteArray(b.remaining()).also { b.get(it) }.toList() }.toByteArray()

    @Test
    fun `contents of bytes and files read back, closing a file content deletes it`() = runBlocking<Unit> {
        val bytes = Content.of("hello".toByteArray())
        assertEquals("hello", String(bytesOf(bytes.payload.toList())))
        assertEquals(5L, bytes.length)

        val path = Files.createTempFile("content", ".bin")
        Files.write(path, "file data".toByteArray())
        val file = Content.of(path)
        assertEquals(9L, file.length)
        assertEquals("file data", String(bytesOf(file.payload.toList())))
        file.close()
        assertFalse(Files.exists(path))
    }

    @Test
    fun `file blobs copy their file and temporary ones are deleted after reading`() = runBlocking<Unit> {
        val path = Files.createTempFile("blob", ".txt")
        path.writableChannel().use { it.write(ByteBuffer.wrap("abcdef".toByteArray())) }
        // The result abcX shows that writing one byte at position 3 keeps the first three bytes
        // and drops the rest of the old file.
        path.writableChannel(3).use { it.write(ByteBuffer.wrap("X".toByteArray())) }
        assertEquals("abcX", String(Files.readAllBytes(path)))

        val blob = FileBlob(path, "/docs/a.txt", createDate = 42)
        assertEquals(path.fileName.toString(), blob.name)
        assertEquals(42, blob.created)
        // The length is the file size after that edit: three kept bytes plus X makes 4.
        assertEquals(4, blob.length)

        val copy = blob.copy() as FileBlob
        val buffer = ByteBuffer.allocate(16)
        copy.getContent().use { it.read(buffer) }
        assertEquals("abcX", String(buffer.array(), 0, buffer.position()))
        // Once the copy's content has been read and closed, the copy's file is gone while the
        // source file stays.
        assertFalse(Files.exists(copy.filePath))
        assertTrue(Files.exists(path))

        val tail = ByteBuffer.allocate(4)
        // Reading from position 2 of abcX gives only the last two bytes.
        path.readableChannel(2).use { it.read(tail) }
        assertEquals("cX", String(tail.array(), 0, tail.position()))
    }
}
