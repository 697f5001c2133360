// Stand-in for the performance-testing plug-in's ErrorCollector: gathers a command's errors.
package com.jetbrains.performancePlugin.utils.errors

interface ErrorCollector {
  val numberOfErrors: Int

  fun addError(error: Throwable)
}
