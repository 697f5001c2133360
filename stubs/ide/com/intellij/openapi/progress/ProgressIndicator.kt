// Stand-in for the IDE platform's ProgressIndicator
package com.intellij.openapi.progress

interface ProgressIndicator {
  fun start()
  fun stop()
  fun isRunning(): Boolean
  fun cancel()
  fun isCanceled(): Boolean
  fun checkCanceled()
  var text: String?
  var text2: String?
  var fraction: Double
  var isIndeterminate: Boolean
  fun pushState() {}
  fun popState() {}
  fun setModalityProgress(modalityProgress: ProgressIndicator?) {}
}
