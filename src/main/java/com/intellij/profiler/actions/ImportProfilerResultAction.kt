/*
 * Imports profiler dump files into the profiler tool window as tabs, from either a recent-dump
 * entry or a file chosen by the user. Both actions and the associated-file entry point end in the
 * File-based importProfilerDump. That method reuses an already open tab for the same file, or else
 * resolves a parser provider, parses the file in a background task and adds a ProfilerDumpPanel
 * tab on the EDT. When no provider matches by detection, the user may be asked to pick one in a
 * radio-button dialog. Successful imports are registered in the profile history and, when event
 * data is given, reported to usage statistics.
 */
package com.intellij.profiler.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.VerticalFlowLayout
import com.intellij.openapi.util.NlsActions
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerManager
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.explain
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ProfilerDumpParserProviderFinder
import com.intellij.profiler.api.Failure
import com.intellij.profiler.api.ProfileHistoryConfiguration
import com.intellij.profiler.api.ProfilerDumpDescriptor
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.Success
import com.intellij.profiler.api.profilerDumpParserProviders
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.SnapshotImportEventData
import com.intellij.profiler.statistics.SnapshotImportOrigin
import com.intellij.profiler.statistics.SnapshotImportSource
import com.intellij.ui.AppUIUtil
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.dialog
import com.intellij.util.concurrency.annotations.RequiresEdt
import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicReference
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JPanel

/**
 * Sealed base of the import actions; subclasses differ only in how they obtain the file and which
 * origin they report, while enablement and the update thread are shared here.
 */
