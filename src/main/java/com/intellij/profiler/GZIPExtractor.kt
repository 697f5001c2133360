/*
 * Reads a gzip file line by line, measuring progress by compressed bytes.
 */
package com.intellij.profiler

import com.intellij.util.io.CountingInputStream
import java.io.BufferedReader
import java.io.File
import java.util.zip.GZIPInputStream

/**
 * Reads a gzip-compressed text file; progress follows the compressed bytes read.
 */
class GZIPExtractor(private val file: File) : FileReader() {
  private lateinit var countingStream: CountingInputStream

  override fun createReader(): BufferedReader {
    // The count wraps the raw file stream, so it measures compressed bytes against the file's size
    // on disk.
    countingStream = CountingInputStream(file.inputStream())
    return GZIPInputStream(countingStream).bufferedReader()
  }

  override fun withProgressFraction(): Boolean = file.length() > 0

  /**
   * For example, 5 MB read of a 20 MB file gives 0.25.
   */
  override fun progressFraction(): Double = countingStream.bytesRead.toDouble() / file.length()
}
