/*
 * Alarm tied to the panel whose addRequest first cancels pending requests, keeping only the
 * newest.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.util.Alarm

class IdleTooltipAlarm(parent: FlameGraphPanel<*>) : Alarm(parent) {
  override fun addRequest(request: Runnable, delayMillis: Int) {
    this.cancelAllRequests()
    super.addRequest(request, delayMillis)
  }
}
