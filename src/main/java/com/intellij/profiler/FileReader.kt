/*
 * Base class that feeds a text file to a parser one line at a time. readFully creates the reader
 * first, so subclasses can set up their byte counters before progress is asked for. The reader is
 * closed even if parsing throws or is cancelled.
 */
package com.intellij.profiler

import com.intellij.openapi.progress.ProgressIndicator
import java.io.BufferedReader

/**
 * Reads a snapshot file line by line into a [LineByLineParser], reporting progress.
 */
abstract class FileReader {
  protected abstract fun createReader(): BufferedReader

  /** Whether [progressFraction] is known. */
  protected abstract fun withProgressFraction(): Boolean

  protected abstract fun progressFraction(): Double

  fun readFully(parser: LineByLineParser, indicator: ProgressIndicator) {
    indicator.isIndeterminate = !withProgressFraction()
    createReader().use { reader ->
      var lineNumber = 0
      while (true) {
        val line = reader.readLine() ?: break
        parser.consumeLine(line)
        // Cancellation and progress are checked only every 1000 lines, which keeps per-line cost
        // low.
        if (++lineNumber % 1000 == 0) {
          indicator.checkCanceled()
          if (withProgressFraction()) indicator.fraction = progressFraction()
        }
      }
    }
  }
}
