/*
 * One background computation and its callbacks. The caller chains callbacks, then start runs the
 * producer under the update's indicator on a pooled thread and delivers the result on the EDT:
 * errors and cancellation go to the error callbacks, a value to the success callbacks and then to
 * the then callbacks. Delayed actions, such as showing a loading state, run only if no result has
 * arrived by then.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import javax.swing.Timer

/**
 * One background computation of an [AsyncPanelWithEmptyText]: the producer runs on a pooled thread once the chain of
 * callbacks is built; the callbacks run on the EDT. A computation whose indicator was cancelled (a newer update
 * replaced it) reports a [ProcessCanceledException] to [onError] and nothing else.
 */
class AsyncUpdate<T> internal constructor(private val indicator: ProgressIndicator, private val producer: (ProgressIndicator) -> T) {
  /**
   * All callback lists are filled before start and only read afterwards.
   */
  private val scheduled = mutableListOf<Pair<Long, () -> Unit>>()
  private val successActions = mutableListOf<(T) -> Unit>()
  private val thenActions = mutableListOf<() -> Unit>()
  private val errorActions = mutableListOf<(Throwable) -> Unit>()
  @Volatile
  private var finished = false

  /** Runs [action] after [delayMs] unless the result came first. */
  fun andSchedule(delayMs: Long, action: () -> Unit): AsyncUpdate<T> = apply { scheduled += delayMs to action }

  fun onSuccess(action: (T) -> Unit): AsyncUpdate<T> = apply { successActions += action }

  /** Runs after the success callbacks. */
  fun then(action: () -> Unit): AsyncUpdate<T> = apply { thenActions += action }

  fun onError(action: (Throwable) -> Unit): AsyncUpdate<T> = apply { errorActions += action }

  internal fun start() {
    for ((delay, action) in scheduled) {
      // Each delayed action fires once on the EDT; with a 300 ms action and a result after 100 ms
      // the action never runs.
      Timer(delay.toInt()) { if (!finished && !indicator.isCanceled) action() }.apply { isRepeats = false }.start()
    }
    ApplicationManager.getApplication().executeOnPooledThread {
      val result = runCatching {
        var value: Result<T>? = null
        // runProcess makes the indicator current, so cancellation checks inside the producer
        // throw; a thrown exception is caught by runCatching.
        ProgressManager.getInstance().runProcess({ value = Result.success(producer(indicator)) }, indicator)
        // A producer that finished after its cancellation still has its value dropped.
        if (indicator.isCanceled) throw ProcessCanceledException()
        value!!.getOrThrow()
      }
      ApplicationManager.getApplication().invokeLater {
        finished = true
        // Checked again on the EDT, because a newer update may cancel this one while delivery is
        // pending.
        val error = result.exceptionOrNull() ?: if (indicator.isCanceled) ProcessCanceledException() else null
        if (error != null) {
          errorActions.forEach { it(error) }
        }
        else {
          @Suppress("UNCHECKED_CAST")
          val value = result.getOrNull() as T
          successActions.forEach { it(value) }
          // Then callbacks run only after a success, never after an error.
          thenActions.forEach { it() }
        }
      }
    }
  }
}
