// Stand-in for the IDE platform's SingleAlarm (an alarm with one fixed task, restarted on each request)
package com.intellij.util

import com.intellij.openapi.Disposable

class SingleAlarm @JvmOverloads constructor(private val task: Runnable, private val delay: Int, parentDisposable: Disposable? = null,
                                            threadToUse: ThreadToUse = ThreadToUse.SWING_THREAD) : Alarm(threadToUse, parentDisposable) {
  /**
   * Always cancels and restarts the delay here; the platform's request leaves a run that is
   * already pending in place.
   */
  fun request() {
    cancelAllRequests()
    addRequest(task, delay)
  }

  fun request(forceRun: Boolean) = if (forceRun) { cancelAllRequests(); task.run() } else request()
  fun cancelAndRequest() = request()
  fun cancel() { cancelAllRequests() }
}
