/*
 * Tests the client side of remote debugging. ThinClientDebuggerHost's ProtocolListener turns each
 * DebuggerSessionModel added to the debugger model into a local XDebugSessionImpl run by
 * ThinClientDebugProcess. Suspend contexts, frame changes and pause support flow from the model
 * into the session. Frame selection and debugger commands flow back as model values and fired
 * actions. Further tests cover skipping sessions the client started itself, by start command id,
 * and ThinClientCtrlClickHost's choice between declaration browsing and quick evaluation.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.*
import com.jetbrains.rd.ide.model.BrowseMode
import com.jetbrains.rd.ide.model.RunToPositionActionModel
import com.jetbrains.rd.ide.model.SourcePositionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import java.awt.event.InputEvent
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ThinClientDebuggerTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
    // The Lux debugger tool window flag starts off, and the ctrl-click test turns it on only
    // inside its try block.
    Registry.register("rdct.lux.debugger.toolwindow", "false")
  }

  private val project = ProjectImpl("debugger", null)
  private val projectSession = project.getFrontendProjectSession()
  private val model = projectSession.protocolModel.debuggerModel

  private val mainStack = CodeWithMeExecutionStackModel("main").apply {
    // Two frames are computed: id 1 has a source position in Main.kt and id 2 has none.
    computeFrames.set { listOf(StackFrameModel(1, "main", SourcePositionModel("file:///Main.kt", 3)), StackFrameModel(2, "run", null)) }
  }

  private fun startSession(sessionModel: DebuggerSessionModel): XDebugSessionImpl {
    ThinClientDebuggerHost.ProtocolListener().extensionCreated(Lifetime.Eternal, projectSession, model)
    model.sessions["s1"] = sessionModel
    // The empty invokeAndWait waits for work already queued to the UI thread, where the session is
    // created, before the manager is queried. single fails if there is no session or more than
    // one.
    SwingUtilities.invokeAndWait {}
    return XDebuggerManager.getInstance(project).debugSessions.single() as XDebugSessionImpl
  }

  @Test
  fun `a backend debug session gets a client session that follows its suspends, frames and commands`() {
    val sessionModel = DebuggerSessionModel("Debug Main")
    val session = startSession(sessionModel)
    val process = assertIs<ThinClientDebugProcess>(session.debugProcess)
    assertEquals("Debug Main", session.sessionName)

    val context = SuspendContextModel(mainStack, isOnBreakpoint = true)
    context.computeStacks.set { listOf(mainStack) }
    // A context with isOnBreakpoint true suspends the session, records a StubBreakpoint as the
    // last breakpoint, and makes the top frame, id 1, current.
    sessionModel.suspendContext.set(context)
    assertTrue(session.isSuspended)
    assertIs<StubBreakpoint>(session.lastBreakpoint)
    assertEquals(1, (session.currentStackFrame as ThinClientStackFrame).frameModel.id)

    // A frame change requested by the backend moves the client's current frame to id 2 without
    // writing currentFrame back.
    sessionModel.changeFrame.fire(2)
    assertEquals(2, (session.currentStackFrame as ThinClientStackFrame).frameModel.id)
    assertNull(sessionModel.currentFrame.value)

    val stack = session.suspendContext!!.getActiveExecutionStack()!!
    // A frame chosen on the client, by contrast, is written to currentFrame as its id.
    session.setCurrentStackFrame(stack, ThinClientStackFrame(StackFrameModel(1, "main", null)))
    assertEquals(1, sessionModel.currentFrame.value)

    val commands = mutableListOf<DebuggerActionModel>()
    sessionModel.debuggerAction.advise(Lifetime.Eternal) { commands += it }
    process.runToPosition(object : XSourcePosition {
      override val file = VirtualFile(Path.of("/Main.kt"))
      override val line = 7
    }, null)
    process.stop()
    assertEquals(listOf(RunToPositionActionModel(SourcePositionModel("file:///Main.kt", 7)), StopActionModel()), commands)

    sessionModel.isPauseSupported.set(true)
    assertTrue(session.isPauseActionSupported)
    // A null context resumes the session.
    sessionModel.suspendContext.set(null)
    assertFalse(session.isSuspended)
  }

  @Test
  fun `sessions the client started itself are not started twice`() {
    ThinClientDebuggerHost.ProtocolListener().extensionCreated(Lifetime.Eternal, projectSession, model)
    val host = ThinClientDebuggerHost.getInstance(projectSession)
    val commandId = host.getNextStartCommandId()
    // The id from getNextStartCommandId marks this session as started by the client, so no local
    // session is created; the id is then marked completed.
    model.sessions["own"] = DebuggerSessionModel("Own", startCommandId = commandId)
    SwingUtilities.invokeAndWait {}
    assertTrue(XDebuggerManager.getInstance(project).debugSessions.isEmpty())
    host.markCommandIdCompleted(commandId)
  }

  @Test
  fun `ctrl-click evaluates in the Lux debugger when the click is the quick evaluation shortcut`() {
    val ctrlClick = ThinClientCtrlClickHost(project)
    assertEquals(BrowseMode.Declaration, ctrlClick.modifiersToBrowseMode(InputEvent.CTRL_DOWN_MASK))
    // Ctrl+Alt is bound to QuickEvaluateExpression. With the Lux property and the registry flag
    // on, it maps to quick evaluation, while plain Ctrl stays declaration browsing.
    KeymapManager.getInstance().activeKeymap.addMouseShortcut("QuickEvaluateExpression", InputEvent.CTRL_DOWN_MASK or InputEvent.ALT_DOWN_MASK)
    System.setProperty("thinclient.lux", "true")
    Registry.get("rdct.lux.debugger.toolwindow").setValue(true)
    try {
      assertEquals(BrowseMode.QuickEvaluation, ctrlClick.modifiersToBrowseMode(InputEvent.CTRL_DOWN_MASK or InputEvent.ALT_DOWN_MASK))
      assertEquals(BrowseMode.Declaration, ctrlClick.modifiersToBrowseMode(InputEvent.CTRL_DOWN_MASK))
    }
    finally {
      // Both switches are reset in finally so their state does not carry into other tests, even
      // when an assertion fails.
      System.clearProperty("thinclient.lux")
      Registry.get("rdct.lux.debugger.toolwindow").setValue(false)
    }
  }
}