sealed class ImportProfilerResultAction(
  @NlsActions.ActionText text: String,
  icon: Icon
) : DumbAwareAction(text, null, icon) {
  companion object {
    private val LOG = Logger.getInstance(ImportProfilerResultAction::class.java)

    @NlsSafe
    private fun textFor(dump: ProfilerDumpDescriptor): String {
      // For example, a dump named cpu taken at 14:05:09 on 3 March 2024 is shown as "cpu
      // (2024.03.03 14:05:09)".
      val date = SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(dump.time)
      return "${dump.name} ($date)"
    }

    private fun iconFor(dump: ProfilerDumpDescriptor): Icon {
      return AllIcons.Actions.Profile
    }

    /**
     * Passes the descriptor's own file and parser provider, so no provider detection or chooser
     * dialog happens for known dumps.
     */
    fun importProfilerDump(project: Project,
                           dump: ProfilerDumpDescriptor,
                           onComplete: Runnable? = null,
                           eventData: SnapshotImportEventData? = null) {
      importProfilerDump(project, dump.file, dump.parserProvider, dump, onComplete, eventData)
    }

    /**
     * Passes no provider or descriptor, so the provider is detected from the file and the tab name
     * falls back to the file name.
     */
    fun importProfilerDumpAsAssociated(project: Project, file: File) {
      importProfilerDump(project, file, null, null, null,
                         SnapshotImportEventData(
                           SnapshotImportOrigin.OPEN_FILE,
                           SnapshotImportSource.External)
      )
    }

    /**
     * Must run on the EDT because it may show error balloons and navigate tabs before the
     * background task starts.
     */
    @RequiresEdt
    fun importProfilerDump(project: Project,
                           file: File,
                           parserProvider: ProfilerDumpParserProvider? = null,
                           dump: ProfilerDumpDescriptor? = null,
                           onComplete: Runnable? = null,
                           eventData: SnapshotImportEventData? = null) {
      val toolWindowManager = ProfilerToolWindowManager.getInstance(project)
      // A file that already has an open tab is not parsed again; the user is taken to that tab and
      // onComplete is not called.
      val existingTabContent = toolWindowManager.findToolWindowContent(file)
      if (existingTabContent != null) {
        LOG.info("Dump for file ${file.absoluteFile} is already opened. Navigating to the existing tab.")
        toolWindowManager.openExistingTab(existingTabContent)
        return
      }

      // Provider precedence: the explicit argument, then detection or manual choice; if both give
      // null, a sticky error is shown and nothing is queued.
      val parserProvider = parserProvider ?: findParserProvider(project, file) ?: run {
        ProfilerManager.showStickyError(profilerMessage("profiler.action.import.cant.find.parser"), project)
        return
      }
      // Taken before queueing, so the reported load time covers queue wait, parsing and the hop
      // back to the EDT. For example, start 1000 ms and tab creation at 3500 ms report 2500.
      val parsingStartTime = System.currentTimeMillis()

      val readingTitle = profilerMessage("profiler.action.import.reading", parserProvider.name)
      val backgroundable = object : Task.Backgroundable(project, readingTitle, true, PerformInBackgroundOption.ALWAYS_BACKGROUND) {
        // The parser is created when the task object is built, on the calling thread, and its
        // helpId is read later for the panel.
        private val parser: ProfilerDumpFileParser = parserProvider.createParser(project)

        override fun run(indicator: ProgressIndicator) {
          // Runs on a background thread; a cancelled progress indicator or a parser exception ends
          // up in onThrowable instead of either branch.
          when (val result = parser.parse(file, indicator)) {
            is Success -> {
              val name = dump?.name ?: file.name
              // History is registered before the UI hop, so the dump is recorded even if the
              // project closes before the tab appears.
              ProfileHistoryConfiguration.getInstance(project).register(file, name)
              val descriptor = dump ?: ProfilerDumpDescriptor.fromFile(file, project, name)

              // Panel creation and statistics run on the EDT and are skipped entirely if the
              // project is disposed by then.
              AppUIUtil.invokeLaterIfProjectAlive(project) {
                val parsingTime = System.currentTimeMillis() - parsingStartTime
                if (eventData != null) {
                  ProfilerUsageTriggerCollector.logSnapshotOpened(
                    project = project,
                    snapshotType = parserProvider.id,
                    snapshotSize = file.length(),
                    loadTimeMs = parsingTime,
                    eventData = eventData
                  )
                }

                val dumpData = result.data
                val component = ProfilerDumpPanel(project, dumpData, name, parser.helpId, descriptor, name)
                toolWindowManager.addProfilerDumpTab(component)
              }
            }
            is Failure -> {
              // On failure no tab is added and the file is not registered in history.
              ProfilerManager.showStickyError(result.reasonString, project)
            }
          }
        }

        // Called after the task ends whatever the outcome, so callers get onComplete after
        // success, failure or an exception.
        override fun onFinished() {
          onComplete?.run()
        }

        // The exception is explained with a generic import-error prefix, logged with its stack
        // trace and shown to the user.
        override fun onThrowable(error: Throwable) {
          val message = error.explain(profilerMessage("profiler.action.import.error"))
          LOG.warn(message, error)
          ProfilerManager.showStickyError(message, project)
        }
      }
      backgroundable.queue()
    }

    @NlsSafe
    private val Failure.reasonString: String
      get() = reason

    /**
     * Detection success returns its provider directly; on failure the candidate providers the
     * finder reports are offered for manual choice.
     */
    private fun findParserProvider(project: Project, file: File): ProfilerDumpParserProvider? {
      val finder = ProfilerDumpParserProviderFinder()
      val finderResult = finder
        .findParserProvider(file, profilerDumpParserProviders)
      val parserProvider: ProfilerDumpParserProvider? = when (finderResult) {
        is ProfilerDumpParserProviderFinder.Result.Success -> finderResult.provider
        is ProfilerDumpParserProviderFinder.Result.Failure -> chooseProviderManually(finderResult.providersWithoutSignaturesAndExtension, project)
      }
      return parserProvider
    }

    /**
     * Empty candidates give null, a single candidate is used without asking, and two or more show
     * a dialog; cancelling the dialog gives null.
     */
    private fun chooseProviderManually(providers: List<ProfilerDumpParserProvider>, project: Project): ProfilerDumpParserProvider? {
      LOG.info("couldn't find an appropriate provider by file extension or file signature")
      if (providers.isEmpty()) {
        return null
      }
      if (providers.size == 1) {
        val chosen = providers.first()
        LOG.info("provider ${chosen.name} has been chosen implicitly")
        return chosen
      }
      val radioButtons = providers.map { JBRadioButton(it.name) }
      // Preselecting the first button means confirming the dialog always yields a provider.
      radioButtons.first().isSelected = true
      val buttonGroup = ButtonGroup().apply {
        radioButtons.forEach { add(it) }
      }
      val panel = JPanel(VerticalFlowLayout()).apply {
        radioButtons.forEach { add(it) }
      }
      val dialog = dialog(profilerMessage("import.profiler.dump.dialog.title"),
                          panel, project = project)
      val chosenIndex = AtomicReference<ProfilerDumpParserProvider?>(null)
      // The dialog is shown through invokeAndWait, and the AtomicReference carries the choice out
      // of the lambda to the return.
      ApplicationManager.getApplication().invokeAndWait {
        if (dialog.showAndGet()) {
          // Buttons were built by mapping providers in order, so the selected button's index is
          // the index of its provider.
          val index = radioButtons.withIndex().firstOrNull { it.value.isSelected }?.index
          val provider = index?.let { providers.getOrNull(it) }
          chosenIndex.set(provider)
        } else {
          chosenIndex.set(null)
        }
      }
      return chosenIndex.get()
    }

    /**
     * Returns null when the user cancels; ignored files stay visible so any dump file can be
     * picked.
     */
    fun chooseProfilerSnapshot(project: Project?): VirtualFile? {
      val descriptor = FileChooserDescriptorFactory
        .createSingleFileDescriptor()
        .withTitle(profilerMessage("profiler.action.import.openFile"))
        .withHideIgnored(false)
      return FileChooser.chooseFile(descriptor, project, null)
    }
  }

  override fun update(e: AnActionEvent) {
    // Both actions are hidden when no parser providers are registered, since no dump could be
    // read.
    e.presentation.isEnabledAndVisible = profilerDumpParserProviders.isNotEmpty()
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  /**
   * Reopens a dump from history using its stored descriptor and provider, reporting RECENT as
   * origin.
   */
  class Recent(private val dump: ProfilerDumpDescriptor) :
    ImportProfilerResultAction(textFor(dump), iconFor(dump)) {
    override fun actionPerformed(e: AnActionEvent) {
      val project = e.project ?: return
      importProfilerDump(project, dump, eventData = SnapshotImportEventData(SnapshotImportOrigin.RECENT, SnapshotImportSource.DedicatedActionPlace(e.place)))
    }
  }

  /**
   * Lets the user pick any file and imports it with provider detection; cancelling the chooser or
   * having no project does nothing.
   */
  class Open : ImportProfilerResultAction(profilerMessage("ui.action.open"), AllIcons.Actions.MenuOpen) {
    override fun actionPerformed(e: AnActionEvent) {
      val project = e.project ?: return
      val choosedFile = chooseProfilerSnapshot(project) ?: return
      importProfilerDump(project, File(choosedFile.path),
                         eventData = SnapshotImportEventData(SnapshotImportOrigin.OPEN_FILE, SnapshotImportSource.DedicatedActionPlace(e.place)))
    }
  }
}
