/*
 * Turns a trace file into a timeline model and wraps it for the panel. buildTree parses the file,
 * builds a tree through the parsed holder and wraps the tree in an EventTraceTimelineModel.
 * getResult calls buildTree and reports failures inside the result instead of throwing them.
 */
package com.intellij.profiler.eventtrace.parser.events

import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.eventtrace.parser.panels.EventTraceTimelineModel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventTimeLinePanel
import java.io.File
import java.util.concurrent.TimeUnit

abstract class TraceEventParserTimeLine :
  TraceEventParser<EventTraceTimelineModel>() {
  override val traceEventPanel = TraceEventTimeLinePanel()

  open fun buildTree(fileName: String, s: File)
    : EventTraceTimelineModel? {

    val holder = parse(fileName, s) ?: return null
    // Without a progress indicator no tree is built, so the caller must assign progressIndicator
    // before calling this.
    progressIndicator?.let { progressIndicator ->
      return holder.buildTree(isCompact,
        isReverseList,
        progressIndicator,
        EventTraceTimelineModel::class)?.let { m ->
        EventTraceTimelineModel(m).also {
          // Falls back to milliseconds when the metadata has no displayTimeUnit entry.
          it.timeUnit = holder.metadata["displayTimeUnit"] as TimeUnit? ?: TimeUnit.MILLISECONDS
        }
      }
    }
    return null
  }

  override fun getResult(fileName: String, s: File,
                         project: Project)
    : TraceEventPanel.ReloadResult<EventTraceTimelineModel>? {
    return try {
      val tree = buildTree(fileName, s)
      if (tree != null) {
        // The warning balloon shows only once the current parser count has reached the total and
        // the logger still reports failure.
        if (resultLogger.countParsers == resultLogger.currentCountParsers &&
            !resultLogger.isSuccessful()) {
          ProfilerToolWindowManager.getInstance(project)
            .showWarningBalloon(resultLogger.toString())
        }
        TraceEventPanel.ReloadResult(null, tree)
      }
      else {
        null
      }
    }
    catch (e: Exception) {
      TraceEventPanel.ReloadResult(e, null)
    }
  }
}
