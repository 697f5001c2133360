/*
 * Connects a frontend XDebugSession to a debugger session described by a protocol model. Suspend
 * state, frame changes, breakpoint presentation, pause support and settings changes flow from the
 * model into the session, while stop, run-to-position and the watches-tree selection go back
 * through the model. Every subscription is bound to sessionLifetime. The constructor wires up the
 * model subscriptions, but the watches listener waits for sessionInitialized because it needs the
 * session tab. Console creation picks a test, terminal, model-driven or fallback console,
 * optionally wraps it for port forwarding and layout, and may embed it in a BuildView fed by
 * external build events.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.build.BuildView
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.impl.StartBuildEventImpl
import com.intellij.execution.RunManager
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.testframework.sm.SMTestRunnerConnectionUtil
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.execution.ui.ExecutionConsoleEx
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.execution.dashboard.RunDashboardComponentWrapper
import com.intellij.platform.execution.frontend.split.ThinClientExternalSystemHost
import com.intellij.platform.execution.frontend.split.console.BeControlConsoleView
import com.intellij.platform.execution.frontend.split.console.ThinClientConsoleViewWrapper
import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientBreakpointHost
import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientLineBreakpointType
import com.intellij.platform.execution.frontend.split.fromProtocolModel
import com.intellij.platform.execution.frontend.split.tests.ThinClientTestConsoleProperties
import com.intellij.terminal.TerminalExecutionConsole
import com.intellij.ui.content.Content
import com.intellij.util.containers.toArray
import com.intellij.util.ui.UIUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.frame.XValueMarkerProvider
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.frame.XWatchesViewImpl
import com.intellij.xdebugger.impl.ui.XDebugSessionTabCustomizer
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import com.intellij.xdebugger.ui.XDebugTabLayouter
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.codeWithMe.model.ExecutionConsoleKind
import com.jetbrains.codeWithMe.model.ExternalSystemInfo
import com.jetbrains.codeWithMe.model.ReflectiveAccess
import com.jetbrains.codeWithMe.model.StopActionModel
import com.jetbrains.codeWithMe.model.SuspendContextModel
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.RunToPositionActionModel
import com.jetbrains.rd.ide.model.thinClientBuildModel
import com.jetbrains.rd.ui.addTreeSelectionListener
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.debugger.BaseDebugProcessOverProtocol
import com.jetbrains.thinclient.ThinClientFakeProcessHandler
import com.jetbrains.thinclient.features.PortForwardingFeature
import com.jetbrains.thinclient.portForwarding.ThinClientPortForwardingConsoleWrapper

import java.lang.reflect.InvocationTargetException

class ThinClientDebugProcess(
  session: XDebugSession,
  val sessionLifetime: Lifetime,
  val sessionModel: DebuggerSessionModel,
) : BaseDebugProcessOverProtocol(session, sessionModel), XDebugSessionTabCustomizer {

  companion object {
    /**
     * Shared by all instances. It starts as a two-element zero array and is replaced wholesale by
     * setGuardFlags, which also accepts null.
     */
    private var guard: IntArray? = IntArray(2)

    internal val logger = Logger.getInstance(ThinClientDebugProcess::class.java)

    @JvmStatic
    fun setGuardFlags(flags: IntArray?) {
      guard = flags
    }

    @JvmStatic
    fun getGuardFlags(): IntArray? = guard

    /**
     * A fresh stub is created for each breakpoint stop reported by the model, because
     * viewSuspendContext receives only the suspend context and no real breakpoint object.
     */
    private fun createStubBreakpoint() = StubBreakpoint()
  }

  @JvmField
  internal var isChangingFrameFromHost = false
  /**
   * This class never adds to the list itself; getBreakpointHandlers returns whatever it holds at
   * the moment of the call.
   */
  private val lineBreakpointHandlers = mutableListOf<ThinClientBreakpointHandler>()

  /**
   * All these subscriptions end with sessionLifetime. syncActions casts the session to
   * XDebugSessionImpl, so any other session implementation fails here with a ClassCastException.
   */
  init {
    BreakPointsHandlerKeeper.keepBreakpointHandlers(lineBreakpointHandlers, sessionLifetime)
    viewSuspendContext(session)
    adviseOnChangeFrame(session)
    adviseOnCurrentFrame(session)
    adviseOnBreakpointPresentation(session)
    syncActions(session as XDebugSessionImpl)
  }

  // The session tab, and with it the watches tree, is available only once the session is initialized.
  override fun sessionInitialized() {
    adviseOnSelectedLocals(session as XDebugSessionImpl)
  }

  private fun viewSuspendContext(session: XDebugSession) {
    // view hands each new value its own nested lifetime, which ends when the value changes, so
    // every suspend context lives only until the next one or until resume. A null value means the
    // process is running again.
    sessionModel.suspendContext.view(sessionLifetime) { lifetime, suspendContextModel ->
      if (suspendContextModel == null) {
        session.sessionResumed()
      } else {
        val context = ThinClientSuspendContext(lifetime, session, suspendContextModel as SuspendContextModel)
        // Stops the model marks as breakpoint hits go through breakpointReachedNoProcessing with a
        // stub breakpoint; all other stops are reported as a plain position reached.
        if (suspendContextModel.isOnBreakpoint) {
          (session as XDebugSessionImpl).breakpointReachedNoProcessing(createStubBreakpoint(), context)
        } else {
          session.positionReached(context)
        }
      }
    }
  }

  private fun adviseOnChangeFrame(session: XDebugSession) {
    sessionModel.changeFrame.advise(sessionLifetime) { frameId ->
      if (!session.isSuspended) return@advise
      val suspendContext = session.suspendContext!!
      // The container gets the requested frame id and this process; computeExecutionStacks then
      // feeds it the stacks of the current context.
      val container = FrameIdExecutionStackContainer(frameId, this, session)
      suspendContext.computeExecutionStacks(container)
    }
  }

  private fun adviseOnCurrentFrame(session: XDebugSession) {
    // The nested disposable removes the listener when sessionLifetime terminates.
    session.addSessionListener(CurrentFrameListener(this, session), sessionLifetime.createNestedDisposable())
  }

  private fun adviseOnBreakpointPresentation(session: XDebugSession) {
    // Updates for ids the breakpoint host does not know, or for breakpoints that are not line
    // breakpoints, are ignored. A null icon is passed on as null.
    sessionModel.breakpointPresentationUpdated.advise(sessionLifetime) { (id, icon, errorMessage) ->
      val breakpointClient = ThinClientBreakpointHost.getInstance(session.project).getBreakpointById(id)
                             ?: return@advise
      val impl = breakpointClient as? XLineBreakpoint<*> ?: return@advise
      session.updateBreakpointPresentation(impl, icon?.fromModel(), errorMessage)
    }
  }

  private fun adviseOnSelectedLocals(session: XDebugSessionImpl) {
    // Without a tab, an error is logged and no selection listener is installed.
    val sessionTab = session.getSessionTab() ?: run {
      logger.error("Session tab must be already initialized here")
      return
    }
    val watchesView = sessionTab.getWatchesView() as XWatchesViewImpl
    val tree = watchesView.getTree()

    // Each selected path becomes a list of node names with the tree root dropped. For example,
    // root > a > b yields ["a","b"]. Paths that contain any node other than XValueNodeImpl below
    // the root are skipped, and null names become "". The whole list replaces selectedLocals on
    // every change.
    tree.addTreeSelectionListener(sessionLifetime) { _ ->
      val paths = tree.selectionModel.selectionPaths!!
      val listOfList = paths.mapNotNull { path ->
        val truncatedPath = path.path.drop(1)
        if (truncatedPath.any { it !is XValueNodeImpl }) {
          return@mapNotNull null
        }
        truncatedPath.map { (it as XValueNodeImpl).name ?: "" }
      }

      sessionModel.selectedLocals.set(listOfList)
    }
  }

  private fun syncActions(session: XDebugSessionImpl) {
    // Extra actions are read once from the model at construction. Entries that ActionProvider
    // cannot resolve are dropped by mapNotNull in createActionsFromModel.
    session.addExtraActions(*createActionsFromModel(sessionModel.extraActions))
    // Pause support may change during the session, so the views are rebuilt each time to refresh
    // the pause action.
    sessionModel.isPauseSupported.advise(sessionLifetime) {
      session.setPauseActionSupported(it)
      session.rebuildViews()
    }
    sessionModel.settingsChanged.advise(sessionLifetime) { _ ->
      (session.suspendContext?.activeExecutionStack as? ThinClientExecutionStack)?.dropStackFrameCache()
      session.rebuildViews()
    }
  }

  private fun createActionsFromModel(model: List<ActionRegistrationModel>) = model.mapNotNull {
    ActionProvider.getAction(it)
  }.toTypedArray()

  override fun registerAdditionalActions(
    leftToolbar: DefaultActionGroup,
    topToolbar: DefaultActionGroup,
    settings: DefaultActionGroup,
  ) {
    // The three lists go, in this order, to the left toolbar, the top toolbar and the settings
    // group.
    val (firstActions, secondActions, groupActions) = sessionModel.additionalActions
    createActionsFromModel(firstActions).forEach { leftToolbar.add(it) }
    createActionsFromModel(secondActions).forEach { topToolbar.add(it) }
    createActionsFromModel(groupActions).forEach { settings.add(it) }

    // The shared guard array is replaced with four zeros only when hasGuardFlags reports false;
    // otherwise the existing flags stay.
    if (!ThinClientLineBreakpointType.hasGuardFlags()) {
      setGuardFlags(intArrayOf(0, 0, 0, 0))
    }
  }

  override fun createTabLayouter(): XDebugTabLayouter = object : XDebugTabLayouter() {
    override fun registerConsoleContent(ui: RunnerLayoutUi, console: ExecutionConsole): Content? {
      var content: Content? = null
      // A console that builds its own UI gets the first chance, and its CONSOLE_CONTENT_ID content
      // is used. Otherwise default registration follows, with the console wrapped in a BuildView
      // when the model carries external system info.
      if (console is ExecutionConsoleEx) {
        console.buildUi(ui)
        content = ui.findContent(ExecutionConsole.CONSOLE_CONTENT_ID)
      }
      if (content == null) {
        val externalSystemInfo = sessionModel.externalSystemInfo
        content = if (externalSystemInfo == null) {
          super.registerConsoleContent(ui, console)
        } else super.registerConsoleContent(ui, createBuildView(console, externalSystemInfo))
      }
      return content
    }

    override fun registerAdditionalContent(ui: RunnerLayoutUi) {
      super.registerAdditionalContent(ui)
      // sessionTabUi stays null until the layouter reaches this point.
      this@ThinClientDebugProcess.sessionTabUi = ui
    }
  }

  var sessionTabUi: RunnerLayoutUi? = null
    private set

  private fun createBuildView(console: ExecutionConsole, info: ExternalSystemInfo): BuildView {
    val arguments = ReflectiveAccess.callArguments()
    // The start time comes from a method resolved through ReflectiveAccess and invoked statically
    // with the arguments from callArguments. An InvocationTargetException is unwrapped, so the
    // callee's own exception propagates.
    val startTime = try {
      ReflectiveAccess.resolveMethod(8185518649094645421L, 57733150175312L).invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // The descriptor uses the task id as its id and an empty working directory.
    val descriptor = DefaultBuildDescriptor(info.taskId.id, info.executionName, "", startTime)
    val buildView = BuildView(session.project, console, descriptor, null, DebugBuildViewManager())
    val taskId = info.taskId.id

    val externalSystemHost = session.project.service<ThinClientExternalSystemHost>()

    val thinClientBuildModel = session.project.getFrontendProjectSession().getProtocolModel().thinClientBuildModel

    // The start event is posted here by hand with the same descriptor, and incoming
    // StartBuildEvents are skipped below, so the view gets exactly one start.
    buildView.onEvent(taskId, StartBuildEventImpl(descriptor, ""))

    // Only events for this task id are received, and only until sessionLifetime ends.
    externalSystemHost.onStatusChangeBuild.adviseWithId(sessionLifetime, taskId) {
      val event = it.buildEvent.fromProtocolModel(session.project, thinClientBuildModel)

      if (event is StartBuildEvent) {
        return@adviseWithId
      }
      buildView.onEvent(taskId, event)
    }

    return buildView
  }

  override fun getEditorsProvider(): ThinClientWatchEditorsProvider {
    return ThinClientWatchEditorsProvider()
  }

  override fun stop() {
    // Stop acts only on the fake process handler, and only while it is not already terminating. It
    // fires a StopActionModel through the model rather than terminating the handler locally.
    val processHandler = processHandler as? ThinClientFakeProcessHandler ?: return
    if (processHandler.isProcessTerminating) return
    sessionModel.debuggerAction.fire(StopActionModel())
  }

  override fun doGetProcessHandler(): ProcessHandler =
    ThinClientFakeProcessHandler(session.project).apply {
      // The model's process id is stored under the dashboard content key so the run dashboard can
      // tie this handler to its content.
      putUserData(RunDashboardComponentWrapper.CONTENT_ID_KEY, sessionModel.processId)
    }

  override fun runToPosition(position: XSourcePosition, context: XSuspendContext?) {
    // The suspend context is ignored; only the converted position is sent.
    sessionModel.debuggerAction.fire(RunToPositionActionModel(position.toModel()))
  }

  override fun createConsole(): ExecutionConsole {
    // The tool window id is recorded on the handler only if that tool window exists in this
    // project.
    sessionModel.contentToolWindowId?.let { toolWindowId ->
      if (ToolWindowManager.getInstance(session.project).getToolWindow(toolWindowId) != null) {
        processHandler.putUserData(RunContentDescriptor.CONTENT_TOOL_WINDOW_ID_KEY, toolWindowId)
      }
    }

    val consoleInfo = sessionModel.consoleInfo
    val consoleView = createRawConsoleView(consoleInfo)
    val portForwarding = sessionModel.portForwarding
    // The layers stack as raw console, then the port forwarding wrapper if the feature is enabled
    // and the model has port forwarding, then the layout wrapper if the model has a
    // runnerLayoutUiModel.
    val consoleViewWithPortForwarding = if (PortForwardingFeature.instance.isEnabled() && portForwarding != null) {
      ThinClientPortForwardingConsoleWrapper(consoleView, session.project, sessionLifetime, portForwarding)
    }
    else {
      consoleView
    }
    val runnerLayoutUiModel = sessionModel.runnerLayoutUiModel
    return if (runnerLayoutUiModel != null) {
      ThinClientConsoleViewWrapper(consoleViewWithPortForwarding, runnerLayoutUiModel, sessionLifetime)
    }
    else {
      consoleViewWithPortForwarding
    }
  }

  private fun createRawConsoleView(consoleInfo: ConsoleInfo): ConsoleView {
    val testFrameworkName = sessionModel.testFramework
    // A test console is used only when the framework name is non-empty and a run configuration
    // with the model's uniqueID exists. Otherwise the console kind decides.
    if (testFrameworkName.isNotEmpty()) {
      val runnerSettings = RunManager.getInstance(session.project).allSettings.find {
        it.uniqueID == sessionModel.uniqueID
      }?.configuration
      if (runnerSettings != null) {
        val properties = ThinClientTestConsoleProperties(
          runnerSettings,
          DefaultDebugExecutor.getDebugExecutorInstance(),
          sessionModel.executionId,
          testFrameworkName,
          consoleInfo.consoleTextControlId,
        )
        properties.setIdBasedTestTree(sessionModel.idBased)
        val consoleView = SMTestRunnerConnectionUtil.createConsole(testFrameworkName, properties)
        // The test console is attached to this session's fake process handler.
        consoleView.attachToProcess(processHandler)
        return consoleView
      }
    }

    // A BeControlledConsole without a beModel logs an error and falls through to the search below.
    when (consoleInfo.executionConsoleKind) {
      ExecutionConsoleKind.TerminalExecutionConsole -> {
        return TerminalExecutionConsole(session.project, processHandler)
      }
      ExecutionConsoleKind.BeControlledConsole -> {
        val beModel = consoleInfo.beModel
        if (beModel != null) {
          return BeControlConsoleView(sessionLifetime, beModel)
        }
        else {
          logger.error("executionConsoleKind is LanguageConsoleImpl, but beModel is null")
        }
      }
      else -> {}
    }
    // Returns the first ConsoleView found by traversing the component tree of the beModel's view.
    consoleInfo.beModel?.let { beModel ->
      UIUtil.uiTraverser(beModel.getView(sessionLifetime)).firstOrNull { it is ConsoleView }?.let {
        return it as ConsoleView
      }
    }
    logger.error("Failed to create debug console for $consoleInfo")
    // This is the last resort after logging, so a console is always returned.
    return ConsoleViewImpl(session.project, true)
  }

  override fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> {
    // A new array is built from the current list on every call.
    return lineBreakpointHandlers.toArray(arrayOf<XBreakpointHandler<*>>())
  }

  /**
   * Each call creates a new provider bound to sessionLifetime.
   */
  override fun createValueMarkerProvider(): XValueMarkerProvider<*, *> = ThinClientValueMarker(sessionLifetime)

  override fun allowFramesViewCustomization(): Boolean = sessionModel.allowFramesViewCustomization

  override fun getDefaultFramesViewKey(): String? = sessionModel.defaultFramesViewKey
}
