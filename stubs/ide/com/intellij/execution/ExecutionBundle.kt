// Stand-in for the IDE platform's ExecutionBundle (texts of the run/execution UI)
package com.intellij.execution

object ExecutionBundle {
  private val messages = mapOf(
    "move.up.action.name" to "Move Up",
    "move.down.action.name" to "Move Down",
  )

  /**
   * Params are dropped in this stub; the platform bundle formats them into the text.
   */
  @JvmStatic fun message(key: String, vararg params: Any?): String = messages[key] ?: key
}
