/*
 * Maps mouse-click modifier bits to a browse mode for the frontend hyperlink host, checking for
 * quick evaluation before the inherited mapping.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BrowseMode
import com.jetbrains.rdclient.hyperlinks.FrontendCtrlClickHost

// With the Lux debugger, a mouse click matching the "QuickEvaluateExpression" shortcut triggers quick evaluation.
class ThinClientCtrlClickHost(project: Project) : FrontendCtrlClickHost(project) {
  override fun modifiersToBrowseMode(modifiers: Int): BrowseMode {
    if (ThinClientDebuggerHost.useLuxDebugger()) {
      // The active keymap is read on every call, so rebinding the action applies immediately.
      val keymap = KeymapManager.getInstance().activeKeymap
      if (KeymapUtil.matchActionMouseShortcutsModifiers(keymap, modifiers, "QuickEvaluateExpression")) {
        return BrowseMode.QuickEvaluation
      }
    }

    // Otherwise the base mapping applies.
    return super.modifiersToBrowseMode(modifiers)
  }
}
