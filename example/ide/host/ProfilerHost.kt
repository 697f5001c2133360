// The host example: the IDE stand-in's application and project with the profiler plug-in registered
// as its plug-in descriptor would, opening the snapshots given on the command line in the Profiler tool window
// (collapsed stacks, aggregated dtrace, trace-event JSON); --compare compares the last two through the compare menu,
// --export exports the first through the export action (into -Dide.stub.saveDir, by default the snapshot's folder)
// and opens the exported file; --focus-call=CALL (and the other call tree actions) selects CALL in the last tab's call tree
// and performs that action; --monitor[=PID] opens the CPU and memory dialog (on PID, chosen from its process menu),
// --heap-dump=FILE dumps the monitored JVM's heap; --configurations=FILE edits the profiler configurations stored in FILE;
// --dtrace-settings opens the dtrace settings page;
// --kernel-vars checks the Linux kernel variables a profiler needs; --events prints the usage statistics event log;
// --filter=RULE[,RULE] registers a name-based call filter; --reveal reveals the last snapshot from its tab's context menu.
// The IDE plug-ins II are registered and started with the project as well (PluginsIIHost).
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
import com.intellij.profiler.RevealSnapshotAction
import com.intellij.profiler.api.CallTreeFilterProvider
import com.intellij.profiler.api.CompressedDumpsAware
import com.intellij.profiler.api.NameBasedFilterProvider
import com.intellij.profiler.compressed.CompressedDumpDescriptorFactory
import com.intellij.profiler.compressed.CompressedDumpFileParserProviderWrapper
import com.intellij.profiler.actions.ImportProfilerResultAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.Success
import com.intellij.profiler.dtrace.DTraceAggregatedDumpParser
import com.intellij.profiler.dtrace.DTraceConfigurable
import com.intellij.profiler.dtrace.SimpleProfilerSettingsState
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
import java.io.IOException
import java.util.regex.Pattern
import kotlin.system.exitProcess
import javax.imageio.ImageIO
import javax.swing.JFrame
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import javax.swing.SwingUtilities
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.JDOMUtil
import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.profiler.api.configurations.ProfilerConfigurationState
import com.intellij.profiler.api.configurations.ProfilerConfigurationType
import com.intellij.profiler.api.configurations.ProfilerRunConfigurationsManager
import com.intellij.profiler.api.monitor.CpuAndMemoryDialogWrapper
import com.intellij.profiler.api.monitor.JavaProcessMonitor
import com.intellij.profiler.configurations.ui.EditProfilerConfigurationsComponent
import com.intellij.profiler.linux.KernelVariable
import com.intellij.profiler.linux.KernelVariablesFixer
import com.intellij.profiler.linux.ValidationResult
import com.intellij.profiler.linux.VariableValidationResult
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerSettingsStatisticsCollector
import com.intellij.profiler.ui.callusage.CallTreeComponent
import com.intellij.ui.components.ActionLink
import com.intellij.util.ui.UIUtil
import org.jdom.Element
import java.awt.FlowLayout
import java.awt.Rectangle
import java.awt.Window
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JMenuItem
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JPopupMenu
import javax.swing.JTabbedPane
import javax.swing.UIManager
import com.intellij.util.ui.tree.TreeUtil
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import com.intellij.ide.actions.RevealFileAction
import javax.swing.JTextField
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/**
 * Collapsed stacks (`a;b;c N`, also .gz/.zip), parsed by the profiler's own collapsed-dump parser base; a .tar or .tar.gz
 * holding one such file (which the base would read as text) goes through the profiler's compressed-dump wrapper.
 */
class CollapsedStacksProvider : ProfilerDumpParserProvider, CompressedDumpsAware {
  /**
   * The id and name identify the format on the dump parser extension point. No required extension
   * is declared, unlike the dtrace and json providers.
   */
  override val id = "collapsed"
  override val name = "Collapsed stacks"
  override val requiredFileExtension: String? = null

  /**
   * Builds a fresh parser on each call, because a parser gathers stacks into its own dataBuilder.
   * The lambda tests for names starting with "thread-", and the cast to the base element type is
   * unchecked.
   */
  @Suppress("UNCHECKED_CAST")
  private fun collapsedParser() = simpleCollapsedDumpParser { it.startsWith("thread-") } as CollapsedDumpParser<BaseCallStackElement>

  /** The stacks of the archive's file, read from its stream. */
  override val parsePolicy = CompressedDumpsAware.ParsePolicy { _, _, stream, _ ->
    val parser = collapsedParser()
    // useLines closes the reader when the sequence ends, after every line of the archive's file
    // has been consumed in order.
    stream.bufferedReader().useLines { lines -> lines.forEach(parser::consumeLine) }
    // The result is the call tree gathered in this parse's parser, shown with the empty renderer.
    Success(NewCallTreeOnlyProfilerData(parser.dataBuilder, BaseCallStackElementRenderer.Empty))
  }

