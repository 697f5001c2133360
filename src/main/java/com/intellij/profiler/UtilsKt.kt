/*
 * Provides shared profiler helpers: hex parsing, temp and snapshot file creation, error text,
 * byte-prefix matching, duration formatting and navigation from a call stack element to its
 * source. Navigation runs in two stages: navigateToSourceInBackground resolves declarations in a
 * background task, then hands them to the UI thread, where navigateOrCreatePopup navigates or
 * shows a chooser. navigateToSourceWithSingleClick is a settings-gated entry point that opens
 * results in a preview tab. Snapshot files go into the configured folder when it exists, otherwise
 * into a temp file.
 */
package com.intellij.profiler

import com.intellij.codeInsight.daemon.impl.PsiElementListNavigator
import com.intellij.ide.util.DefaultPsiElementCellRenderer
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.io.FileUtil
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ProfilerDumpWriterBase
import com.intellij.psi.NavigatablePsiElement
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.Consumer
import com.intellij.util.SystemProperties
import org.jetbrains.annotations.Nls
import java.awt.event.MouseEvent
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import javax.swing.JComponent

/**
 * Created on first access; later dtrace dumps reuse the same directory.
 */
private val profilerDumpsDir: File by lazy {
  FileUtil.createTempDirectory("idea-profiler-dumps", "", false)
}

/**
 * Only a lowercase "0x" prefix is stripped: "0x1F" and "1F" both give 31, while "0X1F" throws
 * NumberFormatException.
 */
fun String.parseHexLong(): Long = removePrefix("0x").toLong(radix = 16)

fun String.parseHexInt(): Int = removePrefix("0x").toInt(radix = 16)

fun keepTempProfilerFiles(): Boolean {
  val app = ApplicationManager.getApplication()
  return app.isInternal || app.isUnitTestMode
}

/**
 * With create set to true, the file already exists on disk when this returns.
 */
internal fun dtraceOutputFile(pid: Int): File {
  return FileUtil.createTempFile(
    /* dir = */ profilerDumpsDir,
    /* prefix = */ "raw-dtrace-$pid",
    /* suffix = */ ".dump",
    /* create = */ true,
    /* isDirectory = */ false
  )
}

/**
 * The prefix must be non-empty, or require throws IllegalArgumentException. The message is
 * appended only when non-null: prefix "Cannot attach" with message "denied" gives "Cannot attach:
 * denied".
 */
@NlsSafe
internal fun Throwable.explain(@Nls(capitalization = Nls.Capitalization.Sentence) prefix: String): String = buildString {
  require(prefix.isNotEmpty())

  append(prefix)
  if (message != null) {
    append(": $message")
  }
}

fun createSnapshotFile(name: String, timestamp: Long, type: String, ext: String): SnapshotFile {
  val folder = CommonProfilerUISettings.getInstance().state.snapshotOptions.folder
  // A null or blank configured folder falls back to the default folder.
  val snapshotsFolder = folder?.takeIf { it.isNotBlank() }?.let { Path.of(it) } ?: getDefaultSnapshotFolder()
  val dumpFile: File
  val isTemp: Boolean
  // The folder is not created here; when it is missing, the snapshot goes to a temp file marked
  // temporary.
  if (Files.exists(snapshotsFolder)) {
    // The anonymous writer's writeDump does nothing; it is built only to reuse dumpFileName, which
    // is derived from name and timestamp.
    val fileName: String = object : ProfilerDumpWriterBase(name, timestamp, null) {
      override fun writeDump(outputFile: File, indicator: ProgressIndicator) {}
    }.dumpFileName
    // In an existing folder, the file counts as temporary only in unit test mode.
    isTemp = ApplicationManager.getApplication().isUnitTestMode
    // Picks a name not yet present in the folder, so earlier snapshots with the same base name
    // stay untouched.
    dumpFile = FileUtil.findSequentNonexistentFile(snapshotsFolder.toFile(), FileUtil.sanitizeFileName(fileName), ext)
  }
  else {
    dumpFile = FileUtil.createTempFile(type, ".$ext", false)
    isTemp = true
  }
  return SnapshotFile(dumpFile, isTemp)
}

/**
 * The snapshots.path system property wins; otherwise the folder is IdeaSnapshots under the user
 * home.
 */
