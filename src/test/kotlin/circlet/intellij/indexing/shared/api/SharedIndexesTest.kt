/*
 * Calls the IntelliJ shared-indexes API of a client connected to a server where
 * DevEnvironmentsStub is registered. Upload names take the form repository/build. The server hands
 * back one PUT URL per name, and only after refreshSharedIndexes does the info list each
 * repository with its build numbers.
 */
package circlet.intellij.indexing.shared.api

import circlet.client.api.ProjectIdentifier
import circlet.intellij.indexing.shared.api.generated.intelliJSharedIndexes
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import teamserver.DevEnvironmentsStub

class SharedIndexesTest {
    @Test
    fun `upload URLs are handed out and a refresh publishes the uploaded indexes`() = onUi {
        ServerAndClient().use { sc ->
            DevEnvironmentsStub(sc.server).register()
            sc.connected()
            val indexes = sc.client.api.intelliJSharedIndexes()
            val project = ProjectIdentifier.Key("P")
            // Asks for two builds of backend and one of web.
            val urls = indexes.getSharedIndexesUploadUrls(project, listOf("backend/IU-233.1", "backend/IU-233.2", "web/IU-233.1"))
            assertEquals(listOf("backend/IU-233.1", "backend/IU-233.2", "web/IU-233.1"), urls.urls.map { it.name })
            // The URL joins the server URL, shared-indexes, the project key P and the full name,
            // and the method is PUT.
            assertEquals(IntelliJSharedIndexUploadUrl("${sc.server.url}/shared-indexes/P/web/IU-233.1", "PUT"), urls.urls.last().url)
            // Handing out URLs alone publishes nothing.
            assertTrue(indexes.getSharedIndexesInfo(project).projects.isEmpty())

            indexes.refreshSharedIndexes(project)
            // The refresh groups the names by repository, so backend and web appear once each.
            assertEquals(listOf("backend", "web"), indexes.getSharedIndexesInfo(project).projects.map { it.repoPath })
            val backend = indexes.getSharedIndexesInfoForRepo(project, "backend").projects.single()
            assertEquals(listOf("IU-233.1", "IU-233.2"), backend.ijBuildNumbers)
            // An unknown repository yields an empty list rather than an error.
            assertTrue(indexes.getSharedIndexesInfoForRepo(project, "other").projects.isEmpty())
        }
    }

    @Test
    fun `an upload name without a repository is refused`() = onUi {
        ServerAndClient().use { sc ->
            DevEnvironmentsStub(sc.server).register()
            sc.connected()
            // IU-233.1 has no repository part, so the server refuses it and the client call throws
            // RpcException.
            assertFailsWith<RpcException> { sc.client.api.intelliJSharedIndexes().getSharedIndexesUploadUrls(ProjectIdentifier.Id("p1"), listOf("IU-233.1")) }
        }
    }
}
