/*
 * Manages a project's profiler tool window. It registers the window on first use, adds tabs for
 * running profiler processes and for saved dumps, and raises notification balloons. Every tab
 * method goes through getToolWindow, so the window is set up and gets its selection listener in
 * one place. A process tab subscribes to its process's state changes. A count of attached sessions
 * switches the live-indicator icon, and error or data-ready states raise balloons whose action
 * selects that process's tab. Tab and icon work runs on the UI thread through invokeLaterIfNeeded.
 */
package com.intellij.profiler

import com.intellij.execution.ui.RunContentManagerImpl
import com.intellij.icons.AllIcons
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.profiler.api.Attached
import com.intellij.profiler.api.DataReady
import com.intellij.profiler.api.ProfilerError
import com.intellij.profiler.api.ProfilerErrorWithContext
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ContentsUtil
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.ui.UIUtil
import java.io.File
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.Icon
import javax.swing.JComponent
import org.jetbrains.annotations.Nls

/**
 * Obtained per project through getInstance, which looks it up as a project service.
 */
class ProfilerToolWindowManager(private val project: Project) {

  /**
   * Number of process tabs whose process is in the Attached state. Only the transitions 0→1 and
   * 1→0 change the tool window icon.
   */
  private var myActiveSessionsCounter = AtomicInteger(0)
  /**
   * Makes sure myListener is added to the content manager once, even when getToolWindow is called
   * repeatedly or from several threads. Without it, each call would add another listener, and
   * every selection change would be forwarded several times.
   */
  private val myListenerAdded = AtomicBoolean(false)
  /**
   * Passes each tab selection change to ProfilerDataManager, with the affected tab's component and
   * the event's operation.
   */
  private val myListener = object : ContentManagerListener {
    override fun selectionChanged(event: ContentManagerEvent) {
      ProfilerDataManager.getInstance(project)
        .onProfilerDumpSelectionChange(event.content.component, event.operation)
    }
  }

  private val baseIcon: Icon get() = AllIcons.Toolwindows.ToolWindowProfiler

  /**
   * Returns the registered window, or registers one anchored at the bottom. initToolWindow and the
   * content manager watcher are applied only when this method does the registering.
   */
  private fun getToolWindow(): ToolWindow {
    val toolWindowManager = ToolWindowManager.getInstance(project)
    val toolWindow = toolWindowManager.getToolWindow(TOOLWINDOW_ID)
                     ?: toolWindowManager
                       .registerToolWindow(RegisterToolWindowTask(
                         id = TOOLWINDOW_ID,
                         anchor = ToolWindowAnchor.BOTTOM,
                         stripeTitle = profilerMessagePointer("profiler.configurable.name")
                       )).also { newToolWindow ->
                         initToolWindow(newToolWindow)
                         ContentManagerWatcher.watchContentManager(newToolWindow, newToolWindow.contentManager)
                       }
    if (myListenerAdded.compareAndSet(false, true)) {
      toolWindow.contentManager.addContentManagerListener(myListener)
    }
    return toolWindow
  }

  /**
   * Sets the icon and keeps the window open when its last tab closes. On a ToolWindowEx it also
   * adds a gear submenu with one toggle action per TabNameFormat value.
   */
  fun initToolWindow(toolWindow: ToolWindow) {
    toolWindow.setIcon(baseIcon)
    toolWindow.setToHideOnEmptyContent(false)
    if (toolWindow is ToolWindowEx) {
      val toggleActions = DefaultActionGroup(profilerMessage("ui.tabs.format.name"), true).apply {
        addAll(CommonProfilerUiOptions.TabNameFormat.values().map { TabNameFormatToggleAction(it, toolWindow.contentManager) })
      }
      toolWindow.setAdditionalGearActions(toggleActions)
    }
  }

  fun addProfilerDumpTab(panel: ProfilerDumpPanel, activate: Boolean = true) {
    addTab(panel, activate)
  }

  fun addProfilerProcessTab(profilerProcess: ProfilerProcess<*>, activateToolWindow: Boolean = false) {
    addProfilerProcessTab(profilerProcess, ToolWindowActivationProperties(activateToolWindow))
  }