fun getDefaultSnapshotFolder(): Path =
  System.getProperty("snapshots.path")?.let { custom -> Path.of(custom) } ?: Path.of(SystemProperties.getUserHome(), "IdeaSnapshots")

fun navigateToSourceWithSingleClick(project: Project,
                                    element: BaseCallStackElement,
                                    component: JComponent,
                                    event: MouseEvent? = null) {
  // Does nothing unless the flame graph single-click setting is on.
  if (CommonProfilerUISettings.getInstance().state.flameGraphState.navigateWithSingleClick) {
    // The popup is anchored at the mouse's screen location when known, else at the component's
    // center.
    val point = if (event != null) {
      event.locationOnScreen?.let { RelativePoint.fromScreen(it) } ?: RelativePoint.getCenterOf(component)
    } else {
      RelativePoint.getCenterOf(component)
    }
    // Warnings are off, so an unresolved element shows no balloon; declarations without a
    // containing virtual file are skipped.
    navigateToSourceInBackground(project, element, point, showWarnings = false) { declaration ->
      val containingFile = declaration.navigationElement?.containingFile?.virtualFile ?: return@navigateToSourceInBackground
      // Opens at the declaration's offset in a preview tab, passing false for focus.
      OpenFileDescriptor(project, containingFile, declaration.textOffset)
        .setUsePreviewTab(true)
        .navigateInEditor(project, false)
    }
  }
}

fun navigateToSourceInBackground(project: Project,
                                 element: BaseCallStackElement,
                                 popupPoint: RelativePoint,
                                 onDumb: () -> Unit = {},
                                 showWarnings: Boolean = true,
                                 doNavigate: (NavigatablePsiElement) -> Unit = { it.navigate(true) }) {
  // The task can be cancelled and always runs in the background.
  object : Task.Backgroundable(project, profilerMessage("ui.action.navigate"), true, PerformInBackgroundOption.ALWAYS_BACKGROUND) {
    override fun run(indicator: ProgressIndicator) {
      // While indexes are unavailable, only onDumb runs and no resolution is attempted.
      if (DumbService.isDumb(project)) {
        onDumb()
        return
      }

      val navigatables = element.calcNavigatables(project)
      if (navigatables.isEmpty()) {
        if (showWarnings) {
          ProfilerToolWindowManager.getInstance(project).showWarningBalloon(profilerMessage("profiler.declarationNotFound"))
        }
        return
      }

      // Throws if the user cancelled, so no UI work is scheduled after cancellation.
      indicator.checkCanceled()
      // Navigation and popups are UI work, so they are moved onto the UI thread.
      ApplicationManager.getApplication().invokeLater {
        navigateOrCreatePopup(navigatables, popupPoint, doNavigate)
      }
    }
  }.queue()
}

private fun navigateOrCreatePopup(navigatables: Array<NavigatablePsiElement>,
                                  popupPoint: RelativePoint,
                                  doNavigate: (NavigatablePsiElement) -> Unit) {
  // Validity is checked when elements are delivered, since PSI can change between background
  // resolution and the user's choice.
  val elementsConsumer = Consumer<Array<NavigatablePsiElement>> { elements ->
    for (declaration in elements) {
      if (declaration.isValid) {
        doNavigate(declaration)
      }
    }
  }
  // A null result means no popup is shown.
  PsiElementListNavigator.navigateOrCreatePopup(
    navigatables,
    profilerMessage("profiler.selectOverload"),
    null,
    DefaultPsiElementCellRenderer(),
    null,
    elementsConsumer
  )?.show(popupPoint)
}

/**
 * An empty magic matches any array; magic [1,2] matches [1,2,3] but not [1].
 */
fun isPrefixTo(magic: ByteArray, array: ByteArray): Boolean {
  if (magic.size > array.size) return false
  for (i in magic.indices) {
    if (magic[i] != array[i]) {
      return false
    }
  }
  return true
}

/**
 * Hours do not wrap at 24 and fractional seconds are dropped: 3725 s gives "01:02:05", 125 s gives
 * "02:05".
 */
fun durationToCompactString(duration: Duration): String {
  val hours = duration.toHours()
  val minutes = duration.toMinutesPart()
  val seconds = duration.toSecondsPart()
  return when (hours) {
    0L -> String.format("%02d:%02d", minutes, seconds)
    else -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
  }
}
