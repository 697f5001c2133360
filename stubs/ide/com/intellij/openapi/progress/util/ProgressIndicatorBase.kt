// Stand-in for the IDE platform's ProgressIndicatorBase (a plain progress indicator)
package com.intellij.openapi.progress.util

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator

open class ProgressIndicatorBase : ProgressIndicator {
  @Volatile private var running = false
  @Volatile private var canceled = false
  private var myText: String? = null
  private var myText2: String? = null
  private var myFraction: Double = 0.0
  private var indeterminate: Boolean = true

  override fun getText(): String? = myText
  override fun setText(text: String?) { myText = text }
  override fun getText2(): String? = myText2
  override fun setText2(text: String?) { myText2 = text }
  override fun getFraction(): Double = myFraction
  override fun setFraction(fraction: Double) { myFraction = fraction }
  override fun isIndeterminate(): Boolean = indeterminate
  override fun setIndeterminate(indeterminate: Boolean) { this.indeterminate = indeterminate }

  /**
   * Starting an indicator that is already running goes unchecked here; the platform's indicator
   * logs an error for that.
   */
  override fun start() { running = true; canceled = false }
  override fun stop() { running = false }
  override fun isRunning(): Boolean = running
  override fun cancel() { canceled = true; onCanceled() }
  protected open fun onCanceled() {}
  override fun isCanceled(): Boolean = canceled
  override fun checkCanceled() { if (canceled) throw ProcessCanceledException() }
}
