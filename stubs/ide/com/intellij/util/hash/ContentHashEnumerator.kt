// Stand-in for the IDE platform's ContentHashEnumerator: content hashes numbered from 1 in the order first seen, kept
// back to back (length-prefixed) in a file.
package com.intellij.util.hash

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption

open class ContentHashEnumerator(private val file: Path) : AutoCloseable {
  private val ids = HashMap<ByteBuffer, Int>()
  private var count = 0

  init {
    if (Files.exists(file)) {
      try {
        DataInputStream(Files.newInputStream(file).buffered()).use { input ->
          while (input.available() > 0) {
            val hash = ByteArray(input.readUnsignedByte())
            input.readFully(hash)
            ids[ByteBuffer.wrap(hash)] = ++count
          }
        }
      }
      catch (e: IOException) {
        markCorrupted()
      }
    }
  }

  /** Called when the file cannot be read; what remains readable is still used. */
  protected open fun markCorrupted() {}

  @Synchronized
  @Throws(IOException::class)
  open fun enumerate(value: ByteArray?): Int {
    requireNotNull(value)
    ids[ByteBuffer.wrap(value)]?.let { return it }
    file.parent?.let { Files.createDirectories(it) }
    DataOutputStream(Files.newOutputStream(file, StandardOpenOption.CREATE, StandardOpenOption.APPEND)).use {
      it.writeByte(value.size)
      it.write(value)
    }
    ids[ByteBuffer.wrap(value.copyOf())] = ++count
    return count
  }

  /** The number of [value], or 0 when it was never enumerated. */
  @Synchronized
  @Throws(IOException::class)
  open fun tryEnumerate(value: ByteArray?): Int = value?.let { ids[ByteBuffer.wrap(it)] } ?: 0

  /**
   * Does nothing here, since every enumerate has already appended its hash to the file; the
   * platform's close closes its storage.
   */
  override fun close() {}
}
