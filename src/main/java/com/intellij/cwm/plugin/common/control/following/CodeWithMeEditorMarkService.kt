/*
 * Tracks which UI component (a tool window decorator or an editor's tab area) a collaboration
 * session is focused on, and runs a state pane controller over it according to the current follow
 * or sync state. checkState derives the state from UserManager's users, lead and followers, and
 * any state other than NONE sets active. While active, a 200 ms timer re-picks markedComponent,
 * and nested views start the pane whenever the state is FOLLOWED_BY, FOLLOWING or FULL_SYNC. When
 * a lead is dropped, a stopped state is shown on the marked component. It ends after 5 seconds,
 * when the component leaves its hierarchy, or when that user leaves.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.users.CWMUserFocusHost
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ComponentUtil
import com.intellij.ui.tabs.impl.JBEditorTabs
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.JBUI
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.focus.UserFocusManager
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev

import javax.swing.JComponent
import javax.swing.Timer
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

@Service(Service.Level.PROJECT)
class CodeWithMeEditorMarkService(project: Project) {
  private val userFocusManager = UserFocusManager.getInstance(project)
  private val toolWindowManager = ToolWindowManager.getInstance(project)
  private val userManager = UserManager.getInstance(project)
  private val cwmUserFocusHost = CWMUserFocusHost.getInstance(project)
  private val fileEditorManager = FileEditorManager.getInstance(project) as FileEditorManagerImpl
  /**
   * Read by the component lookups and by the view that starts the pane, so a change re-targets
   * both.
   */
  private val state: Property<State> = Property(State.NONE)
  private val active: Property<Boolean> = Property(false)
  /**
   * Kept in a field so the termination handler can stop it; null whenever the service is inactive.
   */
  private var activeComponentUpdater: Timer? = null
  private val markedComponent: Property<JComponent?> = Property(null)
  private val statePaneController: StatePaneController

  init {
    val hasNonLeadersProperty = Property(false)
    val lt = project.lifetime
    // Runs on every change to users, so the property tracks whether the list is non-empty.
    userManager.users.advise(lt) {
      hasNonLeadersProperty.set(userManager.users.isNotEmpty())
    }

    val selectedUserProperty = Property<RdUserModel?>(null)
    // The lambda reads the border thickness of the current editor window's tabs, falling back to
    // one scaled pixel.
    statePaneController = StatePaneController(userManager, state, {
      ((fileEditorManager.splitters.currentWindow?.tabbedPane?.tabs as? JBTabsImpl)?.borderThickness ?: JBUI.scale(1))
    }, selectedUserProperty)

    // Everything advised below lives on cancelLifetime, which ends as soon as users becomes empty.
    hasNonLeadersProperty.view(lt) { cancelLifetime, hasNonLeaders ->
      if (hasNonLeaders) {
        userManager.followers.advise(cancelLifetime) { checkState() }
        val seqLT = SequentialLifetimes(cancelLifetime)
        // Each lead change calls seqLT.next(), which ends any stopped-state display still running
        // for an earlier change.
        userManager.lead.adviseWithPrev(cancelLifetime) { prev, new ->
          val definition = seqLT.next()
          val user = prev.asNullable

          // The stopped display applies only when the lead was dropped (new is null) and the
          // previous lead is still in users; any other case just recomputes the state.
          if (new != null || user == null || user !in userManager.users) {
            checkState(checkFollow = true)
            return@adviseWithPrev
          }

          val component = markedComponent.value ?: run {
            checkState(checkFollow = true)
            return@adviseWithPrev
          }
          // Set directly rather than through checkState; checkState then leaves this stopped state
          // alone until it is called with checkFollow.
          state.set(if (user in userManager.followers) {
            State.FULL_SYNC_STOPPED
          } else {
            State.FOLLOWING_STOPPED
          })
          selectedUserProperty.set(user)

          // After 5000 ms the definition lifetime is terminated, which runs the cleanup registered
          // below.
          val timer = Timer(5000) {
            seqLT.terminateCurrent()
          }

          val ancestorListener = object : AncestorListener {
            override fun ancestorAdded(event: AncestorEvent?) {
            }

            override fun ancestorRemoved(event: AncestorEvent?) {
              seqLT.terminateCurrent()
            }

            override fun ancestorMoved(event: AncestorEvent?) {
            }
          }
          component.addAncestorListener(ancestorListener)

          // Cleanup calls checkState with checkFollow so the stopped state is replaced, and clears
          // the selected user shown by the pane.
          definition.onTermination {
            component.removeAncestorListener(ancestorListener)
            timer.stop()
            checkState(checkFollow = true)
            selectedUserProperty.set(null)
          }
          // Bound to definition, so the pane for the stopped state closes with the timer, the
          // ancestor removal or the user's departure.
          statePaneController.start(component, definition)
          timer.start()
          userManager.users.adviseAddRemove(definition) { addRemove, _, changedUser ->
            if (addRemove == AddRemove.Remove && changedUser == user) {
              seqLT.terminateCurrent()
            }
          }
        }

        active.view(cancelLifetime) { activeLT, isActive ->
          if (isActive) {
            // Each tick re-picks the marked component, so focus moves are followed within about
            // 200 ms.
            activeComponentUpdater = Timer(200) {
              checkMarkedComponent()
              activeComponentUpdater?.start()
            }
            activeComponentUpdater?.start()
            // Fires when active turns false or cancelLifetime ends: the timer is dropped and
            // markedComponent cleared, which ends the component view below.
            activeLT.onTerminationIfAlive {
              activeComponentUpdater?.stop()
              activeComponentUpdater = null
              markedComponent.set(null)
            }
          }
          // A new component or a new state ends the previous inner lifetime, so the pane runs only
          // on the current component in a following or leading state.
          markedComponent.view(activeLT) { componentLT, component ->
            if (component != null) {
              state.view(componentLT) { stateLT, curState ->
                when (curState) {
                  State.FOLLOWED_BY, State.FOLLOWING, State.FULL_SYNC -> {
                    statePaneController.start(component, stateLT)
                  }
                  State.NONE, State.FULL_SYNC_STOPPED, State.FOLLOWING_STOPPED -> {
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * A tool window found for the current state takes precedence over the editor.
   */
  private fun checkMarkedComponent() = markedComponent.set(getToolWindowComponent() ?: getEditorComponent())

  private fun getEditorComponent(): JComponent? {
    val selectedFileEditor = fileEditorManager.selectedEditor
    val selectedEditor = (selectedFileEditor as? TextEditor)?.editor
    val markedEditor = when {
      // In FOLLOWED_BY and stopped states the local selected editor is marked. Otherwise it is the
      // selected editor if it is the lead's, or else the first open text editor the host reports
      // as the lead's.
      isSelectedEditorActive() -> selectedEditor
      selectedEditor != null -> {
        if (cwmUserFocusHost.isLeadEditor(selectedEditor)) {
          selectedEditor
        }
        else {
          fileEditorManager.allEditors
            .filterIsInstance<TextEditor>()
            .map { it.editor }
            .filter { cwmUserFocusHost.isLeadEditor(it) }
            .firstOrNull()
        }
      }
      else -> null
    } ?: return null
    if (markedEditor !is EditorEx) return null
    // Marks the parent of the JBEditorTabs holding the editor, not the editor itself; null if no
    // such ancestor exists.
    val editorTabs = ComponentUtil.getParentOfType(JBEditorTabs::class.java, markedEditor.scrollPane)
    return editorTabs?.parent as? JComponent
  }

  private fun isSelectedEditorActive() =
    state.value == State.FOLLOWED_BY || state.value == State.FOLLOWING_STOPPED || state.value == State.FULL_SYNC_STOPPED

  private fun getToolWindowComponent(): JComponent? {
    // FOLLOWING and FULL_SYNC use the lead's active tool window; the leader and stopped states use
    // the local one.
    val toolWindowId = when (state.value) {
      State.FULL_SYNC, State.FOLLOWING -> cwmUserFocusHost.leadActiveToolWindowId
      State.FOLLOWED_BY, State.FOLLOWING_STOPPED, State.FULL_SYNC_STOPPED -> userFocusManager.currentActiveToolWindowId
      else -> null
    } ?: return null
    val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return null
    // A hidden tool window is opened only while following the lead, wrapped in the cookie's
    // autoOpen.
    if (!toolWindow.isVisible && (state.value == State.FOLLOWING || state.value == State.FULL_SYNC)) {
      CodeWithMeToolWindowCookie.autoOpen { toolWindow.show() }
    }
    return toolWindow.component.parent as? InternalDecoratorImpl
  }

  private fun checkState(checkFollow: Boolean = false) {
    // A stopped state is only left when explicitly requested
    if ((state.value == State.FOLLOWING_STOPPED || state.value == State.FULL_SYNC_STOPPED) && !checkFollow) {
      return
    }
    // Example: users non-empty, lead null and followers non-empty gives FOLLOWED_BY; a lead with
    // full sync gives FULL_SYNC; no users gives NONE.
    val newState = when {
      userManager.users.size <= 0 -> State.NONE
      else -> userManager.lead.value?.let { lead ->
        if (userManager.isFullSyncWith(lead)) {
          State.FULL_SYNC
        } else {
          State.FOLLOWING
        }
      } ?: if (userManager.followers.isEmpty()) State.NONE else State.FOLLOWED_BY
    }
    state.set(newState)
    // Turning active false stops the polling timer and clears the marked component.
    active.set(state.value != State.NONE)
  }

  companion object {
    /**
     * Returns the project-level service instance.
     */
    fun getInstance(project: Project): CodeWithMeEditorMarkService = project.service<CodeWithMeEditorMarkService>()
  }
}
