// Stand-in for the IDE platform's ActionCallback: a one-shot done/rejected signal with callbacks.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

open class ActionCallback {
  private val onDone = CopyOnWriteArrayList<Runnable>()
  private val onRejected = CopyOnWriteArrayList<Consumer<in String?>>()
  @Volatile var isDone: Boolean = false
    private set
  @Volatile var isRejected: Boolean = false
    private set
  @Volatile var error: String? = null
    private set

  open fun setDone() {
    if (isDone || isRejected) return
    isDone = true
    onDone.forEach { it.run() }
  }

  fun reject(error: String?) {
    if (isDone || isRejected) return
    this.error = error
    isRejected = true
    onRejected.forEach { it.accept(error) }
  }

  fun doWhenDone(runnable: Runnable): ActionCallback = apply { if (isDone) runnable.run() else onDone += runnable }

  fun doWhenRejected(consumer: Consumer<in String?>): ActionCallback = apply { if (isRejected) consumer.accept(error) else onRejected += consumer }
}
