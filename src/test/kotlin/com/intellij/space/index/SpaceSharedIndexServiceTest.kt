/*
 * Runs SpaceSharedIndexService and the shared-index suggester against a local team server with
 * organization, workspace, project, repository and dev-environment endpoints registered. Each test
 * signs in with a fixed token and creates project ACME with repositories app and docs. It then
 * writes a .git/config with chosen remotes into the host project and opens it. From there the
 * service maps remotes to server repositories, asks the server for index lists and records consent
 * per server. Requests under /shared-indexes/ are only recorded, so a test can see where a lookup
 * went. The init block sets up serialization and the suggester extension, and close lets pending
 * UI work and downloads finish before the host, lifetime and server are shut down.
 */
package com.intellij.space.index

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.projects
import circlet.client.api.impl.registerArenas
import circlet.client.api.impl.repositoryService
import circlet.intellij.indexing.shared.api.generated.intelliJSharedIndexes
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.resolve
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceManagerImpl
import com.intellij.indexing.shared.SharedIndexTestHost
import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexDownloadConsentStore
import com.intellij.indexing.shared.download.SharedIndexSuggester
import com.intellij.indexing.shared.download.sharedIndexSuggesterEP
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPoint
import com.intellij.space.components.SpaceWorkspaceComponent
import com.intellij.space.vcs.SpaceProjectContext
import com.intellij.space.vcs.SpaceProjectInfo
import com.intellij.space.vcs.SpaceRepoInfo
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import runtime.net.JDK11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.LoadingValue
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.DevEnvironmentsStub
import teamserver.HttpAnswer
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.ProjectsStub
import teamserver.RepositoriesStub
import teamserver.TeamServer
import teamserver.WorkspaceStub
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * Shared indexes of a Space project: SpaceSharedIndexService (started as the project opens) and the
 * Space suggester, against the team server stand-in and the shared-index host of the indexing tests.
 */
class SpaceSharedIndexServiceTest {
  /**
   * Three dot-separated parts; the middle one is the unpadded URL-safe Base64 of a JSON object
   * whose sub is user-1. The same string is given to the server and used to sign in.
   */
  private val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".right"
  /**
   * Started when the test instance is built, and stopped last in close.
   */
  private val server = TeamServer(0, token).start()
  /**
   * Kept in a field because the workspace and projects stubs are built on it.
   */
  private val profiles = ProfilesStub(server).register()
  private val lifetime = LifetimeSource()
  private val host = SharedIndexTestHost()
  /**
   * A getter, so the store is looked up from the service container each time it is read.
   */
  private val consents get() = service<SharedIndexDownloadConsentStore>()

  /** What the download asked the server for under its shared-index folder (it keeps no index lists here: 404). */
  private val indexListRequests = CopyOnWriteArrayList<String>()

  init {
    OrganizationStub(server).register()
    WorkspaceStub(server, profiles).register()
    ProjectsStub(server, profiles).register()
    RepositoriesStub(server).register()
    DevEnvironmentsStub(server).register()
    // substringBefore('?') drops any query string, so recorded paths compare as plain paths in the
    // assertions.
    server.http["/shared-indexes/"] = { indexListRequests += it.uri().substringBefore('?'); HttpAnswer(404) }
    // The API deserializers and arenas go into the global registry, so every client created in
    // this JVM can decode the server's responses.
    val registry = ExtendableSerializationRegistry.global
    ApiClassesDeserializer(registry).registerDeserializers()
    registerArenas(registry.arenasRegistry)
    // Registered on the host's application, so the indexing code finds the suggester through the
    // extension point.
    ExtensionPoint.of<SharedIndexSuggester>(sharedIndexSuggesterEP.name).registerExtension(SpaceSharedIndexSuggester(), host.app)
  }

  @AfterTest
  fun close() {
    // the rescans the loaded context started are over before the host goes
    runBlocking(ui) {}
    // Pending shared-index downloads finish before the host is closed under them.
    host.awaitDownloads()
    host.close()
    lifetime.terminate()
    server.stop()
  }

