/*
 * Declares a dump parser plus a shared pre-check that rejects unusable files before any parsing.
 */
package com.intellij.profiler.api

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.commonProfilerMessage

import java.io.File

interface ProfilerDumpFileParser {
  fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult

  val helpId: String?

  companion object {
    // Returns null when the file passes. Otherwise the specific reason is wrapped in a message
    // that also names the absolute path. Checks run in order, so a missing file never reaches the
    // length test.
    fun validate(file: File) = when {
      !file.exists() -> Failure(commonProfilerMessage("profiler.error.dumpIsMissing"))
      file.isDirectory -> Failure(commonProfilerMessage("profiler.error.importingDirectory"))
      file.length() == 0L -> Failure(commonProfilerMessage("profiler.error.dumpIsEmpty"))
      else -> null
    }?.let {
      Failure(commonProfilerMessage("profiler.action.import.error.description", file.absolutePath, it.reason))
    }
  }
}
