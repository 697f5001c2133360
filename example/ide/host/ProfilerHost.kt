// The host example: the IDE stand-in's application and project with the profiler plug-in registered
// as its plug-in descriptor would, opening the snapshot given on the command line in the Profiler tool window.
package ide.host

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.ide.DataManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.GZIPExtractor
import com.intellij.profiler.PlainTextFileReader
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.ZIPExtractor
import com.intellij.profiler.actions.ExportProfilerResultAction
import com.intellij.profiler.actions.ImportProfilerResultAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.Success
import com.intellij.profiler.dtrace.DTraceAggregatedDumpParser
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.NativeThread
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.richModel
import com.intellij.profiler.simpleCollapsedDumpParser
import com.intellij.profiler.ValueCallStackElement
import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.image.BufferedImage
import java.io.File
import java.util.zip.ZipFile
import javax.imageio.ImageIO
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.JScrollPane
import javax.swing.JTabbedPane
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode

/**
 * Collapsed stacks (`a;b;c N`, also .gz/.zip) as the profiler's plug-ins register them. The
 * profiler's own call tree views (MainCallTreeDataComponent and the classes under it) are not in
 * the build yet, so the snapshot's per-thread call trees are shown in plain trees.
 */
class CollapsedStacksProvider : ProfilerDumpParserProvider {
  override val id = "collapsed"
  override val name = "Collapsed stacks"
  override val requiredFileExtension: String? = null

  override fun createParser(project: Project): ProfilerDumpFileParser = object : ProfilerDumpFileParser {
    override val helpId: String? = null

    override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
      ProfilerDumpFileParser.validate(file)?.let { return it }
      val parser = simpleCollapsedDumpParser { it.startsWith("thread-") }
      val reader = when (file.extension) {
        "gz", "gzip" -> GZIPExtractor(file)
        "zip" -> ZIPExtractor(ZipFile(file))
        else -> PlainTextFileReader(file)
      }
      reader.readFully(parser, indicator)
      return Success(CallTreesData(parser.dataBuilder.buildCallTree().richModel().mapValues { it.value.callTree }))
    }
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
      return Success(CallTreesData(builder.buildCallTree().richModel().mapValues { it.value.callTree }))
    }
  }
}

class CallTreesData(private val trees: Map<ThreadInfo, CallTreeNode<out BaseCallStackElement>>) : ProfilerData {
  override val isEmpty: Boolean get() = trees.isEmpty()

  override fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent = JTabbedPane().apply {
    for ((thread, tree) in trees) addTab(thread.name.ifEmpty { "All" }, JScrollPane(JTree(toSwing(tree)).apply { var row = 0; while (row < rowCount) expandRow(row++) }))
  }

  private fun toSwing(node: CallTreeNode<out BaseCallStackElement>): DefaultMutableTreeNode =
    DefaultMutableTreeNode(node.data?.let { "${it.call.fullName()}  ${it.value}" } ?: "root").also { swing ->
      node.children.sortedByDescending { it.data?.value ?: 0 }.forEach { swing.add(toSwing(it)) }
    }
}

fun main(args: Array<String>) {
  val snapshot = File(args.firstOrNull() ?: error("usage: ProfilerHost <snapshot file> [screenshot.png]"))
  val application = ApplicationImpl()
  val project = ProjectImpl("host", snapshot.absoluteFile.parent)
  ProjectManager.getInstance().openProject(project)

  // What the profiler's plug-in descriptor declares: extensions, actions, notification groups.
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(CollapsedStacksProvider(), application)
  ProfilerDumpParserProvider.EP_NAME.point.registerExtension(DTraceProvider(), application)
  ActionManager.getInstance().registerAction("Profiler.ImportProfilerResult", ImportProfilerResultAction.Open())
  ActionManager.getInstance().registerAction("Profiler.ImportProfilerResultGroup", com.intellij.profiler.actions.ImportProfilerResultGroup())
  NotificationGroupManager.getInstance().getNotificationGroup("ProfilerNotification")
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
    ImportProfilerResultAction.importProfilerDump(project, snapshot)
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(ProfilerToolWindowManager.TOOLWINDOW_ID)!!
    frame.contentPane.add(toolWindow.component, BorderLayout.CENTER)
    frame.size = Dimension(900, 600)
    frame.isVisible = true
  }

  // Parsing runs in the background; wait for its tab (or error) before the screenshot.
  val screenshot = args.getOrNull(1)?.let(::File)
  val deadline = System.currentTimeMillis() + 20_000
  while (System.currentTimeMillis() < deadline &&
         ProfilerToolWindowManager.getInstance(project).getAllTabs().isEmpty() && Notifications.Bus.shown.isEmpty()) Thread.sleep(100)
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
