// Stand-in for the performance-testing plug-in's message bundle: the texts of the commands in the build.
package com.jetbrains.performancePlugin

import java.text.MessageFormat

object PerformanceTestingBundle {
  private val messages = mapOf(
    "checking.shared.indexes" to "Checking shared indexes",
    "checking.shared.indexes.collecting.shared.files" to "Collecting files of shared indexes",
  )

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = MessageFormat.format(messages[key] ?: key, *params)
}
