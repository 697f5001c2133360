/*
 * Decides, for each open editor, whether to show an error banner, and builds that banner.
 * collectNotificationData runs its checks in a fixed order: a registry flag, a per-project opt-out
 * property, whether any module is a Java module, and whether the project SDK is set. It returns a
 * panel factory only when every check points to a problem. The panel's action first tells
 * connected clients that the host is closing and then force-exits the application. Dismissing the
 * panel stores the opt-out and refreshes the notifications, so later checks return null.
 */
package com.intellij.cwm.plugin.java.rdserver.unattendedHost.editor

import com.intellij.cwm.plugin.java.CodeWithMeJavaPluginBundle
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.application.ExitStarter
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotificationProvider
import com.intellij.ui.EditorNotifications
import com.intellij.workspaceModel.ide.legacyBridge.impl.java.JavaModuleTypeUtils
import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import com.jetbrains.rd.platform.util.getApplicationOrNull
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.util.function.Function
import javax.swing.JComponent

/**
 * When the unattended host runs in Docker and a Java project has no project SDK, shows an editor notification
 * that offers to close the host.
 */
internal class UnattendedHostJdkConfigurationNotificationProvider : EditorNotificationProvider, DumbAware {
  companion object {
    /**
     * Project-level flag, treated as true when it is absent; it becomes false only after the user
     * dismisses the banner.
     */
    const val SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY: String = "remote.dev.show.docker.config.missing.jdk.notification"
    private val logger = Logger.getInstance(this::class.java)
  }

  override fun collectNotificationData(
    project: Project,
    file: VirtualFile,
  ): Function<in FileEditor, out JComponent?>? {
    // The checks short-circuit, so the workspace scan and the SDK lookup run only when the
    // registry flag is on and the user has not opted out; returning null shows no banner.
    if (!Registry.`is`("remotedev.run.in.docker", false) || isDisabledByUser(project) || !isSuitableProject(project) || isProjectSdkSet(project)) {
      return null
    }
    return createDockerMisconfiguredPanel(project)
  }

  private fun createDockerMisconfiguredPanel(
    project: Project,
  ): Function<in FileEditor, out JComponent?> {
    val mark = EditorNotificationPanel.Status.Error
    // The factory is invoked once per FileEditor; it ignores the editor and builds the same panel
    // from the captured project.
    return Function<FileEditor, JComponent?> {
      val panel = EditorNotificationPanel(mark).apply {
        text = CodeWithMeJavaPluginBundle.message("notification.docker.invalid_image_definition.content")
        createActionLabel(CodeWithMeJavaPluginBundle.message("notification.docker.invalid_image_definition.action.close_project.text")) {
          logger.info("Breaking existing wire connection with JetBrains Client before closing the host...")
          // If there is no application or no controller session, the method logs an error and
          // returns, so the host keeps running.
          val controllerSession = getApplicationOrNull()?.let { getControllerSessionOrNull(it) }
          if (controllerSession == null) {
            logger.error("Unable to get controller session for unattended host.")
            return@createActionLabel
          }
          // The clients are notified before forceExitApplication runs, so they get the EXIT reason
          // and message before the host process ends.
          controllerSession.lifetime.launch {
            UnattendedHostManager.getInstance().connectionManager.notifyClientsAboutHostClose(
              controllerSession,
              UnattendedHostTerminationReason.EXIT,
              CodeWithMeJavaPluginBundle.message("notification.docker.invalid_image_definition.connection_break_reason.message")
            )
            logger.info("Closing host application...")
            ExitStarter.forceExitApplication("UnattendedHostJdkConfigurationNotificationProvider requested exit")
          }
        }
        // The close button does more than hide this panel: it persists the opt-out for the whole
        // project.
        setCloseAction {
          disableNotification(project)
        }
      }
      panel
    }
  }

  private fun isDisabledByUser(project: Project): Boolean {
    val cfgDemandMode = PropertiesComponent.getInstance(project).getBoolean(
      SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY,
      true
    )
    if (logger.isTraceEnabled) {
      logger.trace(
        "$SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY project property is set to: $cfgDemandMode"
      )
    }
    // For example, an absent property reads as true, so this returns false and the banner may
    // show; once the property is stored as false, this returns true.
    return !cfgDemandMode
  }

  private fun isSuitableProject(project: Project): Boolean {
    val modules = WorkspaceModel.getInstance(project).currentSnapshot.entities(ModuleEntity::class.java)
    // Only the Java module entity type counts; a project with no modules, or with only other
    // module types, returns false.
    return modules.any { it.type == JavaModuleTypeUtils.JAVA_MODULE_ENTITY_TYPE_ID }
  }

  private fun isProjectSdkSet(project: Project): Boolean {
    val model = ProjectRootManager.getInstance(project)
    return model.projectSdk != null
  }

  private fun disableNotification(project: Project) {
    // The third argument is the default value, which is true, so the false value is stored
    // explicitly rather than treated as the default.
    PropertiesComponent.getInstance(project).setValue(SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY, false, true)
    // The update makes this provider's collectNotificationData run again, and it now returns null,
    // which removes the banners already shown.
    EditorNotifications.getInstance(project).updateNotifications(this)
  }
}
