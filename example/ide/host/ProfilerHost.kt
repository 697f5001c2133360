// The host example: the IDE stand-in's application and project with the profiler plug-in registered
// as its plug-in descriptor would, opening the snapshots given on the command line in the Profiler tool window
// (collapsed stacks, aggregated dtrace, trace-event JSON); --compare compares the last two through the compare menu,
// --export exports the first through the export action (into -Dide.stub.saveDir, by default the snapshot's folder)
// and opens the exported file.
package ide.host

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.profiler.ui.ExcludeCallAction
import com.intellij.profiler.ui.ExcludeSubTreeAction
import com.intellij.profiler.ui.FocusOnCallAction
import com.intellij.profiler.ui.FocusOnSubtreeAction
import com.intellij.profiler.ui.OpenBackTracesAction
import com.intellij.profiler.ui.OpenMergedCalleesAction
import com.intellij.ide.DataManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.api.NewCallTreeOnlyProfilerData
import com.intellij.profiler.CollapsedDumpParser
import com.intellij.profiler.CollapsedProfilerDumpFileParserBase
import com.intellij.profiler.PlainTextFileReader
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.actions.ImportProfilerResultAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.Success
import com.intellij.profiler.dtrace.DTraceAggregatedDumpParser
import com.intellij.profiler.model.NativeThread
import com.intellij.profiler.simpleCollapsedDumpParser
import com.intellij.profiler.ValueCallStackElement
import com.intellij.execution.filters.Filter
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.actions.ExportProfilerResultAction
import com.intellij.profiler.api.CollapsedProfilerDumpWriter
import com.intellij.profiler.eventtrace.parser.events.GoogleTraceEventParser
import com.intellij.profiler.eventtrace.parser.events.TraceEventParser
import com.intellij.profiler.eventtrace.parser.events.TraceEventProfilerDumpParser
import com.intellij.profiler.eventtrace.parser.panels.EventTraceTimelineModel
import com.intellij.profiler.eventtrace.parser.panels.TraceEventTimeLinePanel
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.diff.CompareSnapshotsActionGroup
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import javax.swing.JFrame
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import javax.swing.SwingUtilities

/** Collapsed stacks (`a;b;c N`, also .gz/.zip), parsed by the profiler's own collapsed-dump parser base. */
class CollapsedStacksProvider : ProfilerDumpParserProvider {
  override val id = "collapsed"
  override val name = "Collapsed stacks"
  override val requiredFileExtension: String? = null

  override fun createParser(project: Project): ProfilerDumpFileParser = object : CollapsedProfilerDumpFileParserBase(project) {
    override val helpId: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun createCollapsedParser(project: Project): CollapsedDumpParser<BaseCallStackElement> =
      simpleCollapsedDumpParser { it.startsWith("thread-") } as CollapsedDumpParser<BaseCallStackElement>

    override fun createStackElementRenderer(): BaseCallStackElementRenderer = BaseCallStackElementRenderer.Empty
  }
}

/** Aggregated dtrace stacks, by the dtrace extension. */
class DTraceProvider : ProfilerDumpParserProvider {
  override val id = "dtrace"
  override val name = "DTrace"
  override val requiredFileExtension = "dtrace"

  override fun createParser(project: Project): ProfilerDumpFileParser = object : ProfilerDumpFileParser {
    override val helpId: String? = null

    override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
      ProfilerDumpFileParser.validate(file)?.let { return it }
      val builder = DummyCallTreeBuilder<ValueCallStackElement<String>>()
      PlainTextFileReader(file).readFully(DTraceAggregatedDumpParser(builder, { NativeThread(it) }, { ValueCallStackElement(it) }), indicator)
      @Suppress("UNCHECKED_CAST")
      return Success(NewCallTreeOnlyProfilerData(builder as CallTreeBuilder<BaseCallStackElement>, BaseCallStackElementRenderer.Empty))
    }
  }
}

/** Trace-event JSON (`traceEvents` object or bare array), read by the profiler's GoogleTraceEventParser into a timeline. */
class TraceEventsProvider : ProfilerDumpParserProvider {
  override val id = "traceEvents"
  override val name = "Trace events"
  override val requiredFileExtension = "json"

  override fun createParser(project: Project): ProfilerDumpFileParser = object : TraceEventProfilerDumpParser<EventTraceTimelineModel>(project) {
    override val filter: Filter? = null
    override val parser: (Int) -> TraceEventParser<EventTraceTimelineModel> = { GoogleTraceEventParser(it) }
    override val panel = TraceEventTimeLinePanel()
    override val text = "Reading trace events"
  }
}

