// Stand-in for the IDE platform's ToolWindowAnchor
package com.intellij.openapi.wm

class ToolWindowAnchor private constructor(private val text: String) {
  override fun toString() = text

  companion object {
    @JvmField val TOP = ToolWindowAnchor("top")
    @JvmField val LEFT = ToolWindowAnchor("left")
    @JvmField val BOTTOM = ToolWindowAnchor("bottom")
    @JvmField val RIGHT = ToolWindowAnchor("right")
  }
}
