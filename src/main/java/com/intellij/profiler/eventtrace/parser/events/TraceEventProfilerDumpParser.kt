/*
 * Runs a trace parser on a dump file and turns its outcome into a dialog panel. parse sets up the
 * progress indicator and the parser, calls getResult, and asks the subclass's panel to render
 * either the result or a thrown exception. The optional statistics events log the attempt, any
 * failure and the elapsed time when subclasses supply them.
 */
package com.intellij.profiler.eventtrace.parser.events

import com.intellij.execution.filters.Filter
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.Success
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import java.io.File
import java.io.FileNotFoundException

internal abstract class TraceEventProfilerDumpParser<T>(private val project: Project) :
  ProfilerDumpFileParser {

  abstract val filter: Filter?

  abstract val parser: (Int) -> TraceEventParser<T>

  abstract val panel: TraceEventPanel<T>

  abstract val text: String

  open val countParse: EventId? = null
  open val parsingFileDuration: EventId1<Long>? = null
  open val parsingFailed: EventId? = null
  override val helpId: String = EVENT_TRACE_PROFILER_DUMP_PARSER_HELP_ID

  override fun parse(file: File,
                     indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
    indicator.isIndeterminate = false
    indicator.text = text

    val traceParser = parser(1)

    // This must be set before getResult, because buildTree returns null when no indicator is
    // present.
    traceParser.progressIndicator = indicator

    countParse?.log()

    var dialogPanel: TraceEventPanel.PanelWithStatus? = null
    try {
      // The measured duration covers both parsing and building the panel.
      val start = System.currentTimeMillis()
      // A null result leaves dialogPanel null.
      traceParser.getResult(file.name, file, project)?.let { result ->
        result.exception?.run { parsingFailed?.log(project) }
        dialogPanel = panel.getPanel(result, filter, project)
        parsingFileDuration?.log(project, System.currentTimeMillis() - start)
      }
    }
    catch (_: FileNotFoundException) {
    }
    catch (e: Exception) {
      // Other exceptions become an error panel, while a missing file leaves dialogPanel null.
      dialogPanel = panel.getPanel(e)
    }
    // Success is returned in every case, even when dialogPanel is null.
    return Success(EventTraceParseData(dialogPanel))
  }
}
