/*
 * Parses an event trace file into a panel and opens that panel as a tab in the profiler tool
 * window. Subclasses supply the parser factory, the panel builder and optional statistics events.
 * addTab checks the file, parses it and logs the events. It then builds the panel on the UI thread
 * and queues a second UI task that wraps the panel in a ProfilerDumpPanel, whose icon shows
 * success or error. The EventTraceFileContainer types describe the outcome of locating the output
 * file: an invalid path, a missing option, or a found file with its host path.
 */
package com.intellij.profiler.eventtrace.toolwindow

import com.intellij.execution.filters.Filter
import com.intellij.icons.AllIcons
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.eventtrace.parser.events.EventTraceParseData
import com.intellij.profiler.eventtrace.parser.events.TraceEventParser
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import com.intellij.profiler.profilerMessage
import com.intellij.ui.AppUIUtil
import com.intellij.ui.content.Content
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Path

internal abstract class EventTraceToolWindowUi<MODEL_TYPE>(var project: Project) {
  private val toolWindowManager: ToolWindowManager
    get() = ToolWindowManager.getInstance(project)

  abstract val parser: (Int) -> TraceEventParser<MODEL_TYPE>
  abstract val panel: TraceEventPanel<MODEL_TYPE>

  /**
   * Both statistics events default to null, in which case nothing is logged.
   */
  open val parsingFailed: EventId? = null
  open val parsingFileDurationLogger: EventId1<Long>? = null

  sealed interface EventTraceFileContainer {
    fun shortMessage(): String
  }

  object InvalidPathEventTraceFile : EventTraceFileContainer {
    override fun shortMessage(): String {
      return profilerMessage("profiler.eventtracer.resultlogger.invalid.path.in.options")
    }
  }

  object OutputProfileOptionNotFoundEventTraceFile : EventTraceFileContainer {
    override fun shortMessage(): String = profilerMessage("profiler.eventtracer.resultlogger.profiler.output.not.found")
  }

  abstract class SuccessfulEventTraceFileContainer(val generatorDir: File, private val path: Path) : EventTraceFileContainer {
    override fun shortMessage(): String = profilerMessage("profiler.eventtracer.resultlogger.path.to.file", hostMachinePath)
    var userObject: Any? = null
    abstract val hostMachinePath: Path
  }

  protected fun addTab(
    @NlsSafe name: String,
    path: Path,
    parser: TraceEventParser<MODEL_TYPE>,
    filter: Filter? = null, contentChanger: ((Content) -> Unit)? = null
  ) {
    var dialogPanel: TraceEventPanel.PanelWithStatus? = null
    try {
      val json = path.toFile()
      // Throwing here sends a missing file to the catch below, so the user gets an error tab
      // instead of nothing.
      if (!json.exists()) {
        throw FileNotFoundException()
      }
      val start = System.currentTimeMillis()
      val nameSource = path.toFile().name
      // A null parse result ends the call, and no tab is added.
      val result = parser.getResult(nameSource, json, project) ?: return

      val fail = parsingFailed
      // The failure event only records the exception; the panel is still built from the partial
      // result.
      if (fail != null && result.exception != null) {
        fail.log(project)
      }
      // The duration in milliseconds covers the file check and the parse.
      parsingFileDurationLogger?.log(project, System.currentTimeMillis() - start)
      // This task is queued before the one below, so it runs first and dialogPanel is set by the
      // time that one reads it.
      invokeLater {
        dialogPanel = this.panel.getPanel(result, filter, project)
      }
    }
    catch (e: Exception) {
      // On an exception the error panel is built right away on the calling thread.
      dialogPanel = this.panel.getPanel(e)
    }
    invokeLater {
      addTab(name, dialogPanel, contentChanger)
    }
  }

  private fun addTab(
    @NlsSafe name: String,
    panelWithStatus: TraceEventPanel.PanelWithStatus?, contentChanger: ((Content) -> Unit)? = null
  ) {
    if (panelWithStatus == null) {
      return
    }
    // The tab is added only while the project is still open.
    AppUIUtil.invokeLaterIfProjectAlive(project) {
      ProfilerToolWindowManager.getInstance(project).apply {
        ProfilerDumpPanel(project,
                          EventTraceParseData(panelWithStatus),
                          name,
                          "profiler.eventtrace",
                          null, name).apply {
          // The contentChanger runs before the icon is set, so the icon set here wins over any
          // icon it sets.
          contentChanger?.invoke(content)
          // The EXCEPTION status gets the error icon and every other status gets the JSON path
          // icon; both force the content icon to show.
          if (panelWithStatus.status == TraceEventPanel.PanelWithStatus.Status.EXCEPTION) {
            content.putUserData(ToolWindow.SHOW_CONTENT_ICON, true)
            content.icon = AllIcons.General.BalloonError
          }
          else {
            content.putUserData(ToolWindow.SHOW_CONTENT_ICON, true)
            content.icon = AllIcons.Toolwindows.ToolWindowJsonPath
          }
        }.also { addProfilerDumpTab(it) }
      }
    }
  }
}
