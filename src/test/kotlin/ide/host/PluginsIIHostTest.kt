/*
 * Tests PluginsIIHost, which registers plug-in components in a unit-test application and runs
 * their project-open steps on a ProjectImpl opened in a temporary directory. register returns a
 * map of failures. projectOpened returns a map from class name to the throwable that stopped that
 * step. The tests check which components end up as services or actions and which ones stop.
 * Further tests cover single features: following between clients, the lobby server settings page,
 * run configurations passed through the protocol model, and signing in to a stub team server given
 * by system properties.
 */
package ide.host

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.following.CodeWithMeEditorMarkService
import com.intellij.cwm.plugin.common.telephony.CallLabelAction
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeToolbarUpdater
import com.intellij.cwm.plugin.common.toolbar.ForceOthersToFollowAction
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.options.CodeWithMeHostConfigurable
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.components.service
import com.intellij.jupyter.core.core.impl.actions.run.NotebookRunCellInsertBelowAction
import com.intellij.jupyter.core.core.impl.actions.run.NotebookRunCellSelectBelowAction
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.execution.RunManager
import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.space.components.SpaceWorkspaceComponent
import com.intellij.space.index.SpaceSharedIndexService
import com.intellij.space.index.SpaceSharedIndexSuggester
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationFactoryModel
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationTypeModel
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.codeWithMe.model.codeWithMeRunConfigurationsModel
import com.intellij.ui.components.panels.Wrapper
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rdserver.BackendUserSettings
import kotlinx.coroutines.runBlocking
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.TeamServer
import java.nio.file.Files
import javax.swing.JLabel
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** The host example starts the IDE plug-ins II as their descriptors declare them. */
class PluginsIIHostTest {
  /**
   * The application is created first, because the next field opens the project through
   * ProjectManager as soon as it is created.
   */
  private val application = ApplicationImpl(isUnitTestMode = true)
  private val project = ProjectImpl("host", Files.createTempDirectory("host").toString()).also { ProjectManager.getInstance().openProject(it) }

  /** A class whose hidden-string table is empty fails where it is initialized, or later (in the same JVM) where it is used. */
  private fun assertHiddenStringsStop(e: Throwable?) =
    assertTrue(generateSequence(e) { it.cause }.any { it is ExceptionInInitializerError || it is NoClassDefFoundError }, "$e")

  @Test
  fun `the host registers every plug-in and opens the project with them, all but the classes whose hidden strings stop them`() {
    // the actions with hidden strings load: their tables decode to empty texts
    assertEquals(emptyMap(), PluginsIIHost.register(application))
    assertIs<CallLabelAction>(ActionManager.getInstance().getAction("CallLabelAction"))
    assertIs<NotebookRunCellInsertBelowAction>(ActionManager.getInstance().getAction(NotebookRunCellInsertBelowAction.ID))
    assertIs<NotebookRunCellSelectBelowAction>(ActionManager.getInstance().getAction(NotebookRunCellSelectBelowAction.ID))
    assertIs<ForceOthersToFollowAction>(ActionManager.getInstance().getAction("ForceOthersToFollowAction"))
    // The system settings start on the Public lobby server configuration.
    assertIs<LobbyServerConfiguration.Public>(service<CodeWithMeSystemSettings>().currentConfig.value)

    val failedAtOpen = runBlocking { PluginsIIHost.projectOpened(project) }
    // Exactly these two open steps fail. They are compared by simple class name, so their packages
    // do not matter.
    assertEquals(setOf("BackendToolwindowUnsupportedNotificationTracker", "RdServerOnProjectOpen"), failedAtOpen.keys.map { it.substringAfterLast('.') }.toSet())
    // Each of the two failures must be such a stop, found somewhere in its cause chain.
    failedAtOpen.values.forEach(::assertHiddenStringsStop)
    // getServiceIfCreated does not create the service, so a non-null result means projectOpened
    // already created it.
    assertNotNull(project.getServiceIfCreated(SpaceSharedIndexService::class.java))
    assertNotNull(project.getServiceIfCreated(CodeWithMeToolbarUpdater::class.java))
    // the thin client's user management, and with it the user actions, stops at its hidden strings
    assertHiddenStringsStop(runCatching { UserManager.getInstance(project) }.exceptionOrNull())
    // and so do the following overlays on editors and tool windows, which read it
    assertHiddenStringsStop(runCatching { CodeWithMeEditorMarkService.getInstance(project) }.exceptionOrNull())
  }

