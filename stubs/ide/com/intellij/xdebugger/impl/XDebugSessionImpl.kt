// Stand-in for the IDE platform's XDebugSessionImpl: a debug session run in-process: its process, suspend state, current frame, tab and listeners.
package com.intellij.xdebugger.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.ui.XDebugSessionTab
import com.intellij.xdebugger.impl.ui.XDebugSessionTabCustomizer
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon

class XDebugSessionImpl(override val project: Project, val sessionName: String, val icon: Icon?) : XDebugSession {
  private lateinit var process: XDebugProcess
  private val listeners = CopyOnWriteArrayList<XDebugSessionListener>()
  private var tab: XDebugSessionTab? = null
  val extraActions = mutableListOf<AnAction>()
  val breakpointPresentations = HashMap<XLineBreakpoint<*>, Pair<Icon?, String?>>()
  var isPauseActionSupported: Boolean = false
    private set
  var viewsRebuilt: Int = 0
    private set
  var lastBreakpoint: XBreakpoint<*>? = null
    private set

  override val debugProcess: XDebugProcess get() = process
  override var suspendContext: XSuspendContext? = null
    private set
  override val isSuspended: Boolean get() = suspendContext != null
  override var currentStackFrame: XStackFrame? = null
    private set

  fun init(starter: XDebugProcessStarter): XDebugSessionImpl = apply { process = starter.start(this) }

  fun getSessionTab(): XDebugSessionTab? = tab

  /** Creates the tab: the process's console and extra content, its actions, then tells the process it is set up. */
  fun showSessionTab() {
    if (tab != null) return
    val ui = RunnerLayoutUi(project, sessionName)
    tab = XDebugSessionTab(ui)
    val layouter = process.createTabLayouter()
    process.createConsole()?.let { layouter.registerConsoleContent(ui, it) }
    layouter.registerAdditionalContent(ui)
    (process as? XDebugSessionTabCustomizer)?.registerAdditionalActions(DefaultActionGroup(), DefaultActionGroup(), DefaultActionGroup())
    process.sessionInitialized()
  }

  fun addExtraActions(vararg actions: AnAction) { extraActions += actions }
  fun setPauseActionSupported(supported: Boolean) { isPauseActionSupported = supported }
  /**
   * This only counts calls; the platform rebuilds the frames and variables views.
   */
  fun rebuildViews() { viewsRebuilt++ }

  override fun setCurrentStackFrame(executionStack: XExecutionStack, frame: XStackFrame) {
    currentStackFrame = frame
    listeners.forEach { it.stackFrameChanged() }
  }

  override fun addSessionListener(listener: XDebugSessionListener, parentDisposable: Disposable) {
    listeners += listener
    Disposer.register(parentDisposable, Disposable { listeners -= listener })
  }

  override fun sessionResumed() {
    suspendContext = null
    currentStackFrame = null
    listeners.forEach { it.sessionResumed() }
  }

  override fun positionReached(suspendContext: XSuspendContext) {
    this.suspendContext = suspendContext
    currentStackFrame = suspendContext.getActiveExecutionStack()?.topFrame
    listeners.forEach { it.sessionPaused() }
  }

  fun breakpointReachedNoProcessing(breakpoint: XBreakpoint<*>, suspendContext: XSuspendContext) {
    lastBreakpoint = breakpoint
    positionReached(suspendContext)
  }

  override fun updateBreakpointPresentation(breakpoint: XLineBreakpoint<*>, icon: Icon?, errorMessage: String?) {
    // This only records the icon and message; the platform applies them to the breakpoint as it is
    // shown.
    breakpointPresentations[breakpoint] = icon to errorMessage
  }
}
