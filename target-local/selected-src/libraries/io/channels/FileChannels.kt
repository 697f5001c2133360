package libraries.io.channels

import java.io.RandomAccessFile
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel
import java.nio.file.Path

fun Path.readableChannel(position: Long = 0): ReadableByteChannel = RandomAccessFile(
	toFile(),
	"r"
).channel.position(position)

fun Path.writableChannel(position: Long = 0): WritableByteChannel = RandomAccessFile(
	toFile(),
	"rw"
).apply {
	// Truncates the file to position, so anything after it is discarded before writing.
	setLength(position)
}.channel.position(position)