  /**
   * The state listener is registered before the tab is created and before startNotify, so it is in
   * place for states reported from then on.
   */
  fun addProfilerProcessTab(profilerProcess: ProfilerProcess<*>, properties: ToolWindowActivationProperties) {
    profilerProcess.addStateChangedListener { prevState, state ->
      if (prevState === Attached && myActiveSessionsCounter.decrementAndGet() == 0) {
        updateToolWindowIcon(hasRunningSessions = false)
      }
      // States matching none of these branches raise no balloon.
      when (state) {
        is ProfilerErrorWithContext -> showOpenProfilerTabBalloon(
          profilerMessage("profiler.state.error"), state.reasonHtml,
          NotificationType.ERROR, profilerProcess,
          *state.actions
        )
        is ProfilerError -> showOpenProfilerTabBalloon(
          title = null,
          content = "${profilerMessage("profiler.state.error.0", StringUtil.escapeXmlEntities(state.reason))}<br>",
          type = NotificationType.ERROR,
          profilerProcess = profilerProcess
        )
        is DataReady -> {
          if (properties.showProfilerDataReadyBalloon()) {
            showOpenProfilerTabBalloon(
              title = null,
              content = profilerMessage("run.profiler.data.ready"),
              type = NotificationType.INFORMATION,
              profilerProcess = profilerProcess
            )
          }
        }
      }
    }

    // Name and description are computed on the calling thread, before the tab creation is handed
    // to the UI thread.
    val tabName = tabName(profilerProcess)
    val tabDescription = tabDescription(profilerProcess)

    // Runs immediately when already on the UI thread, otherwise it is queued there.
    UIUtil.invokeLaterIfNeeded {
      addTab(ProfilerProcessPanel(profilerProcess, tabName).also {
        it.content.description = tabDescription
      }, properties.activateToolWindow)

      // Counts the session only if the process is already Attached when its tab is added.
      // getAndIncrement returns the old value, so only the first attached session switches to the
      // live icon.
      if (profilerProcess.state === Attached && myActiveSessionsCounter.getAndIncrement() == 0) {
        updateToolWindowIcon(hasRunningSessions = true)
      }

      if (properties.showProfilerAttachedBalloon) {
        showOpenProfilerTabBalloon(
          title = null,
          content = profilerMessage("run.profiler.attached"),
          type = NotificationType.INFORMATION,
          profilerProcess = profilerProcess
        )
      }
    }
    // Called after the listener is registered and the tab creation is scheduled.
    profilerProcess.startNotify()
  }

  private fun updateToolWindowIcon(hasRunningSessions: Boolean) {
    // The live variant is the base icon decorated by RunContentManagerImpl's live indicator.
    val newIcon = if (hasRunningSessions) RunContentManagerImpl.getLiveIndicator(baseIcon) else baseIcon
    UIUtil.invokeLaterIfNeeded {
      getToolWindow().setIcon(newIcon)
    }
  }

  @NlsSafe
  private fun tabName(profilerProcess: ProfilerProcess<*>): String {
    // The name is the target's short name followed by the formatted attach time.
    val startDate = DateFormatUtil.formatDateTime(profilerProcess.attachedTimestamp)
    return "${profilerProcess.targetProcess.shortName} $startDate"
  }

  @Nls
  private fun tabDescription(profilerProcess: ProfilerProcess<*>): String {
    val configurationName = profilerProcess.profilerConfiguration.displayName
    val target = profilerProcess.targetProcess.fullName
    // Falls back to the target's full name alone when the configuration has no display name or an
    // empty one.
    val tabTitle = if (configurationName.isNullOrEmpty()) target
    else profilerMessage("profiler.with.configuration.tab.title", target, configurationName)
    // The title is wrapped in a nowrap div inside an HTML body, so the tooltip-style description
    // stays on one line.
    return HtmlBuilder().append(HtmlChunk.div("white-space: nowrap").addText(tabTitle)).wrapWithHtmlBody().toString()
  }

  fun addTab(panel: AbstractProfilerToolWindowPanel, activate: Boolean = true) {
    // Collected before the new content is added, so the set holds only the other tabs' names; tabs
    // with a null display name are skipped. The set is passed to formatTabName.
    val alreadyExistingNames: HashSet<String> = getAllTabs().asSequence().filter { it.displayName != null }.mapTo(HashSet()) { it.displayName }

    val toolWindow = getToolWindow()
    ContentsUtil.addContent(toolWindow.contentManager, panel.content, true)
    panel.onPanelAdd()
    if (activate) {
      toolWindow.activate(null)
    }
    // The display name is set only after the content is added and the window activated, using the
    // format currently chosen in CommonProfilerUISettings.
    panel.content.displayName = formatTabName(CommonProfilerUISettings.getInstance().state.tabNameFormat, panel.tabName, panel.time, alreadyExistingNames)
  }

  /**
   * Adds an arbitrary component with the given name as is: no name formatting, no onPanelAdd call
   * and no activation. Returns the created content so the caller can manage it.
   */
  fun addTab(component: JComponent, @NlsContexts.TabTitle tabName: String): Content {
    val cm = getToolWindow().contentManager

    val newContent = ContentFactory.getInstance().createContent(component, tabName, true)
    ContentsUtil.addContent(cm, newContent, true)
    return newContent
  }

  fun getAllTabs(): Array<Content> = getToolWindow().contentManager.contents

  fun getCurrentTab(): Content? = getToolWindow().contentManager.selectedContent

