/*
 * Starts a TeamServer with a token and registers the server's profile, organization, project,
 * workspace, billing, profile-settings and code-review handlers. It also registers the global
 * deserializers and arenas before any client exists. Tests then call signIn to get a Workspace
 * whose client also knows the code-review calls, and then openReview or reviewVm to create a merge
 * request and build its ReviewVM. Everything the models and awaits use is bound to one
 * LifetimeSource and one VMCtx. After each test, stop ends that lifetime before it stops the
 * server.
 */
package circlet.code.review

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.projectTeam
import circlet.client.api.impl.projects
import circlet.client.api.impl.registerArenas
import circlet.code.api.CodeReviewRecord
import circlet.code.api.impl.codeReviewService
import circlet.m2.contacts2.SelectedContactVm
import circlet.platform.api.Ref
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.toRef
import circlet.platform.client.toExtensionRef
import circlet.workspaces.Workspace
import circlet.workspaces.workspaceManager
import runtime.persistence.InMemoryPersistence
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.assertNotNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.loadingProperty
import teamserver.BillingStub
import teamserver.CodeReviewStub
import teamserver.OrganizationStub
import teamserver.ProfileSettingsStub
import teamserver.ProfilesStub
import teamserver.ProjectsStub
import teamserver.TeamServer
import teamserver.WorkspaceStub

/**
 * The review screen's set-up: a workspace signed in to the team server stand-in, with the code-review calls and a
 * project whose merge request the screen's model shows (the review screen tests build on it).
 */
abstract class ReviewScreenTestBase {
    /**
     * The token has three dot-separated parts, and the middle one is the unpadded URL-safe Base64
     * of a JSON object whose sub is "user-1". The same string is passed to TeamServer here and to
     * TokenInfo in signIn, and the tests that start their own server pass it again.
     */
    protected val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1"}""".toByteArray()) + ".right"
    /**
     * signIn defaults to server.url, so no test depends on the port number passed here.
     */
    protected val server = TeamServer(0, token).start()
    private val profiles = ProfilesStub(server).register()
    /**
     * me is the id of the profile ProfilesStub reports as the current user; tests compare review
     * authors and draft owners against it.
     */
    protected val me = profiles.me["id"].asText()
    protected val lifetime = LifetimeSource()
    /**
     * This context drops failures and loading indicators. A model error therefore shows up only as
     * a value the test waits for and never gets. Its lifetime is the shared one that stop
     * terminates.
     */
    protected val ctx = object : VMCtx {
        override val lifetime: Lifetime = this@ReviewScreenTestBase.lifetime
        override fun handleFailure(lifetime: Lifetime, error: Throwable) {}
        override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
    }

    /**
     * Properties initialise in declaration order, so profiles and me are already set when
     * CodeReviewStub receives me.
     */
    protected val codeReview = CodeReviewStub(server, me).also { it.register() }

    /**
     * The init block runs after every property above, so server and profiles exist. The
     * serialization registry is global, so these registrations reach every client in the JVM and
     * are repeated for each test instance.
     */
    init {
        OrganizationStub(server).register()
        ProjectsStub(server, profiles).register()
        // a current server: the review's commits and merge status come by their own calls
        WorkspaceStub(server, profiles).register().grantApiFlags("cr", setOf(1, 6))
        BillingStub(server).register()
        ProfileSettingsStub(server, profiles).register()
        val registry = ExtendableSerializationRegistry.global
        ApiClassesDeserializer(registry).registerDeserializers()
        registerArenas(registry.arenasRegistry)
    }

    /**
     * The lifetime is terminated first so the workspace, models and pending awaits bound to it end
     * while the server still answers; the server stops after that.
     */
    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop()
    }

    /**
     * Tests that start their own server pass its url. The token goes in with null second and third
     * fields and an empty fourth. assertNotNull fails the test if sign-in left no workspace.
     * registerCodeReview runs on that workspace's client before it is returned.
     */
    protected suspend fun signIn(url: String = server.url): Workspace {
        val manager = workspaceManager(lifetime, url)
        manager.signInWithToken(TokenInfo(token, null, null, ""))
        return assertNotNull(manager.workspace.value).also { registerCodeReview(it.client) }
    }

    /**
     * The loaded value of [property] that meets [condition], awaited.
     */
    protected suspend fun <T> loaded(property: Source<LoadingValue<T>>, condition: (T) -> Boolean = { true }): T =
        property.awaitLoaded(lifetime, 15_000) { condition(this) }

    /**
     * Creates the project ACME with its repository "app" (main at c1; feature at c2, which adds src/Main.kt,
     * changes README.md and deletes NOTES.md), with the given [members] (usernames) in its team, and the merge request
     * of feature into main; builds the review screen's model of it.
     */
    protected suspend fun openReview(ws: Workspace, members: List<String> = emptyList()): ReviewVM<*> {
        val client = ws.client
        val project = ProjectIdentifier.Key("ACME")
        client.api.projects().createProject(ProjectKey("ACME"), "Acme")
        // Each username becomes a team member of ACME through its own call, with null as the third
        // argument.
        members.forEach { client.api.projectTeam().addMember(project, ProfileIdentifier.Username(it), null) }
        // Branch main points at c1 and feature at c2, and c1 is the parent of c2. A null content
        // in c2 marks NOTES.md as removed, which is why the changes tree later shows it as
        // Deleted.
        codeReview.addRepository("ACME", "app", mapOf("main" to "c1", "feature" to "c2"), listOf(
            CodeReviewStub.Commit("c1", null, "Start", mapOf("README.md" to "# app\n", "NOTES.md" to "parse input\n")),
            CodeReviewStub.Commit("c2", "c1", "Parse input", mapOf("src/Main.kt" to "fun main() {}\n", "README.md" to "# app\nParses input.\n", "NOTES.md" to null))
        ))
        // createMergeRequest returns the review's ref, which reviewVm then resolves and wraps.
        return reviewVm(ws, project, client.api.codeReviewService().createMergeRequest(project, "app", "feature", "main", "Parse input"))
    }

    /**
     * The review screen's model of [project]'s review [reviewRef], as the screen builds it.
     */
    protected suspend fun reviewVm(ws: Workspace, project: ProjectIdentifier, reviewRef: Ref<out CodeReviewRecord>): ReviewVM<*> {
        val client = ws.client
        // The project ref and the complete project are both required; assertNotNull stops the test
        // if either is missing.
        val projectRef = assertNotNull(client.api.projects().getProject(project))
        // The complete project is wrapped as an already Loaded property, so the model never waits
        // on it.
        val projectComplete = loadingProperty(LoadingValue.Loaded(assertNotNull(client.api.projects().completeProject(project))))
        // The repositories record and the review are resolved or fetched before createReviewVM, so
        // both are in the client's arena when the model reads them.
        val repos = projectRef.toExtensionRef(ProjectReposRecord::class).also { it.resolveOrFetch() }
        reviewRef.resolveOrFetch()
        // Each model gets a fresh InMemoryPersistence, so nothing saved by one test's model
        // carries into another. The last argument is a property that stays in Loading.
        return createReviewVM(
            ctx, lifetime, client, ws, InMemoryPersistence(), ws.me.value.toRef(client.arena),
            projectRef, projectComplete, reviewRef, repos,
            SelectedContactVm(lifetime, client, emptyList(), me), loadingProperty(LoadingValue.Loading)
        )
    }
}
