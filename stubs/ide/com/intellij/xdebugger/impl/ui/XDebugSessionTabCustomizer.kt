// Stand-in for the IDE platform's XDebugSessionTabCustomizer: a debug process's say in its session tab.
package com.intellij.xdebugger.impl.ui

import com.intellij.openapi.actionSystem.DefaultActionGroup

interface XDebugSessionTabCustomizer {
  fun registerAdditionalActions(leftToolbar: DefaultActionGroup, topToolbar: DefaultActionGroup, settings: DefaultActionGroup) {}
  fun allowFramesViewCustomization(): Boolean = false
  fun getDefaultFramesViewKey(): String? = null
}
