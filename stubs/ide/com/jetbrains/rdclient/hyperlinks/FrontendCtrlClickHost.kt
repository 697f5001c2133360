// Stand-in for the thin client's ctrl-click handling (com.jetbrains.rdclient, not available): which navigation a click with modifiers asks for.
package com.jetbrains.rdclient.hyperlinks

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BrowseMode
import java.awt.event.InputEvent

open class FrontendCtrlClickHost(val project: Project) {
  open fun modifiersToBrowseMode(modifiers: Int): BrowseMode {
    val ctrl = modifiers and (InputEvent.CTRL_DOWN_MASK or InputEvent.META_DOWN_MASK) != 0
    return when {
      !ctrl -> BrowseMode.None
      modifiers and InputEvent.SHIFT_DOWN_MASK != 0 -> BrowseMode.TypeDeclaration
      modifiers and InputEvent.ALT_DOWN_MASK != 0 -> BrowseMode.Implementation
      else -> BrowseMode.Declaration
    }
  }
}
