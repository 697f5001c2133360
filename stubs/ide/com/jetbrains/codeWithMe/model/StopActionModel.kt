// Stand-in for code-with-me's generated stop command (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

class StopActionModel : DebuggerActionModel() {
  override fun equals(other: Any?): Boolean = other is StopActionModel
  override fun hashCode(): Int = 1
}
