// Stand-in for the IDE platform's ConsoleViewContentType: the kind of a piece of console output.
package com.intellij.execution.ui

class ConsoleViewContentType(val name: String, val attributesKey: String) {
  override fun toString(): String = name

  companion object {
    const val NORMAL_OUTPUT_KEY = "CONSOLE_NORMAL_OUTPUT"
    const val ERROR_OUTPUT_KEY = "CONSOLE_ERROR_OUTPUT"
    const val SYSTEM_OUTPUT_KEY = "CONSOLE_SYSTEM_OUTPUT"
    @JvmField val NORMAL_OUTPUT = ConsoleViewContentType("NORMAL_OUTPUT", NORMAL_OUTPUT_KEY)
    @JvmField val ERROR_OUTPUT = ConsoleViewContentType("ERROR_OUTPUT", ERROR_OUTPUT_KEY)
    @JvmField val SYSTEM_OUTPUT = ConsoleViewContentType("SYSTEM_OUTPUT", SYSTEM_OUTPUT_KEY)
  }
}