  fun showWarningBalloon(@NlsContexts.NotificationContent message: String) =
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, MessageType.WARNING).notify(project)

  fun showInfoBalloon(@NlsContexts.NotificationContent message: String) =
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, MessageType.INFO).notify(project)

  fun showErrorBalloon(@NlsContexts.NotificationContent message: String) =
    TOOLWINDOW_BALLOON_GROUP.createNotification(message, MessageType.ERROR).notify(project)

  /**
   * beforeNotify lets the caller change the notification, for example by adding actions, before it
   * is shown.
   */
  fun showBalloon(
    @NlsContexts.NotificationContent message: String,
    type: MessageType,
    beforeNotify: (Notification) -> Unit = {}
  ) {
    val balloon = TOOLWINDOW_BALLOON_GROUP.createNotification(message, type)
    beforeNotify(balloon)
    balloon.notify(project)
  }

  fun showBalloon(
    @NlsContexts.NotificationTitle title: String,
    @NlsContexts.NotificationContent message: String,
    type: NotificationType,
    beforeNotify: (Notification) -> Unit = {}
  ) {
    val balloon = TOOLWINDOW_BALLOON_GROUP.createNotification(title, message, type)
    beforeNotify(balloon)
    balloon.notify(project)
  }

  private fun showOpenProfilerTabBalloon(
    @NlsContexts.NotificationTitle title: String?,
    @NlsContexts.NotificationContent content: String,
    type: NotificationType,
    profilerProcess: ProfilerProcess<*>,
    vararg additionalActions: NotificationAction
  ) {
    // Uses ToolWindowManager directly rather than getToolWindow, so no balloon appears, and no
    // window is registered, if the profiler window does not exist yet.
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(TOOLWINDOW_ID) ?: return
    // Skips the balloon when the user is already looking at this process's tab.
    if (twIsVisibleAndThisProcessTabSelected(toolWindow, profilerProcess)) {
      return
    }
    val openAction: NotificationAction = object : NotificationAction(profilerMessage("run.profiler.open.action")) {
      // The tab is looked up when the action is clicked. If it has been closed by then, the action
      // only activates the window.
      override fun actionPerformed(e: AnActionEvent, notification: Notification) {
        findToolWindowContent(toolWindow, profilerProcess)?.let {
          toolWindow.contentManager.setSelectedContent(it)
        }
        toolWindow.activate(null)
      }
    }
    // With a null title, the content-only overload is used.
    val balloon = title?.let {
      TOOLWINDOW_BALLOON_GROUP.createNotification(it, content, type)
    } ?: TOOLWINDOW_BALLOON_GROUP.createNotification(content, type)
    balloon.addAction(openAction)
    additionalActions.forEach { balloon.addAction(it) }
    balloon.notify(project)
  }

  /**
   * False when the window is hidden or has no tab for this process.
   */
  private fun twIsVisibleAndThisProcessTabSelected(tw: ToolWindow, profilerProcess: ProfilerProcess<*>): Boolean {
    if (!tw.isVisible) {
      return false
    }
    val tab = findToolWindowContent(tw, profilerProcess) ?: return false
    return tw.contentManager.selectedContent == tab
  }

  fun findToolWindowContent(tw: ToolWindow, profilerProcess: ProfilerProcess<*>): Content? {
    // Returns the first tab whose component is a ProfilerProcessPanel holding a process equal to
    // the given one, or null.
    return tw.contentManager.contents.firstOrNull {
      val component = it.component
      component is ProfilerProcessPanel && component.profilerProcess == profilerProcess
    }
  }

  fun findToolWindowContent(file: File): Content? {
    return getToolWindow().contentManager.contents.firstOrNull {
      val component = it.component
      // A dump panel with no snapshot file, or whose file no longer exists, never matches.
      // Checking exists first keeps Files.isSameFile from being called on a missing snapshot path.
      component is ProfilerDumpPanel && component.snapshotFile?.let { snapshotFile ->
        snapshotFile.exists() && Files.isSameFile(snapshotFile.toPath(), file.toPath())
      } == true
    }
  }

  /**
   * Shows the window and selects the given tab. This uses show rather than activate, unlike
   * addTab.
   */
  fun openExistingTab(content: Content) {
    getToolWindow().let {
      it.show()
      it.contentManager.setSelectedContent(content)
    }
  }

  companion object {
    const val TOOLWINDOW_ID = "Profiler"

    @JvmStatic
    fun getInstance(project: Project): ProfilerToolWindowManager {
      // Throws if the service is not registered. The message names the class, the project and the
      // class loader.
      return project.getService(ProfilerToolWindowManager::class.java)
        ?: throw IllegalStateException("Cannot find service ${ProfilerToolWindowManager::class.java.name} in $project (classloader=${ProfilerToolWindowManager::class.java.classLoader})")
    }

    /**
     * Balloons in this group are tied to the profiler tool window by its id.
     */
    private val TOOLWINDOW_BALLOON_GROUP: NotificationGroup = NotificationGroup.toolWindowGroup("ProfilerBalloon", TOOLWINDOW_ID)
  }
}
