// Stand-in for the IDE platform's XDebugSessionTab: the tab of a debug session, with its watches view and layout.
package com.intellij.xdebugger.impl.ui

import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.xdebugger.impl.frame.XWatchesViewImpl

class XDebugSessionTab(val ui: RunnerLayoutUi) {
  private val watchesView = XWatchesViewImpl()
  fun getWatchesView(): XWatchesViewImpl = watchesView
}
