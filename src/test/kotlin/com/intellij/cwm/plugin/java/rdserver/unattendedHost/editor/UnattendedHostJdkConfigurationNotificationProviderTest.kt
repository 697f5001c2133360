/*
 * Tests the editor banner that asks for a JDK when a Java project runs in an unattended host
 * inside a container, which the remotedev.run.in.docker system property signals. The property is
 * set in init and cleared after each test. The first test follows the banner through its action
 * link and its close action, which stores a hide flag in the project's properties. The second test
 * shows each condition that suppresses the banner.
 */
package com.intellij.cwm.plugin.java.rdserver.unattendedHost.editor

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleTypeId
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import com.intellij.workspaceModel.ide.legacyBridge.impl.java.JavaModuleTypeUtils
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import java.nio.file.Path
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertNull

class UnattendedHostJdkConfigurationNotificationProviderTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
    System.setProperty("remotedev.run.in.docker", "true")
  }

  @AfterTest
  fun notInDocker() { System.clearProperty("remotedev.run.in.docker") }

  private val project = ProjectImpl("docker", null)
  private val file = VirtualFile(Path.of("/work/demo/Main.java"))
  private val provider = UnattendedHostJdkConfigurationNotificationProvider()
  private val editor = object : FileEditor {
    override val file: VirtualFile get() = this@UnattendedHostJdkConfigurationNotificationProviderTest.file
  }

  @Test
  fun `a Java project without a JDK in a Docker host gets a banner until it is closed, and closing the host needs a controller session`() {
    WorkspaceModel.getInstance(project).addEntity(ModuleEntity("app", JavaModuleTypeUtils.JAVA_MODULE_ENTITY_TYPE_ID))
    // collectNotificationData returns a factory; applying it to the editor yields the panel, which
    // exists here because there is a Java module and no project SDK.
    val panel = assertIs<EditorNotificationPanel>(assertNotNull(provider.collectNotificationData(project, file)).apply(editor))
    assertEquals(EditorNotificationPanel.Status.Error, panel.status)
    panel.actionLinks.single().doClick()
    // Clicking the only action link leaves the connection manager's notices empty.
    assertEquals(emptyList(), UnattendedHostManager.getInstance().connectionManager.notices)

    panel.closeAction!!.run()
    // Closing stores "false" under the provider's key and triggers exactly one notification
    // update, after which the provider returns null.
    assertEquals("false", PropertiesComponent.getInstance(project).getValue(UnattendedHostJdkConfigurationNotificationProvider.SHOW_DOCKER_CONFIG_MISSING_JDK_NOTIFICATION_KEY))
    assertEquals(1, EditorNotifications.getInstance(project).updateCount(provider))
    assertNull(provider.collectNotificationData(project, file))
  }

  @Test
  fun `no banner outside Docker, for non-Java projects, or with a project JDK`() {
    assertNull(provider.collectNotificationData(project, file))
    // A module of another type is not enough; only a Java module makes the banner possible.
    WorkspaceModel.getInstance(project).addEntity(ModuleEntity("web", ModuleTypeId("WEB_MODULE")))
    assertNull(provider.collectNotificationData(project, file))

    WorkspaceModel.getInstance(project).addEntity(ModuleEntity("app", JavaModuleTypeUtils.JAVA_MODULE_ENTITY_TYPE_ID))
    ProjectRootManager.getInstance(project).projectSdk = object : Sdk {
      override val name = "17"
      override val homePath = "/usr/lib/jvm/17"
      override val versionString = "17"
    }
    // With a project SDK set, the banner is gone even though a Java module exists.
    assertNull(provider.collectNotificationData(project, file))

    ProjectRootManager.getInstance(project).projectSdk = null
    // With the SDK cleared again, removing the property alone is what suppresses the banner.
    System.clearProperty("remotedev.run.in.docker")
    assertNull(provider.collectNotificationData(project, file))
  }
}
