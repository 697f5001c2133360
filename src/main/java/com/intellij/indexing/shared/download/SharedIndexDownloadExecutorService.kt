/*
 * Service built on a single-thread bounded executor.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.progress.util.ProgressIndicatorBase
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.AppExecutorUtil
import java.util.concurrent.Future

/** Runs the download tasks one after another on a background thread, each with a progress indicator of its own. */
@Service
class SharedIndexDownloadExecutor {
  /**
   * A bound of 1 runs tasks in submission order, never two at once.
   */
  private val executor = AppExecutorUtil.createBoundedApplicationPoolExecutor("Shared Indexes Download", 1)

  fun submitPreProgressSync(project: Project?, task: DownloadTaskContext.() -> Unit): Future<*> = executor.submit {
    // Each task gets a new ProgressIndicatorBase of its own.
    val indicator = ProgressIndicatorBase()
    try {
      DownloadTaskContext(project, indicator).task()
    }
    catch (e: Throwable) {
      if (e is ControlFlowException) downloadLogger.info("Shared index task cancelled")
      else downloadLogger.warn("Shared index task failed: ${e.message}", e)
    }
  }
}
