/*
 * Tests personal folders and documents against a TeamServer started with DocumentsStub and the
 * token "token", plus one check of API version flags that needs no server. withClient creates a
 * client on the shared lifetime, registers the API deserializers and arenas, waits until the
 * connection status is Connected and then runs the test body, each wait bounded by its own
 * 15-second timeout. After each test the lifetime is terminated before the server is stopped.
 */
package circlet.client.api

import circlet.client.api.impl.personalDocuments
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.workspaces.ApiVersionsVm
import example.createClient
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFalse
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.ui
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue
import teamserver.DocumentsStub
import teamserver.TeamServer

class DocumentServicesTest {
    /**
     * The stub is registered right after start, before any client is created.
     */
    private val server = TeamServer(0, "token").start().also { DocumentsStub(it).register() }
    private val lifetime = LifetimeSource()
    private val me = ProfileIdentifier.Me

    @AfterTest
    fun stop() {
        // Terminating the lifetime first ends the client built on it while the server is still up.
        lifetime.terminate()
        server.stop()
    }

    private fun withClient(body: suspend (KCircletClient) -> Unit) = runBlocking(ui) {
        val client = createClient(lifetime, server.url, "token")
        // Deserializers and arenas are registered before the connection wait, so they are in place
        // before the first call returns data.
        ApiClassesDeserializer(client.registry).registerDeserializers()
        registerArenas(client.registry.arenasRegistry)
        // awaitValue suspends until the status is Connected; withTimeout throws if that takes
        // longer than 15 seconds.
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        // A separate timeout for the body means a slow connection does not eat into the body's 15
        // seconds.
        withTimeout(15_000) { body(client) }
    }

    @Test
    fun `a folder and a document in it are created and listed`() = withClient { client ->
        val documents = client.api.personalDocuments()
        val folder = documents.createFolder(me, "Notes", FolderIdentifier.Root)
        // The document goes into the new folder by its id, which the next checks follow back
        // through folderRef.
        val document = documents.createDocument(me, "Plan", FolderIdentifier.Id(folder.id), TextDocumentBodyCreateIn(markdown = "# Plan"))

        assertEquals("Notes", folder.resolve().name)
        assertEquals(folder.id, document.resolve().folderRef?.id)
        assertEquals(listOf(folder.id), documents.listFolders(me, FolderIdentifier.Root, sortBy = null, order = null, batchInfo = BatchInfo(null, 10)).data.map { it.id })
        assertEquals(listOf("Plan"), documents.listDocuments(me, FolderIdentifier.Id(folder.id), sortBy = null, order = null, batchInfo = BatchInfo(null, 10)).data.map { it.resolve().title })
        // The root lists no documents, so the document exists only inside "Notes".
        assertEquals(emptyList(), documents.listDocuments(me, FolderIdentifier.Root, sortBy = null, order = null, batchInfo = BatchInfo(null, 10)).data)
    }

    @Test
    fun `a second folder of the same name, a document in an unknown folder and one without a name are refused`() = withClient { client ->
        val documents = client.api.personalDocuments()
        documents.createFolder(me, "Notes", FolderIdentifier.Root)
        // assertFails accepts any throwable, so these checks pass whatever error the server
        // reports: a duplicate folder name, the unknown folder id "nope" and the blank title " ".
        assertFails { documents.createFolder(me, "Notes", FolderIdentifier.Root) }
        assertFails { documents.createDocument(me, "Plan", FolderIdentifier.Id("nope"), TextDocumentBodyCreateIn()) }
        assertFails { documents.createDocument(me, " ", FolderIdentifier.Root, TextDocumentBodyCreateIn()) }
    }

    @Test
    fun `a server granting delete-forever does not grant granular permissions`() {
        // A version model built from DeleteDocumentsForever alone must report GranularPermissions
        // as false, so one flag does not imply the other.
        assertFalse(ApiVersionsVm.fromFlag(lifetime, Documents.Flags.DeleteDocumentsForever).flagProperty(DocumentApiCommonFlags.GranularPermissions).value)
    }
}
