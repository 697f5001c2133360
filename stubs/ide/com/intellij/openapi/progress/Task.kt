// Stand-in for the IDE platform's Task (background and modal tasks)
package com.intellij.openapi.progress

import com.intellij.openapi.project.Project

abstract class Task(open val project: Project?, var title: String, val isCancellable: Boolean) {
  abstract fun run(indicator: ProgressIndicator)
  open fun onSuccess() {}
  open fun onCancel() {}
  open fun onThrowable(error: Throwable) {
    com.intellij.openapi.diagnostic.Logger.getInstance(Task::class.java).error(error)
  }
  open fun onFinished() {}

  /**
   * A Modal task runs on the calling thread here with no progress dialog, unlike the platform,
   * which shows a modal one.
   */
  fun queue() = ProgressManager.getInstance().run(this)

  abstract class Backgroundable @JvmOverloads constructor(
    project: Project?,
    title: String,
    canBeCancelled: Boolean = true,
    val backgroundOption: PerformInBackgroundOption? = null,
  ) : Task(project, title, canBeCancelled)

  abstract class Modal(project: Project?, title: String, canBeCancelled: Boolean) : Task(project, title, canBeCancelled)

  abstract class WithResult<T, E : Exception>(project: Project?, title: String, canBeCancelled: Boolean) : Task(project, title, canBeCancelled) {
    @Volatile private var result: Result<T>? = null
    protected abstract fun compute(indicator: ProgressIndicator): T
    override fun run(indicator: ProgressIndicator) { result = runCatching { compute(indicator) } }
    fun getResult(): T = result!!.getOrThrow()
  }
}
