/*
 * Connects the thin client's project session to the protocol's debugger model and turns each
 * debugger session the model publishes into a local debug session with its tab. When the protocol
 * extension is created, ProtocolListener fetches this per-session service and binds the model. In
 * the lux mode, binding only wires value lookup, breakpoint focusing and hover popups. Otherwise
 * it views the model's session list, matches each session to a run configuration by remote unique
 * id, starts it with or without an execution environment, and mirrors tab selection and additional
 * tabs. Start command ids are issued and held as pending so that sessions carrying a pending id
 * are skipped by that view.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.execution.runners.ExecutionEnvironmentBuilder
import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorMouseHoverPopupControl
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunConfigurationsHost
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.evaluate.ValueLookupManagerController
import com.intellij.xdebugger.impl.settings.XDebuggerSettingManagerImpl
import com.jetbrains.codeWithMe.model.DebuggerModel
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.codeWithMe.model.debuggerModel
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonDebuggerHost
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.features.ThinClientFeatures
import com.jetbrains.thinclient.toolWindow.createToolWindowContent
import java.util.concurrent.atomic.AtomicInteger

/**
 * Service registered per client project session; every model subscription it makes is bound to
 * serviceLifetime, so it lasts as long as the service.
 */
internal class ThinClientDebuggerHost(private val session: ClientProjectSession) : CommonDebuggerHost(), Disposable {
  companion object {
    private val logger = Logger.getInstance(ThinClientDebuggerHost::class.java)

    /**
     * True only when the lux feature is enabled and the registry key is also set; either one off
     * selects the classic session-tab path.
     */
    fun useLuxDebugger(): Boolean =
      ThinClientFeatures.instance.isLuxEnabled() && Registry.`is`("rdct.lux.debugger.toolwindow")


    @Deprecated("Use an overload with client project session")
    fun getInstance(project: Project): ThinClientDebuggerHost =
      getInstance(project.getFrontendProjectSession())

    /**
     * Throws an IllegalStateException through error when no service is registered for the session,
     * rather than returning null.
     */
    fun getInstance(session: ClientProjectSession): ThinClientDebuggerHost =
      session.getService(ThinClientDebuggerHost::class.java) ?: error("Can't find service for $session")
  }
  /**
   * Resolved from the session's protocol model on every access, not cached in a field.
   */
  val debuggerModel: DebuggerModel get() = session.protocolModel.debuggerModel

  private val project: Project get() = session.project

  /**
   * The lux branch returns early, so in that mode the model's session list is never viewed and no
   * local XDebugSession is created here.
   */
  private fun bindModel() {
    if (useLuxDebugger()) {
      adviseWithLuxDebugger(project)
      return
    }

    // Deferred through the tool window manager; the view then calls the handler per session with a
    // lifetime that ends when the model drops that session or the service ends.
    ToolWindowManager.getInstance(project).invokeLater {
      debuggerModel.sessions.view(serviceLifetime) { sessionLifetime, _, sessionModel ->
        // Skip sessions whose start command is still pending
        val startCommandId = sessionModel.startCommandId
        // A session with a null startCommandId is always started; one whose id is still in
        // pendingCommandIds is left alone by this handler.
        if (startCommandId != null && startCommandId in pendingCommandIds) return@view

        startSessionAndHandle(sessionLifetime, sessionModel)
      }
    }
  }