  /**
   * Every parse path ends in this provider's parser: the base class for plain and gz/zip text, the
   * parse policy above for tar.
   */
  override fun createParser(project: Project): ProfilerDumpFileParser = object : CollapsedProfilerDumpFileParserBase(project) {
    override val helpId: String? = null

    // Validation comes first, and its result, when there is one, is returned unchanged; only a
    // valid file is examined for compression.
    override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
      ProfilerDumpFileParser.validate(file)?.let { return it }
      // A file with no compression descriptor, or one whose compressor name does not start with
      // "tar", goes to the base parser. A tar or tar.gz goes to the wrapper.
      val tar = CompressedDumpDescriptorFactory().createDescriptorFor(file)?.takeIf { it.compressorName.startsWith("tar") }
                ?: return super.parse(file, indicator)
      // The wrapper gets the outer provider, whose parsePolicy reads the one file inside the
      // archive.
      return CompressedDumpFileParserProviderWrapper(this@CollapsedStacksProvider, tar).createParser(project).parse(file, indicator)
    }

    // The base class's text path uses the same kind of parser as the archive path.
    override fun createCollapsedParser(project: Project): CollapsedDumpParser<BaseCallStackElement> = collapsedParser()

    override fun createStackElementRenderer(): BaseCallStackElementRenderer = BaseCallStackElementRenderer.Empty
  }
}

/** Filters the calls whose full names match one of the given rules (`*` stands for any characters), as a name-based filter does. */
class NameRulesFilterProvider(rules: List<String>) : NameBasedFilterProvider() {
  /**
   * Each rule is compiled once, when the provider is built; a call is filtered when its full name
   * matches any of them.
   */
  override val patterns: List<Pattern> = rules.map(NameBasedFilterProvider::compile)
  /**
   * Rules are matched against the element's full name.
   */
  override fun toString(element: BaseCallStackElement): String = element.fullName()
}

/** Aggregated dtrace stacks, by the dtrace extension. */
class DTraceProvider : ProfilerDumpParserProvider {
  override val id = "dtrace"
  override val name = "DTrace"
  /**
   * Only files with the dtrace extension are given to this provider's parser.
   */
  override val requiredFileExtension = "dtrace"

