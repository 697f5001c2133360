/*
 * Parses collapsed-stack profiler dumps: after validation, a reader chosen by file extension feeds
 * a subclass-supplied parser, and the parser's data builder plus a subclass renderer become the
 * result.
 */
package com.intellij.profiler

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.NewCallTreeOnlyProfilerData
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.Success
import com.intellij.profiler.ui.BaseCallStackElementRenderer

import java.io.File
import java.util.zip.ZipFile

abstract class CollapsedProfilerDumpFileParserBase(private val project: Project) : ProfilerDumpFileParser {
  override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
    // A non-null validation result is an early failure returned as-is.
    ProfilerDumpFileParser.validate(file)?.let { return it }
    val parser = createCollapsedParser(project)
    // Lambdas defer construction, so only the chosen reader touches the file.
    val extractors: Map<String, () -> FileReader> = mapOf(
      "zip" to { ZIPExtractor(ZipFile(file)) },
      "gzip" to { GZIPExtractor(file) },
      "gz" to { GZIPExtractor(file) }
    )
    // Unmatched extensions fall back to plain text, including none and differently cased ones;
    // e.g. dump.gz uses GZIPExtractor but DUMP.ZIP reads as text.
    val reader = extractors[file.extension]?.invoke() ?: PlainTextFileReader(file)
    reader.readFully(parser, indicator)
    return Success(NewCallTreeOnlyProfilerData(parser.dataBuilder, createStackElementRenderer()))
  }

  protected abstract fun createCollapsedParser(project: Project): CollapsedDumpParser<BaseCallStackElement>
  protected abstract fun createStackElementRenderer(): BaseCallStackElementRenderer
}
