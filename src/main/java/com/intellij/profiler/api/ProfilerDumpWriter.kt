/*
 * Implementations put a snapshot into the given file, offered under dumpFileName by default, and
 * report to the indicator they are handed while writing.
 */
package com.intellij.profiler.api

import com.intellij.openapi.progress.ProgressIndicator
import java.io.File

/**
 * Writes a snapshot into a file.
 */
interface ProfilerDumpWriter {
  /** The file name the snapshot is saved under by default. */
  val dumpFileName: String

  fun writeDump(outputFile: File, indicator: ProgressIndicator)
}