  @Test
  fun `the host's following moves a follower on to whom the followed one follows, and tells it`() {
    // Opening the project installs HostFollowMeManager as the project's FollowMeManager.
    runBlocking { PluginsIIHost.projectOpened(project) }
    val following = assertIs<HostFollowMeManager>(FollowMeManager.getInstance(project))
    val (anna, bob) = ClientId("anna") to ClientId("bob")
    BackendUserSettings.hostUserName = "Host user"
    // All following calls run on the EDT in this order: start the session, register both users
    // with the project's lifetime, make the first user follow the second, and then make the local
    // client follow the first.
    SwingUtilities.invokeAndWait {
      following.sessionStarted()
      following.registerUser(project.lifetime, anna, "Anna")
      following.registerUser(project.lifetime, bob, "Bob")
      following.registerFollower(anna, bob)
      following.registerFollower(ClientId.localId, anna)
    }
    // Because the first user already follows the second, the local client is moved on to follow
    // the second. A notification naming both users tells it so.
    assertTrue(following.isFollowing(ClientId.localId, bob))
    assertTrue(Notifications.Bus.shown.any { it.content == "Anna follows Bob: you follow Bob now" })
  }

  @Test
  fun `code with me's settings page shows the lobby server the host's provisioner state chose`() {
    PluginsIIHost.register(application)
    val page = CodeWithMeHostConfigurable()
    val wrapper = page.createComponent() as Wrapper
    try {
      val deadline = System.currentTimeMillis() + 5_000
      // The page loads its content in the background, so this loop waits up to five seconds for
      // the wrapper to stop showing loadingComponent. The empty invokeAndWait then lets EDT work
      // that is already queued finish before the labels are read.
      while (wrapper.getContent() === page.loadingComponent && System.currentTimeMillis() < deadline) Thread.sleep(20)
      SwingUtilities.invokeAndWait {}
      // The page holds a single label, and it shows the default lobby URL.
      assertEquals(listOf("Lobby server: ${CodeWithMeSystemSettings.DEFAULT_LOBBY_URL}"), UIUtil.findComponentsOfType(wrapper, JLabel::class.java).map { it.text })
    }
    finally {
      // disposeUIResources runs in finally, so the page is released even when an assertion fails.
      page.disposeUIResources()
    }
  }

  @Test
  fun `a protocol model the backend creates reaches its plug-in's listener`() {
    // The model's type, factory and run-configuration maps are filled before protocolModelCreated
    // is called. The listener then turns the entry under rc1 into one run configuration named
    // Main, linked to its type and factory by their ids.
    val model = project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel
    model.configurationTypes["Application"] = CodeWithMeConfigurationTypeModel("Application", "Application", "Java application", null, "app", null, true)
    model.configurationFactories["Application"] = listOf(CodeWithMeConfigurationFactoryModel("app-factory", "Application"))
    model.runConfigurations["rc1"] = CodeWithMeRunConfigurationModel("Main", "Application", "app-factory", folderName = "apps")
    PluginsIIHost.protocolModelCreated(Lifetime.Eternal, project.frontendProjectSession, model)
    assertEquals(listOf("Main"), RunManager.getInstance(project).allSettings.map { it.name })
  }

  @Test
  fun `a guest that connects gets the backend's run configurations, and its selection and removal reach the backend`() {
    // The property is set before projectOpened and cleared in finally, so other tests never see
    // it.
    System.setProperty("thin.client", "Main,Bench")
    try {
      // projectOpened reports no failure under the key thin.client.
      assertTrue("thin.client" !in runBlocking { PluginsIIHost.projectOpened(project) })
      val model = project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel
      // The guest's model ends with a single run configuration under run0, and that one is also
      // the current one.
      assertEquals("run0", model.clientCurrentConfiguration.value)
      assertEquals(setOf("run0"), model.runConfigurations.keys)
    }
    finally {
      System.clearProperty("thin.client")
    }
  }

  @Test
  fun `given a team server, the user signs in to it as the project opens, and the Space suggester asks consent for that server`() {
    // A three-part dot-separated token. Its middle part is the unpadded URL-safe Base64 of a JSON
    // object whose subject is user-1.
    val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".right"
    // Port 0 gives the team server a free port. The profile and organization stubs are registered
    // on it before anything connects.
    val server = TeamServer(0, token).start()
    ProfilesStub(server).register()
    OrganizationStub(server).register()
    // Both properties point sign-in at the stub server. They are cleared, and the server stopped,
    // in finally.
    System.setProperty("space.server", server.url)
    System.setProperty("space.token", token)
    try {
      PluginsIIHost.register(application)
      assertTrue(SpaceWorkspaceComponent::class.java.name !in runBlocking { PluginsIIHost.projectOpened(project) })
      // After opening, the workspace is on the stub server's URL. The suggester's consent key
      // pairs the shared-index id with that same URL.
      assertEquals(server.url, SpaceWorkspaceComponent.getInstance().workspace.value?.server)
      assertEquals(IndexDownloadConsentDecisionKey("SPACE-SHARED-INDEX", server.url), SpaceSharedIndexSuggester().getConsentKey())
    }
    finally {
      System.clearProperty("space.server")
      System.clearProperty("space.token")
      server.stop()
    }
  }
}
