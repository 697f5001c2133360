/*
 * Exercises the dev-environment API: IDE types, creating a workspace, hibernating and activating
 * it, listing the project's workspaces, a call on an unknown workspace, and the shared-index
 * calls. registerDevEnvironments adds the deserializers and arenas the answers need to the
 * client's registry, including tombstone factories for projects and channels. main builds the
 * client with createClient, waits for Connected or AuthFailed, and stops on anything but
 * Connected. The created workspace's id drives the hibernate and activate calls, and the project
 * key drives the listing and index calls.
 */
package example

import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposArena
import circlet.client.api.ProjectTagsArena
import circlet.intellij.indexing.shared.api.generated.intelliJSharedIndexes
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.rd.api.RdCreateWorkspaceRequest
import circlet.rd.api.RdWorkspaceSource
import circlet.rd.api.impl.ApiClassesDeserializer
import circlet.rd.api.impl.rdConfigService
import circlet.rd.api.impl.rdWorkspaceService
import circlet.rd.api.impl.registerArenas
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.reactive.awaitValue
import runtime.ui

/**
 * Lets [client] read the dev-environment records and the workspaces' projects. Chats are not loaded here, so the
 * workspaces' refs to them, and to a project the server has none of, get tombstones.
 */
fun registerDevEnvironments(client: KCircletClient) {
    circlet.client.api.impl.ApiClassesDeserializer(client.registry).registerDeserializers()
    ApiClassesDeserializer(client.registry).registerDeserializers()
    val arenas = client.registry.arenasRegistry
    registerArenas(arenas)
    // A missing project's tombstone uses the id as its key and derives its tags and repos arena
    // ids from the project arena id, via arenaIdForExtRecord.
    arenas.registerArena(ProjectArena, PR_Project::class)
    arenas.registerTombstone(ProjectArena) { arenaId, id, _ -> PR_Project(id, ProjectKey(id), "", false, null, null, null, null, true,
        Ref(id, ProjectTagsArena.arenaIdForExtRecord(arenaId), client.arena), Ref(id, ProjectReposArena.arenaIdForExtRecord(arenaId), client.arena), arenaId) }
    // Channel records get the same placeholder tombstone that the code review example registers.
    arenas.registerArena(ChatRecordArena, M2ChannelRecord::class)
    arenas.registerTombstone(ChatRecordArena) { arenaId, id, _ -> M2ChannelRecord(arenaId, id, M2ChannelContact("", "", null), 0, null, null, null, true) }
}

/**
 * Runs the dev-environment calls against a server that serves them (teamserver.DevEnvironmentsStubKt):
 * IDE types, a new workspace, the project's workspaces, hibernate and activate, a call on an unknown
 * workspace, and the shared-index calls; prints each answer.
 *
 * Usage: DevEnvironmentsExample <server url> <token> [project key]
 */
fun main(args: Array<String>) {
    val server = args.getOrNull(0) ?: error("usage: DevEnvironmentsExample <server url> <token> [project key]")
    val token = args.getOrNull(1) ?: error("usage: DevEnvironmentsExample <server url> <token> [project key]")
    // The project key defaults to "EXAMPLE".
    val projectKey = args.getOrNull(2) ?: "EXAMPLE"
    val lifetime = LifetimeSource()
    try {
        runBlocking(ui) {
            val client = createClient(lifetime, server, token)
            registerDevEnvironments(client)
            val status = withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected || it is ConnectionStatus.AuthFailed } }
            println("Connection status: ${status::class.simpleName}")
            if (status !is ConnectionStatus.Connected) return@runBlocking
            // The first IDE type in this list is the one the new workspace uses; first() throws
            // NoSuchElementException when the list is empty.
            val ideTypes = client.api.rdConfigService().getIdeTypes()
            println("IDE types: ${ideTypes.map { it.id }}")
            val workspaces = client.api.rdWorkspaceService()
            // The workspace is built from "app" at branch "main", with kind "regular" and every
            // optional field null.
            val request = RdCreateWorkspaceRequest(ideTypes.first().id, null, "example", RdWorkspaceSource("app", "main", null), "regular", null, null, null, null, null, null)
            // resolve() reads the created record from the registered arenas, which lets its state
            // and IDE build be printed.
            val created = workspaces.createWorkspace(ProjectKey(projectKey), request).resolve()
            println("Created: ${created.id} '${created.name}' ${created.state} on ${created.ideVersionDetails.build}")
            // Hibernate comes before activate, so the workspace is active again when the listing
            // below runs.
            workspaces.hibernateWorkspace(created.id)
            workspaces.activateWorkspace(created.id)
            val listed = workspaces.getProjectWorkspaces(ProjectIdentifier.Key(projectKey))
            println("Project workspaces: ${listed.data.map { it.id }} (total ${listed.totalCount})")
            try {
                // The id "no-such-workspace" should not exist, so the resulting RpcException is
                // printed and the run goes on.
                workspaces.restartWorkspace("no-such-workspace")
            } catch (e: RpcException) {
                println("Unknown workspace: ${e.message}")
            }
            val indexes = client.api.intelliJSharedIndexes()
            // Asks for upload URLs for one index name and prints the URL held in each answer.
            val urls = indexes.getSharedIndexesUploadUrls(ProjectIdentifier.Key(projectKey), listOf("app/IU-233.1"))
            println("Upload URLs: ${urls.urls.map { it.url.url }}")
            // The info printed next is fetched after the refresh.
            indexes.refreshSharedIndexes(ProjectIdentifier.Key(projectKey))
            println("Shared indexes: ${indexes.getSharedIndexesInfo(ProjectIdentifier.Key(projectKey)).projects}")
        }
    } finally {
        lifetime.terminate()
    }
    System.exit(0)
}