fun main(args: Array<String>) {
  val options = args.filter { it.startsWith("--") }.toSet()
  val files = args.filterNot { it.startsWith("--") }.map(::File)
  val screenshot = files.lastOrNull()?.takeIf { it.name.endsWith(".png") }
  val snapshots = files - listOfNotNull(screenshot)
  if (snapshots.isEmpty()) error("usage: ProfilerHost [--compare] [--export] <snapshot file>... [screenshot.png]")
  val snapshot = snapshots.first()
  val application = ApplicationImpl()
  val project = ProjectImpl("host", snapshot.absoluteFile.parent)
  ProjectManager.getInstance().openProject(project)

  // What the profiler's plug-in descriptor declares: extensions, actions, notification groups.
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(CollapsedStacksProvider(), application)
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(DTraceProvider(), application)
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(TraceEventsProvider(), application)
  ActionManager.getInstance().registerAction("Profiler.ImportProfilerResult", ImportProfilerResultAction.Open())
  ActionManager.getInstance().registerAction("Profiler.ImportProfilerResultGroup", com.intellij.profiler.actions.ImportProfilerResultGroup())
  ActionManager.getInstance().registerAction("Profiler.OpenTreesInNewTabGroup", DefaultActionGroup(OpenBackTracesAction(), OpenMergedCalleesAction()))
  ActionManager.getInstance().registerAction("Profiler.TransformMainTreeGroup",
                                             DefaultActionGroup(FocusOnSubtreeAction(), FocusOnCallAction(), ExcludeSubTreeAction(), ExcludeCallAction()))
  NotificationGroupManager.getInstance().getNotificationGroup("ProfilerNotification")
  Registry.register("idea.profiler.flamegraph.tooltip.delay.millis", "300")
  Registry.register("idea.profiler.flamegraph.tooltip.fast.movement.millis", "50")
  DataManager.host = DataProvider { if (CommonDataKeys.PROJECT.`is`(it)) project else null }

  SwingUtilities.invokeAndWait {
    val frame = JFrame("Profiler host — ${snapshot.name}")
    frame.defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
    frame.addWindowListener(object : java.awt.event.WindowAdapter() {
      override fun windowClosed(e: java.awt.event.WindowEvent) {
        Disposer.dispose(project)
        Disposer.dispose(application)
      }
    })
    ProfilerToolWindowManager.getInstance(project).getAllTabs() // registers the Profiler tool window
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(ProfilerToolWindowManager.TOOLWINDOW_ID)!!
    frame.contentPane.add(toolWindow.component, BorderLayout.CENTER)
    frame.size = Dimension(900, 600)
    frame.isVisible = true
  }

  val tabs = ProfilerToolWindowManager.getInstance(project)
  // Parsing runs in the background; each step waits for its tab (or a notification).
  fun awaitNewTab(action: () -> Unit) {
    val before = tabs.getAllTabs().size to Notifications.Bus.shown.size
    SwingUtilities.invokeAndWait(action)
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline && (tabs.getAllTabs().size to Notifications.Bus.shown.size) == before) Thread.sleep(100)
    SwingUtilities.invokeAndWait {}
  }
  snapshots.forEach { file -> awaitNewTab { ImportProfilerResultAction.importProfilerDump(project, file) } }

  if ("--compare" in options) awaitNewTab {
    // The compare menu of the last snapshot's view offers the other snapshots as baselines.
    val current = (tabs.getAllTabs().last().component as ProfilerDumpPanel).topLevelComponent as MainCallTreeDataComponent
    val baseline = CompareSnapshotsActionGroup(project, current).getChildren(null).first()
    baseline.actionPerformed(AnActionEvent.createFromAnAction(baseline, null, "ProfilerHost", DataManager.getInstance().getDataContext(current)))
  }

  if ("--export" in options) {
    // The call tree of the first snapshot, written back as collapsed stacks by the export action.
    val parser = simpleCollapsedDumpParser { it.startsWith("thread-") }
    PlainTextFileReader(snapshot).readFully(parser, EmptyProgressIndicator())
    if (System.getProperty("ide.stub.saveDir") == null) System.setProperty("ide.stub.saveDir", snapshot.absoluteFile.parent)
    @Suppress("UNCHECKED_CAST")
    val writer = CollapsedProfilerDumpWriter(parser.dataBuilder as CallTreeBuilder<BaseCallStackElement>, snapshot.nameWithoutExtension,
                                             System.currentTimeMillis(), { it.fullName() }, { it.name })
    val export = ExportProfilerResultAction(writer)
    val exported = File(System.getProperty("ide.stub.saveDir"), writer.dumpFileName)
    val shown = Notifications.Bus.shown.size
    SwingUtilities.invokeAndWait { export.actionPerformed(AnActionEvent.createFromAnAction(export, null, "ProfilerHost", DataManager.getInstance().getDataContext(null))) }
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline && Notifications.Bus.shown.size == shown) Thread.sleep(100)
    println("exported: $exported")
    awaitNewTab { ImportProfilerResultAction.importProfilerDump(project, exported) }
  }

  Notifications.Bus.shown.forEach { println("notification: ${it.type} ${it.content}") }
  ProfilerToolWindowManager.getInstance(project).getAllTabs().forEach { println("tab: ${it.displayName}") }
  if (screenshot != null) {
    Thread.sleep(500)
    SwingUtilities.invokeAndWait {
      val frame = JFrame.getFrames().first { it.isShowing }
      val image = BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB)
      frame.paint(image.graphics)
      ImageIO.write(image, "png", screenshot)
      frame.dispose()
    }
  }
}