  override fun createParser(project: Project): ProfilerDumpFileParser = object : ProfilerDumpFileParser {
    override val helpId: String? = null

    override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
      ProfilerDumpFileParser.validate(file)?.let { return it }
      // Stack elements carry plain string values.
      val builder = DummyCallTreeBuilder<ValueCallStackElement<String>>()
      // The reader drives the aggregated dtrace parser over the whole file and reports to the
      // indicator. Thread names become NativeThread and frames become ValueCallStackElement, both
      // collected in builder.
      PlainTextFileReader(file).readFully(DTraceAggregatedDumpParser(builder, { NativeThread(it) }, { ValueCallStackElement(it) }), indicator)
      // The cast of the builder's element type to the base element type the profiler data takes is
      // unchecked.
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

  /**
   * The base parser reads the JSON and builds the timeline; this object only supplies the parts it
   * asks for.
   */
  override fun createParser(project: Project): ProfilerDumpFileParser = object : TraceEventProfilerDumpParser<EventTraceTimelineModel>(project) {
    // No output filter is applied.
    override val filter: Filter? = null
    // A new GoogleTraceEventParser is created for each call, from the Int the base class passes.
    override val parser: (Int) -> TraceEventParser<EventTraceTimelineModel> = { GoogleTraceEventParser(it) }
    // The panel the timeline is shown in.
    override val panel = TraceEventTimeLinePanel()
    // Text shown while the file is read.
    override val text = "Reading trace events"
  }
}

/** A profiler configuration type, as a profiler plug-in registers one: a sampling interval. */
class SamplingState : ProfilerConfigurationState("sampling") {
  /**
   * The interval is in milliseconds, 10 in a new state.
   */
  var interval by property(10)
}

/**
 * A state is stored as a <sampling> element with name and interval attributes. A state named
 * "Fast" with interval 5 writes name="Fast" interval="5", and readState reads it back the same
 * way.
 */
class SamplingConfigurationType : ProfilerConfigurationType<SamplingState>("sampling", "Sampling") {
  /**
   * A new template is built on each read, named "Sampling" with the default interval.
   */
  override val templateState: SamplingState get() = SamplingState().also { it.displayName = "Sampling" }
  /**
   * An element without an interval attribute, or with a value that is not a number, fails in
   * toInt.
   */
  override fun readState(element: Element) =
    SamplingState().also { it.displayName = element.getAttributeValue("name"); it.interval = element.getAttributeValue("interval").toInt() }
  /**
   * A state without a display name is written with an empty name attribute.
   */
  override fun writeState(state: SamplingState): Element =
    Element("sampling").setAttribute("name", state.displayName ?: "").setAttribute("interval", "${state.interval}")
  /**
   * The field takes the interval in reset and gives it back in apply. isModified compares the text
   * with the interval's text form, so "010" counts as changed from 10.
   */
  override fun createConfigurable(state: SamplingState): UnnamedConfigurable = object : UnnamedConfigurable {
    private val field = JTextField(6)
    override fun createComponent(): JComponent = JPanel(FlowLayout(FlowLayout.LEFT)).apply { add(JLabel("Sampling interval, ms:")); add(field) }
    override fun isModified() = field.text != "${state.interval}"
    override fun reset() { field.text = "${state.interval}" }
    // Text that is not a number throws NumberFormatException from toInt.
    override fun apply() { state.interval = field.text.toInt() }
  }
}

/** The path to the first node of [call] in the call tree. */
private fun TreeModel.find(path: TreePath, call: String): TreePath? {
  // The search is depth-first, parent before children, children in model order, and the first
  // match wins.
  val node = path.lastPathComponent
  // A node that is not a CallTreeNode, or whose call is not a BaseCallStackElement, never matches,
  // but its children are still searched.
  if (((node as? CallTreeNode<*>)?.data?.call as? BaseCallStackElement)?.fullName() == call) return path
  // For root > main > foo and call "foo", the result is the path root, main, foo.
  return (0 until getChildCount(node)).firstNotNullOfOrNull { find(path.pathByAddingChild(getChild(node, it)), call) }
}

/** Polls [probe] on the EDT until it finds something. */
private fun <T : Any> await(what: String, probe: () -> T?): T {
  // Probes for at most 20 seconds.
  val deadline = System.currentTimeMillis() + 20_000
  while (System.currentTimeMillis() < deadline) {
    var found: T? = null
    // The probe runs on the event thread while the caller waits, so await must be called off the
    // event thread; invokeAndWait from the event thread throws.
    SwingUtilities.invokeAndWait { found = probe() }
    found?.let { return it }
    // The caller sleeps 100 ms between probes.
    Thread.sleep(100)
  }
  // On timeout, the host ends through fail, naming what was awaited.
  fail("no $what")
}

/** A mistake found once the window is open: its message printed, the host ends (as on a usage mistake). */
internal fun fail(message: String): Nothing {
  // Returning Nothing lets callers use fail after ?: or wherever a value is expected.
  System.err.println("error: $message")
  // Exit status 1, as for a usage mistake.
  exitProcess(1)
}

/**
 * Only showing windows are searched, and within them only showing components, so a hidden popup or
 * dialog from an earlier step is skipped.
 */
private fun <T : java.awt.Component> showing(cls: Class<T>): List<T> =
  Window.getWindows().filter { it.isShowing }.flatMap { UIUtil.findComponentsOfType(it, cls) }.filter { it.isShowing }

fun main(args: Array<String>) {
  // "--monitor=1234" maps "--monitor" to "1234", and "--compare" maps to an empty value. A
  // repeated option keeps its last value.
  val options = args.filter { it.startsWith("--") }.associate { it.substringBefore('=') to it.substringAfter('=', "") }
  // Every other argument is a file path.
  val files = args.filterNot { it.startsWith("--") }.map(::File)
  // Only a last argument ending in ".png" is the screenshot; a .png anywhere else is taken as a
  // snapshot.
  val screenshot = files.lastOrNull()?.takeIf { it.name.endsWith(".png") }
  val snapshots = files - listOfNotNull(screenshot)
  // -D properties are not program arguments, so with no arguments the usage is printed even when
  // properties are set.
  if (files.isEmpty() && options.isEmpty()) fail("usage: [-Dspace.server=URL -Dspace.token=TOKEN] [-Dspace.deeplink=LINK [-Dspace.clients=DIR]] [-Djupyter.settings] [-Djupyter.notebook=FILE] [-Dvcs.diff=FILE1,FILE2] [-Dcwm.settings] [-Dthin.client=RUN[,RUN...] [-Dthin.client.tests=TEST[,TEST...]]] ProfilerHost " +
                                                 "[--compare] [--export] [--<call tree action>=CALL] [--monitor[=PID]] " +
                                                 "[--heap-dump=FILE] [--configurations=FILE] [--dtrace-settings] [--kernel-vars] [--events] [--filter=RULE[,RULE]] [--reveal] " +
                                                 "[--shared-indexes=URL [--shared-indexes-consent=ALLOWED|DENIED] [--shared-indexes-token=TOKEN]] [--show-shared-indexes] " +
                                                 "[--check-shared-indices] [--shared-indexes-settings] [--ssh-settings] [--ijent=DIR] [--station] " +
                                                 "[--ssh=USER@HOST[:PORT] --ssh-password=PASSWORD [--rsync=LOCAL_DIR:REMOTE_DIR] [--sftp=REMOTE_DIR] [--ssh-tunnel=LOCAL_PORT:HOST:PORT]] " +
                                                 "[<snapshot file>...] [screenshot.png]")
  // A missing file stops the host before any window opens.
  snapshots.firstOrNull { !it.exists() }?.let { fail("$it: no such file") }
  // Without snapshots, "profiler-host" names the frame, and its parent, the working directory,
  // becomes the project's base.
  val snapshot = snapshots.firstOrNull() ?: File("profiler-host")
  UIManager.put("swing.boldMetal", false) // plain fonts, as the IDE's look and feel has (a renderer sizes its labels by the tree's font)
  val application = ApplicationImpl()
  val project = ProjectImpl("host", snapshot.absoluteFile.parent)
  // The project is open before the profiler's extensions are registered below.
  ProjectManager.getInstance().openProject(project)

  // What the profiler's plug-in descriptor declares: extensions, actions, notification groups.
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(CollapsedStacksProvider(), application)
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(DTraceProvider(), application)
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(TraceEventsProvider(), application)
  // Rules are split on commas, so "--filter=java.*,sun.*" registers one filter with two rules.
  options["--filter"]?.let { CallTreeFilterProvider.EXTENSION_POINT_NAME.point.registerExtension(NameRulesFilterProvider(it.split(',')), application) }
  ActionManager.getInstance().registerAction("Profiler.ImportProfilerResult", ImportProfilerResultAction.Open())
  ActionManager.getInstance().registerAction("Profiler.ImportProfilerResultGroup", com.intellij.profiler.actions.ImportProfilerResultGroup())
  // The reveal action is kept so the --reveal step can find its menu item by the action's text.
  // The tool window's context menu group holds only this action.
  val reveal = RevealSnapshotAction().also { ActionManager.getInstance().registerAction("Profiler.RevealSnapshot", it) }
  ActionManager.getInstance().registerAction("ToolWindowContextMenu", DefaultActionGroup(reveal))
  // The text is set before registration; it is the text printed after each call tree action runs.
  fun registered(id: String, text: String, action: AnAction) = action.also {
    it.templatePresentation.text = text
    ActionManager.getInstance().registerAction(id, it)
  }
  // The call tree's popup menu actions; --<option>=CALL performs one on CALL.
  val callTreeActions = linkedMapOf(
    "--back-traces" to registered("Profiler.OpenBackTraces", "Back Traces", OpenBackTracesAction()),
    "--merged-callees" to registered("Profiler.OpenMergedCallees", "Merged Callees", OpenMergedCalleesAction()),
    "--focus-subtree" to registered("Profiler.FocusOnSubtree", "Focus on Subtree", FocusOnSubtreeAction()),
    "--focus-call" to registered("Profiler.FocusOnCall", "Focus on Call", FocusOnCallAction()),
    "--exclude-subtree" to registered("Profiler.ExcludeSubtree", "Exclude Subtree", ExcludeSubTreeAction()),
    "--exclude-call" to registered("Profiler.ExcludeCall", "Exclude Call", ExcludeCallAction()))
  // callTreeActions is a linked map, so its order is fixed: the first two actions form the new-tab
  // group and the other four the main-tree transform group.
  ActionManager.getInstance().registerAction("Profiler.OpenTreesInNewTabGroup", DefaultActionGroup(callTreeActions.values.take(2)))
  ActionManager.getInstance().registerAction("Profiler.TransformMainTreeGroup", DefaultActionGroup(callTreeActions.values.drop(2)))
  NotificationGroupManager.getInstance().getNotificationGroup("ProfilerNotification")
  Registry.register("idea.profiler.flamegraph.tooltip.delay.millis", "300")
  Registry.register("idea.profiler.flamegraph.tooltip.fast.movement.millis", "50")
  // The data context answers only the project key, with this project; every other key gets null.
  DataManager.host = DataProvider { if (CommonDataKeys.PROJECT.`is`(it)) project else null }
  PluginsIHost.start(application, project, options) // the IDE plug-ins I (indexing, ssh, ijent, station) and their options' jobs
  // The other plug-ins the IDE has (IDE plug-ins II), as their descriptors declare them.
  PluginsIIHost.register(application)
  // Blocks the main thread until the project-open steps have finished, including sign-in and a
  // guest session.
  kotlinx.coroutines.runBlocking { PluginsIIHost.projectOpened(project) }

  // The frame is built on the event thread, and main waits for it before opening snapshots.
  SwingUtilities.invokeAndWait {
    val frame = JFrame("Profiler host — ${snapshot.name}")
    // Disposing instead of exiting lets windowClosed below dispose the project, then the
    // application.
    frame.defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
    frame.addWindowListener(object : java.awt.event.WindowAdapter() {
      override fun windowClosed(e: java.awt.event.WindowEvent) {
        // The project goes first, so its disposables, such as an open notebook editor, are
        // released before the application.
        Disposer.dispose(project)
        Disposer.dispose(application)
      }
    })
    ProfilerToolWindowManager.getInstance(project).getAllTabs() // registers the Profiler tool window
    // Non-null because getAllTabs above registered the tool window.
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(ProfilerToolWindowManager.TOOLWINDOW_ID)!!
    frame.contentPane.add(toolWindow.component, BorderLayout.CENTER)
    frame.size = Dimension(900, 600)
    frame.isVisible = true
  }

  val tabs = ProfilerToolWindowManager.getInstance(project)
  // Parsing runs in the background; each step waits for its tab (or a notification).
  fun awaitNewTab(action: () -> Unit) {
    // The tab count and the shown-notification count are recorded before the action. A snapshot
    // that parses adds a tab, and one that fails shows a notification instead.
    val before = tabs.getAllTabs().size to Notifications.Bus.shown.size
    SwingUtilities.invokeAndWait(action)
    val deadline = System.currentTimeMillis() + 20_000
    // Waits up to 20 s for either count to change. Unlike await, a timeout does not end the host,
    // and the next step runs.
    while (System.currentTimeMillis() < deadline && (tabs.getAllTabs().size to Notifications.Bus.shown.size) == before) Thread.sleep(100)
    // An empty invokeAndWait lets the events already queued on the event thread run before the
    // caller goes on.
    SwingUtilities.invokeAndWait {}
  }
  // Files given to the IDE are opened as the profiler's associated files.
  snapshots.forEach { file -> awaitNewTab { ImportProfilerResultAction.importProfilerDumpAsAssociated(project, file) } }
  // The call tree view of the last snapshot's tab, which --compare and the call tree options work on.
  fun lastCallTree(option: String) = (tabs.getAllTabs().lastOrNull()?.component as? ProfilerDumpPanel)?.topLevelComponent as? MainCallTreeDataComponent
                                     ?: fail("$option: needs a snapshot with a call tree (collapsed stacks or dtrace) last")

  // The new tab comes from the baseline chosen below.
  if ("--compare" in options) awaitNewTab {
    // The compare menu of the last snapshot's view offers the other snapshots as baselines.
    val current = lastCallTree("--compare")
    // The first child of the compare menu is taken as the baseline; with a single snapshot the
    // menu offers none, and the host ends.
    val baseline = CompareSnapshotsActionGroup(project, current).getChildren(null).firstOrNull() ?: fail("--compare: no other snapshot to compare with")
    // The event carries the data context of the current view, as a click in its menu would.
    baseline.actionPerformed(AnActionEvent.createFromAnAction(baseline, null, "ProfilerHost", DataManager.getInstance().getDataContext(current)))
  }

  // Arguments are taken from args in their given order, not from options. "--focus-call=a
  // --exclude-call=b" performs both, in that order, and a repeated option runs each time.
  for (arg in args.filter { it.substringBefore('=') in callTreeActions }) {
    // As the user does: the Call Tree tab, the call's first node selected, the action chosen from its popup menu.
    val action = callTreeActions.getValue(arg.substringBefore('='))
    // The call is everything after the first '=', so a name containing '=' stays whole.
    val call = arg.substringAfter('=')
    // Each action works on the last tool window tab. The tabs it opens are inside that view, so
    // later actions find the same view.
    val view = lastCallTree(arg.substringBefore('='))
    // The Call Tree tab is selected first, because the tree is searched only among showing
    // components.
    SwingUtilities.invokeAndWait { view.tabsPanel.select(view.callTreeTab.tab, true) }
    val callTree = await("call tree") { UIUtil.findComponentsOfType(view.callTreeTab.tab.component, CallTreeComponent::class.java).firstOrNull { it.isShowing } }
    val tree = callTree.treeTable.tree
    // Waits until the tree holds the call; a call that never appears ends the host after 20 s.
    val path = await("call $call in the call tree") { tree.model.root?.let { tree.model.find(TreePath(it), call) } }
    // The view's inner tab count before the action; a new tab shows that the action ran.
    val before = view.tabsPanel.tabs.size
    SwingUtilities.invokeAndWait {
      tree.selectionPath = path
      val event = AnActionEvent.createFromAnAction(action, null, "ProfilerHost", DataManager.getInstance().getDataContext(callTree))
      action.update(event)
      // update decides whether the action applies to the selection. A disabled action is not
      // performed, and the wait below then ends the host.
      if (event.presentation.isEnabled) action.actionPerformed(event)
    }
    await("new tab") { view.tabsPanel.tabs.takeIf { it.size > before }?.last() }
    // Lets the events queued by the new tab run before its title is read.
    SwingUtilities.invokeAndWait {}
    println("call tree: ${action.templatePresentation.text} $call -> tab ${view.tabsPanel.tabs.last().text}")
  }

  if ("--reveal" in options) {
    // As the user does: the context menu of the last snapshot's tab, its Reveal item.
    val strip = UIUtil.findComponentsOfType(ToolWindowManager.getInstance(project).getToolWindow(ProfilerToolWindowManager.TOOLWINDOW_ID)!!.component,
                                            JTabbedPane::class.java).first()
    // The first tabbed pane in the tool window is the snapshot tab strip; without tabs there is
    // nothing to reveal.
    if (strip.tabCount == 0) fail("--reveal: no snapshot given")
    SwingUtilities.invokeAndWait {
      val tab = strip.getBoundsAt(strip.tabCount - 1)
      // The press lands 5 pixels into the last tab's bounds, with the right button and the
      // popup-trigger flag set, as a right click on that tab.
      strip.dispatchEvent(MouseEvent(strip, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                                     tab.x + 5, tab.y + 5, 1, true, MouseEvent.BUTTON3))
    }
    // The item is matched by the reveal action's text among showing menu items.
    val item = await("Reveal in the tab's menu") { showing(JMenuItem::class.java).firstOrNull { it.text == reveal.templatePresentation.text } }
    SwingUtilities.invokeAndWait { item.doClick() }
    // Waits for the first entry in RevealFileAction.revealed and prints it.
    await("revealed file") { RevealFileAction.revealed.firstOrNull() }.let { println("revealed: $it") }
  }

  // The closers run only after a screenshot is written; without a screenshot argument, the dialogs
  // stay open.
  val closers = mutableListOf<() -> Unit>() // close the dialogs after the screenshot

  if ("--monitor" in options || "--heap-dump" in options) {
    // The heap dump is taken of this process unless --monitor names another.
    var pid = ProcessHandle.current().pid().toInt()
    if ("--monitor" in options) {
      lateinit var dialog: CpuAndMemoryDialogWrapper
      // The dialog is created and shown on the event thread.
      SwingUtilities.invokeAndWait { dialog = CpuAndMemoryDialogWrapper().apply { show() } }
      // "--monitor" without a value, or with one that is not a number, keeps the charts on this
      // process.
      options.getValue("--monitor").toIntOrNull()?.let { other ->
        // The process link's menu lists the local JVMs; choosing one moves the charts to it.
        SwingUtilities.invokeAndWait { UIUtil.findComponentsOfType(dialog.window, ActionLink::class.java).first().doClick() }
        // The trailing space in the match keeps PID 4321 from picking the line of process 43210.
        val item = await("JVM $other in the process menu") { showing(JMenuItem::class.java).firstOrNull { it.text.startsWith("$other ") } }
        // The popup is hidden after the click.
        SwingUtilities.invokeAndWait { item.doClick(); (SwingUtilities.getAncestorOfClass(JPopupMenu::class.java, item) as JPopupMenu).isVisible = false }
        pid = other
      }
      // Six seconds let the charts collect a few samples before the screenshot.
      Thread.sleep(6_000) // a few samples
      closers += { dialog.close(DialogWrapper.OK_EXIT_CODE) }
    }
    // An I/O failure ends the host with the path and message; on success, the file's size in bytes
    // is printed.
    options["--heap-dump"]?.let {
      try {
        JavaProcessMonitor.dumpHeap(pid, it)
      }
      catch (e: IOException) {
        fail("--heap-dump=$it: ${e.message}")
      }
      println("heap dump of $pid: $it (${File(it).length()} bytes)")
    }
  }

  options["--configurations"]?.let { path ->
    // A profiler plug-in's configuration type; the component store reads the manager's state and writes it back on OK.
    val stored = File(path)
    // The type is registered before the manager loads its state, so stored <sampling> entries are
    // read back through readState.
    ProfilerConfigurationType.EP_NAME.point.registerExtension(SamplingConfigurationType(), application)
    val manager = ProfilerRunConfigurationsManager()
    // A missing file loads nothing, and the manager starts from noStateLoaded.
    if (stored.exists()) manager.loadState(JDOMUtil.load(stored.readText())) else manager.noStateLoaded()
    // The registered instance is the one the editing component works on, and whose state is
    // written back below.
    application.registerServiceInstance(ProfilerRunConfigurationsManager::class.java, manager)
    // The platform's editor action whose shortcut the editor's Copy borrows (the host has no text editor to duplicate in).
    ActionManager.getInstance().registerAction("EditorDuplicate", object : AnAction("Duplicate") {
      // The action does nothing when performed; only its "control D" shortcut is used.
      override fun actionPerformed(e: AnActionEvent) {}
    }.apply { shortcutSet = CustomShortcutSet.fromString("control D") })
    println("configurations: ${manager.configurations}")
    // invokeLater, because editConfigurable does not return until the page closes; meanwhile the
    // main thread goes on to find the Copy button.
    SwingUtilities.invokeLater {
      if (ShowSettingsUtil.getInstance().editConfigurable(project, EditProfilerConfigurationsComponent())) {
        // The file is written only when the page ends with OK, which the closer below supplies.
        stored.writeText(JDOMUtil.write(manager.state))
        println("configurations stored in $stored: ${manager.configurations}")
      }
    }
    // The editor's Copy button copies the selected configuration.
    val copy = await("copy button") { showing(AbstractButton::class.java).firstOrNull { it.toolTipText == profilerMessage("configurations.action.copy.text") } }
    // The button is found by its tooltip, the profiler's text for the copy action, and clicking it
    // copies the selected configuration.
    SwingUtilities.invokeAndWait { copy.doClick() }
    // The closer sets the page's option pane value to OK.
    closers += { (SwingUtilities.getAncestorOfClass(JOptionPane::class.java, copy) as JOptionPane).value = JOptionPane.OK_OPTION }
  }

  if ("--dtrace-settings" in options) {
    // The dtrace profiler's settings page, over the settings it keeps.
    val settings = SimpleProfilerSettingsState()
    SwingUtilities.invokeLater {
      if (ShowSettingsUtil.getInstance().editConfigurable(project, DTraceConfigurable(settings)))
        println("dtrace settings: ${settings.executablePath} ${settings.samplingFrequency} ${settings.defaultCmdArgs}")
    }
    // The page's option pane is found once it shows, and its closer answers OK.
    val page = await("dtrace settings page") { showing(JOptionPane::class.java).firstOrNull() }
    closers += { page.value = JOptionPane.OK_OPTION }
  }

  // perf_event_paranoid passes at 1 or lower, so "2" fails and "-1" passes; kptr_restrict passes
  // only at exactly "0".
  if ("--kernel-vars" in options) {
    // What a profiler checks before it starts: perf events and kernel symbols readable.
    val variables = listOf(KernelVariable("kernel.perf_event_paranoid", "1") { it.toInt() <= 1 },
                           KernelVariable("kernel.kptr_restrict", "0") { it == "0" })
    // The host's fixer tells the commands to run instead of running them: nothing elevates privileges.
    val fixer = object : KernelVariablesFixer {
      // Both paths of the object call onError with the commands joined by "; ". The permanent path
      // also passes the sysctl path given.
      override val profilerName = "Host"
      override fun changeVarsUntilRestart(validationResult: Map<KernelVariable, VariableValidationResult>,
                                          onSuccess: () -> Unit, onError: (String?) -> Unit, log: Logger, project: Project) =
        onError("Run: " + commands(validationResult).joinToString("; "))
      override fun changeVarsPermanently(sysctlPath: String, validationResult: Map<KernelVariable, VariableValidationResult>,
                                         onSuccess: () -> Unit, onError: (String?) -> Unit, log: Logger, project: Project) =
        onError("Run: " + commands(validationResult, sysctlPath).joinToString("; "))
    }
    var dialog: DialogWrapper? = null
    // The dialog is built from the validation of both variables and can be null, in which case
    // none is shown.
    SwingUtilities.invokeAndWait { dialog = ValidationResult.validate(variables, fixer).buildFixDialog(project) }
    // Prints each variable's name with the simple class name of its validation result.
    println("kernel variables: " + variables.joinToString { "${it.name} ${it.validate()::class.simpleName}" })
    dialog?.let { fix ->
      SwingUtilities.invokeLater { fix.show() }
      // Its default button applies the fix.
      val apply = await("fix button") { showing(javax.swing.JButton::class.java).firstOrNull { it.action?.getValue(DialogWrapper.DEFAULT_ACTION) == true } }
      // The dialog's default button is the one whose action has DialogWrapper.DEFAULT_ACTION set
      // to true.
      SwingUtilities.invokeAndWait { apply.doClick() }
      // The dialog is closed with cancel after the screenshot.
      closers += { fix.close(DialogWrapper.CANCEL_EXIT_CODE) }
    }
  }

  if ("--export" in options) {
    // The call tree of the first snapshot, written back as collapsed stacks by the export action.
    val parser = simpleCollapsedDumpParser { it.startsWith("thread-") }
    PlainTextFileReader(snapshot).readFully(parser, EmptyProgressIndicator())
    // An explicit -Dide.stub.saveDir is kept; otherwise the snapshot's folder is used.
    if (System.getProperty("ide.stub.saveDir") == null) System.setProperty("ide.stub.saveDir", snapshot.absoluteFile.parent)
    // The dump is named after the snapshot without its extension and stamped with the current
    // time. Frames are written by full name and threads by name.
    @Suppress("UNCHECKED_CAST")
    val writer = CollapsedProfilerDumpWriter(parser.dataBuilder as CallTreeBuilder<BaseCallStackElement>, snapshot.nameWithoutExtension,
                                             System.currentTimeMillis(), { it.fullName() }, { it.name })
    val export = ExportProfilerResultAction(writer)
    // The exported path is computed in advance from the save directory and the writer's file name.
    val exported = File(System.getProperty("ide.stub.saveDir"), writer.dumpFileName)
    // The end of the export is detected by a new notification, counted from here.
    val shown = Notifications.Bus.shown.size
    SwingUtilities.invokeAndWait { export.actionPerformed(AnActionEvent.createFromAnAction(export, null, "ProfilerHost", DataManager.getInstance().getDataContext(null))) }
    val deadline = System.currentTimeMillis() + 20_000
    // Waits up to 20 s; the path is printed and imported whether or not a notification came.
    while (System.currentTimeMillis() < deadline && Notifications.Bus.shown.size == shown) Thread.sleep(100)
    println("exported: $exported")
    // The exported file opens as a new tab, not as an associated file.
    awaitNewTab { ImportProfilerResultAction.importProfilerDump(project, exported) }
  }

  // Each metric of the state collector is logged now, under the collector's group. The printout
  // then shows every logged event, including the counter events of earlier steps.
  if ("--events" in options) {
    // The counter collectors logged as the jobs ran; the state collector is asked now, as the IDE's scheduler does.
    ProfilerSettingsStatisticsCollector().let { c -> c.getMetrics().forEach { StatisticsEventLog.log(c.getGroup(), it.eventId, it.data.build(), null) } }
    StatisticsEventLog.events.forEach { println("event: ${it.group}/${it.eventId} ${it.data}") }
  }
  // Every notification shown during the run, in order.
  Notifications.Bus.shown.forEach { println("notification: ${it.type} ${it.content}") }
  ProfilerToolWindowManager.getInstance(project).getAllTabs().forEach { println("tab: ${it.displayName}") }
  if (screenshot != null) {
    // Every showing call tree is fully expanded, so the screenshot shows all nodes.
    SwingUtilities.invokeAndWait { showing(CallTreeComponent::class.java).forEach { TreeUtil.expandAll(it.treeTable.tree) } }
    // Half a second for layout and painting after the expansion.
    Thread.sleep(500)
    SwingUtilities.invokeAndWait {
      // Every window shown (the frame, then the dialogs), where it stands.
      val windows = Window.getWindows().filter { it.isShowing }.sortedBy { it !is JFrame }
      // The image covers the union of the windows' bounds. A 900×600 frame at (100,100) and a
      // 400×300 dialog at (300,200) give a 900×600 image with the dialog at (200,100).
      val bounds = windows.map { it.bounds }.reduce(Rectangle::union)
      val image = BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB)
      // Each window paints into a graphics context translated by its offset from the union's
      // corner.
      windows.forEach { it.paint(image.graphics.create(it.x - bounds.x, it.y - bounds.y, it.width, it.height)) }
      ImageIO.write(image, "png", screenshot)
    }
    // Each closer runs on the event thread, in the order the steps added them.
    closers.forEach { SwingUtilities.invokeAndWait(it) }
    // Disposing the frame fires windowClosed, which disposes the project and then the application.
    SwingUtilities.invokeAndWait { JFrame.getFrames().first { it.isShowing }.dispose() }
  }
}