  /** Signs in, makes project ACME with repository `app` whose indexes the server keeps for build 241.1; the project's id. */
  private fun signInWithIndexedRepository(): Pair<Workspace, String> = runBlocking(ui) {
    val ws = signIn()
    // resolve turns the returned reference into the project record, whose id the index calls need.
    // The !! fails the test if creation returned null.
    val project = ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")!!.resolve()
    ws.client.api.repositoryService().createNewRepository(ProjectIdentifier.Key("ACME"), "app")
    // docs gets no indexes: only app appears in the upload list below.
    ws.client.api.repositoryService().createNewRepository(ProjectIdentifier.Key("ACME"), "docs")
    val indexes = ws.client.api.intelliJSharedIndexes()
    // Each entry names a repository and a build joined by a slash, here app with build 241.1.
    indexes.getSharedIndexesUploadUrls(ProjectIdentifier.Id(project.id), listOf("app/241.1"))
    indexes.refreshSharedIndexes(ProjectIdentifier.Id(project.id))
    // Publishing the workspace makes it the signed-in one, which the project's context is loaded
    // from when the project opens.
    SpaceWorkspaceComponent.getInstance().workspace.value = ws
    ws to project.id
  }

  private suspend fun signIn(): Workspace {
    // All persistence is in memory or disabled, so each sign-in starts from an empty client. The
    // manager lives as long as lifetime, which close terminates.
    val manager = WorkspaceManagerImpl(lifetime, settings = null, host = object : WorkspaceManagerHost {},
      clientPersistence = InMemoryPersistence(), authPersistence = InMemoryPersistence(),
      persistenceConfiguration = PersistenceConfiguration.Disabled, wsConfig = WorkspaceConfiguration(server.url, http = JDK11Http))
    manager.signInWithToken(TokenInfo(token, null, null, ""))
    // The !! fails the test if the sign-in left no workspace.
    return manager.workspace.value!!
  }

  private fun cloneFrom(vararg urls: String) {
    // Writes a minimal non-bare git config with one remote per URL, named in order. For example,
    // two URLs give r0 and r1, each fetching all heads into refs/remotes/r0 and refs/remotes/r1.
    val git = Files.createDirectories(Path.of(host.project.basePath!!, ".git"))
    Files.writeString(git.resolve("config"), "[core]\n\tbare = false\n" +
      urls.withIndex().joinToString("") { (i, url) -> "[remote \"r$i\"]\n\turl = $url\n\tfetch = +refs/heads/*:refs/remotes/r$i/*\n" })
  }

  /** Opens the project as the host does: its start-up activity, then its team-server context loaded. */
  private fun openProject() = runBlocking(ui) {
    SpaceSharedIndexStartupActivity().execute(host.project)
    // The context must reach Loaded within 15 seconds.
    SpaceProjectContext.getInstance(host.project).context.awaitValue(timeoutMillis = 15_000) { it is LoadingValue.Loaded }
  }

  private fun awaitIndexListRequest(path: String) {
    val deadline = System.currentTimeMillis() + 30_000
    // Polls every 50 ms for up to 30 seconds and returns quietly on timeout, so the caller's
    // assertion is what fails when the request never came.
    while (path !in indexListRequests && System.currentTimeMillis() < deadline) Thread.sleep(50)
  }

  @Test
  fun `a project cloned from the server gets its shared index looked up where the server keeps it, with consent for that server`() {
    val (ws, projectId) = signInWithIndexedRepository()
    cloneFrom("https://git.example.com/acme/ACME/app.git")
    openProject()

    // The https remote ends in acme/ACME/app.git. The expected path shows it mapped to project
    // ACME's id, repository app and build 241.1.
    awaitIndexListRequest("/shared-indexes/$projectId/app/241.1")
    // distinct collapses repeated lookups of the same path; no other path may appear.
    assertEquals(listOf("/shared-indexes/$projectId/app/241.1"), indexListRequests.distinct())
    // Consent is keyed by the SPACE-SHARED-INDEX kind and the signed-in server, and opening the
    // project stored it as allowed.
    assertEquals(IndexDownloadConsentDecision.ALLOWED, consents.decisionFor(IndexDownloadConsentDecisionKey("SPACE-SHARED-INDEX", ws.server), host.project))
  }

