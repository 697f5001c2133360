package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.thinclient.toolWindow.getBeModel

internal class SessionModelContentListener(private val sessionModel: DebuggerSessionModel) : ContentManagerListener {
  override fun selectionChanged(event: ContentManagerEvent) {
    // Deselection events are ignored; only the newly selected content updates the model.
    if (event.content.isSelected) {
      // FIXME: how we handle this when a single frontend tab could match multiple backend tabs??
      val backendTab = sessionModel.additionalSessionTabs.tabs.find { it.beTab == event.content.getBeModel() }
      // No match yields null, which clears the backend selection.
      sessionModel.additionalSessionTabs.selectedTab.set(backendTab?.tabId)
    }
  }
}