  class ProtocolListener : SolutionExtListener<DebuggerModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: DebuggerModel) {
      // Each extension creation binds again, so every call adds a fresh set of subscriptions on
      // serviceLifetime.
      getInstance(session).bindModel()
    }
  }

  /**
   * All subscriptions here use serviceLifetime, and none of them create local debug sessions.
   */
  private fun adviseWithLuxDebugger(project: Project) {
    // Enable value lookup for this project
    ValueLookupManagerController.getInstance(project).startListening()

    // Bring the project window to front when stopped on a breakpoint, if the settings allow it
    debuggerModel.lightSuspendContext.adviseNotNull(serviceLifetime) { lightSuspendContext ->
      if (lightSuspendContext.onBreakpoint && XDebuggerSettingManagerImpl.getInstanceImpl().generalSettings.isShowDebuggerOnBreakpoint) {
        // The registry key decides whether focusing may raise the frame to the front, not whether
        // focusing happens at all.
        val mayBringFrameToFrontOnBreakpoint = Registry.`is`("debugger.mayBringFrameToFrontOnBreakpoint")
        ProjectUtil.focusProjectWindow(project, mayBringFrameToFrontOnBreakpoint)
      }
    }
    // Follow the model's switch for editor mouse hover popups
    debuggerModel.isMouseHoverPopupsEnabled.change.advise(serviceLifetime) {
      if (it) EditorMouseHoverPopupControl.enablePopups(project)
      else EditorMouseHoverPopupControl.disablePopups(project)
    }
  }

  /**
   * If two configurations map to the same remote id, find takes the first in allSettings order;
   * with no match the session starts without an environment.
   */
  private fun startSessionAndHandle(sessionLifetime: Lifetime, sessionModel: DebuggerSessionModel) {
    val configurationsHost = ThinClientRunConfigurationsHost.getInstance(project)

    val runConfigurations = RunManagerImpl.getInstanceImpl(project).allSettings
    val configuration = runConfigurations.find { configurationsHost.getRemoteUniqueId(it) == sessionModel.uniqueID }
    val session = if (configuration == null) startSessionWithoutEnvironment(sessionLifetime, sessionModel)
                  else startSessionWithEnvironment(sessionLifetime, sessionModel, configuration)

    handleSessionModel(session, sessionModel)
  }

  private fun startSessionWithEnvironment(sessionLifetime: Lifetime,
                                          sessionModel: DebuggerSessionModel,
                                          configurationSettings: RunnerAndConfigurationSettings): XDebugSession {
    val debuggerManager = XDebuggerManager.getInstance(project)
    val builder = ExecutionEnvironmentBuilder(project, DefaultDebugExecutor.getDebugExecutorInstance())

    builder.runProfile(configurationSettings.configuration)
    val environment = builder.build()

    // The cast assumes the manager returns XDebugSessionImpl, which is needed to call
    // showSessionTab.
    val session = debuggerManager.startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess =
        ThinClientDebugProcess(session, sessionLifetime, sessionModel)
    }) as XDebugSessionImpl
    // The tab is shown before startNotify is called on the debug process's handler.
    session.showSessionTab()
    session.debugProcess.processHandler.startNotify()
    return session
  }

  /**
   * Name and icon come straight from the model; the icon is null when the model sends none.
   */
  private fun startSessionWithoutEnvironment(sessionLifetime: Lifetime, sessionModel: DebuggerSessionModel): XDebugSession =
    XDebuggerManager.getInstance(project).startSessionAndShowTab(sessionModel.sessionName,
                                                                 sessionModel.sessionIcon?.fromModel(),
                                                                 null,
                                                                 false,
                                                                 object : XDebugProcessStarter() {
                                                                   override fun start(session: XDebugSession): XDebugProcess =
                                                                     ThinClientDebugProcess(session, sessionLifetime, sessionModel)
                                                                 })

  /**
   * Fails with a ClassCastException if the session's debug process is not a
   * ThinClientDebugProcess.
   */
  fun handleSessionModel(session: XDebugSession, sessionModel: DebuggerSessionModel) {
    val sessionTabUi = (session.debugProcess as ThinClientDebugProcess).sessionTabUi
    // With no tab UI the error is only logged; settings are still synced below.
    if (sessionTabUi == null) {
      logger.error("sessionTabUi is null, failed to synchronize additional content")
    }
    else {
      // This mirrors the selected tab's name back into the model. It is detached when the session's
      // lifetime ends, as the model drops the session or the service ends.
      val tabLifetime = (session.debugProcess as ThinClientDebugProcess).sessionLifetime
      // The nested disposable removes this listener when tabLifetime terminates.
      sessionTabUi.addListener(object : ContentManagerListener {
        override fun selectionChanged(event: ContentManagerEvent) {
          sessionModel.selectedTab.set(event.content.tabName)
        }
      }, tabLifetime.createNestedDisposable())

      sessionModel.additionalSessionTabs.tabs.view(tabLifetime) { contentLifetime, _, tabInfo ->
        val contentManager = sessionTabUi.contentManager

        // Each model tab gets its own content bound to contentLifetime, which ends when the tab
        // leaves the model or the session lifetime ends.
        val newContent = contentManager.factory.createToolWindowContent(project, tabInfo.beTab, contentLifetime)
        contentManager.addContent(newContent)

        contentLifetime.onTermination {
          // Passing true disposes the content as it is removed.
          contentManager.removeContent(newContent, true)
        }
      }
    }

    // Runs on both branches, including when tab mirroring was skipped.
    syncSessionSettingsWithModel(session, sessionModel, isRunSession = false)
  }

  /**
   * Starts at zero, so the first issued id is 1.
   */
  private val lastCommandId = AtomicInteger()
  private val pendingCommandIds = ConcurrentCollectionFactory.createConcurrentSet<Int>()

  /**
   * The id joins the pending set before it is returned. For example, a session arriving with
   * startCommandId 3 while 3 is pending is skipped in bindModel.
   */
  fun getNextStartCommandId(): Int =
    lastCommandId.incrementAndGet().also { pendingCommandIds.add(it) }

  /**
   * Removing an id that is not pending leaves the set unchanged.
   */
  fun markCommandIdCompleted(commandId: Int) {
    pendingCommandIds.remove(commandId)
  }
}
