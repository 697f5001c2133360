// Stand-in for the IDE platform's Alarm (runs requests after a delay, on the EDT or a pooled thread)
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

open class Alarm @JvmOverloads constructor(private val threadToUse: ThreadToUse = ThreadToUse.SWING_THREAD, parentDisposable: Disposable? = null) : Disposable {
  constructor(parentDisposable: Disposable) : this(ThreadToUse.SWING_THREAD, parentDisposable)
  constructor(component: javax.swing.JComponent, parentDisposable: Disposable) : this(ThreadToUse.SWING_THREAD, parentDisposable)

  enum class ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private val requests = ArrayList<ScheduledFuture<*>>()
  @Volatile var isDisposed: Boolean = false
    private set

  init {
    parentDisposable?.let { Disposer.register(it, this) }
  }

  fun addRequest(request: Runnable, delayMillis: Int) = addRequest(request, delayMillis.toLong())

  fun addRequest(request: Runnable, delayMillis: Long) {
    if (isDisposed) return
    lateinit var future: ScheduledFuture<*>
    future = com.intellij.util.concurrency.AppExecutorUtil.getAppScheduledExecutorService().schedule({
      synchronized(requests) { requests.remove(future) }
      if (isDisposed) return@schedule
      if (threadToUse == ThreadToUse.SWING_THREAD) SwingUtilities.invokeLater { if (!isDisposed) request.run() } else request.run()
    }, delayMillis, TimeUnit.MILLISECONDS)
    synchronized(requests) { requests.add(future) }
  }

  fun cancelAllRequests(): Int = synchronized(requests) {
    val n = requests.size
    requests.forEach { it.cancel(false) }
    requests.clear()
    n
  }

  val activeRequestCount: Int get() = synchronized(requests) { requests.size }
  val isEmpty: Boolean get() = activeRequestCount == 0

  override fun dispose() {
    isDisposed = true
    cancelAllRequests()
  }
}
