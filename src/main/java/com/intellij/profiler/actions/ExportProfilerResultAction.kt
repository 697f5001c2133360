/*
 * Exports a profiler result to a file the user picks. The action opens a save dialog that starts
 * in the configured snapshots folder, or in the project base directory if no folder is set. It
 * then writes the dump through the injected ProfilerDumpWriter in a cancellable background task.
 * On success an info balloon appears in the profiler tool window. On failure a sticky error is
 * shown and the file is deleted, and cancellation deletes it too.
 */
package com.intellij.profiler.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.CommonProfilerUiOptions
import com.intellij.profiler.ProfilerManager
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.api.ProfilerDumpWriter
import com.intellij.profiler.profilerMessage
import org.jetbrains.annotations.Nls

open class ExportProfilerResultAction(private val writer: ProfilerDumpWriter)
    : DumbAwareAction(
        profilerMessage("export.profiler.result.action.name"),
        null,
        AllIcons.ToolbarDecorator.Export
      ) {

  companion object {
    private fun notifySaveDumpError(@Nls message: String?, project: Project?) {
      ProfilerManager.showStickyError(profilerMessage("profiler.action.export.save.error").withTextAfterColon(message), project)
    }

    /**
     * Appends ": text" only when text is non-empty, so a null or empty exception message leaves
     * just the base error text.
     */
    private fun @Nls String.withTextAfterColon(@Nls text: String?): String = if (text.isNullOrEmpty()) this else "$this: $text"
  }

  override fun update(e: AnActionEvent) {
    // Enabled unconditionally; whether the writer has anything to export is not checked here.
    e.presentation.isEnabled = true
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    val descriptor = FileSaverDescriptor(
      profilerMessage("profiler.action.export"),
      profilerMessage("profiler.action.export.selectPath")
    )

    val saverDialog = FileChooserFactory.getInstance().createSaveFileDialog(descriptor, e.project)

    val snapshotsFolder = CommonProfilerUISettings.getInstance().run { (this.state as CommonProfilerUiOptions).snapshotOptions.folder }
    // A configured folder that does not resolve yields a null base directory; the project
    // directory is used only when no folder is configured.
    val baseDir = if (snapshotsFolder != null) LocalFileSystem.getInstance().findFileByPath(snapshotsFolder) else e.project?.baseDir

    // Stops without exporting when the dialog is dismissed or the chosen path gives no File.
    val fileWrapper = saverDialog.save(baseDir, writer.dumpFileName) ?: return
    val file = fileWrapper.file ?: return
    // The third argument makes the task cancellable, which is what lets onCancel run.
    object : Task.Backgroundable(e.project, profilerMessage("profiler.action.export.text"), true, PerformInBackgroundOption.DEAF) {
      override fun run(indicator: ProgressIndicator) {
        writer.writeDump(file, indicator)
        // The balloon is shown only when the event carries a project.
        e.project?.let { ProfilerToolWindowManager.getInstance(it) }?.showInfoBalloon(profilerMessage("profiler.action.export.balloon"))
      }

      override fun onThrowable(error: Throwable) {
        // project here is the task's own field, which was set from e.project.
        notifySaveDumpError(error.message, project)
        file.delete()
      }

      override fun onCancel() {
        file.delete()
      }
    }.queue()
  }
}
