/*
 * Tool window tab for one opened profiler dump. It builds the dump's UI component, wraps it in a
 * closeable Content and reports open and close to ProfilerDataManager with the panel itself as the
 * dump key. The descriptor is marked opened during construction and released in dispose, together
 * with the close event.
 */
package com.intellij.profiler

import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.wm.ToolWindow
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.ProfilerDumpDescriptor
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import javax.swing.JComponent

class ProfilerDumpPanel(
  private val project: Project,
  dump: ProfilerData,
  @NlsContexts.TabTitle override val tabName: String,
  helpId: String?,
  private val dumpDescriptor: ProfilerDumpDescriptor? = null,
  internal val fileName: String?
) : AbstractProfilerToolWindowPanel(), Disposable {
  /**
   * Lazy, but forced during init by setContent.
   */
  val topLevelComponent: JComponent by lazy { dump.createTopLevelComponent(project, this) }

  override val content: Content = ContentFactory.getInstance().createContent(this, tabName, true).apply {
    isCloseable = true
    putUserData(ToolWindow.SHOW_CONTENT_ICON, true)
    icon = AllIcons.Actions.MenuOpen
  }
  /**
   * Last-modified time of the descriptor's file in milliseconds, or -1 when there is no descriptor
   * or file; readAttributes throws if the file is gone.
   */
  override val time: Long = dumpDescriptor?.file?.toPath()?.let { Files.readAttributes(it, BasicFileAttributes::class.java).lastModifiedTime().toMillis() } ?: -1

  init {
    if (helpId != null) {
      content.helpId = helpId
    }

    setContent(topLevelComponent)
    dumpDescriptor?.markOpened()

    // Comes last in init, so listeners see a panel whose content is already set.
    ProfilerDataManager.getInstance(project).onProfilerDumpOpen(dump, this)
  }

  val fileExtension: String? get() = fileName?.let { FileUtilRt.getExtension(it) }
  /**
   * Prefers the descriptor's file and otherwise treats fileName as a path.
   */
  override val snapshotFile: File? get() = dumpDescriptor?.file ?: fileName?.let { File(fileName) }

  override fun dispose() {
    super.dispose()
    dumpDescriptor?.release()
    ProfilerDataManager.getInstance(project).onProfilerDumpClosed(this)
  }
}
