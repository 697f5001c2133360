// Stand-in for the IDE platform's ProgressManager (runs tasks on pooled threads, modal ones in place)
package com.intellij.openapi.progress

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Computable
import com.intellij.openapi.progress.util.ProgressIndicatorBase

open class ProgressManager {
  private val current = ThreadLocal<ProgressIndicator?>()

  val progressIndicator: ProgressIndicator? get() = current.get()

  fun run(task: Task) {
    val indicator = ProgressIndicatorBase()
    val body = Runnable { runTask(task, indicator) }
    if (task is Task.Backgroundable) ApplicationManager.getApplication().executeOnPooledThread(body) else body.run()
  }

  fun runProcessWithProgressAsynchronously(task: Task.Backgroundable, indicator: ProgressIndicator) {
    ApplicationManager.getApplication().executeOnPooledThread { runTask(task, indicator) }
  }

  private fun runTask(task: Task, indicator: ProgressIndicator) {
    val app = ApplicationManager.getApplication()
    val outcome = runCatching { runProcess({ task.run(indicator) }, indicator) }
    val finish = Runnable {
      try {
        val error = outcome.exceptionOrNull()
        when {
          error is ProcessCanceledException || indicator.isCanceled() -> task.onCancel()
          error != null -> task.onThrowable(error)
          else -> task.onSuccess()
        }
      } finally {
        task.onFinished()
      }
    }
    if (task is Task.Backgroundable) app.invokeLater(finish) else finish.run()
  }

  fun runProcess(process: Runnable, indicator: ProgressIndicator?) {
    runProcess(Computable { process.run() }, indicator)
  }

  /** Runs [runnable] with cancellation checks off (the stand-in cancels nothing in between). */
  fun executeNonCancelableSection(runnable: Runnable) = runnable.run()

  fun <T, E : Exception> computeInNonCancelableSection(computable: ThrowableComputable<T, E>): T = computable.compute()

  fun <T> runProcess(process: Computable<T>, indicator: ProgressIndicator?): T {
    val old = current.get()
    current.set(indicator)
    indicator?.start()
    try {
      return process.compute()
    } finally {
      indicator?.stop()
      current.set(old)
    }
  }

  /**
   * Ignores title, canBeCanceled and project, and runs on the calling thread with no dialog,
   * unlike the platform, which shows a modal progress dialog.
   */
  fun <T, E : Exception> runProcessWithProgressSynchronously(process: ThrowableComputable<T, E>, title: String, canBeCanceled: Boolean, project: com.intellij.openapi.project.Project?): T =
    runProcess(Computable { process.compute() }, ProgressIndicatorBase())

  /**
   * Always returns true and ignores title, canBeCanceled and project; the platform shows a modal
   * progress dialog and returns false when the user cancels.
   */
  fun runProcessWithProgressSynchronously(process: Runnable, title: String, canBeCanceled: Boolean, project: com.intellij.openapi.project.Project?): Boolean {
    runProcess(process, ProgressIndicatorBase()); return true
  }

  companion object {
    @JvmStatic fun getInstance(): ProgressManager = ApplicationManager.getApplication().getService(ProgressManager::class.java)

    @JvmStatic fun checkCanceled() { getInstance().progressIndicator?.checkCanceled() }

    @JvmStatic fun progress(text: String) { getInstance().progressIndicator?.text = text }
  }
}
