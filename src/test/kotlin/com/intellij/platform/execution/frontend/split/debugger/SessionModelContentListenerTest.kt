/*
 * Checks that SessionModelContentListener keeps a debugger session's selected additional tab in
 * step with the content manager's selection. Content tagged under BE_MODEL_KEY with a tab's
 * control selects that tab's name, and any other content clears the selection.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.impl.ContentImpl
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.codeWithMe.model.SessionTabInfo
import com.jetbrains.rd.ui.bindable.BeControl
import com.jetbrains.thinclient.toolWindow.BE_MODEL_KEY
import javax.swing.JPanel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SessionModelContentListenerTest {
  @Test
  fun `selecting a debugger tab selects its backend tab, and other tabs clear the selection`() {
    val memory = BeControl("memory-view")
    val sessionModel = DebuggerSessionModel("debug").apply { additionalSessionTabs.tabs += SessionTabInfo("memory", memory) }
    val manager = ContentManager()
    manager.addContentManagerListener(SessionModelContentListener(sessionModel))
    val memoryContent = ContentImpl(JPanel(), "Memory", false).apply { putUserData(BE_MODEL_KEY, memory) }
    val consoleContent = ContentImpl(JPanel(), "Console", false)
    manager.addContent(memoryContent)
    manager.addContent(consoleContent)

    // A stale value is set first, so the null that follows shows that selecting the console
    // cleared it rather than never writing at all.
    sessionModel.additionalSessionTabs.selectedTab.set("stale")
    manager.setSelectedContent(consoleContent)
    assertNull(sessionModel.additionalSessionTabs.selectedTab.value)
    // The memory content is matched through the BeControl object stored under BE_MODEL_KEY, which
    // gives the tab name memory.
    manager.setSelectedContent(memoryContent)
    assertEquals("memory", sessionModel.additionalSessionTabs.selectedTab.value)
  }
}
