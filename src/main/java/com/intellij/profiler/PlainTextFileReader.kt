/*
 * Reads an uncompressed text file. Progress is bytes read divided by file size; an empty file
 * gives indeterminate progress.
 */
package com.intellij.profiler

import com.intellij.util.io.CountingInputStream
import java.io.BufferedReader
import java.io.File

class PlainTextFileReader(private val file: File) : FileReader() {
  private lateinit var countingStream: CountingInputStream

  override fun createReader(): BufferedReader {
    countingStream = CountingInputStream(file.inputStream())
    return countingStream.bufferedReader()
  }

  override fun withProgressFraction(): Boolean = file.length() > 0

  override fun progressFraction(): Double = countingStream.bytesRead.toDouble() / file.length()
}
