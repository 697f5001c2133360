/*
 * Tests repository creation, file reads and commits against a TeamServer running RepositoriesStub,
 * plus a serialization round trip that needs no server. withClient follows the same steps as in
 * the document tests: create a client on the shared lifetime, register deserializers and arenas,
 * wait up to 15 seconds for Connected, then run the body under its own 15-second timeout. Teardown
 * terminates the lifetime before stopping the server.
 */
package circlet.client.api

import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.jsonify_GitCommitChange
import circlet.client.api.impl.parse_GitCommitChange
import circlet.client.api.impl.repositoryService
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import example.createClient
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFalse
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode
import runtime.reactive.awaitValue
import teamserver.RepositoriesStub
import teamserver.TeamServer

class RepositoryServicesTest {
    private val server = TeamServer(0, "token").start().also { RepositoriesStub(it).register() }
    private val lifetime = LifetimeSource()
    /**
     * The same project "ACME" in two forms: the identifier for calls that take a
     * ProjectIdentifier, the key for calls that take a ProjectKey.
     */
    private val project = ProjectIdentifier.Key("ACME")
    private val key = ProjectKey("ACME")

    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop()
    }

    /**
     * Unlike the document tests, runBlocking here is given no ui dispatcher.
     */
    private fun withClient(body: suspend (KCircletClient) -> Unit) = runBlocking {
        val client = createClient(lifetime, server.url, "token")
        ApiClassesDeserializer(client.registry).registerDeserializers()
        registerArenas(client.registry.arenasRegistry)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(15_000) { body(client) }
    }

    @Test
    fun `a repository is created, listed and its files read back`() = withClient { client ->
        val repositories = client.api.repositoryService()
        val code = client.api.codeViewService()

        val created = repositories.createNewRepository(project, "app", "The app")
        // A new repository reports Ready at once, with no wait for a state change.
        assertEquals(RepositoryState.Ready, created.state)
        assertEquals(listOf("app"), repositories.findRepositories(BatchInfo(null, 10), "ap").data.map { it.repository })
        // README.md already exists right after creation, before any edit.
        assertEquals(FileMeta("README.md", GitEntryType.FILE), code.getFileMeta(key, "app", "README.md"))

        // The edit names the default branch's current head as its base and commits to "main"; its
        // resultCommitId is later checked to be the new head.
        val result = code.editFiles(project, "app", created.defaultBranch!!.ref, "main", "Add sources", listOf(GitCommitFileRequest("src/Main.kt", "fun main() {}")))
        // filesExist returns only the paths that exist: of the two asked, only src/Main.kt was
        // committed.
        assertEquals(listOf("src/Main.kt"), code.filesExist(key, "app", "main", listOf("src/Main.kt", "src/Other.kt")))
        // "src" reads as a directory because the commit placed a file under it.
        assertEquals(GitEntryType.DIR, code.getFileMeta(key, "app", "src").type)
        assertEquals(result.resultCommitId, repositories.repositoryInfo2(project, "app").defaultBranch?.ref)
    }

    @Test
    fun `a commit on a moved branch, a second repository of the same name and unknown files are refused`() = withClient { client ->
        val repositories = client.api.repositoryService()
        val code = client.api.codeViewService()
        // base is the head before any edit, kept to be reused after main has moved.
        val base = repositories.createNewRepository(project, "app").defaultBranch!!.ref
        code.editFiles(project, "app", base, "main", "One", listOf(GitCommitFileRequest("a.txt", "1")))

        // The second edit still names base while "One" has already moved main past it, so it
        // reports success false instead of throwing.
        assertFalse(code.editFiles(project, "app", base, "main", "Two", listOf(GitCommitFileRequest("b.txt", "2"))).success)
        assertFalse(repositories.canCreateRepository(key, "app"))
        // The name "app" is taken, so canCreateRepository says false and creating throws.
        assertFails { repositories.createNewRepository(project, "app") }
        assertFails { code.getFileMeta(key, "app", "missing.txt") }
    }

    @Test
    fun `a commit change survives jsonify and parse`() = runBlocking {
        // A fresh registry is enough here, since no client or server takes part.
        val registry = ExtendableSerializationRegistry()
        // The properties mix a null lfs, a true flag and an attribute with a null value and the
        // Unset state, so the round trip covers nullable and enum fields.
        val properties = GitFileProperties(lfs = null, executable = true, attributes = listOf(GitFileAttribute("text", null, GitFileAttribute.AttributeState.Unset)))
        val change = GitCommitChange(GitCommitChangeType.ADDED, null,
            GitFile("c2", "a.sh", "b2", GitEntryType.FILE, properties), "c2", GitDiffSize(3, 0), "a.sh")
        val json = jsonObjectNode { change.jsonify_GitCommitChange(this, registry) }
        // parse must give back a change equal to the original, so every field has to survive the
        // trip through JSON.
        assertEquals(change, json.parse_GitCommitChange(CallContextImpl(registry, null)))
    }
}
