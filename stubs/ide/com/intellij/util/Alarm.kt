// Stand-in for the IDE platform's Alarm: runs requests after a delay, on a pooled thread or the EDT; disposed with its parent.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class Alarm(private val threadToUse: ThreadToUse, parentDisposable: Disposable) : Disposable {
  enum class ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private val requests = mutableListOf<ScheduledFuture<*>>()

  init {
    Disposer.register(parentDisposable, this)
  }

  fun addRequest(request: Runnable, delayMillis: Int) {
    val task = Runnable { if (threadToUse == ThreadToUse.SWING_THREAD) SwingUtilities.invokeLater(request) else request.run() }
    synchronized(requests) {
      requests.removeAll { it.isDone }
      requests += scheduler.schedule(task, delayMillis.toLong(), TimeUnit.MILLISECONDS)
    }
  }

  fun cancelAllRequests(): Int = synchronized(requests) {
    val count = requests.count { it.cancel(false) }
    requests.clear()
    count
  }

  override fun dispose() {
    cancelAllRequests()
  }

  private companion object {
    val scheduler = Executors.newScheduledThreadPool(1) { r -> Thread(r, "Alarm").apply { isDaemon = true } }
  }
}
