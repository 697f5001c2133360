/*
 * Runs the shared-index check as a modal task that cannot be cancelled and reports the outcome to
 * the profiler callback. Errors are gathered into a collector that writes to the failure
 * diagnostic directory. Any collected error is turned into a failure, and every failure, thrown or
 * collected, is logged and passed to reject instead of setDone.
 */
package com.intellij.indexing.shared.performanceTesting

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.jetbrains.performancePlugin.utils.ActionCallbackProfilerStopper
import com.jetbrains.performancePlugin.utils.errors.ErrorCollector
import com.jetbrains.performancePlugin.utils.errors.ToDirectoryWritingErrorCollector

internal class CheckSharedIndicesTask(
  override val project: Project,
  private val checkSharedIndices: CheckSharedIndices,
  private val actionCallback: ActionCallbackProfilerStopper,
  superCallParam: String,
) : Task.Modal(project, superCallParam, false) {

  override fun run(indicator: ProgressIndicator) {
    val failureDiagnosticDirectory = CheckSharedIndices.failureDiagnosticDirectory
    try {
      val errorCollector: ErrorCollector = ToDirectoryWritingErrorCollector(
        "errors-of-check-shared-indices", failureDiagnosticDirectory, 100)

      checkSharedIndices.checkFilesAvailableInSharedIndex(indicator, errorCollector, project)
      // Collected errors do not throw by themselves, so a non-zero count is converted into an
      // exception to reach the same reject path as thrown failures.
      if (errorCollector.numberOfErrors > 0) {
        throw AssertionError("Some errors have been collected")
      }
      actionCallback.setDone()
    }
    catch (e: Throwable) {
      // Catching Throwable also covers the AssertionError above, so the callback is settled either
      // way.
      CheckSharedIndices.LOG.error("Check shared indices command has failed. " +
                                   "See failure details in $failureDiagnosticDirectory", e)
      actionCallback.reject(e.message)
    }
  }
}
