/*
 * Reads the only file inside a ZIP archive as text and reports progress as decompressed bytes read
 * over the entry's declared size. The entry is chosen, and checked, when the object is built.
 * createReader must run before progressFraction, because the counting stream is assigned only
 * there.
 */
package com.intellij.profiler

import com.intellij.util.io.CountingInputStream
import java.io.BufferedReader
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class ZIPExtractor(private val file: ZipFile) : FileReader() {
  private val zipEntry = getEntry()
  private lateinit var countingStream: CountingInputStream

  override fun createReader(): BufferedReader {
    val decompressedStream = file.getInputStream(zipEntry)
    countingStream = CountingInputStream(decompressedStream)
    return countingStream.bufferedReader()
  }

  private fun getEntry(): ZipEntry {
    // Entries under __MACOSX/ are ignored when counting.
    val entries = file.entries().toList()
                    .filter { !it.name.startsWith("__MACOSX/") }

    return when {
      entries.isEmpty() -> throw IllegalArgumentException(profilerMessage("zip.is.empty"))
      entries.size > 1 -> throw IllegalArgumentException(profilerMessage("zip.too.many.files"))
      else -> entries.first()
    }
  }

  /**
   * An unknown size (-1), 0 or 1 turns the fraction off, which also keeps progressFraction from
   * dividing by zero.
   */
  override fun withProgressFraction(): Boolean = zipEntry.size > 1

  override fun progressFraction() = countingStream.bytesRead.toDouble() / zipEntry.size
}
