// Stand-in for the IDE platform's ProgressIndicatorBase (a plain progress indicator)
package com.intellij.openapi.progress.util

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator

open class ProgressIndicatorBase : ProgressIndicator {
  @Volatile private var running = false
  @Volatile private var canceled = false
  override var text: String? = null
  override var text2: String? = null
  override var fraction: Double = 0.0
  override var isIndeterminate: Boolean = true

  override fun start() { running = true; canceled = false }
  override fun stop() { running = false }
  override fun isRunning(): Boolean = running
  override fun cancel() { canceled = true; onCanceled() }
  protected open fun onCanceled() {}
  override fun isCanceled(): Boolean = canceled
  override fun checkCanceled() { if (canceled) throw ProcessCanceledException() }
}