  @Test
  fun `suggestions are one per repository on the server, and a decision already stored is kept`() {
    val (ws, _) = signInWithIndexedRepository()
    val key = IndexDownloadConsentDecisionKey("SPACE-SHARED-INDEX", ws.server)
    // The DENIED decision is stored before the project opens, so the test can see that opening
    // leaves it in place.
    consents.setDecisionFor(key, IndexDownloadConsentDecision.DENIED)
    // Three remotes: ssh with user and port, https without .git, and one on another host. Only the
    // first two belong to this server.
    cloneFrom("ssh://git@git.example.com:12222/acme/ACME/app.git", "https://git.example.com/acme/ACME/docs", "https://github.com/acme/app.git")
    openProject()

    val suggestions = SpaceSharedIndexService.getInstance(host.project).suggestRequests(host.project)
    // Each suggestion's hash is PROJECT/repository, one per matching remote, sorted for a stable
    // comparison.
    assertEquals(listOf("ACME/app", "ACME/docs"), suggestions.map { it.sharedIndexId.hash }.sorted())
    assertTrue(suggestions.all { it.consentKey == key })
    assertEquals(IndexDownloadConsentDecision.DENIED, consents.decisionFor(key, host.project))
    // the rescan the loaded context started (queued on the UI thread before this) is over: nothing was looked up
    runBlocking(ui) {}
    host.awaitDownloads()
    // With consent denied, no index list was requested at all.
    assertEquals(emptyList(), indexListRequests)
  }

  @Test
  fun `a project with no remote on the server, or with nobody signed in, gets no suggestion and no consent`() {
    val (ws, _) = signInWithIndexedRepository()
    // The only remote is on another host.
    cloneFrom("https://github.com/acme/app.git")
    openProject()
    val service = SpaceSharedIndexService.getInstance(host.project)
    assertEquals(emptyList(), service.suggestRequests(host.project))
    // When nothing matched, no decision is stored for the server at all.
    assertFalse(consents.isDecisionExists(IndexDownloadConsentDecisionKey("SPACE-SHARED-INDEX", ws.server)))

    runBlocking(ui) { SpaceWorkspaceComponent.getInstance().workspace.value = null }
    // With nobody signed in, there are no suggestions even though the project's remotes are
    // unchanged.
    assertEquals(emptyList(), service.suggestRequests(host.project))
  }

  @Test
  fun `the index info of a repository comes from the server, none when it keeps none, null when the project is unknown`() {
    val (_, projectId) = signInWithIndexedRepository()
    // signed in afresh, as the IDE is: the project's records are not in this client's arenas yet
    val ws = runBlocking(ui) { signIn().also { SpaceWorkspaceComponent.getInstance().workspace.value = it } }
    cloneFrom("https://git.example.com/acme/ACME/app.git")
    openProject()
    val service = SpaceSharedIndexService.getInstance(host.project)
    val acme = SpaceProjectInfo(ProjectKey("ACME"))

    // single() requires exactly one project entry for app.
    val entry = service.loadSharedIndex(acme, SpaceRepoInfo("app"))!!.projects.single()
    // the project's refs were fetched, though the call ran off the UI thread
    assertTrue(runBlocking(ui) { ws.client.arena.arenaCache.all.any { it.arenaId == "project-repos@project" } })
    assertEquals(listOf("241.1"), entry.ijBuildNumbers)
    // The index URL is the server URL, then /shared-indexes/, the project id and the repository,
    // without the build.
    assertEquals("${server.url}/shared-indexes/$projectId/app", entry.intellijIndexesUrl)
    // A repository with no indexes gives an info with an empty project list, which is not the same
    // as null.
    assertEquals(emptyList(), service.loadSharedIndex(acme, SpaceRepoInfo("docs"))!!.projects)
    // An unknown project key gives null.
    assertNull(service.loadSharedIndex(SpaceProjectInfo(ProjectKey("NOPE")), SpaceRepoInfo("app")))
  }
}
