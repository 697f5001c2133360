// Stand-in for the IDE platform's AnActionResult
package com.intellij.openapi.actionSystem

class AnActionResult(val failureCause: Throwable?) {
  val isPerformed: Boolean get() = failureCause == null

  companion object {
    @JvmField val PERFORMED = AnActionResult(null)
  }
}
