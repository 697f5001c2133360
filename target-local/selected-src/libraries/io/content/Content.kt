package libraries.io.content

import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.invoke

/**
 * [ByteArray]s or [Path]s to readable files.
 */
sealed class Content : BlobBody {
	companion object {
		fun of(source: ByteArray) = Bytes(source)
		
		suspend fun of(source: Path) = File(
			source,
			
			length = Dispatchers.IO {
				Files.size(source)
			}
		)
		
		const val defaultContentType = "application/octet-stream"
	}
	
	abstract suspend fun close()
	
	class Bytes(
		val data: ByteArray,
		private val size: Int = data.size
	) : Content() {
		override val payload = flow {
			// Only the first size bytes are emitted.
			emit(ByteBuffer.wrap(data, 0, size))
		}
		
		override val length get() = size.toLong()
		override suspend fun close() = Unit
	}
	
	class File(
		val path: Path,
		override val length: Long
	) : Content() {
		override val payload = flow {
			val file = Dispatchers.IO {
				RandomAccessFile(path.toFile(), "r")
			}
			
			try {
				val position = AtomicLong(0)
				// Chunks are 10 MiB, so a 25 MiB file is emitted as 10, 10 and 5 MiB mappings.
				val chunkSize = 10_485_760L
				
				while (true) {
					val currentPosition = position.getAndAdd(chunkSize)
					if (currentPosition >= length) break
					
					// Each chunk is memory-mapped, the last one only up to the end of the file
					val chunk = Dispatchers.IO {
						file.channel.map(
							FileChannel.MapMode.READ_ONLY,
							currentPosition,
							minOf(chunkSize, length - currentPosition)
						)
					}
					
					emit(chunk)
				}
			} finally {
				// Runs even when the collector stops early or is cancelled, so the handle is
				// released.
				Dispatchers.IO {
					file.close()
				}
			}
		}
		
		override suspend fun close() {
			Dispatchers.IO {
				try {
					// Closing deletes the backing file. A deletion refused because another process
					// holds it is ignored, and other failures propagate.
					Files.delete(path)
				} catch (error: FileSystemException) {
					if (
						error.message?.contains("The process cannot access the file because it is being used by another process") != true
					) throw error
				}
			}
		}
	}
}
