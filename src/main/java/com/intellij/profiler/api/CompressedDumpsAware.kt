/*
 * Implemented by providers that parse snapshots from a stream; the parse policy gets the stream,
 * the file name and a progress indicator.
 */
package com.intellij.profiler.api

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import java.io.InputStream

/**
 * A provider that can read the snapshot out of a compressed file's stream.
 */
interface CompressedDumpsAware {
  val parsePolicy: ParsePolicy

  fun interface ParsePolicy {
    fun parse(project: Project, fileName: String, stream: InputStream, indicator: ProgressIndicator): ProfilerDumpFileParsingResult
  }
}
