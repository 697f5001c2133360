// Stand-in for the IDE platform's Constraints (position of an added action)
package com.intellij.openapi.actionSystem

class Constraints(@JvmField val anchor: Anchor, @JvmField val relativeToActionId: String?) {
  companion object {
    @JvmField val FIRST = Constraints(Anchor.FIRST, null)
    @JvmField val LAST = Constraints(Anchor.LAST, null)
  }
}
